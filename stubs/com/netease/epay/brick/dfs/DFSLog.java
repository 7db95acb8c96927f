// Stand-in for the wallet SDK device-info module's log switch (DFSLog).
package com.netease.epay.brick.dfs;

import android.util.Log;

public class DFSLog {
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void print(String msg) {
        if (enabled) {
            Log.d("EpayDFS", String.valueOf(msg));
        }
    }
}
