/*
 * Supplies a new Handler bound to the main looper on each invoke.
 */
package com.netease.gpdd.flerken

import android.os.Handler
import android.os.Looper
import com.netease.ncg.hex.ValueProvider

object UiHandlerFactory : () -> Handler, ValueProvider<Handler> {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
