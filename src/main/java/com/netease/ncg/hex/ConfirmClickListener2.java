/*
 * Click listener that confirms the ActionDispatcher it was built with, passing Boolean.TRUE,
 * whichever view was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final ActionDispatcher dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.confirm(Boolean.TRUE);
    }

    public ConfirmClickListener2(ActionDispatcher dispatcher) {
        this.dialog = dispatcher;
    }
}
