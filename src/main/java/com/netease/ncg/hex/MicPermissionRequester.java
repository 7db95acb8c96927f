/*
 * Permission prompt that explains the audio permission in a dialog and reports the user's choice
 * to the given dispatcher.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.gaming.R;

public final class MicPermissionRequester implements PermissionPrompt {
    public final Activity activity;

    @Override
    public void onResult(ActionDispatcher actionDispatcher) {
        // With no activity, no dialog can be shown, so the prompt counts as accepted and completes
        // with TRUE.
        if (this.activity == null) {
            actionDispatcher.complete(Boolean.TRUE);
            return;
        }
        // The first listener, mode 0, completes with TRUE; the second, mode 1, fails the
        // dispatcher.
        ConfirmDialog createCancelableDialog = DialogHelper.instance.createCancelableDialog(this.activity, R.string.common_permission_audio_title, R.string.common_permission_audio_request_tip, new PermissionDialogClickListener(0, actionDispatcher), new PermissionDialogClickListener(1, actionDispatcher));
        // Both flags are off, so touching outside the dialog does not close it without an answer.
        createCancelableDialog.cancelableOnTouch = false;
        createCancelableDialog.setCanceledOnTouchOutside(false);
        createCancelableDialog.show();
    }

    public MicPermissionRequester(Activity activity) {
        this.activity = activity;
    }
}
