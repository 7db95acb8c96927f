// Stand-in for the wallet SDK risk-collect module's LogUtil.
package com.netease.epay.brick.rcollect.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg, Throwable e) {
        Log.e("EpayRCollect", msg, e);
    }
}
