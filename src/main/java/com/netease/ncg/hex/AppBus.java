package com.netease.ncg.hex;

/**
 * The lifecycle and game buses under other names.
 */
public final class AppBus {
    public static final EventBus lifecycle = BusRegistry.LIFECYCLE_POLICY;
    public static final EventBus gaming = BusRegistry.GLOBAL_POLICY;
}
