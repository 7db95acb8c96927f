package com.netease.ncg.hex;

/**
 * ForegroundTracker under the name many callers use: ActivityTracker.INSTANCE,
 * ActivityTracker.createdActivity and ActivityTracker.inForeground are ForegroundTracker's.
 */
public final class ActivityTracker extends ForegroundTracker {
    private ActivityTracker() {
    }
}
