package com.netease.ncg.hex;

/**
 * Attaches a decode listener to the hub's codec. Incoming messages pass the hub's acknowledgement
 * and duplicate filter (MessageDispatcher) before they reach the listener.
 */
public final class AddListenerTask implements Runnable {
    public final EventReporter bridge;
    public final TextDecoder.DecodeListener listener;

    public AddListenerTask(EventReporter bridge, TextDecoder.DecodeListener listener) {
        this.bridge = bridge;
        this.listener = listener;
    }

    @Override
    public void run() {
        bridge.sender.setListener(new MessageDispatcher(bridge, listener));
    }
}
