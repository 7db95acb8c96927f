// Stand-in for the Douyin open SDK's Share (not served by any registry): a share request.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;

import java.util.ArrayList;

public class Share {
    public static class Request {
        public ArrayList<String> mHashTagList;
        public MicroAppInfo mMicroAppInfo;
        public MediaContent mMediaContent;
        /** Activity of the calling app that Douyin returns to. */
        public String callerLocalEntry;
    }
}
