/*
 * Runs one resumption of a wrapped continuation as a scheduled task. run() takes the stored state
 * and switches to the continuation's thread context. It then turns the state into a Result
 * (success, failure, or cancellation of an inactive Job) and resumes the continuation. Subclasses
 * supply delegate and takeState and may override how a success value is read. A throwable from
 * this path, or from releasing the task's queue afterwards, is wrapped and passed to the coroutine
 * exception handler of the delegate's context.
 */
package com.netease.ncg.hex

import com.netease.ncg.hex.CoroutineExceptionDispatcher.handleCoroutineException
import com.netease.ncg.hex.ThreadContextKt
import com.netease.ncg.hex.Continuation

abstract class DispatchedTask<in T>(
    @JvmField
    var resumeMode: Int
) : ScheduledTask() {
    
    /**
     * At run time this must be a ReusableContinuation; run() casts it and resumes that object's
     * inner delegate, not this one.
     */
    abstract val delegate: Continuation<@UnsafeVariance T>
    
    /**
     * By default the state itself is the success value, cast without a check.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T
    
    /**
     * Called only in a cancellable resume mode, when the Job is no longer active and the state
     * holds no failure.
     */
    open fun onCancellation(state: Any?, cause: Throwable?) {}
    
    /**
     * Called exactly once per run(), before the thread context is switched.
     */
    abstract fun takeState(): Any?
    
    final override fun run() {
        // Read before the try so the outer finally can release the queue whatever happens below.
        val taskContext = this.queue
        var fatalException: Throwable? = null
        try {
            val dispatched = delegate as ReusableContinuation<T>
            val continuation = dispatched.delegate
            val context = continuation.context
            val state = takeState()
            // The saved value is restored in the inner finally, even if resumeWith throws.
            val oldValue = ThreadContextKt.updateThreadContext(context, dispatched.threadContext)
            try {
                val exception = (state as? FailureState)?.cause
                val job = if (isCancellableMode(resumeMode)) context[Job] else null
                val continuationResult: Result<T> = when {
                    // Example: a cancellable task whose Job was cancelled and whose state is a
                    // plain value resumes with the Job's cancellation exception; a FailureState
                    // instead keeps its own cause.
                    exception == null && job != null && !job.isActive -> {
                        val cause = job.getCancellationException()
                        onCancellation(state, cause)
                        Result.failure(cause)
                    }
                    exception != null -> Result.failure(exception)
                    else -> Result.success(getSuccessfulResult<T>(state))
                }
                continuation.resumeWith(continuationResult)
            } finally {
                ThreadContextKt.restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // Failures from the cast, takeState or resumeWith end here instead of propagating out
            // of run().
            fatalException = e
        } finally {
            // runCatching stops a release failure from replacing or hiding the earlier one.
            val result = runCatching { taskContext.release() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        // When both failed, the release failure rides along as suppressed, so both are reported.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        // Not null here, because the early return handled the case where both are null.
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(delegate.context, reason)
    }
}
