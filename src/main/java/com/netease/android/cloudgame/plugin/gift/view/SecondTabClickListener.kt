/*
 * Tab click listener: any click on its view selects tab index 1 of the given GamingWelfareView.
 */
package com.netease.android.cloudgame.plugin.gift.view

import android.view.View
import com.netease.ncg.hex.GamingWelfareView
import com.netease.ncg.hex.SafeCastFunction

class SecondTabClickListener(private val welfareView: GamingWelfareView) : (View) -> Unit {
    override fun invoke(view: View) {
        welfareView.setTabSelected(1)
    }
}
