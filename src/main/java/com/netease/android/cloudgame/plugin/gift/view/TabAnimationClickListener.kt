/*
 * Click listener that starts the welfare view's tab animator. It ignores clicks while that
 * animator is already running, so a click never restarts it partway through.
 */
package com.netease.android.cloudgame.plugin.gift.view

import android.animation.ObjectAnimator
import android.view.View
import com.netease.ncg.hex.GamingWelfareView
import com.netease.ncg.hex.SafeCastFunction

class TabAnimationClickListener(private val welfareView: GamingWelfareView) : (View) -> Unit {
    override fun invoke(view: View) {
        val tabAnimator = welfareView.tabAnimator as ObjectAnimator?
        if (tabAnimator != null && tabAnimator.isRunning) {
            return
        }
        welfareView.tabAnimator.start()
    }
}
