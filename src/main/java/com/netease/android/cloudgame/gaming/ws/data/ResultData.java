package com.netease.android.cloudgame.gaming.ws.data;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The gateway's "result" reply to a request with the same id; info carries the region name after
 * an auth.
 */
public final class ResultData extends Data {
    public String info = "";

    public ResultData(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "result";
    }

    @Override
    public Data fromJsonData(@Nullable JSONObject jsonData) {
        if (jsonData != null) {
            info = jsonData.optString("info", "");
        }
        return this;
    }
}
