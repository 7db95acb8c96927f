/*
 * POST request to the given URL whose response body is typed as String.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class StringRequest3 extends SimpleHttp.PostRequest<String> {
    public StringRequest3(String url) {
        super(url);
    }
}
