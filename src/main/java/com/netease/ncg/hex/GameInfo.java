package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.TrialGameRemainResp;

/**
 * A game's details, as the games API returns them (GET /api/v1|v2/games/{code}); it is also
 * posted on the bus when loaded. trialRemainResp is filled in on the client.
 */
public class GameInfo extends SimpleHttp.Response {
    @SerializedName("game_code")
    public String gameCode;
    @SerializedName("stopped")
    public boolean stopped;
    @SerializedName("support_mic")
    public boolean supportsMic;
    @SerializedName("shake_enabled")
    public boolean shakeEnabled;
    @SerializedName("clipboard_enabled")
    public boolean clipboardEnabled;
    @SerializedName("fullscreen_mode")
    public boolean fullscreenMode;
    @SerializedName("fullscreen_option")
    public boolean fullscreenOption;
    @SerializedName("attach_overlay")
    public boolean attachOverlay;
    @SerializedName("overlay_content")
    public String overlayContent;
    @SerializedName("coins_consume")
    public int coinsConsume;
    @SerializedName("original_coins_consume")
    public int originalCoinsConsume;
    @SerializedName("free_time")
    public FreeTime freeTime;
    @SerializedName("trial_remain")
    public TrialGameRemainResp trialRemain;
    @SerializedName("config")
    public Config config;

    public transient TrialGameRemainResp trialRemainResp;

    /** The game's free period, in the server's time unit. */
    public static class FreeTime {
        @SerializedName("begin_time")
        public long beginTime;
        @SerializedName("end_time")
        public long endTime;
    }

    /** Per-game switches; enabled lets the quality menu change the quality. */
    public static class Config {
        @SerializedName("enabled")
        public boolean enabled;
    }
}
