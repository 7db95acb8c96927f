package com.netease.ncg.hex

import com.netease.android.cloudgame.network.SimpleHttp
import kotlin.jvm.internal.Ref

/**
 * 网络请求
 *
 */
class StringHttpRequest4(
    ref: Ref.ObjectRef<*>,
    url: String
) : SimpleHttp.GetRequest<String>(url)
