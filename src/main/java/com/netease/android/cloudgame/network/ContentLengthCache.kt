package com.netease.android.cloudgame.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Caches the content length of a download url ahead of use (see [FetchContentLengthTask]).
 */
object ContentLengthCache {

    /**
     * Fetches off the main thread; [onSuccess] then runs on the main thread, only when the length
     * was read.
     */
    @JvmStatic
    @JvmOverloads
    fun fetchContentLength(url: String, onSuccess: (() -> Unit)? = null) {
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) {
            FetchContentLengthTask(url, onSuccess).run()
        }
    }
}
