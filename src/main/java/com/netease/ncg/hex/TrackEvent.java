package com.netease.ncg.hex;

/**
 * An event built by AnalyticsClient.track, in Event's argument order.
 */
public final class TrackEvent extends Event {
    public TrackEvent(String uuid, String logHubApi, String logHubAuth, String logHubToken, String flerkenProject,
                      String flerkenProjectSecret, String eventName, String eventParams) {
        super(uuid, logHubApi, logHubAuth, logHubToken, flerkenProject, flerkenProjectSecret, eventName, eventParams);
    }
}
