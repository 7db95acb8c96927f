package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The game's free/limited time could not be read during the time check; the last known value is
 * kept and the failure is logged.
 */
public final class TrialRemainFailureCallback implements SimpleHttp.FailureCallback {
    public static final TrialRemainFailureCallback INSTANCE = new TrialRemainFailureCallback();

    private TrialRemainFailureCallback() {
    }

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error("PaymentBallHandler", "game_time_remain fail, code " + code + ", msg " + msg);
    }
}
