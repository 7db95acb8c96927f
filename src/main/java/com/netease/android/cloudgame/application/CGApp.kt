/*
 * Holds the process-wide Application and main-thread Handler in a singleton and exposes them
 * through many static accessors that all lead back to getApplication or getMainHandler. Both
 * fields start null and must be assigned before any accessor runs, because the getters use !! and
 * throw otherwise. getAppConfig fills in a config on the application object the first time it
 * finds none. The run helpers send work inline, through the main handler, or to the main looper's
 * idle queue.
 */
package com.netease.android.cloudgame.application

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.netease.android.cloudgame.CloudGameApplication
import com.netease.ncg.hex.AppConfig
import com.netease.ncg.hex.BaseApplication

object CGApp {
    /**
     * Volatile makes an assignment made on one thread visible to readers on other threads.
     */
    @Volatile
    @JvmField
    var application: Application? = null

    @JvmField
    var mainHandler: Handler? = null

    /**
     * 启动时间
     */
    @JvmField
    val launchTime: Long = System.currentTimeMillis()

    /**
     * Refers to the object itself so Java callers can reach the singleton as a static field.
     */
    @JvmField
    val instance: CGApp = this

    /**
     * 获取application
     */
    @JvmStatic
    fun getApplication(): Application {
        // Throws NullPointerException if called before application is assigned.
        return application!!
    }

    /**
     * 主线程的handler
     */
    @JvmStatic
    fun getMainHandler(): Handler {
        return mainHandler!!
    }

    @JvmStatic
    fun getResources(): Resources {
        return getApplication().resources
    }

    @JvmStatic
    fun getApplicationContext(): Context = getApplication().applicationContext

    @JvmStatic
    fun getApp(): Application = getApplication()

    @JvmStatic
    fun getContext(): Context = getApplicationContext()

    @JvmStatic
    fun getAppContext(): Context = getApplicationContext()

    @JvmStatic
    fun getAppResources(): Resources = getResources()

    @JvmStatic
    fun getRes(): Resources = getResources()

    @JvmStatic
    fun getHandler(): Handler = getMainHandler()

    @JvmStatic
    fun getLaunchTime(): Long = launchTime

    /**
     * 获取应用配置,为空时先创建
     */
    @JvmStatic
    fun getAppConfig(): AppConfig {
        // The running application must be a CloudGameApplication; any other type, or a null
        // application, makes the cast throw.
        val app = (application as BaseApplication) as CloudGameApplication
        if (app.appConfig == null) {
            // The fallback config is built from fixed literals only when none is set, so a config
            // assigned earlier is always kept.
            app.appConfig = AppConfig("1.5.90", 167, "com.netease.dwrgminicg", "release", false, false, "ad3a017c7", "20230918")
        }
        return app.appConfig!!
    }

    @JvmStatic
    fun getConfig(): AppConfig = getAppConfig()

    /**
     * Runs the action only in a debug build.
     */
    @JvmStatic
    fun runIfDebug(action: () -> Unit) {
        if (getAppConfig().debug) {
            action()
        }
    }

    /**
     * The lambda is inlined at each call site, and the enabled flag is read again on every call.
     */
    inline fun runIfEnabled(action: () -> Unit) {
        if (getAppConfig().enabled) {
            action()
        }
    }

    /**
     * 在主线程上执行该action
     */
    @JvmStatic
    fun runOnUiThreadAction(action: () -> Unit) {
        // On the main thread the action runs before this method returns; from any other thread it
        // is posted and runs later, in order with other main-thread messages.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action.invoke()
        } else {
            getMainHandler().post { action() }
        }
    }

    /**
     * 在主线程上执行该Runnable
     */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            getMainHandler().post { runnable.run() }
        }
    }

    /**
     * 在主线程空闲时执行runnable
     */
    @JvmStatic
    fun runWhenIdle(runnable: Runnable) {
        // From API 23 the main looper's queue can be reached from any thread; before that,
        // Looper.myQueue only gives the calling thread's queue, so registration is first moved
        // onto the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().queue.addIdleHandler(RunnableIdleHandler(runnable))
        } else {
            runOnUiThreadAction { Looper.myQueue().addIdleHandler(RunnableIdleHandler(runnable)) }
        }
    }

    class RunnableIdleHandler(@JvmField val runnable: Runnable) : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            runnable.run()
            // Returning false removes the idle handler after it runs, so each registration runs
            // the runnable exactly once.
            return false
        }
    }
}
