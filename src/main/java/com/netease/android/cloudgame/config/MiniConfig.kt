/*
 * Holds the mini program config in the private preferences file "cg_mini_config", where each key
 * is stored flat as "<group>_<key>". syncFromServer starts two requests in parallel: a recharge
 * list query whose result sets microConfigEnabled, and a micro_configs query that clears the file
 * and rewrites it from the response. Success and failure paths of both requests each run one
 * shared CountdownCallback, which is built with a counter of 2 and the caller's callback. The
 * getters read the stored strings and fall back to defaults or string resources, and
 * isSupportTimeEnabled additionally requires microConfigEnabled.
 */
package com.netease.android.cloudgame.config

import android.content.Context
import android.text.TextUtils
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.commonui.R
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.optStringFallback
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.ServiceLocator
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 小程序的系统配置，与云游戏的系统配置保持隔离
 */
object MiniConfig {
    @JvmField
    val instance: MiniConfig = this

    private val preferences
        get() = CGApp.getApplication().getSharedPreferences("cg_mini_config", Context.MODE_PRIVATE)

    @JvmField
    var loaded = false

    // 默认开启，同步时根据充值查询结果是否为空更新
    var microConfigEnabled = true

    fun getRawString(group: String, key: String): String? {
        // The key is the group and key joined by an underscore, for example "mini_blu_ray_switch".
        return preferences.getString("${group}_$key", null)
    }

    fun getStringWithDefault(group: String, key: String, default: String): String {
        return preferences.getString("${group}_$key", default) ?: default
    }

    /**
     * This covers a value that is stored but empty: a stored "" for free_time_name gives the
     * string resource rather than a blank label.
     */
    private fun getNonEmptyString(group: String, key: String, default: String): String {
        val value = getStringWithDefault(group, key, default)
        return if (value.isNullOrEmpty()) {
            default
        } else {
            value
        }
    }

    fun getBoolean(group: String, key: String, default: Boolean): Boolean {
        val value = getRawString(group, key)
        return if (TextUtils.isEmpty(value)) {
            default
        } else {
            // parseBoolean is true only for "true" in any letter case, so stored values such as
            // "1" or "yes" read as false rather than as the default.
            java.lang.Boolean.parseBoolean(value)
        }
    }

    // 蓝光按钮
    val isBluRayEnabled: Boolean
        get() {
            return getBoolean("mini", "blu_ray_switch", false)
        }

    // 支持云机时长按钮
    fun isSupportTimeEnabled(): Boolean {
            // Both conditions must hold, so once the recharge query returns an empty list this is
            // false whatever the stored switch says.
            return microConfigEnabled && getBoolean("mini", "support_time_switch", true)
        }

    // 测速提示开关
    val isSpeedTestTipsEnabled: Boolean
        get() {
            return getBoolean("mini", "speed_test_tips_switch", false)
        }

    // 免费体验时间
    val freeTimeName: String
        get() {
            return getNonEmptyString("mini", "free_time_name", getAppString(R.string.common_free_time))
        }

    // 云游戏时间
    val feeTimeName: String
        get() {
            return getNonEmptyString("mini", "fee_time_name", getAppString(R.string.common_mini_ncg_time))
        }

    // 畅玩卡
    val vipTimeName: String
        get() {
            return getNonEmptyString("mini", "vip_time_name", getAppString(R.string.common_mini_unlimited_play_membership))
        }

    fun syncFromServer(groupName: String, callback: Runnable?) {
        // The counter starts at one per request: the recharge query and the micro config query.
        val counter = Ref.IntRef().apply {
            element = 2
        }
        val countdownCallback = CountdownCallback(counter, callback)

        val rechargeRequest = RechargeListRequest(ApiConfig.formatApiUrl("/api/v2/recharges?recharge_type=m_pay"))
        // A non-empty recharge list enables the micro config and an empty one disables it; failure
        // leaves the current value unchanged.
        rechargeRequest.successCallback = ServerSwitchCallback(countdownCallback)
        rechargeRequest.failureCallback = FailureCallback(0, countdownCallback)
        SimpleHttp.instance.executeOnPool(rechargeRequest)

        val httpRequest = MicroConfigRequest(ApiConfig.formatApiUrl("/api/v2/micro_configs"))
        // game_id and app_channel are taken from the GameServiceApi2 config through
        // ServiceLocator.
        httpRequest.params["game_id"] = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID)
        httpRequest.params["app_channel"] = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL)
        httpRequest.successListener = object : SimpleHttp.RawResponseListener {
            override fun onSuccess(resp: String) {
                try {
                    val editor = preferences.edit()
                    // clear removes every key in the file, whatever its group prefix, so keys
                    // missing from the response fall back to the getters' defaults.
                    editor.clear()

                    val json = JSONObject(resp.toString())
                    val keys = json.keys()

                    while (keys.hasNext()) {
                        val key = keys.next()
                        // The key is prefixed with groupName, and that prefix must match the group
                        // passed to the getters.
                        val spKey = "${groupName}_$key"
                        val value = json.optStringFallback(key, null)
                        Logger2.info("MiniConfig", "syncFromServer, spKey = $spKey, spValue = $value")

                        editor.putString(spKey, value)
                    }

                    editor.apply()
                } catch (e: Exception) {
                    Logger2.error("MiniConfig", "syncFromServer parse error, $e")
                }

                // This runs even after a parse error, so the countdown still advances when the
                // response body is bad.
                CGApp.runOnUiThreadAction { countdownCallback.run() }
            }
        }
        httpRequest.failureCallback = FailureCallback(1, countdownCallback)
        SimpleHttp.instance.executeOnPool(httpRequest)
    }

    /**
     * Runs the countdown directly on the thread that delivers the result, unlike the micro config
     * listener, which posts to the UI thread.
     */
    private class ServerSwitchCallback(private val callback: Runnable) : SimpleHttp.ResultCallback<List<*>> {
        override fun onResult(resp: List<*>) {
            microConfigEnabled = resp.isNotEmpty()
            callback.run()
        }
    }

    /**
     * kind selects the log message, 0 for the recharge query and 1 for the config query; payload
     * is cast to Runnable and run in both cases.
     */
    private class FailureCallback(private val kind: Int, private val payload: Any?) : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
            when (kind) {
                0 -> {
                    Logger2.error("MiniConfig", "query recharges fail,code $code, errMsg $msg")
                    (payload as Runnable).run()
                }
                1 -> {
                    Logger2.error("MiniConfig", "query fail,code $code, errMsg $msg")
                    (payload as Runnable).run()
                }
                else -> throw NullPointerException()
            }
        }
    }

    private class MicroConfigRequest(url: String?) : SimpleHttp.GetRequest<String>(url)

    private class RechargeListRequest(url: String?) : SimpleHttp.GetRequest<List<*>>(url)

    /** Loads the mini config; called once the v1 config has synced. */
    fun initWhenV1ConfigSynced() {
        /**
         * The group "mini" matches the prefix that the getters above read from.
         */
        syncFromServer("mini", null)
    }
}
