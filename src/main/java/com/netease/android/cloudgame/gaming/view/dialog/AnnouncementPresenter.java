package com.netease.android.cloudgame.gaming.view.dialog;

import androidx.lifecycle.LifecycleOwner;

import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements;
import com.netease.android.cloudgame.presenter.HeaderFooterRecyclerPresenter;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.AnnouncementAdapter;

/**
 * Keeps the announcement list of an AnnouncementDialog, page by page (pages counted from 0).
 * needSelect asks the first page to pick an unread popup announcement. The ids received are
 * collected in the dialog's unreadIds, and an item selected in code is shown by the dialog.
 */
public final class AnnouncementPresenter extends HeaderFooterRecyclerPresenter<MicroAnnouncements.Item> {

    /** The page size of the announcement requests. */
    public static final class Config {
        public final int pageSize;

        public Config(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public final AnnouncementDialog dialog;
    public final AnnouncementAdapter adapter;
    public final Config config = new Config(20);
    public boolean needSelect;
    /** A page request is running. */
    public boolean loading;
    /** The last page loaded. */
    public int page;
    public boolean hasMore;

    public AnnouncementPresenter(AnnouncementDialog dialog, boolean needSelect, AnnouncementAdapter adapter) {
        super(adapter);
        this.dialog = dialog;
        this.needSelect = needSelect;
        this.adapter = adapter;
        adapter.readKeys = dialog.getUnreadIds();
        adapter.selectListener = dialog::showAnnouncement;
    }

    public void attach(LifecycleOwner lifecycleOwner) {
        onAttach(lifecycleOwner);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getCurrentPage() {
        return page;
    }

    @Override
    public boolean isSameItem(MicroAnnouncements.Item oldItem, MicroAnnouncements.Item newItem) {
        return oldItem != null && newItem != null && ExtFunctionsKt.equalsNotEmpty(oldItem.id, newItem.id);
    }

    @Override
    public boolean isSameContent(MicroAnnouncements.Item oldItem, MicroAnnouncements.Item newItem) {
        return isSameItem(oldItem, newItem) && android.text.TextUtils.equals(oldItem.title, newItem.title)
                && android.text.TextUtils.equals(oldItem.content, newItem.content);
    }
}
