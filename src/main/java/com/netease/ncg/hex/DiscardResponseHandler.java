/*
 * Stateless singleton result callback that casts the response to SimpleHttp.Response and otherwise
 * ignores it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class DiscardResponseHandler implements SimpleHttp.ResultCallback {
    @Override
    public final void onResult(Object response) {
        // A response of any other type throws ClassCastException.
        SimpleHttp.Response httpResponse = (SimpleHttp.Response) response;
    }

    private DiscardResponseHandler() {
    }

    public static final DiscardResponseHandler INSTANCE;

    static {
        INSTANCE = new DiscardResponseHandler();
    }
}
