/*
 * Shared singleton result callback that casts each result to SimpleHttp.Response and then discards
 * it; a result of any other type throws ClassCastException.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class IgnoreResponseCallback implements SimpleHttp.ResultCallback {
    public static final IgnoreResponseCallback INSTANCE;

    private IgnoreResponseCallback() {
    }

    @Override
    public final void onResult(Object result) {
        SimpleHttp.Response response = (SimpleHttp.Response) result;
    }

    static {
        INSTANCE = new IgnoreResponseCallback();
    }
}
