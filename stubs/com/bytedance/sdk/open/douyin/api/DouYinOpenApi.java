// Stand-in for the Douyin open SDK's DouYinOpenApi (not served by any registry).
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean isAppInstalled();

    boolean isShareSupportFileProvider();

    /** True when the request was handed to Douyin. */
    boolean share(Share.Request request);
}
