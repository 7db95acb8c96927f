/*
 * Opens the user info center page in the hosting activity; clicks whose view context isn't a
 * BaseMiniActivity are ignored.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.ncg.hex.BaseMiniActivity
import com.netease.ncg.hex.UserInfoCenterContainerFragment

object OpenCenterClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        (view.context as? BaseMiniActivity)?.openPage(UserInfoCenterContainerFragment())
    }
}
