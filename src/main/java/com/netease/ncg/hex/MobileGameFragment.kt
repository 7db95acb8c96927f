/*
 * Hosts a mobile cloud-gaming session inside a fragment. onCreateView reads a serialized
 * RuntimeRequest from the arguments and passes it to the GamingSession, then builds the render
 * view through a MicrophoneController and attaches that controller to the session. The session
 * follows the fragment lifecycle: onResume and a resume bus event call resumeGame, while onStop
 * and a stop bus event call releaseResources2. After the view is created, the fragment fires
 * network requests for login tips, gift notices and a multiboxing operation. Key, touch and back
 * input is sent to the session or posted on the global bus, and orientation changes switch the
 * render layout between portrait and landscape.
 */
package com.netease.ncg.hex

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.db.AccountKey
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.core.CGRtcConfig
import com.netease.android.cloudgame.gaming.core.RuntimeRequest
import com.netease.android.cloudgame.gaming.core.ShakeHandler
import com.netease.android.cloudgame.mini.AutoGiftFailCallback
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.plugin.gift.dialog.GameGiftAcquireSuccessDialog
import com.netease.android.cloudgame.utils.MiniUtils
import com.netease.android.cloudgame.utils.formatString
import java.util.Date

open class MobileGameFragment : BaseFragment(), MarkerInterface, ControllerProvider, GamingSession.SessionDescriptionProvider {
    /**
     * Inflated in onCreateView and returned as the fragment's view. Its root_view ConstraintLayout
     * hosts the render view.
     */
    @JvmField
    var rootView : View? = null

    /**
     * Created in onCreateView, so it is null before then; lifecycle code reaches it through safe
     * calls. getSession returns it.
     */
    @JvmField
    var mobileController : MicrophoneController? = null
    /**
     * Created together with the fragment. It receives the request, the controller, keyboard
     * events, touch resets and the lifecycle state changes.
     */
    @NonNull
    @JvmField
    val gamePresenter : GamingSession = MobileRunningContextImpl()
    /**
     * Receives only key events from physical keyboards that are not gamepads.
     */
    @JvmField
    val keyEventDispatcher : GameKeyEventHandler = GameKeyEventHandler()
    /**
     * Optional. When set, resumeGame registers it, releaseResources2 removes its sensor listener,
     * and onDestroy clears its sensor manager.
     */
    @JvmField
    var shakeHandler : ShakeHandler? = null
    /**
     * When set, onDestroyView unregisters it from both buses, removes its clipboard listener and
     * cancels its pending retry runnable.
     */
    @JvmField
    var clipboardWatcher : ClipboardSyncHandler? = null
    /**
     * Last orientation applied to the render layout. The value -1 matches no Configuration
     * orientation constant, so the first landscape or portrait value passed to handleOrientation
     * is always applied.
     */
    @JvmField
    var orientation = -1
    // record state of back key pressed
    @JvmField
    var backPressed = false

