/*
 * A POST request on the given URL, typed with TokenBody, adding no behaviour of its own.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class TokenRequest extends SimpleHttp.PostRequest<TokenBody> {
    public TokenRequest(String u) {
        super(u);
    }
}
