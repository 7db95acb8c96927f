package com.netease.android.cloudgame.commonui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Base of the app's dialogs: keeps the activity it was built for, and listens to its own dismiss,
 * so a subclass overrides onDismiss and calls super.
 */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * How CustomDialog sizes its window, in this order: wrap both sides, fill the width, fill the
     * height, fill both.
     */
    public enum WindowMode {
        WRAP,
        MATCH_WIDTH,
        MATCH_HEIGHT,
        FULL_SCREEN
    }

    public final Activity activity;
    /** Also told when the dialog is dismissed; null for none. */
    public DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setOnDismissListener(this);
    }

    public final Activity getActivityContext() {
        return activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
