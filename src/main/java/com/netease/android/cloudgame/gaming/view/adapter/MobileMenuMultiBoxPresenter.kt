/*
 * Loads the multi-box accounts for a game and shows them in a list with loading, empty and error
 * states. refresh() collects userId-to-multiBoxKey pairs from the locally stored users and posts
 * them. It then parses the JSON reply into MultiBoxUserInfo entries and, on the UI thread, reports
 * the count, builds DataWrapper rows, sorts them by stored elapsedRealtime and hands them to
 * updateData. The requesting flag blocks overlapping refresh calls until the success or failure
 * path finishes. isSameItem and isSameContent compare rows by wrapper type and payload.
 */
package com.netease.android.cloudgame.gaming.view.adapter

import android.view.View

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.db.AccountKey
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.data.MultiBoxUserInfo
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.presenter.RefreshLoadListDataPresenter
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.AccountService
import com.netease.ncg.hex.AppHolder
import com.netease.ncg.hex.DataWrapper
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.MultiBoxAccountAdapter
import com.netease.ncg.hex.MultiBoxUserStore
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.ServiceLocator

import java.util.Collections
import java.util.Comparator

import org.json.JSONObject

/**
 * fromMine picks the report event name and decides whether the current-account header rows are
 * added. listContainer is hidden when accounts come back and shown when the result is empty.
 */
