/*
 * Adapts a result callback by casting each result to SimpleHttp.Response before passing it on.
 * With a null wrapped callback every result is dropped, and a result that is not a Response throws
 * ClassCastException.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ResponseCallbackWrapper implements SimpleHttp.ResultCallback {

    public final SimpleHttp.ResultCallback callback;

    @Override
    public final void onResult(Object result) {
        SimpleHttp.ResultCallback callback = this.callback;
        SimpleHttp.Response response = (SimpleHttp.Response) result;
        if (callback != null) {
            callback.onResult(response);
        }
    }

    public ResponseCallbackWrapper(SimpleHttp.ResultCallback callback) {
        this.callback = callback;
    }

}
