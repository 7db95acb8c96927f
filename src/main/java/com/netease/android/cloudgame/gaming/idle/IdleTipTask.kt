/*
 * This runnable is posted on the owner's main-looper handler and runs when the idle deadline
 * comes. scheduledTime holds the uptime the run was aimed at. Comparing it with owner.idleDeadline
 * shows whether input pushed the deadline later after posting. If they match and the full-speed
 * dialog is up, the idle timer restarts. Otherwise a visible tip event is posted, and confirming
 * it starts the quit countdown. Setting scheduledTime back to 0 lets the next startIdleTimer post
 * this task again.
 */
package com.netease.android.cloudgame.gaming.idle

import com.netease.android.cloudgame.gaming.view.notify.UserIdleTipHandler
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.EventBusImpl
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.RuntimeEnv

class IdleTipTask(val owner: UserIdleHandler) : Runnable {

    var scheduledTime = 0L

    override fun run() {
        // Example: the task was scheduled for 1000 and input then moved the deadline to 1500. The
        // diff is 500, so the task reposts for 1500. A diff of 0 means no input arrived since
        // scheduling.
        val diff = owner.idleDeadline - scheduledTime
        NcgLogger.info(
            TAG,
            "execute idle tip task, showing tip:${owner.tipShowing}, diff time:${diff}"
        )
        if (diff == 0L) {
            if (owner.fullSpeedDialogShowing) {
                if (owner.fullSpeedDialogShowing) {
                    // Clearing scheduledTime first is what lets startIdleTimer post this task
                    // again rather than skip it.
                    scheduledTime = 0L
                    owner.startIdleTimer()
                    owner.view.sendMessage(0, "0")
                } else {
                    val request =
                        KeepAliveHttpRequest(RuntimeEnv.formatApiUrl("/api/v2/users/micro_keep_alive"))
                    request.successCallback = KeepAliveCallback(this)
                    request.failureCallback =
                        object : SimpleHttp.FailureCallback {
                            override fun onFailure(code: Int, message: String) {
                                (BusRegistry.GLOBAL_POLICY as EventBusImpl).post(
                                    UserIdleTipHandler.TipEvent(
                                        visible = true,
                                        timeoutMillis = owner.afterTipQuitTime,
                                        onConfirm = { confirmed ->
                                            if (confirmed) {
                                                UserIdleHandler.startQuitCountdown(owner)
                                            }
                                        }
                                    )
                                )
                                scheduledTime = 0L
                            }
                        }
                    SimpleHttp.PostRequest.send(request)
                }
            } else {
                (BusRegistry.GLOBAL_POLICY as EventBusImpl).post(
                    UserIdleTipHandler.TipEvent(
                        visible = true,
                        timeoutMillis = owner.afterTipQuitTime,
                        onConfirm = {
                            if (it) {
                                UserIdleHandler.startQuitCountdown(owner)
                            }
                        }
                    )
                )
                // Zero marks that no run is pending, so the next startIdleTimer schedules a fresh
                // run.
                scheduledTime = 0L
            }
        } else if (diff > 0) {
            // The deadline moved forward since scheduling; run again at the new deadline
            scheduledTime = owner.idleDeadline
            // Removing before posting keeps only one pending copy. postAtTime takes an
            // uptimeMillis value, which matches how idleDeadline is computed.
            owner.uiHandler.removeCallbacks(this)
            owner.uiHandler.postAtTime(this, owner.idleDeadline)
        }
    }

    companion object {
        private const val TAG = "UserIdleHandler"
    }
}
