// Stand-in for the wallet SDK's system info collector: settings, OS build and network type.
package com.netease.epay.brick.dfs.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class SystemHelper {
    public static JSONObject getCfgInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("locale", Locale.getDefault().toString());
            json.put("tz", TimeZone.getDefault().getID());
            json.put("font", context.getResources().getConfiguration().fontScale);
        } catch (Exception e) {
            // partial info
        }
        return json;
    }

    public static JSONObject getSysInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("release", Build.VERSION.RELEASE);
            json.put("fingerprint", Build.FINGERPRINT);
            json.put("display", Build.DISPLAY);
        } catch (Exception e) {
            // partial info
        }
        return json;
    }

    public static JSONObject getNetInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
            String type = "none";
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = "wifi";
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = "cellular";
                } else {
                    type = "other";
                }
            }
            json.put("type", type);
        } catch (Exception e) {
            // partial info
        }
        return json;
    }
}
