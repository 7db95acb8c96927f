/*
 * Warns about mobile data use when the network changes. It acts only when the device is on a
 * mobile connection, the remote "traffic_remind_switch" is on, and cellular increase is not
 * enabled. It then reports the popup and, depending on the remote "traffic_remind_type", either
 * posts a confirm dialog event or posts a top toast on the global bus. SpUtil.flagOne is cleared
 * at the start, set to true after the dialog path, and cleared again by either dialog button. A
 * "no remind" date kept in SpUtil turns the dialog into a plain toast for the rest of that day.
 * onHide and onRelease do nothing.
 */
package com.netease.android.cloudgame.gaming.view.notify

import com.netease.android.cloud.push.data.ResponseToast
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.ActivityUtils
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.EventBus
import com.netease.ncg.hex.NetworkHelper
import com.netease.ncg.hex.RemoteConfig
import com.netease.ncg.hex.SpUtil
import com.netease.ncg.hex.StateListener
import com.netease.ncg.hex.TimeFormat
import com.netease.ncg.hex.DialogParams as TipMessage

class NewWorkChangeHandler : StateListener {
    override fun onNetworkChanged() {
        if (NetworkHelper.isMobileConnected() && RemoteConfig.getBoolean("mini", "traffic_remind_switch", false)) {
            if (!RemoteConfig.isCellularIncreaseEnabled()) {
                (AppServices.getReporter() as ReporterImpl).reportUserAction("mini_run_use_net_pop", null)
                // Cleared before choosing a path, so it stays false on the toast paths.
                SpUtil.flagOne = false
                // 提示的种类
                val type = RemoteConfig.getInt("mini", "traffic_remind_type", 1)
                // The remote default of 1 selects the dialog. Any other value sends a DialogParams
                // tip whose duration is the remote seconds times 1000, for example the default 5
                // giving 5000 ms.
                if (type == 1) {
                    // 提示框
                    val lastRemindTime = SpUtil.INSTANCE.getLongNoContext("gaming_no_remind_date")
                    // True when the user ticked "don't remind" earlier on the same day. In that
                    // case only a toast is posted and flagOne stays false.
                    val remindFlag = TimeFormat.isToday(lastRemindTime)
                    if (remindFlag) {
                        (BusRegistry.GLOBAL_POLICY as EventBus).post(ResponseToast().apply {
                            scene = 0
                            msg =
                                getAppString(R.string.gaming_toast_tips_when_mobile_network)
                        })
                        return
                    }
                    var message: CharSequence =
                        getAppString(R.string.gaming_switch_to_mobile_network_tips)
                    val remoteMessage =
                        RemoteConfig.getRawString("mini", "cellular_in_game_text")
                    val highlight =
                        RemoteConfig.getRawString("mini", "cellular_in_game_highlight_text")
                    // A remote text replaces the default even when it is empty. An empty text then
                    // fails the non-blank check below, and no dialog is posted.
                    if (remoteMessage != null) {
                        message = remoteMessage
                    }
                    if (highlight != null) {
                        // Comma-separated terms are passed to highlightAll, for example "a,b"
                        // gives two terms. Setting a highlight turns the message back into a plain
                        // string first.
                        val highlightSplit = highlight.split(",")
                        if (highlightSplit.isNotEmpty()) {
                            message = ActivityUtils.highlightAll(message.toString(), *highlightSplit.toTypedArray())
                        }
                    }
                    // The four strings are checked below as title, message, sureText and
                    // cancelText. The first lambda runs for continue and the second for quit, and
                    // each receives the "don't remind" checkbox state.
                    val remindEvent = MiniMobileNetworkRemindHandler.MiniNetworkRemindEvent(
                        getAppString(R.string.gaming_current_using_mobile_network),
                        message,
                        getAppString(R.string.gaming_use_flow_continue),
                        getAppString(R.string.common_quit_game),
                        { isChecked ->
                            if (isChecked) {
                                // Storing the current time makes the isToday check above skip the
                                // dialog until the day changes.
                                SpUtil.INSTANCE.putLong("gaming_no_remind_date", System.currentTimeMillis())
                            }
                            SpUtil.flagOne = false
                        },
                        { isChecked, it ->
                            if (isChecked) {
                                SpUtil.INSTANCE.putLong("gaming_no_remind_date", System.currentTimeMillis())
                            }
                            // 停止游戏
                            ActivityUtils.requireRuntime(it!!.context).postTask {
                                ActivityUtils.finishHostActivity(it)
                            }
                            SpUtil.flagOne = false
                        }
                    )
                    // The event is posted only if all four texts are non-blank.
                    if (!remindEvent.title.isNullOrBlank() &&
                        !remindEvent.message.isNullOrBlank() &&
                        !remindEvent.sureText.isNullOrBlank() &&
                        !remindEvent.cancelText.isNullOrBlank()
                    ) {
                        (BusRegistry.GLOBAL_POLICY as EventBus).post(remindEvent)
                    }
                    // Reached even when the event was not posted because of the blank check.
                    SpUtil.flagOne = true
                } else {
                    (BusRegistry.GLOBAL_POLICY as EventBus).post(
                        TipMessage(
                            RemoteConfig.getStringOrDefault(
                                "mini",
                                "cellular_top_toast_content",
                                getAppString(com.netease.android.cloudgame.plugin.R.string.general_cellular_top_toast_content)
                            ),
                            RemoteConfig.getInt(
                                "mini",
                                "cellular_top_toast_duration",
                                5
                            ) * 1000,
                            RemoteConfig.getStringOrDefault(
                                "mini",
                                "cellular_top_toast_button_title",
                                getAppString(com.netease.android.cloudgame.plugin.R.string.general_cellular_top_toast_btn_txt)
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onHide() {
    }

    override fun onRelease() {
    }

}
