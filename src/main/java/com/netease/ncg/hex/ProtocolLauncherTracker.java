/*
 * Holds a set of activity names and a nullable current activity, and recognizes the
 * ProtocolLauncher activity by its exact class name.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

public final class ProtocolLauncherTracker {

    public final ArraySet<String> activityNames = new ArraySet<>(10);

    @Nullable
    public Activity currentActivity = null;

    public final boolean isProtocolLauncher(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        // Compares the exact runtime class name, so subclasses do not match, and a null activity
        // returns false.
        return "com.netease.ntunisdk.external.protocol.ProtocolLauncher".equals(activity.getClass().getName());
    }

    public ProtocolLauncherTracker() {
        super();
    }


}
