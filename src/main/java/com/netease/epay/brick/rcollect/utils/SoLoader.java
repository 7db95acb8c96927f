/*
 * Loads the rcollect native library at most once and returns a status code.
 */
package com.netease.epay.brick.rcollect.utils;

import com.netease.ncg.hex.NEApp;

public class SoLoader {
    private static final String LIB_NAME = "rcollect";
    private static boolean isLoaded = false;

    /**
     * Returns 0 when the library is loaded now or was loaded before, and -2 on failure. A failure
     * leaves the flag false, so the next call tries again.
     */
    public static int load() {
        if (!isLoaded) {
            try {
                NEApp.loadLibrary(LIB_NAME);
                isLoaded = true;
            } catch (Throwable e) {
                isLoaded = false;
                LogUtil.e("System.loadLibrary failed", e);
                return -2;
            }
        }
        return 0;
    }
}
