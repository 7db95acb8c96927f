/*
 * Shows a full-screen recharge dialog that lists purchasable items and opens a payment
 * confirmation when one is chosen. onCreate inflates a layout for the current orientation, shows a
 * loading state, and starts two independent requests: the recharge list over HTTP and the user
 * info through AccountService. initTab builds the tabs and switches to the content state only once
 * both rechargeList and userInfo are set, so whichever result arrives second triggers the build.
 * Items are split into tabs by microGoodsType (0 and 1), or shown together in one list when the
 * "classified" config flag is false. Selecting a pay button opens PayConfirmDialog, and dismissing
 * runs the dismiss callback at most once.
 */
package com.netease.android.cloudgame.plugin.pay.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.netease.android.cloudgame.commonui.R
import com.netease.android.cloudgame.commonui.dialog.BaseDialog
import com.netease.android.cloudgame.commonui.view.MultiTabView
import com.netease.android.cloudgame.commonui.view.StateLayout
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse
import com.netease.android.cloudgame.plugin.pay.R as PayR
import com.netease.android.cloudgame.tools.R as ToolsR
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.visible
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.showDialogAndGetBackStackId
import com.netease.ncg.hex.AccountService
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.Callback2
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.FontUtils
import com.netease.ncg.hex.IKnowDialogFragment
import com.netease.ncg.hex.MiniConfig2
import com.netease.ncg.hex.RechargeDismissCallback
import com.netease.ncg.hex.RechargeLayoutListener
import com.netease.ncg.hex.RechargeListLoader
import com.netease.ncg.hex.RechargeListView
import com.netease.ncg.hex.RechargeResultCallback
import com.netease.ncg.hex.RechargeUserInfoCallback
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.SpacingLayout
import com.netease.ncg.hex.TimeFormat
import kotlin.LazyThreadSafetyMode

/**
 * Implements OnTabChangeListener only to report an analytics event when one of the two typed tabs
 * is selected; initialTab values above 0 select the second tab.
 */
class RechargeDialog(activity: Activity, var initialTab: Int?, val fromSource: String?, val _onRechargeCallback:Callback2?, var _onDismissCallback: Callback2? ):CustomDialog(activity, R.style.AppTheme_DialogTheme), MultiTabView.OnTabChangeListener{

    private lateinit var rechargeTab: MultiTabView
    private lateinit var phoneTv: TextView
    private lateinit var vipTagIv: ImageView
    private var unlimitedPlayCardIv: ImageView? = null
    private var playCardIv: ImageView? = null
    /**
     * Public and nullable because the inflated layout may not contain this view; it is the view
     * observed by RechargeLayoutListener.
     */
    var rechargeHeader: SpacingLayout? = null
    private var freeTimeTv: TextView? = null

    /**
     * Evaluated once on first use. Config "classified" defaults to true, so the mixed single-list
     * mode is used only when the config explicitly sets it to false.
     */
    private val isMixedTab:Boolean by lazy (LazyThreadSafetyMode.NONE){
        !MiniConfig.instance.getBoolean( "mini", "classified", true)
    }

    /**
     * Wraps the inflated content so the dialog can switch between LOADING and CONTENT; goneIfHide
     * is set to false before any state is shown.
     */
    val stateLayout = StateLayout(activityContext, null, 0, 6).apply {
        goneIfHide = false
    }
    /**
     * Must be non-null before initTab can build anything; it is public so the list loader can
     * assign it from outside.
     */
    @JvmField var rechargeList: List<RechargeInfo>? = null
    private lateinit var closeBtn: View

    private var miniFlagVipLayout: LinearLayout? = null //付费端VIP标签
    private var miniFlagNonVipLayout: LinearLayout? = null //免费端VIP标签
    private var miniFlagVipExpire: TextView? = null
    private var miniVipTimeTv:TextView? = null
    private var miniNonVipTimeTv:TextView? = null

    private var userInfo:UserInfoResponse? = null

    /**
     * When set to true before dismissal, onDismiss skips _onDismissCallback entirely.
     */
    var skipDismissCallback = false
    /**
     * Tab indexes stay at -1 when their tab is not created (empty list or mixed mode), so
     * onTabSelected never matches them.
     */
    private var miniVipTabIndex = -1
    private var miniMemberTabIndex = -1

