package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Stateless singleton result callback that casts the response to SimpleHttp.Response and does
 * nothing else; a response of another type throws ClassCastException.
 */
public final class SilentResponseHandler implements SimpleHttp.ResultCallback {
    public static final SilentResponseHandler INSTANCE = new SilentResponseHandler();

    @Override
    public final void onResult(Object response) {
        SimpleHttp.Response httpResponse = (SimpleHttp.Response) response;
    }

    private SilentResponseHandler() {
    }
}