internal class MobileMenuMultiBoxPresenter(
    adapter: MultiBoxAccountAdapter,
    private val loaderLayout: LoaderLayout,
    private val listContainer: View?,
    private val fromMine: Boolean
) : RefreshLoadListDataPresenter<Any>(adapter) {

    /**
     * Set before the request is enqueued and cleared only at the end of the UI-thread success
     * block or in the failure callback.
     */
    private var requesting = false

    /**
     * Holds the number of accounts from the last reply, counting only server accounts and neither
     * header rows nor the current account.
     */
    var multiBoxCount = 0

    /**
     * This list is fetched once, when the presenter is built. Both the request keys and the sort
     * timestamps come from it.
     */
    private val multiBoxUsers = MultiBoxUserStore.getMultiBoxUsers(adapter.context)

    // Item type 2 holds a title string, type 1 holds a MultiBoxUserInfo
    override fun isSameItem(oldItem: Any?, newItem: Any?): Boolean {
        val oldWrapper = oldItem as DataWrapper?
        val newWrapper = newItem as DataWrapper?
        if (oldWrapper?.type == newWrapper?.type) {
            if (oldWrapper != null && oldWrapper.type == 2 && oldWrapper.data is String && oldWrapper.data as? String == newWrapper?.data as? String) {
                return true
            }
            // Account rows match only when userId and mPayUserName are both non-null and equal. An
            // old row with a null name therefore never matches, even against an identical new row.
            if (oldWrapper != null && oldWrapper.type == 1 && (oldWrapper.data as? MultiBoxUserInfo)?.userId != null && (oldWrapper.data as? MultiBoxUserInfo)?.userId == (newWrapper?.data as? MultiBoxUserInfo)?.userId && (oldWrapper.data as? MultiBoxUserInfo)?.mPayUserName != null && (oldWrapper.data as? MultiBoxUserInfo)?.mPayUserName == (newWrapper?.data as? MultiBoxUserInfo)?.mPayUserName) {
                return true
            }
        }
        return false
    }

    /**
     * This check is looser than isSameItem: it compares only userId for account rows, so a renamed
     * account with the same id counts as unchanged content. Two null wrappers have equal types but
     * still return false.
     */
    override fun isSameContent(oldItem: Any?, newItem: Any?): Boolean {
        val oldWrapper = oldItem as DataWrapper?
        val newWrapper = newItem as DataWrapper?
        if (oldWrapper?.type == newWrapper?.type) {
            if (oldWrapper != null && oldWrapper.type == 2 && oldWrapper.data is String && oldWrapper.data as? String == newWrapper?.data as? String) {
                return true
            }
            if (oldWrapper != null && oldWrapper.type == 1 && (oldWrapper.data as? MultiBoxUserInfo)?.userId != null && (oldWrapper.data as? MultiBoxUserInfo)?.userId == (newWrapper?.data as? MultiBoxUserInfo)?.userId) {
                return true
            }
        }
        return false
    }

    fun refresh() {
        if (requesting) {
            return
        }
        requesting = true
        // Insertion order follows the store. A later user with the same userId overwrites the key
        // of an earlier one.
        val multiBoxKeys = LinkedHashMap<String, String>()
        multiBoxUsers.forEach {
            val uid = it.userId
            // Null, empty and whitespace-only ids are all skipped, and the same goes for keys
            // below.
            if (!uid.isNullOrEmpty() && uid.isNotBlank()) {
                val key = it.multiBoxKey
                if (!key.isNullOrEmpty() && key.isNotBlank()) {
                    multiBoxKeys[uid] = key
                }
            }
        }
        // The current id is read before sending, so the filter in the reply compares against the
        // account that was active when the request started.
        val mPayUserId = ServiceLocator.getService(AccountService::class.java).currentUserId
        loaderLayout.showLoading()
        val req = object : SimpleHttp.Request<Any>(RuntimeEnv.formatApiUrl("/api/v2/game-multiboxing-info")) {}.apply {
            params.put("game_code", "dwrg_mini_mpay")
            params.put("user_keys", multiBoxKeys)
            successListener = object : SimpleHttp.RawResponseListener {
                override fun onSuccess(response: String) {
                    val multiBoxUserInfos = ArrayList<MultiBoxUserInfo>()
                    try {
                        val jsonObject = JSONObject(response)
                        val iterator = jsonObject.keys()
                        while (iterator.hasNext()) {
                            // optJSONObject yields null for values that are not objects. uId is
                            // then null and the entry is skipped.
                            val item = jsonObject.optJSONObject(iterator.next())
                            // Missing fields default to an empty string, which the blank checks
                            // below reject.
                            val uId = item?.optString("_id", "")
                            val pUserName = item?.optString("m_pay_username", "")
                            if (uId.isNullOrEmpty() || uId.isBlank()) {
                                continue
                            }
                            if (pUserName.isNullOrEmpty() || pUserName.isBlank()) {
                                continue
                            }
                            // The account currently playing is not listed as a multi-box account
                            if (uId == mPayUserId) {
                                continue
                            }
                            val userInfo = MultiBoxUserInfo().apply {
                                userId = uId
                                mPayUserName = pUserName
                            }
                            multiBoxUserInfos.add(userInfo)
                        }
                    } catch (e: Exception) {
                        // If parsing fails partway, entries added before the error are kept and
                        // still shown.
                        NcgLogger.printErrorStackFormat("MobileMenuMultiBox", e, "json parse error")
                    }
                    // All view, adapter and flag updates run on the UI thread.
                    CGApp.runOnUiThreadAction {
                        multiBoxCount = multiBoxUserInfos.size
                        (AppHolder.getReporter() as ReporterImpl).reportUserV2(
                            ReportLevel.NORMAL,
                            if (fromMine) "mine_multiboxing_entrance" else "ball_multiboxing_entrance",
                            mapOf(
                                "game_id" to ServiceLocator.getService(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID),
                                "quantity" to multiBoxUserInfos.size
                            )
                        )

                        if (!multiBoxUserInfos.isNullOrEmpty()) {
                            if (listContainer != null) {
                                listContainer.gone()
                            }
                            val adapterDatas = ArrayList<DataWrapper>()
                            // Outside the mine entry, the rows start with a title, the current
                            // account and a second title. With 2 server accounts that gives 5
                            // rows, against 2 rows from mine.
                            if (!fromMine) {
                                adapterDatas.add(
                                    DataWrapper(
                                        2, getAppString(R.string.general_view_menu_current_play_account)
                                    )
                                )
                                val currentPlayAccount = MultiBoxUserInfo()
                                currentPlayAccount.userId = ServiceLocator.getService(AccountService::class.java).currentUserId
                                // The display name for the current account comes from the account
                                // service entry stored under AccountKey.ACCOUNT_NAME.
                                currentPlayAccount.mPayUserName = ServiceLocator.getService(AccountService::class.java).getAccessToken(
                                    AccountKey.ACCOUNT_NAME)
                                adapterDatas.add(DataWrapper(1, currentPlayAccount))

                                adapterDatas.add(
                                    DataWrapper(
                                        2, getAppString(R.string.general_view_menu_current_multi_box_account)
                                    )
                                )
                            }
                            // The sort is ascending by stored elapsedRealtime, and accounts
                            // missing from the store get 0 and go first. For example, timestamps
                            // 500, missing and 200 sort to missing, 200, 500.
                            if (multiBoxUserInfos.size > 1) {
                                Collections.sort(multiBoxUserInfos, object : Comparator<MultiBoxUserInfo> {
                                    override fun compare(o1: MultiBoxUserInfo?, o2: MultiBoxUserInfo?): Int {
                                        val atRunningEnvironmentTimestamp1 =
                                            multiBoxUsers.find { it.userId == o1?.userId }?.elapsedRealtime
                                                ?: 0L
                                        val atRunningEnvironmentTimestamp2 =
                                            multiBoxUsers.find { it.userId == o2?.userId }?.elapsedRealtime
                                                ?: 0L
                                        return atRunningEnvironmentTimestamp1.compareTo(atRunningEnvironmentTimestamp2)
                                    }
                                })
                            }
                            multiBoxUserInfos.forEach {
                                // Only server accounts are flagged as multi-boxing; the
                                // current-account row built above keeps the default value.
                                it.multiBoxing = true
                                adapterDatas.add(DataWrapper(1, it))
                            }
                            updateData(adapterDatas)
                            loaderLayout.showContent()
                        } else {
                            if (listContainer != null) {
                                listContainer.visible()
                            }
                            loaderLayout.showEmpty()
                        }
                        // The flag is cleared only after the rows are replaced, so a refresh
                        // called meanwhile is ignored.
                        requesting = false
                    }
                }
            }
            failureCallback = object : SimpleHttp.FailureCallback {
                override fun onFailure(code: Int, msg: String) {
                    // On failure the adapter data is not touched; only the error view and a toast
                    // are shown.
                    requesting = false
                    GamingUtils.showErrorToast(msg)
                    loaderLayout.showError()
                }
            }
        }
        // The request runs asynchronously, so refresh returns at once while requesting stays true
        // until a callback runs.
        SimpleHttp.enqueue(req)
    }
}
