/*
 * Click handler that only shows the multi box info on the user info view.
 */
package com.netease.android.cloudgame.mini

import android.view.View

class MultiBoxInfoClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.showMultiBoxInfo()
    }
}
