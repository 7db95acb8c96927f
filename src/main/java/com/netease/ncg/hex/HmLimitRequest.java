package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET of the screenshot limit setting, read raw as a String. As with GetListRequest, the URL comes
 * twice.
 */
public final class HmLimitRequest extends SimpleHttp.GetRequest<String> {
    public HmLimitRequest(final String url, final String sameUrl) {
        super(url);
    }
}
