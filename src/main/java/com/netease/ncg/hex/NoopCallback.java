/*
 * Shared singleton handle whose value is always zero and whose release does nothing.
 */
package com.netease.ncg.hex;

public final class NoopCallback implements CallbackHandle {
    public static final NoopCallback INSTANCE = new NoopCallback();

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public void release() {
    }
}
