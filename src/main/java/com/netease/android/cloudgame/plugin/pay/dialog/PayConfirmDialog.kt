/*
 * Shows a payment confirmation sheet for one RechargeInfo. onCreate picks a portrait or landscape
 * layout, fills a horizontal list of two pay channels, shows the price and reports an open event.
 * Tapping pay reports a confirm event and queues an order request, whose success callback gets
 * this dialog and the chosen channel. requestOrderStatus shows a lazily built loading dialog and
 * queries the order by id, while reportPayResult sends the outcome event. Dismissing this dialog
 * also dismisses the loading dialog.
 */
package com.netease.android.cloudgame.plugin.pay.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.cloudgame.commonui.R as CommonUiR
import com.netease.android.cloudgame.commonui.dialog.BaseDialog
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo
import com.netease.android.cloudgame.plugin.pay.R
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.Callback2
import com.netease.ncg.hex.CloudRequest
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.FontUtils
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.PayAgreementBinding
import com.netease.ncg.hex.PayChannel
import com.netease.ncg.hex.PayConfirmCallback
import com.netease.ncg.hex.PayConfirmCallback2
import com.netease.ncg.hex.PayConfirmErrorCallback
import com.netease.ncg.hex.PayConfirmErrorCallback2
import com.netease.ncg.hex.PayOrderInfo
import com.netease.ncg.hex.PayRechargeItemDecoration
import com.netease.ncg.hex.PayTypeAdapter
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.UrlRequest

internal class PayConfirmDialog : CustomDialog {

    /**
     * Created once by createLoadingDialog and reused for each later status query; onDismiss closes
     * it along with this dialog.
     */
    @JvmField var loadingDialog: Dialog? = null

    /**
     * Assigned in onCreate; reading these lateinit views before onCreate runs throws.
     */
    private lateinit var payTypeList: RecyclerView
    private lateinit var payButton: TextView
    private lateinit var backButton: View
    /**
     * These two are nullable and written through safe calls, so a layout without these ids leaves
     * them null instead of failing.
     */
    private var priceText: TextView? = null
    private var titleText: TextView? = null

    private val rechargeInfo: RechargeInfo
    private val source: String?

    @JvmField val confirmCallback: Callback2?

    constructor(
        activity: Activity,
        rechargeInfo: RechargeInfo,
        source: String?,
        confirmCallback: Callback2? = null,
        secondCallback: Callback2? = null
    ) : super(activity, R.style.PayConfirmDialogTheme) {
        this.rechargeInfo = rechargeInfo
        this.source = source
        this.confirmCallback = confirmCallback
    }

    /**
     * Holds the channel list and selectedIndex; the pay button reads both to pick the channel.
     */
    private lateinit var adapter: PayTypeAdapter

