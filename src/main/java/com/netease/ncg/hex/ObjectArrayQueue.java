/*
 * Queue state made of head and tail indices over an initial 16-slot element array.
 */
package com.netease.ncg.hex;

public class ObjectArrayQueue<T> {
    public int head;
    public int tail;
    public Object[] elements = new Object[16];
}
