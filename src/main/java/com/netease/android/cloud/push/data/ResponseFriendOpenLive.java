/*
 * Carries a notice that a friend opened a live room: the room id, title and content, read from the
 * data object after the base class stores the raw text.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseFriendOpenLive extends Response {

    public String roomId;
    public String title;
    public String content;

    public final String getContent() {
        return content;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public ResponseFriendOpenLive fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            roomId = data.optString("room_id", "");
            title = data.optString("title", "");
            content = data.optString("content", "");
        }
        return this;
    }


}
