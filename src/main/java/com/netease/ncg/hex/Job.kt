package com.netease.ncg.hex

import java.util.concurrent.CancellationException

/**
 * Context element of a coroutine's lifecycle; looked up in a context with `context[Job]`.
 */
interface Job : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<Job>

    /** True until the job completes or is cancelled. */
    val isActive: Boolean

    /** The exception that cancelled (or completed) this job. */
    fun getCancellationException(): CancellationException
}
