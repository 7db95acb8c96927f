package com.netease.ncg.hex;

/** Handle returned when a child is attached to its parent job; dispose detaches it. */
public interface ReleasableHandle extends Disposable {
}
