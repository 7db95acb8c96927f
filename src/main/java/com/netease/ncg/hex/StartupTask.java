/*
 * Shared startup job that looks up the content length of the configured APK download URL. When the
 * mini download_office_switch flag is on, it also fetches the judge_low_performance_phone setting,
 * with a PrefStoringCallback for the result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.network.ContentLengthCache;

public final class StartupTask implements Runnable {
    public static final StartupTask INSTANCE = new StartupTask();

    @Override
    public final void run() {
        String downloadUrl = MiniConfig2.INSTANCE.getApkDownloadUrl();
        ContentLengthCache.fetchContentLength(downloadUrl);
        if (MiniConfig2.INSTANCE.getBoolean("mini", "download_office_switch", false)) {
            CustomizeSettings.INSTANCE.fetchSetting("judge_low_performance_phone", "dwrg_mini_mpay", true, new PrefStoringCallback("judge_low_performance_phone", "dwrg_mini_mpay", null), null);
        }
    }
}
