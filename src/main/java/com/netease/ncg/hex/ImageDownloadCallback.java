/*
 * Ties the download of one image to its item view. On completion it logs the path and shows the
 * local file. A status change is logged as a failure: the progress bar is hidden and the file at
 * the image's savePath is deleted. Start and progress events are ignored.
 */
package com.netease.ncg.hex;

import android.widget.ProgressBar;

import com.netease.android.cloudgame.plugin.export.data.ImageInfo;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;

public final class ImageDownloadCallback implements DownloadListener {

  public final ImageItemView viewHolder;
  public final ImageInfo imageInfo;

  public ImageDownloadCallback(final ImageItemView imageItemView,
      final ImageInfo imageInfo) {
    this.viewHolder = imageItemView;
    this.imageInfo = imageInfo;
  }

  @Override
  public void onDownloadComplete(final File file) {
    String TAG = this.viewHolder.tag;
    String savePath = file != null ? file.getAbsolutePath() : null;
    StringUtils.appendAndLog(StringUtils.newBuilder("download success, "), savePath, TAG);
    // A null file is only logged, as null, and nothing is shown.
    if (file != null) {
      this.viewHolder.showLocalImage(file);
    }
  }

  @Override
  public void onProgress(final long downloadedBytes, final long totalLength) {
  }

  @Override
  public void onStart(final long totalLength) {
  }

  @Override
  public void onStatusChanged(final int status, final long updateSize) {
    // Every status change reaching this method is handled as a failed download, whatever the
    // status value.
    NcgLogger.e(this.viewHolder.tag, "download failed, " + status);
    ProgressBar progressBar = this.viewHolder.getViewBinding().progress;
    // 8 is View.GONE, so the bar is hidden and gives up its layout space.
    progressBar.setVisibility(8);
    new File(this.imageInfo.savePath).delete();
  }

  @Override
  public boolean verifyFile(final File file) {
    String str = this.imageInfo.savePath;
    // Accepts the file only by comparing the expected savePath with its absolute path; a null file
    // is compared as null.
    return ExtFunctionsKt.equalsNotEmpty(str, file != null ? file.getAbsolutePath() : null);
  }

  @Override
  public boolean shouldSkip(String str, long j2) {
    return FeatureFlags.isEnabled(this, str, j2);
  }
}
