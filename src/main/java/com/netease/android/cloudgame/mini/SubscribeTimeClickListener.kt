/*
 * Starts the MPay payment from the activity hosting the user info view, but only when support time
 * is enabled in MiniConfig.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.utils.getViewActivity
import com.netease.ncg.hex.MPayLauncher
import com.netease.ncg.hex.PermissionManager

class SubscribeTimeClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        // The activity is resolved from the user info view rather than the clicked view; nothing
        // happens if none is found.
        getViewActivity(userInfoView)?.let { activity ->
            if (MiniConfig.isSupportTimeEnabled()) {
                PermissionManager.getService(MPayLauncher::class.java).startPay(activity)
            }
        }
    }
}
