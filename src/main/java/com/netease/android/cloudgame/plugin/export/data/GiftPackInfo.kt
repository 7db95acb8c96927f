package com.netease.android.cloudgame.plugin.export.data

import com.google.gson.annotations.SerializedName
import com.netease.android.cloudgame.network.SimpleHttp

/**
 * One gift pack of the welfare lists. [giftPackStatus] is "normal" (can be claimed), "received",
 * "empty" or "not_yet_come" (claimable from [validBeginTime], epoch seconds).
 */
class GiftPackInfo : SimpleHttp.Response() {
    @SerializedName("gift_pack_id")
    var giftPackId: String? = null

    @SerializedName("gift_pack_name")
    var giftPackName: String? = null

    @SerializedName("gift_icon")
    var giftIcon: String? = null

    @SerializedName("gift_pack_content")
    var giftPackContent: String? = null

    @SerializedName("gift_pack_status")
    var giftPackStatus: String? = null

    @SerializedName("gift_pack_use_info")
    var giftPackUseInfo: String? = null

    /** The claimed code, set once this user has the pack. */
    @SerializedName("my_gift_key_code")
    var myGiftKeyCode: String? = null

    @SerializedName("valid_begin_time")
    var validBeginTime: Long = 0
}
