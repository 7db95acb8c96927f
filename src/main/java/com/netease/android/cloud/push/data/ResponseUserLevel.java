/*
 * Reads a user level from a response's "data" object after the base class has parsed the response.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseUserLevel extends Response {
    public int userLevel;

    public ResponseUserLevel() {
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public Response fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // A missing "level" gives 0; a missing "data" object leaves the previous level.
            userLevel = data.optInt("level", 0);
        }
        return this;
    }
}
