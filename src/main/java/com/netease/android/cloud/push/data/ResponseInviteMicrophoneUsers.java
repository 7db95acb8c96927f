/*
 * Carries a room id and the list of invited user ids, both read from the data object.
 */
package com.netease.android.cloud.push.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseInviteMicrophoneUsers extends Response {

    public String roomId;
    public List<String> invited;

    public final List<String> getInvited() {
        return invited;
    }


    public final String getRoomId() {
        return roomId;
    }

    public final void setInvited(List<String> invited) {
        this.invited = invited;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
            JSONArray jsonArray = data.optJSONArray("invited");
            if (jsonArray != null) {
                invited = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    invited.add(jsonArray.optString(i));
                }
            }
        }
        return this;
    }


}
