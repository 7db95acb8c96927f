// Stand-in for the wallet SDK security library's EnvInfo: one finding ({"key", "value"}) of the
// environment check.
package com.netease.epay.brick.seclib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfo {
    public String key;
    public String value;

    public static EnvInfo toEnvInfo(JSONObject json) {
        EnvInfo info = new EnvInfo();
        info.key = json.optString("key");
        info.value = json.optString("value");
        return info;
    }

    /** Reads a JSON array of findings; anything else gives an empty list. */
    public static List<EnvInfo> toEnvInfoList(String json) {
        List<EnvInfo> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(toEnvInfo(o));
                }
            }
        } catch (JSONException e) {
            // not a list of findings
        }
        return list;
    }
}
