/*
 * Runs an upgrade check through the user info view's upgrade helper, from the clicked view's
 * activity, passing true.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.utils.getViewActivity

class UpgradeClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.upgradeHelper.checkUpgrade(getViewActivity(view), true)
    }
}
