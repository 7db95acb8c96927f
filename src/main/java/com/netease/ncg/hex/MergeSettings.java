package com.netease.ncg.hex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.android.cloudgame.application.CGApp;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Merged mode: the build that carries the full game itself, marked by the application meta-data
 * "merge_enable". Then the sandbox (va) install is off. Read once until release().
 */
public final class MergeSettings {
    public static Lazy<Boolean> mergeEnabled = newValue();

    private MergeSettings() {
    }

    private static Lazy<Boolean> newValue() {
        return LazyKt.lazy(() -> {
            try {
                ApplicationInfo info = CGApp.getApplicationContext().getPackageManager()
                        .getApplicationInfo(CGApp.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData != null && info.metaData.getBoolean("merge_enable", false);
            } catch (Exception e) {
                Logger2.printErrorStack("MergeSettings", e);
                return false;
            }
        });
    }

    /** Forgets the value read, so the next use reads it again. */
    public static void release() {
        mergeEnabled = newValue();
    }
}
