/*
 * Builds activity lifecycle callbacks that log a page-view event on each resume and keep the
 * account manager's session id alive across activity switches. Each invoke creates a new callbacks
 * object with its own clear and restore tasks, both posted to the manager's UI thread handler.
 * Stopping with no activity resumed schedules the clear after 30 seconds. Starting again cancels
 * that clear and, if the id is already empty, schedules the restore after 5 seconds.
 */
package com.netease.gpdd.flerken

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.netease.ncg.hex.AccountManager
import com.netease.ncg.hex.ReportPayload
import com.netease.ncg.hex.ValueProvider

class ActivityLifecycleCallbackProvider(

        val accountManager: AccountManager

) : () -> Application.ActivityLifecycleCallbacks, ValueProvider<Application.ActivityLifecycleCallbacks> {

    override fun invoke(): Application.ActivityLifecycleCallbacks {
        val clearSession = SessionTimeoutTask(0, this)
        val restoreSession = SessionTimeoutTask(1, this)

        return object : Application.ActivityLifecycleCallbacks {

            // One flag is shared by all activities. When one activity opens another, the new one
            // resumes before the old one stops, so the stop check sees true and schedules no
            // clear.
            private var isResumed: Boolean = false

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {
                if (accountManager.trackSessions) isResumed = false
            }

            override fun onActivityResumed(activity: Activity) {
                val report = activity as? ReportPayload
                // An activity that is not a ReportPayload counts as valid, because the null-safe
                // check only rejects an explicit false.
                if (accountManager.trackPageViews && (report?.isValid() != false)) {
                    // The name is chosen in this order: the report name, then a non-blank title
                    // that differs from the app label, then the class name. For example,
                    // com.example.app.ui.MainActivity in package com.example.app gives ui.Main.
                    val page_name = report?.getName() ?: let {
                        val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
                        (activity.title.takeIf { it != appName && it.isBlank().not() }?.toString()) ?: run {
                            var name = activity.javaClass.canonicalName!!
                            val packageName = activity.packageName
                            if (name.startsWith("$packageName."))
                                name = name.substring(packageName.length + 1)
                            if (name.endsWith("Activity"))
                                name = name.substring(0, name.length - 8)
                            name
                        }
                    }
                    // Missing or empty report params fall back to a map holding only page_name;
                    // otherwise page_name is added to a copy and overwrites any key with the same
                    // name.
                    val params = report?.toParams()?.takeIf { it.isNotEmpty() }?.let {
                        it.toMutableMap().apply { put("page_name", page_name) }
                    } ?: mapOf("page_name" to page_name)
                    accountManager.trackEvent("FLERKEN_page_view", params)
                }
                if (accountManager.trackSessions) isResumed = true
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStarted(activity: Activity) {
                if (accountManager.trackSessions) {
                    accountManager.uiThreadHandler.removeCallbacks(clearSession)
                    if (accountManager.sessionId.isEmpty())
                        accountManager.uiThreadHandler.postDelayed(restoreSession, 5 * 1000L)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (accountManager.trackSessions && isResumed.not()) {
                    accountManager.uiThreadHandler.removeCallbacks(restoreSession)
                    accountManager.uiThreadHandler.postDelayed(clearSession, 30 * 1000L)
                }
            }
        }
    }
}
