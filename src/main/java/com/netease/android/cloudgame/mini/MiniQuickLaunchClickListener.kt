/*
 * Click listener for a MiniQuickLaunchView that starts its account check, but ignores the click
 * while GameLauncher reports it is busy.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher
import com.netease.ncg.hex.MiniQuickLaunchView

internal class MiniQuickLaunchClickListener(private val quickView: MiniQuickLaunchView) : Function1<View, Unit> {

    override operator fun invoke(view: View) {
        if (!GameLauncher.getInstance().isBusy()) {
            MiniQuickLaunchView.runAccountCheck(quickView)
        }
    }
}
