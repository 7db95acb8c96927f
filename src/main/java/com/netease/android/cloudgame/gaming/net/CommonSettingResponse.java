/*
 * Holds the game-session settings decoded by Gson from a server response, including input-mode
 * prompts, data-channel parameters, native input-method switches and per-game billing values. A
 * few getters and setters read and change these fields. Key transparency is converted to and from
 * an alpha value, and mouse sensitivity is converted to and from a 0–100 progress scale. equals
 * compares only eight of the fields, leaving out the prompts, pcMouseMode, data-channel and game
 * values.
 */
package com.netease.android.cloudgame.gaming.net;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

public class CommonSettingResponse extends SimpleHttp.Response {

    @SerializedName("allow_halt_backend")
    public boolean allowHaltBackend;

    @SerializedName("mobile_halt_tutorial")
    public String allowHaltBackendPrompt;

    @SerializedName("data_channel_params")
    public DataChannelParams dataChannelParams;

    @SerializedName("enable_data_channel")
    public boolean enableDataChannel;

    @SerializedName("game")
    public Game game;

    @SerializedName("enable_native_ime")
    public boolean enableNativeIme;

    @SerializedName("native_ime_first")
    public boolean nativeImeFirst;

    @SerializedName("vibration_switch")
    public boolean hapticFeedback;

    @SerializedName("key_mode_prompt")
    public String keyModePrompt;

    @SerializedName("pc_key_transparency")
    public int keyTransparency; // 0-100

    @SerializedName("mouse_mode_prompt")
    public String mouseModePrompt;

    @SerializedName("pc_mouse_sensitivity")
    public double mouseSensitivity; // 0.1-2.0

    @SerializedName("key_mode")
    public int pcKeyMode;

    @SerializedName("mouse_mode")
    public int pcMouseMode;

    @SerializedName("show_network")
    public boolean showNetwork;

    public static final class DataChannelParams {
        @SerializedName("ordered")
        public boolean ordered = true;
        /**
         * When these keys are absent from the JSON, the three int parameters keep -1 and ordered
         * keeps true.
         */
        @SerializedName("maxRetransmitTimeMs")
        public int maxRetransmitTimeMs = -1;
        @SerializedName("maxRetransmits")
        public int maxRetransmits = -1;
        @SerializedName("protocol")
        public String protocol = "";
        @SerializedName("id")
        public int channelId = -1;
        @SerializedName("negotiated")
        public boolean negotiated;
    }

    public static final class Game {
        @SerializedName("coins_consume_per_minute")
        public double coinsConsumePerMinute = 1d;
        @SerializedName("can_hang_up")
        public boolean canHangUp = false;
        @SerializedName("target_fps")
        public int targetFps = 30;
    }

    public float getMouseSensitivity() {
        return (float) mouseSensitivity;
    }

    public float getAlpha() {
        // The percentage becomes an alpha value by dividing by 100; for example, keyTransparency
        // 60 gives 0.6f.
        return progress2Alpha(keyTransparency);
    }

    public String getMousePrompt() {
        return mouseModePrompt;
    }

    public String getKeyPrompt() {
        return keyModePrompt;
    }

    public String getAllowHaltPrompt() {
        return allowHaltBackendPrompt;
    }

    public double getCoinsConsumePerMinute() {
        // Falls back to 1 when the game block is missing or its rate is not positive. For example,
        // a rate of 0 or -2 returns 1, and 1.5 returns 1.5.
        return (game != null && game.coinsConsumePerMinute > 0) ? game.coinsConsumePerMinute : 1;
    }

    public boolean isAllowHaltBackend() {
        return allowHaltBackend;
    }

    public boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public int sensitivityProcess() {
        float sensitivity = getMouseSensitivity();
        // Maps the 0.1–2.0 sensitivity range onto 0–100, truncating toward zero. For example, 1.05
        // gives (0.95 / 1.9) × 100 = 50. Values outside the range give results outside 0–100; for
        // example, 0 gives -5.
        return (int) (((sensitivity - 0.1f) / 1.9f) * 100);
    }

    public void setHapticFeedback(boolean newHapticFeedback) {
        this.hapticFeedback = newHapticFeedback;
    }

    public void setMouseSensitivity(int progress) {
        // This is the inverse of sensitivityProcess. Progress 0 gives 0.1, progress 100 gives 2.0,
        // and progress 50 gives 0.95 + 0.1 = 1.05.
        float mouseSensitivity = (progress * 1.9f / 100f) + 0.1f;
        this.mouseSensitivity = mouseSensitivity;
    }

    public void setAllowHangup(boolean checked) {
        allowHaltBackend = checked;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof  CommonSettingResponse)) {
            return false;
        }

        CommonSettingResponse that = (CommonSettingResponse)obj;
        // Double.compare is used so that NaN values count as equal and 0.0 differs from -0.0,
        // unlike the == operator.
        return this.showNetwork == that.showNetwork
                && Double.compare(this.mouseSensitivity, that.mouseSensitivity) == 0
                && this.keyTransparency == that.keyTransparency
                && this.hapticFeedback == that.hapticFeedback
                && this.pcKeyMode == that.pcKeyMode
                && this.enableNativeIme == that.enableNativeIme
                && this.nativeImeFirst == that.nativeImeFirst
                && this.allowHaltBackend == that.allowHaltBackend;
    }

    public static float progress2Alpha(int progress) {
        return progress / 100.f;
    }

    /**
     * Truncates instead of rounding, so 0.599f gives 59.
     */
    public static int alpha2Progress(float alpha) {
        return (int) (alpha * 100);
    }
}
