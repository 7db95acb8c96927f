/*
 * Base for coroutine dispatchers. It is a context element under ThreadInterceptor.DEFAULT and
 * wraps each intercepted continuation in a ReusableContinuation bound to itself. The actual
 * scheduling is left to a subclass's dispatch. Key lookups and removals accept the DEFAULT key
 * itself, or a CastingKey that matches this element's key and whose caster accepts it, so
 * subclasses are also found through KEY.
 */
package com.netease.ncg.hex;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ContinuationDispatcher extends ContinuationDispatcherContinuation implements ThreadInterceptor {
    public static final Key KEY = new Key(null);

    public ContinuationDispatcher() {
        super(ThreadInterceptor.DEFAULT);
    }

    public abstract void dispatch(CoroutineContext context, java.lang.Runnable block);

    public boolean isDispatchNeeded(CoroutineContext context) { return true; }

    @Override
    public final <T> Continuation<T> intercept(Continuation<? super T> continuation) {
    return new ReusableContinuation<>(this, continuation);
}

@Override
public void dispatchResume(Continuation<?> continuation) {
    // Only a CancellableHolder in the wrapper's reusable slot is released; null or any other value
    // leaves nothing to do. The cast expects a continuation produced by intercept.
    Object reusableCancellableContinuation = ((ReusableContinuation) continuation)._reusableCancellableContinuation;
    if (!(reusableCancellableContinuation instanceof CancellableHolder)) {
        reusableCancellableContinuation = null;
    }
    CancellableHolder cancellableHolder = (CancellableHolder) reusableCancellableContinuation;
    if (cancellableHolder != null) {
        cancellableHolder.release();
    }
}

@Override
public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
    if (key instanceof CastingKey) {
        CastingKey castingKey = (CastingKey) key;
        if (castingKey.matchesKey(getKey())) {
            // The caster yields this for a ContinuationDispatcher and null otherwise; the
            // instanceof check turns that null into a null return.
            E safeCast = (E) ((CoroutineContext.Element) castingKey.safeCaster.invoke(this));
            if (safeCast instanceof CoroutineContext.Element) {
                return safeCast;
            }
            return null;
        }
    } else if (ThreadInterceptor.DEFAULT == key) {
        return (E) this;
    }
    return null;
}

@Override
public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    if (!(key instanceof CastingKey)) {
        // Removing DEFAULT leaves the empty context, because this element is the whole context;
        // any other plain key leaves the context unchanged.
        return ThreadInterceptor.DEFAULT == key ? EmptyCoroutineContext.INSTANCE : this;
    }
    CastingKey castingKey = (CastingKey) key;
    return (castingKey.matchesKey(getKey()) && ((CoroutineContext.Element) castingKey.safeCaster.invoke(this)) != null) ? EmptyCoroutineContext.INSTANCE : this;
}

@Override
public String toString() {
    return getClass().getSimpleName() + '@' + IoUtils.hexAddress(this);
}


public static final class Key extends CastingKey<ThreadInterceptor, ContinuationDispatcher> {
         public Key(Placeholder4 marker) {
            // The caster keeps only ContinuationDispatcher instances and maps anything else to
            // null.
            super(ThreadInterceptor.DEFAULT, element -> element instanceof ContinuationDispatcher ? element : null);
        }
        }
}
