/*
 * Empty coroutine context as one shared instance: folding returns the initial value untouched,
 * every lookup finds nothing, removing a key changes nothing, and adding yields the other context.
 */
package com.netease.ncg.hex;

/** The context with no elements. */
public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public <R> R fold(R initial, BinaryOperation<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Empty plus any context is that context itself, so no combined wrapper is built.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
