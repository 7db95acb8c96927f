/*
 * Payment contract: reports whether payment is enabled and starts a payment for an activity.
 */
package com.netease.ncg.hex;

import android.app.Activity;

public interface PayContract extends LiveGameEventListener {
    boolean isPayEnabled();

    void startPay(Activity activity, Callback3 callback);
}
