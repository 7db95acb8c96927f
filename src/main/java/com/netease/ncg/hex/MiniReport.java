package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

/**
 * Reports about the mini app itself.
 */
public final class MiniReport {

    private MiniReport() {
    }

    /** Reports this app's version name and code as "mini_version". */
    public static void reportMiniVersion() {
        AppConfig config = CGApp.getAppConfig();
        ((ReporterImpl) AppServices.getReporter()).reportWithParams("mini_version",
                "version", config.version, "version_code", config.versionCode);
    }
}
