package com.netease.ncg.hex;

import com.netease.android.cloudgame.utils.LazyHolderInitializer;

public final class LazyHolder implements LazyValue {
    public final LazyOwner owner = null;
    public volatile LazyValue lazy;
    public final ValueProvider initializer;

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    public LazyHolder(ValueProvider valueProvider) {
        this.initializer = valueProvider;
        // The delegate is built in the constructor, so getValue and isInitialized never see a null
        // lazy.
        this.lazy = IoUtils.createLazy(new LazyHolderInitializer(this));
    }
}
