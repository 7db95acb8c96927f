/*
 * Turns any token-request failure into an empty-string result on the caller's main-thread
 * callback, dropping the code and message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class AuthTokenErrorCallback implements SimpleHttp.FailureCallback {

    public final ThreadPools.MainThreadCallback callback;

    @Override
    public final void onFailure(int code, String msg) {
        callback.onResult("");
    }

    public AuthTokenErrorCallback(ThreadPools.MainThreadCallback callback) {
        this.callback = callback;
    }
}
