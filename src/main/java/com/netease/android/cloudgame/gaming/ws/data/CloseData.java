package com.netease.android.cloudgame.gaming.ws.data;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The gateway's "close" message: the session is over, with the reason code (0 = normal end).
 */
public final class CloseData extends Data {
    public int code;
    public String reason = "";

    @Override
    public String getOperate() {
        return "close";
    }

    @Override
    public Data fromJsonData(@Nullable JSONObject jsonData) {
        if (jsonData != null) {
            code = jsonData.optInt("code", 0);
            reason = jsonData.optString("reason", "");
        }
        return this;
    }
}
