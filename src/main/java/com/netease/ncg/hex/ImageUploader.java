/*
 * Tracks one image upload for a source file and reports how it ends to an optional UploadListener.
 * requestUploadToken enqueues a token request whose success callback receives the uploader and the
 * file, and whose failure callback receives the uploader. handleUrl and notifyError end the
 * upload; each first schedules deletion of any temp file, and neither reaches the listener once
 * canceled is set. The path passed to the listener is the absolute path fixed at construction.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.io.File;
import java.util.List;

public final class ImageUploader {
    public static final List<String> IMAGE_MIME_TYPES = CollectionUtils
            .asList(new String[]{"image/jpeg", "image/bmp", "image/gif", "image/jpg", "image/png", "image/webp"});

    public final File sourceFile;

    public final String filePath;
    public boolean keepSource;

    @Nullable
    public UploadListener listener;
    @Nullable
    public File tempFile;

    public boolean canceled;

    // Called with the uploaded image address once the upload has finished
    public static final void handleUrl(ImageUploader uploader, String url) {
        // A null or empty address is treated as a failure with code -1, going through notifyError
        // like any other error.
        if (url == null || url.length() == 0) {
            uploader.notifyError(-1, "\u56fe\u7247\u5730\u5740\u8fd4\u56de\u4e3a\u7a7a");
        } else {
            uploader.deleteTempFile();
            if (!uploader.canceled) {
                UploadListener l = uploader.listener;
                if (l != null) {
                    l.onSuccess(uploader.filePath, url);
                }
            }
        }
    }

    // Fetches an upload token before the file itself is uploaded
    public static final void requestUploadToken(ImageUploader uploader, File file) {
        // Once canceled, no token request is sent at all.
        if (!uploader.canceled) {
            SimpleHttp.Request request = new UploadTokenRequest(ApiConfig.buildUrl("/api/v2/upload-tokens-by-type"));
            // upload_type is always sent as 0.
            Integer uploadType = 0;
            request.params.put("upload_type", uploadType);
            request.successCallback = new FileDownloadCallback<>(uploader, file);
            request.failureCallback = new UploadFailureCallback(uploader);
            SimpleHttp.RequestQueue.enqueue(request);
        }
    }

    // 删除缓存文件
    public final void deleteTempFile() {
        if (tempFile != null) {
            // Deletion runs on the thread pool; clearing the field afterwards makes repeated calls
            // delete the file only once.
            ThreadPools.INSTANCE.execute2(new DeleteFileRunnable(tempFile), null);
            tempFile = null;
        }
    }

    public ImageUploader(File image, boolean compress, UploadListener callback) {
        super();
        sourceFile = image;
        keepSource = compress;
        listener = callback;
        filePath = sourceFile.getAbsolutePath();
    }

    public static final void reportError(ImageUploader uploader, int code, String message) {
        uploader.notifyError(code, message);
    }

    public final void notifyError(int status, String error) {
        // The temp file is removed even when canceled, before the listener check.
        deleteTempFile();
        if (canceled) {
            return;
        }
        UploadListener l = listener;
        if (l != null) {
            l.onFailure(filePath, status, error);
        }
    }

    public static final ImageUploader NONE;

    public interface UploadListener {
        void onSuccess(String fileId, String fileUrl);
        void onFailure(String fileId, int errCode, String errMsg);
        void onCancel(String fileId);
    }

    static {
        NONE = null;
    }

}
