package com.netease.android.cloudgame.plugin.export.data

import com.google.gson.annotations.SerializedName
import com.netease.android.cloudgame.network.SimpleHttp

/**
 * A page of gift packs, the welfare list or the user's own.
 */
class GiftPackListInfo : SimpleHttp.Response() {
    @SerializedName("gift_packs")
    var giftPacks: List<GiftPackInfo> = emptyList()
}
