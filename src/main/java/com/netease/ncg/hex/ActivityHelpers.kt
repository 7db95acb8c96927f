package com.netease.ncg.hex

import android.app.Activity
import android.content.Intent
import android.view.View
import com.netease.android.cloudgame.utils.isActivityAlive
import java.lang.reflect.Method

/**
 * Hides the status and navigation bars in sticky immersive mode; a swipe shows them for a while.
 */
fun hideSystemUi(activity: Activity) {
    activity.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}

/**
 * Starts [intent] from a live activity. A screen that hosts the intent's activity as a page of its
 * own ("real start game") takes it first. Returns true when no activity was started (the activity
 * is finishing or destroyed, the intent was hosted, or the start threw), so the caller knows to stay.
 */
fun Activity.startActivityChecked(intent: Intent): Boolean {
    if (!isActivityAlive()) {
        return true
    }
    val wrapper = IntentWrapper(intent)
    BusRegistry.GLOBAL_POLICY.post(wrapper)
    if (wrapper.handled) {
        return true
    }
    return try {
        startActivity(intent)
        false
    } catch (e: Exception) {
        NcgLogger.printErrorStack("ActivityHelpers", e)
        true
    }
}

/**
 * Forwards a call on the toast service proxy to the real service. Toasts are queued under the
 * "android" package, so they show even while the app's notifications are off.
 */
fun invokeToastMethod(service: Any, proxy: Any?, method: Method, args: Array<Any?>?): Any? {
    if (args != null && args.isNotEmpty() && args[0] is String &&
            (method.name == "enqueueToast" || method.name == "enqueueToastEx" || method.name == "cancelToast")) {
        args[0] = "android"
    }
    return if (args == null) method.invoke(service) else method.invoke(service, *args)
}
