/*
 * Defers work until the app is in the foreground. runOrAddTask runs a task at once when
 * ForegroundTracker says the app is in front; otherwise it queues the task by tag on the UI
 * thread. When the app_lifecycle foreground event arrives, every queued task is posted to the main
 * handler in insertion order, and then the queue is cleared.
 */
package com.netease.android.cloudgame.lifecycle

import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.EventBus
import com.netease.ncg.hex.ForegroundTracker
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.OnEventTarget

object ForegroundTaskManager {

    private val pendingTasks: LinkedHashMap<Any, Runnable> = LinkedHashMap()

    init {
        (BusRegistry.LIFECYCLE_POLICY as EventBus).register(this)
    }

    @JvmStatic
    fun runOrAddTask(runnable: Runnable, tag: Any) {
        if (ForegroundTracker.inForeground) {
            runnable.run()
        } else {
            CGApp.runOnUiThreadAction {
                // A task with a tag already in the queue replaces the earlier task but keeps that
                // tag's original place in the order.
                pendingTasks[tag] = runnable
            }
        }
    }

    @OnEventTarget("app_lifecycle")
    fun on(event: LifecycleEvent) {
        if (event.type == LifecycleEvent.EventType.APP_FOREGROUND) {
            Logger2.info("ForegroundTaskManager", "on foreground, task count:" + pendingTasks.size)
            for (task in pendingTasks.values) {
                CGApp.getMainHandler().post(task)
            }
            pendingTasks.clear()
        }
    }
}
