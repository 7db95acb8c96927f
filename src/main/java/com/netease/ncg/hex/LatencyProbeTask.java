/*
 * Measures latency to the URL held in taskName by timing five sequential GET requests, reporting
 * each round through onProgress and passing the mean to finish. A non-200 response or any
 * exception ends the probe at once with onFinished, a fixed 3000 value and the error. Cancellation
 * is checked before the first round and after each round, both before and after a 150 ms pause,
 * and a cancelled probe returns without reporting anything.
 */
package com.netease.ncg.hex;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** 通过 5 次 HTTP GET 请求测量网络延迟的任务，结果为平均耗时 */
public final class LatencyProbeTask extends NetworkDetectTask {

    public LatencyProbeTask(String url, NetworkDetectTask.DetectListener listener) {
        super(url, listener);
    }

    @WorkerThread
    @Override
    public final void run() {
        if (checkCancelled()) return;
        long totalLatency = 0L;
        for (int i = 0; i < 5; i++) {
            HttpURLConnection connection = null;
            try {
                // The timed span covers opening the connection, connecting and reading the
                // response code; the body is never read.
                long start = SystemClock.elapsedRealtime();
                connection = (HttpURLConnection) new URL(taskName).openConnection();
                connection.setRequestMethod("GET");
                // Both timeouts are 3000 ms, the same value reported as the latency on failure.
                connection.setReadTimeout(3000);
                connection.setConnectTimeout(3000);
                connection.connect();
                if (connection.getResponseCode() == 200) {
                    long latency = SystemClock.elapsedRealtime() - start;
                    totalLatency += latency;
                    if (listener != null)
                        listener.onProgress(taskName, latency, i);
                } else {
                    IOException error = new IOException("server is not enable");
                    if (listener != null) listener.onFinished(taskName, 3000L, error);
                    return;
                }
            } catch (Exception e) {
                if (listener != null) listener.onFinished(taskName, 3000L, e);
                return;
            } finally {
                // The connection is closed on every path, including the early returns.
                if (connection != null) connection.disconnect();
            }
            boolean cancelled;
            if (checkCancelled()) {
                cancelled = true;
            } else {
                try {
                    Thread.sleep(150L);
                } catch (InterruptedException e) {
                    // ignore
                }
                cancelled = checkCancelled();
            }
            if (cancelled) return;
        }

        // Integer division by 5 truncates; rounds of 40, 42, 41, 43 and 45 ms total 211 and report
        // 42.
        finish(totalLatency / 5L);
    }

}
