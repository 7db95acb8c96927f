package com.netease.android.cloud.push.data;

/**
 * "exit_play_id": the server ended the user's game. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseExitPlay extends Response {
}
