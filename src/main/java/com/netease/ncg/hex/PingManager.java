/*
 * Collects network test results keyed by string, and ends the round when pingRunnable runs while
 * running is true. It then clears running and marks every recorded task cancelled. Next it copies
 * pendingTasks under the PingManager lock and passes the copy to listener with a null second
 * argument. Finally it logs the time elapsed since this object was constructed.
 */
package com.netease.ncg.hex;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PingManager {
    public final String tag = "ping";
    public final Map<String, NetworkTestResult> pendingTasks = new LinkedHashMap<>();
    public final List<NetworkDetectTask> records = new ArrayList<>();
    public volatile boolean running;
    public final long startTime = SystemClock.elapsedRealtime();
    public ResultCallback6<String, NetworkTestResult> listener;
    public IntCallback statsReporter;

    public final Runnable pingRunnable = new Runnable() {
        @Override
        public final void run() {
            // Clearing running here makes a second run do nothing until running is set true again.
            if (running) {
                running = false;
                Iterator<NetworkDetectTask> iterator = records.iterator();

                NetworkDetectTask record;
                while (iterator.hasNext()) {
                    record = iterator.next();
                    record.cancelled = true;
                }

                // The listener receives a copy taken under the lock, not pendingTasks itself.
                Map<String, NetworkTestResult> result = new LinkedHashMap<>();
                synchronized (PingManager.this) {
                    result.putAll(pendingTasks);
                }

                ResultCallback6<String, NetworkTestResult> callback = listener;
                if (callback != null) {
                    callback.onResult(result, null);
                }

                NetTester.log(4, tag, "use time:" + (SystemClock.elapsedRealtime() - startTime));
            }
        }
    };
}
