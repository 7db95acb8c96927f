/*
 * Turns any click into a confirm by dispatching Boolean.TRUE to the stored dispatcher, whichever
 * view was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener{

    public ConfirmClickListener(ActionDispatcher target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.target.dispatch(Boolean.TRUE);
    }

    public final ActionDispatcher target;
}
