package com.netease.android.cloudgame.gaming.data

import com.google.gson.annotations.SerializedName

/**
 * One multi-box account: the user id, the key that lets this device see it again, the payment
 * user name shown in the list, whether it is running as a multi-box account, and the
 * elapsedRealtime when it was stored locally (not sent by the server).
 */
class MultiBoxUserInfo {
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("multi_box_key")
    var multiBoxKey: String? = null

    @SerializedName("m_pay_username")
    var mPayUserName: String? = null

    @SerializedName("multi_boxing")
    var multiBoxing: Boolean = false

    @Transient
    var elapsedRealtime: Long = 0L
}
