package com.netease.ncg.hex;

/**
 * Another name of the event bus (see IEventBus).
 */
public interface GlobalPolicyImpl extends IEventBus {
}
