package com.netease.ncg.hex;

import android.app.Activity;

public interface MPayLauncher extends LiveGameEventListener{
    /**
     * code is a boxed Integer, so callers may pass null.
     */
    void startPay(Activity activity, String params, Callback2 onSuccess, Callback2 onFailure, Integer code);

    /** Opens the recharge dialog on its default tab, with no callbacks. */
    default void startPay(Activity activity) {
        startPay(activity, null, null, null, -1);
    }

    default void launch(Activity activity) {
        startPay(activity);
    }
}
