/*
 * Parses a vote-started push for a live room and converts it into the Vote model. fromJson fills
 * the room id, vote id, subject and remaining seconds from the data object, then turns the
 * remaining time into an absolute deadline on the elapsedRealtime clock. toVote copies the vote
 * fields, but not the room id, into a new Vote.
 */
package com.netease.android.cloud.push.data;

import android.os.SystemClock;

import com.netease.android.cloudgame.plugin.export.data.Vote;
import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseLiveRoomVoteInitiated extends Response {
    public String roomId;
    public String voteId;
    public String subject;
    public long remainingTime;
    public long expireTime;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.roomId = data.optString("room_id", "");
            this.voteId = data.optString("vote_id", "");
            this.subject = data.optString("subject", "");
            // An absent remaining_time gives 0, so expireTime becomes the moment of parsing.
            this.remainingTime = data.optLong("remaining_time", 0);
            // remaining_time is multiplied by 1000 into milliseconds: 30 at an elapsedRealtime of
            // 100000 gives expireTime 130000. elapsedRealtime keeps counting through sleep and
            // ignores wall-clock changes, so the deadline must be compared against that same
            // clock.
            this.expireTime = SystemClock.elapsedRealtime() + remainingTime * 1000;
        }
        return this;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final String getVoteId() {
        return this.voteId;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final long getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * The two times are copied as stored and neither is recomputed from the other, so a
     * setRemainingTime or setExpireTime made after parsing reaches the Vote unchanged.
     */
    public final Vote toVote() {
        Vote vote = new Vote();
        vote.setVoteId(this.voteId);
        vote.setSubject(this.subject);
        vote.setRemainingTime(this.remainingTime);
        vote.setExpireTime(this.expireTime);
        return vote;
    }
}
