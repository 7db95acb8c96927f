/*
 * Static wrappers over Tools; the static block loads the "tools" native library when the class is
 * first initialized, so it is loaded before any wrapper runs.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.Tools;

public final class NativeTools {
    static {
        System.loadLibrary("tools");
    }

    public static String decodeString(String str) {
        return Tools.decode(str);
    }

    public static String encodeString(String str) {
        return Tools.encode(str);
    }

    public static void initTools(String str) {
        Tools.init(str);
    }

    public static String hashWith(Object obj, String str) {
        return Tools.hash(obj, str);
    }
}
