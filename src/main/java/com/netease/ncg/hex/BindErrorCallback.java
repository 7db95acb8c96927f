package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * A refused account bind (wrong code, expired code, number taken) shows the server message; the
 * dialog stays open so the user can try again.
 */
public final class BindErrorCallback implements SimpleHttp.FailureCallback {
    public static final BindErrorCallback instance = new BindErrorCallback();

    @Override
    public void onFailure(int code, String msg) {
        Logger2.info("UserInfoBindCgAccountDialog", "bind cg account fail, code " + code + ", errMsg " + msg);
        GamingUtils.showErrorToast(msg);
    }
}
