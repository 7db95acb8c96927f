package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Shared failure callback that ignores every failure.
 */
public final class NoopHttpCallback implements SimpleHttp.FailureCallback {
    public static final NoopHttpCallback instance = new NoopHttpCallback();

    /**
     * Private, so the shared instance is the only one.
     */
    private NoopHttpCallback() {

    }

    @Override
    public final void onFailure(int i, String s) {

    }
}
