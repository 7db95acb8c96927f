/*
 * Context element whose instances all register under one shared static KEY.
 */
package com.netease.ncg.hex;

public final class CoroutineKeyHolder extends ContextElementBase {
    public static final Key KEY = new Key(null);

    public static final class Key implements CoroutineContext.Key<CoroutineKeyHolder> {
        public Key(Placeholder4 placeholder4) {
        }
    }

    public CoroutineKeyHolder() {
        super(KEY);
    }
}
