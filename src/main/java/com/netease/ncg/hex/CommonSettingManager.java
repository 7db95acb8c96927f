/*
 * Holds the common settings for a gaming session. They start from the "gaming_common" preferences,
 * are replaced by the server's response when fetched, and are written back on save. fetchSettings
 * asks the server only while nothing has loaded. On success or failure it marks the settings
 * loaded, applies the per-game network-display rule, calls the callback and posts a SettingHolder
 * on the global event bus. checkNetworkDisplay may switch showNetwork on for listed games, and
 * saveSettings keeps that switched-on value out of storage. Static helpers read and write the
 * stored quality, the fps flag and the auto-quality flag in the same preferences.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class CommonSettingManager {
    @NonNull
    public CommonSettingResponse settings =
            new CommonSettingResponse();

    /**
     * Set when a fetch ends, whether it succeeded or failed; after that, fetchSettings answers
     * from memory without a request.
     */
    public boolean loaded = false;

    /**
     * Becomes true once the user changes the network display through setShowNetwork. Nothing here
     * resets it, and it stops checkNetworkDisplay from forcing the display.
     */
    public boolean fromUser = false;

    /**
     * Marks that checkNetworkDisplay switched showNetwork on, so saveSettings stores false for it
     * instead.
     */
    public boolean showNetworkPending = false;

    /** The settings request on its way, until cancel drops it. */
    @Nullable
    public SimpleHttp.Request2<?> pendingRequest;

    /**
     * Event posted on the global bus after each fetch ends, carrying the settings current at that
     * moment.
     */
    public static final class SettingHolder {
        @NonNull
        public final CommonSettingResponse setting;

        public SettingHolder(@NonNull CommonSettingResponse setting) {
            this.setting = setting;
        }
    }

    public interface SettingCallback {
        void onLoaded(CommonSettingResponse settings);
    }

    /**
     * Defaults apply when a key is absent: sensitivity 1, transparency 50, haptics on, key and
     * mouse modes 0.
     */
    public CommonSettingManager() {
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common",
                        Context.MODE_PRIVATE);
        settings.showNetwork = preferences.getBoolean("show_network", false);
        settings.mouseSensitivity =
                preferences.getFloat("pc_mouse_sensitivity", 1f);
        settings.keyTransparency =
                preferences.getInt("pc_key_transparency", 50);
        settings.hapticFeedback =
                preferences.getBoolean("vibration_switch", true);
        settings.pcKeyMode =
                preferences.getInt("key_mode", 0);
        settings.pcMouseMode =
                preferences.getInt("mouse_mode", 0);
    }

    /** Drops the settings request on its way; its callback is then never called. */
    public final void cancel() {
        if (pendingRequest != null) {
            pendingRequest.cancelled = true;
            pendingRequest = null;
        }
    }

    /**
     * Reads true until clearFirstSetFpsManual has stored false.
     */
    public static boolean isFirstSetFpsManual() {
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        return preferences.getBoolean("first_set_fps_manual", true);
    }

    public static void setQuality(String quality) {
        // A null or empty quality keeps the stored value.
        if (TextUtils.isEmpty(quality)) {
            return;
        }
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        preferences.edit().putString("QUALITY", quality).apply();
    }

    public static void clearFirstSetFpsManual() {
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("first_set_fps_manual", false).apply();
    }

    public static void setQualityAuto(boolean auto) {
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("quality_auto", auto).apply();
    }

    /**
     * Picks the quality to use. The server quality is used (or "high" when it is empty) if
     * speedLevel differs from the level stored by the previous call. Otherwise the stored QUALITY
     * wins, unless that value is empty, or the server quality is "low" while speed-test tips are
     * on. Example: stored level 2 and a call with 3 gives the server value and stores 3. A next
     * call with 3 then gives the stored QUALITY.
     */
    @NonNull
    public static String resolveQuality(String quality, int speedLevel) {
        String finalRes = TextUtils.isEmpty(quality) ? "high" : quality;
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        SharedPreferences commonPrefs =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        int lastLevel = commonPrefs.getInt("last_height", 0);
        // Stores the new level before comparing, so the next call compares against this one.
        commonPrefs.edit().putInt("last_height", speedLevel).apply();
        if (speedLevel != lastLevel) {
            return finalRes;
        }
        // Falls back to the server quality when no quality is stored.
        String localRes = preferences.getString("QUALITY", finalRes);
        if (TextUtils.isEmpty(localRes)
                || ("low".equals(finalRes) && MiniConfig.instance.isSpeedTestTipsEnabled())) {
            return finalRes;
        }
        return localRes;
    }

    public final void fetchSettings(@Nullable GamingRuntime gamingSession,
                                    @NonNull SettingCallback callback) {
        // Sends a request only when nothing has loaded yet and a session with a current request
        // exists. In every other case the else branch returns the settings held now, which may be
        // the preference values.
        if (!loaded && gamingSession != null && gamingSession.getCurrentRequest() != null) {
            RuntimeRequest request =
                    gamingSession.getCurrentRequest();
            SimpleHttp.GetRequest<CommonSettingResponse> settingRequest =
                    new SimpleHttp.GetRequest<CommonSettingResponse>(StringUtils.formatWithBuilder(
                            "/api/v2/users/@me/games/%s/common_settingV2",
                            new Object[]{request.gameCode},
                            StringUtils.newBuilder().append(RuntimeEnv.config.apiUrl))) {
                        {
                            params.put("ratio", request.getCommonRatio());
                            // On failure the preference values stay in use. loaded still becomes
                            // true, so later calls do not retry.
                            failureCallback = (code, message) -> {
                                loaded = true;
                                checkNetworkDisplay(CommonSettingManager.this, request.gameCode);
                                callback.onLoaded(settings);
                                ((EventBusImpl) EventBusForKt.globalEventBus).post(new SettingHolder(settings));
                            };
                            successCallback = commonSettingResponse -> {
                                // The response replaces the whole settings object, dropping the
                                // values read from preferences.
                                settings = (CommonSettingResponse) commonSettingResponse;
                                loaded = true;
                                checkNetworkDisplay(CommonSettingManager.this, request.gameCode);
                                callback.onLoaded(settings);
                                ((EventBusImpl) EventBusForKt.globalEventBus).post(new SettingHolder(settings));
                            };
                        }
                    };
            // Kept so that cancel can mark this request cancelled.
            pendingRequest = settingRequest;
            SimpleHttp.instance.executeOnPool(settingRequest);
        } else {
            callback.onLoaded(settings);
        }
    }

    public static void checkNetworkDisplay(CommonSettingManager manager, String gameCode){
        // Acts only when the user has not chosen and the display is off. It turns the display on,
        // marked as pending, when the game code appears in the configured list.
        if(!manager.fromUser && !manager.settings.showNetwork){
            CustomizeSettingsConfig2 config = CustomizeSettingsConfig2.INSTANCE;
            boolean special = false;
            if (gameCode != null && gameCode.length() != 0) {
                String str = config.getString("special_gamecode", "netinfo_display");
                if (str != null) {
                    // the list may be separated by ASCII or full-width commas
                    special = StringUtils.split(str, new String[]{",", "\uff0c"}, false, 0, 6).contains(gameCode);
                }
            }
            if (special) {
                manager.settings.showNetwork = true;
                manager.showNetworkPending = true;
            }
        }
    }

    public final void saveSettings() {
        // showNetwork is switched off only while the values are written, and restored afterwards.
        boolean removeShowNetwork = !fromUser && showNetworkPending && settings.showNetwork;
        if (removeShowNetwork) {
            settings.showNetwork = false;
        }
        CommonSettingResponse commonSettingResponse = settings;
        if (commonSettingResponse != null) {
            SharedPreferences.Editor editor = AppHolder.getContext()
                    .getSharedPreferences("gaming_common", Context.MODE_PRIVATE).edit();
            editor.putBoolean("show_network", commonSettingResponse.showNetwork);
            editor.putFloat("pc_mouse_sensitivity",
                    (float) commonSettingResponse.mouseSensitivity);
            editor.putInt("key_mode", commonSettingResponse.pcKeyMode);
            editor.putBoolean("vibration_switch", commonSettingResponse.hapticFeedback);
            editor.putInt("pc_key_transparency", commonSettingResponse.keyTransparency);
            editor.putInt("mouse_mode", commonSettingResponse.pcMouseMode);
            editor.apply();
        }
        if (removeShowNetwork) {
            // Restores the forced value so the running session keeps showing network info.
            settings.showNetwork = true;
        }
    }

    /**
     * Always changes the value in memory. Only a user change records that choice and sends
     * show_network to the server, and only when a session request exists.
     */
    public final void setShowNetwork(@Nullable GamingRuntime gamingSession, boolean showNetwork,
                                     boolean fromUser) {
        settings.showNetwork = showNetwork;
        if (fromUser) {
            this.fromUser = true;
            Boolean valueOf = showNetwork;
            if (gamingSession != null && gamingSession.getCurrentRequest() != null) {
                RuntimeRequest gamingRequest =
                        gamingSession.getCurrentRequest();
                SimpleHttp.instance.executeOnPool(new CommonSettingRequest(this,
                        StringUtils.formatWithBuilder("/api/v2/users/@me/games/%s/common_setting",
                                new Object[]{gamingRequest.gameCode},
                                StringUtils.newBuilder().append(RuntimeEnv.config.apiUrl)),
                        "show_network", valueOf));
            }
        }
    }

    public static void checkBluRayRights(boolean hasRights) {
        SharedPreferences preferences =
                AppHolder.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE);
        // A stored blu-ray quality without rights is changed to "high"; other qualities are kept.
        if ("bluray".equals(preferences.getString("QUALITY", "")) && !hasRights) {
            Logger2.warn("CommonSetting", "no blu-ray rights, change local quality to high ");
            setQuality("high");
        }
    }

}
