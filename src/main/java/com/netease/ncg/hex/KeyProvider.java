package com.netease.ncg.hex;

/**
 * Exposes a CoroutineContext through getKeys.
 */
public interface KeyProvider {
  CoroutineContext getKeys();
}
