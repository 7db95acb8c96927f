package com.netease.ncg.hex;

/**
 * Extends Continuation with release and handle for values of type T.
 */
public interface ValueHandler<T> extends Continuation<T> {

    void release(Object obj);

    Object handle(T t, Object r);

}
