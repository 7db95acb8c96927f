// Stand-in for the wallet SDK's ConfigQuery: remote configs by key. Configs are put here by the
// host (or a test); a key without a config leaves the target at its defaults.
package com.netease.epay.sdk.base.qconfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigQuery {
    private static final ConfigQuery INSTANCE = new ConfigQuery();
    private final Map<String, JSONObject> configs = new HashMap<>();

    public static ConfigQuery getInstance() {
        return INSTANCE;
    }

    public synchronized void putCfg(String key, JSONObject conf) {
        configs.put(key, conf);
    }

    /** Hands the stored config of the key to the target. */
    public void queryCfg(String key, IConfigFromJson target) {
        JSONObject conf;
        synchronized (this) {
            conf = configs.get(key);
        }
        if (conf != null) {
            target.json(conf);
        }
    }
}
