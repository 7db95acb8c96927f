package com.netease.ncg.hex;

/**
 * Holds the real-name gate's state: the action run when real-name is rejected, the login step
 * parked until real-name reports back, and whether real-name is already set. The class has no
 * logic of its own.
 */
public final class DeferredAction {
    public final Runnable onReject;
    public Runnable pending;
    public boolean realnameSet;

    public DeferredAction(Runnable onReject) {
        this.onReject = onReject;
    }
}
