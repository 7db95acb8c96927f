/*
 * Context element that can wrap continuations and process tasks. Its nested Default object is the
 * key it is looked up by, and DEFAULT exposes that key.
 */
package com.netease.ncg.hex;

public interface ThreadInterceptor extends CoroutineContext.Element {

    ThreadInterceptor.Default DEFAULT = ThreadInterceptor.Default.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void processTask(Continuation<?> continuation);

    final class Default implements CoroutineContext.Key<ThreadInterceptor> {
        public static final ThreadInterceptor.Default INSTANCE = new ThreadInterceptor.Default();
    }
}
