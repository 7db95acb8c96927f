/*
 * Request to the given URL whose success and failure callbacks are both set to no-op instances;
 * the ball argument is ignored.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public class SimpleGetRequest extends SimpleHttp.PostRequest<SimpleHttp.Response> {
    public SimpleGetRequest(FreeTimeBall ball, String url) {
        super(url);
        failureCallback = NoOpHttpCallback.INSTANCE;
        successCallback = NoOpResponseHandler.INSTANCE;
    }
}
