package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * No upload token: the upload fails with the server's code and message.
 */
public final class UploadFailureCallback implements SimpleHttp.FailureCallback {
    public final ImageUploader uploader;

    public UploadFailureCallback(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(int code, String msg) {
        ImageUploader.reportError(uploader, code, msg);
    }
}
