/*
 * Maps any argument to the string "?", ignoring its value.
 */
package com.netease.gpdd.flerken.db

internal object EventTableRemoveLambda : (Any) -> String {

    override fun invoke(event: Any): String = "?"
}
