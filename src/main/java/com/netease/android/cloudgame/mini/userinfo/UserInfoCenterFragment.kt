/*
 * Builds a user-centre screen. It picks a landscape or portrait layout, caches its views, and
 * fills them from account login state, config keys and the account service's VIP permissions.
 * Clicks on history, game info, feedback, setup and back are passed to nullable callback
 * properties that the host assigns. From onAttach to onDetach, a TaskListener registered with the
 * account service finishes the host activity when its onStart fires. From onViewCreated to
 * onDestroyView, the fragment sits on the event bus so a bind-success event can rewrite the bind
 * row.
 */
package com.netease.android.cloudgame.mini.userinfo

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.db.AccountKey
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.mini.view.LeftToRightView
import com.netease.android.cloudgame.mini.view.UserInfoBindCgAccountDialog
import com.netease.android.cloudgame.tools.R.array
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.AccountService
import com.netease.ncg.hex.MiniConfig2.INSTANCE as AppConfig
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.BindSuccessEvent
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.EventBus
import com.netease.ncg.hex.ThreadPolicies
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.ImageLoadOptions
import com.netease.ncg.hex.ImageLoaderHolder
import com.netease.ncg.hex.ImageLoaderImpl
import com.netease.ncg.hex.MPayLauncher
import com.netease.ncg.hex.OnEventTarget
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.TaskListener
import com.netease.ncg.hex.TimeFormat
import com.netease.ncg.hex.VerticalImageSpan
import com.netease.android.cloudgame.utils.dpToPx as dp

class UserInfoCenterFragment : Fragment() {

    /**
     * Read when the history row is clicked, so the host may assign it before or after the view
     * exists; while it is null, the click does nothing.
     */
    var historyClickAction: kotlin.jvm.functions.Function0<kotlin.Unit>? = null


    /**
     * Read when the game info row is clicked; while it is null, the click is ignored.
     */
    var gameInfoClickAction: kotlin.jvm.functions.Function0<kotlin.Unit>? = null


    /**
     * Read when the feedback view is clicked; while it is null, the click is ignored.
     */
    var feedbackClickAction: kotlin.jvm.functions.Function0<kotlin.Unit>? = null


    /**
     * Read when the back view is clicked; while it is null, the click is ignored.
     */
    var backClickAction: kotlin.jvm.functions.Function0<kotlin.Unit>? = null


    /**
     * Read when the setup view is clicked; it is only reachable when the setup view is made
     * visible by config.
     */
    var setupClickAction: kotlin.jvm.functions.Function0<kotlin.Unit>? = null


    /**
     * Created at most once and reused if the fragment attaches again, so onDetach removes the same
     * instance that onAttach registered.
     */
    private var accountListener: TaskListener? = null

    private lateinit var titleLayout: View
    private lateinit var centerIcon: ImageView
    private lateinit var historyView: LeftToRightView
    private lateinit var gameInfoView: LeftToRightView
    private lateinit var feedbackView: View
    private lateinit var generalUserCenterView: View
    private lateinit var infoBackView: View
    /**
     * Unlike the other views, this one is nullable and only ever used through safe calls, so a
     * layout without this id simply skips the bind row.
     */
    private var bindCgAccountView: LeftToRightView? = null
    private lateinit var accountText: TextView
    private lateinit var flagVipLayout: View
    private lateinit var flagNonVipLayout: View
    private lateinit var flagVipText: TextView
    private lateinit var flagNonVipText: TextView
    private lateinit var flagVipExpireText: TextView
    private lateinit var setupView: View

