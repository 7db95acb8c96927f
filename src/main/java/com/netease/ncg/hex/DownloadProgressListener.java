/*
 * Receives network detection results on worker threads and records each finished URL in the shared
 * PingManager. Until the number of recorded URLs reaches total, it posts a percentage to the
 * manager's callback on the main handler. After that it schedules the manager's pingRunnable on
 * the main handler instead.
 */
package com.netease.ncg.hex;

import androidx.annotation.WorkerThread;

public final class DownloadProgressListener implements NetworkDetectTask.DetectListener {
  public final PingManager pingManager;
  public final int total;

  public DownloadProgressListener(PingManager pingManager, int i) {
    this.pingManager = pingManager;
    this.total = i;
  }

  @Override
  @WorkerThread
  public void onProgress(String url, long speed, int progress) {
    NetTester.log(3, this.pingManager.tag, url, speed, progress);
  }

  @Override
  @WorkerThread
  public void onFinished(String url, long result, Exception error) {
    if (url == null) {
      Intrinsics.throwParameterIsNullException("url");
      throw null;
    }
    NetTester.log(3, this.pingManager.tag, url, result, error);
    // Locks the manager so that concurrent finishes see a consistent map size. A repeated URL
    // overwrites its entry and does not advance the count.
    synchronized (this.pingManager) {
      this.pingManager.pendingTasks.put(url, new NetworkTestResult(url, result, 0.0f, 0L, 12));
      if (this.pingManager.pendingTasks.size() < this.total) {
        // Integer percentage of URLs done; for example, 3 of 8 gives 300 / 8 = 37.
        int size = (this.pingManager.pendingTasks.size() * 100) / this.total;
        final IntCallback intCallback = this.pingManager.statsReporter;
        if (intCallback != null) {
          NetTester.mainHandler.post(new ProgressRunnable(intCallback, size));
        }
      } else {
        // Removing before posting leaves only one pending pingRunnable, even when several finishes
        // reach the total.
        NetTester.mainHandler.removeCallbacks(this.pingManager.pingRunnable);
        NetTester.mainHandler.post(this.pingManager.pingRunnable);
      }
    }
  }
}
