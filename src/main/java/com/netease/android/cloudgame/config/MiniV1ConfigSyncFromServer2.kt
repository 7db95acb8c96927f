package com.netease.android.cloudgame.config

import com.google.gson.Gson
import com.netease.android.cloudgame.network.SimpleHttp

/**
 * The v1 micro-config sync (MiniV1SyncCallback) in the form a request's onSuccess takes: the
 * parsed response is turned back into JSON text and stored under "<prefix>_<key>", then callback
 * runs on the UI thread.
 */
class MiniV1ConfigSyncFromServer2(prefix: String, callback: Runnable?) : SimpleHttp.SuccessCallback<Any> {
    private val sync = MiniV1SyncCallback(prefix, callback)

    override fun onSuccess(result: Any) {
        // A String is already the body; a gson tree (JsonObject) prints back as it came.
        sync.onSuccess(result as? String ?: Gson().toJson(result))
    }
}
