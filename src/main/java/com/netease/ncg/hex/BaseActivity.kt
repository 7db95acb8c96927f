/*
 * Base activity that sets up a custom action bar when it is created and sends lifecycle events to
 * optional hooks. A permission callback runs once for request code 1, and result callbacks are
 * looked up by request code. A controller can block back presses and finish, and it is told about
 * start, stop and picture-in-picture changes. Subclasses can override installActionBar to build a
 * different bar.
 */
package com.netease.ncg.hex

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.cloudgame.plugin.R
import com.netease.android.cloudgame.commonui.R as CommonUiR
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppDrawable

open class BaseActivity : AppCompatActivity() {
    /**
     * Only this class or subclasses can set this; installActionBar stores a NormalActionBar here,
     * and getNormalActionBar reads it back with a safe cast, so any other helper type yields null
     * there.
     */
    var actionBar: ActionBarHelper? = null
        protected set
    /**
     * Runs once and is then cleared when a result for request code 1 arrives, through either the
     * permission path or the activity-result path.
     */
    var permissionCallback: ActivityHook? = null
        set
    /**
     * When present, its isSupported answer can block both back presses and finish, and it is also
     * told of start, stop and picture-in-picture changes.
     */
    var backPressHandler: FloatingWindowController? = null
        set

    /**
     * Bundle key under which saved fragment state is stored.
     */
    private val fragmentsStateKey = "android:support:fragments"

    /**
     * Callbacks keyed by request code; onActivityResult looks them up for any code other than 1,
     * and onDestroy empties the map.
     */
    private val resultCallbacks = HashMap<Int, ActivityResultCallback?>()

    /**
     * actionBar 显示时，会调用 installActionBar
     */
    open fun installActionBar(container: View) {
        val actionBarBg = getAppDrawable(R.drawable.actionbar_bg)
        if (supportActionBar?.isShowing == true) {
            supportActionBar?.setBackgroundDrawable(actionBarBg)
        }
        val statusBarColor = getAppColor(R.color.status_bar_color)
        window.statusBarColor = statusBarColor
        this.actionBar = NormalActionBar(container)
        (this.actionBar as NormalActionBar).view.findViewById<ImageView>(CommonUiR.id.actionbar_left_btn).setOnClickListener {
            onBackPressed()
        }
        (this.actionBar as NormalActionBar).setTitle(getString(R.string.app_name))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // installActionBar runs only when the support action bar exists and is showing, and it
        // gets the custom view inflated from action_bar_container; otherwise actionBar stays null.
        if (supportActionBar?.isShowing == true) {
            supportActionBar?.let {
                it.setDisplayShowCustomEnabled(true)
                it.setCustomView(R.layout.action_bar_container)
                it.elevation = 0f
                installActionBar(it.customView)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is reserved for the permission callback and is handled the same way in
        // onActivityResult; clearing the field stops one callback from running twice.
        if (requestCode == 1) {
            permissionCallback?.attach(this)
            permissionCallback = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removing the key after super has written it means fragments are not restored from this
        // bundle when the activity is recreated.
        outState.remove(fragmentsStateKey)
    }

    override fun finish() {
        // If the handler reports support for this activity, finishing is skipped entirely and the
        // activity stays open.
        if (backPressHandler?.isSupported(this) == true) {
            return
        }
        super.finish()
    }

    fun getNormalActionBar(): NormalActionBar? {
        return actionBar as? NormalActionBar
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NcgLogger.info("BaseActivity", "onActivityResult, request $requestCode, result $resultCode, data == null ${data == null}")

        // Returns early, so an entry for code 1 in resultCallbacks is never reached.
        if (requestCode == 1) {
            permissionCallback?.attach(this)
            permissionCallback = null
            return
        }
        // A code with no entry does nothing, and a key mapped to null also does nothing because of
        // the safe call.
        if (resultCallbacks.containsKey(requestCode)) {
            resultCallbacks[requestCode]?.onResult(resultCode, data)
        }
    }

    interface ActivityResultCallback {
        fun onResult(resultCode: Int, data: Intent?)
    }

    override fun onBackPressed() {
        if (backPressHandler?.isSupported(this) == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultCallbacks.clear()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Passes the new mode and configuration to the handler after the framework has handled the
        // change.
        backPressHandler?.onConfigChanged(this, isInPictureInPictureMode, newConfig!!)
    }

    override fun onStart() {
        // Full screen is turned on before super.onStart and off before super.onStop, so it follows
        // the activity's started period.
        backPressHandler?.setFullScreen(true)
        super.onStart()
    }

    override fun onStop() {
        backPressHandler?.setFullScreen(false)
        super.onStop()
    }
}
