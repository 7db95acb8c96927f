/*
 * Adapts a Runnable into a dialog cancel listener that runs it on every cancel, ignoring which
 * dialog was cancelled.
 */
package com.netease.ncg.hex;

import android.content.DialogInterface;

public final class CancelRunnableListener implements DialogInterface.OnCancelListener {
    public final Runnable callback;

    @Override
    public void onCancel(DialogInterface anotherDialog) {
        callback.run();
    }

    public CancelRunnableListener(Runnable callback) {
        super();
        this.callback = callback;
    }
}
