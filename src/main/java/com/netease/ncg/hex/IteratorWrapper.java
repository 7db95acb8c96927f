/*
 * Adapts one Iterator to ItemIterable. Every iterator() call returns that same instance, so all
 * callers share one pass.
 */
package com.netease.ncg.hex;

import java.util.Iterator;

public final class IteratorWrapper implements ItemIterable {

    public final Iterator source;

    @Override
    public Iterator iterator() {
        return this.source;
    }

    public IteratorWrapper(Iterator iterator) {
        this.source = iterator;
    }
}
