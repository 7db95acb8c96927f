/*
 * Shows a dialog listing announcements and renders the selected one's HTML body in a scroll view.
 * onCreateView picks a portrait or landscape layout and binds the views. onViewCreated then builds
 * the adapter, a horizontal (portrait) or vertical list, an AnnouncementPresenter and a
 * ScrollLoadListener, and requests page 0 of 20 items for the configured game id unless the
 * presenter is already loading. showAnnouncement stores a per-user read flag for an item, moves
 * the selection highlight and renders the content. On dismiss, dismissCallback learns whether
 * every id in unreadIds now has that flag.
 */
package com.netease.android.cloudgame.gaming.view.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.utils.equalsNotEmpty
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppDimensionPixelSize
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.AccountPrefUtil
import com.netease.ncg.hex.AnnouncementAdapter
import com.netease.ncg.hex.AnnouncementErrorCallback2
import com.netease.ncg.hex.AnnouncementsCallback
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GridSpacingItemDecoration
import com.netease.ncg.hex.HtmlImageGetter
import com.netease.ncg.hex.HtmlTagHandler
import com.netease.ncg.hex.LinkSpan
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.PrefUtil
import com.netease.ncg.hex.ServiceLocator
import java.net.URLEncoder

class AnnouncementDialog : DialogFragment() {

    //横屏 vertically 指Y轴
    //竖屏 vertically 指X轴
    fun canScrollRecyclerView(recyclerView: RecyclerView, vertically: Int): Boolean {
        return if (this@AnnouncementDialog.isPortrait) {
            recyclerView.canScrollHorizontally(vertically)
        } else {
            recyclerView.canScrollVertically(vertically)
        }
    }

    //判断用户是否滑动到ScrollView的底部
    private val contentScrollListener =
        ViewTreeObserver.OnScrollChangedListener {
            val scrollY = contentScroll.scrollY

            contentTopMask?.visibility = if (scrollY > 0) View.VISIBLE else View.GONE
            contentBottomMask?.visibility =
                if ((contentScroll.height + scrollY) < detailContent.height) View.VISIBLE else View.GONE
        }

    /**
     * 标题列表区域
     */
    private lateinit var closeButton: View
    private lateinit var itemList: RecyclerView
    var itemTopMask: View? = null
    var itemBottomMask: View? = null

    private var contentTopMask: View? = null
    private var contentBottomMask: View? = null

    private lateinit var adapter: AnnouncementAdapter

    /**
     * 显示内容区域
     */
    private lateinit var detailTitle: TextView
    private lateinit var detailContent: TextView
    private lateinit var contentScroll: ScrollView

    /**
     * 类变量
     */
    var dismissCallback: DismissCallback? = null

    /**
     * Only onCreateView sets this and only to true, so it must run before canScrollRecyclerView or
     * onViewCreated read it; false means the landscape layout.
     */
    private var isPortrait = false

