/*
 * Contract for an item that exposes its data, creates a binding under a parent list entry and
 * takes updated data.
 */
package com.netease.ncg.hex;

public interface UpdatableBinder<E> {
    Object getData();

    ConditionFalseValue createBinding(E data, ListNode.Entry parent);

    void onUpdate(E data);
}