    /**
     * Content view, layout params, window mode and background are all assigned before
     * super.onCreate, and the views are looked up and wired only after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When context or its configuration is missing, mode is null, which is treated as
        // landscape.
        val mode = context?.resources?.configuration?.orientation

        val isPortraitMode = mode == Configuration.ORIENTATION_PORTRAIT

        val layoutId =
            if (isPortraitMode) R.layout.pay_confirm_dialog_port else R.layout.pay_confirm_dialog

        // Inflated with a null root, so the layout params on the layout's own root are not
        // applied.
        val view = layoutInflater.inflate(layoutId, null)

        contentView = view

        val newPortraitMode = context?.resources?.configuration?.orientation
        // Portrait gives a full-width sheet pinned to the bottom; landscape gives a wrap-sized box
        // centred on screen.
        contentParams = if (newPortraitMode == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        windowMode = BaseDialog.WindowMode.FULL_SCREEN
        background =
            getAppDrawable(R.color.enhance_global_transparent)

        super.onCreate(savedInstanceState)

        //和activity同flag
        window?.addFlags(activityContext.window.attributes.flags)

        // Outside taps are ignored; backButton dismisses instead.
        setCanceledOnTouchOutside(false)

        payTypeList = view.findViewById(R.id.pay_type_rv)
        payButton = view.findViewById(R.id.pay_btn)
        backButton = view.findViewById(R.id.back_btn)
        priceText = view.findViewById(R.id.price_tv)

        titleText = view.findViewById(R.id.title_tv)

        payTypeList.addItemDecoration(PayRechargeItemDecoration())

        // With change animations off, a row rebound after a change notification, as on a selection
        // change, is redrawn in place without the default cross-fade.
        val itemAnimator: RecyclerView.ItemAnimator? = payTypeList.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        payTypeList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        adapter = PayTypeAdapter(context)
        // Pre-selects data index 0, which is WechatSdkChannel or WechatH5Channel depending on the
        // list chosen below.
        adapter.selectedIndex = 0

        // A true result selects the SDK channels and false selects the H5 ones; both lists hold
        // two entries in the same order.
        val channelList = if (FontUtils.hasZeroFlag(1, 2, 3)) {
            //SDK支付
            arrayListOf(
                PayChannel.WechatSdkChannel.INSTANCE,
                PayChannel.AlipaySdkChannel.INSTANCE
            )
        } else {
            //h5支付
            arrayListOf(
                PayChannel.WechatH5Channel.INSTANCE,
                PayChannel.AlipayH5Channel.INSTANCE
            )
        }

        adapter.updateData(channelList)

        payTypeList.adapter = adapter

        // priceStr goes in unchanged here and in the title, while the button text replaces a null
        // priceStr with an empty string.
        priceText?.text = getAppFormattedString(
            R.string.pay_symbol_param,
            rechargeInfo.priceStr
        )

        titleText?.text = getAppFormattedString(
            R.string.pay_confirm_with_param,
            rechargeInfo.priceStr
        )

        payButton.text =
            getAppFormattedString(
                R.string.pay_btn_text_param,
                rechargeInfo.priceStr ?: "",
                getAppString(R.string.pay_right_now)
            )

        backButton.setOnClickFastAction {
            this.dismiss()
        }

        payButton.setOnClickFastAction {
            //选择哪个支付方式
            val channel = adapter.dataList.getOrNull(adapter.selectedIndex)
            if (channel == null) {
                GamingUtils.showToastRes(R.string.pay_select_pay_type_tips)
                return@setOnClickFastAction
            }

            // A microGoodsType of 0 selects the first event name; any other value selects the
            // second.
            val eventName = if (rechargeInfo.microGoodsType == 0) {
                "mini_vip_time_paymennt_confirm"
            } else {
                "mini_vip_member_paymennt_confirm"
            }

            // Null ids become empty strings because the report map only takes String values.
            val params = HashMap<String, String>()
            //弹对应时长/增值包档位的id
            params["recharge_id"] = rechargeInfo.rechargeId ?: ""
            //生成订单的时候选的支付方式
            params["pay_type"] = channel.channelId ?: ""
            (AppHolder.getReporter() as ReporterImpl)
                .reportUserV2(ReportLevel.NORMAL, eventName, params)

            // 扩展参数
            val extraMap =
                HashMap<String, Any?>()
            // source may be null and is sent unchanged inside the nested extra map.
            extraMap["from"] = source

            // The request is queued and the dialog stays open. PayConfirmCallback2 receives this
            // dialog and the chosen channel, while failures go to the shared
            // PayConfirmErrorCallback2 instance.
            SimpleHttp.enqueue(UrlRequest(
                RuntimeEnv.formatApiUrl("/api/v2/orders")
            ).apply {
                // Unlike in the report map above, a null rechargeId is not replaced with an empty
                // string here.
                this.params["recharge_id"] = rechargeInfo.rechargeId
                // The order request sends channelTag, while the confirm report sends channelId.
                this.params["pay_method"] = channel.channelTag
                this.params["extra"] = extraMap
                successCallback = PayConfirmCallback2(this@PayConfirmDialog, channel)
                failureCallback = PayConfirmErrorCallback2.INSTANCE
            })
        }
        //协议
        val binding: PayAgreementBinding = PayAgreementBinding.bind(view)
        binding.vipAgreementText.setOnClickFastAction {
            // Both agreement links open the same web activity route; this one takes its URL from a
            // string resource, and the refund link uses a fixed URL.
            ARouter.getInstance().build("/link/LandscapeWebViewActivity")
                .withString("URL", getAppString(R.string.config_cloud_agreement))
                .navigation(context)
        }

        binding.refundAgreementText.setOnClickFastAction {
            ARouter.getInstance().build("/link/LandscapeWebViewActivity")
                .withString(
                    "URL",
                    "https://policy.example/license/refund_policy"
                )
                .navigation(context)
        }

        // Reported each time onCreate runs. It uses the same microGoodsType split as the confirm
        // event but carries no pay_type.
        val eventName = if (rechargeInfo.microGoodsType == 0) {
            "mini_vip_time_paymennt"
        } else {
            "mini_vip_member_paymennt"
        }
        val params = HashMap<String, String>()
        //弹对应时长/增值包档位的id
        params["recharge_id"] = rechargeInfo.rechargeId ?: ""
        (AppHolder.getReporter() as ReporterImpl)
            .reportUserV2(ReportLevel.NORMAL, eventName, params)
    }

    /**
     * Also closes the loading dialog, so a status query still in flight does not leave it on
     * screen after this dialog is gone.
     */
    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        loadingDialog?.dismiss()
    }

    companion object {

        /**
         * Makes sure the loading dialog exists, shows it, then queues a query for
         * orderInfo.orderId. Both callbacks receive the dialog and the order. Repeated calls reuse
         * the same loading dialog instance.
         */
        @JvmStatic
        fun requestOrderStatus(
            dialog: PayConfirmDialog,
            orderInfo: PayOrderInfo
        ) {
            dialog.createLoadingDialog()
            dialog.loadingDialog?.show()

            SimpleHttp.enqueue(CloudRequest(
                orderInfo,
                RuntimeEnv.formatApiUrl("/api/v2/orders/%s", orderInfo.orderId)
            ).also {
                it.successCallback = PayConfirmCallback(dialog, orderInfo)
                it.failureCallback = PayConfirmErrorCallback(dialog, orderInfo)
            })
        }

        /**
         * Sends one mini_pay_result event. For example, isSuccess false with a null errorMsg and
         * orderId gives state 0, order_id "" and error_msg "". error_msg is added only on failure.
         */
        @JvmStatic
        fun reportPayResult(
            dialog: PayConfirmDialog,
            isSuccess: Boolean,
            orderId: String?,
            rechargeId: String?,
            errorMsg: String?
        ) {

            val reporterImpl = AppHolder.getReporter() as ReporterImpl

            // 上报支付结果
            val params = HashMap<String, String>()
            //支付结果 1成功，0失败
            params["state"] = if (isSuccess) "1" else "0"
            //弹对应时长/增值包档位的id
            params["recharge_id"] = rechargeId ?: ""
            //订单id
            params["order_id"] = orderId ?: ""

            if (!isSuccess) {
                //支付失败错误内容
                params["error_msg"] = errorMsg ?: ""
            }


            reporterImpl.reportUserV2(ReportLevel.NORMAL, "mini_pay_result", params)
        }

    }

    /**
     * Builds the loading dialog only once; later calls keep the existing instance even after it
     * was dismissed. The layout comes from layoutId with contentView and contentParams cleared.
     * create() runs before findViewById so the dialog content is set up when state_message is
     * looked up.
     */
    private fun createLoadingDialog() {
        if (loadingDialog == null) {
            val message = getAppString(R.string.pay_load_result_tips)
            val customDialog = CustomDialog(activityContext, CommonUiR.style.AppTheme_DialogTheme)
            customDialog.layoutId = CommonUiR.layout.common_dialog_loading_layout
            customDialog.contentView = null
            customDialog.contentParams = null
            customDialog.cornerRadius = dpToPx(4)
            customDialog.windowMode = BaseDialog.WindowMode.WRAP
            customDialog.dimEnabled = true
            customDialog.background = null
            customDialog.create()
            // An empty message leaves the layout's default text in state_message.
            if (!TextUtils.isEmpty(message)) {
                customDialog.findViewById<TextView>(CommonUiR.id.state_message).text = message
            }
            loadingDialog = customDialog
            customDialog.setCanceledOnTouchOutside(false)
        }
    }
}
