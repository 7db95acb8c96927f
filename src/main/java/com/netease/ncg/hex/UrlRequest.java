/*
 * POST request to the given URL, typed with PayOrderInfo as its response.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class UrlRequest extends SimpleHttp.PostRequest<PayOrderInfo> {

    public UrlRequest(String url) {
        super(url);
    }
}
