/*
 * Parses a raw announcements response and updates the user info view from it. The read state of
 * each announcement is looked up in shared preferences under a key built from the current account
 * uid and the announcement id; it is only read here, never written. Two passes over the items
 * decide whether any item is unread and whether any unread item asks for an automatic popup. The
 * view updates then run on the UI thread. Errors thrown while parsing or scanning are caught and
 * logged, and the view is left unchanged.
 */
package com.netease.android.cloudgame.mini

import android.view.View
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements
import com.netease.ncg.hex.AccountPrefUtil
import com.netease.ncg.hex.GsonUtils
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.SharedPrefUtils

class AutoPopupAnnouncementsListener(private val view: UserInfoView) : SimpleHttp.RawResponseListener {
    override fun onSuccess(response: String) {
        try {
            val microAnnouncements = GsonUtils.gson.fromJson(response, MicroAnnouncements::class.java)
            // Any announcement not yet read by the current account shows the red dot
            var hasUnread = false
            microAnnouncements.items?.firstOrNull { item ->
                val uid = AccountPrefUtil.getInstance().getUid()
                // An item with a null id counts as unread, so that item alone makes hasUnread
                // true.
                val hasRead = item.id?.let {
                    SharedPrefUtils.getBoolean("KEY_MINI_ANNO_HAS_READ_" + uid + "_" + it, false)
                } ?: false
                !hasRead
            }?.let {
                hasUnread = true
            }

            var hasAutoPopup = false
            microAnnouncements.items?.firstOrNull { item ->
                val needAutoPopup = item.autoPopup
                // Only items flagged autoPopup are looked up. An unread item without the flag
                // never causes a popup, while a flagged item with a null id always does.
                val hasRead = if (needAutoPopup) {
                    val uid = AccountPrefUtil.getInstance().getUid()
                    item.id?.let {
                        SharedPrefUtils.getBoolean("KEY_MINI_ANNO_HAS_READ_" + uid + "_" + it, false)
                    } ?: false
                } else {
                    false
                }
                needAutoPopup && !hasRead
            }?.let { _ ->
                hasAutoPopup = true
            }

            CGApp.runOnUiThread {
                // The icon follows total from the response, not the items list, so it can show
                // even when items is null.
                view.binding?.icon?.visibility = if (microAnnouncements.total > 0) View.VISIBLE else View.GONE
                // The divider's visibility follows hasUnread, not total.
                view.binding?.divider?.visibility = if (hasUnread) View.VISIBLE else View.GONE

                // The automatic popup is skipped while recoverOnLaunch is set, even if an unread
                // auto-popup item exists.
                if (hasAutoPopup && !view.recoverOnLaunch) {
                    view.showAnnouncement(true)
                }
            }
        } catch (e: Exception) {
            // Failures here only reach the log; no view state is reset.
            Logger2.printErrorStack("UserInfoView", e)
        }
    }
}
