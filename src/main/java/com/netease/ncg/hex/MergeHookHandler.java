package com.netease.ncg.hex;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Hook run for every created activity (ActivityLifecycleTracker). While a merged game runs
 * (MiniPackageHelper.isMiniPackage) and its native library directory is known, the package manager
 * is hooked once (PackageManagerHook), so the activities it describes load their libraries from
 * that directory. Otherwise nothing is done.
 */
public final class MergeHookHandler {
    /** The merged game's native library directory, set by the merge code. */
    public static volatile String mergedLibDir;
    public static volatile boolean hooked;

    private MergeHookHandler() {
    }

    public static synchronized void hook(Activity activity) {
        if (hooked || !MiniPackageHelper.isMiniPackage || TextUtils.isEmpty(mergedLibDir)) {
            return;
        }
        try {
            PackageManagerHook.hookPackageManager(activity.getApplicationContext(), mergedLibDir);
            hooked = true;
            NcgLogger.info("NEApp", "hook package manager, lib dir " + mergedLibDir);
        } catch (Exception e) {
            NcgLogger.printErrorStack("NEApp", e);
        }
    }
}
