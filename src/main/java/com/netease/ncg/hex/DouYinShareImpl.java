/*
 * Result callback that shares a local image file to Douyin: it builds a request through the
 * DouYinShareHelper, wraps the file's URI in an ImageObject inside a MediaContent, and sends it
 * with the DouYinOpenApi. Any exception while building or sending ends the share through finish
 * with "error" and the exception message, as does a failure reported to onFailure.
 */
package com.netease.ncg.hex;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.netease.android.cloudgame.enhance.share.ShareStruct;

import java.io.File;
import java.util.ArrayList;

public class DouYinShareImpl implements ShareStruct.ResultCallback {

    public final DouYinShareHelper shareBridge;
    public final DouYinOpenApi openApi;

    public DouYinShareImpl(DouYinShareHelper shareBridge, DouYinOpenApi openApi) {
        this.shareBridge = shareBridge;
        this.openApi = openApi;
    }

    @Override
    public void onResult(Object data) {
        // The result must be a File; any other type throws ClassCastException here, outside the
        // try block, so that case is not reported through finish.
        File file = (File) data;
        try {
            Logger2.debugFormat("ShareImpl-DY", "share SHARE_TO_DY_IMAGE_LOCAL_URL", file.getAbsolutePath());
            Share.Request request = shareBridge.buildRequest();
            ArrayList<String> mImageList = new ArrayList<String>();
            mImageList.add(shareBridge.buildFileUri(openApi, file));
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = mImageList;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
            openApi.share(request);
            // The channel is recorded only after share returns without throwing.
            shareBridge.channel = "CGPosterDouYin";
        } catch (Exception e) {
            shareBridge.finish("error", e.getMessage());
            Logger2.printErrorStack("ShareImpl-DY", e);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        shareBridge.finish("error", msg);
    }
}
