/*
 * Represents the server's info message and turns its game_info object into one comma-separated
 * string.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class InfoData extends Data {
    public String info;

    public InfoData(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "info";
    }

    @Override
    public Data fromJsonData(JSONObject jsonData) {
        if (jsonData != null) {
            JSONObject gameInfo = jsonData.optJSONObject("game_info");
            if (gameInfo != null) {
                // Container c1 and encoder e1 give "c1,e1"; a missing key adds an empty part, and
                // host is joined through Preconditions.concat only when present.
                info = gameInfo.optString("container") + "," + gameInfo.optString("encoder");
                if (gameInfo.has("host")) {
                    info = Preconditions.concat(info, "," + gameInfo.optString("host"));
                }
            }
        }
        return this;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setInfo(String info) {
        this.info = info;
    }
}
