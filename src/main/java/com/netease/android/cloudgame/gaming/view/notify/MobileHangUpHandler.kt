/*
 * Drives the in-game hang-up settings panel for mobile games. The constructor inflates and binds
 * the panel, wires its buttons and checks the minutes typed in. fetchHangUpTimeAndShow asks the
 * server for the time left, then either shows a blocking dialog to non-VIP users with under 60
 * left, or fills the panel and makes it visible. The start click sends the typed minutes with
 * HangUpStartCallback. The fetch writes isVip, gameName, leftMinutes, hangUpTime and canStart,
 * which steer the text watcher and the report. Until a fetch reports time left, leftMinutes stays
 * 0, so any positive entry is rejected.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.android.cloudgame.commonui.R as CommonR
import com.netease.android.cloudgame.commonui.dialog.BaseDialog
import com.netease.android.cloudgame.commonui.view.RoundCornerLinearLayout
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.net.MobileHangUpResp
import com.netease.android.cloudgame.gaming.net.MobileHangUpTimeResp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.getContextActivity
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.ActivityUtils
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.CouponCornerFailureCallback
import com.netease.ncg.hex.CouponCornerRequest
import com.netease.ncg.hex.CouponCornerSuccessListener
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.CustomizeSettingsConfig2
import com.netease.ncg.hex.DialogBinding
import com.netease.ncg.hex.DialogButtonClickListener
import com.netease.ncg.hex.GameHangUpRequest
import com.netease.ncg.hex.HangUpStartCallback
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.NumberUtils
import com.netease.ncg.hex.StartHangUpFailCallback
import com.netease.ncg.hex.StringUtils
import com.netease.ncg.hex.DeviceInfo
import kotlin.math.ceil

/**
 * parent receives the panel, and its context is used both for inflation and for finding the
 * activity that hosts the dialog.
 */
internal class MobileHangUpHandler(val parent: ViewGroup) {
    private val context: Context = parent.context

    class HangUpEvent

    /**
     * HangUpConfirmLambda calls the listener it reaches via owner.handler. fetchCouponCornerMark
     * sets this one to null.
     */
    var listener: HangUpListener? = null

    private var isVip = false
    /**
     * Whole minutes left, rounded up from the server's leftTime. It is written only when leftTime
     * is above 0, so a reply with no time left keeps the previous value.
     */
    private var leftMinutes: Int = 0
    /**
     * Server gameHangUpTime, used as an argument of the non-VIP not-enough message in the watcher.
     */
    private var hangUpTime: Int = 0
    private var gameName: String = ""
    /**
     * When false, the watcher only recolors the border and never re-enables the start button,
     * which the fetch disabled.
     */
    private var canStart = true

