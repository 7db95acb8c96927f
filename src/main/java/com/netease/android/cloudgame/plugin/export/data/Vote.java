package com.netease.android.cloudgame.plugin.export.data;

/**
 * A vote started in a live room. expireTime is on the elapsedRealtime clock, in milliseconds.
 */
public class Vote {
    public String voteId;
    public String subject;
    public long remainingTime;
    public long expireTime;

    public final void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
