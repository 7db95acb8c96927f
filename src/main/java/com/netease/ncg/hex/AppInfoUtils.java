/*
 * Static helpers for app information. Version code and name come from the CGApp config, and the
 * display name is cached from them. The channel comes from manifest metadata, and the base version
 * is the version name cut at '@'. Other helpers check whether the WeChat package is installed and
 * truncate text.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;

public class AppInfoUtils {
    public static String cachedAppName;

    public static int getVersionCode() {
        return CGApp.getAppConfig().versionCode;
    }

    public static String getVersionName() {
        return CGApp.getAppConfig().versionName;
    }

    public static boolean isWeChatInstalled() {
        Context context = CGApp.getApplication();
        boolean hasWeChat = true;
        // getPackageInfo throws when the package is absent, and any exception counts as not
        // installed.
        try {
            context.getPackageManager().getPackageInfo(
                    "com.tencent.mm", 0);
        } catch (Exception e) {
            hasWeChat = false;
        }
        return hasWeChat;
    }

    /**
     * For example, truncate("abcdef", 3) returns "abc...". Strings no longer than maxLength, or of
     * length 0 or 1, come back unchanged. A null str throws.
     */
    public static String truncate(String str, int maxLength) {
        if (str.length() > 1 && str.length() > maxLength) {
            return str.substring(0, maxLength) + "...";
        }
        return str;
    }

    /**
     * The context is unused. The value is built once and cached in a static field, e.g.
     * versionName "2.1" and versionCode 210 give "2.1(210)".
     */
    public static String getAppDisplayName(@Nullable Context context) {
        if (cachedAppName == null) {
            cachedAppName = getVersionName() + "(" + getVersionCode() + ")";
        }
        return cachedAppName;
    }

    /**
     * Returns "" when the metadata or the NCG_CHANNEL key is missing, or when the lookup throws;
     * the throwable is logged.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String channel = null;
                channel = appInfo.metaData.getString("NCG_CHANNEL");
                if (channel != null) {
                    return channel;
                }
            }
        } catch (Throwable throwable) {
            NcgLogger.printThrowableStack(throwable);
        }
        return "";
    }

    /**
     * For example, "3.0@beta" gives "3.0", a name without '@' is returned whole, and a null
     * version name gives "". The context is unused.
     */
    public static String getBaseVersionName(Context context) {
        String appVer = getVersionName();
        if (appVer == null) {
            return "";
        }
        try {
            String basever = "";
            int idx = appVer.indexOf('@');
            if (idx == -1) {
                basever = appVer;
            } else {
                basever = appVer.substring(0, idx);
            }
            return basever;
        } catch (Throwable throwable) {
            return "";
        }
    }
}
