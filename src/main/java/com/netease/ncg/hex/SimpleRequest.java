/*
 * POST request that sends its first argument as the body and gives its third argument to the
 * SimpleHttp.PostRequest constructor; failures are routed to EmptyCallback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public  final class SimpleRequest extends SimpleHttp.PostRequest<SimpleHttp.Response> {
    /**
     * Shared failure callback that does nothing, so request errors go unreported.
     */
    public static final class EmptyCallback implements SimpleHttp.FailureCallback {
        public static final EmptyCallback INSTANCE = new EmptyCallback();

        @Override
        public final void onFailure(int i, String str) {
        }
    }

    public SimpleRequest(String str, String str2, String str3) {
        super(str3);
        this.body = str;
        this.failureCallback = EmptyCallback.INSTANCE;
    }

}
