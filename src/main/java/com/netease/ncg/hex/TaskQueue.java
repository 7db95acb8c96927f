package com.netease.ncg.hex;

/**
 * Context a scheduled task runs in: its mode (getValue) and the hook run after the task (release).
 */
public interface TaskQueue {
    int getValue();

    void release();

    /** Other name of release(). */
    default void onTaskComplete() {
        release();
    }
}
