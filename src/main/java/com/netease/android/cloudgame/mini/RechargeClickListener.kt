/*
 * Calls triggerGamingTime on the user info view, then reports a mini_aboard_recharge action for
 * each click.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.ncg.hex.AppServices

class RechargeClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.triggerGamingTime()
        (AppServices.getReporter() as ReporterImpl).reportAction(ReportLevel.NORMAL, "mini_aboard_recharge")
    }
}
