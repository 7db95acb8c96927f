/*
 * Copies every top-level field of a JSON response into the private preferences file
 * "cg_mini_v1_config", storing each as a string under "<prefix>_<key>", and then posts the
 * optional callback to the UI thread.
 */
package com.netease.android.cloudgame.config

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.utils.optStringFallback
import com.netease.ncg.hex.Logger2
import org.json.JSONObject

class MiniV1SyncCallback(private val prefix: String, private val callback: Runnable?) : SimpleHttp.RawResponseListener {
    override fun onSuccess(resp: String) {
        try {
            val editor = CGApp.getApplication().getSharedPreferences("cg_mini_v1_config", 0).edit()

            val json = JSONObject(resp.toString())
            // This is added before the keys are read, so it is stored too, for example as
            // "v1_local_now_ts" when the prefix is "v1".
            json.put("local_now_ts", System.currentTimeMillis())
            val keys = json.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val spKey = "${prefix}_$key"
                val value = json.optStringFallback(key, null)
                Logger2.info("MiniV1Config", "syncFromServer, spKey = $spKey, spValue = $value")

                editor.putString(spKey, value)
            }

            editor.apply()
        } catch (e: Exception) {
            Logger2.error("MiniV1Config", "syncFromServer parse error, $e")
        }

        // The callback is posted even when parsing failed, because exceptions are caught above.
        callback?.let {
            CGApp.runOnUiThreadAction { it.run() }
        }
    }
}
