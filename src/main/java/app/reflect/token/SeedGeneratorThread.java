/*
 * Thread that, when run, produces one 8-byte seed from SecureRandom.generateSeed and adds it to
 * the given queue. On a bounded queue that is full, add throws instead of waiting.
 */
package app.reflect.token;

import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;

final class SeedGeneratorThread extends Thread {
    final BlockingQueue queue;

    SeedGeneratorThread(String s, BlockingQueue blockingqueue) {
        super(s);
        queue = blockingqueue;
    }

    @Override
    public void run() {
        SecureRandom securerandom = new SecureRandom();
        byte[] seed = securerandom.generateSeed(8);
        queue.add(seed);
    }
}
