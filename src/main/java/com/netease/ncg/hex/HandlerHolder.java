package com.netease.ncg.hex;

/**
 * Runs blocks on the thread of an Android Handler.
 */
public abstract class HandlerHolder {
    /** Queues the block on the handler's thread. */
    public abstract void dispatch(Runnable block);

    /** False when a block may run in place on the calling thread. */
    public abstract boolean isDispatchNeeded();
}
