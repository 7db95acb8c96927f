package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST of a new key-mapping plan, with its body and both callbacks fixed at construction.
 */
public class KeyMappingCreateRequest extends SimpleHttp.PostRequest<KeyMappingResponse> {
    public KeyMappingCreateRequest(KeyMappingStore store, String url, String requestBody, SimpleHttp.FailureCallback failureListener, SimpleHttp.ResultCallback<KeyMappingResponse> successListener) {
        super(url);
        this.body = requestBody;
        this.failureCallback = failureListener;
        this.successCallback = successListener;
    }
}
