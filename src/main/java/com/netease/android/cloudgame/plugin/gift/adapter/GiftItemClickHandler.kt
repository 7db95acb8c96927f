/*
 * Click handler for one gift entry: any click passes the adapter's isMyWelfare flag and this
 * entry's GiftPackInfo to the adapter's actionCallback.
 */
package com.netease.android.cloudgame.plugin.gift.adapter

import android.view.View
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo
import com.netease.ncg.hex.SafeCastFunction
import com.netease.ncg.hex.WelfareAdapter

class GiftItemClickHandler(
    private val giftPackInfo: GiftPackInfo,
    private val adapter: WelfareAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.actionCallback.invoke(adapter.isMyWelfare, giftPackInfo)
    }
}
