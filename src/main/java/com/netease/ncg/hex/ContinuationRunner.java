/*
 * Runs a two-argument coroutine body whose completion is this runner itself. The constructor
 * builds the coroutine unintercepted, with this object as both receiver and completion, so its
 * outcome comes back through this runner's resumeWith. onStart then intercepts the coroutine and
 * resumes it to run its first step.
 */
package com.netease.ncg.hex;

import kotlin.Result;

public final class ContinuationRunner extends CoroutineBase {

    public final Continuation<KotlinUnit> coroutine;

    /**
     * Starts the wrapped coroutine, resuming with the failure if starting it throws.
     */
    @Override
    public void onStart() {
        Continuation<KotlinUnit> coroutine = this.coroutine;
        try {
            Object completedWith = Result.constructor_impl(KotlinUnit.INSTANCE);
            DispatchedContinuations.resumeCancellableWith(Coroutines.intercepted(coroutine), completedWith);
        }
        catch (Throwable e) {
            Object failedWith = Result.constructor_impl(Coroutines.createFailure(e));
            resumeWith(failedWith);
        }
    }

    public ContinuationRunner(BaseNode context, TwoArgFunction<? super KeyProvider, ? super Continuation<? super KotlinUnit>, ?> coroutine) {
        super(context, false);
        // The coroutine is only created here; its body first runs when onStart resumes it.
        this.coroutine = Coroutines.createCoroutineUnintercepted(coroutine, this, this);
    }
}