    /**
     * onDismiss checks every id here against the stored read flags.
     */
    val unreadIds = mutableSetOf<String>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a context the orientation is null, which selects the landscape layout.
        val orientation = context?.resources?.configuration?.orientation
        val layout = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true
            R.layout.mini_announcement_dialog_port
        } else {
            R.layout.mini_announcement_dialog
        }

        val view = inflater.inflate(layout, container, false)

        closeButton = view.findViewById(R.id.anno_close)
        itemList = view.findViewById(R.id.anno_item_list)
        itemTopMask = view.findViewById(R.id.anno_item_top_mask)
        itemBottomMask = view.findViewById(R.id.anno_item_bottom_mask)

        contentTopMask = view.findViewById(R.id.anno_content_top_mask)
        contentBottomMask = view.findViewById(R.id.anno_content_bottom_mask)

        contentScroll = view.findViewById(R.id.anno_content_scroll)
        detailTitle = view.findViewById(R.id.anno_detail_title)
        detailContent = view.findViewById(R.id.anno_detail_content)

        closeButton.setOnClickFastAction { dismiss() }
        return view
    }

    /**
     * Needs adapter, which is assigned in onViewCreated; item clicks call this with scrollToItem
     * false.
     */
    fun showAnnouncement(item: MicroAnnouncements.Announcement, scrollToItem: Boolean) {
        //每次点击一个通知，首先把他的状态置为已读
        val userId = AccountPrefUtil.getInstance().getUid()
        item.id?.let {
            // onDismiss reads the same uid-and-id key; an item with a null id stores nothing and
            // so never counts as read.
            PrefUtil.putBoolean("KEY_MINI_ANNO_HAS_READ_${userId}_${item.id}", true)
        }

        // Either index is -1 when no list item matches, and oldIndex also stays -1 when nothing
        // was selected yet.
        val newIndex = adapter.items.indexOfFirst { c -> c.id.equalsNotEmpty(item.id) }
        var oldIndex = -1
        adapter.selectedItem?.let {
            oldIndex = adapter.items.indexOfFirst { c -> c.id.equalsNotEmpty(it.id) }
        }

        // Only the rows whose highlight changes are rebound. The rebind happens on a later layout
        // pass, after selectedItem below has been updated.
        if (newIndex != oldIndex) {
            if (oldIndex != -1) {
                adapter.notifyItemChanged(oldIndex)
            }
            if (newIndex != -1) {
                adapter.notifyItemChanged(newIndex)
            }
        }

        adapter.selectedItem = item

        if (scrollToItem) {
            itemList.scrollToPosition(newIndex)
        }

        detailTitle.text = item.title ?: ""
        val imageGetter = HtmlImageGetter(detailContent)
        val tagHandler = HtmlTagHandler()
        val header = item.content ?: ""
        val scroll = contentScroll
        val footer = detailContent
        // Flags 0 parse the HTML in legacy mode; images resolve through a getter bound to
        // detailContent.
        footer.text = HtmlCompat.fromHtml(header, 0, imageGetter, tagHandler)
        // Resetting the scroll makes each newly selected announcement open at its top.
        scroll.scrollY = 0
        footer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Removing before adding keeps contentScrollListener registered once on the
                // observer, however often the text changes.
                scroll.viewTreeObserver.removeOnScrollChangedListener(contentScrollListener)
                scroll.viewTreeObserver.addOnScrollChangedListener(contentScrollListener)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        LinkSpan.LinkUtils.applyLinks(LinkSpan.LINK_UTILS, detailContent, true, getAppColor(R.color.link_color),
            object : LinkSpan.LinkClickListener {
                override fun onLinkClicked(view: View?, url: String?) {
                    if (url == null) {
                        return
                    }
                    val isHttpLink = url.startsWith("http://", true)
                            || url.startsWith("https://", true)

                    if (isHttpLink) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        startActivity(intent)
                    }
                }
            }, null, 16)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context ?: return

        // The adapter and list setup below only run when the context is an Activity.
        val activity = context as? Activity ?: return
        val orientation = this.requireContext().resources.configuration.orientation
        adapter = AnnouncementAdapter(activity, orientation)
        adapter.onItemClickListener = object : AnnouncementAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, item: MicroAnnouncements.Announcement) {
                    showAnnouncement(item, false)
                }
            }
        // 设置item之间的间隔
        val itemDecoration =  GridSpacingItemDecoration()
        val dimen = getAppDimensionPixelSize(R.dimen.mini_announcement_item_divider_size)
        itemDecoration.withSpacing(dimen, 0, 0)
        itemList.addItemDecoration(itemDecoration)

        itemList.adapter = adapter
        // With no item animator, the notifyItemChanged calls in showAnnouncement repaint rows
        // without a change animation.
        itemList.itemAnimator = null

        itemList.layoutManager = LinearLayoutManager(
            activity,
            if (isPortrait) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            false
        )

        // The SHOW_POPUP argument is passed to the presenter and is false when absent.
        val showAnno = arguments?.getBoolean("SHOW_POPUP", false) ?: false

        val announcementPresenter = AnnouncementPresenter(this, showAnno, adapter)
        itemList.addOnScrollListener(ScrollLoadListener(announcementPresenter, this))
        announcementPresenter.attach(this)
        // Setting isLoading before the request keeps ScrollLoadListener from starting a second
        // request while the first page is still pending.
        if (!announcementPresenter.isLoading) {
            announcementPresenter.isLoading = true
            val gameId = ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID)
            // If encoding throws, the exception is logged and the raw game id is sent.
            val encodedGameId = try {
                URLEncoder.encode(gameId, "UTF-8")
            } catch (e: Exception) {
                NcgLogger.logException(e)
                gameId
            }
            // Page 0 with 20 items; ScrollLoadListener asks for currentPage + 1 after this.
            SimpleHttp.getApi().getAnnouncements(
                MicroAnnouncements::class.java,
                encodedGameId,
                0,
                20,
                AnnouncementsCallback<Any>(announcementPresenter),
                AnnouncementErrorCallback2(announcementPresenter)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_AnnoDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In portrait the dialog window fills the screen and copies the owner activity's system UI
        // visibility flags, so the bars look the same as behind it; it stops if either value is
        // unavailable.
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val systemUiVisibility = dialog?.ownerActivity?.window?.decorView?.systemUiVisibility ?: return
            dialog?.window?.decorView?.systemUiVisibility = systemUiVisibility
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)

        // firstOrNull looks for an id without a stored read flag, and a null id counts as unread.
        // A null result reports allRead = true, which includes an empty unreadIds.
        dismissCallback?.onResult(unreadIds.firstOrNull {
            !AccountPrefUtil.getInstance().getUid().let { userId ->
                it?.let {
                    PrefUtil.getBoolean("KEY_MINI_ANNO_HAS_READ_${userId}_${it}", false)
                } ?: false
            }
        } == null)
    }

    /**
     * Receives true when every id in unreadIds was read before the dialog closed.
     */
    interface DismissCallback {
        fun onResult(allRead: Boolean)
    }
}
