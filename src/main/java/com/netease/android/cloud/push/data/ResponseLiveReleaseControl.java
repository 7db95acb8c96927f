/*
 * Reads a release-control push by copying room id, user id, nickname and a multi-control flag from
 * the nested data object onto this instance, which it then returns.
 */
package com.netease.android.cloud.push.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseLiveReleaseControl extends Response {
    public String roomId;
    public String userId;
    public String nickName;
    public int multiControlFlag;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        // Without data every field keeps its previous value; with data, optString without a
        // default gives an empty string for an absent key, so the three strings become non-null.
        if (data != null) {
            this.roomId = data.optString("room_id");
            this.userId = data.optString("user_id");
            this.nickName = data.optString("nickname");
            // An absent or non-numeric flag becomes 0.
            this.multiControlFlag = data.optInt("multi_control_flag", 0);
        }
        return this;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final int getMultiControlFlag() {
        return this.multiControlFlag;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setMultiControlFlag(int multiControlFlag) {
        this.multiControlFlag = multiControlFlag;
    }
}
