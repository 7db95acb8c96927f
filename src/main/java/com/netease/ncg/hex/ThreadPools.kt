package com.netease.ncg.hex

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's worker threads: one shared cached pool (threads named "cg-pool-N") runs the tasks, and
 * the optional Callback2 gets each task's result on the same worker thread once it is done.
 */
object ThreadPools {
    private const val TAG = "ThreadPools"

    @JvmField
    val shared: ThreadPools = this

    @JvmField
    val pool: ExecutorService = Executors.newCachedThreadPool(NamedThreadFactory("cg-pool"))

    /** Room runs its transactions one at a time on this executor. */
    @JvmField
    val transactionExecutor: Executor = Executors.newSingleThreadExecutor(NamedThreadFactory("cg-db-transaction"))

    /** Gets a task's result on the worker thread that ran it. */
    interface Callback2<T> {
        fun onResult(result: T?)
    }

    /** Gets a result on the main thread. */
    interface MainThreadCallback<T> {
        fun onResult(result: T?)
    }

    @JvmStatic
    fun execute2(task: Runnable, callback: Callback2<*>?) {
        pool.execute {
            runTask(task)
            @Suppress("UNCHECKED_CAST")
            (callback as Callback2<Any?>?)?.onResult(null)
        }
    }

    /**
     * Runs the task on a pool thread renamed to name while the task runs.
     */
    @JvmStatic
    fun executeNamed(name: String, task: Runnable, callback: Callback2<*>?) {
        pool.execute {
            val thread = Thread.currentThread()
            val oldName = thread.name
            thread.name = name
            try {
                runTask(task)
                @Suppress("UNCHECKED_CAST")
                (callback as Callback2<Any?>?)?.onResult(null)
            } finally {
                thread.name = oldName
            }
        }
    }

    /**
     * Runs the callable on the pool; the callback gets its result, or null when it threw.
     */
    @JvmStatic
    fun <T> submit(task: Callable<T>, callback: Callback2<in T>?) {
        pool.execute {
            val result = try {
                task.call()
            } catch (e: Exception) {
                Logger2.printErrorStack(TAG, e)
                null
            }
            callback?.onResult(result)
        }
    }

    private fun runTask(task: Runnable) {
        try {
            task.run()
        } catch (e: Exception) {
            Logger2.printErrorStack(TAG, e)
        }
    }
}
