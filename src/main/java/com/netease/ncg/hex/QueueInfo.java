/*
 * Gson model for queue data; a missing "queue_p_index" leaves queueIndex null.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class QueueInfo {
    public @SerializedName("queue_p_index") Integer queueIndex;
}
