/*
 * Holds a ListNode reference, and toString renders it as Removed[...]; for example, a null node
 * prints as Removed[null].
 */
package com.netease.ncg.hex;

public final class RemovedNode {


    public final ListNode node;


    public RemovedNode(ListNode ref) {
        this.node = ref;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Removed[");
        return sb.append(this.node)
                .append(']')
                .toString();
    }

}
