/*
 * Op message whose operation name is always "dequeue", with no fields of its own.
 */
package com.netease.ncg.hex;

public class DequeueRequest extends OpMessage {
    public DequeueRequest() {
        super("dequeue");
    }
}
