/*
 * Carries the user's current live room: the room id, the host's id, name and avatar image address,
 * a uid and a live token. All are read as strings from the data object.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseLiveCurrentLiveRoom extends Response {
    public String hostAvatarImageUrl;
    public String hostUserId;
    public String hostUserName;
    public String liveToken;
    public String roomId;
    public String uid;

    public final String getHostAvatarImageUrl() {
        return hostAvatarImageUrl;
    }

    public final String getHostUserId() {
        return hostUserId;
    }

    public final String getHostUserName() {
        return hostUserName;
    }

    public final String getLiveToken() {
        return liveToken;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final String getUid() {
        return uid;
    }

    public final void setHostAvatarImageUrl(String hostAvatarImageUrl) {
        this.hostAvatarImageUrl = hostAvatarImageUrl;
    }

    public final void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public final void setHostUserName(String hostUserName) {
        this.hostUserName = hostUserName;
    }

    public final void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
            hostUserId = data.optString("host_user_id", "");
            hostUserName = data.optString("host_user_name", "");
            hostAvatarImageUrl = data.optString("host_avatar_image_url", "");
            uid = data.optString("uid", "");
            liveToken = data.optString("live_token", "");
        }
        return this;
    }

}