    /**
     * Only delivered while the fragment is registered on the bus, which lasts from onViewCreated
     * to onDestroyView, so the views it touches are already initialised.
     */
    @OnEventTarget("bind_cg_account_success")
    fun on(bindSuccessEvent: BindSuccessEvent) {
        updateBindCgAccount(bindSuccessEvent.bindSuccessPhone)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Guards against building a second listener on reattach; the existing instance is
        // registered again below.
        if (accountListener == null) {
            accountListener = object : TaskListener {
                override fun onStart() {
                    // Skips finish when the activity is already finishing, so finish is not
                    // requested twice.
                    if (requireActivity().isFinishing.not()) {
                        requireActivity().finish()
                    }
                }

                override fun onStop() {
                }

                override fun onMessage(userId: String) {

                }
            }
        }

        // This always runs after the block above, so the listener is non-null here and in
        // onDetach.
        GamingUtils.registerAccountListener(ServiceLocator.getService(AccountService::class.java), accountListener!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Orientation is read at inflation time. Portrait selects the _port layout; any other
        // value, including null from a missing configuration, keeps the default layout.
        val orientation = requireContext().resources?.configuration?.orientation
        var viewId = R.layout.mini_user_info_center
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewId = R.layout.mini_user_info_center_port
        }
        val view = inflater.inflate(viewId, container, false)
        titleLayout = view.findViewById(R.id.mini_user_title_layout)
        centerIcon = view.findViewById(R.id.mini_user_center_icon)
        historyView = view.findViewById(R.id.mini_user_history)
        gameInfoView = view.findViewById(R.id.mini_game_info)
        feedbackView = view.findViewById(R.id.mini_user_feedback)
        generalUserCenterView = view.findViewById(R.id.mini_general_user_center)
        infoBackView = view.findViewById(R.id.mini_user_info_back)
        bindCgAccountView = view.findViewById(R.id.mini_user_bind_cg_account)
        accountText = view.findViewById(R.id.mini_account)
        flagVipLayout = view.findViewById(R.id.mini_flag_vip_layout)
        flagNonVipLayout = view.findViewById(R.id.mini_flag_non_vip_layout)
        flagVipText = view.findViewById(R.id.mini_flag_vip_tv)
        flagNonVipText = view.findViewById(R.id.mini_flag_non_vip_tv)
        flagVipExpireText = view.findViewById(R.id.mini_flag_vip_expire)
        setupView = view.findViewById(R.id.mini_user_setup)
        // Runs after the first layout pass, when the activity window can report its cutout; the
        // listener removes itself, so the adjustment happens once per inflated view.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: in portrait, if the activity is rotated and the cutout height is 80 px,
                // the top padding becomes 80 and the height becomes 40dp plus 80. Unrotated
                // portrait gets padding 0 and 40dp. Landscape gets padding 0 and 32dp.
                val height = CutOutUtil.getActivityCutOutHeight(requireActivity())
                val layoutParams = titleLayout.layoutParams as ViewGroup.LayoutParams
                val orientation = requireContext().resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (CutOutUtil.isActivityRotated(requireActivity())) {
                        titleLayout.setPadding(
                            titleLayout.paddingLeft,
                            height,
                            titleLayout.paddingRight,
                            titleLayout.paddingBottom
                        )
                        layoutParams.height = 40.dp() + height
                    } else {
                        titleLayout.setPadding(
                            titleLayout.paddingLeft,
                            0,
                            titleLayout.paddingRight,
                            titleLayout.paddingBottom
                        )
                        layoutParams.height = 40.dp()
                    }
                } else {
                    layoutParams.height = 32.dp()
                    titleLayout.setPadding(
                        titleLayout.paddingLeft,
                        0,
                        titleLayout.paddingRight,
                        titleLayout.paddingBottom
                    )
                }
                // Assigning the params back, rather than only mutating them, makes the view
                // request a new layout with the changed height.
                titleLayout.layoutParams = layoutParams
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (ThreadPolicies.GLOBAL_POLICY as EventBus).register(this)
        // If the config has no icon, nothing is loaded and the layout's own image stays; if
        // loading fails, mini_icon_user_center is shown instead.
        MiniConfig.getRawString("mini", "game_icon")?.let { icon ->
            (ImageLoaderHolder.instance as ImageLoaderImpl).loadImage(
                requireContext(), centerIcon,
                ImageLoadOptions(icon).apply {
                    errorDrawable = getAppDrawable(R.drawable.mini_icon_user_center)
                }
            )
        }
        // Remaining free time comes from login state, defaulting to 0 when absent, and is
        // formatted with time_count_format_array.
        val freeTime = TimeFormat.formatTime(
            ServiceLocator.getService(AccountService::class.java).getLoginState(
                AccountKey.MOBILE_FREE_TIME_LEFT,
                0
            ),
            array.time_count_format_array
        )
        val spannable = SpannableStringBuilder()
            .append(MiniConfig.freeTimeName)
            .append("：")
        // The colour span starts after the name and the full-width colon, so only the time is
        // tinted. Example: a 4-character name gives start 5.
        val freeTimeStart = spannable.length
        spannable.append(freeTime)
        spannable.setSpan(
            ForegroundColorSpan(getAppColor(R.color.free_time_color)),
            freeTimeStart,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        historyView.setCenterText(spannable)
        historyView.setOnClickFastAction {
            historyClickAction?.invoke()
        }
        // In free model the row is hidden, but its click action was already set above.
        if (AppConfig.isFreeModel()) {
            historyView.setVisibility(View.GONE)
        }
        MiniConfig.getRawString("mini", "name")?.let {
            gameInfoView.setCenterText(getAppFormattedString(R.string.mini_game_info_detail, it))
        }
        gameInfoView.setOnClickFastAction {
            gameInfoClickAction?.invoke()
        }
        feedbackView.setOnClickFastAction {
            feedbackClickAction?.invoke()
        }
        setupView.setOnClickFastAction {
            setupClickAction?.invoke()
        }
        // A missing key counts as 0, so the setup view is only forced visible, and the action
        // reported, when the value is exactly 1.
        if ((AppConfig.getInteger("mini", "usercenter_setup_apk2") ?: 0) == 1) {
            setupView.setVisibility(View.VISIBLE)
            (AppHolder.getReporter() as ReporterImpl).reportNormalAction("usercenter_setup")
        }
        generalUserCenterView.setOnClickFastAction {
            ServiceLocator.getService(GameServiceApi2::class.java).onReset()
        }
        infoBackView.setOnClickFastAction {
            backClickAction?.invoke()
        }

        // 关联CG账号
        bindCgAccountView?.setVisibleState(AppConfig.getBoolean("mini", "bind_cg_android", false))
        // Opens the bind dialog on any click. updateBindCgAccount sets this again when unbound and
        // disables the view once bound.
        bindCgAccountView?.setOnClickListener {
            UserInfoBindCgAccountDialog(requireActivity()).show()
        }

        // 会员标识
        val accountService = ServiceLocator.getService(AccountService::class.java)

        // Both permissions default to false when not present.
        val isVip = accountService.checkPermission(AccountKey.IS_VIP, false)
        val isMiniVip = accountService.checkPermission(AccountKey.IS_MINI_VIP, false)
        val accountName = accountService.getAccessToken(AccountKey.ACCOUNT_NAME)
        val vipExpireDate = accountService.getAccessToken(AccountKey.VIP_EXPIRE_DATE)
        // Example: payment time or subscription is on, isMiniVip is true, isVip is false and
        // subscription is enabled. The name gets the VIP icon, the VIP layout is hidden and the
        // non-VIP layout is shown.
        if (AppConfig.isMPayTimeEnabled() || AppConfig.isVipSubscriptionEnabled()) {
            if (isMiniVip || isVip) {
                // vip用户
                setAccountWithIcon(accountName, getAppDrawable(R.drawable.common_icon_vip_vip_tag))
            } else {
                // 普惠用户
                accountText.text = accountName
            }
            flagVipLayout.visible()
            flagNonVipLayout.visible()
            flagVipLayout.setVisibleState(isVip)
            flagVipExpireText.text = vipExpireDate
            if (AppConfig.isVipSubscriptionEnabled()) {
                flagNonVipLayout.setVisibleState(!isVip)
            } else {
                flagNonVipLayout.gone()
            }
            flagNonVipText.text = MiniConfig.vipTimeName
            flagVipText.text = MiniConfig.vipTimeName
        } else {
            // In this mode the non-VIP layout is always hidden. A mini-VIP-only user gets the
            // icon, but the VIP layout is hidden because it follows isVip alone.
            flagNonVipLayout.gone()
            if (isVip || isMiniVip) {
                setAccountWithIcon(accountName, getAppDrawable(R.drawable.common_icon_vip_vip_tag))
                flagVipLayout.setVisibleState(isVip)
                flagVipExpireText.text = vipExpireDate
                flagVipText.text = MiniConfig.vipTimeName
            } else {
                accountText.text = accountName
                flagVipLayout.gone()
            }
        }
        // Both flag layouts open the MPayLauncher service only when
        // MiniConfig.isSupportTimeEnabled returns true; otherwise a click does nothing.
        flagVipLayout.setOnClickFastAction {
            if (MiniConfig.isSupportTimeEnabled()) {
                ServiceLocator.getService(MPayLauncher::class.java).launch(requireActivity())
            }
        }
        flagNonVipLayout.setOnClickListener {
            if (MiniConfig.isSupportTimeEnabled()) {
                ServiceLocator.getService(MPayLauncher::class.java).launch(requireActivity())
            }
        }
    }

