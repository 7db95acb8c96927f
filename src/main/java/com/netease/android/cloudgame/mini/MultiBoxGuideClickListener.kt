/*
 * Marks the multi box guide as clicked in the cg_multi_box preferences, then refreshes multi box
 * visibility and shows the info.
 */
package com.netease.android.cloudgame.mini

import android.content.Context
import android.view.View

class MultiBoxGuideClickListener(private val userInfoView: UserInfoView, private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
        // commit is synchronous, so the flag is stored before the view is refreshed.
        context.getSharedPreferences("cg_multi_box", Context.MODE_PRIVATE).edit().putBoolean("multi_box_guide_is_clicked", true).commit()
        userInfoView.updateMultiBoxVisibility(userInfoView.userInfo)
        userInfoView.showMultiBoxInfo()
    }
}
