/*
 * HTTP failure handler that shows the returned message as a toast and ignores the error code.
 */
package com.netease.android.cloudgame.plugin.gift.view

import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.GamingUtils

object ToastFailureCallback : SimpleHttp.FailureCallback {
    override fun onFailure(code: Int, msg: String?) {
        GamingUtils.showToastText(msg)
    }
}
