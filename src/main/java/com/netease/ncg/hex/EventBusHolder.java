package com.netease.ncg.hex;

/**
 * Holds the global event bus (BusRegistry.GLOBAL_POLICY) under another name.
 */
public final class EventBusHolder {
    public static final EventBus instance = BusRegistry.GLOBAL_POLICY;
    public static final EventBus bus = BusRegistry.GLOBAL_POLICY;
}
