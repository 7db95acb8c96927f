package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.List;

/**
 * One page of in-game announcements, with the total count of all pages.
 */
public class MicroAnnouncements extends SimpleHttp.Response {
    @SerializedName("items")
    public List<Item> items;
    @SerializedName("total")
    public int total;

    public final List<Item> getItems() {
        return items;
    }

    public final int getTotal() {
        return total;
    }

    /**
     * An announcement: its id, title and HTML content; popup marks one to open by itself while
     * unread.
     */
    public static class Announcement {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("popup")
        public boolean popup;

        /** Another name of popup. */
        public final boolean getAutoPopup() {
            return popup;
        }
    }

    /** An announcement as the list holds it. */
    public static class Item extends Announcement {
    }
}
