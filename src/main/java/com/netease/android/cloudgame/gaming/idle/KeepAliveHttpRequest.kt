/*
 * A GET request whose response is parsed into KeepAliveData for the keep-alive check.
 */
package com.netease.android.cloudgame.gaming.idle

import com.netease.android.cloudgame.gaming.data.KeepAliveData
import com.netease.android.cloudgame.network.SimpleHttp

class KeepAliveHttpRequest(url: String) : SimpleHttp.GetRequest<KeepAliveData>(url)
