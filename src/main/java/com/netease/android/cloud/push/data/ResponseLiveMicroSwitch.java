/*
 * Carries an on/off switch for one room, read from room_id and is_on in the data object, with the
 * same shape and defaults as the chat-room switch.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseLiveMicroSwitch extends Response {
    public String roomId;
    /**
     * True by default and when is_on is missing, so only a false value turns it off.
     */
    public boolean open = true;

    public final boolean getOpen() {
        return open;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
            open = data.optBoolean("is_on", true);
        }
        return this;
    }


}
