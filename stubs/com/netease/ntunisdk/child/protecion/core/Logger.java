// Stand-in for the anti-addiction SDK's Logger (not served by any registry): debug lines go to
// android.util.Log only after setDebug(true).
package com.netease.ntunisdk.child.protecion.core;

import android.util.Log;

public final class Logger {
    private static final String TAG = "ChildProtection";
    private static volatile boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
