/*
 * A generic one-ahead iterator: hasNext computes the next element lazily and caches it, tracked by
 * a NotReady, Ready, Done or Failed state. next hands out the cached value and resets the state to
 * NotReady. The computing step treats this iterator as a FileWalker.WalkIterator and walks its
 * directory stack.
 */
package com.netease.ncg.hex;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;


public abstract class BaseIterator<T> implements Iterator<T>, MappedMarker {
  public T nextValue;

  public IteratorState state;

  /** Our iterator is initially NotReady... */
  public BaseIterator() {
    state = IteratorState.NotReady;
  }

  @Override
  public boolean hasNext() {
    if (state != IteratorState.Failed) {
      switch (state) {
        case Done: return false;
        case NotReady: break;
        default:return true;
      }
    } else {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }

    // Marked Failed while computing, so a reentrant hasNext during the walk throws instead of
    // looping.
    state = IteratorState.Failed;
    // Walks the directory stack until the next file is found.
    FileWalker.WalkIterator walker = (FileWalker.WalkIterator) this;
    File file;
    while (true) {
      FileWalker.DirState top = walker.stack.peek();
      if (top == null) {
        file = null;
        break;
      }
      // step returns null when a directory is exhausted; that pops it and resumes its parent.
      file = top.step();
      if (file == null) {
        walker.stack.pop();
        continue;
      }
      // A file is yielded when it is the directory's own root, a non-directory, or a directory at
      // maxDepth; any other directory is pushed and walked first.
      if (Intrinsics.areEqual(file, top.root)
          || !file.isDirectory()
          || walker.stack.size() >= walker.this$0.maxDepth) {
        break;
      }
      walker.stack.push(walker.stateFor(file));
    }
    if (file != null) {
      walker.nextValue = file;
      walker.state = IteratorState.Ready;
    } else {
      walker.state = IteratorState.Done;
    }
    return state == IteratorState.Ready;
  }

  @Override
  public T next() {
    if (!hasNext()) throw new NoSuchElementException();

    // The following element is computed on the next hasNext() call.
    state = IteratorState.NotReady;
    return nextValue;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
