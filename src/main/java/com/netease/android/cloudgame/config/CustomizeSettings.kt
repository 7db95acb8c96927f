/*
 * Reads and refreshes server-driven settings that are kept per group in private SharedPreferences
 * files named "cg_setting_<group>". The getters only read that local file, so before any sync has
 * succeeded they return their defaults. syncGroup and syncGroupWithSync post the group name to the
 * group endpoint and copy every field of the response's object for that group into the file as a
 * string, then run the caller's callback on the UI thread. fetchSetting instead gets a single key
 * and passes its "val" field to a callback, which defaults to a PrefStoringCallback for that group
 * and key. groupKeys is filled once in init and exposed read-only through groupMap.
 */
package com.netease.android.cloudgame.config

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.text.TextUtils
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.utils.optStringFallback
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.CollectionUtils
import com.netease.ncg.hex.IoUtils
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.PrefStoringCallback
import com.netease.ncg.hex.RunnableHttpCallback
import com.netease.ncg.hex.StringRequest2
import org.json.JSONObject

object CustomizeSettings {
    @JvmField
    val instance: CustomizeSettings = this

    /**
     * Maps a group name to the keys listed for it; it is written only in init.
     */
    private val groupKeys: HashMap<String, List<String>> = HashMap()

    /** The groups (and their keys) synced at login, as the login code reads them. */
    val groupMap: Map<String, List<String>>
        get() = groupKeys

    init {
        groupKeys["va"] = CollectionUtils.toList("enable", "blacklist_model", "blacklist_brand")

        groupKeys["mini_start_game"] = IoUtils.toSingletonList("ticket_resolution_enable")
    }

    /**
     * Each group has its own file, so syncing or clearing one group leaves the other groups'
     * values alone.
     */
    fun getPreferences(group: String): SharedPreferences {
        return CGApp.getApplication().getSharedPreferences("cg_setting_$group", Context.MODE_PRIVATE)
    }

    fun getString2(group: String, key: String): String? {
        return getPreferences(group).getString(key, null)
    }

    fun getStringOrDefault(group: String, key: String, default: String): String {
        // The elvis operator keeps the result non-null even though the platform getString is typed
        // as nullable.
        return getPreferences(group).getString(key, default) ?: default
    }

    fun getString(group: String, key: String, default: String): String = getStringOrDefault(group, key, default)

    /** Brings a group's stored values up to date from the server (syncGroup without a callback). */
    fun loadGroup(group: String) = syncGroup(group)

