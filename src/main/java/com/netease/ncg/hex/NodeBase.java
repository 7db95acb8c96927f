package com.netease.ncg.hex;

/**
 * Node of a circular doubly-linked list. A node that is in no list links to itself.
 */
public class NodeBase {
    public NodeBase next = this;
    public NodeBase prev = this;

    /** Links node in just before this node (at the tail when this is the list head). */
    public final void addBefore(NodeBase node) {
        synchronized (NodeBase.class) {
            node.prev = prev;
            node.next = this;
            prev.next = node;
            prev = node;
        }
    }

    /** Unlinks this node from its list; false when it was in none. */
    public final boolean removeNode() {
        synchronized (NodeBase.class) {
            if (next == this) {
                return false;
            }
            prev.next = next;
            next.prev = prev;
            next = this;
            prev = this;
            return true;
        }
    }
}
