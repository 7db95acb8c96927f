/*
 * Continuation that settles a race between resuming and suspending through a single atomic
 * _decision field. A resume that arrives while the state is undecided swaps it to 2 and returns,
 * leaving the result to be picked up without a dispatch. A resume that arrives after the state is
 * 1 dispatches the result to the intercepted delegate.
 */
package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class DecisionCoroutine<T> extends ContinuationBase<T> {

    /**
     * Updates the volatile _decision field in place, so compare-and-set needs no separate atomic
     * object.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DecisionCoroutine.class, "_decision");

    // 0: undecided, 1: suspended, 2: resumed before suspension
    public volatile int _decision = 0;

    public DecisionCoroutine(ContextSet context, Resumable<? super T> delegate) {
        super(context, delegate);
    }

    @Override
    public void onResume(Object value) {
        boolean resumedBeforeSuspend;
        while (true) {
            int decision = _decision;
            resumedBeforeSuspend = false;
            if (decision != 0) {
                if (decision != 1) {
                    // Decision 2 means a resume was already recorded, so a second resume is
                    // rejected.
                    throw new IllegalStateException("Already resumed".toString());
                }
                break;
            }
            // The compare-and-set fails if another thread changed _decision after the read, and
            // the loop then reads it again.
            if (decisionUpdater.compareAndSet(this, 0, 2)) {
                resumedBeforeSuspend = true;
                break;
            }
        }

        if (resumedBeforeSuspend) {
            return;
        }
        // Resumed while suspended, dispatch to the intercepted delegate
        ResumeDispatcher.dispatch(IoUtils.intercept(delegate), IoUtils.makeResult(value, delegate));
    }

    @Override
    public void resumeCallback(Object result) {
        onResume(result);
    }
}
