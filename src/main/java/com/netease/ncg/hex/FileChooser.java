package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;
import com.netease.android.cloudgame.plugin.export.data.ImageInfo;

import java.io.File;

/**
 * Lets the player give the game (or a page) one image: open shows the upload dialog, whose button
 * opens the gallery (request code 10001); the picked file is checked to be an image and uploaded
 * by ImageUploader, and each step reaches callback as an UploadHandler.UploadEvent (the last one,
 * SUCCESS, carries the image's URL).
 */
public class FileChooser implements UploadController, UploadTimeoutListener, ActivityResultHandler {
    public static final int REQUEST_CODE = 10001;

    /** Hears the upload dialog's events. */
    public interface Callback {
        void onResult(UploadHandler.UploadEvent event);
    }

    @Nullable
    public Callback callback;
    /** The running upload, if any. */
    @Nullable
    public ImageUploader uploader;
    /** Set when the page cancels the upload: a picker result coming after that is dropped. */
    public boolean canceled;

    /** Shows the upload dialog: from the camera command it says a screenshot is to be uploaded. */
    public void open(boolean fromCamera) {
        canceled = false;
        UploadHandler.UploadEvent event = new UploadHandler.UploadEvent(UploadHandler.UploadStatus.OPEN);
        event.openType = fromCamera ? UploadHandler.OpenType.CAMERA_UPLOAD : UploadHandler.OpenType.ALBUM_UPLOAD;
        postUploadEvent(event);
    }

    /** Passes the event to callback on the main thread. */
    @Override
    public void postUploadEvent(UploadHandler.UploadEvent event) {
        CGApp.getMainHandler().post(() -> {
            Callback cb = callback;
            if (cb != null) {
                cb.onResult(event);
            }
        });
    }

    /**
     * Reports the end of an upload; unless keepUploader is set (bit 2 of mask means the default,
     * false) the finished uploader is dropped first.
     */
    public static void showUploadResult(FileChooser chooser, UploadHandler.UploadEvent event, boolean keepUploader, int mask) {
        if ((mask & 2) != 0) {
            keepUploader = false;
        }
        if (!keepUploader) {
            chooser.uploader = null;
        }
        chooser.postUploadEvent(event);
    }

    @Override
    public void cancelUpload() {
        canceled = true;
        ImageUploader running = uploader;
        uploader = null;
        if (running != null) {
            running.canceled = true;
            running.deleteTempFile();
        }
        postUploadEvent(new UploadHandler.UploadEvent(UploadHandler.UploadStatus.CANCEL));
    }

    @Override
    public void onUploadTimeout() {
        ImageUploader running = uploader;
        uploader = null;
        if (running != null) {
            running.canceled = true;
            running.deleteTempFile();
            // FAIL with no message: the dialog fills in the network hint
            postUploadEvent(new UploadHandler.UploadEvent(UploadHandler.UploadStatus.FAIL));
        }
    }

    /** The owner goes away: the running upload is dropped and nothing more is reported. */
    public void cancel() {
        canceled = true;
        ImageUploader running = uploader;
        uploader = null;
        if (running != null) {
            running.canceled = true;
            running.deleteTempFile();
        }
        callback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || canceled) {
            return;
        }
        String path = resultCode == Activity.RESULT_OK ? pickedPath(data) : null;
        Logger2.info("FileChooser", "picked: " + path);
        if (TextUtils.isEmpty(path)) {
            postUploadEvent(new UploadHandler.UploadEvent(UploadHandler.UploadStatus.CANCEL));
            return;
        }
        upload(new File(path));
    }

    /** Uploads the file (compressed first) once it is known to be an image of a listed type. */
    public void upload(File file) {
        ImageUploader running = uploader;
        if (running != null) {
            running.canceled = true;
        }
        ImageUploader next = new ImageUploader(file, true, new UploadResultCallback(this));
        uploader = next;
        postUploadEvent(new UploadHandler.UploadEvent(UploadHandler.UploadStatus.UPLOADING));
        ThreadPools.submit(() -> isImage(file), result ->
                CGApp.getMainHandler().post(() -> new UploadResultCallback2(next).onResult(result)));
    }

    public static boolean isImage(File file) {
        if (!file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outMimeType != null && ImageUploader.IMAGE_MIME_TYPES.contains(options.outMimeType);
    }

    /** The gallery answers with a file Uri, the preview with the ImageInfo under PREVIEW_IMAGE_ITEM. */
    @Nullable
    public static String pickedPath(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        Parcelable item = data.getParcelableExtra("PREVIEW_IMAGE_ITEM");
        if (item instanceof ImageInfo && !TextUtils.isEmpty(((ImageInfo) item).path)) {
            return ((ImageInfo) item).path;
        }
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
