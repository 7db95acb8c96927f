package com.netease.ncg.hex;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * State of a game package merged into this (mini) package. isMiniPackage is set by the merge code
 * while the merged game runs in this process; its activities are then kept in landscape, which is
 * re-applied after configuration changes (ActivityLifecycleTracker).
 */
public final class MiniPackageHelper {
    public static volatile boolean isMiniPackage;

    private MiniPackageHelper() {
    }

    public static void adjustActivity(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            NcgLogger.info("NEApp", "adjust orientation of " + activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
