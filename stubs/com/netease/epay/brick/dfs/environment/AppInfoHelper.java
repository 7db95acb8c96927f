// Stand-in for the wallet SDK's app info collector: package, version and install times.
package com.netease.epay.brick.dfs.environment;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public class AppInfoHelper {
    public static JSONObject getAppInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("pkg", info.packageName);
            json.put("vn", info.versionName);
            json.put("vc", info.getLongVersionCode());
            json.put("fit", info.firstInstallTime);
            json.put("lut", info.lastUpdateTime);
        } catch (Exception e) {
            // package info unavailable
        }
        return json;
    }
}
