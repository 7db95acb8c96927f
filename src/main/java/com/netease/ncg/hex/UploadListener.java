package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;

/**
 * The side of an image upload that the upload dialog (UploadHandler) talks to: it shows the
 * dialog's events, cancels the running upload, and hears the dialog's timeout. FileChooser is the
 * one implementation.
 */
public interface UploadListener {
    /** Hands a dialog event (open, uploading, result) to whoever shows it. */
    void postUploadEvent(UploadHandler.UploadEvent event);

    /** The user canceled the running upload. */
    void cancelUpload();

    /** The upload ran longer than the dialog waits. */
    void onUploadTimeout();
}
