/*
 * Shows the user's feedback history as a paged list inside a fragment and adjusts its header and
 * side padding to the screen orientation. onCreateView builds the header and LoaderLayout states,
 * and onViewCreated wires the RecyclerView, FaqHistoryAdapter and FaqHistoryPresenter before
 * loading page 0. FaqHistoryPresenter owns the paging state (page, loading, hasMore), which the
 * scroll listener reads and sets to request further pages of 20 items. Orientation is applied once
 * after the first layout pass and again on each configuration change, skipping repeats.
 */
package com.netease.android.cloudgame.gaming.faq

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.data.FeedbacksResponse
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.presenter.RefreshLoadListDataPresenter
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.formatTimeMillis
import com.netease.ncg.hex.BaseItemAdapter
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.FaqFragment
import com.netease.ncg.hex.FaqHistoryCallback
import com.netease.ncg.hex.FeedbackSuccessCallback
import com.netease.ncg.hex.FeedbacksFirstPageRequest
import com.netease.ncg.hex.FeedbacksRequest
import com.netease.ncg.hex.GamingFaqHistoryBinding
import com.netease.ncg.hex.GamingFaqItemBinding
import com.netease.ncg.hex.GridSpacingItemDecoration
import com.netease.ncg.hex.ItemClickListener
import com.netease.ncg.hex.RuntimeEnv
import com.netease.android.cloudgame.utils.dpToPx as px
import com.netease.ncg.hex.GamingUtils.showErrorToast

class FaqHistoryFragment : Fragment() {
    private lateinit var binding: GamingFaqHistoryBinding
    private lateinit var presenter: FaqHistoryPresenter
    private lateinit var adapter: FaqHistoryAdapter
    @JvmField var faqClickListener: FaqFragment.FaqClickListener? = null
    /**
     * Invoked with the back button when it is tapped; if null, the tap does nothing.
     */
    @JvmField var backClickListener: View.OnClickListener? = null

