/*
 * Keeps this device's clipboard and the running cloud runtime's clipboard in step in both
 * directions. Local text is sent when the app returns to the foreground or the primary clip
 * changes, and tryReadClipboard decides whether to read now or wait for the runtime. If the
 * runtime is connected and running it reads at once; otherwise it installs a DelayedInvokeRunnable
 * as the runtime's onReady callback. readClipboard sends up to 100 characters of the first clip
 * item, URL-encoded, as message 29. Text pushed by the server is written to the local clipboard
 * and remembered in lastClipText, so that exact text is not sent back.
 */
package com.netease.ncg.hex

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.lifecycle.LifecycleEvent
import java.net.URLEncoder

class ClipboardSyncHandler(private val context: Context) {

    /**
     * Only onInputClipText sets this, to the last text received from the server; readClipboard
     * skips local text equal to it, comparing the full untruncated text.
     */
    private var lastClipText: String? = null
    val clipListener = ClipboardManager.OnPrimaryClipChangedListener { tryReadClipboard(this) }
    /**
     * The same instance is removed before each delayed post in on(), so only one delayed read is
     * ever pending.
     */
    val retryRunnable = Runnable {
        tryReadClipboard(this)
    }

    /**
     * Server-pushed clipboard text; a null text is ignored by onInputClipText.
     */
    class InputClipTextEvent(val text: String?)

    fun readClipboard(isReconnect: Boolean) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        /**
         * A null clip or one with zero items sends nothing but still runs the isReconnect cleanup
         * below.
         */
        if (clipData?.itemCount?:0 > 0) {
            val item = clipData!!.getItemAt(0)
            val fullText = item.text?.toString()?: ""
            var clipText = fullText
            // A 250-character text sends only its first 100 characters, while the echo check below
            // still uses all 250.
            if (clipText.length > 100) {
                clipText = clipText.substring(0, 100)
            }
            if (clipText.isNotBlank()) {
                if (fullText != lastClipText) {
                    try {
                        // Form encoding, so for example "a b&c" goes out as "a+b%26c".
                        val encodedText = URLEncoder.encode(clipText, "UTF-8")
                        NcgLogger.info(
                            "ClipboardHandler",
                            "send clip text: $clipText, after encode: $encodedText, isReconnect: $isReconnect"
                        )
                        GamingUtils.requireRuntime(context).sendMessage(
                            29,
                            encodedText
                        )
                    } catch (e: Exception) {
                        NcgLogger.error("ClipboardHandler", "encode exception: $e")
                        // Encoding or send failures are only logged in release builds; debug
                        // builds rethrow them.
                        if (CGApp.getConfig().debug) throw e
                    }
                }
            }
        }
        /**
         * On the reconnect path the runtime's onReady callback is cleared whether or not anything
         * was sent, so it does not stay installed.
         */
        if (isReconnect) {
            (GamingUtils.requireRuntime(context) as? MobileRunningContextImpl)?.onReady = null
        }
    }

    @EventSubscriber("activity_lifecycle")
    fun on(event: LifecycleEvent) {
        // Foreground events within 500 ms collapse into one read, because the earlier pending post
        // is removed first.
        if (event.type == LifecycleEvent.EventType.APP_FOREGROUND) {
            CGApp.getMainHandler().removeCallbacks(retryRunnable)
            CGApp.getMainHandler().postDelayed(retryRunnable, 500)
        }
    }

    @EventSubscriber("on_input_clip_text")
    fun onInputClipText(event: InputClipTextEvent) {
        // Repeating the last received text is ignored, so the local clipboard is not rewritten.
        if (event.text != null && lastClipText != event.text) {
            NcgLogger.info(
                "ClipboardHandler",
                "receive server input clip text, content: ${event.text}"
            )
            try {
                val cap = CGApp.getApplication()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // Writing the clip raises a primary clip change, which can trigger clipListener
                // and a clipboard read.
                cap.setPrimaryClip(
                    ClipData.newPlainText(
                        "",
                        event.text
                    )
                )
            } catch (e: Exception) {
                NcgLogger.printErrorStack("ClipboardHandler", e)
            }
            // Recorded even if setPrimaryClip threw, so a later read of this same text is not sent
            // back to the server.
            lastClipText = event.text
        }
    }

    companion object {
        /**
         * Returns without action if there is no runtime or no state controller.
         */
        fun tryReadClipboard(clipboardSyncHandler: ClipboardSyncHandler) {
            val runtime = GamingUtils.requireRuntime(clipboardSyncHandler.context) ?: return
            val stateController = runtime.getStateController() ?: return
            if (stateController.isConnected && runtime.isRunning()) {
                clipboardSyncHandler.readClipboard(false)
                return
            }
            // Not ready yet: read the clipboard once the runtime reports ready
            (runtime as? MobileRunningContextImpl)?.onReady = DelayedInvokeRunnable(clipboardSyncHandler)
        }
    }
}