    /**
     * Back is handled in two steps: DOWN sets backPressed, and a BackPressEvent is posted only on
     * an UP that follows a DOWN seen here. An UP alone posts nothing. Other keys go to
     * keyEventDispatcher only when they come from a non-gamepad physical keyboard; otherwise false
     * lets the caller handle them.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                backPressed = true
            } else if (event.action == KeyEvent.ACTION_UP && backPressed) {
                backPressed = false
                (BusRegistry.GLOBAL_POLICY as EventDispatcher).post(GamingFloatingMenu.BackPressEvent())
            }
            // Every back key event is consumed, including repeats and unmatched actions, so the
            // host never runs its own back handling from this path.
            return true
        }
        if (event != null && !InputDeviceHub.isGamepad(event.device) && InputDeviceHub.isPhysicalKeyboard(event.device)) {
            return keyEventDispatcher.handleInputEvent(gamePresenter, event)
        }
        return false
    }


    /**
     * Forwards the result to super, to the session manager and, when room info exists, to the room
     * info. The room info is cast to ActivityResultHandler, so the cast throws ClassCastException
     * if it does not implement that type.
     */
    override fun onActivityResult2(requestCode : Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppHolder.sessionManager.onActivityResult(requestCode, resultCode, data)
        if (gamePresenter.getRoomInfo() != null) {
            (gamePresenter.getRoomInfo() as ActivityResultHandler).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Does nothing when the gift pack id is empty. Otherwise it marks the gift as read in the
     * "welfare_read" preferences; for example, uid 42 and id g1 give the key
     * KEY_MINI_WELFARE_HAS_READ_42_g1. It then shows the success dialog if an activity is
     * attached. With no context the read flag is skipped, but the dialog can still show.
     */
    open fun showGiftAcquireDialog(info: GiftPackInfo) {
        if (!TextUtils.isEmpty(info.giftPackId)) {
            val ctx = context
            if (ctx != null) {
                val giftPackId = info.giftPackId
                val userId = AccountPrefUtil.getInstance().getUid()
                if (giftPackId != null) {
                    val editor = ctx.getSharedPreferences("welfare_read", Context.MODE_PRIVATE).edit()
                    editor.putBoolean("KEY_MINI_WELFARE_HAS_READ_" + userId + "_" + giftPackId, true)
                    editor.apply()
                }
            }
            activity?.let {
                GameGiftAcquireSuccessDialog(info, it, null).show()
            }
        }
    }

    /**
     * If the request argument is missing, of the wrong type, or fails to deserialize, the host
     * activity is asked to finish. The view is still inflated and wired up, so a view is returned
     * in every case.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.info("MobileFragment", "onCreateView")
        val request = try {
            arguments?.getSerializable("request")
        } catch (e: Exception) {
            LogUtils.printThrowable(e)
            null
        }
        if (!(request is RuntimeRequest)) {
            hostActivity.finish()
        } else {
            if (!gamePresenter.handleRequest(request)) {
                hostActivity.finish()
            }
        }
        rootView = inflater.inflate(R.layout.gaming_mobile_activity, container, false)
        SpUtil.flagOne = false
        SpUtil.flagTwo = false
        MultiBoxUserStore.multiBoxEnabled = false
        // The keep-screen-on flag lasts until onDestroyView clears it. Hardware volume keys are
        // pointed at the music stream.
        hostActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hostActivity.volumeControlStream = AudioManager.STREAM_MUSIC
        mobileController = MicrophoneController()
        CGRtcConfig.INSTANCE.configRtc()
        // configRtc runs before the render view is created, and the returned container is given to
        // the layout listener. The !! relies on the controller assigned just above and on the
        // layout containing root_view.
        val markerContainer = mobileController!!.createRenderView(hostActivity, rootView!!.findViewById<ConstraintLayout>(R.id.root_view))
        CGRtcConfig.INSTANCE.attachLayoutListener(markerContainer)
        // The session is attached only after the render view exists.
        gamePresenter.attachSession(mobileController!!)
        SimpleHttp.GLOBAL.executeOnPool(GameInfoCallback(this, ApiConfig.formatApiUrl("/api/v2/games/%s", "dwrg_mini_mpay")))
        // Applies the current orientation once here, because the field starts at -1 and
        // onConfigurationChanged fires only on later changes.
        context?.let {
            handleOrientation(it.resources.configuration.orientation)
        }
        return rootView
    }

    /**
     * Pauses the session, drops the shake handler's sensor manager, and unregisters from the
     * global bus, balancing the register call in onCreate.
     */
    final override fun onDestroy() {
        LogUtils.info("MobileFragment", "onDestroy")
        gamePresenter.pause()
        shakeHandler?.sensorManager = null
        (BusRegistry.GLOBAL_POLICY as EventDispatcher).unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        hostActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        clipboardWatcher?.let {
            (BusRegistry.LAYER_POLICY as EventDispatcher).unregister(it)
            (BusRegistry.GLOBAL_POLICY as EventDispatcher).unregister(it)
            val cm = CGApp.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.removePrimaryClipChangedListener(it.clipListener)
            CGApp.getMainHandler().removeCallbacks(it.retryRunnable)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.info("MobileFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // The login tip flow runs only when the remote config is not restricted.
        if (!RemoteConfig.isRestricted()) {
            val uid = ServiceLocator.get(AccountService::class.java).getCurrentUserId()
            val payChannel = ServiceLocator.get(AccountService::class.java).isVip()
            val firstLoginTime = ServiceLocator.get(AccountService::class.java).getUserId()
            val nowTimeLeftInSeconds = ServiceLocator.get(AccountService::class.java).getExpireTime()
            val freeTimeLen = ServiceLocator.get(AccountService::class.java).getLoginState(AccountKey.MOBILE_FREE_TIME_LEFT, 0)
            // A tip is possible only for a known user with a first-login time who is not VIP and
            // still has free time left (freeTimeLen > 0).
            if (uid != null && firstLoginTime != null && !payChannel && freeTimeLen > 0) {
                val freeFormat = TimeFormat.formatDuration(freeTimeLen, R.array.time_count_format_array)
                // The per-uid first-login flag defaults to true. A seven-day tip also needs
                // firstLoginTime, read as seconds and scaled to milliseconds, to pass
                // TimeFormat.isRecent; for example, 1700000000 becomes 1700000000000 ms.
                val firstLoginInLogin = SpUtil.INSTANCE.getBooleanWithDefault("SP_MINI_FIRST_LOGIN" + uid, true)
                val sevenDaysFirstLogin = firstLoginInLogin && TimeFormat.isRecent(firstLoginTime * 1000L)
                val lastLoginDate = SpUtil.INSTANCE.getStringNoContext("SP_MINI_LAST_LOGIN_DATE" + uid, "")
                val newDate = TimeFormat.dateFormat.format(Date(System.currentTimeMillis()))
                // True when the stored date string differs from today's formatted date, including
                // when no date has been stored for this uid.
                val todayFirstLogin = lastLoginDate != newDate
                // Both flags are stored before the request is sent, so the tip is not offered
                // again on a later open even if the request fails. The local booleans keep this
                // run's values.
                if (firstLoginInLogin) {
                    SpUtil.INSTANCE.putBooleanNoContext("SP_MINI_FIRST_LOGIN" + uid, false)
                }
                if (todayFirstLogin) {
                    SpUtil.INSTANCE.putStringNoContext("SP_MINI_LAST_LOGIN_DATE" + uid, newDate)
                }
                // The request is sent only when at least one tip may show. showLoginToast then
                // decides which tip, if any, to post.
                if (sevenDaysFirstLogin || todayFirstLogin) {
                    val request = DataRequest(this, ApiConfig.formatApiUrl("/api/v1/micro_configs"))
                    request.params["game_id"] = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID)
                    request.params["app_channel"] = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL)
                    request.params["app_key"] = MiniUtils.getGameApkMd5()
                    request.successCallback = SimpleHttp.ResultCallback<GiftLoginResponse> { tipInfo ->
                        showLoginToast(sevenDaysFirstLogin, freeFormat, todayFirstLogin, nowTimeLeftInSeconds, tipInfo)
                    }
                    request.failureCallback = SimpleHttp.FailureCallback { _, msg ->
                        LogUtils.error("MobileFragment", msg)
                    }
                    SimpleHttp.GLOBAL.executeOnPool(request)
                }
            }
        }

        // On success the gift dialog is shown; on failure AutoGiftFailCallback handles the error.
        ServiceLocator.get(GiftPackApi::class.java).getMicroUserNotify(
                { giftPackInfo ->
                    showGiftAcquireDialog(giftPackInfo)
                },
                AutoGiftFailCallback
        )

        // Sends operate_type 2 for the dwrg_mini_mpay game. On success, the current user is
        // removed from MultiBoxUserStore, but only if the uid is non-empty and the fragment still
        // has a context, so requireContext will not throw. Failures are ignored.
        val multiBoxCustomRequest = UserInfoRequest(this, ApiConfig.formatApiUrl("/api/v2/game-multiboxing"))
        multiBoxCustomRequest.params["operate_type"] = 2
        multiBoxCustomRequest.params["game_code"] = "dwrg_mini_mpay"
        multiBoxCustomRequest.successCallback = SimpleHttp.ResultCallback<SimpleHttp.Response> {
            val uid = ServiceLocator.get(AccountService::class.java).getCurrentUserId()
            if (!TextUtils.isEmpty(uid) && context != null) {
                MultiBoxUserStore.removeUser(requireContext(), uid!!)
            }
        }
        multiBoxCustomRequest.failureCallback = SimpleHttp.FailureCallback { _, _ -> }
        SimpleHttp.GLOBAL.executeOnPool(multiBoxCustomRequest)
    }

    /**
     * Returns early when the host BaseActivity's backPressHandler reports it is compatible (logged
     * as picture-in-picture). The stored orientation is left unchanged in that case, so the next
     * call applies it. For example, from -1 a landscape value sets the render to non-portrait,
     * relays out and stores landscape; a second landscape call then returns at the equality check.
     */
    fun handleOrientation(newOrientation : Int) {
        if (activity != null && activity is BaseActivity) {
            val activity = activity as BaseActivity
            val pipService = activity.backPressHandler
            if (pipService != null && pipService.isCompatible(activity)) {
                LogUtils.debug("MobileFragment", "onConfigurationChanged BaseActivity in pip")
                return // don't adjust for pip
            }
        }

        if (this.orientation == newOrientation) {
            return
        }
        // Values other than landscape or portrait leave the render unchanged but are still stored.
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mobileController?.setRenderPortrait(false)
            mobileController?.updateRenderLayout()
        } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mobileController?.setRenderPortrait(true)
            mobileController?.updateRenderLayout()
        }
        this.orientation = newOrientation
    }

