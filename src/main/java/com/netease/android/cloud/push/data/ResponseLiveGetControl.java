/*
 * Carries a grant of control over a live room: a gateway address, a live ticket and its lifetime,
 * the video width and height, the room id and a multi-control flag. The ticket's age is measured
 * from now, which is set when the instance is built. isValidTicket compares that age with the
 * lifetime.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseLiveGetControl extends Response {

    public String gatewayUrl;


    public String liveTicket;
    public long ticketValidSeconds;
    /**
     * Construction time in milliseconds, not a value from the message. setNow can move the start
     * of the validity window.
     */
    public long now = System.currentTimeMillis();

    /**
     * Boxed, so they are null until fromJson finds a data object; after that, a missing key gives
     * 0.
     */
    public Integer width;
    public Integer height;

    public String roomId;

    public int multiControlFlag;

    public final String getGatewayUrl() {
        return gatewayUrl;
    }

    public final Integer getHeight() {
        return height;
    }

    public final String getLiveTicket() {
        return liveTicket;
    }

    public final int getMultiControlFlag() {
        return multiControlFlag;
    }

    public final long getNow() {
        return now;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final long getTicketValidSeconds() {
        return ticketValidSeconds;
    }

    public final Integer getWidth() {
        return width;
    }

    public final boolean isValidTicket() {
        // Valid while fewer milliseconds than ticketValidSeconds times 1000 have passed since now.
        // With 60 seconds, a check 59999 ms after construction is true and one at 60000 ms is
        // false. If no data was parsed the lifetime is 0, so this is false.
        return System.currentTimeMillis() - now < ticketValidSeconds * 1000;
    }

    public final void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final void setLiveTicket(String liveTicket) {
        this.liveTicket = liveTicket;
    }

    public final void setMultiControlFlag(int multiControlFlag) {
        this.multiControlFlag = multiControlFlag;
    }

    public final void setNow(long now) {
        this.now = now;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setTicketValidSeconds(long ticketValidSeconds) {
        this.ticketValidSeconds = ticketValidSeconds;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            gatewayUrl = data.optString("gateway_url", "");
            liveTicket = data.optString("live_ticket", "");
            // A missing ticket_valid_seconds gives a 60-second lifetime.
            ticketValidSeconds = data.optLong("ticket_valid_seconds", 60);
            width = data.optInt("width", 0);
            height = data.optInt("height", 0);
            roomId = data.optString("room_id", "");
            multiControlFlag = data.optInt("multi_control_flag", 0);
        }
        return this;
    }


}
