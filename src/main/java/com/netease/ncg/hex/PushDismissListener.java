/*
 * When the dialog is dismissed, finishes the push activity and removes this dialog from the
 * activity's dialogs collection.
 */
package com.netease.ncg.hex;

import android.content.DialogInterface;

import com.netease.android.cloud.push.PushActivity;

public final class PushDismissListener implements DialogInterface.OnDismissListener {
  public final PushActivity activity;
  public final ConfirmDialog dialog;

  public PushDismissListener(PushActivity pushActivity, ConfirmDialog confirmDialog) {
    this.activity = pushActivity;
    this.dialog = confirmDialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    // finish is requested first; the dialog is then removed from the activity's dialogs
    // collection.
    this.activity.finish();
    this.activity.dialogs.remove(this.dialog);
  }
}
