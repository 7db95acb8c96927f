// Stand-in for the wallet SDK security library's debugger-monitor settings.
package com.netease.epay.brick.seclib;

public class DebugMonitorConfig {
    public DebugCallback callback;
    /** Check interval in seconds. */
    public int timeGap = 5;
    public boolean isExitIfDebugged;
    public boolean selfPtrace;
    public int traceIdThreshold = 1;

    public static DebugMonitorConfig defaultConfig() {
        return new DebugMonitorConfig();
    }
}