    /**
     * Every view lookup must finish before the requests are sent, because the callbacks write into
     * these views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val orientationPortrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        val layoutRes = if (orientationPortrait)PayR.layout.pay_recharge_dialog_port else  PayR.layout.pay_recharge_dialog
        val contentView = layoutInflater.inflate(layoutRes, stateLayout, false)
        closeBtn = contentView.findViewById(PayR.id.close_btn)
        rechargeTab = contentView.findViewById(PayR.id.recharge_tab)
        phoneTv = contentView.findViewById(PayR.id.phone_tv)
        vipTagIv = contentView.findViewById(PayR.id.vip_tag_iv)
        unlimitedPlayCardIv = contentView.findViewById(PayR.id.unlimited_play_card_iv)
        playCardIv = contentView.findViewById(PayR.id.play_card_iv)
        freeTimeTv = contentView.findViewById(PayR.id.free_time_tv)
        rechargeHeader = contentView.findViewById(PayR.id.pay_recharge_header)
        miniFlagVipLayout = contentView.findViewById(PayR.id.mini_flag_vip_layout)
        miniFlagNonVipLayout = contentView.findViewById(PayR.id.mini_flag_non_vip_layout)
        miniVipTimeTv = contentView.findViewById(PayR.id.mini_vip_time_tv)
        miniNonVipTimeTv = contentView.findViewById(PayR.id.mini_non_vip_time_tv)
        miniFlagVipExpire = contentView.findViewById(PayR.id.mini_flag_vip_expire)
        stateLayout.addView(contentView)
        // Registers the inflated view as the CONTENT state, so showState(CONTENT) later reveals it
        // and LOADING shows the shared loading layout.
        StateLayout.attachStateView(stateLayout, StateLayout.State.CONTENT, contentView, null, 8)
        stateLayout.setStateLayoutId(StateLayout.State.LOADING, PayR.layout.common_dialog_loading_layout)
        contentLayout = stateLayout
        val portrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        // In portrait the panel spans the width and sits at the bottom; in landscape it wraps its
        // content and is centred.
        contentParams = if (portrait) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        } else {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        }
        contentBackgroundDrawable = PayR.color.enhance_global_transparent.getAppDrawable()
        setWindowMode(BaseDialog.WindowMode.FULL_SCREEN)
        super.onCreate(savedInstanceState)
        // Copies the host activity's window flags onto the dialog window so both windows share the
        // same flags, for example fullscreen.
        window?.addFlags(activityContext.window.attributes.flags)

        // Outside taps are ignored; the close button or the back key dismisses the dialog.
        setCanceledOnTouchOutside(false)

        closeBtn.setOnClickFastAction {
            dismiss()
        }

        rechargeTab.tabHeader.tabMode = TabLayout.MODE_SCROLLABLE
        val tabHeader = rechargeTab.getTabHeader()
        tabHeader.tabRippleColor = null // 去掉点击水波纹

        (tabHeader.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = dpToPx(28)
            leftMargin =dpToPx(14)
            rightMargin =dpToPx(14)
            tabHeader.layoutParams = this
        }

        rechargeTab.setOnTabChangeListener(this)

        // The loading state stays visible until initTab reaches its last line; if either request
        // fails, initTab never runs from these results.
        stateLayout.showState(StateLayout.State.LOADING, PayR.string.common_loading_text.getAppString())
        val rechargeRequest = object : SimpleHttp.GetRequest<List<RechargeInfo>>(
                RuntimeEnv.formatApiUrl("/api/v2/recharges")
        ) {}
        // Requests only items of recharge type "m_pay"; the optional "from" parameter carries the
        // caller's source when it is non-empty.
        rechargeRequest.params["recharge_type"] = "m_pay"
        if (!fromSource.isNullOrEmpty()) {
            rechargeRequest.params["from"] = fromSource
        }
        rechargeRequest.successCallback = RechargeListLoader(this)
        // The integer tag tells the shared failure callback which request failed: 0 for the
        // recharge list and 1 for the user info.
        rechargeRequest.failureCallback = RechargeResultCallback(0, this)
        SimpleHttp.send(rechargeRequest)

        ServiceLocator.get(AccountService::class.java).fetchUserInfo(RechargeUserInfoCallback(this), RechargeResultCallback(1, this))
    }

    /**
     * Stores the response before calling initTab, which would return early if userInfo were still
     * null.
     */
    fun updateUserInfo(response: UserInfoResponse) {
        userInfo = response
        phoneTv.text = response.account
        updateVipTag(response.isVip, response.isMiniVip)
        initTab()
    }

