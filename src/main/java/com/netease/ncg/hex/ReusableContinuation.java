/*
 * Wraps a continuation so that resuming it goes through a dispatcher. resumeWith either hands the
 * task to the dispatcher or queues it on the current thread's active unconfined event loop. When
 * neither applies, it resumes the delegate directly on the current thread, with the coroutine's
 * thread context installed, and then drains the queued unconfined events. For the two deferred
 * paths the pending state is stored in result, and takeState reads it once and resets it to
 * UNDEFINED.
 */
package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import com.netease.ncg.hex.ThreadContextKt;

public final class ReusableContinuation<T> extends DispatchedTask<T> implements Marker5, Continuation<T> {
    public final Marker5 callerContinuation;
    public final Continuation<T> delegate;
    public Object result;
    /**
     * Read and written atomically through reusableUpdater; nothing in this class assigns it.
     */
    public volatile Object _reusableCancellableContinuation = null;
    public final ContinuationDispatcher dispatcher;
    public final Object threadContext;
    public static final AtomicReferenceFieldUpdater reusableUpdater = AtomicReferenceFieldUpdater.newUpdater(ReusableContinuation.class,
            Object.class, "_reusableCancellableContinuation");

    @Override
    public Object takeState() {
        Object obj = this.result;
        // The reset makes the state readable only once; a second call returns UNDEFINED.
        this.result = Symbols.UNDEFINED;
        return obj;
    }

    @Override
    public Continuation<T> getContinuation() {
        return this;
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = this.delegate.getContext();
        Object state = IoUtils.toState(result);
        if (this.dispatcher.isDispatchNeeded(context)) {
            // The state is stored before dispatch because the dispatcher may run this task on
            // another thread right away.
            this.result = state;
            this.resumeMode = 0;
            this.dispatcher.dispatch(context, this);
            return;
        }
        ThreadLocalEventLoop threadLocalEventLoop = ThreadLocalEventLoop.INSTANCE;
        EventLoop eventLoop = ThreadLocalEventLoop.currentEventLoop();
        // While an unconfined loop is already running on this thread, the task is queued instead
        // of resuming on the current stack, which keeps nested resumes from growing the stack.
        if (eventLoop.isUnconfinedLoopActive()) {
            this.result = state;
            this.resumeMode = 0;
            eventLoop.dispatchUnconfined(this);
            return;
        }
        // The use count is raised before the direct resume and lowered in finally, even when the
        // resume throws.
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContext context2 = getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context2, this.threadContext);
            try {
                this.delegate.resumeWith(result);
            } finally {
                // The previous thread context is restored even if the delegate throws.
                ThreadContextKt.restoreThreadContext(context2, oldValue);
            }
            // Runs each unconfined task queued during the resume until none remain.
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable e) {
            // A throwable from the resume or from a queued task goes to handleFatalException
            // instead of reaching the caller.
            handleFatalException(e, null);
        } finally {
            eventLoop.decrementUseCount(true);
        }
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + IoUtils.toDebugString(delegate) + ']';
    }

    public ReusableContinuation(ContinuationDispatcher dispatcher, Continuation<? super T> continuation) {
        super(0);
        this.dispatcher = dispatcher;
        this.delegate = (Continuation<T>) continuation;
        this.result = Symbols.UNDEFINED;
        // Kept only when the delegate implements Marker5; otherwise null.
        this.callerContinuation = (Marker5) (!(continuation instanceof Marker5) ? null : continuation);
        // Captured once at construction and installed around each direct resume.
        this.threadContext = ThreadContextKt.threadContextElements(getContext());
    }
}
