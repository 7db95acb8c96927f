/*
 * Requests the content length of the remote APK download URL. When the mini download_office_switch
 * flag is on, it also fetches the judge_low_performance_phone setting.
 */
package com.netease.android.cloudgame.mini

import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.network.ContentLengthCache
import com.netease.ncg.hex.RemoteConfig

object PreloadTask : Runnable {
    override fun run() {
        val apkDownloadUrl = RemoteConfig.getApkDownloadUrl()
        ContentLengthCache.fetchContentLength(apkDownloadUrl)

        // The flag defaults to false, so the setting fetch is skipped when the config lacks it.
        if (RemoteConfig.getBoolean("mini", "download_office_switch", false)) {
            CustomizeSettings.fetchSetting("judge_low_performance_phone", "dwrg_mini_mpay", true)
        }
    }
}
