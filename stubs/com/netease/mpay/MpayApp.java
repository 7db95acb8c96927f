// Stand-in for the mpay SDK's MpayApp (not served by any registry): the application hooks that
// give the SDK its application context.
package com.netease.mpay;

import android.app.Application;
import android.content.Context;

public final class MpayApp {
    static Context appContext;

    private MpayApp() {
    }

    public static void attachBaseContext(Application application, Context base) {
        if (appContext == null) {
            appContext = base;
        }
    }

    public static void onCreate(Application application, Context context) {
        appContext = context;
    }
}
