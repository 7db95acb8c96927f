// Stand-in for the crash-hunter SDK's NTCrashHunterKit (not served by any registry). Once the
// user agreement is passed it catches uncaught Java exceptions: the JavaCrashCallBack runs first,
// then the crash and the current params go to android.util.Log, then the previous handler runs.
// No crash server is reachable, so nothing is uploaded.
package com.netease.androidcrashhandler;

import android.util.Log;

import com.netease.androidcrashhandler.javacrash.JavaCrashCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NTCrashHunterKit {
    private static final String TAG = "NTCrashHunterKit";
    private static final NTCrashHunterKit KIT = new NTCrashHunterKit();

    private final ParamsInfo mCurrentParamsInfo = new ParamsInfo();
    private volatile JavaCrashCallBack javaCrashCallBack;
    private boolean agreed;

    /** Extra key/value pairs recorded with a crash. */
    public static final class ParamsInfo {
        private final Map<String, String> params = new LinkedHashMap<>();

        public synchronized void putParam(String key, String value) {
            params.put(key, value);
        }

        synchronized Map<String, String> snapshot() {
            return new LinkedHashMap<>(params);
        }
    }

    private NTCrashHunterKit() {
    }

    public static NTCrashHunterKit sharedKit() {
        return KIT;
    }

    public ParamsInfo getmCurrentParamsInfo() {
        return mCurrentParamsInfo;
    }

    public void setJavaCrashCallBack(JavaCrashCallBack callBack) {
        this.javaCrashCallBack = callBack;
    }

    /** Crash catching starts only after this; later calls do nothing. */
    public synchronized void throughUserAgreement() {
        if (agreed) {
            return;
        }
        agreed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    JavaCrashCallBack callBack = javaCrashCallBack;
                    if (callBack != null) {
                        callBack.crashCallBack(throwable);
                    }
                    Log.e(TAG, "crash on " + thread.getName() + ", params " + mCurrentParamsInfo.snapshot(), throwable);
                } catch (Throwable ignored) {
                    // recording must not hide the crash
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
