/*
 * A SimpleHttp GET request typed to yield a raw SimpleHttp.Response, built from s.
 */
package com.netease.ncg.hex;

import android.net.Uri;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ResponseRequest extends SimpleHttp.GetRequest<SimpleHttp.Response> {
    public ResponseRequest(Uri.Builder ownerInstance, String s) {
        super(s);
    }
}
