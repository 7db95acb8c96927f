/*
 * A payment plugin whose start does nothing and whose payment always reports as enabled; startPay
 * runs the callback directly once an activity is given.
 */
package com.netease.ncg.hex;

import android.app.Activity;

public final class ActivityInterceptorModule extends BasePlugin implements PayContract {

    @Override
    public void start() {

    }

    @Override
    public void startPay(final Activity activity, final Callback3 cb) {
        if (activity == null) {
            Preconditions.throwParameterIsNull("activity");
            throw null;
        } else {
            cb.onCallback();
        }
    }

    @Override
    public boolean isPayEnabled() {
        return true;
    }
}
