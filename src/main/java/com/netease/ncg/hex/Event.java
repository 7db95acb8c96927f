package com.netease.ncg.hex;

/**
 * One analytics event as stored in the events table and uploaded: its id, where and how it is
 * sent (log hub URL, auth user and token), the project and its secret, the event name and its
 * params as JSON text.
 */
public class Event {
    public final String uuid;
    public final String logHubApi;
    public final String logHubAuth;
    public final String logHubToken;
    public final String flerkenProject;
    public final String flerkenProjectSecret;
    public final String eventName;
    public final String eventParams;

    public Event(String uuid, String logHubApi, String logHubAuth, String logHubToken, String flerkenProject,
                 String flerkenProjectSecret, String eventName, String eventParams) {
        this.uuid = uuid;
        this.logHubApi = logHubApi;
        this.logHubAuth = logHubAuth;
        this.logHubToken = logHubToken;
        this.flerkenProject = flerkenProject;
        this.flerkenProjectSecret = flerkenProjectSecret;
        this.eventName = eventName;
        this.eventParams = eventParams;
    }
}
