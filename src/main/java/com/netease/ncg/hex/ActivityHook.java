/*
 * Declares readiness, visibility and pause queries, plus attach and release hooks, for an
 * Activity.
 */
package com.netease.ncg.hex;

import android.app.Activity;

/**
 * Activity 相关辅助能力
 */
public interface ActivityHook {
    boolean isReady();

    boolean isVisible();

    boolean isPaused();

    void attach(Activity activity);


    void release();
}
