/*
 * Supplies an HTTP failure callback that ignores every failure code and message.
 */
package com.netease.android.cloudgame.mini

import com.netease.android.cloudgame.network.SimpleHttp

object NoOpHttpCallback : SimpleHttp.FailureCallback {
    override fun onFailure(code: Int, msg: String) {}
}
