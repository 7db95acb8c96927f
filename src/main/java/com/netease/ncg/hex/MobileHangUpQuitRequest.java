/*
 * POST request that ends mobile hang-up mode for one game, sending operate_type 2 and the game
 * code. On success it may toast how long the last hang-up lasted; on failure it shows a quit
 * dialog whose confirm button is wired to CancelFailedListener and logs the error code and
 * message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.MobileActivity;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.MobileHangUpQuitResp;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * 挂机退出请求
 */
public class MobileHangUpQuitRequest extends SimpleHttp.PostRequest<MobileHangUpQuitResp> {

    public final String gameCode;
    public final MobileActivity activity;
    /**
     * Params and both callbacks are set here, so the request is complete once constructed.
     */
    public MobileHangUpQuitRequest(MobileActivity activity, String url, String gameCode) {
        super(url);
        this.activity = activity;

        this.gameCode = gameCode;
        this.params.put("operate_type", 2);
        this.params.put("game_code", gameCode);
        this.successCallback = this::onQuitSuccess;
        this.failureCallback = this::onQuitFailed;
    }

    private void onQuitSuccess(MobileHangUpQuitResp resp) {
        Logger2.info(TAG, StringUtils.builder("quitMobileHangUp success, getLastHangUpTime = ").append(resp.getLastHangUpTime())
                .append(", resp.isLastRead = ").append(resp.isLastRead()).toString());
        // Nothing is shown when the server marks the last hang-up as already read.
        if (resp.isLastRead()) {
            return;
        }
        // The hang-up time is divided by 60 and rounded up, e.g. 61 gives 2 and 60 gives 1; a
        // value of 0 gives 0, so no toast appears.
        int time = (int) Math.ceil(resp.getLastHangUpTime() / 60.0f);
        if (time > 0) {
            CharSequence min = CGApp.getApp().getString(R.string.gaming_hang_up_last_hang_up_time, Integer.valueOf(time));
            GamingUtils.showToastText(min.toString());
        }
    }

    public void onQuitFailed(int code, String msg) {
        // The dialog shows the cancel-failed text with a confirm button whose listener holds this
        // request.
        QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(R.string.gaming_hang_up_cancel_failed)
                .setSure(R.string.gaming_hang_up_cancel_failed_confirm, new CancelFailedListener(this));
        data.immediate = true;
        data.show();
        String message = "quitMobileHangUp failed, code = " + code + ", msg = " + msg;
        Logger2.error(TAG, message);

    }

    private static final String TAG = "MobileActivity";
}
