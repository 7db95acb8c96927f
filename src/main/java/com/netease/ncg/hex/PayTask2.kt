/*
 * Payment page helper bound to an activity and a PaymentListener through attach and detach. It
 * reports outcomes as JSON objects, whose m field names a method, to the MpayBridge listener hub.
 * AliPayTask runs the payment SDK's payV2 off the main thread, maps its resultStatus to a numeric
 * code and reports an analytics event. finishWithCallback lets the controller decide when the
 * activity closes.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.os.AsyncTask
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import java.util.HashMap

class PayTask2(@JvmField val autoFinish: Boolean, @JvmField val callback: DeferredAction) : PluginPage {
    @JvmField var controller: PaymentListener? = null
    @JvmField var activity: Activity? = null
    var aliPayTask: AliPayTask? = null

    /**
     * Nullable; isReady needs it to be exactly true and an activity to be attached.
     */
    @JvmField var payReady: Boolean? = false

    class AliPayTask(val orderInfo: String?) : AsyncTask<Any, Void, Map<String, String>>() {
        override fun doInBackground(vararg objs: Any?): Map<String, String> {
            // Expects the SDK PayTask and the order string as the first two parameters; otherwise
            // it returns an empty map, which onPostExecute reports as code 11, since resultStatus
            // is missing.
            if (objs.size >= 2 &&
                    objs[0] is com.alipay.sdk.app.PayTask && objs[1] is String) {
                val aliPayTask = objs[0] as com.alipay.sdk.app.PayTask
                val payOrderInfo = objs[1] as String
                return aliPayTask.payV2(payOrderInfo, true)
            }
            return HashMap()
        }

        override fun onPostExecute(map: Map<String, String>) {
            super.onPostExecute(map)
            Logger2.debug("PluginLogin", "handlePayAliPay$map")
            val rawContent = org.json.JSONObject(map).toString()
            // Mapping: 9000 gives code 0, 8000 gives 10, 6001 gives 12, and any other value,
            // including a missing one, gives 11.
            val alipayStatus = map["resultStatus"]
            if ("9000" == alipayStatus) {
                sendAliResult(0, "支付成功", rawContent)
            } else if ("8000" == alipayStatus) {
                sendAliResult(10, "结果未知", rawContent)
            } else if ("6001" == alipayStatus) {
                sendAliResult(12, "取消支付", rawContent)
            } else {
                sendAliResult(11, "支付失败", rawContent)
            }
            // Only 9000 counts as success here, so the 8000 and 6001 cases are reported as failure
            // events.
            val event = if ("9000" == alipayStatus) {
                "alipay_success_native"
            } else {
                "alipay_fail_native"
            }
            (AppServices.reporter as ReporterImpl).report(event, arrayOf("text", orderInfo, "raw", rawContent))
        }

        /**
         * Same message shape as sendH5PayResult, except the m value is onPayAli.
         */
        fun sendAliResult(code: Int, desc: String?, raw: String?) {
            val json = org.json.JSONObject(
                    java.util.HashMap<String, Any?>().apply {
                        put("m", "onPayAli")
                        put("code", code)
                        put("desc", desc)
                        put("raw", raw)
                    }
            )
            (MpayHolder.get() as MpayBridge).listenerHub.report(json)
        }
    }

    fun sendH5PayResult(code: Int, desc: String?, raw: String?) {
        val json = org.json.JSONObject(
                java.util.HashMap<String, Any?>().apply {
                    put("m", "onPayH5")
                    put("code", code)
                    put("desc", desc)
                    put("raw", raw)
                }
        )
        (MpayHolder.get() as MpayBridge).listenerHub.report(json)
    }

    fun isReady(): Boolean {
        return payReady == true && activity != null
    }

    override fun attach(activity: Activity, controller: PaymentListener) {
        this.activity = activity
        this.controller = controller
    }

    override fun detach() {
        this.activity = null
        this.controller = null
    }

    /**
     * The wrapper runs onDone first and then finishes the activity unless it is already finishing.
     * With a controller attached, the controller decides when to run it; without one, it runs at
     * once. The activity is read when the wrapper runs, so a detach before then skips the finish.
     */
    fun finishWithCallback(autoClose: Boolean, onDone: Runnable) {
        val onDoneWrapper = Runnable {
            onDone.run()
            if (activity != null && !activity!!.isFinishing) {
                activity?.finish()
            }
        }
        if (controller != null) {
            controller!!.onFinish(autoClose, onDoneWrapper)
        } else {
            onDoneWrapper.run()
        }
    }

    /**
     * Instead of finishing anything, this reports the app channel config to the hub as a
     * setPropStr message.
     */
    override fun close() {
        val channel = PermissionManager.getService(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL)
        val json = org.json.JSONObject(
                java.util.HashMap<String, Any?>(4).apply {
                    put("m", "setPropStr")
                    put("p1", "APP_CHANNEL")
                    put("p2", channel)
                })
        (MpayHolder.get() as MpayBridge).listenerHub.report(json)
    }

    /**
     * The raw JSON string goes straight to the hub sender's decode.
     */
    override fun openUrl(jsonStr: String) {
        (MpayHolder.get() as MpayBridge).listenerHub.sender.decode(jsonStr)
    }

    override fun showToast(msg: String) {
    }

}
