/*
 * Runs when the add-multibox entry is clicked: it reports a multiboxing_add_id_show event with the
 * game id, then fetches the multi-box status from the game-multiboxing endpoint on SimpleHttp's
 * pool. The reply goes to MultiBoxResponseCallback, which keeps this lambda so later steps can
 * reach menuView; failures go to HttpErrorLogger.
 */
package com.netease.android.cloudgame.gaming.view.menu

import android.content.Context
import android.view.View
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.HttpErrorLogger
import com.netease.ncg.hex.MultiBoxMenuView
import com.netease.ncg.hex.ServiceLocator

class MultiBoxAddClickLambda(
    val menuView: MultiBoxMenuView,
    val context: Context
) : (View) -> Unit {
    override fun invoke(view: View) {
        (AppHolder.getReporter() as ReporterImpl).reportUserV2(
            ReportLevel.NORMAL,
            "multiboxing_add_id_show",
            mapOf("game_id" to ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID))
        )
        MultiBoxStatusRequest(ApiConfig.formatApiUrl("/api/v2/game-multiboxing")).apply {
            // Both listeners are set before executeOnPool, so the request is never sent without
            // them.
            successListener = MultiBoxResponseCallback(this@MultiBoxAddClickLambda)
            failureCallback = HttpErrorLogger.INSTANCE
            SimpleHttp.instance.executeOnPool(this)
        }
    }
}
