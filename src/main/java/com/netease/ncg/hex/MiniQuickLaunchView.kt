/*
 * Builds the launch screen of a mini client: a frame that inflates a fixed layout and shows the
 * version, a login/start hint, start progress and top/bottom disclaimers. It reacts to game
 * launcher status, account changes, event-bus messages and layout changes. While attached it
 * registers itself with the global event dispatcher, the default launcher's listener list, the
 * account service and its own layout-change listener, and removes all four on detach. refreshState
 * drives the screen: it syncs server config when needSyncConfig is set, then takes one of three
 * paths from the fragmentLife flags: start after a config fetch, log out and show the account
 * dialog, or show the login hint.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.netease.android.cloud.push.data.ResponseTopToast
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.config.MiniV1ConfigSyncFromServer2
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher
import com.netease.android.cloudgame.mini.AccountCheckAction
import com.netease.android.cloudgame.mini.MiniQuickLaunchClickListener
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil
import com.netease.android.cloudgame.utils.DevicesUtils
import com.netease.android.cloudgame.utils.MiniUtils
import com.netease.android.cloudgame.utils.getContextActivity
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState

/**
 * Implements the launcher status, task and layout-change callbacks itself, so this same instance
 * is what gets added to and removed from each listener list in onAttachedToWindow and
 * onDetachedFromWindow.
 */
