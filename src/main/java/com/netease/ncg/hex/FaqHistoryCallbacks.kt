package com.netease.ncg.hex

import android.view.View
import androidx.fragment.app.FragmentManager
import com.netease.android.cloudgame.gaming.data.FeedbacksResponse
import com.netease.android.cloudgame.gaming.faq.FaqHistoryFragment
import com.netease.android.cloudgame.network.SimpleHttp

/**
 * GET of the first page of the user's feedback history.
 */
class FeedbacksFirstPageRequest(url: String) : SimpleHttp.GetRequest<FeedbacksResponse>(url)

/**
 * A later page of the feedback history: its items are appended to the list, the page advances
 * and hasMore is compared against the server total.
 */
class FeedbackSuccessCallback(private val presenter: FaqHistoryFragment.FaqHistoryPresenter) :
    SimpleHttp.ResultCallback<FeedbacksResponse> {
    override fun onResult(result: FeedbacksResponse) {
        val newItems = result.items
        if (!newItems.isNullOrEmpty()) {
            presenter.updateData(ArrayList(presenter.currentList).apply { addAll(newItems) })
        }
        presenter.page++
        presenter.loading = false
        presenter.hasMore = result.total > presenter.adapter.getContentCount()
    }
}

/**
 * A tap on a feedback row. A reply not seen before is marked read (its red dot goes away and
 * "onFaqReplyRead" is posted so the form can lower its unread count); then the FAQ screen that
 * hosts the history opens the feedback detail.
 */
class ItemClickListener(
    private val binding: GamingFaqItemBinding,
    private val adapter: FaqHistoryFragment.FaqHistoryAdapter,
    private val item: FeedbacksResponse.Item
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.replyStatus == "replied") {
            item.replyStatus = "read"
            binding.gamingFaqItemRed.visibility = View.GONE
            val index = adapter.contentList.indexOf(item)
            if (index >= 0) {
                adapter.notifyContentItemChanged(index)
            }
            (ThreadPolicies.GLOBAL_POLICY as EventBus).post(NoOpHolder())
        }
        val history = try {
            FragmentManager.findFragment<FaqHistoryFragment>(v)
        } catch (e: IllegalStateException) {
            Logger2.printErrorStack("FaqHistoryFragment", e)
            return
        }
        (history.parentFragment as? FaqFragment)?.let { FaqFragment.showFeedbackDetail(it, item) }
    }
}
