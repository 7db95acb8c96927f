/*
 * Thread-local that creates a separate Random for each thread the first time that thread reads it.
 */
package com.netease.ncg.hex;

import java.util.Random;

public final class RandomThreadLocal extends java.lang.ThreadLocal {
    public RandomThreadLocal() {
        super();
    }

    @Override // java.lang.ThreadLocal
    public Object initialValue() {
        return new Random();
    }
}
