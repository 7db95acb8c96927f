package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A ticket for a queued game: the seat the server keeps for the user once the queue is done. It is
 * parsed from the ticket object itself, as the server sends it in "queue_success" (its data), in
 * the "ticket" and "ticket_tips" objects of an auth or status result, and in the "ticket" object of
 * /api/v2/users/@me/status.
 * <p>
 * Keys: ticket, game_code, game_type, region, region_name, gateway_url, screen, p_index,
 * lock_detail {width, height}, expires (seconds the seat is kept, counted from when the message was
 * received) and current (the device clock in seconds when the message was received; "queue_success"
 * stamps it, otherwise parsing does).
 */
public class DataTicket extends Response {
    public String ticket;
    public String gameCode;
    public String gameType;
    public String region;
    public String regionName;
    public String gatewayUrl;
    public String screen;
    public int expires;
    public long current;
    public int pIndex;
    public int lockWidth;
    public int lockHeight;

    /**
     * A null object leaves every field as it was.
     */
    @Override
    public DataTicket fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        super.fromJson(json);
        ticket = json.optString("ticket", null);
        gameCode = json.optString("game_code", null);
        gameType = json.optString("game_type", null);
        region = json.optString("region", null);
        regionName = json.optString("region_name", null);
        gatewayUrl = json.optString("gateway_url", null);
        screen = json.optString("screen", null);
        expires = json.optInt("expires", 0);
        current = json.optLong("current", System.currentTimeMillis() / 1000);
        pIndex = json.optInt("p_index", 0);
        JSONObject lockDetail = json.optJSONObject("lock_detail");
        if (lockDetail != null) {
            lockWidth = lockDetail.optInt("width", 0);
            lockHeight = lockDetail.optInt("height", 0);
        }
        return this;
    }

    /**
     * Seconds until the seat is given up: expires minus the seconds passed since the message was
     * received. For example expires 90, received 30 s ago, gives 60. Zero or below means expired.
     */
    public final long timeSecondsLeft() {
        return current + expires - System.currentTimeMillis() / 1000;
    }

    /**
     * A ticket names both the ticket and the game it was issued for.
     */
    public final boolean isValidTicket() {
        return !TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(gameCode);
    }

    /**
     * Worth telling the user only while the seat is still kept.
     */
    public final boolean shouldNotify() {
        return timeSecondsLeft() > 0;
    }
}
