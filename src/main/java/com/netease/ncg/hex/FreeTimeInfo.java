/*
 * Gson model for free-play pricing: original and current coin cost, daily-free and limited-time
 * flags, and a free period given by begin and end times.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class FreeTimeInfo {
    @SerializedName("oriCoinsConsume")
    public int originalCoinsConsume;
    @SerializedName("coinsConsume")
    public int coinsConsume;
    @SerializedName("isDailyFree")
    public boolean isDailyFree;
    @SerializedName("isLimitTime")
    public boolean isLimitTime;
    @SerializedName("freeBeginTime")
    public long freeBeginTime;
    @SerializedName("freeEndTime")
    public long freeEndTime;
}
