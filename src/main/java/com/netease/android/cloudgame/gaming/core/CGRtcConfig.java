/*
 * A singleton that decides how EGL and H.265 decoding are used on devices below API 23, by
 * matching the device's CPU and GPU names against comma-separated lists fetched from a settings
 * endpoint. attachLayoutListener calls applyDeviceConfig(true), which derives the four flags from
 * configData if it is present and then starts fetchBlacklist. When the fetch succeeds, the main
 * thread replaces configData and calls applyDeviceConfig(false), which recomputes the flags
 * without fetching again. shouldApply and isEnabled expose the flags to RtcConfig2 users, while
 * configRtc pushes fixed options and a configured bitrate range into the RTC configuration.
 */
package com.netease.android.cloudgame.gaming.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.rtc.utils.CGRenderType;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.CpuIgnoreUtil;
import com.netease.ncg.hex.CustomizeSettingsConfig;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.NoopHttpCallback;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.RtcConfig2;
import com.netease.ncg.hex.RtcLogger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class CGRtcConfig extends RtcConfig2 {

    public static final CGRtcConfig INSTANCE = new CGRtcConfig();

    /**
     * Null until a fetch succeeds. While it is null, applyDeviceConfig leaves the flags at their
     * initial values.
     */
    public CGRtcConfigData configData = null;

    /**
     * Both model names are looked up once, lazily, and kept for later calls.
     */
    public String cpuModel = null;

    public String gpuModel = null;

    // cpu在名单里，启用EGL2.0
    public boolean enableEgl2Cpu = false;

    // cpu在黑名单里，不启用h265解码
    public boolean disableH265 = false;

    // gpu在黑名单里，不启用EGL的h264解码
    public boolean useEglH264 = true;

    // gpu在黑名单里，不启用EGL的h265解码
    public boolean useEglH265 = true;

    /**
     * Build.VERSION_CODES.M is API level 23. At that level and above, the device lists are ignored
     * entirely.
     */
    public final boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final void applyDeviceConfig(boolean fetch) {
        // Returning early here means that on API 23 and above nothing is queried or fetched, and
        // the flags keep their initial values.
        if (isSdkAtLeast23()) {
            return;
        }
        if (gpuModel == null) {
            gpuModel = DevicesUtils.getGpuRenderer(AppHolder.getContext());
        }
        if (cpuModel == null) {
            cpuModel = DevicesUtils.getCpuHardware(AppHolder.getContext());
        }
        NcgLogger.infoObjects("CGRtcConfig", gpuModel, cpuModel);
        if (configData != null) {
            // Only the last character of the uid is matched against disableUid. For example, uid
            // "12345" becomes "5". An empty uid stays empty.
            String uid = PushPersistence.getInstance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                uid = uid.substring(uid.length() - 1);
            }
            // If the fixed channel literal is listed in disableChannel, or the uid suffix is
            // listed in disableUid, all four flags return to their initial values and the device
            // lists are ignored.
            boolean disable = containsValue(configData.getDisableChannel(), "dwrg_mini_mpay")
                    || containsValue(configData.getDisableUid(), uid);
            if (disable) {
                disableH265 = false;
                enableEgl2Cpu = false;
                useEglH264 = true;
                useEglH265 = true;
            } else {
                // Each flag is set by an exact, case-sensitive match on the whole model string.
                // For example, with cpuModel "X" and disableH265Cpu "A,X", disableH265 becomes
                // true.
                disableH265 = containsValue(configData.getDisableH265Cpu(), cpuModel);
                enableEgl2Cpu = containsValue(configData.getEnableEgl2Cpu(), cpuModel);
                useEglH265 = !containsValue(configData.getDisableH265EglGpu(), gpuModel);
                useEglH264 = !containsValue(configData.getDisableH264EglGpu(), gpuModel);
            }
            // The codec cache is refreshed in both branches, but only when configData is present.
            DevicesUtils.updateCodecCache(disableH265);
            NcgLogger.infoObjects("CGRtcConfig", "cpu:" + cpuModel + ",gpu:" + gpuModel + ",disableH265:" + disableH265
                    + ",enableEgl2Cpu:" + enableEgl2Cpu + ",useEglH264:" + useEglH264 + ",useEglH265:" + useEglH265
                    + ",uid:" + uid, "dwrg_mini_mpay");
        }
        // The fetch callback passes false, so applying fetched data does not start another fetch.
        if (fetch) {
            fetchBlacklist();
        }
    }

    /**
     * The match uses equals, so a null value never matches. The list must not be null; the getters
     * of CGRtcConfigData return an empty array instead of null.
     */
    public final boolean containsValue(String[] list, String value) {
        for (String it : list) {
            if (it.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The blacklist payload. Each field holds a comma-separated list, and each getter splits it
     * into an array.
     */
    public static final class CGRtcConfigData extends SimpleHttp.Response {
        @SerializedName("disableH265Cpu")
        public String disableH265Cpu;
        @SerializedName("disableH265EglGpu")
        public String disableH265EglGpu;
        @SerializedName("disableH264EglGpu")
        public String disableH264EglGpu;
        @SerializedName("enableEgl2Cpu")
        public String enableEgl2Cpu;
        @SerializedName("disableChannel")
        public String disableChannel;
        @SerializedName("disableUid")
        public String disableUid;

        /**
         * A null or empty string gives an empty array, which matches nothing. Items are not
         * trimmed, so "A, B" yields "A" and " B".
         */
        public final String[] splitValues(String values) {
            if (values == null || TextUtils.isEmpty(values)) {
                return new String[0];
            }
            return values.split(",");
        }

        public String[] getDisableH265Cpu() {
            return splitValues(disableH265Cpu);
        }

        public String[] getDisableH265EglGpu() {
            return splitValues(disableH265EglGpu);
        }

        public String[] getDisableH264EglGpu() {
            return splitValues(disableH264EglGpu);
        }

        public String[] getEnableEgl2Cpu() {
            return splitValues(enableEgl2Cpu);
        }

        public String[] getDisableChannel() {
            return splitValues(disableChannel);
        }

        public String[] getDisableUid() {
            return splitValues(disableUid);
        }
    }

    public final void fetchBlacklist() {
        if (isSdkAtLeast23()) {
            return;
        }
        // A failed request goes to a no-op callback, which leaves the current configData and flags
        // as they are.
        SimpleHttp.GetRequest<SimpleHttp.Response> req = new SimpleHttp.GetRequest<SimpleHttp.Response>(AppHolder.getAppConfig().resolve("/api/v2/customize-settings/gaming_rtc_android/blacklist")) {
            {
                failureCallback = NoopHttpCallback.instance;
                successListener = this::onBlacklistResult;
            }

            // The body is JSON whose "val" string holds a second JSON document with the lists, for
            // example {"val":"{\"disableH265Cpu\":\"A,B\"}"}.
            public void onBlacklistResult(String val) {
                String disableConfig;
                try {
                    disableConfig = new JSONObject(val).optString("val");
                } catch (JSONException e) {
                    NcgLogger.printThrowableStack(e);
                    return;
                }
                // optString returns an empty string for a missing "val", so a response without it
                // changes nothing.
                if (TextUtils.isEmpty(disableConfig)) {
                    return;
                }

                CGRtcConfigData data;
                try {
                    data = new Gson().fromJson(disableConfig, CGRtcConfigData.class);
                } catch (JsonParseException e) {
                    NcgLogger.printErrorStack("CGRtcConfig", e);
                    return;
                }
                // The raw string is saved under key "val" in the "VideoSinkAdapter" preferences
                // before it is applied.
                AppHolder.getContext()
                        .getSharedPreferences("VideoSinkAdapter", Context.MODE_PRIVATE)
                        .edit()
                        .putString("val", disableConfig)
                        .apply();
                // This callback runs on a pool thread, so configData is swapped and the flags are
                // recomputed on the main handler.
                SimpleHttp.instance.mainHandler.post(() -> {
                    CGRtcConfig.this.configData = data;
                    applyDeviceConfig(false);
                });
            }
        };
        SimpleHttp.instance.executeOnPool(req);
    }

    /**
     * Returns true on API 23 and above or when enableEgl2Cpu is set. Otherwise the result depends
     * on the codec. For example, below API 23 with enableEgl2Cpu false and useEglH265 false,
     * shouldApply(true) returns false, while shouldApply(false) returns useEglH264.
     */
    @Override
    public final boolean shouldApply(boolean isH265) {
        if (isSdkAtLeast23()) {
            return true;
        }
        if (enableEgl2Cpu) {
            return true;
        }
        return isH265 ? useEglH265 : useEglH264;
    }

    @Override
    public final boolean isEnabled() {
        return enableEgl2Cpu;
    }

    /**
     * Registers this object as the RTC holder's callback, so RTC errors reach logError below. It
     * also switches off the RTC API and auxiliary features and copies the pending-texture setting
     * from CpuIgnoreUtil.
     */
    public final void configRtc() {
        RtcLogger.getHolder().callback = this;
        RtcLogger.getConfig().rtcApiEnabled = false;
        RtcLogger.getConfig().auxiliaryEnabled = false;
        RtcConfig2 config = RtcLogger.getConfig();
        NcgLogger.info("P1080Util", "getIsIgnoreHasPendingTexture " + CpuIgnoreUtil.enabled);
        config.ignoreHasPendingTexture = CpuIgnoreUtil.enabled;
        // The flag is true only when the setting is exactly "1". A missing setting gives the empty
        // default, which yields false.
        RtcLogger.getConfig().disableDecoderLowLatency = "1".equals(com.netease.ncg.hex.CustomizeSettingsConfig.INSTANCE.getConfigValue("hardware", "disable_decoder_low_latency", ""));
        RtcLogger.getConfig().renderType = CGRenderType.DEFAULT_RENDER;
        RtcLogger.getOptions().enabled = true;
        // for ZeroPlayoutDelay
        RtcLogger.getOptions().extraFieldTrials = "WebRTC-ZeroPlayoutDelay/min_pacing:10ms,max_decode_queue_size:1/";
        // Expects "min,start,max" in bps, for example "1000000,3000000,8000000". Fewer than three
        // items or a non-number throws, and the catch logs it. The fields are assigned only after
        // all three values parse, so a bad setting leaves the previous bitrates in place.
        String bitrateConfig = CustomizeSettings.instance.getStringOrDefault("gaming_rtc_android", "bitrate_array", "");
        NcgLogger.info("CGRtcConfig", "bitrateConfig: " + bitrateConfig);
        if (!TextUtils.isEmpty(bitrateConfig)) {
            try {
                String[] values = bitrateConfig.split(",");
                int minBitrate = Integer.parseInt(values[0]);
                int currentBitrate = Integer.parseInt(values[1]);
                int maxBitrate = Integer.parseInt(values[2]);
                NcgLogger.info("CGRtcConfig", "configBitrate min:" + minBitrate + "bps, current:" + currentBitrate + "bps, max:" + maxBitrate);
                RtcLogger.getConfig().minBitrate = minBitrate;
                RtcLogger.getConfig().startBitrate = currentBitrate;
                RtcLogger.getConfig().maxBitrate = maxBitrate;
            } catch (Exception e) {
                NcgLogger.printErrorStack("CGRtcConfig", e);
            }
        }
        NcgLogger.infoObjects("configRtcApi:" + RtcLogger.getConfig().rtcApiEnabled + true + RtcLogger.getConfig().renderType);
    }

    /**
     * Errors are logged at info level, with the arguments joined by Arrays.toString.
     */
    @Override
    public void logError(String tag, Object... args) {
        NcgLogger.info(tag, Arrays.toString(args));
    }

    /**
     * Applies the device config through the singleton, with a fetch. Each call adds one more
     * layout listener to the parent.
     */
    public final void attachLayoutListener(View parent) {
        INSTANCE.applyDeviceConfig(true);
        parent.addOnLayoutChangeListener(new LayoutChangeListener());
    }

    /**
     * Copies the parent's latest bounds into BackKeyState's static fields. For example, left 0 and
     * right 1920 give a width of 1920.
     */
    public static final class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            BackKeyState.layoutLeft = left;
            BackKeyState.layoutTop = top;
            BackKeyState.layoutWidth = right - left;
            BackKeyState.layoutHeight = bottom - top;
        }
    }
}
