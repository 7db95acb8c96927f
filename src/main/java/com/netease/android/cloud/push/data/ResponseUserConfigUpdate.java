/*
 * Collects every key and value of a response's "data" object into a map of changed configuration,
 * after the base class has parsed the response.
 */
package com.netease.android.cloud.push.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ResponseUserConfigUpdate extends Response {
    /**
     * Created once per instance and never cleared, so calling fromJson again merges new keys in
     * and overwrites the values of repeated keys.
     */
    public final HashMap<String, Object> changedConfig;

    public ResponseUserConfigUpdate() {
        changedConfig = new HashMap<>();
    }

    @Override
    public ResponseUserConfigUpdate fromJson(JSONObject json) {
        try {
            super.fromJson(json);

            JSONObject jsonData = json.optJSONObject("data");
            if (jsonData != null) {
                Iterator<String> keys = jsonData.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        changedConfig.put(key, jsonData.get(key));
                    }
                }
            }
            return this;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only lets the compiler see the method end, so any
            // failure propagates with its own type.
            throw rethrow(thrown);
        }
    }

    public HashMap<String, Object> getChangedConfig() {
        return changedConfig;
    }

    // 原样抛出受检异常（如 JSONException），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
