/*
 * Receives callbacks across one file download, from start and progress through status changes to
 * completion; the annotations put most calls on the UI thread and file verification on a worker
 * thread.
 */
package com.netease.ncg.hex;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.File;

public interface DownloadListener
{
    @UiThread
    void onStart(long totalLength);

    @UiThread
    void onProgress(long downloaded, long total);

    @UiThread
    void onDownloadComplete(File file);

    boolean shouldSkip(String fileName, long version);

    @WorkerThread
    boolean verifyFile(File file);

    @UiThread
    void onStatusChanged(int downloadStatus, long totalLength);
}
