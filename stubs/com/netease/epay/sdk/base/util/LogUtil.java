// Stand-in for the wallet SDK's LogUtil: writes to android.util.Log.
package com.netease.epay.sdk.base.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
