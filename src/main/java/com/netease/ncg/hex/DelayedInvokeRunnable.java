/*
 * Wraps a clipboard read as a Runnable that calls readClipboard(true) on the stored handler each
 * time it runs, so the read can be posted or delayed.
 */
package com.netease.ncg.hex;

public final class DelayedInvokeRunnable implements Runnable {

    public final ClipboardSyncHandler target;

    public DelayedInvokeRunnable(ClipboardSyncHandler target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.readClipboard(true);
    }
}
