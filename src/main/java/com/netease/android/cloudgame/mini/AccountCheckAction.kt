/*
 * Wraps a MiniQuickLaunchView as a no-argument callback that runs its account check when invoked.
 */
package com.netease.android.cloudgame.mini

import com.netease.ncg.hex.MiniQuickLaunchView

internal class AccountCheckAction(private val quickView: MiniQuickLaunchView) : Function0<Unit> {

    override operator fun invoke() {
        MiniQuickLaunchView.runAccountCheck(quickView)
    }
}
