/*
 * Handles the keep-alive result for IdleTipTask. If the server reports time left, it clears the
 * task's schedule, restarts the owner's idle timer and sends that time to the session view as
 * message 0. If not, it posts the visible idle tip, whose confirmation starts the quit countdown,
 * and clears the schedule so later input can reschedule the task.
 */
package com.netease.android.cloudgame.gaming.idle

import com.netease.android.cloudgame.gaming.data.KeepAliveData
import com.netease.android.cloudgame.gaming.view.notify.UserIdleTipHandler
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.EventBusImpl
import com.netease.ncg.hex.NcgLogger

class KeepAliveCallback(private val tipTask: IdleTipTask) : SimpleHttp.ResultCallback<KeepAliveData> {

    override fun onResult(data: KeepAliveData) {
        // A zero or negative time left gets no extension and goes straight to the tip.
        if (data.keepAliveTimeLeft > 0L) {
            tipTask.scheduledTime = 0L
            tipTask.owner.startIdleTimer()
            tipTask.owner.view.sendMessage(0, data.keepAliveTimeLeft.toString())
            NcgLogger.info(
                TAG,
                "keep alive time left: ${data.keepAliveTimeLeft}"
            )
        } else {
            (BusRegistry.GLOBAL_POLICY as EventBusImpl).post(
                UserIdleTipHandler.TipEvent(
                    visible = true,
                    timeoutMillis = tipTask.owner.afterTipQuitTime,
                    onConfirm = { confirmed ->
                        if (confirmed) {
                            UserIdleHandler.startQuitCountdown(tipTask.owner)
                        }
                    }
                )
            )
            tipTask.scheduledTime = 0L
        }
    }

    companion object {
        private const val TAG = "UserIdleHandler"
    }
}
