/*
 * Shared failure callback that ignores every failure; the private constructor leaves INSTANCE as
 * the only object.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class HttpNoopCallback implements SimpleHttp.FailureCallback {
    public static final HttpNoopCallback INSTANCE = new HttpNoopCallback();

    private HttpNoopCallback() {
    }

    @Override
    public final void onFailure(int i, String str) {
    }
}
