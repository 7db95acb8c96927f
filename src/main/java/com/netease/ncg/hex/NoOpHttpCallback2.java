/*
 * Shared singleton failure callback that ignores every failure code and message it receives.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class NoOpHttpCallback2 implements SimpleHttp.FailureCallback {

    public static final NoOpHttpCallback2 INSTANCE = new NoOpHttpCallback2();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private NoOpHttpCallback2() {
    }

    @Override
    public final void onFailure(int code, String msg) {
    }
}
