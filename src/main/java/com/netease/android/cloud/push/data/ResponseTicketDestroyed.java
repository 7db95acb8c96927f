package com.netease.android.cloud.push.data;

/**
 * "ticket_destroyed": the ticket kept for the user is gone. The op alone is the message; the base class keeps its text in jsonString.
 */
public final class ResponseTicketDestroyed extends Response {
}
