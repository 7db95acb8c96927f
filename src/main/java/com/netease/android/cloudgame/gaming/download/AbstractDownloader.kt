/*
 * Requests to save lite videos and screenshots are gated behind a storage-permission flow before
 * being handed to the concrete downloader. Both download methods cast this instance to the
 * imported downloader type and use its queue, timestamp and save methods, so a subclass must be of
 * that type or the cast throws. checkPermissionAndGoToReal passes the storage permission to the
 * pay-provider service with two callbacks: one shows an explanation dialog that proceeds or
 * cancels, the other runs the caller's action only when the result reports visible. Screenshot
 * saving also shows a one-time confirmation dialog, whose shown flag is cached in a field and
 * persisted in shared preferences.
 */
package com.netease.android.cloudgame.gaming.download

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.nullToEmpty
import com.netease.ncg.hex.ActionDispatcher
import com.netease.ncg.hex.ActivityHook
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.DialogFactory.instance as DialogFactory
import com.netease.ncg.hex.Downloader as FloatOverlay
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.Holder
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.MiniConfig2.INSTANCE as MiniConfig2
import com.netease.ncg.hex.OnUpdateListener
import com.netease.ncg.hex.PayProvider
import com.netease.ncg.hex.ResultCallback3
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.VideoData

/**
 * T is whatever downloadPic receives as urlOrName and passes unchanged to savePicture.
 */
abstract class AbstractDownloader<T> : Holder<T> {

    /**
     * Once this is true, downloadPic skips the shared-preferences read entirely thanks to
     * short-circuit evaluation.
     */
    @JvmField
    var screenDialogShowed: Boolean = false

    open fun downloadLiteVideo(context: Context, videoData: VideoData) {
        Logger2.info("AbstractDownloader", "downloadLiteVideo: url: $videoData")
        // Validity is checked again inside the callback because the callback may run only after
        // the permission flow completes.
        if (!videoData.isValid()) return
        checkPermissionAndGoToReal(context) {
            val overlay = this as FloatOverlay
            // ignore requests arriving within one second of the previous one
            if (videoData.isValid() && System.currentTimeMillis() - overlay.lastDownloadTime >= 1000) {
                // The toast appears only for the first gallery-bound video; the flag lives in the
                // "mini_store" config, so later calls skip it.
                if (videoData.saveGallery && !MiniConfig2.getBoolean("mini_store", "lite_video_first_download", false)) {
                    GamingUtils.showToastText(CGApp.getResources().getString(R.string.gaming_lite_video_first_download))
                    MiniConfig2.putBoolean("mini_store", "lite_video_first_download", true)
                }
                overlay.lastDownloadTime = System.currentTimeMillis()
                // A video starts immediately only when nothing is queued and nothing is in
                // progress; otherwise it is offered to the pending queue.
                if (overlay.pendingVideos.isEmpty() && overlay.isDownloading.not()) {
                    overlay.downloadVideo(videoData)
                } else {
                    overlay.pendingVideos.offer(videoData)
                }
            }
        }
    }

    open fun downloadPic(context: Context, urlOrName: T, gameCode: String, isMobile: Boolean) {
        Logger2.info("AbstractDownloader", "downloadPic: url: $urlOrName, gameCode: $gameCode")
        // An empty game code aborts before any dialog, report or save.
        if (TextUtils.isEmpty(gameCode)) return
        // The also stores the preference value into the field before negation, so a persisted true
        // also sets the in-memory flag.
        val firstShow = screenDialogShowed.not() && !CGApp.getApplication()
            .getSharedPreferences("gaming_screenshot_dialog", Context.MODE_PRIVATE)
            .getBoolean("screen_dialog_showed", false).also { screenDialogShowed = it }
        if (firstShow) {
            (AppHolder.getReporter() as ReporterImpl)
                .reportBehaviour(
                    ReportLevel.NORMAL,
                    "screenshot_ask",
                    hashMapOf(
                        "game_code" to nullToEmpty(
                            gameCode
                        )
                    )
                )
            // Throws if no activity can be found from the context.
            val currentActivity: Activity = GamingUtils.findActivityDeep(context)!!
            DialogFactory.createDialogByResIds(
                currentActivity,
                R.string.gaming_player_just_screen_shot,
                R.string.gaming_is_save_screen_shot,
                R.string.gaming_quit_sure,
                R.string.gaming_virtual_setting_give_up,
                View.OnClickListener {
                    (AppHolder.getReporter() as ReporterImpl)
                        .reportBehaviour(
                            ReportLevel.NORMAL,
                            "screenshot_confirm",
                            hashMapOf(
                                "game_code" to nullToEmpty(
                                    gameCode
                                )
                            )
                        )
                    // Only the confirm button saves and marks the dialog as shown; the give-up
                    // button has a null listener, so the flag stays false and the question is
                    // asked again on the next screenshot.
                    checkPermissionAndGoToReal(context) {
                        (this as FloatOverlay).savePicture(urlOrName, gameCode, isMobile)
                    }
                    screenDialogShowed = true
                    CGApp.getApplication()
                        .getSharedPreferences("gaming_screenshot_dialog", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("screen_dialog_showed", true)
                        .apply()
                },
                null
            ).show()
        } else {
            // After the dialog has been shown once, screenshots go straight to the permission
            // check and save.
            checkPermissionAndGoToReal(context) {
                (this as FloatOverlay).savePicture(urlOrName, gameCode, isMobile)
            }
        }
    }

    fun checkPermissionAndGoToReal(context: Context, callback: () -> Unit) {
        Logger2.info("AbstractDownloader", "checkPermissionAndGoToReal")
        val provider = ServiceLocator.getService(PayProvider::class.java)
        provider.createDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : ResultCallback3 {

            // Confirming calls proceed(true) and dismissing calls cancel(null), handing the user's
            // choice back to the dispatcher.
            override fun onResult(ig: ActionDispatcher) {
                val currentActivity = GamingUtils.findActivityDeep(context)!!
                val dialog: Dialog = DialogFactory.createCancelableDialog(
                    currentActivity,
                    R.string.common_permission_storage_title,
                    R.string.common_permission_storage_request_tip,
                    View.OnClickListener {
                        ig.proceed(true)
                    },
                    View.OnClickListener {
                        ig.cancel(null)
                    }
                )
                dialog.show()
            }
        }, object : OnUpdateListener {

            override fun onUpdate(requester: ActivityHook) {
                // Only a true result runs the callback; on false the requested save is dropped and
                // an error toast is shown instead.
                when (requester.isVisible) {
                    true -> callback()
                    false -> GamingUtils.showErrorToastRes(R.string.gaming_save_permission_tip)
                }
            }
        }, GamingUtils.findActivityDeep(context))
    }
}
