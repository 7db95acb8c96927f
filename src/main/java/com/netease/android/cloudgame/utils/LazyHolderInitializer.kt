/*
 * Supplies a value by running the holder's initializer again on every invoke call.
 */
package com.netease.android.cloudgame.utils

import com.netease.ncg.hex.LazyHolder
import com.netease.ncg.hex.ValueProvider

internal class LazyHolderInitializer(private val holder: LazyHolder<*>): ValueProvider<Any?> {
    override fun invoke(): Any? {
        return holder.initializer.invoke()
    }
}
