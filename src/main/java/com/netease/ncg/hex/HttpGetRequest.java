package com.netease.ncg.hex;

import com.google.gson.JsonObject;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET request whose response is kept as gson's JsonObject, so the values print back exactly as
 * they came (whole numbers stay whole).
 */
public final class HttpGetRequest extends SimpleHttp.GetRequest<JsonObject> {
    public HttpGetRequest(String url) {
        super(url);
    }
}
