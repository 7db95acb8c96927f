/*
 * Shared coroutine scope whose context is always the empty context, so it adds no job, dispatcher
 * or other element to what runs in it.
 */
package com.netease.ncg.hex;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContextProvider extends java.lang.Object implements kotlinx.coroutines.CoroutineScope {
    public EmptyContextProvider() {
        super();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    public final static EmptyContextProvider INSTANCE = new EmptyContextProvider();
}
