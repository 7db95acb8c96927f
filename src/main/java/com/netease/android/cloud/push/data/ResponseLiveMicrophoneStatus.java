/*
 * Holds a live room's microphone state from a push: room id, open microphone count, locked
 * microphone indices and current speakers. fromJson hands the nested data object to Gson, which
 * maps JSON keys through the SerializedName annotations, and returns the freshly built object
 * instead of filling this one.
 */
package com.netease.android.cloud.push.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.ncg.hex.Preconditions;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ResponseLiveMicrophoneStatus extends Response {
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("open_micro_num")
    public int openMicroNum;
    @SerializedName("banned_microphone_indexs")
    public ArrayList<Integer> lockedMicrophones;
    @SerializedName("speaking_members")
    public ArrayList<Object> speakers;

    @Override
    public Response fromJson(JSONObject json) {
        // If the Preconditions helper returns, throw null raises a NullPointerException, so
        // parsing never continues with a null json.
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        // With no data object the receiver comes back untouched, so its lists stay null and
        // openMicroNum stays 0.
        if (data == null) {
            return this;
        }
        // Gson creates a separate instance and this one is left unchanged, so callers must use the
        // return value; speakers elements arrive as Gson's generic types, such as maps for JSON
        // objects.
        Object parsed = new Gson().fromJson(data.toString(),
                ResponseLiveMicrophoneStatus.class);
        Preconditions.checkNotNullExpressionValue(parsed, "Gson().fromJson(json.opt\u2026ophoneStatus::class.java)");
        return (Response) parsed;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final int getOpenMicroNum() {
        return this.openMicroNum;
    }

    public final ArrayList<Integer> getLockedMicrophones() {
        return this.lockedMicrophones;
    }

    public final ArrayList<Object> getSpeakers() {
        return this.speakers;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setOpenMicroNum(int openMicroNum) {
        this.openMicroNum = openMicroNum;
    }

    public final void setLockedMicrophones(ArrayList<Integer> lockedMicrophones) {
        this.lockedMicrophones = lockedMicrophones;
    }

    public final void setSpeakers(ArrayList<Object> speakers) {
        this.speakers = speakers;
    }
}
