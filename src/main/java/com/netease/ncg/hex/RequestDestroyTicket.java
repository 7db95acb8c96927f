package com.netease.ncg.hex;

/**
 * The "destroy_ticket" operation message: the user gives up the seat a queue success kept.
 */
public final class RequestDestroyTicket extends OpMessage {
    public RequestDestroyTicket() {
        super("destroy_ticket");
    }
}
