package com.netease.ncg.hex;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The game's micro config (GET /api/v1|v2/micro_configs with game_id, app_channel and app_key):
 * the launch page's backgrounds and disclaimers, the full version's package, and the login tips
 * the game page shows.
 */
public class GiftLoginResponse extends SimpleHttp.Response {
    @SerializedName("phone_bg")
    public String phoneBg;
    @SerializedName("pad_bg")
    public String padBg;
    @SerializedName("top_disclaimer")
    public String topDisclaimer;
    @SerializedName("bottom_disclaimer")
    public String bottomDisclaimer;
    /** The full version's package; when it is installed the player is offered to switch. */
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("release_game")
    public boolean releaseGame;
    @SerializedName("new_user_login_text")
    public String newUserLoginText;
    @SerializedName("new_user_login_toast_expire_ts")
    public Integer newUserLoginToastExpireTs;
    @SerializedName("daily_login_text")
    public String dailyLoginText;
    @SerializedName("daily_login_toast_start_ts")
    public Integer dailyLoginToastStartTs;
    @SerializedName("daily_login_toast_end_ts")
    public Integer dailyLoginToastEndTs;

    public boolean hasPhoneBackground() {
        return !TextUtils.isEmpty(phoneBg);
    }

    public boolean hasPadBackground() {
        return !TextUtils.isEmpty(padBg);
    }
}
