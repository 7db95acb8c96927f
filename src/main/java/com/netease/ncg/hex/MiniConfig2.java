/*
 * Reads and writes the mini client's switches and strings in one private SharedPreferences file,
 * where every entry is text stored under the key group + "_" + key. The generic getters turn that
 * text into a string, boolean, int or Integer, falling back to a caller-given default when the
 * entry is missing or, for the parsed types, empty or unparsable. The named getters fix the group
 * to "mini" and supply their own key and default. Callers go through the eager singleton INSTANCE,
 * and each call looks the preferences up again.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.utils.MiniUtils;

public final class MiniConfig2 {
    public static final MiniConfig2 INSTANCE;

    static {
        INSTANCE = new MiniConfig2();
    }

    private MiniConfig2(){}

    /**
     * Fetched from CGApp's application on every call, so the application must already exist;
     * Android caches the instance per file name.
     */
    public SharedPreferences getPrefs() {
        return CGApp.getApplication().getSharedPreferences("cg_mini_v1_config", Context.MODE_PRIVATE);
    }

    public boolean isPcControlType() {
        // A missing entry counts as "pc"; any other stored text, even "PC", does not.
        return "pc".equals(getStringOrDefault("mini", "control_type", "pc"));
    }

    /**
     * Returns null when the entry is missing. For example, group "mini" and key "free_model" read
     * the entry "mini_free_model".
     */
    public String getRawString(String group, String key) {
        return getPrefs().getString(group + '_' + key, null);
    }

    /**
     * An entry stored as an empty string is returned as it is; getNonEmptyString below treats it
     * as missing and returns other instead.
     */
    public String getStringOrDefault(String group, String key, String other) {
        String rawString = getPrefs().getString(group + '_' + key, other);
        return rawString != null ? rawString : other;
    }

    public String getNonEmptyString(String group, String key, String other) {
        String rawString = getPrefs().getString(group + '_' + key, other);
        return rawString == null || rawString.length() == 0 ? other : rawString;
    }

    public boolean getBoolean(String group, String key, boolean value) {
        Boolean parsed;
        String rawString = getRawString(group, key);
        // Missing or empty text keeps the default. Boolean.parseBoolean yields true only for
        // "true" in any letter case, so any other non-empty text, such as "1" or "yes", returns
        // false rather than the default.
        if (!TextUtils.isEmpty(rawString)) {
            try {
                parsed = Boolean.parseBoolean(rawString);
            } catch (NumberFormatException e) {
                parsed = null;
            }

            if (parsed != null) {
                return parsed;
            }
        }

        return value;
    }

    public int getInt(String group, String key, int value) {
        Integer integer = getInteger(group, key);
        return integer != null ? integer : value;
    }

    /**
     * Returns null for missing, empty or non-numeric text: "12" gives 12, while "12.0" or " 12"
     * give null.
     */
    public Integer getInteger(String group, String key) {
        String rawString = getRawString(group, key);
        Integer parsed;
        if (!TextUtils.isEmpty(rawString)) {
            try {
                parsed = Integer.parseInt(rawString);
            } catch (NumberFormatException e) {
                parsed = null;
            }
        } else {
            parsed = null;
        }

        return parsed;
    }

    public boolean isAliasEnabled() {
        return getBoolean("mini", "enable_alias", false);
    }

    public boolean isFreeModel() {
        return getBoolean("mini", "free_model", false);
    }

    public void putBoolean(String group, String key, boolean value) {
        // Stores the boolean as the text "true" or "false" so that getBoolean can read it back;
        // apply() writes to disk asynchronously.
        getPrefs().edit().putString(group + '_' + key, String.valueOf(value)).apply();
    }

    public void putString2(String group, String key, String value) {
        // Writes the text as given; per SharedPreferences.Editor, a null value removes the entry.
        getPrefs().edit().putString(group + '_' + key, value).apply();
    }

    public boolean isMPayTimeEnabled() {
        return getBoolean("mini", "m_pay_time_switch", true);
    }

    public static final String getApkPackage() {
        // When the two match switches are not both on, the package name comes from MiniUtils;
        // otherwise it is the stored entry, which defaults to empty.
        return INSTANCE.isMatchConfigMissing() ?
                MiniUtils.getGamePackageName() : INSTANCE.getStringOrDefault("mini", "apk_package", "");
    }

    public boolean isMatchConfigMissing() {
        // True unless both match_app_channel and match_app_key parse as true; a missing switch
        // counts as false.
        return !(getBoolean("mini", "match_app_channel", false)
                && getBoolean("mini", "match_app_key", false));
    }

    public String getApkDownloadUrl() {
        String ML_URL = "https://cdn.example/game_release_force_update.apk";
        // When the match config is missing, the built-in download address is used; otherwise the
        // stored one, or empty when absent.
        return isMatchConfigMissing() ? ML_URL :
                getStringOrDefault("mini", "apk_game_office_url", "");
    }

    public String getQualityRequired() {
        return getNonEmptyString("mini", "quality_required", "low");
    }

    public boolean isAutoImageQuality() {
        Integer autoQuality = getInteger("mini", "auto_image_quality");
        // Only the number 1 enables this; 0, 2, or a missing or unparsable value all give false.
        return autoQuality != null && autoQuality == 1;
    }

    public boolean isCellularIncreaseEnabled() {
        return getInt("mini", "cellular_increase_switch", 0) == 1;
    }

    public boolean isFreeGuidedPayToastEnabled() {
        return getBoolean("mini", "free_guided_pay_toast_switch", false);
    }

    public boolean isMemberGuidedPayToastEnabled() {
        return getBoolean("mini", "member_guided_pay_toast_switch", false);
    }

    public boolean isVipTimeGuidedPayToastEnabled() {
        return getBoolean("mini", "viptime_guided_pay_toast_switch", false);
    }

    public String getGameIcon() {
        return getRawString("mini", "game_icon");
    }

    public String getSmallPlayToast() {
        return getStringOrDefault("mini", "smallplay_toast", "");
    }

    public boolean isBallRestartEnabled() {
        String string = getStringOrDefault("mini", "new_restart_game_switch", "");
        // Looks for "ball" anywhere in the text, so "ball,menu" enables it while an empty or
        // missing value does not.
        return TextUtils.isEmpty(string) ? false : string.contains("ball");
    }

    /** Whether free (non-VIP) users see their own tag in the recharge dialog. */
    public boolean isNonVipFlagEnabled() {
        return getBoolean("mini", "non_vip_flag_switch", false);
    }

    public boolean isVipSubscriptionEnabled() {
        return getBoolean("mini", "vip_subscription_switch", true);
    }

    public boolean meetsFullSpeedDownloadVersion() {
        // An absent or unparsable entry makes the threshold Integer.MAX_VALUE, which no smaller
        // versionCode meets; a stored "100" enables it from versionCode 100 on.
        return CGApp.getAppConfig().versionCode >= getInt("mini", "full_speed_download_android", Integer.MAX_VALUE);
    }

    public String getReconnectSuccessText() {
        return getStringOrDefault("mini", "reconnect_success_text", "");
    }

    public long getLimitAvailableMemory() {
        // Parsed as a long, with 0 for missing, empty or unparsable text.
        String s = getRawString("mini", "limit_available_memory");
        long limit = 0;
        Long parsed;
        if (TextUtils.isEmpty(s)) {
            parsed = null;
        } else {
            try {
                parsed = Long.parseLong(s);
            } catch (NumberFormatException e) {
                parsed = null;
            }
        }
        limit = parsed != null ? parsed.longValue() : limit;
        return limit;
    }

    public boolean isMinPacketLossLimitEnabled() {
        return getBoolean("mini", "min_packet_loss_limit_switch", false);
    }

    public boolean isMinLatencyLimitEnabled() {
        return getBoolean("mini", "min_latency_limit_switch", false);
    }

    public String getWifiConnectSuccessText() {
        return getStringOrDefault("mini", "wifi_connect_success_text", "");
    }

    public interface BooleanCallback {
        void onChanged(boolean value);
    }
}
