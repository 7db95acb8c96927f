package com.netease.android.cloud.push.data;

/**
 * "cancellation_by_other_endpoint": the account was signed in elsewhere, so this session ends. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseCancellationByOtherEndpoint extends Response {
}
