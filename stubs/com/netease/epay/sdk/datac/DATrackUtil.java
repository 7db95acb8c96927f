// Stand-in for the wallet SDK's analytics (DATrackUtil): events are only logged.
package com.netease.epay.sdk.datac;

import android.util.Log;

import java.util.Map;

public class DATrackUtil {
    public static void trackEvent(String eventId, String category, String page, Map<String, String> params) {
        Log.d("EpayTrack", category + "/" + page + "/" + eventId + (params != null ? " " + params : ""));
    }
}
