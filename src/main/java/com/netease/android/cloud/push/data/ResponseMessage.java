/*
 * Turns an unread-notification push into a NoticeItem and an unread count; each fromJson call
 * builds a new NoticeItem from the data object and returns this instance.
 */
package com.netease.android.cloud.push.data;

import androidx.annotation.NonNull;

import com.netease.ncg.hex.NoticeItem;

import org.json.JSONObject;

public class ResponseMessage extends Response {
    public NoticeItem notifyMessage = null;
    public int unreadCount = -1;

    @Override
    public Response fromJson(@NonNull JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // Unlike the other responses, a missing data object returns null, so callers must check
        // the result; notifyMessage then stays null and unreadCount stays -1.
        if (data == null) {
            return null;
        }
        notifyMessage = new NoticeItem();
        notifyMessage.id = data.optString("msg_id", "");
        notifyMessage.updateTime = data.optLong("create_time", 0);
        notifyMessage.title = data.optString("title", "");
        notifyMessage.content = data.optString("content", "");
        // -1 stands for an unknown count when no_read_num is absent.
        unreadCount = data.optInt("no_read_num", -1);
        return this;
    }
}
