package com.netease.android.cloud.push.data;

/**
 * "queue_canceled": the user's queueing was cancelled. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseQueueCanceled extends Response {
}
