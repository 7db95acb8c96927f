/*
 * Finishes the push activity when the dialog closes, then removes the dialog entry bound to this
 * listener from the activity's dialogs, so the activity stops tracking a dialog that is gone.
 */
package com.netease.ncg.hex;

import android.content.DialogInterface;

import com.netease.android.cloud.push.PushActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener{

    public ActivityDismissListener(PushActivity activity, ConfirmDialog entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
        this.activity.dialogs.remove(this.entry);
    }

    public final PushActivity activity;
    public final ConfirmDialog entry;
}
