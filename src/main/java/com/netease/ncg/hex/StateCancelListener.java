package com.netease.ncg.hex;

import android.view.View;

/**
 * Cancel button of a permission rationale dialog: refuses the request (StateClickListener
 * proceeds with it).
 */
public final class StateCancelListener implements View.OnClickListener {
    public final ActionDispatcher dispatcher;

    public StateCancelListener(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        this.dispatcher.cancel(Boolean.FALSE);
    }
}
