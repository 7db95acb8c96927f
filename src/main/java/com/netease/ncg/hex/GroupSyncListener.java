/*
 * Parses a group sync response and copies each key of the named group into
 * CustomizeSettingsConfig.preferences under group_key.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Iterator;

import org.json.JSONObject;

public final class GroupSyncListener implements SimpleHttp.RawResponseListener
{
    public final String group;
    
    public GroupSyncListener(final String group) {
        this.group = group;
    }
    
    @Override
    public final void onSuccess(final String s) {
        try {
            // If the group is absent, optJSONObject yields null and keys() throws; the catch below
            // logs it and nothing is written. Malformed JSON ends the same way.
            final JSONObject optJSONObject = new JSONObject(s.toString()).optJSONObject(this.group);
            final Iterator<String> keys = optJSONObject.keys();
            Preconditions.checkExpressionValueIsNotNull(keys, "groupJson.keys()");
            while (keys.hasNext()) {
                final String str = keys.next();
                final String spKey = this.group + "_" + str;
                // optString turns numbers and booleans into text, so every value is stored as a
                // string. For example, group video with {"fps":60} stores "60" under video_fps.
                final String optString = optJSONObject.optString(str);
                final StringBuilder sb = new StringBuilder();
                sb.append("syncGroupKeys, spKey = ");
                sb.append(spKey);
                sb.append(", spValue = ");
                sb.append(optString);
                NcgLogger.info("CustomizeSettingsConfig", sb.toString());
                // Each key gets its own edit applied asynchronously, so keys written before a
                // failure stay written.
                CustomizeSettingsConfig.preferences.edit().putString(spKey, optString).apply();
            }
        }
        catch (Exception ex) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("syncGroupKeys parse error, ");
            sb2.append(ex);
            NcgLogger.error("CustomizeSettingsConfig", sb2.toString());
        }
    }
}
