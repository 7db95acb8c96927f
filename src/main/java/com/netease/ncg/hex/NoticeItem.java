/*
 * Gson model of a notice, mapped from the content, id, status, update_time and title keys.
 * Equality depends only on id through equalsNotEmpty, and a null argument is compared as a null
 * id.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class NoticeItem {

    @SerializedName("content")
    public String content;

    @SerializedName("id")
    public String id;

    @SerializedName("status")
    public int status;

    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("title")
    public String title;

    @Override
    public boolean equals(Object object) {
        NoticeItem other = (NoticeItem) object;
        return ExtFunctionsKt.equalsNotEmpty(this.id, other != null ? other.id : null);
    }
}
