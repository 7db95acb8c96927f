/*
 * Scheduled task that wraps a Runnable. run executes the block and then reports completion to the
 * owning queue; toString prints the block's class and identity hash, the scheduled time and the
 * queue.
 */
package com.netease.ncg.hex;

public final class ScheduledRunnableTask extends ScheduledTask {
    public final Runnable block;

    public ScheduledRunnableTask(Runnable block, long scheduledTime, TaskQueue queue) {
        super(scheduledTime, queue);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        } finally {
            // Runs in finally, so the queue learns of completion even when the block throws.
            this.queue.onTaskComplete();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = LogUtils.builder("Task[");
        sb.append(IoUtils.getClassName(block)).append('@').append(IoUtils.getIdentityHash(block));
        sb.append(", ");
        sb.append(scheduledTime);
        sb.append(", ");
        sb.append(queue);
        sb.append(']');
        return sb.toString();
    }
}
