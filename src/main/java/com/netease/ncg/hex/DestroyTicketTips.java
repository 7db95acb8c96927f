/*
 * Builds an OpMessage by passing the fixed string "destroy_ticket_tips" to its constructor; the
 * class adds no other state.
 */
package com.netease.ncg.hex;

public final class DestroyTicketTips extends OpMessage {
    public DestroyTicketTips() {
        super("destroy_ticket_tips");
    }
}
