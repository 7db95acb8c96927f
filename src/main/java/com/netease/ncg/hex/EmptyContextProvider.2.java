package com.netease.ncg.hex;

import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContextProvider implements KeyProvider {

    public static final EmptyContextProvider INSTANCE = new EmptyContextProvider();

    @Override
    public ScopeContext getKeys() {
        // Always the empty coroutine context, so it adds no elements.
        return EmptyCoroutineContext.INSTANCE;
    }
}
