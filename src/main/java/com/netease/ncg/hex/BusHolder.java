package com.netease.ncg.hex;

/**
 * Marker interface; implementors add no behaviour through it. Its one constant is the global bus.
 */
public interface BusHolder {
    EventBus bus = BusRegistry.GLOBAL_POLICY;
}
