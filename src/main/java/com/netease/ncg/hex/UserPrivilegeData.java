/*
 * Gson model for the user_queue_privilege_dict object; it maps the snake_case keys end_time,
 * minutes and pass_num onto Java fields.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class UserPrivilegeData {
    @SerializedName("user_queue_privilege_dict")
    public PrivilegeDict privilegeDict;

    public static final class PrivilegeDict {
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("minutes")
        public double minutes;
        @SerializedName("pass_num")
        public long passNum;
    }
}
