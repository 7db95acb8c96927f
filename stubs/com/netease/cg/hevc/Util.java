// Stand-in for the super-resolution library's Util logging (not served by any registry): lines go
// to the Logger set by setLogImpl, which hands them on to android.util.Log.
package com.netease.cg.hevc;

import android.util.Log;

public final class Util {
    private static volatile Logger logImpl = new Logger() {
    };

    private Util() {
    }

    public interface Logger {
        default void d(String msg) {
            Log.d("SR", msg);
        }
    }

    public static void setLogImpl(Logger logger) {
        logImpl = logger != null ? logger : new Logger() {
        };
    }

    public static void logD(String msg) {
        logImpl.d(msg);
    }
}
