/*
 * Parses a room-kick push by copying room_id from the nested data object onto this instance, then
 * returning that instance.
 */
package com.netease.android.cloud.push.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseLiveRoomKick extends Response {
    public String roomId;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        // A missing data object leaves roomId null; a present one without room_id yields an empty
        // string.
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
