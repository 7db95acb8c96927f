/*
 * Returns the package name of the application context held by CGApp.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

public final class PackageNameUtils {
    public static final String getPackageName2() {
        String packageName = CGApp.getApplicationContext().getPackageName();
        return packageName;
    }
}
