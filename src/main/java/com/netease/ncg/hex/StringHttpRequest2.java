/*
 * POST request typed by TokenBody that only forwards the URL to its base.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class StringHttpRequest2 extends SimpleHttp.PostRequest<TokenBody> {

    public StringHttpRequest2(String url) {
        super(url);
    }
}
