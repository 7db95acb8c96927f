/*
 * A SimpleHttp GET request for the given URL, whose reply is typed as a String.
 */
package com.netease.android.cloudgame.gaming.view.menu

import com.netease.android.cloudgame.network.SimpleHttp

class MultiBoxStatusRequest constructor(
    url: String
) : SimpleHttp.GetRequest<String>(url)
