/*
 * Opens the cloud agreement page on click by routing through ARouter to the landscape web view
 * screen. The page address comes from an app string resource, not a fixed literal.
 */
package com.netease.android.cloudgame.plugin.pay.view

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.cloudgame.plugin.pay.R
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.RechargeView
import com.netease.ncg.hex.SafeCastFunction

internal class AgreementClickListener(private val rechargeView: RechargeView) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The recharge view's context starts the navigation, so the click's own view is unused.
        ARouter.getInstance()
                .build("/link/LandscapeWebViewActivity")
                .withString("URL", getAppString(R.string.config_cloud_agreement))
                .navigation(rechargeView.context)
    }
}
