package com.netease.ncg.hex;

/**
 * Holds the global event bus (BusRegistry.GLOBAL_POLICY) under another name.
 */
public final class GlobalPolicy {
    public static final EventBus instance = BusRegistry.GLOBAL_POLICY;
}
