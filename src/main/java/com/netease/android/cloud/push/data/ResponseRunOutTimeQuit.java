package com.netease.android.cloud.push.data;

/**
 * "drm_time_out_notify": the game's time ran out and the game quits. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseRunOutTimeQuit extends Response {
}
