package com.netease.ncg.hex;

/**
 * Holds the global event bus (BusRegistry.GLOBAL_POLICY) under another name.
 */
public final class EventBuses {
    public static final EventBus bus = BusRegistry.GLOBAL_POLICY;
    public static final EventBus DEFAULT = BusRegistry.GLOBAL_POLICY;
}
