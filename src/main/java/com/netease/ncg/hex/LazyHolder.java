/*
 * Lazy value wrapper: the constructor builds a lazy object around a LazyHolderInitializer for this
 * holder, and getValue and isInitialized both forward to it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.utils.LazyHolderInitializer;

public final class LazyHolder<T> implements LazyValue<T> {
    public final Object owner = null;
    /**
     * Volatile so any thread reading the lazy object sees the one assigned in the constructor.
     */
    public volatile LazyValue lazy;
    public final ValueProvider<T> initializer;

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    public LazyHolder(ValueProvider<T> valueProvider) {
        this.initializer = valueProvider;
        this.lazy = IoUtils.createLazy(new LazyHolderInitializer(this));
    }
}
