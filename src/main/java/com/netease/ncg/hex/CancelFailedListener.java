package com.netease.ncg.hex;

import android.view.View;

/**
 * Sure button of the "could not cancel hang-up" dialog: the game page is left, since the game
 * stays hung up on the server.
 */
public final class CancelFailedListener implements View.OnClickListener {
    public final MobileHangUpQuitRequest request;

    public CancelFailedListener(MobileHangUpQuitRequest request) {
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        if (request.activity != null && !request.activity.isFinishing()) {
            request.activity.finish();
        }
    }
}
