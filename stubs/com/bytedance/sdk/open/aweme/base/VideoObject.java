// Stand-in for the Douyin open SDK's VideoObject (not served by any registry).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements MediaContent.MediaObject {
    /** Content URIs or absolute paths. */
    public ArrayList<String> mVideoPaths;
}
