/*
 * When the dialog is dismissed, cancels the pending cleanupTask on the main handler, finishes the
 * activity and drops entry from its pendingDialogs.
 */
package com.netease.ncg.hex;

import android.content.DialogInterface;

import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloudgame.application.CGApp;

public final class DismissCleanupListener implements DialogInterface.OnDismissListener {

    public final PushActivity activity;

    public final QueueExpireTicker cleanupTask;

    public final ConfirmDialog entry;

    public DismissCleanupListener(PushActivity activity, QueueExpireTicker cleanupTask, ConfirmDialog entry) {
        this.activity = activity;
        this.cleanupTask = cleanupTask;
        this.entry = entry;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Removing the task first keeps it from running after the activity has finished.
        CGApp.getMainHandler().removeCallbacks(cleanupTask);
        activity.finish();
        activity.pendingDialogs.remove(entry);
    }
}
