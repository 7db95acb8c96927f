/*
 * Handles a Java crash by logging the throwable and then merging the parameter maps of the
 * registered providers into one map. The map is then attached as a JSON string under the key info.
 * When the monitor reports the crash SDK missing, the string goes out through sendParams;
 * otherwise it is put into the crash kit's current parameter info.
 */
package com.netease.ncg.hex;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.javacrash.JavaCrashCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CrashMonitorCallback implements JavaCrashCallBack {
    public static final CrashMonitorCallback instance = new CrashMonitorCallback();

    @Override
    public final void crashCallBack(Throwable throwable) {
        Logger2.printErrorStackFormat(
                "CrashMonitor",
                throwable,
                "Crash Found!");
        CrashMonitor monitor = CrashMonitor.INSTANCE;
        HashMap data = new HashMap<>();
        // Holding the shared list's lock stops registrations from changing it mid-iteration. A
        // provider returning null is skipped, and a later provider overwrites an earlier one's
        // value for the same key.
        synchronized (CrashMonitor.listeners) {
            for (ParamsProvider obj : CrashMonitor.listeners) {
                ParamsProvider provider = obj;
                Map<String, Object> params = provider.getParams();
                if (params != null) {
                    data.putAll(params);
                }
            }

        }

        if (monitor.isCrashSdkMissing()) {
            HashMap<String, String> crashParams = new HashMap<>();
            String info = (new JSONObject(data)).toString();
            crashParams.put("info", info);
            monitor.sendParams(crashParams);
        } else {
            // Any failure while reaching the crash kit is swallowed, so the callback itself never
            // throws.
            try {
                NTCrashHunterKit kit = NTCrashHunterKit.sharedKit();
                kit.getmCurrentParamsInfo().putParam("info", (new JSONObject(data)).toString());
            } catch (Throwable ignored) {
            }
        }
    }
}
