/*
 * Carries the room id of a microphone invitation, read from the data object; a missing room_id
 * becomes an empty string.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseInviteMicrophone extends Response {
    public String roomId;

    public final String getRoomId() {
        return roomId;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
        }
        return this;
    }


}
