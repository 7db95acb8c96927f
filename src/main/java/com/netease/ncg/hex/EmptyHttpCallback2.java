/*
 * Shared singleton HTTP failure callback that ignores the error code and message it gets, for
 * requests whose failures need no handling.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class EmptyHttpCallback2 implements SimpleHttp.FailureCallback {
    public static final EmptyHttpCallback2 INSTANCE = new EmptyHttpCallback2();

    private EmptyHttpCallback2() {
    }

    @Override
    public final void onFailure(int code, String message) {
    }
}
