package com.netease.ncg.hex;

public final class LazyStateReset implements Runnable {
    public final PayPlugin owner;

    @Override
    public final void run() {
        // The ready flag is set before authenticate is called, so it is already true while
        // authentication runs.
        this.owner.payReady = true;
        ((MpayBridge) MpayServices.get()).authenticate();
    }

    public LazyStateReset(PayPlugin payPlugin) {
        this.owner = payPlugin;
    }
}
