// Stand-in for the wallet SDK's ExceptionUtil: logs exceptions and error reports locally (there is
// no crash-report service here).
package com.netease.epay.sdk.base.util;

import android.util.Log;

public class ExceptionUtil {
    private static final String TAG = "EpaySdk";

    public static void printException(Throwable e, String code) {
        Log.w(TAG, "exception" + (code != null ? " [" + code + "]" : ""), e);
    }

    public static void handleException(Throwable e, String code) {
        Log.e(TAG, "handled exception [" + code + "]", e);
    }

    /** Reports an error code; kept in the log only. */
    public static void uploadSentry(String code) {
        Log.w(TAG, "report " + code);
    }
}
