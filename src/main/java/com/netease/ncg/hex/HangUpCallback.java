/*
 * Sends a GET for a hang-up record and, when it completes, zeroes the shared HangUpState pause
 * time and then shows a toast, shows a dialog, or runs onFinish. The constructor wires both
 * callbacks, and each does nothing once state.halted is set, so a halted state never reaches
 * onFinish. The two dialog branches return without running onFinish and leave the next step to the
 * dialog buttons, which either post a pay event or close the host activity. Every other outcome,
 * including an invalid response or a failed request, runs onFinish.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.net.HangUpResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET request whose callbacks act only while state.halted is false; both clear state.elapsed
 * first.
 */
public class HangUpCallback extends SimpleHttp.GetRequest<HangUpResponse> {
    public final Runnable onFinish;
    public final HangUpState state;
    public final long elapsedTime;

    /**
     * Confirm action of the code-1208 dialog: posts a DeviceInfo event keyed "time_pc_pay" on the
     * shared bus and ignores the clicked view.
     */
    public static void resumePayment(View view) {
        EventBus bus = EventBusProvider.bus;
        ((EventBusImpl) bus).post(new DeviceInfo("time_pc_pay", false, true));
    }

    public HangUpCallback(HangUpState state, String url, Runnable onFinish, long elapsedTime) {
        super(url);
        this.state = state;
        this.onFinish = onFinish;
        this.elapsedTime = elapsedTime;
        // Failure ignores the error code and message; unless halted, it does the same reset and
        // finish as the invalid-data path, minus the log line.
        this.failureCallback = (i, str) -> {
            if (!state.halted) {
                state.pauseTime = 0L;
                onFinish.run();
            }
        };
        this.successCallback = response -> handleHangUpResponse(onFinish, elapsedTime, response);
    }

    public void handleHangUpResponse(Runnable onFinish, long elapsedTime, HangUpResponse response) {
        if (state.halted) {
            return;
        }
        state.pauseTime = 0L;
        if (response.isInValidData()) {
            onFinish.run();
            Logger2.verboseObjects("invalid hang up response, skipping");
        } else {
            // Padded span of the record: begin 100 and end 400 give 15 + 300 = 315, which
            // formatDuration turns into the text shown to the user.
            long duration = 15 + (response.end - response.begin);
            if (response.isHalting()) {
                // The toast appears only when elapsedTime is strictly above 60000; either way
                // control falls through to onFinish at the end.
                if (elapsedTime > 60000) {
                    String durationText = state.formatDuration(duration);
                    ActivityUtils.showToastText(LogUtils.builder("欢迎回来，您刚刚共挂机").append(durationText).toString());
                }
            } else if (response.isClosed()) {
                // Codes 1208 and 3 each open a dialog and return early, skipping onFinish; any
                // other closed code falls through to it.
                if (response.code == 1208) {
                    String durationText2 = state.formatDuration(duration);
                    QuitPanel.QuitDialogData dialogParams = new QuitPanel.QuitDialogData(LogUtils.builder("由于您免费时长或云币耗尽，挂机中途中断，本次共挂机").append(durationText2).toString(), null);
                    dialogParams.sureText = "马上续费";
                    dialogParams.sureListener = HangUpCallback::resumePayment;
                    dialogParams.cancelText = "下次再说";
                    // Cancel finishes the host activity only when the button's context is an
                    // Activity that is not already finishing.
                    dialogParams.cancelListener = v -> {
                        if ((v.getContext() instanceof Activity)) {
                            Activity activity = (Activity) v.getContext();
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    };
                    dialogParams.show();
                    return;
                } else if (response.code == 3) {
                    String durationText3 = state.formatDuration(duration);
                    QuitPanel.QuitDialogData dialogParams2 = new QuitPanel.QuitDialogData(LogUtils.builder("由于您挂机太久没回来，游戏已经自动关闭，共挂机").append(durationText3).toString(), null);
                    dialogParams2.sureText = "好的";
                    dialogParams2.sureListener = v -> {
                        if ((v.getContext() instanceof Activity)) {
                            Activity activity = (Activity) v.getContext();
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    };
                    dialogParams2.show();
                    return;
                }
            }
            onFinish.run();
        }
    }
}
