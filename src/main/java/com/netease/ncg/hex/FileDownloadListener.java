/*
 * Upload listener that moves results onto CGApp's main handler. A finished upload passes its URL
 * to ImageUploader.handleUrl, a failure passes its code and message to ImageUploader.reportError,
 * and progress is ignored.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.application.CGApp;

public final class FileDownloadListener implements FileUploader.UploadListener {
    public final ImageUploader fileHandler;

    public FileDownloadListener(ImageUploader fileHandler) {
        this.fileHandler = fileHandler;
    }

    @Override
    public void onUploaded(@NonNull String filePath, @NonNull final String url) {
        // filePath is dropped here; only url reaches fileHandler, on the main handler's thread.
        CGApp.INSTANCE.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                ImageUploader.handleUrl(fileHandler, url);
            }
        });
    }

    @Override
    public void onFailure(@NonNull String filePath, final int code, final String message) {
        CGApp.INSTANCE.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                ImageUploader.reportError(fileHandler, code, message);
            }
        });
    }

    @Override
    public void onProgress(@NonNull String filePath, int progress) {
    }
}
