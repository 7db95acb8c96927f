/*
 * Handles a tap on the pay button by reading the adapter's item at its selected index. That item
 * goes to the recharge view's pay-click listener, if one is set.
 */
package com.netease.android.cloudgame.plugin.pay.view

import android.content.Context
import android.view.View
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo
import com.netease.ncg.hex.CollectionUtils
import com.netease.ncg.hex.RechargeView
import com.netease.ncg.hex.SafeCastFunction

internal class PayClickListener(private val rechargeView: RechargeView,
        private val context: Context) : (View) -> Unit {
    override fun invoke(p1: View) {
        val info = CollectionUtils.getItemAt<RechargeInfo?>(rechargeView.adapter.items, rechargeView.adapter.selectedIndex)
        // A null lookup result is not reported, so the tap then does nothing.
        if (info != null) {
            rechargeView.onPayClickListener?.invoke(info)
        }
    }
}
