/*
 * PATCH request expecting a KeyMappingResponse. The constructor keeps the body and both callbacks
 * in its own final fields and copies them into the inherited body, failureCallback and
 * successCallback fields.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

public class KeyMappingRequest2 extends SimpleHttp.PatchRequest<KeyMappingResponse> {
    public final String requestBody;
    public final SimpleHttp.FailureCallback failureListener;
    public final SimpleHttp.ResultCallback successListener;

    public KeyMappingRequest2(KeyMappingStore store, String url, String requestBody, SimpleHttp.FailureCallback failureListener, SimpleHttp.ResultCallback successListener) {
        super(url);
        this.requestBody = requestBody;
        this.failureListener = failureListener;
        this.successListener = successListener;
        this.body = this.requestBody;
        this.failureCallback = this.failureListener;
        this.successCallback = this.successListener;
    }
}
