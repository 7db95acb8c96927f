/*
 * Base for runnables that carry a scheduled time and a queue; the no-argument form uses time 0 and
 * NoopCallback.INSTANCE as the queue.
 */
package com.netease.ncg.hex;

public abstract class ScheduledTask implements Runnable {
    public TaskQueue queue;
    public long scheduledTime;

    public ScheduledTask(long scheduledTime, TaskQueue queue) {
        this.scheduledTime = scheduledTime;
        this.queue = queue;
    }

    public ScheduledTask() {
        this(0L, NoopCallback.INSTANCE);
    }
}
