/*
 * Provides one shared failure callback that ignores every HTTP failure; the private constructor
 * leaves INSTANCE as the only object.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class NoOpHttpCallback implements SimpleHttp.FailureCallback {
    public static final NoOpHttpCallback INSTANCE = new NoOpHttpCallback();
    private NoOpHttpCallback() {
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp.FailureCallback
    public final void onFailure(int errorCode, String str) {
    }
}
