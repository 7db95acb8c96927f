/*
 * Runs a login check, then starts the MPay login on the user info view and reports a
 * mini_aboard_play action.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.BooleanCallback
import com.netease.ncg.hex.MiniLoginHelper

class PlayClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        MiniLoginHelper.checkLogin(view.context, object : BooleanCallback {
            // The result value is not examined, so the MPay login starts and the action is
            // reported whenever the check calls back, true or false.
            override fun onResult(result: Boolean) {
                userInfoView.startMpayLogin()
                (AppServices.getReporter() as ReporterImpl).reportAction(ReportLevel.NORMAL, "mini_aboard_play")
            }
        })
    }
}
