/*
 * Shared failure callback that only logs the error code and message when the unread gift request
 * fails.
 */
package com.netease.android.cloudgame.mini

import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.LogUtils

object UnReadGiftFailCallback : SimpleHttp.FailureCallback {
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        LogUtils.log("get unRead gift fail, errorCode: ", errorCode, ", errorMsg: ", errorMsg, "UserInfoView")
    }
}
