/*
 * Suspending send of one element, completed through the given continuation.
 */
package com.netease.ncg.hex;

public interface SuspendSender<E> {

    Object send(E element, Continuation<? super kotlin.Unit> completion);
}
