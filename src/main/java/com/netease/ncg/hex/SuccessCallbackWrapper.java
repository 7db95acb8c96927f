/*
 * Result callback that forwards a SimpleHttp.Response to an inner callback; when the inner
 * callback is null, the result is dropped.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class SuccessCallbackWrapper<T> implements SimpleHttp.ResultCallback {
    public final SimpleHttp.ResultCallback callback;

    @Override
    public void onResult(Object o) {
        // A result that is not a Response fails this cast with ClassCastException, and a null
        // result is rejected before forwarding.
        SimpleHttp.Response response = (SimpleHttp.Response) o;
        if (response == null) {
            Preconditions.throwParameterIsNullException("it");
            throw null;
        }
        SimpleHttp.ResultCallback next = this.callback;
        if (next != null) {
            next.onResult(response);
        }
    }

    public SuccessCallbackWrapper(SimpleHttp.ResultCallback callback) {
        this.callback = callback;
    }
}
