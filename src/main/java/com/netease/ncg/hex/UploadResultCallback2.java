/*
 * Main-thread callback that receives a Boolean check result during an image upload. Anything other
 * than TRUE ends the upload with an unsupported-image-type error. TRUE either compresses the file
 * first when keepSource is set, or requests an upload token for the original file.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;

public final class UploadResultCallback2 implements ThreadPools.MainThreadCallback {

    public UploadResultCallback2(ImageUploader target) {
        this.target = target;
    }

    public final ImageUploader target;

    @Override
    public void onResult(Object obj) {
        if (Checks.areEqual((Boolean) obj, Boolean.TRUE)) {
            String rawFilePath;
            boolean rawPathError;
            if (target.keepSource) {
                // A canceled upload stops here without further callbacks.
                if (!target.canceled) {
                    rawFilePath = target.filePath;
                    UploadResultCallback3 compressResultCallback = new UploadResultCallback3(target);
                    rawPathError = rawFilePath != null && !StringChecks.isBlank(rawFilePath) ? false : true;
                    // A null, blank or missing path skips compression and hands null straight to
                    // onCompressed.
                    if (rawPathError || !new File(rawFilePath).exists()) {
                        compressResultCallback.onCompressed(null);
                        return;
                    }
                    // Compression runs on the pool, and FileCallbackPoster delivers its result to
                    // compressResultCallback.
                    ThreadPools.INSTANCE.submit(new ImageCompressTask<>("", rawFilePath), new FileCallbackPoster(compressResultCallback));
                }
            } else {
                ImageUploader.requestUploadToken(target, new File(target.filePath));
            }
        } else {
            // Error code -1 with the localized message about supported image types.
            target.notifyError(-1, ExtFunctionsKt.getAppString(R.string.common_upload_image_type_support));
        }
    }
}
