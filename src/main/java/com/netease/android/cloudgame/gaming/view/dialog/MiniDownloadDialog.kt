/*
 * Shows a full-screen dialog and hands its container to MiniDownloadGameHandler, which draws the
 * content and gets a callback that closes the dialog. The window mode and content layout are set
 * before the base onCreate is called, and taps outside the dialog do not dismiss it.
 */
package com.netease.android.cloudgame.gaming.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import com.netease.android.cloudgame.commonui.R
import com.netease.android.cloudgame.commonui.dialog.BaseDialog
import com.netease.android.cloudgame.gaming.view.notify.MiniDownloadGameHandler
import com.netease.ncg.hex.CustomDialog

class MiniDownloadDialog(activity: Activity) : CustomDialog(activity, R.style.AppTheme_DialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        windowMode = BaseDialog.WindowMode.FULL_SCREEN
        contentParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val miniDownloadGameHandler = MiniDownloadGameHandler(container)
        // The event's lambda is the only path shown here by which the handler dismisses this
        // dialog.
        miniDownloadGameHandler.show(MiniDownloadGameHandler.MiniDownloadEvent(true) {
            dismiss()
        })
    }
}
