package com.netease.android.cloudgame.gaming.net;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Reply of GET /api/v2/game-hang-up?game_code=...: the play time left in seconds, the hang-up
 * minutes the game asks for, and the condition type (3: a minimum time left is required).
 */
public class MobileHangUpTimeResp extends SimpleHttp.Response {
    @SerializedName("left_time")
    public long leftTime;

    @SerializedName("game_hang_up_time")
    public int gameHangUpTime;

    @SerializedName("condition_type")
    public int conditionType;
}
