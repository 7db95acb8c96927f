/*
 * Creates Android Handlers, optionally asynchronous, so that their messages are not held back by
 * synchronization barriers on the looper.
 */
package com.netease.ncg.hex

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

object HandlerFactory {

    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // API 28 and later reach Handler.createAsync by reflection. Older versions use the
            // hidden constructor taking (Looper, Callback, boolean) with async set to true, or a
            // plain handler if that constructor is absent; other reflection errors propagate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                // fall back to a plain handler when the async constructor is missing
                return Handler(looper)
            }

            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }

    /**
     * Builds an async main-looper handler when the object loads; any Throwable yields null instead
     * of failing the load.
     */
    init {
        val main: HandlerHolder? = try {
            NamedHandler(createHandler(Looper.getMainLooper(), true), "Main", false)
        } catch (ignored: Throwable) {
            null
        }
    }
}
