/*
 * Handles a screenshot download's callbacks. On completion it logs the paths, broadcasts a
 * media-scanner request for the file and shows a success toast. Any status change is treated as
 * failure: it logs the status, deletes the file at destPath and shows an error toast chosen by
 * toPc. The skip decision goes to FeatureFlags.isEnabled.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;

public final class ScreenshotDownloadCallback implements DownloadListener {
    public final String destPath;
    public final boolean toPc;
    public final Downloader owner;

    @Override
    public void onStart(long size) {
    }

    @Override
    public boolean shouldSkip(String path, long size) {
        return FeatureFlags.isEnabled(this, path, size);
    }

    @Override
    public boolean verifyFile(File file) {
        // The file's absolute path, or null for a null file, is compared with destPath through
        // equalsNotEmpty.
        return ExtFunctionsKt.equalsNotEmpty(this.destPath, file != null ? file.getAbsolutePath() : null);
    }

    @Override
    public void onProgress(long downSize, long totalSize) {
    }

    @Override
    public void onDownloadComplete(File file) {
        NcgLogger.info(this.owner.tag, StringUtils.builder("download success, file?.absolutePath: ").append(file != null ? file.getAbsolutePath() : null).append(" file.destFilePath: ").append(this.destPath).toString());
        Context context = AppHolder.getContext();
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
        GamingUtils.showSuccessToastRes(R.string.gaming_screen_shot_save_success);
    }

    @Override
    public void onStatusChanged(int status, long downSize) {
        NcgLogger.error(this.owner.tag, "download failed, " + status);
        (new File(this.destPath)).delete();
        // toPc true selects gaming_screen_shot_save_failure, and false selects
        // gaming_screen_shot_pc_failed_msg.
        int failMsg = this.toPc ? R.string.gaming_screen_shot_save_failure : R.string.gaming_screen_shot_pc_failed_msg;
        GamingUtils.showErrorToastRes(failMsg);
    }

    public ScreenshotDownloadCallback(Downloader owner, String destFilePath, boolean shotToPc) {
        this.owner = owner;
        this.destPath = destFilePath;
        this.toPc = shotToPc;
    }
}
