/*
 * Decides whether the gaming session counts as idle and runs the idle tip and quit flow on the
 * main looper. Idle mirrors the background flag: onEnterBackground sets that flag, and
 * updateIdleState starts or stops the timer only when the state changes. startIdleTimer moves
 * idleDeadline forward and posts IdleTipTask only when no run is pending, so later input just
 * shifts the deadline, which the task checks when it runs. A confirmed tip calls
 * startQuitCountdown, which posts quitTask, and quitTask then posts a persistent hidden-tip event.
 */
package com.netease.android.cloudgame.gaming.idle

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.netease.android.cloud.push.data.ResponseInputAction
import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.gaming.view.dialog.FullSpeedDownloadDialog
import com.netease.android.cloudgame.gaming.view.notify.UserIdleTipHandler
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.EventBusImpl
import com.netease.ncg.hex.FreeTimeBall
import com.netease.ncg.hex.GamingSession
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.OnEventTarget

class UserIdleHandler(val view: GamingSession) {

    var isIdle = false
    var tipShowing = false
    var inBackground = false
    var fullSpeedDialogShowing = false
    var idleDeadline = 0L

    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The delay in milliseconds from the latest timer start to the tip, 25 minutes by default;
     * init may override it from settings.
     */
    var idleTipTime = 25 * 60 * 1000L
    /**
     * Used both as the tip's timeout and as the delay before quitTask runs. The default is 4
     * minutes.
     */
    var afterTipQuitTime = 4 * 60 * 1000L


    val idleTipTask = IdleTipTask(this)
    val quitTask = Runnable {
        NcgLogger.info(TAG, "execute idle quit task, showing tip:${tipShowing}")
        tipShowing = false
        (BusRegistry.GLOBAL_POLICY as EventBusImpl).post(
            UserIdleTipHandler.TipEvent(
                visible = false,
                persistent = true
            )
        )
    }

    init {
        (BusRegistry.GLOBAL_POLICY as EventBusImpl).register(this)
        idleTipTime = CustomizeSettings
            .getLong("customize_non_op_time", "dwrg_mini_mpay", 25 * 60 * 1000L)
        afterTipQuitTime = CustomizeSettings
            .getLong("customize_non_op_notice_time", "dwrg_mini_mpay", 4 * 60 * 1000L)
    }

    fun updateIdleState() {
        val nextState = inBackground
        if (nextState != isIdle) {
            isIdle = nextState
            if (isIdle) {
                startIdleTimer()
            } else {
                stopIdleTimer()
            }
        }
    }

    fun startIdleTimer() {
        // Input is ignored while not idle, so nothing is posted while the app is in the
        // foreground.
        if (!isIdle) return
        hideIdleTip()
        val timeout = SystemClock.uptimeMillis() + idleTipTime
        idleDeadline = timeout
        // Example: a second call at uptime 5000 only sets idleDeadline to 5000 plus idleTipTime.
        // The pending task then sees diff > 0 and reposts itself.
        if (idleTipTask.scheduledTime == 0L) {
            idleTipTask.scheduledTime = timeout
            uiHandler.removeCallbacks(idleTipTask)
            uiHandler.postDelayed(idleTipTask, idleTipTime)
        }
    }

    fun stopIdleTimer() {
        // isIdle is cleared here so that updateIdleState and startIdleTimer treat the handler as
        // active until the background flag changes it again.
        isIdle = false
        hideIdleTip()
        idleTipTask.scheduledTime = 0L
        uiHandler.removeCallbacks(idleTipTask)
        uiHandler.removeCallbacks(quitTask)
    }

    @OnEventTarget("on_input_action")
    fun on(event: ResponseInputAction) {
        startIdleTimer()
    }

    @OnEventTarget("on_full_speed_dialog_show_or_dismiss")
    fun on(event: FullSpeedDownloadDialog.FullSpeedModeEvent) {
        fullSpeedDialogShowing = event.enabled
    }

    @OnEventTarget("on_user_info_update")
    fun on(event: FreeTimeBall.UserInfoEvent) {
        updateIdleState()
    }

    fun hideIdleTip() {
        if (tipShowing) {
            tipShowing = false
            uiHandler.removeCallbacks(quitTask)
            (BusRegistry.GLOBAL_POLICY as EventBusImpl).post(
                UserIdleTipHandler.TipEvent(
                    visible = false
                )
            )
        }
    }

    fun onEnterBackground() {
        inBackground = true
        updateIdleState()
        NcgLogger.info(TAG, "idleTipTime: $idleTipTime, afterTipQuitTime: $afterTipQuitTime")
    }
    companion object {
        private const val TAG = "UserIdleHandler"

        @JvmStatic
        fun startQuitCountdown(handler: UserIdleHandler) {
            // Setting tipShowing to true lets the next hideIdleTip, for example on input, cancel
            // this countdown.
            handler.tipShowing = true
            handler.uiHandler.removeCallbacks(handler.quitTask)
            handler.uiHandler.postDelayed(handler.quitTask, handler.afterTipQuitTime)
        }
    }
}
