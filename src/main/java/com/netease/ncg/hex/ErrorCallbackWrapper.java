/*
 * Failure callback that forwards the code and message to an inner callback; when the inner
 * callback is null, failures are dropped.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ErrorCallbackWrapper implements SimpleHttp.FailureCallback {
    public final SimpleHttp.FailureCallback callback;

    @Override
    public final void onFailure(int code, String message) {
        SimpleHttp.FailureCallback next = this.callback;
        if (next != null) {
            next.onFailure(code, message);
        }
    }

    /**
     * null is accepted here; onFailure then does nothing.
     */
    public ErrorCallbackWrapper(SimpleHttp.FailureCallback callback) {
        this.callback = callback;
    }
}
