package com.netease.ncg.hex;

/**
 * Another name of the event bus (see IEventBus).
 */
public interface DefaultUiRouter extends IEventBus {
}
