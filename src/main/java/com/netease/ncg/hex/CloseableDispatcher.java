package com.netease.ncg.hex;

import java.io.Closeable;

import kotlinx.coroutines.ExecutorCoroutineDispatcher$Key$1;

/**
 * A continuation dispatcher that also implements Closeable, so it can be used in
 * try-with-resources.
 */
public abstract class CloseableDispatcher extends ContinuationDispatcher implements Closeable {
    // Touches the base dispatcher key when the class is loaded
    static {
        ContextKeyBase baseKey = ContinuationDispatcher.KEY;
        ExecutorCoroutineDispatcher$Key$1 safeCast = ExecutorCoroutineDispatcher$Key$1.INSTANCE;
        if (baseKey instanceof ContextKeyBase) {
            CoroutineCtx.Key topmostKey = baseKey.topmostKey;
        }
    }
}
