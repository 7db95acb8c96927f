/*
 * HomeActivity hosts the mini app's pages as fragments and reacts to events delivered to its
 * @OnEventTarget methods: game-start intents, top toasts, guided pay toasts and a show-loading
 * signal. onCreate builds two hidden top toast views and a full-screen loading overlay inside
 * android.R.id.content, and the event handlers then show them. Persistent toasts (durationMs of
 * Int.MAX_VALUE) go to notDisappearTopToastView and all others to animDisappearTopToastView. Every
 * lifecycle, permission, result and intent callback is forwarded to lifecycleHandler, which exists
 * only when onCreate's privacy or login check passes. The toast and loading handlers depend on
 * onCreate having got past both of its early returns, because the views are lateinit.
 */
package com.netease.android.cloudgame.activity

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.cloud.push.data.ResponseMicroGuidedPayToast
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.MobileActivity
import com.netease.android.cloudgame.gaming.RuntimeActivity
import com.netease.android.cloudgame.libapp.R
import com.netease.android.cloudgame.plugin.export.data.TicketResponse
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.visible
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.isLandscape
import com.netease.android.cloudgame.utils.isPortrait
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.ActivityDelegate
import com.netease.ncg.hex.BaseMiniActivity
import com.netease.ncg.hex.BaseMiniFragment
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.DetectHomeKeyUtil
import com.netease.ncg.hex.DialogParams
import com.netease.ncg.hex.EmptyHolder3
import com.netease.ncg.hex.FragmentLifecycleLogger
import com.netease.ncg.hex.GameServiceApi
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.HighlightSpan
import com.netease.ncg.hex.IntentWrapper
import com.netease.ncg.hex.LoadingView
import com.netease.ncg.hex.MPayLauncher
import com.netease.ncg.hex.MiniConfig2
import com.netease.ncg.hex.MobileGameFragment
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.OnEventTarget
import com.netease.ncg.hex.PipService
import com.netease.ncg.hex.PushPersistence
import com.netease.ncg.hex.QuickFragment
import com.netease.ncg.hex.RuntimeFragment
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.SessionControl
import com.netease.ncg.hex.SpUtil
import com.netease.ncg.hex.ThreadPolicies
import com.netease.ncg.hex.TopToastView
import com.netease.ncg.hex.VaUtil
import com.netease.ncg.hex.VerticalImageSpan

class HomeActivity : BaseMiniActivity() {
    /**
     * Set only by onCreate's privacy or login check; every override uses ?. so forwarding is
     * skipped while this is null.
     */
    @JvmField var lifecycleHandler: ActivityDelegate? = null
    /**
     * Both toast views are stacked vertically in one LinearLayout at the top of the content frame,
     * with the persistent one above the timed one.
     */
    lateinit var notDisappearTopToastView: TopToastView
    lateinit var animDisappearTopToastView: TopToastView

    /**
     * Added to the content frame after the toast container, so when visible it covers the toasts
     * as well as the pages.
     */
    lateinit var loadingView: LoadingView

    @OnEventTarget("mini show loading")
    fun on(event: EmptyHolder3) {
        // Shows the loading overlay built (hidden) in onCreate over the pages; being clickable, it
        // takes the touches meant for the views beneath it.
        loadingView.visible()
    }

    companion object {
        @JvmStatic
        fun getTag() = "HomeActivity"
    }

    /**
     * Handed to CustomizeSettings.syncGroup in onCreate when patching is enabled; as an object it
     * is one shared instance for every activity.
     */
    object PatchCheckRunnable : Runnable {
        override fun run() {
            if (PatchUtil.isPatchDisabledByConfig() && "disable" == "ymjh") {
                ServiceLocator[SessionControl::class.java].resumeSession()
            }
        }
    }


