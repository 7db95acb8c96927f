/*
 * Checks and requests one runtime permission, reporting results through ActivityHook methods.
 * attach reads the permission state, stores granted and permanentlyDenied, and notifies listener.
 * isVisible reports granted and isReady reports permanentlyDenied. isPaused reports whether fine
 * location is set to ignored on Xiaomi devices. release opens the app's system settings page.
 * requestPermission asks either through a BaseActivity, which receives this object as its
 * permissionCallback, or through PermissionActivity.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.enhance.R
import com.netease.android.cloudgame.enhance.utils.PermissionActivity
import java.util.Locale

class PluginPermissionHelper: ActivityHook {
    // True on Xiaomi devices where the fine location op is set to ignored
    override fun isPaused(): Boolean {
            // Any other manufacturer is never reported as paused.
            if (!Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi")) {
                return false
            }
            val appOpsManager =
                CGApp.getApplication().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode: Int = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(),
                CGApp.getApplication().packageName)
            return mode == AppOpsManager.MODE_IGNORED
    }
    /**
     * Notified from onResult each time attach stores a new result.
     */
    @JvmField var listener: OnUpdateListener? = null
    /**
     * Read by attach; a null value is reported as not granted and not permanently denied.
     */
    @JvmField var permission: String? = null
    @JvmField var rationaleCallback: ResultCallback3? = null
    @JvmField val tag = "PluginPermission"

    override fun isReady(): Boolean = permanentlyDenied

    override fun isVisible(): Boolean = granted

    @JvmField var granted: Boolean = false
    @JvmField var permanentlyDenied: Boolean = false
    @JvmField var requestCode: Int = 0




    /**
     * With a BaseActivity the request goes through ActivityCompat with request code 1, and
     * permission must be non-null or the !! throws; any other activity, including null, uses
     * PermissionActivity. realRequestPermission is used only in the log line.
     */
    fun requestPermission(permission: String?, activity: Activity?) {
        var realRequestPermission: Any = ""
        (activity as? BaseActivity)?.also { a ->
            a.permissionCallback = this
            ActivityCompat.requestPermissions(a, arrayOf(permission!!), 1)
            realRequestPermission = a
        } ?: run {
            PermissionActivity.startRequest(permission, this)
            realRequestPermission = "new"
        }
        NcgLogger.infoObjects(tag, "realRequestPermission", realRequestPermission)
    }

    override fun attach(activity: Activity) {
        val permission = this.permission
        if (permission == null) {
            onResult(granted = false, permanentlyDenied = false)
            return
        }
        val selfGranted = ContextCompat.checkSelfPermission(
            activity, permission
        ) == PackageManager.PERMISSION_GRANTED
        // Counted as permanently denied when it is not granted and the system shows no rationale;
        // per the Android API, this also holds for a permission that was never requested.
        val permanentlyDenied =
            !selfGranted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        onResult(selfGranted, permanentlyDenied)
    }

    override fun release() {
        // Opens this app's details page and falls back to the general settings screen; if neither
        // activity exists, it shows a toast instead.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", CGApp.getApplication().packageName, null)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            CGApp.getApplication().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                CGApp.getApplication().startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                GamingUtils.showToastRes(R.string.common_go_setting)
            }
        }
    }


    private fun onResult(granted: Boolean, permanentlyDenied: Boolean) {
        // Both fields are set before the listener runs, so a listener reading isVisible or isReady
        // sees the new result.
        this.granted = granted
        this.permanentlyDenied = permanentlyDenied
        listener?.onUpdate(this)
        NcgLogger.infoObjects(tag, "done", permission, granted, permanentlyDenied)
    }


}
