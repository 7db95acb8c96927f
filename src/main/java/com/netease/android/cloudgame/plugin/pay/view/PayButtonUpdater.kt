/*
 * Refreshes the pay button each time the selected recharge item changes. A non-null selection is
 * also passed on to the recharge view's item-select listener, if one is set. A null selection
 * leaves the button visible but disabled and blank.
 */
package com.netease.android.cloudgame.plugin.pay.view

import android.content.Context
import android.view.View
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo
import com.netease.android.cloudgame.plugin.pay.R
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.ListDialogBinding
import com.netease.ncg.hex.RechargeView
import com.netease.ncg.hex.SafeCastFunction

internal class PayButtonUpdater(private val binding: ListDialogBinding,
        private val rechargeView: RechargeView,
        private val context: Context) : (RechargeInfo?) -> Unit {
    override fun invoke(p1: RechargeInfo?) {
        binding.button.visibility = View.VISIBLE
        binding.button.isEnabled = p1 != null
        // The label fills the pay_btn_text_param format with the price and the pay_right_now
        // string; a null priceStr becomes an empty string.
        binding.button.text = if (p1 == null) "" else getAppFormattedString(R.string.pay_btn_text_param, p1.priceStr ?: "", getAppString(R.string.pay_right_now))
        if (p1 != null) {
            rechargeView.onItemSelectListener?.invoke(p1)
        }
    }
}
