package com.netease.ncg.hex;

import android.graphics.Bitmap;

import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;

/**
 * Makes the WeChat thumbnail of an already loaded bitmap: a square crop compressed as JPEG to at
 * most 32 KB (null when even the lowest quality is larger). The owning WX keeps it as thumbTask.
 */
public class ShareThumbnailTask extends ShareImpl.ThumbnailTask {
    public final ShareImpl.WX wx;

    public ShareThumbnailTask(ShareImpl.WX wx, ShareStruct.ThumbCallback callback) {
        super(callback, 32 * 1024);
        this.wx = wx;
    }

    @Override
    public byte[] doInBackground(Object... objects) {
        if (objects == null || objects.length < 1 || !(objects[0] instanceof Bitmap)) {
            return null;
        }
        Bitmap bitmap = (Bitmap) objects[0];
        if (bitmap.isRecycled()) {
            return null;
        }
        try {
            return compressToLimit(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            Logger2.printErrorStack("ShareImpl", e);
            return null;
        }
    }
}
