/*
 * Shared failure callback that only logs the error code and message when the auto acquire gift
 * request fails.
 */
package com.netease.android.cloudgame.mini

import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.LogUtils

object AutoGiftFailCallback : SimpleHttp.FailureCallback {
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        LogUtils.log("get auto acquire gift fail, errorCode: ", errorCode, ", errorMsg: ", errorMsg, "UserInfoView")
    }
}
