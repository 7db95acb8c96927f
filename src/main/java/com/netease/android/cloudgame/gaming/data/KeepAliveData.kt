package com.netease.android.cloudgame.gaming.data

import com.google.gson.annotations.SerializedName
import com.netease.android.cloudgame.network.SimpleHttp

/**
 * Reply of /api/v2/users/micro_keep_alive: how long the session is still kept alive. Zero or
 * less means it is not kept and the idle tip is shown.
 */
class KeepAliveData : SimpleHttp.Response() {
    @SerializedName("keep_alive_time_left")
    var keepAliveTimeLeft: Long = 0L
}
