package com.netease.ncg.hex

import android.content.Context
import android.os.Build
import android.util.Log
import com.netease.androidcrashhandler.NTCrashHunterKit

/**
 * Crash monitoring of a process. start hands Java crashes to CrashMonitorCallback: through the
 * crash SDK (NTCrashHunterKit) when present, else through the Android uncaught-exception handler.
 * The SDK only records once the user agreement is passed (throughUserAgreement); without the SDK
 * the agreement step installs the Android handler. The params providers (AppCore) add their maps
 * to every crash.
 */
object CrashMonitor {
    /** The crash SDK supports Android 5.0 (API 21) and later. */
    @JvmField
    var versionSupported: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /** Set once the user agreement has been passed in this process. */
    @JvmField
    var enabled: Boolean = false

    /** Providers of the crash params; lock the list while changing or reading it. */
    @JvmField
    val paramsProviders: MutableList<ParamsProvider> = ArrayList()

    /** The same list, under the name CrashMonitorCallback reads. */
    @JvmField
    val listeners: MutableList<ParamsProvider> = paramsProviders

    /** The params of the last crash when the crash SDK is missing (sent to the log). */
    @JvmField
    val crashParams: HashMap<String, String> = HashMap()

    @JvmField
    var userId: String? = null

    private var started = false
    private var androidHandlerInstalled = false

    val isVersionSupported: Boolean
        get() = versionSupported

    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** True when the crash SDK's classes are not in the app. */
    fun isCrashSdkMissing(): Boolean {
        return try {
            Class.forName("com.netease.androidcrashhandler.NTCrashHunterKit")
            false
        } catch (e: Throwable) {
            true
        }
    }

    /** Runs once per process; a later call only logs. */
    @Synchronized
    fun start(context: Context) {
        if (started) {
            Logger2.info("CrashMonitor", "already started")
            return
        }
        started = true
        Logger2.info("CrashMonitor", "start, versionSupported:$versionSupported")
        if (!versionSupported) {
            return
        }
        if (isCrashSdkMissing()) {
            startAndroidCrashHandle(context)
        } else {
            NTCrashHunterKit.sharedKit().setJavaCrashCallBack(CrashMonitorCallback.instance)
        }
    }

    /** The agreement is deferred to this monitor when the crash SDK is missing. */
    fun shouldDeferAgreement(): Boolean = isCrashSdkMissing()

    fun throughUserAgreement(context: Context) {
        startAndroidCrashHandle(context)
    }

    /**
     * Puts CrashMonitorCallback before the current default handler, once per process; the crash
     * still goes on to the earlier handler.
     */
    @Synchronized
    fun startAndroidCrashHandle(context: Context) {
        if (androidHandlerInstalled) {
            return
        }
        androidHandlerInstalled = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                CrashMonitorCallback.instance.crashCallBack(throwable)
            } catch (ignored: Throwable) {
            }
            previous?.uncaughtException(thread, throwable)
        }
        Logger2.info("CrashMonitor", "android crash handler installed for " + context.packageName)
    }

    /** Without the crash SDK the params are kept and written to the log with the crash. */
    fun sendParams(params: Map<String, String>) {
        synchronized(crashParams) {
            crashParams.putAll(params)
            Log.e("CrashMonitor", "crash params, user:$userId, $crashParams")
        }
    }

    fun setUserId(uid: String?) {
        userId = uid
        Logger2.info("CrashMonitor", "setUserId $uid")
        if (!isCrashSdkMissing()) {
            try {
                NTCrashHunterKit.sharedKit().getmCurrentParamsInfo().putParam("USER_ID", uid ?: "")
            } catch (ignored: Throwable) {
            }
        }
    }
}
