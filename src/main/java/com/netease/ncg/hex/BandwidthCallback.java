/*
 * Handles the result of a bandwidth probe for a game launcher. On a successful measurement it
 * records the bit rate on the launcher and saves bytes per second, the test time and a network
 * label to SpeedTestStore preferences. It also picks the mobile or PC speed response according to
 * isPrimary. Whatever the probe outcome, it then reports success or error to the ActionDispatcher
 * based on the launcher's current speed response.
 */
package com.netease.ncg.hex;

import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher.DefaultLauncher;
import com.netease.android.cloudgame.gaming.net.SpeedResponse;

public class BandwidthCallback implements BandwidthListener {
    public final DefaultLauncher.BandwidthProbe launcherCallback;
    public final boolean isPrimary;
    public final ActionDispatcher resultCallback;

    public BandwidthCallback(DefaultLauncher.BandwidthProbe launcherCallback, boolean isPrimary, ActionDispatcher resultCallback) {
        this.launcherCallback = launcherCallback;
        this.isPrimary = isPrimary;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onBandwidthResult(@NonNull String path, long bps, @Nullable Exception e) {
        // The launcher is marked live and its lifecycle registered on every result, including
        // failed probes.
        launcherCallback.outer.destroyed = false;
        launcherCallback.outer.registerLifecycle();
        if (!TextUtils.isEmpty(path) && e == null) {
            NcgLogger.info("GameLauncher", "detectBandWidth, url: " + path + ", bps: " + bps);
            launcherCallback.outer.bitsPerSecond = bps;
            // The stored value is in bytes per second, so 80,000,000 bps is saved as 10,000,000.
            long bandwidth = bps / 8;
            SharedPreferences.Editor editSP = SpeedTestStore.prefs.edit().putLong("bandwidth", bandwidth).putLong("test_time", System.currentTimeMillis());
            NetworkInfo info = NetworkHelper.INSTANCE.getNetworkInfo();
            String netWork = "";
            if (info != null) {
                // The label takes the form type[subtype], for example MOBILE[LTE], and a null part
                // becomes an empty string.
                netWork = String.format("%s[%s]", info.getTypeName() == null ? "" : info.getTypeName(), info.getSubtypeName() == null ? "" : info.getSubtypeName());
            }
            editSP.putString("network", netWork).apply();
            launcherCallback.outer.speedResponse = isPrimary ? launcherCallback.outer.mobileSpeed : launcherCallback.outer.pcSpeed;
            if (launcherCallback.outer.speedResponse != null) {
                launcherCallback.outer.speedResponse.bps = launcherCallback.outer.bitsPerSecond;
            }

            SpeedTestStore.saveResult(launcherCallback.outer.speedResponse);
        }

        SpeedResponse speedResponse = launcherCallback.outer.speedResponse;
        // After a failed probe the earlier speedResponse is reused. Success needs a response whose
        // quality supports gaming or whose minBandwidthLimitSwitch is set.
        if (speedResponse != null && (speedResponse.isNetworkQualitySupportGaming() || launcherCallback.outer.speedResponse.minBandwidthLimitSwitch)) {
            resultCallback.onSuccess(null);
        } else {
            resultCallback.onError(new BandwidthResult(false, bps));
        }
    }
}
