/*
 * Forwards image upload results to FileChooser.showUploadResult as UploadEvents: success carries
 * the url, failure carries the message, and cancel does nothing.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;

public final class UploadResultCallback implements ImageUploader.UploadListener {

    public final FileChooser presenter;

    public UploadResultCallback(FileChooser presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String fileKey, String url) {
        UploadHandler.UploadEvent event = new UploadHandler.UploadEvent(UploadHandler.UploadStatus.SUCCESS);
        event.url = url;
        FileChooser.showUploadResult(this.presenter, event, false, 2);
    }

    @Override
    public void onFailure(String fileKey, int code, String message) {
        // The error code is dropped; only the message reaches the event.
        FileChooser.showUploadResult(this.presenter, new UploadHandler.UploadEvent(UploadHandler.UploadStatus.FAIL, message), false, 2);
    }

    @Override
    public void onCancel(String fileKey) {
    }
}
