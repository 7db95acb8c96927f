/*
 * Copies a JSON settings response into local SharedPreferences groups, then notifies a result
 * callback on the main thread. settingsGroups maps each group name to the keys to copy. For each
 * group present in the response, those keys are written into that group's preferences. Groups
 * absent from the response are left unchanged. Any exception while parsing or writing is logged,
 * and the callback is then not called.
 */
package com.netease.ncg.hex;

import android.content.SharedPreferences;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.Map;

import org.json.JSONObject;

public final class CustomizeSettingsSyncCallback implements SimpleHttp.RawResponseListener {

    public final Map settingsGroups;
    public final SimpleHttp.ResultCallback callback;

    public CustomizeSettingsSyncCallback(Map settingsGroups, SimpleHttp.ResultCallback callback) {
        this.settingsGroups = settingsGroups;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String it) {
        try {
            JSONObject resp = new JSONObject(it.toString());
            // Keys are cast to String and values to Iterable<String>. Other types throw
            // ClassCastException, which the catch below logs.
            for (Object entry : settingsGroups.entrySet()) {
                JSONObject json = resp.optJSONObject((String) ((Map.Entry) entry).getKey());
                if (null != json) {
                    SharedPreferences.Editor editor = CustomizeSettings.INSTANCE.getPreferences((String) ((Map.Entry) entry).getKey()).edit();
                    for (String sharedPrefKey : (Iterable<String>) ((Map.Entry) entry).getValue()) {
                        String sharedPrefValue = ExtFunctionsKt.optStringFallback(json, sharedPrefKey, null);
                        NcgLogger.info("CustomizeSettingsV2", "syncGroupMap, spKey = " + sharedPrefKey + ", spValue = " + sharedPrefValue);
                        // A null value passed to putString removes that key from the preferences.
                        editor.putString(sharedPrefKey, sharedPrefValue);
                    }
                    editor.apply();
                }
            }
            // Posted to the main thread only after every group's apply() has been called, with the
            // raw response string; a null callback is skipped.
            CGApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SimpleHttp.ResultCallback callback = CustomizeSettingsSyncCallback.this.callback;
                    if (null != callback) {
                        callback.onResult(it);
                    }
                }
            });
        } catch (Exception ex) {
            NcgLogger.error("CustomizeSettingsV2", "syncGroupMap parse error, " + ex);
        }
    }

}
