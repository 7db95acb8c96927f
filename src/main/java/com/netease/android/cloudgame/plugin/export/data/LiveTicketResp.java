package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * A fresh ticket for watching a live room.
 */
public class LiveTicketResp extends SimpleHttp.Response {
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("live_ticket")
    public String liveTicket;

    public final String getRoomId() {
        return roomId;
    }

    public final String getLiveTicket() {
        return liveTicket;
    }
}
