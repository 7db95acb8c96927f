package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.AnnouncementPresenter;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements;

import java.util.ArrayList;
import java.util.List;

/**
 * A further page of announcements: its items are appended to the list and the page count moves on.
 */
public final class MoreAnnouncementsCallback implements SimpleHttp.ResultCallback<MicroAnnouncements> {
    public final AnnouncementPresenter presenter;

    public MoreAnnouncementsCallback(AnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(MicroAnnouncements announcements) {
        List<MicroAnnouncements.Item> items = announcements.getItems();
        if (items != null) {
            for (MicroAnnouncements.Item item : items) {
                this.presenter.adapter.readKeys.add(item.id != null ? item.id : "");
            }
            ArrayList<MicroAnnouncements.Item> list = new ArrayList<>(this.presenter.getCurrentList());
            list.addAll(items);
            this.presenter.updateData(list);
        }
        this.presenter.page = this.presenter.page + 1;
        this.presenter.loading = false;
        // Pages are counted from 0: after page 1 of 20 items, a total above 40 has more.
        this.presenter.hasMore = announcements.getTotal() > (this.presenter.page + 1) * this.presenter.config.getPageSize();
    }
}
