// Stand-in for the Douyin open SDK's DouYinOpenApiFactory (not served by any registry). Douyin
// can't be reached here: the api never finds the app installed and hands no request over.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    /** Null before init. */
    public static DouYinOpenApi create(Activity activity) {
        if (config == null) {
            return null;
        }
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                return false;
            }

            @Override
            public boolean isShareSupportFileProvider() {
                return false;
            }

            @Override
            public boolean share(Share.Request request) {
                Log.w("DouYinOpenApi", "share: Douyin is not installed");
                return false;
            }
        };
    }
}
