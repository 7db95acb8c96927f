/*
 * Shared singleton failure callback that ignores every HTTP failure code and message, for requests
 * whose errors need no handling.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class EmptyHttpErrorCallback implements SimpleHttp.FailureCallback {
    public static final EmptyHttpErrorCallback INSTANCE;

    private EmptyHttpErrorCallback() {
    }

    @Override
    public final void onFailure(int code, String message) {
    }

    static {
        INSTANCE = new EmptyHttpErrorCallback();
    }
}
