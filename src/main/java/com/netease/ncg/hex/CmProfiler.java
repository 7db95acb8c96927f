package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

/**
 * Start-up profiler of each process: init, called at the end of the application's set-up, logs
 * the time spent since the process started (CGApp.launchTime).
 */
public final class CmProfiler {
    public static volatile long startCostMs = -1L;

    public static void init() {
        startCostMs = System.currentTimeMillis() - CGApp.launchTime;
        Logger2.info("CmProfiler", "process " + ProcessUtils.getProcessName() + " set up in " + startCostMs + " ms");
    }
}
