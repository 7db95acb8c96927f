/*
 * Base for a coroutine context element identified by a fixed key. Each CoroutineContext operation
 * checks its argument for null, reporting the parameter name through Preconditions, then delegates
 * to the shared ElementDefaults helpers. Subclasses therefore only supply the key through the
 * constructor.
 */
package com.netease.ncg.hex;

public abstract class ContextElementBase implements CoroutineContext.Element {
    public final CoroutineContext.Key<?> key;

    @Override
    public <R> R fold(R initial, BinaryOperation<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        if (operation == null) {
            Preconditions.throwParameterIsNullException("operation");
            // If the precondition call ever returned, throw null would still stop here with a
            // NullPointerException.
            throw null;
        }
        return CoroutineContext.Element.ElementDefaults.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        if (key == null) {
            Preconditions.throwParameterIsNullException("key");
            throw null;
        }
        return CoroutineContext.Element.ElementDefaults.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        if (key == null) {
            Preconditions.throwParameterIsNullException("key");
            throw null;
        }
        return CoroutineContext.Element.ElementDefaults.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        if (context == null) {
            Preconditions.throwParameterIsNullException("context");
            throw null;
        }
        return CoroutineContext.Element.ElementDefaults.plus(this, context);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    /**
     * A null key aborts construction, so getKey never returns null on a constructed instance.
     */
    public ContextElementBase(CoroutineContext.Key<?> key) {
        if (key != null) {
            this.key = key;
        } else {
            Preconditions.throwParameterIsNullException("key");
            throw null;
        }
    }
}
