package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The refresh asked for by a user-info sync failed; the listener already has the cached value, so
 * the failure is only logged.
 */
public final class SyncUserInfoFailureCallback implements SimpleHttp.FailureCallback {
    public static final SyncUserInfoFailureCallback INSTANCE = new SyncUserInfoFailureCallback();

    private SyncUserInfoFailureCallback() {
    }

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error("PaymentBallHandler", "sync user info fail, code " + code + ", msg " + msg);
    }
}
