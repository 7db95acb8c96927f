package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one DownloadTask at a time over HTTP GET into task.path, on a worker thread.
 * The callback (which may be set after start) hears onStart, onProgress and onDownloadComplete on
 * the main thread, or onStatusChanged with STATUS_PAUSED, STATUS_CANCELED or STATUS_FAILED when
 * the run ends otherwise. A task the callback says to skip and whose file already exists completes
 * at once without a request.
 */
public class FileDownloader implements ConfigMarker2 {
    // The status codes of the download listeners: 1 stopped by the user, 2 network error, 4 the
    // file failed its check.
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_CANCELED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_CHECK_FAILED = 4;

    public final String tag = "FileDownloader";
    public volatile DownloadListener callback;
    public volatile DownloadTask task;
    public volatile boolean canceled;
    private volatile int generation;

    public void start(DownloadTask task) {
        this.task = task;
        this.canceled = false;
        task.isStarted = true;
        int gen = ++generation;
        ThreadPools.executeNamed(tag, () -> run(task, gen), null);
    }

    /** Stops the running download and removes its partial file. */
    public void cancel() {
        canceled = true;
    }

    /** Stops the running download and keeps what has been written. */
    public void pause() {
        DownloadTask current = task;
        if (current != null) {
            current.isPaused = true;
        }
    }

    /** Runs the current task again after a pause, from the bytes already written. */
    public void resume() {
        DownloadTask current = task;
        if (current != null) {
            current.isPaused = false;
            current.totalLength = current.downloadedBytes;
            start(current);
        }
    }

    /** Cancels and forgets the callback, so nothing more is reported. */
    public void release() {
        cancel();
        callback = null;
    }

    private void run(DownloadTask task, int gen) {
        File file = new File(task.path);
        DownloadListener listener = callback;
        // The listener compares its cache with the url and the file's whole length (the remote content
        // length saved for the url), not with the offset a resume starts from.
        if (listener != null && file.isFile() && listener.shouldSkip(task.url, task.savedContentLength)) {
            finish(task, file);
            return;
        }
        // The callers hand the bytes already saved (their cached progress) as the task's
        // totalLength: a partial file that long is resumed from there.
        long offset = task.totalLength;
        boolean resume = offset > 0 && file.isFile() && file.length() >= offset;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if (resume) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            boolean partial = resume && code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                Logger2.info(tag, "download " + task.url + " failed, http " + code);
                report(STATUS_FAILED, task.downloadedBytes);
                return;
            }
            long total = partial ? offset + conn.getContentLengthLong() : conn.getContentLengthLong();
            task.totalLength = total;
            post(() -> {
                DownloadListener l = callback;
                if (l != null) {
                    l.onStart(total);
                }
            });
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            task.downloadedBytes = partial ? offset : 0;
            if (partial) {
                try (RandomAccessFile saved = new RandomAccessFile(file, "rw")) {
                    saved.setLength(offset);
                }
            }
            long from = task.downloadedBytes;
            long startedAt = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, partial)) {
                byte[] buf = new byte[8 * 1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    if (canceled || task.isPaused || gen != generation) {
                        break;
                    }
                    out.write(buf, 0, len);
                    task.downloadedBytes += len;
                    // maxSizeBytes is the speed limit in bytes per second that the full-game download sets
                    // (Long.MAX_VALUE at full speed): a read ahead of it waits.
                    long ahead = task.maxSizeBytes > 0 ? (task.downloadedBytes - from) * 1000L / task.maxSizeBytes
                            - (System.currentTimeMillis() - startedAt) : 0;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                    long downloaded = task.downloadedBytes;
                    post(() -> {
                        DownloadListener l = callback;
                        if (l != null) {
                            l.onProgress(downloaded, total);
                        }
                    });
                }
            }
            if (gen != generation) {
                return;
            }
            if (canceled) {
                file.delete();
                report(STATUS_CANCELED, task.downloadedBytes);
                return;
            }
            if (task.isPaused) {
                report(STATUS_PAUSED, task.downloadedBytes);
                return;
            }
            finish(task, file);
        } catch (Exception e) {
            Logger2.printErrorStack(tag, e);
            file.delete();
            report(canceled ? STATUS_CANCELED : STATUS_FAILED, task.downloadedBytes);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(DownloadTask task, File file) {
        DownloadListener listener = callback;
        // verifyFile runs here on the worker thread; a refused file counts as a failure.
        if (listener != null && !listener.verifyFile(file)) {
            report(STATUS_CHECK_FAILED, task.downloadedBytes);
            return;
        }
        task.isFinished = true;
        post(() -> {
            DownloadListener l = callback;
            if (l != null) {
                l.onDownloadComplete(file);
            }
        });
    }

    private void report(int status, long size) {
        post(() -> {
            DownloadListener l = callback;
            if (l != null) {
                l.onStatusChanged(status, size);
            }
        });
    }

    private static void post(Runnable runnable) {
        CGApp.getMainHandler().post(runnable);
    }
}
