/*
 * POST request type from SimpleHttp whose response is typed as a String.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class StringRequest extends SimpleHttp.PostRequest<String> {

    public StringRequest(String url) {
        super(url);
    }
}
