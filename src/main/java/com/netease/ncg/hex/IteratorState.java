package com.netease.ncg.hex;

/**
 * The steps of a computing iterator: next not computed yet, computed and waiting, no more
 * elements, or a computation running or failed.
 */
public enum IteratorState {
    NotReady,
    Ready,
    Done,
    Failed
}
