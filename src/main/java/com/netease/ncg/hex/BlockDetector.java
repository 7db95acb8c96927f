/*
 * Samples the main thread's stack trace every 100 ms through a Handler. After six samples it logs
 * each stack that appeared in two back-to-back samples, once per stack. The caller must set
 * handler and post detectorTask to start sampling.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BlockDetector implements AppInitializer {

    public Handler handler;
    public Runnable detectorTask = new Runnable() {
        // Samples left before the batch is reported; it is reset to 6 each time a batch is logged.
        public int countdown = 6;

        public List<String> stackDumps = new ArrayList<>();

        @Override
        public void run() {
            // While a debugger is attached the task returns without sampling or reposting, so the
            // chain stops.
            if (Debug.isDebuggerConnected()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement ste : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(ste.toString() + "\n");
            }
            stackDumps.add(sb.toString());
            if (--countdown == 0) {
                countdown = 6;
                // print same stacks
                List temp = stackDumps;
                List duplicate = new ArrayList();
                String lastDump = "";
                for (Object i : temp) {
                    String thisDump = (String) i;
                    // Keeps a stack only when it equals the sample just before it, and only once.
                    // Example: samples A,A,B,C,C,C yield A and C.
                    if (thisDump.equals(lastDump) && !duplicate.contains(i)) {
                        duplicate.add(i);
                    }
                    lastDump = thisDump;
                }
                stackDumps.clear();
                stackDumps.addAll(duplicate);
                for (Object i : stackDumps) {
                    NcgLogger.error("BlockDetectUtil", (String) i);
                }
                stackDumps.clear();

            } else {
                // The task reposts itself until the sixth sample. After logging it does not, so
                // each start produces one batch.
                handler.postDelayed(detectorTask, 100);
            }
        }
    };

    @Override
    public void initialize(@NonNull Context context, @NonNull PlaceholderInterface handle) {

    }
}
