package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Passes a fetched auth token unchanged to the caller's main-thread callback. A null result
 * throws.
 */
public final class AuthTokenCallback<T> implements SimpleHttp.ResultCallback {
    public final ThreadPools.MainThreadCallback callback;

    @Override
    public void onResult(Object obj) {
        String token = (String) obj;
        if (token == null) {
            Intrinsics.g("it");
            throw null;
        } else {
            callback.onResult(token);
        }
    }

    public AuthTokenCallback(ThreadPools.MainThreadCallback callback) {
        this.callback = callback;
    }
}