    /**
     * ev must not be null, because !! throws otherwise. UP and CANCEL reset the session before the
     * event is passed to super, and false is returned regardless of what super returns.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?) : Boolean {
        if (ev!!.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            gamePresenter.reset()
        }
        super.dispatchTouchEvent(ev)
        return false
    }

    /**
     * Posts the same BackPressEvent as the back key path and reports the press as handled.
     */
    final override fun onBackPressed(): Boolean {
        (BusRegistry.GLOBAL_POLICY as EventDispatcher).post(GamingFloatingMenu.BackPressEvent())
        return true
    }

    override fun getSession(): MicrophoneController? {
        return mobileController
    }

    /**
     * Exposes the session to ControllerProvider callers.
     */
    final override fun get(): GamingSession {
        return gamePresenter
    }

    /**
     * Becoming visible resets the session; becoming invisible posts a UserLeaveEvent.
     */
    override fun onVisible() {
        gamePresenter.reset()
    }

    override fun onInvisible() {
        (BusRegistry.GLOBAL_POLICY as EventDispatcher).post(GamingEvents.UserLeaveEvent())
    }

    /**
     * Bus-driven resume that mirrors onResume.
     */
    @Subscribe("mobile fragment resume")
    open fun on(e : MobileFragmentResumeEvent) {
        resumeGame()
    }

