/*
 * Node in a chain where each element pairs an ItemCollection frame with an IntRange slot and links
 * to the next node.
 */
package com.netease.ncg.hex;

public interface FrameSlotNode {
    ItemCollection getFrame();

    IntRange getSlot();

    FrameSlotNode next();
}
