package com.netease.ncg.hex;

import android.content.Context;

/**
 * The step after the user confirmed quitting the account: the account is already signed out, so
 * the sign-in starts again for the account to switch to. The callback hears when that sign-in has
 * finished.
 */
public final class QuitAccountHelper {
    public static final QuitAccountHelper INSTANCE = new QuitAccountHelper();

    private QuitAccountHelper() {
    }

    public void showConfirm(Context context, BooleanCallback callback) {
        ServiceLocator.get(GameServiceApi2.class).showDialog(context, callback);
    }
}
