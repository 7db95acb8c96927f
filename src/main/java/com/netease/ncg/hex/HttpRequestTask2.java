/*
 * POST request to the given URL whose result type is the plain response.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class HttpRequestTask2 extends SimpleHttp.PostRequest<SimpleHttp.Response> {
    public HttpRequestTask2(String url) {
        super(url);
    }
}
