/*
 * Holds a Gson-mapped list of feedback entries together with an unread count and a total. Each
 * Item carries one feedback's description, reply, reply status and three timestamps, and exposes
 * them through getters and setters. getReply can return a fixed acknowledgement text instead of
 * the stored reply, while setReplyStatus refuses null so that the status keeps a value, starting
 * from "pending".
 */
package com.netease.android.cloudgame.gaming.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class FeedbacksResponse extends SimpleHttp.Response {

    /**
     * This field has no initializer, so it stays null when the response has no "items" key, and
     * getItems then returns null.
     */
    @SerializedName("items")
    public List<Item> items;
    @SerializedName("no_read_num")
    public int noReadNum = 0;
    @SerializedName("total")
    public int total = 0;

    public static final class Item implements Serializable {

        @SerializedName("create_time")
        public long createTime = 0L;
        @SerializedName("description")
        public String description;
        @SerializedName("feedback_id")
        public String feedbackId;
        @SerializedName("reply")
        public String reply;
        /**
         * The "pending" default applies when the JSON omits reply_status, because the implicit
         * no-argument constructor runs the field initializers.
         */
        @SerializedName("reply_status")
        public String replyStatus = "pending";
        @SerializedName("reply_time")
        public long replyTime = 0L;
        @SerializedName("update_time")
        public long updateTime = 0L;

        public final long getCreateTime() {
            return createTime;
        }

        public final String getDescription() {
            return description;
        }

        public final String getFeedbackId() {
            return feedbackId;
        }

        public final String getReply() {
            // The stored reply and a fixed acknowledgement message are passed to emptyToDefault,
            // which chooses the result. As a result, the value returned here can differ from what
            // setReply stored.
            return ExtFunctionsKt.emptyToDefault(reply, "您好，你的问题我们已经收到了解，并会尽快处理给您一个满意答复。");
        }

        public final String getReplyStatus() {
            return replyStatus;
        }

        public final void setReplyStatus(String replyStatus) {
            // A null status is rejected by throwParameterIsNullException with the placeholder name
            // "<set-?>", and the throw null after it only marks that this branch never continues.
            if (replyStatus == null) {
                Intrinsics.throwParameterIsNullException("<set-?>");
                throw null;
            }
            this.replyStatus = replyStatus;
        }

        public final long getReplyTime() {
            return replyTime;
        }

        public final long getUpdateTime() {
            return updateTime;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
        }

        public final void setReply(String reply) {
            this.reply = reply;
        }

        public final void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public final void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    public final List<Item> getItems() {
        return items;
    }

    public final int getNoReadNum() {
        return noReadNum;
    }

    public final int getTotal() {
        return total;
    }

    public final void setItems(List<Item> list) {
        items = list;
    }

    public final void setNoReadNum(int n) {
        noReadNum = n;
    }

    public final void setTotal(int n) {
        total = n;
    }
}
