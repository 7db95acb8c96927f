/*
 * Handles a loaded page of mini announcements. It first adds every item id to the adapter's
 * read-key set, then appends the items to the presenter's current list. While the presenter's
 * needSelect flag is set, it selects an unread popup item, and otherwise it falls back to the
 * first item in the list. The presenter's paging fields are reset after every response, including
 * one whose item list is null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.AnnouncementPresenter;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements;
import com.netease.android.cloudgame.presenter.AbstractListDataPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AnnouncementsCallback<T> implements SimpleHttp.ResultCallback {
    public AnnouncementsCallback(AnnouncementPresenter announcementPresenter) {
        this.presenter = announcementPresenter;
    }

    @Override
    public void onResult(Object obj) {
        MicroAnnouncements announcements = (MicroAnnouncements) obj;
        MicroAnnouncements.Item selected = null;
        List<MicroAnnouncements.Item> items = announcements.getItems();
        if (items != null) {
            Set readKeys = this.presenter.adapter.readKeys;
            ArrayList ids = new ArrayList<>(IoUtils.sizeOrDefault(items, 10));
            Iterator<MicroAnnouncements.Item> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                String id = itemIterator.next().id;
                // A null id is stored as an empty string, so every item adds exactly one key to
                // the list.
                if (id == null) {
                    id = "";
                }
                ids.add(id);
            }
            readKeys.addAll(ids);
            AbstractListDataPresenter abstractListDataPresenter = this.presenter;
            // Builds a fresh list of the current entries followed by the new items and hands it to
            // updateData.
            ArrayList arrayList = new ArrayList(this.presenter.getCurrentList());
            arrayList.addAll(items);
            abstractListDataPresenter.updateData(arrayList);
            AnnouncementPresenter announcementPresenter = this.presenter;
            if (announcementPresenter.needSelect) {
                // Pick the first popup announcement the current user has not read yet
                Iterator<MicroAnnouncements.Item> it = announcementPresenter.getCurrentList().iterator();
                while (it.hasNext()) {
                    MicroAnnouncements.Item item = it.next();
                    boolean z = false;
                    if (item.popup) {
                        String str = item.id;
                        AccountPrefUtil accountPrefUtil = AccountPrefUtil.getInstance();
                        String uid = accountPrefUtil.getUid();
                        boolean hasRead;
                        // An item with a null id never counts as read, so it can be chosen. The
                        // preference key joins uid and id, for example uid u1 and id a7 give
                        // KEY_MINI_ANNO_HAS_READ_u1_a7.
                        if (str != null) {
                            hasRead = PrefsHelper.getBoolean("KEY_MINI_ANNO_HAS_READ_" + uid + "_" + str, false);
                        } else {
                            hasRead = false;
                        }
                        if (!hasRead) {
                            z = true;
                        }
                    }
                    if (z) {
                        selected = item;
                        break;
                    }
                }
                // The flag is cleared whether or not an unread popup was found, so this search
                // runs for one response only.
                announcementPresenter.needSelect = false;
            }
            // Emptiness is checked on the new items, but the item taken is index 0 of the whole
            // current list, which by now holds at least those items.
            if (selected == null && (!items.isEmpty())) {
                selected = (MicroAnnouncements.Item) this.presenter.getCurrentList().get(0);
            }
            if (selected != null) {
                this.presenter.adapter.select(selected, true);
            }
        }
        // hasMore is true only when the server total exceeds one page. For example, total 25 with
        // page size 20 gives true, and total 20 gives false.
        this.presenter.page = 0;
        this.presenter.loading = false;
        this.presenter.hasMore = announcements.getTotal() > this.presenter.config.getPageSize();
    }

    public final AnnouncementPresenter presenter;
}
