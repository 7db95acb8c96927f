/*
 * Click listener that forwards every click to its ActionDispatcher as Boolean.TRUE, whichever view
 * was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class StateClickListener implements View.OnClickListener {
    public final ActionDispatcher dispatcher;

    public StateClickListener(ActionDispatcher clickStatusState) {
        this.dispatcher = clickStatusState;
    }

    @Override
    public final void onClick(View view) {
        this.dispatcher.dispatch(Boolean.TRUE);
    }
}
