/*
 * Carries a download bandwidth change as two integers read from the data object.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseChangeDownloadBandwidth extends Response {

    /**
     * 下载带宽速率
     */
    public int downloadBandwidthRate;
    /**
     * 调整之后的下载带宽速率
     */
    public int adjustDownloadBandwidthRate;

    public final int getAdjustDownloadBandwidthRate() {
        return adjustDownloadBandwidthRate;
    }

    public final int getDownloadBandwidthRate() {
        return downloadBandwidthRate;
    }

    public final void setAdjustDownloadBandwidthRate(int adjustDownloadBandwidthRate) {
        this.adjustDownloadBandwidthRate = adjustDownloadBandwidthRate;
    }

    public final void setDownloadBandwidthRate(int downloadBandwidthRate) {
        this.downloadBandwidthRate = downloadBandwidthRate;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            downloadBandwidthRate = data.optInt("download_bandwidth_rate", 0);
            adjustDownloadBandwidthRate = data.optInt("after_adjustment_download_rate", 0);
        }
        return super.fromJson(json);
    }
}
