package com.netease.ncg.hex;

import android.app.Activity;

public interface MPayLauncher extends LiveGameEventListener{
    /**
     * code is a boxed Integer, so callers may pass null.
     */
    void startPay(Activity activity, String params, PayCallback onSuccess, PayCallback onFailure, Integer code);

}
