/*
 * Stateless singleton failure callback that ignores every failure code and message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ErrorIgnoringCallback implements SimpleHttp.FailureCallback {
    public static final ErrorIgnoringCallback INSTANCE = new ErrorIgnoringCallback();

    private ErrorIgnoringCallback() {
    }

    @Override
    public final void onFailure(int i, String message) {
    }
}
