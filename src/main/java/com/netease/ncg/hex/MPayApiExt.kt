package com.netease.ncg.hex

import com.netease.android.cloudgame.network.SimpleHttp

/**
 * Fetches the gift-login response (the v1 micro config) through the cached call: one request,
 * whose result goes to callback and then to then; a failure goes to failureCallback.
 */
fun <T> MPayApi.fetchGiftLogin(
    clazz: Class<*>, gameId: String?, appChannel: String?, appKey: String?,
    callback: SimpleHttp.ResultCallback<T>, then: SimpleHttp.ResultCallback<in T>,
    failureCallback: SimpleHttp.FailureCallback? = null
): SimpleHttp.Request<T>? = getMicroConfigsCached(clazz, gameId, appChannel, appKey,
    SimpleHttp.ResultCallback<T> { result ->
        callback.onResult(result)
        then.onResult(result)
    }, failureCallback)
