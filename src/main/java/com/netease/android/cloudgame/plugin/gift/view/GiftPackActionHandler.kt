/*
 * Handles the action on a gift pack entry. For a pack already owned (isMyWelfare), it copies
 * myGiftKeyCode to the clipboard and shows a toast, logging any clipboard error. Otherwise it asks
 * GiftApi to acquire the pack by id. On success it reads key_code and opens
 * GameGiftAcquireSuccessDialog; failures go to ToastFailureCallback.
 */
package com.netease.android.cloudgame.plugin.gift.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo
import com.netease.android.cloudgame.plugin.gift.R
import com.netease.android.cloudgame.plugin.gift.dialog.GameGiftAcquireSuccessDialog
import com.netease.android.cloudgame.utils.getViewActivity
import com.netease.ncg.hex.BinaryOperation
import com.netease.ncg.hex.EventBus
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.GiftApi
import com.netease.ncg.hex.InputConstants
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.ThreadPolicies
import com.netease.ncg.hex.WelfareTabView

class GiftPackActionHandler(private val welfareTabView: WelfareTabView) : (Boolean, GiftPackInfo) -> Unit {
    override fun invoke(isMyWelfare: Boolean, giftPackInfo: GiftPackInfo) {
        if (isMyWelfare) {
            try {
                val cmb = CGApp.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("", giftPackInfo.myGiftKeyCode))
            } catch (e: Exception) {
                Logger2.printErrorStack("WelfareTabView", e)
            }
            GamingUtils.showToastRes(R.string.general_view_welfare_copy_success)
        } else {
            ServiceLocator.get(GiftApi::class.java).acquireGiftPack(
                giftPackInfo.giftPackId,
                object : SimpleHttp.ResultCallback<Map<String, Any>> {
                    override fun onResult(data: Map<String, Any>) {
                        // The reply can arrive after the view has left its window; in that case
                        // nothing is shown.
                        if (!welfareTabView.isAttachedToWindow) {
                            return
                        }
                        // Stops unless key_code is a String that is not blank; a missing key or a
                        // numeric value ends here with no dialog.
                        val keyCodeString = data["key_code"] as? String ?: return
                        if (keyCodeString.isBlank()) {
                            return
                        }
                        // The dialog needs the Activity hosting welfareTabView; if none is found,
                        // nothing is shown.
                        val activity = getViewActivity(welfareTabView) ?: return
                        (ThreadPolicies.GLOBAL_POLICY as EventBus).post(InputConstants())
                        // giftPackInfo is changed in place, so the caller's object keeps the new
                        // key code; no copy listener is passed.
                        GameGiftAcquireSuccessDialog(giftPackInfo.apply {
                            myGiftKeyCode = keyCodeString
                        }, activity, null).show()
                    }
                },
                ToastFailureCallback
            )
        }
    }
}