    /**
     * Appends the literal "<img>" after the name and covers its 5 characters with a
     * VerticalImageSpan so the drawable appears there. Example: for the name "abc" the span covers
     * 3 to 8; a null name counts as empty, giving 0 to 5.
     */
    private fun setAccountWithIcon(accountName: String?, drawable: Drawable) {
        val iconW = drawable.minimumWidth
        val iconH = drawable.minimumHeight
        val tag = "<img>"
        // Bounds are set to the drawable's minimum size before it is handed to the span, since a
        // span-held drawable needs explicit bounds.
        drawable.setBounds(0, 0, iconW, iconH)
        val span = SpannableStringBuilder(accountName ?: "")
        span.append(tag)
        span.setSpan(
            VerticalImageSpan(
                drawable,
                2.dp(),
                0.dp(),
                DynamicDrawableSpan.ALIGN_BOTTOM
            ),
            accountName?.length ?: 0,
            (accountName?.length ?: 0) + tag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        accountText.text = span
    }

    /**
     * An empty string means unbound: the right icon is shown, the prompt text is used and a click
     * opens the dialog. A non-empty account is shown in formatted text, with the icon hidden and
     * the view disabled.
     */
    private fun updateBindCgAccount(cgAccount: String) {
        bindCgAccountView?.setRightIconVisibility(cgAccount.isEmpty())
        if (cgAccount.isNotEmpty()) {
            bindCgAccountView?.setCenterText(
                getAppFormattedString(
                    R.string.mini_user_info_cg_account_is_related,
                    cgAccount
                )
            )
            bindCgAccountView?.isEnabled = false
        } else {
            bindCgAccountView?.setCenterText(getAppString(R.string.mini_user_info_relate_cg_account))
            bindCgAccountView?.setOnClickListener {
                UserInfoBindCgAccountDialog(requireActivity()).show()
            }
        }
    }

    /**
     * Unregisters before the views go away, matching the registration in onViewCreated.
     */
    override fun onDestroyView() {
        (ThreadPolicies.GLOBAL_POLICY as EventBus).unregister(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        // The `!!` holds because onAttach always sets the listener before this can run.
        ServiceLocator.getService(AccountService::class.java).removeAccountListener(accountListener!!)
        super.onDetach()
    }
}
