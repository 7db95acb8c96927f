package com.netease.android.cloud.push.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseLiveStopped extends Response {
    public String roomId;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        // If data is missing roomId is unchanged, null when fresh. A missing room_id yields an
        // empty string.
        if (data != null) {
            this.roomId = data.optString("room_id", "");
        }
        return this;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
