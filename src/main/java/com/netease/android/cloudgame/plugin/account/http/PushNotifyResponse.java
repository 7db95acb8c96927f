/*
 * Maps a notice-feed JSON reply through Gson, where "messages" fills messageList and "no_read_num"
 * fills unreadCount. Plain getters and setters expose both fields.
 */
package com.netease.android.cloudgame.plugin.account.http;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.NoticeItem;

import java.util.ArrayList;

public final class PushNotifyResponse extends SimpleHttp.Response {
    @SerializedName("messages")
    public ArrayList<NoticeItem> messageList;
    /**
     * Stays 0 when the reply carries no such key, because an int field keeps its default;
     * messageList stays null in the same case.
     */
    @SerializedName("no_read_num")
    public int unreadCount;

    public final ArrayList<NoticeItem> getMessageList() {
        return this.messageList;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final void setMessageList(ArrayList<NoticeItem> arrayList) {
        this.messageList = arrayList;
    }

    public final void setUnreadCount(int i) {
        this.unreadCount = i;
    }
}
