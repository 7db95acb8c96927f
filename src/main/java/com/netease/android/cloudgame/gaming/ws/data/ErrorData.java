/*
 * Holds the gateway's error message; fromJsonData fills code and msg from the message's data
 * object.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The gateway's "error" message, for example a refused auth; code says why.
 */
public final class ErrorData extends Data {
    public int code;
    public String msg = "";

    public ErrorData(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "error";
    }

    @Override
    public Data fromJsonData(@Nullable JSONObject jsonData) {
        // Null data keeps the defaults, code 0 and an empty msg, and missing keys give those same
        // values.
        if (jsonData != null) {
            code = jsonData.optInt("code", 0);
            msg = jsonData.optString("msg", "");
        }
        return this;
    }
}
