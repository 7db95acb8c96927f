package com.netease.ncg.hex;

import android.os.Handler;

import java.util.Map;

/**
 * The analytics client as the account, launch, page-view and activity-lifecycle code sees it
 * (AnalyticsClient is the one kind). It holds the values stamped on every event.
 */
public abstract class AccountManager {
    /** Logged-in user id; null when nobody is logged in. */
    public String userId;

    /** Sent as __channel; the launch task clears it to "" before the launch event. */
    public String channel;

    /** Sent as __oaid once the device id is known. */
    public String oaid;

    /** Current session id; "" after the app stayed in the background long enough. */
    public String sessionId;

    /** Whether activity starts and stops keep the session (clear it after a while in background). */
    public abstract boolean getTrackSessions();

    /** Whether each resumed activity is reported as FLERKEN_page_view. */
    public abstract boolean getTrackPageViews();

    public abstract Handler getUiThreadHandler();

    public abstract String newSessionId();

    public abstract void setUserId(String userId);

    /** Records one event; a null map counts as empty. */
    public abstract void trackEvent(String name, Map<String, ? extends Object> params);

    /** Same as trackEvent; the page-view heartbeat uses this name. */
    public abstract void reportEvent(String name, Map<String, ? extends Object> params);

    /** Sends the launch event if it has not gone out yet. */
    public abstract void retry();
}
