package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * Where the user stands in a game's queue. Parsed from the queue status object itself: the data of
 * "queue_status", the "queue_status" object of an auth or status result and of
 * /api/v2/users/@me/status.
 * <p>
 * Keys: game_code, game_type, rank (place in the queue), queue_time (minutes left to wait),
 * p_index (queue kind; 51 is the special queue), queue_error (the queue failed) and
 * lock_detail {width, height} (screen size of the machine kept for the user).
 */
public class DataQueueStatus extends Response {
    public String gameCode;
    public String gameType;
    public int rankNumber;
    public int rankQueueTime;
    public int pIndex;
    public boolean queueError;
    public int w;
    public int h;

    /**
     * A null object leaves every field as it was.
     */
    @Override
    public DataQueueStatus fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        super.fromJson(json);
        gameCode = json.optString("game_code", null);
        gameType = json.optString("game_type", null);
        rankNumber = json.optInt("rank", 0);
        rankQueueTime = json.optInt("queue_time", 0);
        pIndex = json.optInt("p_index", 0);
        queueError = json.optBoolean("queue_error", false);
        JSONObject lockDetail = json.optJSONObject("lock_detail");
        if (lockDetail != null) {
            w = lockDetail.optInt("width", 0);
            h = lockDetail.optInt("height", 0);
        }
        return this;
    }
}
