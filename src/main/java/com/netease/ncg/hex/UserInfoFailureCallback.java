package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Logs a failed user-info request under the service's tag and hands the failure on to the
 * caller's callback, when there is one.
 */
public final class UserInfoFailureCallback implements SimpleHttp.FailureCallback {
    public final AccountHttpServiceListener service;
    public final SimpleHttp.FailureCallback callback;

    public UserInfoFailureCallback(AccountHttpServiceListener service, SimpleHttp.FailureCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger2.error(service.tag, "Fail to get user info " + code + "," + msg);
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
