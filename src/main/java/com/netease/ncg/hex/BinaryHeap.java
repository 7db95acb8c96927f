/*
 * Keeps HeapNode elements in an array-backed binary min-heap ordered by their compareTo, with the
 * smallest at index 0. Each node is told which heap holds it and its current array index, and swap
 * updates both nodes' indexes so a node can later be removed by position through removeAt. add
 * appends and sifts up; removeAt moves the last element into the hole, then sifts it up or down.
 * No locking is done here, so concurrent callers must serialize access themselves.
 */
package com.netease.ncg.hex;

import java.util.Arrays;

public class BinaryHeap<T extends HeapNode & java.lang.Comparable<? super T>> 
{
    /**
     * Count of live elements; array slots from this index on are null.
     */
    public volatile int _size;
    /**
     * Allocated lazily on the first add with capacity 4.
     */
    public T[] elements;

    public final void add(T newNode)
    {
        newNode.setHeap(this);
        T[] els = this.elements;
        T[] elsRef; 
        if (els == null) 
        {
            els = (T[]) new HeapNode[4];
            this.elements = els;
            elsRef = els;
        } 
        else if (this._size >= els.length) 
        {
            // Capacity doubles when full, e.g. a fifth add grows the array from 4 to 8 slots.
            elsRef = this.elements = Arrays.copyOf(els, this._size * 2);
        } 
        else 
        {
            elsRef = els;
        }

        // The new node takes the first free slot and then rises while it is smaller than its
        // parent.
        int idx = this._size;
        this._size = idx + 1;
        
        elsRef[idx] = newNode;
        newNode.setIndex(idx);
        siftUp(idx);
    }

    /**
     * Removes and returns the node at index, which must be below the current size. Example with
     * size 5 and index 1: size drops to 4, the node from slot 4 moves into slot 1, and it either
     * rises past slot 0 or sinks toward its smaller child until neither child is smaller.
     */
    public final T removeAt(int index) 
    {
        T el;
        T[] elsRef = this.elements;
        if (elsRef == null) {
            Preconditions.throwNpe();
            throw null;
        }
        // After this decrement _size is the index of the last element, which is the slot the
        // removed node ends up in.
        this._size--;
        // Once the moved element has sifted up, the sift-down pass is skipped
        siftDown:
        if (index < this._size) {
            // When index is already the last slot this block is skipped and that node is simply
            // detached below.
            swap(index, this._size);
            int parentIndex = (index - 1) / 2;
            if (index > 0) {
                T el2 = elsRef[index];
                if (el2 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                T el3 = elsRef[parentIndex];
                if (el3 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                // A moved node smaller than its parent only needs to rise, because the nodes under
                // index were already no smaller than that parent.
                if (((Comparable)el2).compareTo((T)el3) < 0) {
                    swap(index, parentIndex);
                    siftUp(parentIndex);
                    break siftDown;
                }
            }
            while (true) {
                int leftChildIndex = (index * 2) + 1;
                if (leftChildIndex >= this._size) {
                    break;
                }
                T[] elsRef2 = this.elements;
                if (elsRef2 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                int minIndex = leftChildIndex;
                // The right child is chosen only when it exists and is strictly smaller, so ties
                // go to the left child.
                if (leftChildIndex + 1 < this._size) {
                    T el4 = elsRef2[leftChildIndex + 1];
                    if (el4 == null) {
                        Preconditions.throwNpe();
                        throw null;
                    }
                    T el5 = elsRef2[leftChildIndex];
                    if (el5 == null) {
                        Preconditions.throwNpe();
                        throw null;
                    }
                    if (((Comparable)el4).compareTo((T)el5) < 0) {
                        minIndex++;
                    }
                }
                T el6 = elsRef2[index];
                if (el6 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                T el7 = elsRef2[minIndex];
                if (el7 == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                // Sinking stops once the node is no larger than its smaller child, so equal keys
                // are not swapped.
                if (((Comparable)el6).compareTo(el7) <= 0) {
                    break;
                } else {
                    swap(index, minIndex);
                    index = minIndex;
                }
            }
        }
        el = elsRef[this._size];
        if (el == null) {
            Preconditions.throwNpe();
            throw null;
        }
        // The detached node loses its heap link and gets index -1, and its slot is nulled so the
        // array keeps no reference to it.
        el.setHeap(null);
        el.setIndex(-1);
        elsRef[this._size] = null;
        return el;
    }
    

    /**
     * Returns the smallest node without removing it, or null before the first add and after every
     * node has been removed.
     */
    public final T peek() {
        T[] elsRef = this.elements;
        T el = elsRef != null ? elsRef[0] : null;
        return el;
    }

    /**
     * Moves the node at index toward the root while its parent compares strictly greater; the
     * parent of slot i is (i - 1) / 2, e.g. slot 5 has parent 2.
     */
    public final void siftUp(int index) 
    {
        int idx = index;
        while (true) 
        {
            if (idx <= 0) return;
            T[] elsRef = this.elements;
            if (elsRef == null) {
                Preconditions.throwNpe();
                throw null;
            }
            int parentIndex = (idx - 1) / 2;
            T el = elsRef[parentIndex];
            if (el == null) {
                Preconditions.throwNpe();
                throw null;
            }
            T el2 = elsRef[idx];
            if (el2 == null) {
                Preconditions.throwNpe();
                throw null;
            }
            if (((Comparable) el).compareTo((T) el2) <= 0) {
                return;
            }
            swap(idx, parentIndex);
            idx = parentIndex;
        }
    }

    /**
     * Exchanges two slots and updates both nodes' stored indexes so each stays equal to its
     * position.
     */
    public final void swap(int fromIndex, int toIndex) {
        T fromEl;
        T[] elsRef = this.elements;
        if (elsRef == null) {
            Preconditions.throwNpe();
            throw null;
        }
        T tmp = elsRef[toIndex];
        if (tmp == null) {
            Preconditions.throwNpe();
            throw null;
        }
        T toEl = tmp;
        T tmp2 = elsRef[fromIndex];
        if (tmp2 == null) {
            Preconditions.throwNpe();
            throw null;
        }
        fromEl = tmp2;
        elsRef[fromIndex] = toEl;
        elsRef[toIndex] = fromEl;
        toEl.setIndex(fromIndex);
        fromEl.setIndex(toIndex);
    }
}
