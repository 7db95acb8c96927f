/*
 * Maps a source iterable lazily: each iterator call wraps a new source iterator and applies
 * transform to each element as it is read.
 */
package com.netease.ncg.hex;

import java.util.Iterator;

public final class MappingIterable<T, R> implements ItemIterable<R> {
  public final ItemIterable<T> source;
  public final SafeCastFunction<T, R> transform;

  public MappingIterable(ItemIterable<? extends T> source, SafeCastFunction<? super T, ? extends R> transform) {
    this.source = (ItemIterable<T>) source;
    this.transform = (SafeCastFunction<T, R>) transform;
  }

  @Override
  public Iterator<R> iterator() {
    return new MappingIterator(this);
  }
}
