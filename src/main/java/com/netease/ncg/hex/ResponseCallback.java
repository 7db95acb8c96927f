/*
 * Shared result callback for requests whose result is a SimpleHttp.Response. The private
 * constructor keeps INSTANCE the only instance; a result of another type fails the cast.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ResponseCallback implements SimpleHttp.ResultCallback {

    public static final ResponseCallback INSTANCE = new ResponseCallback();

    private ResponseCallback() {
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp.ResultCallback
    public final void onResult(Object obj) {
        SimpleHttp.Response response = (SimpleHttp.Response) obj;
    }
}
