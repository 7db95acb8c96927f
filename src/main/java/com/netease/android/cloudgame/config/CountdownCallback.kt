package com.netease.android.cloudgame.config

import kotlin.jvm.internal.Ref

/**
 * Counts one finished request down on each run; the run that brings counter to 0 runs callback
 * (null: nothing). Runs come on the UI thread, so the counter needs no lock.
 */
class CountdownCallback(private val counter: Ref.IntRef, private val callback: Runnable?) : Runnable {
    override fun run() {
        counter.element--
        if (counter.element == 0) {
            callback?.run()
        }
    }
}
