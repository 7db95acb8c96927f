/*
 * Parses a room-mute push: fromJson copies room_id from the nested data object onto this instance
 * and returns the same instance.
 */
package com.netease.android.cloud.push.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseLiveRoomMute extends Response {
    public String roomId;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        // Without data roomId stays null; with data but no room_id it becomes the empty string.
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
