/*
 * Maps a JSON reply about remaining trial play through Gson. It carries a daily-free flag, a limit
 * flag, a limit amount with its type, and a free amount read from "today_free_time".
 * getDailyMessage and getLimitMessage turn those amounts into display strings. Each divides the
 * stored value by 60 and rounds it up before filling a one-placeholder template. isDaily and
 * isLimit read the Boolean flags with null treated as false.
 */
package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.Preconditions;

import java.util.Arrays;

public final class TrialGameRemainResp extends SimpleHttp.Response {
    @SerializedName("is_daily_free")
    public Boolean isDailyFree;
    @SerializedName("is_limit_time")
    public Boolean isLimitTime;
    @SerializedName("limit_time")
    public Integer limitTime;
    @SerializedName("limit_type")
    public String limitType;
    @SerializedName("today_free_time")
    public Integer totalFreeTime;

    /**
     * Returns "" when totalFreeTime is null or 0. Otherwise the rounded-up quotient fills %s: 90
     * gives ceil(1.5)=2, 60 gives 1, and -30 gives ceil(-0.5), which prints as 0.
     */
    public final String getDailyMessage() {
        Integer num = this.totalFreeTime;
        boolean empty = true;
        if (num != null && num.intValue() != 0) {
            empty = false;
        }
        if (empty) {
            return "";
        }
        Object[] objArr = new Object[1];
        Integer num2 = this.totalFreeTime;
        if (num2 != null) {
            // The division is done in float, so very large values can lose precision before the
            // ceiling.
            objArr[0] = Integer.valueOf((int) ((float) Math.ceil(num2.intValue() / 60.0f)));
            String append = String.format("本日剩余限免:%s分钟", Arrays.copyOf(objArr, 1));
            Preconditions.checkExpressionValue(append, "java.lang.String.format(format, *args)");
            return append;
        }
        Preconditions.throwNpe();
        throw null;
    }

    /**
     * Returns "" when limitTime is null or 0, when limitType is null, or when limitType is none of
     * the four known types. Each known type picks its own template and fills it with the same
     * rounded-up value. For example, limitTime 150 with type "weekly" gives ceil(2.5)=3.
     */
    public final String getLimitMessage() {
        Integer num = this.limitTime;
        boolean empty = true;
        if (num != null && num.intValue() != 0) {
            empty = false;
        }
        if (empty) {
            return "";
        }
        String str = this.limitType;
        if (str == null) {
            return "";
        }
        Object[] objArr = new Object[1];
        String append;
        // A String switch matches with equals, so the match is case-sensitive and "Weekly" falls
        // through to default.
        switch (str) {
            case "weekly": {
                Integer num2 = this.limitTime;
                if (num2 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                objArr[0] = Integer.valueOf((int) ((float) Math.ceil(num2.intValue() / 60.0f)));
                append = String.format("本周限制时长:%s分钟", Arrays.copyOf(objArr, 1));
                break;
            }
            case "daily": {
                Integer num3 = this.limitTime;
                if (num3 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                objArr[0] = Integer.valueOf((int) ((float) Math.ceil(num3.intValue() / 60.0f)));
                append = String.format("本日限制时长:%s分钟", Arrays.copyOf(objArr, 1));
                break;
            }
            case "total": {
                Integer num4 = this.limitTime;
                if (num4 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                objArr[0] = Integer.valueOf((int) ((float) Math.ceil(num4.intValue() / 60.0f)));
                append = String.format("剩余限制时长:%s分钟", Arrays.copyOf(objArr, 1));
                break;
            }
            case "monthly": {
                Integer num5 = this.limitTime;
                if (num5 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                objArr[0] = Integer.valueOf((int) ((float) Math.ceil(num5.intValue() / 60.0f)));
                append = String.format("本月限制时长:%s分钟", Arrays.copyOf(objArr, 1));
                break;
            }
            default:
                return "";
        }
        Preconditions.checkExpressionValue(append, "java.lang.String.format(format, *args)");
        return append;
    }

    public final Integer getLimitTime() {
        return this.limitTime;
    }

    public final String getLimitType() {
        return this.limitType;
    }

    public final Integer getTotalFreeTime() {
        return this.totalFreeTime;
    }

    /**
     * Reads a missing flag as false, while isDailyFree() returns the raw Boolean, which may be
     * null.
     */
    public final boolean isDaily() {
        Boolean bool = this.isDailyFree;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public final Boolean isDailyFree() {
        return this.isDailyFree;
    }

    /**
     * Reads a missing flag as false, while isLimitTime() returns the raw Boolean, which may be
     * null.
     */
    public final boolean isLimit() {
        Boolean bool = this.isLimitTime;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public final Boolean isLimitTime() {
        return this.isLimitTime;
    }

    public final void setDailyFree(Boolean bool) {
        this.isDailyFree = bool;
    }

    /**
     * This overload sets the isLimitTime flag, whereas the Integer overload below sets the
     * limitTime amount. The argument's static type decides which one runs, and a bare null
     * argument does not compile because it matches both.
     */
    public final void setLimitTime(Boolean bool) {
        this.isLimitTime = bool;
    }

    public final void setLimitTime(Integer num) {
        this.limitTime = num;
    }

    public final void setLimitType(String str) {
        this.limitType = str;
    }

    public final void setTotalFreeTime(Integer num) {
        this.totalFreeTime = num;
    }
}
