/*
 * Singleton HTTP result callback whose onResult ignores the response; the private constructor
 * leaves INSTANCE as the only instance.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class NoOpResponseHandler implements SimpleHttp.ResultCallback<SimpleHttp.Response> {
    public static final NoOpResponseHandler INSTANCE = new NoOpResponseHandler();

    private NoOpResponseHandler() {
    }

    @Override
    public final void onResult(SimpleHttp.Response response) {
    }
}
