/*
 * Click listener that cancels the ActionDispatcher it was built with, passing null, whichever view
 * was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ActionDispatcher dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.cancel(null);
    }

    public CancelClickListener(ActionDispatcher dispatcher) {
        this.dialog = dispatcher;
    }
}
