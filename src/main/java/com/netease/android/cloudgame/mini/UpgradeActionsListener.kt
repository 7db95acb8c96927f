/*
 * Handles the upgrade dialog's check and finish events for the user info view. After the check,
 * the action bar is shown, and the go-login text is shown too for logged-out users. On finish,
 * which proceeds only while showDefault is set, it requests micro configs for the current game id,
 * channel and APK md5. However that request ends, it then runs a login check if the view is still
 * attached.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import androidx.core.view.ViewCompat
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.utils.MiniUtils
import com.netease.ncg.hex.AccountPrefUtil
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GiftLoginResponse
import com.netease.ncg.hex.InvokeCallback
import com.netease.ncg.hex.MiniGameStartHandler
import com.netease.ncg.hex.MiniLoginHelper
import com.netease.ncg.hex.PermissionManager
import com.netease.ncg.hex.UpgradeDialogController

class UpgradeActionsListener(private val view: UserInfoView) : UpgradeDialogController.UpgradeDialogActions {
    override fun onChecked() {
        view.binding?.actionBar?.visibility = View.VISIBLE
        if (!AccountPrefUtil.getInstance().isLoggedIn()) {
            view.setGoLoginTextVisible(true)
        }
    }

    override fun onFinish() {
        if (!view.showDefault) {
            return
        }
        // Clearing the flag first makes repeated onFinish calls return early, so the request is
        // sent once until showDefault is set again.
        view.showDefault = false
        val context = view.context
        // Runs after the gift login request, on success and on failure
        val finishCheck: () -> Unit = {
            if (ViewCompat.isAttachedToWindow(view)) {
                MiniLoginHelper.checkLogin(view.context, view.dialogCallback)
            }
        }
        SimpleHttp.getApi().getMicroConfigs(GiftLoginResponse::class.java, PermissionManager.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID),
                PermissionManager.getService(GameServiceApi2::class.java).getConfig(ConfigKey.APP_CHANNEL), MiniUtils.getGameApkMd5(),
                MiniGameStartHandler<GiftLoginResponse>(context, finishCheck), InvokeCallback(finishCheck))
    }
}
