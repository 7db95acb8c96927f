/*
 * Runnable that marks the owning PayTask2 as ready to pay, then starts authentication on the
 * shared Mpay bridge.
 */
package com.netease.ncg.hex;

public final class LazyStateReset implements Runnable {
    public final PayTask2 owner;

    @Override
    public final void run() {
        this.owner.payReady = true;
        ((MpayBridge) MpayHolder.get()).authenticate();
    }

    public LazyStateReset(PayTask2 payPlugin) {
        this.owner = payPlugin;
    }
}
