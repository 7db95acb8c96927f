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
     * true; otherwise the sign-in starts first. A callback that an earlier sign-in left waiting
     * (the quick-start page's game start) hears its end too, as showDialog keeps only the last.
     */
    public static void checkLogin(Context context, BooleanCallback callback) {
        if (AccountPrefUtil.getInstance().isLoggedIn()) {
            callback.onResult(Boolean.TRUE);
            return;
        }
        BooleanCallback waiting = ((MpayLoginPlugin) ServiceLocator.get(GameServiceApi2.class)).loginCallback;
        login(context, waiting == null ? callback : result -> {
            waiting.onResult(result);
            callback.onResult(result);
        });
    }
}
