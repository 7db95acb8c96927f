package com.netease.ncg.hex;

import android.content.DialogInterface;

/**
 * Dismissing the location explanation gives up the request unless it was already confirmed (the
 * dispatcher ignores a second settle).
 */
public final class LocationCancelListener implements DialogInterface.OnDismissListener {
    public final ActionDispatcher dispatcher;

    public LocationCancelListener(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dispatcher.cancel(null);
    }
}
