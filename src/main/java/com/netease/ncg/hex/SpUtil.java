/*
 * Reads and writes typed values in the cg_mini_local preferences file. Every accessor goes through
 * getPrefs, which opens the file once and caches it in the static prefs, so the first call decides
 * which context opens it. Variants without a context pass null and fall back to
 * CGApp.getApplication(). Setters use apply, except commitBoolean, which uses commit.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.android.cloudgame.application.CGApp;

public final class SpUtil {
    /**
     * Cache shared by every caller, filled by the first getPrefs call.
     */
    public static SharedPreferences prefs;
    public static boolean flagOne=false;
    public static boolean flagTwo=false;
    public static final SpUtil INSTANCE = new SpUtil();

    /**
     * context only matters if prefs has not been cached yet.
     */
    public final boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context==null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }

        return getPrefs(context).getBoolean(key, defaultValue);


    }

    //取sharedPreference布尔值
    public final boolean getBooleanNoContext(String key) {
        // Returns false when the key is absent.
        return getPrefs((Context)null).getBoolean(key, false);
    }

    //取sharedPreference布尔值，有默认值
    public final boolean getBooleanWithDefault(String key, boolean defaultValue) {
        if(key==null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }

        return getPrefs((Context)null).getBoolean(key, defaultValue);
    }

    //取sharedPreference整型值
    public final int getInt(String key, int defaultValue) {

        return getPrefs((Context)null).getInt(key, defaultValue);
    }

    //取sharedPreference Long值
    public final long getLong(Context context, String key) {
        if(context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if(key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        // A missing key reads as 0.
        return getPrefs(context).getLong(key, 0L);

    }

    //取sharedPreference Long值
    public final long getLongNoContext( String key) {
        return this.getPrefs((Context)null).getLong(key, 0L);
    }

    //设置sharedPreference布尔值
    public final void putBoolean(Context context, String key, boolean value) {
        if(context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        editor.apply();


    }

    //设置sharedPreference布尔值，无context
    public final void putBooleanNoContext( String key, boolean value) {

        SharedPreferences sp = this.getPrefs((Context)null);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();


    }

    //设置sharedPreference布尔值,同步提交数据。
    public final void commitBoolean( Context context, String key, boolean value) {
        if(context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes on the calling thread and blocks until it finishes, unlike the apply used
        // by the other setters.
        editor.commit();

    }

    //取sharedPreference字符串，有默认值，无context
    public final String getStringNoContext(String key, String defaultValue) {
        return getPrefs((Context)null).getString(key, defaultValue);
    }

    //设置sharedPreference字符串，无context
    public final void putStringNoContext(String key, String value) {
        SharedPreferences.Editor editor = this.getPrefs((Context)null).edit();
        editor.putString(key, value);
        editor.apply();
    }

    //设置sharedPreference Long值
    public final void putLong( String key, long value) {

        SharedPreferences sp = this.getPrefs((Context)null);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();


    }

    //取sharedPreference
    public final SharedPreferences getPrefs( Context context) {
//返回保存到xml的名字cg_mini_local和对应的preference，首次取得后缓存
        SharedPreferences cached = prefs;
        if (cached != null) {
            return cached;
        } else {
            SharedPreferences sharedPreferences;
            // A null context opens the file through the application object. Mode 0 is
            // Context.MODE_PRIVATE.
            if (context == null) {
                sharedPreferences = CGApp.getApplication().getSharedPreferences("cg_mini_local", 0);
            } else {
                sharedPreferences = context.getSharedPreferences("cg_mini_local", 0);
            }

            // From now on every call returns this instance, and any context argument is ignored.
            prefs = sharedPreferences;

            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "sp");
            return sharedPreferences;
        }
    }
}