    /**
     * Bus-driven release that mirrors onStop.
     */
    @Subscribe("mobile fragment stop")
    open fun on(e : MobileFragmentStopEvent) {
        releaseResources2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtils.debug("MobileFragment", "onConfigurationChanged, $newConfig")
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig.orientation)
    }

    /**
     * Registers for global bus events such as the resume and stop subscribers; onDestroy
     * unregisters.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        (BusRegistry.GLOBAL_POLICY as EventDispatcher).register(this)
    }

    final override fun onPause() {
        LogUtils.info("MobileFragment", "onPause")
        super.onPause()
    }

    /**
     * The game resumes before super.onResume runs.
     */
    final override fun onResume() {
        resumeGame()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.info("MobileFragment", "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    /**
     * Resources are released before super.onStop runs.
     */
    final override fun onStop() {
        releaseResources2()
        super.onStop()
    }

    /**
     * Resets the controller and, when the shake handler has a sensor manager, removes its
     * listener; the handler is marked unregistered either way. The session state is then set to
     * 15000. It logs "onStop" even when triggered by the bus event.
     */
    fun releaseResources2() {
        LogUtils.info("MobileFragment", "onStop")
        mobileController?.reset()
        shakeHandler?.let {
            val sensorManager: SensorManager? = it.sensorManager
            sensorManager?.unregisterListener(it)
            it.registered = false
        }
        gamePresenter.setState(15000)
    }

    /**
     * Resumes audio, then the session, then shake registration. It logs "onResume" for both of its
     * callers.
     */
    fun resumeGame() {
        LogUtils.info("MobileFragment", "onResume")
        mobileController?.resumeAudio()
        gamePresenter.resume()
        shakeHandler?.register()
    }

    companion object {
        /**
         * Posts at most one tip as DialogParams with Int.MAX_VALUE. Server text is used when
         * present; otherwise a localized string is built from the free-time name (used twice) and
         * the formatted duration. The new-user tip takes precedence.
         */
        @JvmStatic
        fun showLoginToast(
                showFirstLoginToast: Boolean,
                freeFormat: String,
                showTodayFirstLoginToast: Boolean,
                nowTimeLeftInSeconds: Long?,
                tipInfo: GiftLoginResponse
        ) {
            // Set only when the new-user tip is actually posted. If that tip is wanted but the
            // expire timestamp is null or zero, the daily tip can still show.
            var showFirstLoginToastRes = false
            // first login of a new user
            if (showFirstLoginToast) {
                var newLoginTxt: String? = tipInfo.newUserLoginText
                if (newLoginTxt.isNullOrEmpty()) {
                    newLoginTxt = formatString(R.string.general_new_user_login_top_toast_txt, MiniConfig.instance.freeTimeName, MiniConfig.instance.freeTimeName, freeFormat)
                }
                val newUserLoginToastExpireTs: Int? = tipInfo.newUserLoginToastExpireTs
                if (newUserLoginToastExpireTs != null && newUserLoginToastExpireTs > 0) {
                    (BusRegistry.GLOBAL_POLICY as EventDispatcher).post(DialogParams(newLoginTxt!!, Int.MAX_VALUE))
                    showFirstLoginToastRes = true
                }
            }
            // first login of the day
            if (!showFirstLoginToastRes && showTodayFirstLoginToast) {
                var dailyLoginTxt: String? = tipInfo.dailyLoginText
                if (dailyLoginTxt.isNullOrEmpty()) {
                    dailyLoginTxt = formatString(R.string.general_today_login_top_toast_txt, MiniConfig.instance.freeTimeName, MiniConfig.instance.freeTimeName, freeFormat)
                }
                val dailyLoginToastStartTs: Int? = tipInfo.dailyLoginToastStartTs
                val dailyLoginToastEndTs: Int? = tipInfo.dailyLoginToastEndTs
                // Both timestamps must be positive with start before end, and time left must be
                // positive. For example, start 100, end 200 and 30 seconds left posts the tip;
                // start 200 and end 100 skips it.
                if (dailyLoginToastStartTs != null && dailyLoginToastEndTs != null && dailyLoginToastStartTs > 0 && dailyLoginToastEndTs > 0 && dailyLoginToastStartTs < dailyLoginToastEndTs && nowTimeLeftInSeconds != null && nowTimeLeftInSeconds > 0) {
                    (BusRegistry.GLOBAL_POLICY as EventDispatcher).post(DialogParams(dailyLoginTxt!!, Int.MAX_VALUE))
                }
            }
        }
    }
}
