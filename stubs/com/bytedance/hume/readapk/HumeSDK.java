// Stand-in for ByteDance's HumeSDK channel reader (not served by any registry). APKs built here
// carry no Hume channel, so none is found.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    /** The channel written into the installed APK, or null. */
    public static String getChannel(Context context) {
        return null;
    }
}
