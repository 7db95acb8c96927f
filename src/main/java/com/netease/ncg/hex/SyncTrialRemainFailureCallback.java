package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The refresh asked for by a trial-remain sync failed; the listener already has the cached value,
 * so the failure is only logged.
 */
public final class SyncTrialRemainFailureCallback implements SimpleHttp.FailureCallback {
    public static final SyncTrialRemainFailureCallback INSTANCE = new SyncTrialRemainFailureCallback();

    private SyncTrialRemainFailureCallback() {
    }

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error("PaymentBallHandler", "sync trial remain fail, code " + code + ", msg " + msg);
    }
}
