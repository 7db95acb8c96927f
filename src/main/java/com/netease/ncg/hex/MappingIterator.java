/*
 * Wraps one source iterator, taken at construction, and applies the owner's transform to each
 * element in next. hasNext only defers to the source, and removal is refused.
 */
package com.netease.ncg.hex;

import java.util.Iterator;

public final class MappingIterator implements Iterator, MappedMarker {

  public final Iterator iterator;

  public final MappingIterable owner;

  @Override
  public Object next() {
    return owner.transform.invoke(iterator.next());
  }

  public MappingIterator(MappingIterable mappingIterable) {
    this.owner = mappingIterable;
    this.iterator = mappingIterable.source.iterator();
  }

  @Override
  public boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
