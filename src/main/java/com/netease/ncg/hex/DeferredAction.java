package com.netease.ncg.hex;

/**
 * Holds an action, a pending flag and a task slot. The class has no logic of its own.
 */
public final class DeferredAction {
    public final Runnable action;
    public Runnable pendingTask;
    public boolean pending;

    public DeferredAction(Runnable action) {
        this.action = action;
    }
}
