package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;

/**
 * Continues an image upload once compression is done: the compressed file is kept as the temp file
 * (deleted when the upload ends) and uploaded; no file fails the upload with code -1. A canceled
 * upload goes no further.
 */
public final class UploadResultCallback3 implements FileProcessor.Callback {
    public final ImageUploader target;

    public UploadResultCallback3(ImageUploader target) {
        this.target = target;
    }

    public void onCompressed(File file) {
        if (target.canceled) {
            return;
        }
        if (file == null || !file.exists()) {
            target.notifyError(-1, ExtFunctionsKt.getAppString(R.string.common_upload_image_error));
            return;
        }
        target.tempFile = file;
        ImageUploader.requestUploadToken(target, file);
    }

    @Override
    public void onResult(File file) {
        onCompressed(file);
    }
}
