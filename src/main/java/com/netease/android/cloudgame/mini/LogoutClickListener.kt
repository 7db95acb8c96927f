/*
 * Asks the user info view to show its logout dialog and reports a mini_aboard_logout action; the
 * click itself does not log out.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.ncg.hex.AppServices

class LogoutClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.showLogoutDialog()
        (AppServices.getReporter() as ReporterImpl).reportAction(ReportLevel.NORMAL, "mini_aboard_logout")
    }
}
