/*
 * A small Callback2 whose type picks one of two actions, exposed as the shared NOOP and LOG_CANCEL
 * instances.
 */
package com.netease.android.cloudgame.activity;

import com.netease.ncg.hex.Callback2;
import com.netease.ncg.hex.Logger2;

public final class PayCancelCallback implements Callback2 {
    public static final PayCancelCallback NOOP = new PayCancelCallback(0);
    public static final PayCancelCallback LOG_CANCEL = new PayCancelCallback(1);
    public final int type;

    @Override
    public final void call() {
        switch (this.type) {
            case 0:
                break;
            case 1:
                Logger2.info("SplashActivity", "pay cancel");
                break;
            default:
                // Any type other than 0 or 1 fails here with a NullPointerException, since
                // throwing null throws that.
                throw null;
        }
    }

    public PayCancelCallback(int type) {
        this.type = type;
    }
}
