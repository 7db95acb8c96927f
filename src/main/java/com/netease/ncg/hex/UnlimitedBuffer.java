/*
 * Lock-free queue of ScheduledTask items, built with its boolean option set to false.
 */
package com.netease.ncg.hex;

public final class UnlimitedBuffer extends LockFreeQueue<ScheduledTask> {
    public UnlimitedBuffer() {
        super(false);
    }
}
