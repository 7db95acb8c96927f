/*
 * Starts the mini login flow with the user info view's dialog callback, then reports a
 * mini_login_click action.
 */
package com.netease.android.cloudgame.mini

import android.content.Context
import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.MiniLoginHelper

class LoginClickListener(private val userInfoView: UserInfoView, private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
        // Login uses the context given to the constructor, not the clicked view's context.
        MiniLoginHelper.login(context, userInfoView.dialogCallback)
        (AppServices.getReporter() as ReporterImpl).reportAction(ReportLevel.NORMAL, "mini_login_click")
    }
}
