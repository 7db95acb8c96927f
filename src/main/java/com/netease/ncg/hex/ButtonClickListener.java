/*
 * Forwards each click to the dispatcher's dispatch method, passing null rather than the clicked
 * view.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ActionDispatcher presenter;

    @Override
    public final void onClick(View view) {
        presenter.dispatch(null);
    }

    public ButtonClickListener(ActionDispatcher dispatcher) {
        presenter = dispatcher;
    }
}