    /**
     * Values are stored as strings, so they are parsed here: "300" gives 300, while "abc" is
     * logged and gives default, and an empty or missing value gives default without logging.
     */
    fun getLong(group: String, key: String, default: Long): Long {
        val value = getString2(group, key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                //ignore
                Logger2.printErrorStack("CustomizeSettingsV2", e)
            }
        }
        return default
    }

    /**
     * When enableTimeout is true the v1 path is used, otherwise v2; for example, group "va" and
     * key "enable" with the default map to "/api/v1/customize-settings/va/enable".
     */
    fun fetchSetting(group: String, key: String, enableTimeout: Boolean = true, callback: SimpleHttp.ResultCallback<String>? = PrefStoringCallback(group, key, null), errorCallback: SimpleHttp.FailureCallback? = null) {
        val httpRequest = SettingRequest(enableTimeout, group, key, ApiConfig.formatApiUrl(if (enableTimeout) "/api/v1/customize-settings/%s/%s" else "/api/v2/customize-settings/%s/%s", group, key))
        // The request yields a map, and ValueCallback2 unwraps its "val" entry before calling the
        // caller's callback.
        httpRequest.successCallback = ValueCallback2(callback)
        httpRequest.failureCallback = QueryErrorCallback(errorCallback, group, key)
        SimpleHttp.instance.executeOnPool(httpRequest)
    }

    fun syncGroup(group: String, callback: Runnable? = null, timeoutMillis: Int = 5000) {
        val httpRequest = GroupSettingsRequest(ApiConfig.formatApiUrl("/api/v1/group-customize-settings"))
        httpRequest.params["groups"] = IoUtils.toSingletonList(group)
        // A timeoutMillis of zero or less keeps the request's own default timeout.
        httpRequest.timeoutMillis = if (timeoutMillis > 0) timeoutMillis else httpRequest.timeoutMillis
        httpRequest.successListener = object : SimpleHttp.RawResponseListener {
            override fun onSuccess(resp: String) {
                try {
                    // Only the object stored under the group's name is read; if it is missing,
                    // nothing is written, but the callback still runs.
                    val json = JSONObject(resp.toString()).optJSONObject(group)
                    if (json != null) {
                        val editor = getPreferences(group).edit()
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Every value is written as a string, so numbers and booleans have to
                            // be parsed by readers such as getLong.
                            val value = json.optStringFallback(key, null)
                            Logger2.info("CustomizeSettingsV2", "syncGroupKeys, key = $key, value = $value")
                            editor.putString(key, value).apply()
                        }
                        editor.apply()
                    }
                } catch (e: Exception) {
                    // Parse errors are logged and swallowed, so the callback below runs whether or
                    // not anything was stored.
                    Logger2.error("CustomizeSettingsV2", "syncGroupKeys parse error, $e")
                }

                CGApp.runOnUiThreadAction { callback?.run() }
            }
        }
        // On failure, GroupSyncErrorCallback runs the callback directly on the failure path
        // instead of posting it to the UI thread.
        httpRequest.failureCallback = GroupSyncErrorCallback(callback)
        SimpleHttp.instance.executeOnPool(httpRequest)
    }

    /**
     * Same flow as syncGroup, but it uses StringRequest2, commits all the puts at once and logs
     * how long the request took, measured from start.
     */
    fun syncGroupWithSync(group: String, callback: Runnable? = null, timeoutMillis: Int = 5000) {
        val start = SystemClock.elapsedRealtime()
        val httpRequest = StringRequest2(ApiConfig.formatApiUrl("/api/v1/group-customize-settings"))
        httpRequest.params["groups"] = IoUtils.toSingletonList(group)
        httpRequest.timeoutMillis = if (timeoutMillis > 0) timeoutMillis else httpRequest.timeoutMillis
        httpRequest.successListener = object : SimpleHttp.RawResponseListener {
            override fun onSuccess(resp: String) {
                try {
                    val json = JSONObject(resp.toString()).optJSONObject(group)
                    if (json != null) {
                        val editor = getPreferences(group).edit()
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = json.optStringFallback(key, null)
                            Logger2.info("CustomizeSettingsV2", "syncGroupKeys, key = $key, value = $value")
                            editor.putString(key, value)
                        }
                        // commit writes to disk synchronously, so the values are persisted before
                        // the callback is posted.
                        editor.commit()
                    }
                    Logger2.info("CustomizeSettingsV2", "syncGroupKeys time = ${SystemClock.elapsedRealtime() - start}")
                } catch (e: Exception) {
                    Logger2.error("CustomizeSettingsV2", "syncGroupKeys parse error, $e")
                }

                CGApp.runOnUiThreadAction { callback?.run() }
            }
        }
        // On failure the callback is handed to RunnableHttpCallback instead of
        // GroupSyncErrorCallback.
        httpRequest.failureCallback = RunnableHttpCallback(callback)
        SimpleHttp.instance.executeOnPool(httpRequest)
    }

    private class ValueCallback2(private val callback: SimpleHttp.ResultCallback<String>?) : SimpleHttp.ResultCallback<Map<String, String>> {
        override fun onResult(resp: Map<String, String>) {
            // If "val" is missing, an empty string is passed on instead, so the wrapped callback
            // never receives null.
            val value = resp["val"]
            callback?.onResult(value ?: "")
        }
    }

    private class GroupSyncErrorCallback(private val callback: Runnable?) : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
            callback?.run()
            Logger2.error("CustomizeSettingsV2", "syncGroupKeys failure, code $code, msg $msg")
        }
    }

    private class GroupSettingsRequest(url: String) : SimpleHttp.PostRequest<String>(url)

    private class SettingRequest(enableTimeout: Boolean, group: String, key: String, url: String) : SimpleHttp.GetRequest<Map<String, String>>(url)

    /**
     * Forwards the failure to the optional caller callback first, then logs it together with the
     * group and key.
     */
    private class QueryErrorCallback(private val callback: SimpleHttp.FailureCallback?, private val group: String, private val key: String) : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
            callback?.onFailure(code, msg)
            Logger2.error("CustomizeSettingsV2", "query fail, group $group, key $key, code $code, errMsg $msg")
        }
    }
}
