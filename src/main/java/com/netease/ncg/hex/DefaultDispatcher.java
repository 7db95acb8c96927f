/*
 * Coroutine dispatcher that runs tasks on a CoroutineScheduler, built once in the constructor from
 * pool sizes, a keep-alive time and a name. Bits of a defaults mask pick built-in values over the
 * passed arguments. A task the scheduler rejects is queued on the default event loop instead.
 */
package com.netease.ncg.hex;

import java.util.concurrent.RejectedExecutionException;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class DefaultDispatcher extends CloseableDispatcher {
    public final int corePoolSize;
    public final long idleWorkerKeepAliveNs;
    public final int maxPoolSize;

    public final String schedulerName;

    public CoroutineScheduler scheduler;

    public DefaultDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, int defaultsMask) {
        // Mask bit 1 takes the default core size and bit 2 the default max size. For example, mask
        // 3 ignores both passed sizes and keeps the passed name.
        this.corePoolSize = (defaultsMask & 1) != 0 ? SchedulerDefaults.CORE_POOL_SIZE : corePoolSize;
        this.maxPoolSize = (defaultsMask & 2) != 0 ? SchedulerDefaults.MAX_POOL_SIZE : maxPoolSize;
        this.idleWorkerKeepAliveNs = SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS;
        // bit 4 replaces the passed name with the default name
        this.schedulerName = (defaultsMask & 4) != 0 ? "DefaultDispatcher" : schedulerName;
        this.scheduler = new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            CoroutineScheduler.e(this.scheduler, runnable, null, false, 6);
        } catch (RejectedExecutionException e) {
            // Rejected work still runs, but on the default event loop rather than on the
            // scheduler's threads.
            EventLoopExecutor.DEFAULT.enqueue(runnable);
        }
    }
}
