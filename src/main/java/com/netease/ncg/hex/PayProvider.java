package com.netease.ncg.hex;

import android.app.Activity;

/**
 * The runtime-permission service (PermissionRequester).
 */
public interface PayProvider {
    /** Remembers that the permission is not to be asked for again. */
    void notifyError(String permission);

    /** Whether the permission is granted. */
    boolean isSupported(String permission);

    /** Whether notifyError was called for the permission. */
    boolean isPayable(String permission);

    /**
     * Requests the permission for the activity (the last live one when null). When it is not
     * granted and a rationale listener is given, that listener gets an ActionDispatcher to proceed
     * or cancel; callback hears the outcome.
     */
    ActivityHook createDialog(String permission, ResultCallback3 listener, OnUpdateListener callback, Activity activity);

    /** createDialog under the name most callers use. */
    default ActivityHook requestPermission(String permission, ResultCallback3 listener, OnUpdateListener callback, Activity activity) {
        return createDialog(permission, listener, callback, activity);
    }
}
