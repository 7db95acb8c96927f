/*
 * Handles a raw HTTP response for one settings key. It extracts the "val" field, stores it in
 * CustomizeSettingsConfig.preferences under that key, and then passes it with the listener list to
 * parseList.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.List;

import org.json.JSONObject;

public final class ConfigResponseHandler2 implements SimpleHttp.RawResponseListener {

    public final String key;
    public final List listeners;

    public  ConfigResponseHandler2(String key, List listeners) {
        this.key = key;
        this.listeners = listeners;
    }


    @Override
    public final void onSuccess(String response) {
        String value = null;
        try {
            JSONObject json = new JSONObject(response);
            // A missing or JSON-null "val", or text that does not parse, leaves value null; for
            // example {"val":null} gives null and {"val":"a"} gives "a".
            if (!json.isNull("val")) {
                value = json.optString("val");
            }
        } catch (Exception e) {
            NcgLogger.printErrorStack("CustomizeSettingsConfig", e);
            value = null;
        }
        CustomizeSettingsConfig2 config2 = CustomizeSettingsConfig2.INSTANCE;
        String key = this.key;
        CustomizeSettingsConfig config = CustomizeSettingsConfig.INSTANCE;
        // Passing null to SharedPreferences.Editor.putString removes the key, so a null value
        // erases the stored entry; apply writes asynchronously.
        CustomizeSettingsConfig.preferences.edit().putString(key, value).apply();
        CustomizeSettingsConfig2.INSTANCE.parseList(value, this.listeners);
    }
}
