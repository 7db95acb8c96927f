/*
 * Base for event loops whose scheduleDelayedTask puts tasks into the delayed heap of
 * EventLoopImpl.INSTANCE rather than into its own state. It locks the task first, then the heap
 * header, which is created lazily with a compare-and-set. A task's time is clamped so it is never
 * earlier than the header's time. When the new task becomes the heap head, the loop thread is
 * unparked. A completed loop passes the task on to EventLoopImpl.INSTANCE.scheduleDelayedTask, and
 * a disposed task is dropped.
 */
package com.netease.ncg.hex;

import java.util.concurrent.locks.LockSupport;

public abstract class EventLoop extends CoroutineDispatcher {

    public abstract Thread getThread();

    public final void scheduleDelayedTask(long now, ThreadJobBase.DelayedTask task) {
        EventLoopImpl this$main = EventLoopImpl.INSTANCE;
        // 0: scheduled, 1: loop already completed, 2: task already disposed
        int scheduleResult;
        if (this$main._isCompleted != 0) {
            scheduleResult = 1;
        } else {
            Object _delayed = this$main._delayed;

            ThreadJobBase.DelayedNode delayedQueueHeader = ((ThreadJobBase.DelayedNode) _delayed);
            if (delayedQueueHeader == null) {
                // The compare-and-set installs a header only if none exists yet; if another thread
                // won the race, the reread below picks up that thread's header instead.
                ThreadJobBase.DELAYED_UPDATER.compareAndSet(this$main, null, new ThreadJobBase.DelayedNode(now));
                Object updatedDelayed = this$main._delayed;
                delayedQueueHeader = ((ThreadJobBase.DelayedNode) updatedDelayed);
            }
            // Lock order is always the task, then the header, so a task cannot be disposed while
            // it is being added.
            synchronized (task) {

                if (task.state == LockFreeSentinel.CLOSED) {
                    scheduleResult = 2;
                } else {
                    synchronized (delayedQueueHeader) {
                        ThreadJobBase.DelayedTask firstTask = delayedQueueHeader.peek();
                        // Completion is checked again under the header lock, because the loop may
                        // have completed after the first check.
                        if (this$main._isCompleted != 0) {
                            scheduleResult = 1;
                        } else {
                            if (firstTask == null) {
                                delayedQueueHeader.time = now;
                            } else {
                                long firstTaskTime = firstTask.nanoTime;
                                // Picks the smaller of now and the first task's time by comparing
                                // differences, so wraparound of nanoTime values does not flip the
                                // order.
                                long minTime = firstTaskTime - now >= 0L? now: firstTaskTime;
                                // The header time only moves forward; for example, with header
                                // 100, now 150 and first task 120, minTime is 120 and the header
                                // becomes 120.
                                if (minTime - delayedQueueHeader.time > 0L) {
                                    delayedQueueHeader.time = minTime;
                                }
                            }

                            // A task due before the header time is moved up to it; for example, a
                            // task at 110 under header 120 becomes 120.
                            if(task.nanoTime - delayedQueueHeader.time < 0L) {
                                task.nanoTime = delayedQueueHeader.time;
                            }

                            delayedQueueHeader.add(task);
                            scheduleResult = 0;
                        }
                    }
                }
            }
        }

        if(scheduleResult != 0) {
            if(scheduleResult != 1) {
                // Result 2 means the task was already disposed, so it is neither added nor
                // rescheduled.
                if (scheduleResult != 2) {
                    throw new IllegalStateException("unexpected result".toString());
                }
            }else {
                this$main.scheduleDelayedTask(now, task);
            }
        } else {
            BinaryHeap delayedHeap = (ThreadJobBase.DelayedNode) this$main._delayed;
            ThreadJobBase.DelayedTask headTask = null;
            if (delayedHeap != null) {
                HeapItem head;
                // The head is peeked under the heap lock, because other threads may be adding at
                // the same time.
                synchronized (delayedHeap) {
                    head = delayedHeap.peek();
                }
                headTask = (ThreadJobBase.DelayedTask) head;
            }
            // wake the loop thread when the new task became the earliest one
            if (headTask == task) {
                Thread delayedLoopThread = this$main.getThread();
                // Only another thread needs to unpark the loop; the loop thread itself will see
                // the task on its next pass.
                if(Thread.currentThread() != delayedLoopThread) {
                    LockSupport.unpark(delayedLoopThread);
                }
            }
        }
    }

}
