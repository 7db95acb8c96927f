package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * "error": the server refused something. data.code says why, for example 1006 (the login is no
 * longer valid) or 10002 (the account data changed).
 */
public final class ResponseError extends Response {
    public int code;

    @Override
    public ResponseError fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        // Without data the code stays 0.
        if (data != null) {
            code = data.optInt("code", 0);
        }
        return this;
    }
}
