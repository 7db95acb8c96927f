/*
 * GET request to the given URL whose result type is SimpleHttp.Response.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ResponseHttpRequest extends SimpleHttp.GetRequest<SimpleHttp.Response> {

    public ResponseHttpRequest(String url) {
        super(url);
    }
}
