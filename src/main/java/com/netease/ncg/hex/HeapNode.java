package com.netease.ncg.hex;

/** Element of a BinaryHeap: remembers the heap holding it and its slot there (-1 when out). */
public interface HeapNode {
    BinaryHeap<?> getHeap();

    void setHeap(BinaryHeap<?> heap);

    int getIndex();

    void setIndex(int index);
}
