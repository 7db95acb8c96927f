// Stand-in for the wallet SDK's device info collector: model, screen, CPU and storage.
package com.netease.epay.brick.dfs.environment;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoHelper {
    public static JSONObject getHardwareInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("device", Build.DEVICE);
            json.put("board", Build.BOARD);
            json.put("w", dm.widthPixels);
            json.put("h", dm.heightPixels);
            json.put("dpi", dm.densityDpi);
        } catch (Exception e) {
            // partial info
        }
        return json;
    }

    public static JSONObject getCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("abis", new JSONArray(Build.SUPPORTED_ABIS));
            json.put("cores", Runtime.getRuntime().availableProcessors());
            json.put("hardware", Build.HARDWARE);
        } catch (Exception e) {
            // partial info
        }
        return json;
    }

    public static JSONObject getStorageInfo() {
        JSONObject json = new JSONObject();
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            json.put("total", fs.getTotalBytes());
            json.put("free", fs.getAvailableBytes());
            json.put("mem", Runtime.getRuntime().maxMemory());
        } catch (Exception e) {
            // partial info
        }
        return json;
    }
}
