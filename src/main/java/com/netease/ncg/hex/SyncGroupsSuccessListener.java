package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Stores the answer to the all-groups request: for each group of
 * CustomizeSettingsConfig.configGroups found in the response, each of its keys is saved as
 * "group_key". Groups missing from the response keep their stored values.
 */
public final class SyncGroupsSuccessListener implements SimpleHttp.RawResponseListener {
    public static final SyncGroupsSuccessListener INSTANCE = new SyncGroupsSuccessListener();

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject resp = new JSONObject(response);
            for (Map.Entry<String, List<String>> entry : CustomizeSettingsConfig.configGroups.entrySet()) {
                JSONObject groupJson = resp.optJSONObject(entry.getKey());
                if (groupJson == null) {
                    continue;
                }
                android.content.SharedPreferences.Editor editor = CustomizeSettingsConfig.preferences.edit();
                for (String key : entry.getValue()) {
                    String spKey = entry.getKey() + "_" + key;
                    String value = ExtFunctionsKt.optStringFallback(groupJson, key, null);
                    NcgLogger.info("CustomizeSettingsConfig", "syncAllGroups, spKey = " + spKey + ", spValue = " + value);
                    editor.putString(spKey, value);
                }
                editor.apply();
            }
        } catch (Exception e) {
            NcgLogger.error("CustomizeSettingsConfig", "syncAllGroups parse error, " + e);
        }
    }
}
