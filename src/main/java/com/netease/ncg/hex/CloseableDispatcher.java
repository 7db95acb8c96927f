/*
 * Dispatcher that subclasses can also shut down through Closeable.close.
 */
package com.netease.ncg.hex;

import java.io.Closeable;

public abstract class CloseableDispatcher extends ContinuationDispatcher implements Closeable {
    // Touches the base dispatcher key when the class is loaded
    static {
        CastingKey<?, ?> baseKey = ContinuationDispatcher.KEY;
        // Returns the element cast to this type, or null for any other element.
        SafeCastFunction<CoroutineContext.Element, CloseableDispatcher> safeCast = element -> element instanceof CloseableDispatcher ? (CloseableDispatcher) element : null;
        if (baseKey instanceof CastingKey) {
            CoroutineContext.Key<?> topmostKey = baseKey.baseKey;
        }
    }
}
