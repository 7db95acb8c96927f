// Stand-in for the wallet SDK's SdkConfig: where the wallet API lives (system property
// "epay.api.url" overrides the default, e.g. for a local test server) and the image cache path.
package com.netease.epay.sdk.base.core;

public class SdkConfig {
    public static final String DEFAULT_API_URL = "https://wallet.example/api/";
    public static final String PROP_API_URL = "epay.api.url";

    /** A custom disk-cache directory for images, or null for the app cache dir. */
    public static String customerCachePath;

    /** The API base url, always ending with "/". */
    public static String getApiUrl() {
        String url = System.getProperty(PROP_API_URL, DEFAULT_API_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** True when the API url was pointed away from the default. */
    public static boolean isTestUrl() {
        return System.getProperty(PROP_API_URL) != null;
    }
}
