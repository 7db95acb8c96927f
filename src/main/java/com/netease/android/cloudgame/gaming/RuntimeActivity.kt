/*
 * Runs a cloud game session full-screen by taking a RuntimeRequest from the launching intent,
 * handing it to a GamingRuntime, and attaching an RtcClient whose render view fills the root
 * layout. Lifecycle callbacks pause and resume audio and keep a HangUpState: onPause records
 * whether the backend may be halted and when, the pause time survives recreation through the
 * saved-state bundle, and onResume restores the game either at once or after a halt-info request
 * when the pause was long. Key, touch and back events are routed to the runtime or its helpers
 * before any default handling.
 */
package com.netease.android.cloudgame.gaming

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.cloudgame.gaming.core.CGRtcConfig
import com.netease.android.cloudgame.gaming.core.RuntimeRequest
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.utils.isActivityAlive
import com.netease.ncg.hex.ActivityTracker
import com.netease.ncg.hex.AppContext
import com.netease.ncg.hex.BackPressCallback
import com.netease.ncg.hex.BaseActivity
import com.netease.ncg.hex.ControllerProvider
import com.netease.ncg.hex.CpuIgnoreUtil
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.EventDispatcher
import com.netease.ncg.hex.FreeTimeBall
import com.netease.ncg.hex.GameKeyEventHandler
import com.netease.ncg.hex.GamingRuntime
import com.netease.ncg.hex.HangUpCallback
import com.netease.ncg.hex.HangUpState
import com.netease.ncg.hex.KeyAndTouchTracker
import com.netease.ncg.hex.MicrophoneController
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.PipService
import com.netease.ncg.hex.QuitDialogHelper
import com.netease.ncg.hex.RtcClient
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.StringUtils
import com.netease.ncg.hex.TaskRunnable
import com.netease.ncg.hex.ThreadPolicies
import com.netease.ncg.hex.hideSystemUi as applyImmersiveMode
import com.netease.ncg.hex.ActivityUtils.createRuntime
import com.netease.ncg.hex.hideSystemUi
import com.netease.ncg.hex.invokeToastMethod
import com.netease.ncg.hex.InputDeviceHub.isGamepad
import com.netease.ncg.hex.InputDeviceHub.isPhysicalKeyboard
import com.netease.ncg.hex.GamingUtils.requireRuntime
import com.netease.ncg.hex.GamingUtils.showToastText
import com.netease.ncg.hex.startActivityChecked
import java.io.Serializable
import java.lang.reflect.Proxy
import kotlin.jvm.internal.Ref

class RuntimeActivity : BaseActivity(), ControllerProvider, GamingRuntime.SessionDescriptionProvider {
    companion object {
        private const val SAVED_PAUSE_TIME = "hangup_pause_time"

        /**
         * Returns without doing anything when the request is not ready. With clearTop the intent
         * is only started. Without it, the call goes through startRuntime, which may also finish
         * the calling activity.
         */
        @JvmStatic
        fun openRuntime(activity: Activity, request: RuntimeRequest, clearTop: Boolean) {
            if (clearTop) {
                if (!request.isReady) return
                val intent = Intent(activity, RuntimeActivity::class.java)
                intent.putExtra("request", request)
                activity.startActivityChecked(intent)
            } else {
                startRuntime(activity, request)
            }
        }

        @JvmStatic
        fun startRuntime(activity: Activity, request: RuntimeRequest) {
            if (!request.isReady) return
            val intent = Intent(activity, RuntimeActivity::class.java)
            intent.putExtra("request", request)
            // When startActivityChecked returns true the caller stays open. Otherwise the caller
            // is finished unless it is the root of its task.
            if (activity.startActivityChecked(intent)) return
            if (!activity.isTaskRoot) activity.finish()
        }
    }

    @JvmField
    val runtime: GamingRuntime = createRuntime()
    @JvmField
    var rtcClient: RtcClient? = null
    @JvmField
    val hangUpState = HangUpState()
    @JvmField
    val keyEventHandler = GameKeyEventHandler()

