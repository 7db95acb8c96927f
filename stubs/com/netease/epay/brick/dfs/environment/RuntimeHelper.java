// Stand-in for the wallet SDK's runtime info collector: process start and uptime.
package com.netease.epay.brick.dfs.environment;

import android.os.Process;
import android.os.SystemClock;

import org.json.JSONObject;

public class RuntimeHelper {
    private static long registeredAt;

    public static void register() {
        registeredAt = System.currentTimeMillis();
    }

    public static JSONObject getRuntimeInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", Process.myPid());
            json.put("boot", SystemClock.elapsedRealtime());
            json.put("reg", registeredAt);
            json.put("now", System.currentTimeMillis());
        } catch (Exception e) {
            // partial info
        }
        return json;
    }
}
