package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Failure of the start-hang-up request: the server's message is shown as an error toast.
 */
public final class StartHangUpFailCallback implements SimpleHttp.FailureCallback {
    public static final StartHangUpFailCallback INSTANCE = new StartHangUpFailCallback();

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error("MobileHangUpHandler", "startHangUp failed, code = " + code + ", msg = " + msg);
        ActivityUtils.showErrorToast(msg);
    }
}
