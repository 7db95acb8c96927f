package com.netease.android.cloud.push.data;

/**
 * "bitrate_control_enabled": automatic picture quality is available for the game. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseAutoQuality extends Response {
}
