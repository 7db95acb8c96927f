/*
 * Opens the announcement display on the user info view when clicked, passing false as its flag.
 */
package com.netease.android.cloudgame.mini

import android.view.View

class AnnouncementClickListener(private val userInfoView: UserInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        userInfoView.showAnnouncement(false)
    }
}
