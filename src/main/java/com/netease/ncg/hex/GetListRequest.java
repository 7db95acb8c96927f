package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET of a customize-settings list value, read raw as a String. The call site passes the URL
 * twice (sameUrl); the first is the one requested.
 */
public final class GetListRequest extends SimpleHttp.GetRequest<String> {
    public GetListRequest(final String url, final String sameUrl) {
        super(url);
    }
}
