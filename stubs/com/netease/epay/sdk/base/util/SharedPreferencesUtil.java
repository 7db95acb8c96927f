// Stand-in for the wallet SDK's SharedPreferencesUtil: one private preferences file.
package com.netease.epay.sdk.base.util;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String FILE = "epaysdk_prefs";

    public static void writeString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String def) {
        if (context == null) {
            return def;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }
}
