/*
 * Holds up to three optional SimpleHttp callbacks for a request with result type T, a result
 * callback, a failure callback and a cancel checker, any of which may be null.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.network.SimpleHttp;

public class HttpCallbacks<T> {
    @Nullable public SimpleHttp.ResultCallback<T> successListener;
    @Nullable public SimpleHttp.FailureCallback errorListener;
    /**
     * Holds a CancelChecker, whatever its name suggests.
     */
    @Nullable public SimpleHttp.CancelChecker progressListener;

    public HttpCallbacks(@Nullable SimpleHttp.ResultCallback<T> successListener,
                  @Nullable SimpleHttp.FailureCallback errorListener,
                  @Nullable SimpleHttp.CancelChecker progressListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.progressListener = progressListener;
    }
}