    lateinit var settingsBinding: DialogBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.gaming_mobile_hang_up_settings, parent, false)
        // The panel is attached at once, and its visibility is then driven by the fetch and by
        // clicks.
        parent.addView(view)
        // Bind the settings views, failing on the first missing id
        val inflate = run {
            var missingId = R.id.gaming_hang_up_edittext
            val input = view.findViewById<EditText>(missingId)
            if (input != null) {
                missingId = R.id.gaming_hang_up_error_text
                val errorText = view.findViewById<TextView>(missingId)
                if (errorText != null) {
                    missingId = R.id.gaming_hang_up_gain_time_btn
                    val gainTimeBtn = view.findViewById<Button>(missingId)
                    if (gainTimeBtn != null) {
                        missingId = R.id.gaming_hang_up_gain_time_tip_text
                        val gainTimeTipText = view.findViewById<TextView>(missingId)
                        if (gainTimeTipText != null) {
                            missingId = R.id.gaming_hang_up_linear_layout
                            val linearLayout = view.findViewById<RoundCornerLinearLayout>(missingId)
                            if (linearLayout != null) {
                                val settingsLayout = view as RelativeLayout
                                missingId = R.id.gaming_hang_up_start_btn
                                val startBtn = view.findViewById<Button>(missingId)
                                if (startBtn != null) {
                                    missingId = R.id.gaming_hang_up_time_left_text
                                    val timeLeftText = view.findViewById<TextView>(missingId)
                                    if (timeLeftText != null) {
                                        missingId = R.id.title_tv
                                        val titleText = view.findViewById<TextView>(missingId)
                                        if (titleText != null) {
                                            return@run DialogBinding(
                                                settingsLayout, input, errorText, gainTimeBtn, gainTimeTipText,
                                                linearLayout, settingsLayout, startBtn, timeLeftText, titleText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName turns the id into its
            // resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        settingsBinding = inflate
        // Setting root to GONE hides the whole panel, which is also the only state in which
        // fetchCouponCornerMark goes ahead.
        settingsBinding.container.setOnClickFastAction {
            settingsBinding.root.visibility = View.GONE
        }
        settingsBinding.cancelButton.setOnClickFastAction {
            // The text is parsed directly. The watcher enables this button only for numeric text
            // within leftMinutes: with leftMinutes 30, "25" enables it and "45" does not.
            val time: Int = inflate.input.text.toString().toInt()
            Logger2.info("MobileHangUpHandler", "startHangUp, time = $time")
            // The log names this call startHangUp. The reply goes to HangUpStartCallback with the
            // same time, and failures go to the shared StartHangUpFailCallback.
            val request = GameHangUpRequest(ApiConfig.formatApiUrl("/api/v2/game-hang-up"))
            request.params["operate_type"] = 1
            request.params["hang_up_time"] = time
            request.successCallback = HangUpStartCallback(this, time)
            request.failureCallback = StartHangUpFailCallback.INSTANCE
            SimpleHttp.instance.executeOnPool(request)
            // is_vip is the value stored by the latest fetch, or false if no fetch has run.
            AppServices.reporter.reportUserV2(
                ReportLevel.NORMAL,
                "hang_up_start_click",
                hashMapOf(
                    "is_vip" to isVip,
                    "game_type" to "mobile"
                )
            )
        }

        settingsBinding.confirmButton.setOnClickFastAction {
            // Posts a DeviceInfo on the global bus. The fetch hides this button for VIP users.
            BusRegistry.GLOBAL_POLICY.post(DeviceInfo("menu_mobile", true, false))
        }
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
        settingsBinding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                val s = p0?.toString() ?: ""
                // After a fetch reported no time left, the start button stays disabled. Only the
                // border reacts: green when the text is empty, red otherwise.
                if (!canStart) {
                    inflate.input.background = if (StringUtils.isEmpty(s)) {
                        getAppDrawable(R.drawable.bg_edittext_border_green)
                    } else {
                        getAppDrawable(R.drawable.bg_edittext_border_red)
                    }
                    return
                }
                // Checks run in order: empty, non-numeric, over the limit, then valid. Each branch
                // sets the message, border and button together, so no state from an earlier
                // keystroke remains.
                if (StringUtils.isEmpty(s)) {
                    inflate.cancelButton.isEnabled = false
                    inflate.input.background = getAppDrawable(R.drawable.bg_edittext_border_green)
                    inflate.message.text = ""
                } else if (!NumberUtils.isNumeric(s)) {
                    inflate.message.text = getAppString(R.string.gaming_hang_up_typo_error)
                    inflate.input.background = getAppDrawable(R.drawable.bg_edittext_border_red)
                    inflate.cancelButton.isEnabled = false
                } else if (s.toInt() > leftMinutes) {
                    inflate.message.text = if (isVip) {
                        getAppFormattedString(
                            R.string.gaming_hang_up_no_time_not_enough_vip, gameName
                        )
                    } else {
                        getAppFormattedString(
                            R.string.gaming_hang_up_no_time_not_enough, gameName, hangUpTime
                        )
                    }
                    inflate.input.background = getAppDrawable(R.drawable.bg_edittext_border_red)
                    inflate.cancelButton.isEnabled = false
                } else {
                    inflate.message.text = ""
                    inflate.input.background = getAppDrawable(R.drawable.bg_edittext_border_green)
                    inflate.cancelButton.isEnabled = true
                }
            }
        })
    }

    /**
     * isVip and gameName are stored before the request, so the watcher and the start report use
     * them even if the request fails.
     */
    fun fetchHangUpTimeAndShow(gameCode: String, isVip: Boolean, gameName: String, tipText: String) {
        this.isVip = isVip
        this.gameName = gameName
        val request = HangUpTimeRequest(
            gameCode,
            ApiConfig.formatApiUrl(
                "/api/v2/game-hang-up?game_code=%s",
                gameCode
            )
        )
        request.successCallback = object : SimpleHttp.ResultCallback<MobileHangUpTimeResp> {
            override fun onResult(resp: MobileHangUpTimeResp) {
                // Non-VIP users with leftTime under 60 get the blocking dialog instead of the
                // panel. On that path, leftMinutes, hangUpTime, canStart and the panel stay
                // unchanged.
                if (resp.leftTime < 60 && !isVip) {
                    // If no activity is found for the parent's context, nothing is shown.
                    val topActivity = parent.context.getContextActivity()
                    if (topActivity != null) {
                        // Layout fields are set before create(), and views are looked up only
                        // after it. All texts come from CustomizeSettingsConfig2 under the
                        // hang_up_function_failure group.
                        CustomDialog(topActivity, CommonR.style.AppTheme_DialogTheme).apply {
                            layoutRes = R.layout.gaming_mobile_hang_up_disable_free_user
                            contentView = null
                            contentParams = null
                            cornerRadius = dpToPx(4)
                            windowMode = BaseDialog.WindowMode.WRAP
                            cancelable = true
                            dismissListener = null
                            create()
                            val confirm: Button =
                                findViewById(R.id.gaming_hang_up_disable_free_user_sure)
                            val cancel: Button =
                                findViewById(R.id.gaming_hang_up_disable_free_user_cancel)
                            val msg: TextView =
                                findViewById(R.id.gaming_hang_up_disable_free_user_msg)
                            val message: TextView =
                                findViewById(R.id.gaming_hang_up_disable_free_user_tip)
                            msg.text = CustomizeSettingsConfig2.instance.getString(
                                "hang_up_function_failure",
                                "hang_up_function_failure_text"
                            )
                            confirm.text = CustomizeSettingsConfig2.instance.getString(
                                "hang_up_function_failure",
                                "hang_up_function_failure_button2"
                            )
                            cancel.text = CustomizeSettingsConfig2.instance.getString(
                                "hang_up_function_failure",
                                "hang_up_function_failure_button1"
                            )
                            // Index 0 goes with the confirm button and 1 with cancel, each
                            // together with this dialog.
                            confirm.setOnClickListener(DialogButtonClickListener(0, this))
                            cancel.setOnClickListener(DialogButtonClickListener(1, this))
                            // When tipText is empty, the tip view keeps the visibility its layout
                            // gives it.
                            if (tipText.isNotEmpty()) {
                                message.visibility = View.VISIBLE
                                message.text = tipText
                            }
                            // The show event is reported just before the dialog is shown.
                            AppServices.reporter.reportUserV2(
                                ReportLevel.NORMAL,
                                "hang_up_function_failure_show",
                                null
                            )
                            show()
                        }
                    }
                } else {
                    // Rounds up: leftTime 61 gives ceil(1.0167) = 2, 60 gives 1, and 0 gives 0.
                    val leftMinutes =
                        ceil(resp.leftTime / 60f).toInt()
                    hangUpTime = resp.gameHangUpTime
                    val timeStr = getAppFormattedString(R.string.gaming_hang_up_time_left, leftMinutes)
                    // Highlight the minutes part that follows the fixed prefix
                    val start = 11
                    val end = start + "${leftMinutes}分钟".length
                    SpannableStringBuilder(timeStr).also {
                        it.setSpan(
                            ForegroundColorSpan(getAppColor(R.color.enhance_bg_green)),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        settingsBinding.subtitle.setText(it, TextView.BufferType.SPANNABLE)
                    }
                    // VIP hides confirmButton. For non-VIP, gainTimeTip is shown only when tipText
                    // is non-empty; otherwise it keeps its current visibility.
                    if (isVip) {
                        settingsBinding.confirmButton.visibility = View.GONE
                    } else if (tipText.isNotEmpty()) {
                        settingsBinding.gainTimeTip.visibility = View.VISIBLE
                        settingsBinding.gainTimeTip.text = tipText
                    }

                    // With no time left the panel still opens, but with an explanatory message and
                    // the start button disabled.
                    if (resp.leftTime <= 0) {
                        settingsBinding.message.text = if (isVip) {
                            getAppFormattedString(
                                R.string.gaming_hang_up_no_time_vip, gameName
                            )
                        } else {
                            if (resp.conditionType == 3) {
                                getAppFormattedString(
                                    R.string.gaming_hang_up_no_time_condition,
                                    gameName,
                                    gameName,
                                    resp.gameHangUpTime
                                )
                            } else {
                                getAppFormattedString(
                                    R.string.gaming_hang_up_no_time_not_enough,
                                    gameName,
                                    resp.gameHangUpTime
                                )
                            }
                        }

                        // canStart is set back to true when a later fetch reports time left.
                        canStart = false
                        settingsBinding.cancelButton.isEnabled = false
                    } else {
                        // Only a positive reply updates the limit the watcher checks. The button
                        // keeps its current enabled state until the text next changes.
                        this@MobileHangUpHandler.leftMinutes = leftMinutes
                        canStart = true
                    }
                    // The panel is switched to VISIBLE only if it is hidden; a visible panel is
                    // left as it is.
                    if (settingsBinding.root.visibility == View.INVISIBLE || settingsBinding.root.visibility == View.GONE) {
                        settingsBinding.root.visibility = View.VISIBLE
                    }
                }
            }
        }
        // On failure it shows a toast and logs, and the panel is left as it was.
        request.failureCallback = HangUpFailureHandler
        SimpleHttp.instance.executeOnPool(request)
    }

    /**
     * Declared after init and initialized in declaration order, so it exists once construction
     * finishes, which is before fetchHangUpTimeAndShow can use it.
     */
    private val HangUpFailureHandler = SimpleHttp.FailureCallback { code, msg ->
        ActivityUtils.showErrorToastRes(R.string.gaming_hang_up_current_can_not_hang)
        Logger2.error("MobileHangUpHandler", "fetchHangUpTimeAndShow failed, code = ${code}, msg = $msg")
    }

    /**
     * Returns at once unless root is GONE. Only then does it clear listener and request the mobile
     * coupon corner mark, with both outcomes handled by callbacks given this handler.
     */
    fun fetchCouponCornerMark(event: HangUpEvent) {
        if (settingsBinding.root.visibility != View.GONE) return
        listener = null
        val request = CouponCornerRequest(
            ApiConfig.formatApiUrl(
                "/api/v2/coupon_corner_mark?game_type=%s",
                "mobile"
            )
        )
        request.successListener = CouponCornerSuccessListener(this, null, false, null)
        request.failureCallback = CouponCornerFailureCallback(this, null, false, null)
        SimpleHttp.instance.executeOnPool(request)
    }

    /**
     * Receives the reply of the start request once the confirmation dialog is accepted.
     */
    interface HangUpListener {
        fun onHangUpResult(resp: MobileHangUpResp)
    }
}
