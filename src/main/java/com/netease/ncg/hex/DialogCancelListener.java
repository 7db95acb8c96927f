/*
 * Adapts a Runnable to a dialog cancel callback, running it each time the dialog it is set on is
 * cancelled.
 */
package com.netease.ncg.hex;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final Runnable runnable;

    public DialogCancelListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.runnable.run();
    }

}
