// Stand-in for the Douyin open SDK's MediaContent (not served by any registry): the media of a
// share request.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    /** Video or images to share. */
    public interface MediaObject {
    }

    public MediaObject mMediaObject;
}
