/*
 * Handles the order response for a pay confirm dialog. A missing or empty order id shows an error
 * toast. H5 channels accept only the two WeChat channel instances and require WeChat to be
 * installed; they then open GamePayActivity with the pay URL plus a redirect to the web host's pay
 * page. Other channels go to the pay service with the channel id and pay URL.
 */
package com.netease.ncg.hex

import android.app.Activity
import com.netease.android.cloudgame.gaming.GamePayActivity
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.pay.R
import com.netease.android.cloudgame.plugin.pay.dialog.PayConfirmDialog
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

internal class PayConfirmCallback2(@JvmField val dialog: PayConfirmDialog, @JvmField val payParams: PayChannel) : SimpleHttp.ResultCallback<PayOrderInfo> {
    override fun onResult(response: PayOrderInfo) {
        val orderId = response.orderId
        if (orderId == null || orderId.length == 0) {
            GamingUtils.showToast(R.string.common_data_wrong_tips)
        } else if (payParams.isH5) {
            if (payParams != PayChannel.WechatSdkChannel.INSTANCE && payParams != PayChannel.WechatH5Channel.INSTANCE) {
                GamingUtils.showToast(R.string.pay_type_not_support)
            } else if (!AppInfoUtils.isWeChatInstalled()) {
                GamingUtils.showToast(R.string.gaming_weixinpay_weixin_not_install)
            } else {
                // The redirect carries the order id and type wx. It is URL-encoded as UTF-8 so it
                // fits as one query value, and if encoding throws, the unencoded URL is used.
                var redirectUrl = String.format(ApiConfig.current.webHost + "/#/pay?order=%s&type=%s", response.orderId, "wx")
                LogUtils.debug("PayConfirmDialog", "redirect_url: $redirectUrl")
                try {
                    redirectUrl = URLEncoder.encode(redirectUrl, "UTF-8")
                } catch (e: Exception) {
                    LogUtils.logThrowable("PayConfirmDialog", e)
                }
                val url = response.payUrl + "&redirect_url=" + redirectUrl
                LogUtils.debug("PayConfirmDialog", "url: $url")
                // set by the web pay callback once the result is handled
                val handled = Ref.BooleanRef()
                handled.element = false
                val activity: Activity = dialog.activity
                GamePayActivity.start(activity, ApiConfig.current.webHost, url, WebPayCallback(dialog, handled, response))
            }
        } else {
            // Non-H5 channels pay natively, and PayResultCallback receives the outcome.
            AppHolder.getPayService().pay(dialog.activity, payParams.channelId, response.payUrl, PayResultCallback(dialog, response))
        }
    }
}
