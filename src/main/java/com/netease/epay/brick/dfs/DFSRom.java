/*
 * Shared static state for the fingerprint client: the active Config and the cached device-info
 * JSON. Request is the networking contract that the host app implements. DFSClient calls it with a
 * parameters callback and a typed result callback.
 */
package com.netease.epay.brick.dfs;

import android.content.Context;

import org.json.JSONObject;

public class DFSRom {

    public interface Constants {

        String URL_REPLACE_DEVICE_ID = "replace_device_id.htm";

    }

    public interface Request {

        interface ParamsCallback {

            JSONObject getJsonObject();

        }

        interface NetCallback<T> {

            void success(T result);

            void error(String error, String errorMsg);

        }

        <T> void startRequest(Context context, String baseUrl, ParamsCallback paramsCallback, NetCallback<T> netCallback);

    }

    /**
     * All fields are public, and each setter returns this so calls can be chained.
     */
    public static class Config {

        public boolean debug;

        public boolean useLite;

        public String sdkVersion;

        public DFSRom.Request dfsRequest;

        public Config setDfsRequest(DFSRom.Request dfsRequest) {
            this.dfsRequest = dfsRequest;
            return this;
        }

        public Config setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Config setDebug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public Config useLite(boolean useLite) {
            this.useLite = useLite;
            return this;
        }
    }

    /**
     * Accepts null. Enabling debug turns logging on, but a later init with debug false does not
     * turn it back off.
     */
    public static void init(Config config) {
        dfsConfig = config;
        if (config != null && config.debug) {
            DFSLog.enable();
        }
    }

    /**
     * Without a stored config this returns a new default Config on each call, so useLite is false
     * and dfsRequest is null. Changes made to that returned object are not kept.
     */
    public static Config getDfsConfig() {
        if (dfsConfig == null) {
            return new Config();
        }
        return dfsConfig;
    }

    /**
     * Written once by DFSClient.getDeviceInfo and read back on every later call.
     */
    public static JSONObject deviceInfo;

    public static DFSRom.Config dfsConfig;

}
