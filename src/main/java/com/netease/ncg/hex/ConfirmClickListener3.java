/*
 * Turns any view click into dispatching Boolean.TRUE on the stored ActionDispatcher, regardless of
 * which view was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ConfirmClickListener3 implements View.OnClickListener {
    public final ActionDispatcher callback;

    @Override
    public void onClick(View v){
        callback.dispatch(Boolean.TRUE);
    }

    public ConfirmClickListener3(ActionDispatcher action) {
        super();
        this.callback = action;
    }
}