    override fun finish() {
        // On API 27 and above the orientation is set to portrait before finishing. An
        // IllegalStateException from that is ignored, so super.finish() is still reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: IllegalStateException) {
            }
        }
        super.finish()
    }

    override fun onBackPressed() {
        if (!isActivityAlive()) return

        // A present request is first offered to listeners as a SyncUserInfoEvent, with a
        // BooleanRef that starts false. If posting it returns a non-empty list, the back press
        // counts as handled and no quit dialog appears. With no request, the dialog is shown
        // directly.
        val runtime = requireRuntime(this)
        var request = runtime.currentRequest
        if (request != null) {
            val hasHandle = Ref.BooleanRef()
            hasHandle.element = false
            val event = FreeTimeBall.SyncUserInfoEvent(BackPressCallback(
                    hasHandle, this, runtime, request, true))
            if (((ThreadPolicies.GLOBAL_POLICY as EventDispatcher).post(event) as ArrayList<*>).isNotEmpty()) return
        }
        QuitDialogHelper.INSTANCE.showQuitDialog(runtime, this, true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onCreate")

        // Runs before super.onCreate so that an intent without a usable request calls finish()
        // before any window or RTC setup.
        onNewIntent(intent)

        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Volume keys then adjust the media stream rather than the ringer.
        volumeControlStream = AudioManager.STREAM_MUSIC
        hideSystemUi(this)

        CutOutUtil.setLayoutInCutout(this, true)

        setContentView(R.layout.gaming_activity_runtime)

        // The client is stored in the field so that getSession, onPause and onResume can see it,
        // and preferCodecFlag is set before configRtc and view creation.
        val rtcClient = MicrophoneController().apply { this.preferCodecFlag = true }
        this.rtcClient = rtcClient

        CGRtcConfig.INSTANCE.configRtc()

        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        // The render view is created inside root_view, and only then is the layout listener
        // attached to it.
        val renderer = rtcClient.createRenderView(this, rootView)
        CGRtcConfig.INSTANCE.attachLayoutListener(renderer)

        runtime.attachSession(rtcClient)
        // onPause checks this handler first to decide whether to skip all pause handling.
        backPressHandler = PipService()
        // Immersive mode is applied a second time 300 ms after creation, in addition to the
        // immediate call above and the call on each focus gain.
        window.decorView.postDelayed({ applyImmersiveMode(this) }, 300)
    }

    override fun onPause() {
        val b = backPressHandler?.isCompatible(this)
        // When the handler reports isCompatible, only the base onPause runs. Audio keeps playing,
        // no halt state is recorded, and setState is not called.
        if (b == true) {
            super.onPause()
            return
        }

        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onPause")
        rtcClient?.pauseAudio()
        val request = runtime.currentRequest
        // With no request, or while playing one's own game, allowHalt comes from the backend
        // settings. Only then are halted and pauseTime recorded. A notice is shown only if the
        // activity is not finishing, the state controller is connected, and the app is still in
        // the foreground.
        if (request == null || request.isPlayingMyGame) {
            hangUpState.allowHalt = runtime.sessionHolder.settings.allowHaltBackend
            if (hangUpState.allowHalt) {
                hangUpState.halted = true
                hangUpState.pauseTime = System.currentTimeMillis()
                val device = runtime.stateController
                if (!isFinishing && device != null && device.isConnected) {
                    if (ActivityTracker.inForeground) {
                        var shown = false
                        // Below Android Q the toast is shown through reflection. Toast's static
                        // service is replaced by a proxy that routes each call through
                        // invokeToastMethod to the real service. If the service is null or any
                        // step throws, shown stays false and showToastText is used instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val context = AppContext.instance()
                            val toast = Toast.makeText(context, null, Toast.LENGTH_SHORT)
                            toast.setText("您的端游已自动进入后台挂机状态")
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            shown = try {
                                val method = Toast::class.java.getDeclaredMethod("getService")
                                method.isAccessible = true
                                val serviceInstance = method.invoke(null)
                                if (serviceInstance != null) {
                                    val iNotificationManagerClass =
                                            Class.forName("android.app.INotificationManager")
                                    val delegateInstance = Proxy.newProxyInstance(toast.javaClass.classLoader, arrayOf(iNotificationManagerClass)) { proxy, method, args ->
                                        invokeToastMethod(serviceInstance, proxy, method, args)
                                    }
                                    val sServiceField = Toast::class.java.getDeclaredField("sService")
                                    sServiceField.isAccessible = true
                                    sServiceField.set(null, delegateInstance)
                                    toast.show()
                                    true
                                } else {
                                    false
                                }
                            } catch (e: Throwable) {
                                false
                            }
                        }
                        if (!shown) showToastText("您的端游已自动进入后台挂机状态")
                    }
                }
            }
        } else {
            // In this branch halted is set, but allowHalt and pauseTime are left as they were.
            hangUpState.halted = true
        }
        // Reached on every path that does not return early, whichever branch ran above.
        runtime.setState(15000)
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onRestoreInstanceState")

        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the current pauseTime when the bundle lacks the key.
            hangUpState.pauseTime = savedInstanceState.getLong(SAVED_PAUSE_TIME, hangUpState.pauseTime)
        }
    }

    override fun onResume() {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onResume")

        rtcClient?.resumeAudio()

        val runtime = runtime

        val request = runtime.currentRequest
        val restoreGame = TaskRunnable(runtime)

        // Cleared before the decision below, so halted is false even while the halt-info request
        // is still pending.
        hangUpState.halted = false

        if ((request == null || request.isPlayingMyGame) && hangUpState.allowHalt) {
            val now = System.currentTimeMillis()
            val pauseTime = hangUpState.pauseTime
            val clipTime = now - pauseTime
            // Times are wall-clock milliseconds. Example: paused at 1,000,000 and resumed at
            // 1,010,000 gives clipTime 10,000, below 15,000, so pauseTime resets to 0 and the game
            // restores at once. Resumed at 1,020,000 instead gives 20,000, so the halt-info
            // request runs first. A pauseTime of 0 means none was recorded.
            if (pauseTime == 0L || clipTime < 15000L || request == null) {
                hangUpState.pauseTime = 0
                restoreGame.run()
            } else {
                val path = StringUtils.concatUrl(StringUtils.getBaseUrl(),
                        RuntimeEnv.config.apiUrl, "/api/v2/users/@me/pc-halt-info")
                // Runs on the HTTP pool. HangUpCallback receives restoreGame and clipTime, so
                // restoring is left to it, and pauseTime is not reset here.
                SimpleHttp.instance.executeOnPool(HangUpCallback(
                        hangUpState, path, restoreGame, clipTime))
            }
        } else {
            restoreGame.run()
        }

        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onSaveInstanceState")

        if (outState != null) {
            // Saves the pause time so that a recreated activity can still measure how long the
            // pause lasted in onResume.
            outState.putLong(SAVED_PAUSE_TIME, hangUpState.pauseTime)
        }
        super.onSaveInstanceState(outState)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            val device = event.device
            // A back key from a null or virtual device triggers onBackPressed only on ACTION_UP,
            // so one press acts once. A back key from a physical device goes to
            // KeyAndTouchTracker. Both cases consume the event.
            if (device == null || device.isVirtual) {
                if (event.action == KeyEvent.ACTION_UP) {
                    onBackPressed()
                }
            } else {
                KeyAndTouchTracker.handleBackKey(runtime, event)
            }
            return true
        } else if (event != null && !isGamepad(event.device) &&
                   isPhysicalKeyboard(event.device)) {
            // Keys from a physical keyboard that is not a gamepad never reach the window. The
            // handler's result is returned as is.
            return keyEventHandler.handleInputEvent(runtime, event)
        }

        val window = window
        // Other keys go to the window first, then to KeyEvent.dispatch with this activity as
        // receiver. A null event or window returns false.
        return if (window != null && event != null) {
            (window.superDispatchKeyEvent(event)
                    || event.dispatch(this, window.decorView.keyDispatcherState, this))
        } else {
            false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            // Each gesture that ends or is cancelled resets the runtime, as does every
            // onUserInteraction, before normal dispatch.
            runtime.reset()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun get(): GamingRuntime {
        return runtime
    }

    override fun getSession(): RtcClient? {
        return rtcClient
    }

    override fun onDestroy() {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onDestroy")

        runtime.pause()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent or a failing deserialization leaves this null and leads to finish(), and
        // so does a value of another type or handleRequest returning false.
        var any: Serializable? = null
        try {
            any = intent?.getSerializableExtra("request")
        } catch (e: Exception) {
            NcgLogger.printThrowableStack(e)
        }
        if (any is RuntimeRequest) {
            // CpuIgnoreUtil is updated with the game code before the runtime sees the request.
            CpuIgnoreUtil.update(this, any.gameCode)
            if (runtime.handleRequest(any)) return
        }
        finish()
    }

    override fun onStop() {
        NcgLogger.verbose(RuntimeActivity::class.java.simpleName, "onStop")
        super.onStop()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        runtime.reset()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System UI is hidden again each time the window regains focus.
        if (hasFocus) {
            hideSystemUi(this)
        }
    }

}
