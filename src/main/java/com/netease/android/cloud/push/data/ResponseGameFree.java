/*
 * Carries a free-play window for one game code. The begin, current and end times are read as longs
 * from the data object, after the base class stores the raw text.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseGameFree extends Response {
    public long beginTime;
    public long currentTime;
    public long endTime;
    public String gameCode;

    public final long getBeginTime() {
        return beginTime;
    }

    public final long getCurrentTime() {
        return currentTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final String getGameCode() {
        return gameCode;
    }

    public final void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    @Override
    public ResponseGameFree fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            gameCode = data.optString("game_code", null);
            currentTime = data.optLong("current_time", 0);
            beginTime = data.optLong("begin_time", 0);
            endTime = data.optLong("end_time", 0);
        }
        return this;
    }

}
