package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST for a one-time upload token; the answer carries it under "token".
 */
public final class UploadTokenRequest extends SimpleHttp.PostRequest<TokenBody> {
    public UploadTokenRequest(String url) {
        super(url);
    }
}
