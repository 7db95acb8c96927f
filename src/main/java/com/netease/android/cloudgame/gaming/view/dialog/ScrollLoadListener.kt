/*
 * Handles paging and edge masks for the announcement list. When scrolling stops at the end, it
 * requests the next page of 20 using the presenter's currentPage, hasMore and isLoading. On every
 * scroll it shows or hides the dialog's top and bottom list masks. It shares the isLoading flag
 * with the dialog's first-page request.
 */
package com.netease.android.cloudgame.gaming.view.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.ncg.hex.AnnouncementErrorCallback
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.MoreAnnouncementsCallback
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.ServiceLocator
import java.net.URLEncoder

class ScrollLoadListener(private val presenter: AnnouncementPresenter, private val dialog: AnnouncementDialog) :
    RecyclerView.OnScrollListener() {

    /**
     * Paging only starts once the list is idle and cannot move further toward its end. For
     * example, with currentPage 0, hasMore true and isLoading false, it requests page 1. Setting
     * isLoading first blocks repeats, and nothing here clears it again.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            if (!dialog.canScrollRecyclerView(recyclerView, 1)) {
                if (presenter.hasMore && !presenter.isLoading) {
                    presenter.isLoading = true
                    val gameId = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID)
                    val encodedGameId = try {
                        URLEncoder.encode(gameId, "UTF-8")
                    } catch (e: Exception) {
                        NcgLogger.logException(e)
                        gameId
                    }
                    SimpleHttp.getApi().getAnnouncements(
                        MicroAnnouncements::class.java,
                        encodedGameId,
                        presenter.currentPage + 1,
                        20,
                        MoreAnnouncementsCallback(presenter),
                        AnnouncementErrorCallback(
                            presenter
                        )
                    )
                }
            }
        }
    }

    /**
     * Each mask stays visible while more items lie beyond that edge and hides once the list
     * reaches it.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        //尚有更多项
        if(dialog.canScrollRecyclerView(recyclerView, -1)){
            dialog.itemTopMask?.visibility = View.VISIBLE
        }else{
            dialog.itemTopMask?.visibility = View.GONE
        }

        if(dialog.canScrollRecyclerView(recyclerView, 1)){
            dialog.itemBottomMask?.visibility = View.VISIBLE
        }else{
            dialog.itemBottomMask?.visibility = View.GONE
        }

    }
}
