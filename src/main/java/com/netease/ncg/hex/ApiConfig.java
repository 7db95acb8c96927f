package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The API addresses, all read from RuntimeEnv's environment: baseUrl is the API host, webHost
 * the H5 host. The statics format a path (with optional String.format arguments) onto the API
 * host.
 */
public final class ApiConfig {
    public static final RuntimeEnv.EnvConfig config = RuntimeEnv.config;
    public static final ApiConfig INSTANCE = new ApiConfig();
    public static final ApiConfig instance = INSTANCE;
    public static final ApiConfig current = INSTANCE;

    public final String baseUrl = config.apiUrl;
    public final String webHost = config.h5Url;

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public static String formatApiUrl(String path, Object... args) {
        return RuntimeEnv.formatApiUrl(path, args);
    }

    public static String buildUrl(String path, Object... args) {
        return RuntimeEnv.formatApiUrl(path, args);
    }

    public static String formatUrl(String path, Object... args) {
        return RuntimeEnv.formatApiUrl(path, args);
    }

    public static String getH5Cookie() {
        return RuntimeEnv.getH5Cookie();
    }

    public String buildApiUrl(String path) {
        return RuntimeEnv.INSTANCE.buildApiUrl(path);
    }

    public String formatApiPath(String format, Object... args) {
        return RuntimeEnv.INSTANCE.formatApiPath(format, args);
    }

    public String resolve(String path) {
        return RuntimeEnv.INSTANCE.buildApiUrl(path);
    }

    /**
     * The v2 API needs the session cipher (SimpleHttp wraps /api/v2 bodies with it), so v2 is used
     * once a cipher is set.
     */
    public boolean useV2Api() {
        return SimpleHttp.instance.cipher != null;
    }
}
