/*
 * Dispatcher base whose priority is a fresh random int from the subclass's Random on each call, so
 * it can be any int, including a negative one.
 */
package com.netease.ncg.hex;

import java.util.Random;

public abstract class RandomIntSource extends DispatcherBase {
    public abstract Random random();

    @Override
    public int getPriority() {
        return this.random().nextInt();
    }
}
