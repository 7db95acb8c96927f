/*
 * Shows a paged list of records fetched from the free_time_flows endpoint, with one row per record
 * giving its creation date and a duration broken into days, hours, minutes and seconds. The inner
 * presenter issues the HTTP requests and hands each result list to updateData, which feeds this
 * adapter's contents. The adapter inflates each row with side margins that depend on orientation,
 * then binds its text in bindItemView. The presenter keeps page, loading and hasMore across calls.
 * Because hasMore starts false, loadMore does nothing until a refresh has succeeded.
 */
package com.netease.android.cloudgame.mini.userinfo

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.mini.userinfo.data.DetailedFreeTime
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.presenter.RefreshLoadListDataPresenter
import com.netease.android.cloudgame.tools.R as toolsR
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.BaseItemAdapter
import com.netease.ncg.hex.MiniDetailedFreeTimeItemBinding
import com.netease.ncg.hex.TimeFormat
import com.netease.android.cloudgame.utils.dpToPx as dpToPxSystemInt
import com.netease.ncg.hex.RuntimeEnv.formatApiUrl
import com.netease.ncg.hex.GamingUtils.showErrorToast
import java.util.Date

/**
 * pageSize is sent as per_page by both presenter requests, so it sets how many rows each page
 * adds.
 */
internal class UserInfoTimeAdapter(
    val pageSize: Int,
    context: Context,
) : BaseItemAdapter<DetailedFreeTime.Item>(context) {

    inner class UserInfoTimePresenter(
        private val loaderLayout: LoaderLayout,
        private val flowType: String,
        adapter: UserInfoTimeAdapter
    ) : RefreshLoadListDataPresenter<DetailedFreeTime.Item>(adapter) {
        /**
         * page is the index of the last page merged in; refresh sets it to 0 and each successful
         * loadMore adds one.
         */
        private var page = 0
        /**
         * Set before a request is sent and cleared in both callbacks, so a second refresh or
         * loadMore is ignored while one is in flight.
         */
        private var loading = false
        private var hasMore = false
        override fun isSameItem(oldData: DetailedFreeTime.Item?, newData: DetailedFreeTime.Item?): Boolean {
            // A null id on the old item always yields false, so records without an id are never
            // matched to each other.
            return oldData?.freeTimeFlowId != null && oldData.freeTimeFlowId == newData?.freeTimeFlowId
        }

        /**
         * Content is judged only by id, so two items with the same id count as identical even if
         * their other fields differ.
         */
        override fun isSameContent(oldData: DetailedFreeTime.Item?, newData: DetailedFreeTime.Item?): Boolean {
            return isSameItem(oldData, newData)
        }

        fun loadMore() {
            if (!hasMore || loading) {
                return
            }
            loading = true
            // Asks for page + 1, so after refresh loads page 0 the following loads ask for pages
            // 1, 2 and so on.
            val request = object : SimpleHttp.GetRequest<DetailedFreeTime>(
                formatApiUrl(
                    "/api/v2/free_time_flows?flow_type=%s&per_page=%d&page=%d",
                    flowType,
                    pageSize,
                    page + 1
                )
            ) {
            }

            request.successCallback = SimpleHttp.ResultCallback<DetailedFreeTime> {
                if(!it.items.isNullOrEmpty()){
                    // Copies the presenter's current list, so updateData receives a new list with
                    // the new items appended rather than a mutated original.
                    val currentList = ArrayList(currentList)
                    currentList.addAll(it.items ?: listOf())
                    updateData(currentList)
                }
                // The page counter advances even when the response has no items.
                page++
                loading = false
                // Example with total 25 and pageSize 10: the count goes 10, 20, 25, so hasMore
                // stays true twice and then turns false.
                hasMore = it.total > adapter.getContentCount()
            }

            // On failure page and hasMore stay unchanged, so the next loadMore asks for the same
            // page again.
            request.failureCallback = SimpleHttp.FailureCallback { _, msg ->
                loading = false
                showErrorToast(msg)
            }
            SimpleHttp.instance.executeOnPool(request)
        }

        /**
         * Requests the first page and afterwards resets page to 0, so later loadMore
         * calls continue from page 1.
         */
        fun refresh() {
            if (loading) {
                return
            }
            loading = true
            loaderLayout.showLoading()
            val request = object : SimpleHttp.GetRequest<DetailedFreeTime>(
                formatApiUrl(
                    "/api/v2/free_time_flows?flow_type=%s&per_page=%d&page=%d",
                    flowType,
                    pageSize,
                    0
                )
            ) {
            }

            // A non-empty result replaces the whole list instead of appending to it, and the
            // loader then switches to its content view.
            request.successCallback = SimpleHttp.ResultCallback<DetailedFreeTime> {
                if (it.items.isNullOrEmpty()) {
                    loaderLayout.showEmpty()
                } else {
                    val currentList = ArrayList<DetailedFreeTime.Item>()
                    currentList.addAll(it.items ?: listOf())
                    updateData(currentList)
                    loaderLayout.showContent()
                }
                // page is set back to 0 here, after the response arrives, so a load that fails
                // leaves the earlier counter as it was.
                page = 0
                loading = false
                hasMore = it.total > adapter.getContentCount()
            }

            request.failureCallback = SimpleHttp.FailureCallback { _, msg ->
                loading = false
                showErrorToast(msg)
                // The error view is shown only on refresh; a failed loadMore shows just the toast.
                loaderLayout.showError()
            }
            SimpleHttp.instance.executeOnPool(request)
        }
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.mini_detailed_free_time_item
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so the position passed to getLayoutId has no effect.
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(0), parent, false)
        (view as? ViewGroup)?.run {
            // The cast works because inflating with the RecyclerView as parent produces
            // RecyclerView.LayoutParams, which extend MarginLayoutParams.
            val param = layoutParams as ViewGroup.MarginLayoutParams
            // 24 dp in portrait and 57 dp otherwise, converted to pixels and applied to both the
            // left and right margins.
            val margin = if (parent.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                24
            } else {
                57
            }
            val pixel = margin.dpToPxSystemInt()
            param.leftMargin = pixel
            param.rightMargin = pixel
            view.layoutParams = param
        }
        return TimeItemViewHolder(view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, position: Int, extraAny: List<Any>?) {
        val binding = (holder as TimeItemViewHolder).binding
        val item: DetailedFreeTime.Item = contentList[position]
        // createTime is in seconds and is multiplied by 1000 for Date; a null value formats as the
        // epoch.
        val dateTime = TimeFormat.dateFormat.format(Date((item.createTime ?: 0L) * 1000L)).toString()

        val free_time = item.updateFreeTime ?: 0L
        // updateFreeTime is in seconds; the branches below compare the millisecond value against
        // TimeFormat's unit thresholds.
        val free_time_millis = 1000 * free_time

        // formats the duration as days, hours, minutes and seconds
        val sb = StringBuilder()
        // Values under one second show "0". A value at or above MAX_DURATION_MILLIS matches no
        // branch, so no text is appended.
        if (free_time_millis < 1000L) {
            sb.append("0")
        } else if (free_time_millis < TimeFormat.MINUTE_MILLIS) {
            sb.append(getAppFormattedString(toolsR.string.time_count_second, free_time_millis / 1000L))
        } else if (free_time_millis < TimeFormat.HOUR_MILLIS) {
            val minutes = free_time_millis / TimeFormat.MINUTE_MILLIS
            val seconds = free_time_millis % TimeFormat.MINUTE_MILLIS / 1000L
            sb.append(getAppFormattedString(toolsR.string.time_count_minute, minutes))
            if (seconds > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_second, seconds))
            }
        } else if (free_time_millis < TimeFormat.DAY_MILLIS) {
            // Example: 3725 s is 3,725,000 ms, which falls between HOUR_MILLIS and DAY_MILLIS, so
            // the row shows 1 hour, 2 minutes and 5 seconds. Units that come out as zero after the
            // leading one are skipped.
            val hours = free_time_millis / TimeFormat.HOUR_MILLIS
            val minutes = free_time_millis % TimeFormat.HOUR_MILLIS / TimeFormat.MINUTE_MILLIS
            val seconds = free_time_millis % TimeFormat.MINUTE_MILLIS / 1000L
            sb.append(getAppFormattedString(toolsR.string.time_count_hour, hours))
            if (minutes > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_minute, minutes))
            }
            if (seconds > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_second, seconds))
            }
        } else if (free_time_millis < TimeFormat.MAX_DURATION_MILLIS) {
            val days = free_time_millis / TimeFormat.DAY_MILLIS
            val hours = free_time_millis % TimeFormat.DAY_MILLIS / TimeFormat.HOUR_MILLIS
            val minutes = free_time_millis % TimeFormat.HOUR_MILLIS / TimeFormat.MINUTE_MILLIS
            val seconds = free_time_millis % TimeFormat.MINUTE_MILLIS / 1000L
            sb.append(getAppFormattedString(toolsR.string.time_count_day, days))
            if (hours > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_hour, hours))
            }
            if (minutes > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_minute, minutes))
            }
            if (seconds > 0L) {
                sb.append(getAppFormattedString(toolsR.string.time_count_second, seconds))
            }
        }
        val duration = sb.toString()

        // Only the flow type "consume" gets the fixed consume title and labels. Any other type,
        // including null, uses the configured freeTimeName and the labels for time obtained.
        if (item.flowType == "consume") {
            binding.miniUserInfoTimeTitle.text = getAppString(R.string.mini_user_info_time_play_consume)
            binding.miniUserInfoTimeStartTime.text = getAppFormattedString(R.string.mini_user_info_time_start_time, dateTime)
            binding.miniUserInfoTimeUpdateTime.text = getAppFormattedString(R.string.mini_user_info_time_consume_time, duration)
        } else {
            binding.miniUserInfoTimeTitle.text = MiniConfig.instance.freeTimeName
            binding.miniUserInfoTimeStartTime.text = getAppFormattedString(R.string.mini_user_info_time_obtained_time, dateTime)
            binding.miniUserInfoTimeUpdateTime.text = getAppFormattedString(R.string.mini_user_info_time_obtain_time, duration)
        }
    }

    inner class TimeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused each time bindItemView binds the
         * holder to a new position.
         */
        val binding = MiniDetailedFreeTimeItemBinding.bind(itemView)
    }
}
