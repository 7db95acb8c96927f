/*
 * Random source backed by the calling thread's ThreadLocalRandom, fetched on each call so every
 * thread uses its own generator.
 */
package com.netease.ncg.hex;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomIntSource {
  @Override
  public Random random() {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    Intrinsics.checkExpressionValueIsNotNull(random, "ThreadLocalRandom.current()");
    return random;
  }
}
