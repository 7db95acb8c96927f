package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.io.Serializable;

/**
 * A queue ticket: the seat kept for a game once the queue is done, with the gateway to connect to,
 * the region, the locked stream size and the screen size it was taken for.
 */
public class TicketResponse extends SimpleHttp.Response {
    @SerializedName("ticket")
    public String ticket;
    @SerializedName("game_code")
    public String gameCode;
    @SerializedName("game_type")
    public String gameType;
    @SerializedName("region")
    public String region;
    @SerializedName("region_name")
    public String regionName;
    @SerializedName("gateway_url")
    public String gatewayUrl;
    @SerializedName("screen")
    public String screen;
    /** Seconds the seat is kept. */
    @SerializedName("expires")
    public int expires;
    @SerializedName("lock_detail")
    public LockDetail lockDetail;
    public int ticketWidth;
    public int ticketHeight;

    /** The stream size the seat is locked to. */
    public static class LockDetail implements Serializable {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }
}
