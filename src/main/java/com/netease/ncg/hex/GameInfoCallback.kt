/*
 * Fetches GameInfo and, on success, turns on the host fragment's shake handling and clipboard sync
 * as far as the response allows; a failed request is only logged.
 */
package com.netease.ncg.hex

import android.content.ClipboardManager
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.gaming.core.ShakeHandler
import com.netease.android.cloudgame.network.SimpleHttp

open class GameInfoCallback(val host: MobileGameFragment, url: String) : SimpleHttp.GetRequest<GameInfo>(url) {
    init {
        successCallback = SimpleHttp.ResultCallback { onGameInfo(it) }
        failureCallback = SimpleHttp.FailureCallback { code, msg ->
            Logger2.logMessage("shake handler: get game info error, code = $code, msg = $msg")
        }
    }

    fun onGameInfo(it:GameInfo){
        val context = host.context
        // Each feature needs the fragment's context, so a detached fragment with a null context
        // gets neither.
        if (it.shakeEnabled && context != null) {
            host.shakeHandler = ShakeHandler(context)
            host.shakeHandler?.register()
        }
        // The watcher is registered on both event dispatchers and as a primary-clip listener, and
        // then its retry runnable runs once right away.
        if (it.clipboardEnabled && context != null) {
            host.clipboardWatcher = ClipboardSyncHandler(context)
            val watcher = host.clipboardWatcher!!
            (EventDispatchers.local as EventDispatcher).register(watcher)
            (EventDispatchers.global as EventDispatcher).register(watcher)
            val clipboard = CGApp.getApplication().getSystemService("clipboard") as ClipboardManager
            clipboard.addPrimaryClipChangedListener(watcher.clipListener)
            watcher.retryRunnable.run()
        }
    }
}
