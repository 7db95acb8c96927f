/*
 * Java form of a suspend function that receives one element of type E.
 */
package com.netease.ncg.hex;

public interface SuspendReceiver<E> {
    Object receive(Continuation<? super E> continuation);
}
