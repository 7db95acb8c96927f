package com.netease.ncg.hex;

/**
 * Extends ResultHandler with release and handle for values of type T.
 */
public interface ValueHandler<T> extends ResultHandler<T> {

    void release(Object obj);

    Object handle(T t, Object r);

}
