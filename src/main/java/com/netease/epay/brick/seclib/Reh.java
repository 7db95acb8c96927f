/*
 * Process-wide singleton that wraps the sec-lib native debug monitor and environment query. init
 * supplies the application context and preferences used by the crash guard in syncAction. The
 * native side calls back into gCtx for the context and into dm with JSON messages, which reach the
 * registered callback.
 */
package com.netease.epay.brick.seclib;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.ncg.hex.NEApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Reh {

    static {
        // A load failure is only printed. Any later call to a native method then throws
        // UnsatisfiedLinkError.
        try {
            NEApp.loadLibrary("sec-lib");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private DebugCallback debugCallback;
    private Context context;
    private SharedPreferences sharedPrefs;

    private static final String KEY_SDK_VERSION = "key_sdk_version";
    private static final String KEY_EXCEPTION_COUNT = "key_exception_count";
    private static Reh helper = new Reh();

    public static Reh getReh() {
        return helper;
    }

    private Reh() {
    }

    /**
     * Should run before any guarded action. Without it sharedPrefs stays null, the guard is
     * bypassed, and actions always run.
     */
    public void init(Context context){
        this.context = context;
        if (context != null) {
            this.context = context.getApplicationContext();
            this.sharedPrefs = context.getSharedPreferences("epay_reh_sp", Context.MODE_PRIVATE);
        }
    }

    // Skips the action if a previous run for this version did not finish (e.g. crashed in native code)
    private void syncAction(Runnable action){
        synchronized (Reh.class){
            int count = 0;
            if (sharedPrefs != null){
                String sdkVersion = sharedPrefs.getString(KEY_SDK_VERSION, "");
                // Example: the stored version is "" on first use, so the counter goes 0 to 1, the
                // action runs, and it returns to 0. If the process dies mid-action, the counter
                // stays 1 and later calls return at once until the stored version changes.
                if ("1.0.9".equals(sdkVersion)){
                    count = sharedPrefs.getInt(KEY_EXCEPTION_COUNT, 0);
                    if (count > 0){
                        return;
                    }
                }
                SharedPreferences.Editor edit = sharedPrefs.edit();
                if (!"1.0.9".equals(sdkVersion)){
                    edit.putString(KEY_SDK_VERSION, "1.0.9");
                }
                count++;
                edit.putInt(KEY_EXCEPTION_COUNT, count);
                // commit writes synchronously, so the in-progress mark is on disk before native
                // code runs.
                edit.commit();
            }
            // If the action throws, the decrement below is skipped, so the counter stays raised
            // and later actions for this version are skipped.
            action.run();
            if (sharedPrefs != null){
                SharedPreferences.Editor edit = sharedPrefs.edit();
                count--;
                edit.putInt(KEY_EXCEPTION_COUNT, count);
                edit.commit();
            }
        }
    }

    private native void onDm(int timeGap, boolean isExitIfDebugged, boolean isPtraceMySelf, int traceIdThreshold);
    private native void offDm();
    private native String gRei(Throwable ex, String[] propertyNameList);

    /**
     * A null config falls back to defaults. The callback is replaced only by a non-null one. The
     * whole start is skipped when the guard blocks it.
     */
    public void startDebugMonitor(DebugMonitorConfig config){
        if (config == null){
            config = DebugMonitorConfig.defaultConfig();
        }
        final DebugMonitorConfig cfg = config;
        syncAction(new Runnable() {
            @Override
            public void run() {
                if (cfg.callback != null){
                    debugCallback = cfg.callback;
                }
                onDm(cfg.timeGap, cfg.isExitIfDebugged, cfg.selfPtrace, cfg.traceIdThreshold);
            }
        });
    }

    /**
     * Not routed through syncAction, so it runs even when a start was blocked.
     */
    public void stopDebugMonitor(){
        offDm();
    }

    public List<EnvInfo> getEnvInfos(final Throwable ex, final String[] keywords){
        // The one-element array lets the anonymous Runnable replace the result. The caller gets an
        // empty list when the guard skips the action.
        final List<EnvInfo>[] ret = new List[]{new ArrayList<EnvInfo>()};
        syncAction(new Runnable() {
            @Override
            public void run() {
                ret[0] = EnvInfo.toEnvInfoList(gRei(ex, keywords));
            }
        });
        return ret[0];
    }

    // Called from native code
    private Context gCtx(){
        return this.context;
    }

    // Called from native code with a JSON debug message
    private void dm(String message){
        if (message != null){
            try {
                // Messages are dropped when no callback is set, and malformed JSON is only
                // printed.
                if (debugCallback != null){
                    debugCallback.onMessage(EnvInfo.toEnvInfo(new JSONObject(message)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