    @OnEventTarget("mini pay toast")
    fun on(event: ResponseMicroGuidedPayToast) {
        // isInPictureInPictureMode exists only from API 26, so older devices always go on to show
        // the toast.
        if (Build.VERSION.SDK_INT >= 26) {
            if (isInPictureInPictureMode) {
                return
            }
        }

        val highlightStrings = mutableListOf<String>()
        val highLightText = event.highLightText

        // split on both ASCII and full-width commas, skipping blank parts
        highLightText?.split(',', '，')?.forEach {
            // Only blank parts are dropped and nothing is trimmed, so "10 min, VIP" yields "10
            // min" and " VIP", the second keeping its leading space.
            if (it.isNotBlank()) {
                highlightStrings.add(it)
            }
        }

        // Type 2 is the member toast that stays until dismissed; it gets a durationMs of
        // Int.MAX_VALUE further down, which matches the view chosen here.
        val toastView = if (event.guidedType == 2) {
            notDisappearTopToastView
        } else {
            animDisappearTopToastView
        }


        var showToastEventId: String? = null
        var clickToastEventId: String? = null

        // Types other than 1, 2 and 3 leave both ids null, so neither the show nor the click of
        // such a toast is reported.
        when (event.guidedType) {
            1 -> {
                showToastEventId = "show_free_guided_pay_toast"
                clickToastEventId = "click_free_guided_pay_toast_btn"
            }
            2 -> {
                showToastEventId = "show_member_guided_pay_toast"
                clickToastEventId = "click_member_guided_pay_toast_btn"
            }
            3 -> {
                showToastEventId = "show_viptime_guided_pay_toast"
                clickToastEventId = "click_viptime_guided_pay_toast_btn"
            }
        }

        var text = GamingUtils.highlightAll(event.msg, *highlightStrings.toTypedArray())
        var btnEventId: String? = null
        if (!event.btnText.isNullOrBlank()) {
            // In portrait the button text starts a new line of the toast; in landscape it follows
            // the message after four spaces.
            text = text.append(if (this.isPortrait) "\n" else "    ")
            val highlightSpans = arrayOf(
                ForegroundColorSpan(getAppColor(R.color.default_highlight_color)),
                StyleSpan(Typeface.BOLD)
            )
            // Marks where the button text begins, so that the colour and bold spans cover both the
            // button text and any discount text appended after it.
            var btnStart = text.length
            text.append(event.btnText)
            if (!event.discountText.isNullOrBlank()) {
                text.append(event.discountText)
            }
            // String concatenation renders a null discountText as "null", so a button "Pay" with
            // no discount gives the id "Paynull".
            btnEventId = event.btnText + event.discountText
            highlightSpans.forEach {
                text.setSpan(it, btnStart, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

            // A drawable with empty bounds draws nothing inside a span, so it is sized to its
            // minimum width and height first.
            val topToastImg = getAppDrawable(R.drawable.mini_top_toast_enter_blue).apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
            // The arrow icon is added in every case except a landscape member toast (type 2).
            if (!isLandscape(this) ||
                event.guidedType != 2
            ) {
                val span = VerticalImageSpan(topToastImg, GamingUtils.dpToPxSystemInt(2), GamingUtils.dpToPxSystemInt(2), GamingUtils.dpToPxSystemInt(-1))
                btnStart = text.length
                // Placeholder characters that the image span covers, so the icon is drawn in their
                // place.
                text.append("<img>")
                text.setSpan(span, btnStart, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        // A val copy of the var, captured by the click listener below.
        val finalClickEventId = clickToastEventId
        // 5000 ms and cancelable are the defaults; style 2 is the toast type of these pay toasts.
        val params = DialogParams(
            text,
            5000,
            btnEventId ?: "",
            true,
            2,
            object : HighlightSpan.SpanClickListener {
                override fun onClick(v: View) {
                    finalClickEventId?.let {
                        (AppHolder.getReporter() as ReporterImpl).reportNormalAction(it)
                    }
                    // map the pay type to the deputy id passed to the payment
                    val payType = when (event.payType) {
                        // For example, a payType of 1 gives 1 and 0 gives 0, while 5 falls to the
                        // else branch and gives -1.
                        1 -> 1

                        0 -> 0
                        else -> -1
                    }
                    ServiceLocator[MPayLauncher::class.java]
                        .startPay(this@HomeActivity, null, null, null, payType)
                }
            },
            null,
            event
        )
        // Int.MAX_VALUE is the persistence marker that the DialogParams handler also tests to
        // choose its view.
        if (event.guidedType == 2) {
            params.durationMs = Int.MAX_VALUE
        }
        // The show event is reported before the toast is displayed, and only for types 1 to 3.
        showToastEventId?.let {
            (AppHolder.getReporter() as ReporterImpl).reportNormalAction(it)
        }
        toastView.show(params)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        NcgLogger.info(getTag(), "onConfigurationChanged, $newConfig")
        super.onConfigurationChanged(newConfig)
        lifecycleHandler?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When every condition holds, the activity hands off to VaUtil.installPackage and returns
        // before any views or fragments are built, so the lateinit views stay unset.
        if (VaUtil.isVaReady() && MiniConfig2.getApkPackage().isNotBlank() && VaUtil.isInstalled(MiniConfig2.getApkPackage()) && !SpUtil.INSTANCE.getBooleanNoContext("VLAUNCH_FAILED")) {
            CustomizeSettings.loadGroup("disable_va_version_code")
            CustomizeSettings.loadGroup("disable_va_package_name")
            VaUtil.installPackage(this, MiniConfig2.getApkPackage(), null)
            return
        }
        if (PatchUtil.isPatchEnabled()) {
            CustomizeSettings.syncGroup("va_v2_patch", PatchCheckRunnable)
        }
        // A launcher MAIN intent that arrives while this is not the task root finishes this extra
        // instance and leaves the existing task as it is.
        if (!isTaskRoot) {
            val intent2 = getIntent()
            if (intent2.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent2.action) {
                finish()
                return
            }
        }
        GamingUtils.initActivity(this)
        CutOutUtil.setLayoutInCutout(this, false)

        val contentView = findViewById<ViewGroup>(android.R.id.content)
        notDisappearTopToastView = TopToastView(this).apply {
            gone()
        }
        animDisappearTopToastView = TopToastView(this).apply {
            gone()
        }
        // The container spans the full width and wraps its height, with its children centred
        // horizontally; android.R.id.content is a FrameLayout, so it overlays the pages.
        contentView.addView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(
                    notDisappearTopToastView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(
                    animDisappearTopToastView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            },
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val contentView2 = findViewById<ViewGroup>(android.R.id.content)
        // It starts hidden and is clickable, so once shown it consumes touches; the -1, -1 passed
        // to addView below are MATCH_PARENT for width and height.
        loadingView = LoadingView(this, null, 0, 0, 0).apply {
            isClickable = true
            setLoadingText(getAppString(R.string.general_login_loading_txt_info))
            gone()
        }
        contentView2.addView(loadingView, -1, -1)
        // The true argument makes the logger cover child fragments as well.
        supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(),true)

        // The helper is created if any one of these holds: privacy agreed, logged in, or a login
        // type other than M_PAY.
        if (GamingUtils.isPrivacyAgreed(this) ||
            PushPersistence.getInstance().isLoggedIn() || ServiceLocator[GameServiceApi2::class.java].getLogin() != LoginImpl.M_PAY
            ) {
            lifecycleHandler = ServiceLocator[GameServiceApi2::class.java].createHelper(this)
        }

        // QuickFragment is the first page shown.
        openPage(QuickFragment())
        ThreadPolicies.GLOBAL_POLICY.register(this)

        /**
         * 初始化广播接收器
         */
        if (!DetectHomeKeyUtil.registered) {
            // The flag is shared by all instances, so the receiver is registered once on the
            // application context, and onDestroy clears the flag.
            DetectHomeKeyUtil.registered = true
            CGApp.getApplication().registerReceiver(
                DetectHomeKeyUtil.receiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            )
        }

        // The picture-in-picture controller is BaseActivity's backPressHandler.
        backPressHandler = PipService()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The delegate gets the result first; then only fragments that are both BaseMiniFragment
        // and visible get it.
        val visibles =  supportFragmentManager.fragments
        if (visibles.size == 0) {
            return
        }
        visibles.forEach {
            if (it is BaseMiniFragment && it.isVisible) {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Maps the intent's target activity class to an equivalent fragment opened in place. handled
     * is set only for the three recognised classes, and an unrecognised class returns with nothing
     * opened.
     */
    @OnEventTarget("real start game")
    fun on(event: IntentWrapper) {
        val page: BaseMiniFragment = when {
            MobileActivity::class.java.name == event.intent.component?.className -> {
                event.handled = true
                MobileGameFragment().apply {
                    val args = Bundle()
                    // The "request" extra is copied under the same key, so the fragment reads it
                    // from its arguments.
                    args.putSerializable("request", event.intent.getSerializableExtra("request"))
                    arguments = args
                }
            }
            RuntimeActivity::class.java.name == event.intent.component?.className -> {
                event.handled = true
                RuntimeFragment().apply {
                    val args = Bundle()
                    args.putSerializable("request", event.intent.getSerializableExtra("request"))
                    arguments = args
                }
            }
            "com.netease.android.cloudgame.plugin.acg.ACGActivity" == event.intent.component?.className -> {
                event.handled = true
                // The intent's extras go along to the routed fragment; if the route does not yield
                // a BaseMiniFragment, nothing is opened.
                ARouter.getInstance().build("/acg/ACGFragment")
                    .with(event.intent.extras)
                    .navigation() as? BaseMiniFragment ?: return
            }
            else -> {
                return
            }
        }
        openPage(page)
    }

    @OnEventTarget("mini top toast")
    fun on(event: DialogParams) {
        // For example, durationMs 5000 uses the animated view, while Int.MAX_VALUE uses the
        // persistent one.
        val toastView = if(event.durationMs < Int.MAX_VALUE) {
            animDisappearTopToastView
        } else {
            notDisappearTopToastView
        }
        toastView.show(event)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        lifecycleHandler?.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHandler?.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        lifecycleHandler?.onRestart()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHandler?.onResume()
    }

    override fun onStart() {
        super.onStart()
        lifecycleHandler?.onStart()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHandler?.onStop()
    }

    override fun onDestroy() {
        // The policy registration and the delegate are released before super.onDestroy.
        ThreadPolicies.GLOBAL_POLICY.unregister(this)
        lifecycleHandler?.onDestroy()

        // The try block keeps a failed unregisterReceiver, which throws if the receiver is not
        // registered, from breaking onDestroy.
        if (DetectHomeKeyUtil.registered) {
            try {
                CGApp.getApplication().unregisterReceiver(DetectHomeKeyUtil.receiver)
            } catch (e: Exception) {
                NcgLogger.printErrorStack("DetectHomeKeyUtil", e)
            }
        }
        // The flag is reset even if unregistering failed, so the next onCreate registers the
        // receiver again.
        DetectHomeKeyUtil.registered = false

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lifecycleHandler?.onNewIntent(intent)

        // Only a TicketResponse extra starts the pay flow; any other value, or no extra, does
        // nothing beyond forwarding.
        val ticket = intent?.getSerializableExtra("ticket")
        if (ticket is TicketResponse) {
            // Posting runs the pay start after the work already queued on the view; if
            // contentLayout is null, nothing is posted.
            contentLayout?.post {
                NcgLogger.info(getTag(),"run after HomeActivity resume twice")
                ServiceLocator[GameServiceApi::class.java].startPayWithParams(this, "dwrg_mini_mpay", "mobile", "queue_dialog")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lifecycleHandler?.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        NcgLogger.info(getTag(), "onWindowFocusChanged, $hasFocus")
        super.onWindowFocusChanged(hasFocus)
        // keepPage follows window focus on every change, before the delegate is told.
        keepPage = hasFocus
        lifecycleHandler?.onWindowFocusChanged(hasFocus)
    }
}
