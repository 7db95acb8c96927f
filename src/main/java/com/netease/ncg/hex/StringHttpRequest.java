/*
 * GET request to the given URL whose result is delivered as a String.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class StringHttpRequest extends SimpleHttp.GetRequest<String> {

    public StringHttpRequest(String url) {
        super(url);
    }
}
