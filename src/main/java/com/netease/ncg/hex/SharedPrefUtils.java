package com.netease.ncg.hex;

/**
 * Static access to the app's local preferences ("cg_mini_local", kept by SpUtil). PrefUtil and
 * PrefsHelper are other names of it.
 */
public class SharedPrefUtils {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SpUtil.INSTANCE.getBooleanWithDefault(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SpUtil.INSTANCE.putBooleanNoContext(key, value);
    }
}