    /**
     * One tag icon covers both VIP kinds; the view is gone only when the user has neither.
     */
    private fun updateVipTag(isVip: Boolean, isMiniVip: Boolean) {
        if (isVip || isMiniVip ) {
            vipTagIv.visible()
            vipTagIv.setImageResource(PayR.drawable.common_icon_vip_vip_tag)
        } else {
            vipTagIv.gone()
        }
    }

    /**
     * Returns silently until both inputs exist, so it is safe to call from either the list result
     * or the user-info result.
     */
    fun initTab() {
        val list = rechargeList ?: return
        val userInfo = userInfo ?: return

        var showTab = true
        // Mixed mode puts every item in one untitled tab and hides the header with INVISIBLE,
        // which keeps its space. The description follows the selected item: type 0 gets the
        // duration text and any other type gets the unlimited text.
        if (isMixedTab) {
            val pc = RechargeListView(context)
            pc.setPayClickListener {
                showPayConfirm(it)
            }

            pc.setOnItemSelectListener {
                when(it.microGoodsType) {
                    0 -> {
                        setDurationVipDesc(pc, userInfo, it.microGoodsType)

                    }
                    else -> {
                        setUnlimitedVipDesc(pc, userInfo, it.microGoodsType)
                    }
                }

            }
            pc.setDataList(list)
            rechargeTab.addTab("", pc)
            rechargeTab.getTabHeader().visibility = View.INVISIBLE
        } else {
            // Items whose microGoodsType is neither 0 nor 1 land in neither list and are not shown
            // in this mode.
            val durationList = list.filter { it.microGoodsType == 0 }
            val unlimitedVipList = list.filter { it.microGoodsType == 1 }

            // showTab is true unless both lists have items, or when the FontUtils flag check
            // returns true. Example: both lists non-empty, landscape, flag false gives showTab
            // false.
            showTab = !(!durationList.isNullOrEmpty() && !unlimitedVipList.isNullOrEmpty()) || FontUtils.hasZeroFlag(1,2,3)
            val isPortrait =
                context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

            showTab = showTab || isPortrait
            val name = MiniConfig.instance.feeTimeName
            // createRechargeView returns null for an empty list, so the tab and its index are only
            // created when items exist.
            var pc = createRechargeView(durationList)
            pc?.apply {
                setDurationVipDesc(this,userInfo, 0)
                rechargeTab.addTab(name, this)
                miniVipTabIndex = rechargeTab.getTabCount() - 1
            }

            pc = createRechargeView(unlimitedVipList)
            pc?.apply {
                setUnlimitedVipDesc(this,userInfo, 1)
                rechargeTab.addTab(MiniConfig.instance.vipTimeName, this)
                miniMemberTabIndex = rechargeTab.getTabCount() - 1
            }

            // Reaches into the TabLayout's first child, which holds the tab views, to give each
            // tab 10dp of horizontal padding.
            val horizontalPadding = dpToPx(10)
            (rechargeTab.getTabHeader().getChildAt(0) as? ViewGroup)?.apply {
                for (i in 0 until childCount) {
                    getChildAt(i)?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
            }

            // The header is hidden when showTab is true. With the example above, showTab is false,
            // so the header is visible and phoneTv gets a 14dp bottom margin; otherwise the margin
            // is 0.
            rechargeTab.getTabHeader().visibility = if(showTab)  View.INVISIBLE else View.VISIBLE
            (phoneTv.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.bottomMargin = dpToPx(if (showTab)0 else 14)
                phoneTv.layoutParams = it
            }

            // initialTab of null or 0 selects index 0, and any positive value selects index 1. If
            // only one tab exists, getTabAt(1) returns null and nothing is selected.
            val index = if ((initialTab?:0) > 0) 1 else 0
            rechargeTab.tabHeader.getTabAt(index)?.select()
        }

        miniVipTimeTv?.text = MiniConfig.instance.vipTimeName
        miniNonVipTimeTv?.text = MiniConfig.instance.vipTimeName
        // Free time left is formatted through a resource array of unit formats and prefixed with
        // the configured free-time name.
        freeTimeTv?.text = "${MiniConfig.instance.freeTimeName} ${TimeFormat.formatTimeCount(userInfo.free_time_left, ToolsR.array.time_count_format_array)}"

        miniFlagVipLayout?.setVisibleState(userInfo.isVip)
        // The non-VIP flag appears only when the config enables it and the user is not a VIP;
        // otherwise it is gone.
        if (MiniConfig2.INSTANCE.isNonVipFlagEnabled()) {
            miniFlagNonVipLayout?.setVisibleState(!userInfo.isVip)
        }else {
            miniFlagNonVipLayout?.gone()
        }
        miniFlagVipExpire?.text = userInfo.menuVipInfoMobile

        // Both help icons are visible only when the type-1 help title and content are non-blank,
        // which matches the check showHelpDialog makes before it opens.
        unlimitedPlayCardIv?.setVisibleState(!getTimeTitle(1).isBlank() && !getTimeContent(1).isBlank() )
        playCardIv?.setVisibleState(!getTimeTitle(1).isBlank() && !getTimeContent(1).isBlank() )

        // Picks the first visible view in priority order (VIP flag, non-VIP flag, VIP tag, phone)
        // as the anchor for the layout listener.
        val attachedView: View = when {
            miniFlagVipLayout?.visibility == View.VISIBLE -> miniFlagVipLayout!!
            miniFlagNonVipLayout?.visibility == View.VISIBLE -> miniFlagNonVipLayout!!
            vipTagIv.visibility == View.VISIBLE -> vipTagIv
            else -> phoneTv
        }
        // Registered after the visibility calls above, so the listener sees the final visibility
        // of the anchor.
        rechargeHeader?.viewTreeObserver?.addOnGlobalLayoutListener(RechargeLayoutListener(attachedView, this))
        unlimitedPlayCardIv?.apply {
            // Expands the touch area only to the left by 30dp, making the small icon easier to
            // hit.
            expandTouchArea(dpToPx(30), 0, 0, 0)
        }
        unlimitedPlayCardIv?.setOnClickFastAction {
            showHelpDialog(1)
        }

        playCardIv?.apply {
            expandTouchArea(dpToPx(30), 0, 0, 0)
        }
        playCardIv?.setOnClickFastAction {
            showHelpDialog(1)

        }
        stateLayout.showState(StateLayout.State.CONTENT, null)
    }

    /**
     * Builds "<fee name> <time>" with only the time part bold. Example: a name of length 4 plus a
     * space gives startIndex 5, and bold covers from 5 to the end.
     */
    private fun setDurationVipDesc(pc: RechargeListView, userInfo: UserInfoResponse, type: Int) {
        val str = SpannableStringBuilder().append(MiniConfig.instance.feeTimeName).append(" ")
        val spanTime = StyleSpan(Typeface.BOLD)
        val startIndex = str.length
        str.append("${TimeFormat.formatTimeCount(userInfo.m_pay_time, ToolsR.array.time_count_format_array)}")
        // INCLUSIVE_EXCLUSIVE means text inserted at the span start would be bold, while text
        // appended after the end would not.
        str.setSpan(spanTime, startIndex, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        pc.setDescription(str) { showHelpDialog(type) }
    }

    /**
     * VIPs see their mobile VIP end time formatted with the pay_unlimited_play_vip_format pattern;
     * non-VIPs see a tip string instead. Only the part after the name is bold.
     */
    private fun setUnlimitedVipDesc(pc: RechargeListView, userInfo: UserInfoResponse, type:Int) {
        val str = SpannableStringBuilder().append(MiniConfig.instance.vipTimeName).append(" ")
        val spanTime = StyleSpan(Typeface.BOLD)
        val startIndex = str.length
        if (userInfo.isVip) {
            str.append("${TimeFormat.formatTime(userInfo.mobileVipEndTime, PayR.string.pay_unlimited_play_vip_format.getAppString())}")
        }else {
            str.append(PayR.string.pay_unlimited_play_vip_tips.getAppString())
        }
        str.setSpan(spanTime, startIndex, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        pc.setDescription(str) { showHelpDialog(type) }
    }

    /**
     * type selects which config help texts are used (0 for paid time, 1 for subscription). Any
     * other value yields empty strings, so no dialog opens.
     */
    private fun showHelpDialog(type:Int) {
        val title = getTimeTitle(type)
        val contentText = getTimeContent(type)
        // Newlines become <br/> because Html.fromHtml ignores plain line breaks.
        val content = Html.fromHtml(contentText.replace("\n", "<br/>"))
        if (title.isBlank() || contentText.isBlank()) {
            return
        }
        // A fragment manager is needed, so the help dialog opens only when the host is an
        // AppCompatActivity.
        val activity = activityContext as? AppCompatActivity ?: return
        val dialogContent = IKnowDialogFragment.DialogContent(PayR.layout.pay_iknow_dialog, title, content, null, null, 0)
        val fragmentManager = activity.supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Removes any earlier help fragment with the same tag in this transaction so repeated taps
        // do not stack dialogs.
        val prev = fragmentManager.findFragmentByTag("MPayDialogFragment")
        if (prev != null) {
            ft.remove(prev)
        }
        // Adds to the back stack so the back key closes the help dialog before the recharge
        // dialog.
        ft.addToBackStack(null)
        IKnowDialogFragment().also {
            it.content = dialogContent
            it.arguments = Bundle().apply { putString("title", title); putCharSequence("message", content) }
            it.isCancelable = true
        }.showDialogAndGetBackStackId(ft, "MPayDialogFragment")
    }

    /**
     * Returns null for an empty list so callers can skip creating that tab.
     */
    private fun createRechargeView(list: List<RechargeInfo>): RechargeListView? {
        if (list.isEmpty()) return null
        return RechargeListView(context).also {
            it.setPayClickListener { i ->
                showPayConfirm(i)
            }
            it.setDataList(list)
        }
    }

    /**
     * PayConfirmDialog gets two dismiss callbacks built on this dialog, with tags 0 and 1 to tell
     * them apart.
     */
    private fun showPayConfirm(rechargeInfo: RechargeInfo) {
        PayConfirmDialog(activityContext,  rechargeInfo, fromSource, RechargeDismissCallback(0, this), RechargeDismissCallback(1, this)).show()
    }

    /**
     * Titles come from the "mini" config group; a missing key yields "", which hides the help
     * icons and blocks the help dialog.
     */
    private fun getTimeTitle(microGoodsType: Int):String {
        return when(microGoodsType) {
            0 -> MiniConfig.instance.getStringWithDefault("mini","help_pay_time_title","")
            1 -> MiniConfig.instance.getStringWithDefault("mini","help_subscribe_time_title","")
            else -> ""
        }
    }

    /**
     * For type 1 the content key is "help_subscribe_time_subscribe", unlike the "_content" suffix
     * used for type 0.
     */
    private fun getTimeContent(microGoodsType: Int):String {
        return when(microGoodsType) {
            0 -> MiniConfig.instance.getStringWithDefault("mini","help_pay_time_content","")
            1 -> MiniConfig.instance.getStringWithDefault("mini","help_subscribe_time_subscribe","")
            else -> ""
        }
    }

    /**
     * Clearing the callback after calling it ensures a second dismiss event does not run it again.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (skipDismissCallback.not()){
            _onDismissCallback?.call()
            _onDismissCallback = null
        }
    }

    override fun onTabUnselected(position: Int) {

    }

    override fun onTabReselected(position: Int) {

    }

    /**
     * Positions are compared to the stored tab indexes, so selecting the duration tab reports
     * "mini_vip_time" and the unlimited tab reports "mini_vip_member". The reporter is cast
     * directly to ReporterImpl.
     */
    override fun onTabSelected(position: Int, byScroll: Boolean) {
        when(position) {
            miniVipTabIndex -> {
                (AppHolder.getReporter() as ReporterImpl).eventInfo("mini_vip_time", null)
            }
            miniMemberTabIndex -> {
                (AppHolder.getReporter() as ReporterImpl).eventInfo("mini_vip_member", null)
            }
        }
    }
}
