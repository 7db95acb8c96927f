package com.netease.android.cloud.push.data;

/**
 * "pc_free_time_last_week_expired": last week's free PC time has expired. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponsePcWeekExpired extends Response {
}
