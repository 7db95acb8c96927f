package com.netease.ncg.hex;

import android.os.CountDownTimer;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A bandwidth test: its task downloads the url and counts the bytes received, while a
 * BandwidthTimer stops it after a fixed time and reports the bits per second to the listener.
 */
public class BandwidthTester {
    public boolean running;
    public BandwidthTask task;

    /**
     * Downloads the url (again and again, if it ends early) until stopped; the bytes received are
     * counted in receivedBytes from the first byte's request on (startTime).
     */
    public static class TestTask implements Runnable {
        public final String url;
        public final BandwidthListener listener;
        public final AtomicLong receivedBytes = new AtomicLong(0);
        public volatile long startTime;
        public volatile boolean stopped;
        public volatile boolean finished;
        public CountDownTimer timer;
        public volatile HttpURLConnection connection;

        public TestTask(String url, BandwidthListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @WorkerThread
        @Override
        public void run() {
            byte[] buffer = new byte[16 * 1024];
            startTime = SystemClock.elapsedRealtime();
            while (!stopped) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(2000);
                    conn.setReadTimeout(2000);
                    conn.setUseCaches(false);
                    connection = conn;
                    InputStream in = conn.getInputStream();
                    int n;
                    while (!stopped && (n = in.read(buffer)) > 0) {
                        receivedBytes.addAndGet(n);
                    }
                    in.close();
                } catch (Exception e) {
                    // The timer reports what was received so far; a failed download counts 0.
                    if (!stopped) {
                        NetTester.log(6, "bandwidth", "download fail", url, e);
                    }
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }

        public void stop() {
            stopped = true;
            if (timer != null) {
                timer.cancel();
            }
            HttpURLConnection conn = connection;
            if (conn != null) {
                // Unblocks a read in progress on the download thread.
                NetTester.runTask(conn::disconnect, "bw-stop");
            }
        }
    }

    public static class BandwidthTask extends TestTask {
        public BandwidthTask(String url, BandwidthListener listener) {
            super(url, listener);
        }
    }
}
