package com.netease.android.cloudgame.gaming.net;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Reply of the quit-hang-up request (POST /api/v2/game-hang-up, operate_type 2): how long the
 * last hang-up lasted, in seconds, and whether the user has already been told.
 */
public class MobileHangUpQuitResp extends SimpleHttp.Response {
    @SerializedName("last_hang_up_time")
    public long lastHangUpTime;

    @SerializedName("is_last_read")
    public boolean lastRead;

    public final long getLastHangUpTime() {
        return lastHangUpTime;
    }

    public final boolean isLastRead() {
        return lastRead;
    }
}
