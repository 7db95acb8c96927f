package com.netease.ncg.hex;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContextProvider extends java.lang.Object implements KeyProvider {
    public EmptyContextProvider() {
        super();
    }

    @Override
    public CoroutineContext getKeys() {
        // Always the empty coroutine context, so this provides no elements.
        return EmptyCoroutineContext.INSTANCE;
    }

    public final static EmptyContextProvider INSTANCE = new EmptyContextProvider();
}
