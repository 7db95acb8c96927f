/*
 * Plugin and live game event listener whose start does nothing.
 */
package com.netease.ncg.hex;

public final class NoopRuntimeListener extends BasePlugin implements LiveGameEventListener {

    @Override
    public void start() {
    }

}
