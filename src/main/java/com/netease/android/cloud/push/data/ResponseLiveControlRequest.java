/*
 * Carries a request for control of a live room: the requesting user's id and name and the room id,
 * all read from the data object.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseLiveControlRequest extends Response {
    public String requestUserId;
    public String requestUserName;
    public String roomId;

    public final String getRequestUserId() {
        return requestUserId;
    }

    public final String getRequestUserName() {
        return requestUserName;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public final void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            requestUserId = data.optString("request_user_id", "");
            requestUserName = data.optString("request_user_name", "");
            roomId = data.optString("room_id", "");
        }
        return this;
    }


}
