/*
 * Parses the multi-box status reply into a condition and a duration, both starting at 0, then
 * posts a MultiBoxConditionHandler with them to the UI thread.
 */
package com.netease.android.cloudgame.gaming.view.menu

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.NcgLogger
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MultiBoxResponseCallback(
    val clickLambda: MultiBoxAddClickLambda
) : SimpleHttp.RawResponseListener {
    override fun onSuccess(response: String) {
        val condition = Ref.IntRef()
        condition.element = 0
        val duration = Ref.LongRef()
        duration.element = 0
        // If parsing throws, the exception is swallowed, the zero defaults stay, and the handler
        // still runs; condition 0 matches no case, so no UI appears.
        try {
            val obj = JSONObject(response)
            condition.element = obj.optInt("condition", 0)
            duration.element = obj.optLong("duration", 0)
            NcgLogger.info(
                "MobileMenuMultiBoxView",
                "condition is " + condition.element + ", duration is " + duration.element
            )
        } catch (e: Exception) {
        }
        CGApp.runOnUiThreadAction(MultiBoxConditionHandler(this, condition, duration))
    }
}
