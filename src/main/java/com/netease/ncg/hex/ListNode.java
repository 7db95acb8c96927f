package com.netease.ncg.hex;

/**
 * Node of the tree's doubly linked list; another name for NodeBase.
 */
public class ListNode extends NodeBase {

    /**
     * A pending step on a list: the affected node and the node that follows it.
     */
    public static class Entry {
        public final ListNode affected;
        public final ListNode next;

        public Entry(ListNode affected, ListNode next) {
            this.affected = affected;
            this.next = next;
        }
    }
}