    /**
     * Starts as UNDEFINED so the first real orientation passes the equality check in
     * applyOrientation.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            GamingFaqHistoryBinding.inflate(layoutInflater, container, false).apply {
                gamingMobileFaqBack.expandTouchArea(16.px())
                gamingMobileFaqBack.setOnClickListener {
                    // binding is only read here when the button is tapped, after the assignment on
                    // the enclosing line has finished.
                    backClickListener?.onClick(binding.gamingMobileFaqBack)
                }
                loaderLayout.apply {
                    retryListener = object : LoaderLayout.OnRetryListener {
                        override fun onRetry() {
                            // presenter is lateinit and is only assigned in onViewCreated, so the
                            // retry path depends on that having run.
                            presenter.loadFirstPage()
                        }
                    }
                    loadingView = LoaderLayout.LoadingView(context)
                    emptyView = LoaderLayout.EmptyView(context).apply {
                        setDescText("暂无反馈记录")
                        setRetryVisibility(View.GONE)
                    }
                    errorView = LoaderLayout.ErrorView(context)
                }
            }
        // A clickable root consumes taps on its empty areas instead of letting them reach views
        // beneath the fragment.
        binding.root.isClickable = true

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutOrientationListener(
                binding.root,
                this
            )
        )
        return binding.root
    }

    /**
     * One-shot listener that applies the orientation once the view has been laid out, when binding
     * and the activity are available.
     */
    private class LayoutOrientationListener(
        private val layout: ConstraintLayout,
        private val fragment: FaqHistoryFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first keeps later layout passes from re-applying the orientation;
            // later changes go through onConfigurationChanged.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.applyOrientation(layout.context.resources.configuration.orientation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the context is not an Activity, the list, adapter and presenter are never set up.
        val activity = context as? Activity ?: return
        adapter = FaqHistoryAdapter(activity)
        val decoration = GridSpacingItemDecoration()
        decoration.withSpacing(
            0,
            0,
            dpToPx(12)
        )
        binding.gamingFaqList.addItemDecoration(decoration)
        binding.gamingFaqList.adapter = adapter
        // With no item animator, list updates appear immediately without change animations.
        binding.gamingFaqList.itemAnimator = null
        binding.gamingFaqList.layoutManager = LinearLayoutManager(
            activity
        )

        presenter = FaqHistoryPresenter(adapter)

        // Request the next page once the list has been scrolled to the bottom.
        binding.gamingFaqList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacts only when scrolling stops, so a fling produces a single check rather than
                // one per frame.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // canScrollVertically(1) is false once the list cannot move further down,
                        // meaning the last item is reached.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (presenter.hasMore && !presenter.loading) {
                                // Setting loading before sending keeps a second idle event from
                                // firing a duplicate request while this one is in flight.
                                presenter.loading = true
                                // The next page index is page + 1, so after the first page (page
                                // 0) this asks for page 1 with 20 items.
                                val req = FeedbacksRequest(
                                    presenter,
                                    RuntimeEnv.formatApiUrl(
                                        "/api/v2/feedbacks?page=%d&per_page=%d",
                                        presenter.page + 1,
                                        20
                                    )
                                )
                                req.successCallback = FeedbackSuccessCallback(
                                    presenter,
                                )
                                req.failureCallback = FaqHistoryCallback(
                                    presenter,
                                )
                                SimpleHttp.PostRequest.send(
                                    req
                                )
                            }
                        }
                    }
                }
            }
        })
        // Attaches the presenter to this fragment before the first load starts.
        presenter.onAttach(this)
        presenter.loadFirstPage()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * Picks horizontal padding per orientation: landscape and any unknown value get 57dp, portrait
     * gets 16dp.
     */
    private fun applyOrientation(ori: Int) {
        // Returns early when unchanged, so the layout listener and a configuration change
        // reporting the same orientation do the work only once.
        if (orientation == ori) {
            return
        }
        orientation = ori
        val hp = when (ori) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                57.px()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                16.px()
            }
            else -> {
                57.px()
            }
        }

        val v = binding.noneUseId1
        // requireActivity throws if the fragment is not attached, so this must run only while it
        // is.
        val height = CutOutUtil.getActivityCutOutHeight(requireActivity())
        val layoutParams = v.layoutParams as ViewGroup.LayoutParams
        when (ori) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait with a rotated activity, the cutout height is added as top padding
                // and to the height; for example, a 30px cutout gives a height of 40dp in px plus
                // 30.
                if (CutOutUtil.isActivityRotated(requireActivity())) {
                    v.setPadding(hp, height, hp, 0)
                    layoutParams.height = 40.px() + height
                } else {
                    v.setPadding(hp, 0, hp, 0)
                    layoutParams.height = 40.px()
                }
            }
            else -> {
                v.setPadding(hp, 0, hp, 0)
                layoutParams.height = 32.px()
            }
        }
        // Assigning the params back makes the view pick up the new height.
        v.layoutParams = layoutParams
        binding.loaderLayout.setPadding(hp, 0, hp, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each feedback item into a gaming_faq_item row with its description, reply, time and
     * reply status.
     */
    inner class FaqHistoryAdapter(context: Context) : BaseItemAdapter<FeedbacksResponse.Item>(context) {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.gaming_faq_item,
                parent, false
            )
            // Replaces the inflated params so each row fills the list width and wraps its content
            // height.
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = lp
            return FaqHistoryViewHolder(
                view
            )
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
            holder as FaqHistoryViewHolder
            // The adapter position is mapped through toContentIndex before indexing contentList.
            val item = contentList[toContentIndex(position)]
            val iv=item as FeedbacksResponse.Item
            // Attaches a fresh click listener on every bind so the row always refers to the item
            // it currently shows.
            holder.binding.root.setOnClickListener(ItemClickListener(
                holder.binding,
                this,
                iv
            ))
            holder.binding.gamingFaqItemDesc.text = iv.description
            holder.binding.gamingFaqItemReply.text="云游戏官方客服："+iv.reply
            // Pending feedback shows its creation time; any other status shows the reply time.
            val time=if(iv.replyStatus=="pending"){
                iv.createTime
            } else{
                iv.replyTime
            }
            // Times are in seconds and are multiplied by 1000 for milliseconds, so 1000 becomes
            // 1000000.
            holder.binding.gamingFaqItemTime.text=(time*1000).formatTimeMillis("yyyy-MM-dd HH:mm:ss")
            // The red marker appears only for status exactly "replied"; every other status hides
            // it.
            if(iv.replyStatus=="replied"){
                holder.binding.gamingFaqItemRed.visibility=View.VISIBLE
            }else{
                holder.binding.gamingFaqItemRed.visibility=View.GONE
            }
            // Only "pending" shows the disabled pending label; any other status, including unknown
            // ones, shows the enabled replied label.
            if(iv.replyStatus=="pending"){
                holder.binding.gamingFaqItemStatus.text="待回复"
                holder.binding.gamingFaqItemStatus.isEnabled=false
            }else{
                holder.binding.gamingFaqItemStatus.text="已回复"
                holder.binding.gamingFaqItemStatus.isEnabled=true
            }

        }

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.gaming_faq_item
        }

    }

    private inner class FaqHistoryViewHolder(viewRoot: View) : RecyclerView.ViewHolder(viewRoot) {
        val binding = GamingFaqItemBinding.bind(viewRoot)

    }

    /**
     * Holds the paging state shared with the scroll listener and loads the first page into the
     * adapter.
     */
    inner class FaqHistoryPresenter(
        adapter: FaqHistoryAdapter
    ) : RefreshLoadListDataPresenter<FeedbacksResponse.Item>(adapter) {
        var page = 0
        @JvmField var loading = false
        var hasMore = false
        fun loadFirstPage() {
            // Ignores calls while any request is in flight, including a next-page request started
            // by the scroll listener.
            if (loading) {
                return
            }
            loading = true
            binding.loaderLayout.showLoading()
            val req =
                FeedbacksFirstPageRequest(
                    RuntimeEnv.formatApiUrl(
                        "/api/v2/feedbacks?page=%d&per_page=%d",
                        0,
                        20
                    )
                )
            req.successCallback = object : SimpleHttp.ResultCallback<FeedbacksResponse> {
                override fun onResult(response: FeedbacksResponse) {
                    // A null or empty item list shows the empty view.
                    if (response.items.isNullOrEmpty()) {
                        binding.loaderLayout.showEmpty()
                    } else {

                        // Copies currentList and appends the new items to it, rather than
                        // replacing the list, before handing it to updateData.
                        updateData(ArrayList(currentList).apply { addAll(response.items ?: emptyList()) })
                        binding.loaderLayout.showContent()
                    }

                    page = 0
                    loading = false
                    // More pages are expected while the server total exceeds the rows held, e.g.
                    // total 45 with 20 loaded gives true.
                    hasMore = response.total > adapter.getContentCount()
                }

            }
            // On failure the loading flag is cleared so a retry can run, and the error view offers
            // retry via the LoaderLayout listener.
            req.failureCallback = SimpleHttp.FailureCallback { code, msg ->
                loading = false
                showErrorToast(msg)
                binding.loaderLayout.showError()
            }
            SimpleHttp.PostRequest.send(req)
        }

        /**
         * Both content and identity checks compare only feedbackId, so two items with the same id
         * count as equal even if other fields differ.
         */
        override fun isSameContent(oldItem: FeedbacksResponse.Item?, newItem: FeedbacksResponse.Item?): Boolean {
            return isSameFeedbackId(oldItem, newItem)
        }

        override fun isSameItem(oldItem: FeedbacksResponse.Item?, newItem: FeedbacksResponse.Item?): Boolean {
            return isSameFeedbackId(oldItem, newItem)
        }

        private fun isSameFeedbackId(
            oldItem: FeedbacksResponse.Item?,
            newItem: FeedbacksResponse.Item?
        ): Boolean {
            // An item with no feedbackId never matches anything, even another item without an id.
            if (oldItem?.feedbackId == null) {
                return false
            }
            return oldItem.feedbackId == newItem?.feedbackId
        }
    }
}
