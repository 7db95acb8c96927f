package com.netease.ncg.hex;

import android.content.Context;

/**
 * Entry points of the mini page to the login plugin (GameServiceApi2.showDialog, the MPay sign-in
 * for this app). The callback hears once the account has signed in to the service.
 */
public final class MiniLoginHelper {
    private MiniLoginHelper() {
    }

    /** Starts the sign-in. */
    public static void login(Context context, BooleanCallback callback) {
        ServiceLocator.get(GameServiceApi2.class).showDialog(context, callback);
    }

    /**
     * With an account already signed in (uid and token stored), the callback runs at once with
     * true; otherwise the sign-in starts first.
     */
    public static void checkLogin(Context context, BooleanCallback callback) {
        if (AccountPrefUtil.getInstance().isLoggedIn()) {
            callback.onResult(Boolean.TRUE);
            return;
        }
        login(context, callback);
    }
}
