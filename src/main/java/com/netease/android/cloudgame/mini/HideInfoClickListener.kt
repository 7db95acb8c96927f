/*
 * Hides the info layout of the user info view on click; nothing happens while its binding is null.
 */
package com.netease.android.cloudgame.mini

import android.view.View

class HideInfoClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.binding?.infoLayout?.visibility = View.GONE
    }
}
