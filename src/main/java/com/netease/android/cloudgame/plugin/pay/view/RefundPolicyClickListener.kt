/*
 * Opens the refund policy page in the landscape web view screen through ARouter on click. The page
 * address is a fixed string, and the recharge view's context is used to navigate.
 */
package com.netease.android.cloudgame.plugin.pay.view

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.ncg.hex.RechargeView
import com.netease.ncg.hex.SafeCastFunction

internal class RefundPolicyClickListener(private val rechargeView: RechargeView) : (View) -> Unit {
    override fun invoke(p1: View) {
        ARouter.getInstance()
                .build("/link/LandscapeWebViewActivity")
                .withString("URL", "https://license.example/refundpolicy")
                .navigation(rechargeView.context)
    }
}