class MiniQuickLaunchView(context: Context) : FrameLayout(context, null, 0), GameLauncher.StatusListener,
    TaskListener, View.OnLayoutChangeListener {
    /**
     * Holds the inflated child views, set once in init; every access goes through ?., so callers
     * tolerate it being null.
     */
    @JvmField var views: MiniQuickLaunchBinding? = null

    /**
     * Last orientation derived from this view's own bounds in onLayoutChange; it starts undefined,
     * so the first layout pass always differs and triggers updateMargins.
     */
    private var screenOrientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Looked up by name at runtime, so it is 0 when the package has no drawable named mini_pad_bg.
     */
    @JvmField val padBgResId =
        CGApp.getResources().getIdentifier("mini_pad_bg", "drawable", context.packageName)

    /**
     * True only on a large screen where that drawable exists; a large screen without it is treated
     * like any other device.
     */
    @JvmField val isPad = DevicesUtils.isLargeScreen() && padBgResId > 0

    private val upgradeManager = UpgradeDialogController()
    /**
     * Shares upgradeManager; refreshState reads its enabled and reported flags to choose a path
     * and clears each flag it acts on.
     */
    val fragmentLife = ActivityLifecycleTracker2(upgradeManager)

    /**
     * Starts true so the first refreshState runs the full config sync; refreshState clears it
     * before sending, so later calls skip the sync unless it is set again.
     */
    @JvmField var needSyncConfig = true

    init {
        // Inflating with this as root attaches the layout to the frame and returns the frame
        // itself, so the lookups below search the new children.
        val view = LayoutInflater.from(context).inflate(R.layout.mini_quick_layout, this)

        // 逐个查找子 View，缺失时按资源名报错
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // requireView throws on the first missing id, so construction fails instead of producing a
        // binding with absent views.
        views =
            MiniQuickLaunchBinding(
                view,
                requireView<TextView>(R.id.bottom_disclaimer_text),
                requireView<ImageView>(R.id.mini_bg),
                requireView<LinearLayout>(R.id.mini_game_start),
                requireView<FrameLayout>(R.id.mini_go_login),
                requireView<TextView>(R.id.mini_go_login_text),
                requireView<TextView>(R.id.mini_start_desc),
                requireView<ProgressBar>(R.id.mini_start_progress),
                requireView<TextView>(R.id.mini_version),
                requireView<TextView>(R.id.top_disclaimer_text)
            )

        // Login/start clicks go through the fast-click wrapper to a listener that holds this view.
        views?.miniGoLogin?.setOnClickFastAction(
            MiniQuickLaunchClickListener(this)
        )
        views?.miniVersion?.text = CGApp.getAppConfig().version
        // Stays disabled until refreshState runs, which enables it as its first step.
        views?.miniGoLogin?.isEnabled = false
    }

    /**
     * Failure handling runs even while detached; only the view updates after the attachment check
     * need a window. Failures are handled only when info exists and its status is not QUEUING.
     */
    override fun onStatusChanged(status: GameLauncher.LauncherStatus, progress: Int, info: GameLauncher.StatusInfo?) {
        if (status == GameLauncher.LauncherStatus.FAIL) {
            if (info != null && (info.status != GameLauncher.LauncherStatus.QUEUING)) {
                // For code 1208, the reset-and-hint steps run when the failure's cancel callback
                // fires if one exists, otherwise immediately.
                if (info.code == 1208) {
                    val runnable = Runnable {
                        if (info.code == 1208) {
                            // Game state is reset and the account logged out before
                            // updateLoginHint, so the hint text is chosen after logout.
                            ServiceLocator.getService(GameServiceApi2::class.java).resetGameState()
                            ServiceLocator.getService(AccountService::class.java).doLogout()
                        }
                        updateLoginHint(true)
                    }

                    if (info.callback != null) {
                        // Replaces whatever cancel callback info.callback already held.
                        info.callback.callback = object : GameLauncher.CancelCallback {
                            override fun onCancel() {
                                runnable.run()
                            }
                        }
                    } else {
                        runnable.run()
                    }
                } else if (info.code == GameLauncher.tooFrequentCode) {
                    // 请求过于频繁
                    updateLoginHint(true)
                    GamingUtils.showErrorToast(info.message)
                } else if (!TextUtils.isEmpty(info.message)) {
                    // 其它错误信息
                    GamingUtils.showErrorToast(info.message)
                }
            }
        }
        // Nothing below touches a detached view.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return
        }
        // These four statuses count as a start in progress: the hint is hidden and the progress
        // row shown, while any other status hides the row.
        val gamePlayingStatus = (status == GameLauncher.LauncherStatus.PENDING) ||
            (status == GameLauncher.LauncherStatus.BANDWIDTH_DETECTING) ||
            (status == GameLauncher.LauncherStatus.LATENCY_DETECTING) ||
            (status == GameLauncher.LauncherStatus.PENDING_TICKET)
        if (gamePlayingStatus) {
            updateLoginHint(false)
        }
        views?.miniGameStart?.visibility = if (gamePlayingStatus) View.VISIBLE else View.GONE
        // Description and progress are written on every status, even when the row ends up hidden.
        views?.miniStartDesc?.setText(R.string.gaming_speed_testing)
        views?.miniStartProgress?.progress = progress
    }

    /**
     * Enables the login button, marks MiniConfig unloaded and resets two stored download-tip flags
     * before any syncing or path selection.
     */
    fun refreshState() {
        views?.miniGoLogin?.isEnabled = true
        MiniConfig.loaded = false
        SpUtil.INSTANCE.putBooleanNoContext("has_show_full_speed_download_tip", false)
        SpUtil.INSTANCE.putBooleanNoContext("has_enter_full_speed_download_mode", false)

        // 检查基础配置更新
        if (needSyncConfig) {
            // Cleared before the requests go out, so a second call while they are in flight does
            // not send them again.
            needSyncConfig = false
            Logger2.info("MiniQuickView", "last sync config fail, sync again.")
            // The same runnable is handed to both the success and the failure handler of the v1
            // config request.
            val v1Settings = NoOpRunnable.instance
            val request = HttpGetRequest(ApiConfig.buildUrl("/api/v1/micro_configs"))
            // The query carries the game id, the app channel and the MD5 of the game APK.
            request.params.put("game_id", ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID))
            request.params.put("app_channel", ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL))
            request.params.put("app_key", MiniUtils.getGameApkMd5())
            request.onSuccess = MiniV1ConfigSyncFromServer2("mini", v1Settings)
            request.onFail = RunnableFailCallback(v1Settings)
            SimpleHttp.enqueue(request)

            // 加载共享自定义字段
            CustomizeSettings.instance.syncGroup("customize_non_op_time")
            CustomizeSettings.instance.syncGroup("customize_non_op_notice_time")
            CustomizeSettings.instance.syncGroup("toast_msg")
            CustomizeSettings.instance.syncGroup("gaming_rtc_android")
            CustomizeSettings.instance.fetchSetting("apk_decoder_model_override", Build.MODEL)
            CustomizeSettings.instance.fetchSetting("apk_decoder_cpu_override", DevicesUtils.getCpuHardware(CGApp.getApplicationContext()))
            CustomizeSettings.instance.fetchSetting("apk_camera_size_model", Build.MODEL, true)
            // On success this initialises MiniConfig from the synced v1 config, fills the
            // disclaimers and reports the version; the two trailing callbacks are given this view.
            SimpleHttp.getApi().fetchGiftLogin(
                GiftLoginResponse::class.java,
                ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID),
                ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL),
                MiniUtils.getGameApkMd5(),
                { onSuccess: GiftLoginResponse ->
                    Log.d("UserInfoView", "refreshView")
                    MiniConfig.initWhenV1ConfigSynced()
                    updateDisclaimer(this, onSuccess)
                    MiniReport.reportMiniVersion()
                },
                BackgroundLoadCallback<GiftLoginResponse>(this),
                ErrorFlagCallback(this)
            )
        }

        // At most one branch runs per call, checked in order: enabled takes precedence over
        // reported, and each flag is cleared when its branch runs.
        if (fragmentLife.enabled) {
            fragmentLife.enabled = false
            // Runs only when the context is an Activity; otherwise the flag is still cleared and
            // nothing starts.
            if ((context as? Activity) != null) {
                val startContext = context
                val startAction = AccountCheckAction(this)
                // Both callbacks passed here end by invoking the same AccountCheckAction, which
                // holds this view.
                SimpleHttp.getApi().getMicroConfigs(
                    GiftLoginResponse::class.java,
                    ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID),
                    ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL),
                    MiniUtils.getGameApkMd5(),
                    MiniGameStartHandler<GiftLoginResponse>(startContext) { startAction() },
                    InvokeCallback { startAction() }
                )
            }
        } else if (fragmentLife.reported) {
            fragmentLife.reported = false
            // Logs out only when an account is signed in, but always shows the account dialog
            // afterwards.
            if (AccountPrefUtil.getInstance().isLoggedIn) {
                ServiceLocator.getService(GameServiceApi2::class.java).resetGameState()
                ServiceLocator.getService(AccountService::class.java).doLogout()
            }
            checkAccountStatus()
        } else {
            // Shows the hint only while the start row is hidden, so the hint and the progress row
            // are not shown together.
            if (views?.miniGameStart?.visibility != View.VISIBLE) {
                updateLoginHint(true)
            }
        }

        // Resumes the session only when patching is disabled by config.
        if (PatchUtil.isPatchDisabledByConfig()) {
            ServiceLocator.getService(SessionControl::class.java).resumeSession()
        }
    }

    /**
     * 刷新页面间距
     */
    private fun updateMargins(orientation: Int) {
        // Any value other than portrait, including undefined, takes the landscape values.
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        views?.let { binding ->
            // 顶部 topDisclaimerText 的 topMargin
            val v = binding.topDisclaimerText
            val topMarginParams = v.layoutParams as ViewGroup.MarginLayoutParams
            // With no activity reachable from the context, topMargin keeps its current value but
            // the params are still reassigned below.
            context.getContextActivity()?.let { activity ->
                var margin: Int = CutOutUtil.getActivityCutOutHeight(activity)
                if (isPortrait) {
                    // When the view has no display, hasCutout is false and the margin becomes 0.
                    val hasCutout = this.display?.let { display ->
                        val rotation = display.rotation
                        val decorRect = Rect().apply {
                            this@MiniQuickLaunchView.getWindowVisibleDisplayFrame(this)
                        }
                        val realSize = Point().apply { display.getRealSize(this) }
                        Logger2.info(
                            "CutOutUtil",
                            "rotation: $rotation, decor rect: $decorRect, decor size: $realSize"
                        )
                        // A cutout is assumed when the visible frame reaches the physical edge for
                        // this rotation: at ROTATION_0 a frame top of 0 keeps the cutout margin,
                        // while a top of 80 sets it to 0; ROTATION_180 always gives false.
                        when (rotation) {
                            Surface.ROTATION_0 -> decorRect.top == 0
                            Surface.ROTATION_90 -> decorRect.left == 0
                            Surface.ROTATION_270 -> decorRect.right == realSize.x
                            else -> false
                        }
                    } ?: false
                    if (!hasCutout) {
                        margin = 0
                    }
                } else {
                    margin = 0
                }
                topMarginParams.topMargin = margin
            }
            // Reassigning layoutParams is what makes the changed margin take effect in a new
            // layout.
            v.layoutParams = topMarginParams

            // 底部 bottomDisclaimerText 的对齐和缩进
            val b = binding.bottomDisclaimerText
            val marginParams = b.layoutParams as ViewGroup.MarginLayoutParams
            // Landscape uses 90dp on each side and a width of 78% of the screen, for example
            // 2400px wide gives (2400 * 0.78).toInt() = 1872px; portrait uses no side margins and
            // the full screen width.
            marginParams.leftMargin = if (isPortrait) 0 else GamingUtils.dpToPxSystemInt(90)
            marginParams.rightMargin = if (isPortrait) 0 else GamingUtils.dpToPxSystemInt(90)
            marginParams.width = if (isPortrait) {
                context.resources.displayMetrics.widthPixels
            } else {
                (context.resources.displayMetrics.widthPixels * 0.78).toInt()
            }
            b.layoutParams = marginParams
        }
    }

    /**
     * Shows the account dialog only when the context is an Activity; runAccountCheck is the entry
     * point from outside this class.
     */
    private fun checkAccountStatus() {
        (context as? Activity)?.let {
            ServiceLocator.getService(GameServiceApi2::class.java).showDialog(it, AboardPlayCallback(it))
        }
    }

    /**
     * Does nothing while the text is detached or while the game service reports isSupported. show
     * false makes it INVISIBLE, so it keeps its space; show true picks the start or login text
     * from the stored login state.
     */
    fun updateLoginHint(show: Boolean) {
        views?.miniGoLoginText?.let {
            if (!ViewCompat.isAttachedToWindow(it)) {
                return@let
            }
            if (ServiceLocator.getService(GameServiceApi2::class.java).isSupported) {
                return@let
            }

            it.visibility = if (show) View.VISIBLE else View.INVISIBLE
            if (show) {
                if (AccountPrefUtil.getInstance().isLoggedIn) {
                    it.setText(R.string.mini_click_to_start)
                } else {
                    it.setText(R.string.mini_click_to_login)
                }
            }
        }
    }

    override fun onMessage(userId: String) {
        // Any message triggers a fresh mini config sync; userId is not used.
        MiniConfig.instance.syncFromServer("mini", null)
    }

    /**
     * Margins are applied once from the current configuration before layout tracking starts; every
     * registration made here is undone in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (GLOBAL_POLICY as EventDispatcher).register(this)
        updateMargins(context.resources.configuration.orientation)
        addOnLayoutChangeListener(this)
        (GameLauncher.instance as GameLauncher.DefaultLauncher).listeners.add(this)
        GamingUtils.registerAccountListener(ServiceLocator.getService(AccountService::class.java), this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (GLOBAL_POLICY as EventDispatcher).unregister(this)
        removeOnLayoutChangeListener(this)
        (GameLauncher.instance as GameLauncher.DefaultLauncher).listeners.remove(this)
        ServiceLocator.getService(AccountService::class.java).removeAccountListener(this)
    }

    /**
     * Task start and stop need no handling here.
     */
    override fun onStart() {
        // do nothing
    }

    override fun onStop() {
        // do nothing
    }

    @Subscribe("onRequestDequeue")
    fun on(msg: DequeueRequest) {
        // A dequeued request brings the login hint back.
        updateLoginHint(true)
    }

    @Subscribe("logic top toast in game")
    fun on(msg: ResponseTopToast) {
        // Drops toasts that have empty text, a non-positive duration or are not meant for in-app
        // display.
        if (TextUtils.isEmpty(msg.msg) || msg.durationMs <= 0 || !msg.isToastInApp) {
            return
        }
        // Three business/exhausted type pairs are dropped when their matching toast flag is
        // enabled: (4,1), (4,3) and (3,2); any other toast is reposted to the dispatcher.
        if (MiniConfig2.INSTANCE.isFreeGuidedPayToastEnabled() && msg.businessType == 4 && msg.businessExhaustedType == 1) {
            return
        }
        if (MiniConfig2.INSTANCE.isVipTimeGuidedPayToastEnabled() && msg.businessType == 4 && msg.businessExhaustedType == 3) {
            return
        }
        if (MiniConfig2.INSTANCE.isMemberGuidedPayToastEnabled() && msg.businessType == 3 && msg.businessExhaustedType == 2) {
            return
        }

        // msg.msg passed the empty check above, which also rejects null, so the !! does not throw
        // here.
        val curMsg = DialogParams(
            msg.msg!!, msg.durationMs
        )
        (GLOBAL_POLICY as EventDispatcher).post(curMsg)
    }

    @Subscribe("onUpgrade")
    fun on(event: UpgradeCheckRequest) {
        (context as? Activity)?.let {
            // Upgrade checks need an Activity and are skipped otherwise.
            upgradeManager.checkUpgrade(it, false)
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Orientation comes from this view's bounds, not the device configuration: taller than
        // wide is portrait, while square or wider is landscape; for example, 1080x2340 is
        // portrait.
        val orientation = if (bottom - top > right - left) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            Configuration.ORIENTATION_LANDSCAPE
        }
        // Margins are recomputed only when the orientation flips, not on every layout pass.
        if (screenOrientation != orientation) {
            screenOrientation = orientation
            updateMargins(screenOrientation)
        }
    }

    companion object {
        /** Play: asks for the account check that leads to the game start (AboardPlayCallback). */
        @JvmStatic
        fun runAccountCheck(view: MiniQuickLaunchView) {
            view.checkAccountStatus()
        }

        @JvmStatic
        fun updateDisclaimer(view: MiniQuickLaunchView, resp: GiftLoginResponse) {
            Log.d("UserInfoView", "updateDisclaimer: ")

            // isNullOrEmpty treats null and an empty string alike as absent.
            val hasTop = !resp.topDisclaimer.isNullOrEmpty()
            val hasBottom = !resp.bottomDisclaimer.isNullOrEmpty()

            view.views?.let {
                    it.topDisclaimerText.setVisibleState(hasTop)
                    it.topDisclaimerText.text = if (hasTop) {
                        // The span runs from the builder's length before the append (0) to its
                        // length after, so the whole disclaimer is bold.
                        SpannableStringBuilder().also { sb ->
                            StyleSpan(Typeface.BOLD).let { boldStyle ->
                                sb.setSpan(
                                    boldStyle,
                                    sb.length,
                                    sb.append(resp.topDisclaimer).length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else {
                        ""
                    }

                    // The bottom disclaimer follows the same show-or-clear rule as the top one.
                    it.bottomDisclaimerText.setVisibleState(hasBottom)
                    it.bottomDisclaimerText.text = if (hasBottom) {
                        SpannableStringBuilder().also { sb ->
                            StyleSpan(Typeface.BOLD).let { boldStyle ->
                                sb.setSpan(
                                    boldStyle,
                                    sb.length,
                                    sb.append(resp.bottomDisclaimer).length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else {
                        ""
                    }

                    with (it.miniGoLoginText) {
                        val params = this.layoutParams as ViewGroup.MarginLayoutParams
                        // The login text sits 75dp from the bottom when a bottom disclaimer is
                        // shown, and 32dp otherwise.
                        params.bottomMargin = if (hasBottom) {
                            GamingUtils.dpToPxSystemInt(75)
                        } else {
                            GamingUtils.dpToPxSystemInt(32)
                        }
                        this.layoutParams = params
                    }
                }
        }
    }
}
