package com.netease.ncg.hex;

/**
 * The lifecycle (local) and global buses under other names.
 */
public final class EventDispatchers {
    public static final EventBus local = BusRegistry.LIFECYCLE_POLICY;
    public static final EventBus global = BusRegistry.GLOBAL_POLICY;
}
