/*
 * A coroutine context key for an element subtype that keeps a base key and a cast function, so a
 * lookup by either this key or the base key can match. The constructor flattens nested casting
 * keys down to their root base key.
 */
package com.netease.ncg.hex;

public abstract class CastingKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

  public final CoroutineContext.Key<?> baseKey;
  public final SafeCastFunction<CoroutineContext.Element, E> safeCaster;

  public CastingKey(CoroutineContext.Key<B> baseKey, SafeCastFunction<? super CoroutineContext.Element, ? extends E> safeCast) {
    if (baseKey == null) {
      Intrinsics.throwParameterIsNullException("baseKey");
      throw null;
    }
    if (safeCast == null) {
      Intrinsics.throwParameterIsNullException("safeCast");
      throw null;
    }

    safeCaster = (SafeCastFunction) safeCast;
    // If the given base key is itself a CastingKey, its stored base key is taken instead, so a
    // CastingKey's baseKey is never another CastingKey.
    baseKey = baseKey instanceof CastingKey ? ((CastingKey) baseKey).baseKey : baseKey;
    this.baseKey = baseKey;
  }

  public final boolean matchesKey(CoroutineContext.Key<?> key) {
    if (key == null) {
      Intrinsics.throwParameterIsNullException("key");
      throw null;
    }
    // Matches by identity, either this key itself or the flattened base key.
    return key == this || baseKey == key;
  }

}
