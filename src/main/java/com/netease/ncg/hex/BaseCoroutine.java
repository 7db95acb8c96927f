package com.netease.ncg.hex;

/**
 * Base class for coroutines that are also jobs and run in their own context.
 */
public abstract class BaseCoroutine<T> extends JobBase implements Resumable<T>, JobElement, KeyProvider {

    /**
     * The context the coroutine was started in. If it has a job, that job becomes the parent.
     */
    public final ContextSet parentContext;

    /**
     * The context of this coroutine, which includes this coroutine itself.
     */
    public final ContextSet context;

    @Override
    public String cancelMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public ContextSet getKeys() {
        return context;
    }

    @Override
    public final void onCancelComplete() {
        onCompletionInternal();
    }

    /**
     * Hook invoked from {@link #onCancelComplete()}; does nothing by default.
     */
    public void onCompletionInternal() {
    }

    @Override
    public final void handleCompletedState(Object state) {
        if (state instanceof ExceptionalResult) {
            ExceptionalResult exState = (ExceptionalResult) state;
            Throwable cause = exState.cause;
            int handled = exState._handled;
        }
    }

    /**
     * Attaches this coroutine to the job found in the parent context, if any.
     */
    public final void attachToParent() {
        // The parent is started before this coroutine attaches as its child. The real handle is
        // kept only while this coroutine is still pending. Otherwise it is disposed and replaced
        // by the shared no-op handle, which is also used when there is no parent.
        JobElement parent = parentContext.get(JobElement.KEY);
        if (parent != null) {
            parent.start();
            ReleasableHandle handle = parent.attachChild(this);
            _parentHandle = handle;
            if (getState() instanceof PendingState) {
                return;
            }
            handle.dispose();
        }
        _parentHandle = NonDisposableHandle.INSTANCE;
    }

    /**
     * Returns the context of this coroutine.
     */
    @Override
    public final ContextSet getContext() {
        return context;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * The context is the parent context plus this coroutine, so this coroutine is the job found in
     * its own context.
     */
    public BaseCoroutine(ContextSet parentContext, boolean initializeParentJob) {
        super(initializeParentJob);
        this.parentContext = parentContext;
        this.context = parentContext.plus(this);
    }

    public void onResume(Object value) {
        // by default, resume callback
        resumeCallback(value);
    }

    @Override
    public final void resumeWith(Object result) {
        // SUSPENDED_STATE means completion is not final yet. onResume only receives a final state.
        Object state = makeCompletion(IoUtils.toState(result));
        if (state == CompletionMarkers.SUSPENDED_STATE) return;
        onResume(state);
    }

    @Override
    public final void handleThrowable(Throwable cause) {
        IoUtils.handleCoroutineException(context, cause);
    }

    @Override
    public String toStringInternal() {
        DebugNames.getDebugName(context);
        return super.toStringInternal();
    }
}
