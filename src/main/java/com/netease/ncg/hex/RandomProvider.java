/*
 * Supplies one Random per calling thread from a thread-local, so threads do not share an instance.
 */
package com.netease.ncg.hex;

import java.util.Random;

public final class RandomProvider extends RandomIntSource {
    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public Random random() {
        Object obj = this.randomHolder.get();
        return (Random) obj;
    }
}
