/*
 * Holds the state of one file download: source url, target directory and file path, byte counters,
 * and pause, finish and start flags, most of them volatile. Every constructor ends in reset. reset
 * reloads the saved length for the url and clears the flags and stream, so a new task picks up any
 * length stored earlier.
 */
package com.netease.ncg.hex;

import android.content.Context;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;
import java.io.InputStream;

public final class DownloadTask {
  // 需要下载的文件路径
  public String url;
  public String dir;
  // 下载后保存的文件路径
  public String path;
  public volatile long downloadedBytes;
  // 文件的总大小
  public volatile long totalLength;
  // 已保存的文件总大小
  public volatile long savedContentLength;
  public volatile boolean isPaused;
  public volatile boolean isFinished;
  // 文件最大大小, eg:100M
  public long maxSizeBytes;

  public InputStream inputStream;
  public volatile boolean isStarted;

  public DownloadTask(String url, String dir, String name, long totalLength) {
    this.url = url;
    this.dir = dir;
    // path is dir, separator and name joined; for example, dir /data/x and name a.png give
    // /data/x/a.png.
    this.path = StringUtils.concat(StringUtils.newBuilder(dir), File.separator, name);
    this.totalLength = totalLength;
    // Default limit: 100 * 1024 * 1024 = 104,857,600 bytes per second. The copy constructor and
    // the two-argument path constructor leave it at 0 (no limit).
    this.maxSizeBytes = 100 * 1024 * 1024L;
    this.reset();
  }

  /**
   * Copies only the location fields and totalLength; downloadedBytes starts at 0, and
   * savedContentLength is read again in reset.
   */
  public DownloadTask(final DownloadTask task) {
    this.url = task.url;
    this.path = task.path;
    this.dir = task.dir;
    this.totalLength = task.totalLength;
    this.reset();
  }

  public DownloadTask(final String url, final String path) {
    this.url = url;
    this.path = path;
    // path must have a parent directory: for a bare file name, getParentFile returns null and this
    // line throws NullPointerException.
    this.dir = new File(this.path).getParentFile().getAbsolutePath();
    this.reset();
  }

  public DownloadTask(final String url, final String path, final long maxSizeBytes) {
    this.url = url;
    this.path = path;
    this.dir = new File(this.path).getParentFile().getAbsolutePath();
    this.maxSizeBytes = maxSizeBytes;
    this.reset();
  }

  public void reset() {
    // Keyed by url in the content_length_file preferences; it is 0 when nothing was stored for
    // that url.
    savedContentLength = CGApp.getApplicationContext().getSharedPreferences("content_length_file",
        Context.MODE_PRIVATE).getLong(url, 0);
    isPaused = false;
    isFinished = false;
    isStarted = false;
    inputStream = null;
  }
}
