/*
 * Handles a failed verification-code request: it logs the code and message under the HTTP
 * service's tag and toasts "msg [code]", so "busy" with code 500 shows "busy [500]".
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class VerifyCodeErrorCallback implements SimpleHttp.FailureCallback {
    public final AccountHttpServiceListener api;

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error(api.tag, "get verify code failed, code " + code + ", msg " + msg);
        ActivityUtils.showErrorToast(msg + " [" + code + ']');
    }

    public VerifyCodeErrorCallback(AccountHttpServiceListener api) {
        this.api = api;
    }
}
