/*
 * Glide target that takes a downloaded image file, copies it into a share cache directory on a
 * background pool, and gives the callback the copy or an error. Copy results are posted to the
 * main handler, while Glide load failures call the callback directly.
 */
package com.netease.ncg.hex;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.io.File;

public class ShareImageTarget extends CustomTarget<File> {

    public final String cacheDir;
    public final String fileKey;
    public final ShareStruct.ResultCallback callback;

    public ShareImageTarget(String cacheDir, String fileKey,
                            ShareStruct.ResultCallback callback) {
        this.cacheDir = cacheDir;
        this.fileKey = fileKey;
        this.callback = callback;
    }

    /**
     * Copies the downloaded image into the share cache and reports the result on the main thread.
     */
    public static void saveShareImage(String cacheDir, String fileKey, File source,
                                      ShareStruct.ResultCallback callback) {
        // The name comes from the key's hashCode, so one key always maps to one file; e.g. a hash
        // of -42 gives "share-42.jpg". An existing file is deleted first.
        File target = new File(cacheDir, StringUtils.newBuilder("share").append(fileKey.hashCode()).append(".jpg").toString());
        target.getParentFile().mkdirs();
        if (target.exists()) {
            target.delete();
        }
        try {
            FileCopier.copyTo(source, target, true, 0, 4);
            SimpleHttp.INSTANCE.mainHandler.post(() -> {
                Logger2.info("ShareImpl", StringUtils.newBuilder("download success, share image:").append(target.getAbsolutePath()).toString());
                callback.onSuccess(target);
            });
        } catch (Exception e) {
            Logger2.error("ShareImpl", e, "download image failed");
            // The failure code is -1 and carries the exception message, which may be null.
            SimpleHttp.INSTANCE.mainHandler.post(() -> callback.onFailure(-1, e.getMessage()));
        }
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // The copy runs on SimpleHttp's pool rather than on the thread that delivers the resource.
        SimpleHttp.INSTANCE.executeOnPool(() -> saveShareImage(cacheDir, fileKey, resource, callback));
    }

    /**
     * No view or drawable is held here, so there is nothing to clear.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Logger2.info("ShareImpl", "download image failed.");
        callback.onFailure(-1, "image load failed.");
    }
}
