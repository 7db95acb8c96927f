package com.netease.ncg.hex;

/**
 * Holds the global event bus (BusRegistry.GLOBAL_POLICY) under another name.
 */
public final class Events {
    public static final EventBus poster = BusRegistry.GLOBAL_POLICY;
    public static final EventBus bus = BusRegistry.GLOBAL_POLICY;
}
