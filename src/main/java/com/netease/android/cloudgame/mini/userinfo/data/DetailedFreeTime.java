/*
 * Gson response body with a "total" count and a list of "items". Each item maps snake_case JSON
 * keys for free time, flow type, user id, flow id and creation time onto fields with plain
 * getters. Because it extends SimpleHttp.Response, it can serve as the parsed type of a request.
 */
package com.netease.android.cloudgame.mini.userinfo.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.ConstructorMarker;

import java.io.Serializable;
import java.util.List;

public final class DetailedFreeTime extends SimpleHttp.Response {

    /**
     * Stays 0 when the JSON omits "total", since the field is a primitive.
     */
    @SerializedName("total")
    public int total;

    /**
     * Stays null when the JSON has no "items" key, so check it before iterating.
     */
    @SerializedName("items")
    public List<Item> items;

    public static final Companion Companion = new Companion(null);

    /**
     * 流水类型：消费
     **/
    public static final String FLOW_TYPE_CONSUME = "consume";
    /**
     * 流水类型：获赠
     **/
    public static final String FLOW_TYPE_AWARD = "award";

    /**
     * Holds no members; the constructor ignores its marker argument.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }

    /**
     * 元素
     */
    public static final class Item implements Serializable {

        /**
         * 更新的时长
         **/
        @SerializedName("update_free_time")
        public Long updateFreeTime;
        /**
         * 流水类型
         **/
        @SerializedName("flow_type")
        public String flowType;
        /**
         * 用户id
         **/
        @SerializedName("user_id")
        public String userId;
        /**
         * 时长流水id
         **/
        @SerializedName("free_time_flow_id")
        public String freeTimeFlowId;
        /**
         * 创建时间
         **/
        @SerializedName("create_time")
        public Long createTime;

        /**
         * The numbers are boxed Longs, so a missing "create_time" or "update_free_time" reads back
         * as null rather than 0.
         */
        public final Long getCreateTime() {
            return createTime;
        }

        public final String getFlowType() {
            return flowType;
        }

        public final String getFreeTimeFlowId() {
            return freeTimeFlowId;
        }

        public final Long getUpdateFreeTime() {
            return updateFreeTime;
        }

        public final String getUserId() {
            return userId;
        }
    }

    public final int getTotal() {
        return total;
    }

    public final List<Item> getItems() {
        return items;
    }
}
