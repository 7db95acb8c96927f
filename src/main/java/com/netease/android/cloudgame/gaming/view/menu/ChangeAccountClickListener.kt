/*
 * Handles the confirm button of the multi-box countdown dialog. It reports a multiboxing_add_id
 * event tagged with the current game id, then asks MultiBoxMenuView to start a multi-box session
 * for the menu view that opened the flow.
 */
package com.netease.android.cloudgame.gaming.view.menu

import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.MultiBoxMenuView
import com.netease.ncg.hex.ServiceLocator

class ChangeAccountClickListener(
    val conditionHandler: MultiBoxConditionHandler,
    text: String,
    str: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (AppHolder.getReporter() as ReporterImpl).reportUserV2(
            ReportLevel.NORMAL,
            "multiboxing_add_id",
            mapOf("game_id" to ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID))
        )

        // The menu view is reached back through handler, response callback and click lambda, so it
        // is the same view whose click began the request.
        val menuView = conditionHandler.responseCallback.clickLambda.menuView
        MultiBoxMenuView.requestStartMultiBox(menuView)
    }
}
