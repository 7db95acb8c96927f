package com.netease.android.cloudgame.gaming.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Reply of the PC halt ("hang-up") query: the status ("halting" or "closed"), the reason code
 * of a closed halt (1208: time or coins ran out, 3: left too long), and when the halt began and
 * ended, in seconds.
 */
public class HangUpResponse extends SimpleHttp.Response {
    @SerializedName("code")
    public int code;

    @SerializedName("status")
    public String status;

    @SerializedName("begin")
    public long begin;

    @SerializedName("end")
    public long end;

    /** No status, or no span from begin to end: nothing to tell the user. */
    public final boolean isInValidData() {
        return TextUtils.isEmpty(status) || begin <= 0 || end < begin;
    }

    public final boolean isHalting() {
        return "halting".equals(status);
    }

    public final boolean isClosed() {
        return "closed".equals(status);
    }
}
