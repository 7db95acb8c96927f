package com.netease.ncg.hex;

import android.view.View;

/**
 * The "I know" button of the location explanation: goes on to the system permission request.
 */
public final class PermissionConfirmListener implements View.OnClickListener {
    public final ActionDispatcher dispatcher;

    public PermissionConfirmListener(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        this.dispatcher.proceed(null);
    }
}
