/*
 * Stateless failure callback whose onFailure ignores the code and message, so the single INSTANCE
 * can be shared by any caller.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class EmptyHttpCallback implements SimpleHttp.FailureCallback {
    public static final EmptyHttpCallback INSTANCE = new EmptyHttpCallback();

    private EmptyHttpCallback() {
    }

    @Override
    public final void onFailure(int code, String msg) {}
}
