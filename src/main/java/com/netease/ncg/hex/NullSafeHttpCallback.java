/*
 * Failure callback that forwards each failure to a delegate, so callers can pass a callback that
 * may be null without checking it themselves.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class NullSafeHttpCallback implements SimpleHttp.FailureCallback {
    public final SimpleHttp.FailureCallback delegate;

    @Override
    public final void onFailure(int i, String str) {
        SimpleHttp.FailureCallback failureCallback = this.delegate;
        // With a null delegate, the failure is silently dropped.
        if (failureCallback != null) {
            failureCallback.onFailure(i, str);
        }
    }

    public NullSafeHttpCallback(SimpleHttp.FailureCallback failureCallback) {
        this.delegate = failureCallback;
    }
}
