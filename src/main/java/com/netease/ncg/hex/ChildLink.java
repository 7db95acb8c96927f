package com.netease.ncg.hex;

/** A child's link to its parent job; tryCancel hands the child's failure to the parent. */
public interface ChildLink extends ReleasableHandle {
    boolean tryCancel(Throwable cause);
}
