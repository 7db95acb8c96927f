/*
 * Carries the member count of one live room. total comes from the members_num key, not a key named
 * total, and is 0 when missing; a missing room_id becomes an empty string.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseLiveMembersNum extends Response {
    public String roomId;
    public int total;

    public final String getRoomId() {
        return roomId;
    }

    public final int getTotal() {
        return total;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
            total = data.optInt("members_num", 0);
        }
        return this;
    }


}
