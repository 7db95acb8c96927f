package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * A failed feedback submission shows the server message; the form stays as it is so the user can
 * send it again.
 */
public final class FaqSubmitFailCallback implements SimpleHttp.FailureCallback {
    public static final FaqSubmitFailCallback INSTANCE = new FaqSubmitFailCallback();

    @Override
    public void onFailure(int code, String msg) {
        Logger2.info("CreateFaqFragment", "submit feedback fail, code " + code + ", errMsg " + msg);
        GamingUtils.showErrorToast(msg);
    }
}
