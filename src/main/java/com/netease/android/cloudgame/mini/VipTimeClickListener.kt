/*
 * Launches the MPay payment from the user info view's activity, only when MiniConfig reports
 * support time enabled.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.utils.getViewActivity
import com.netease.ncg.hex.MPayLauncher
import com.netease.ncg.hex.PermissionManager

class VipTimeClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        // Uses the user info view, not the clicked view, to find the activity; the click is
        // ignored when no activity is found.
        getViewActivity(userInfoView)?.let { activity ->
            if (MiniConfig.isSupportTimeEnabled()) {
                PermissionManager.getService(MPayLauncher::class.java).startPay(activity)
            }
        }
    }
}
