/*
 * Callback that resumes a suspended computation with a result, within its context.
 */
package com.netease.ncg.hex;

public interface Continuation<T> {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
