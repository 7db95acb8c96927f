package com.netease.ncg.hex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Tells when the user leaves the app with the home (or recent-apps) key: the system sends
 * ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey" or "recentapps". HomeActivity registers
 * receiver while it lives; registered says whether it is.
 */
public final class DetectHomeKeyUtil {
    public static final String TAG = "DetectHomeKeyUtil";

    public static boolean registered;

    /** The reason of the last such key ("homekey" or "recentapps"), and when it came. */
    public static volatile String lastReason;
    public static volatile long lastPressedAt;

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                lastReason = reason;
                lastPressedAt = SystemClock.elapsedRealtime();
                NcgLogger.info(TAG, "pressed " + reason);
            }
        }
    };

    private DetectHomeKeyUtil() {
    }
}
