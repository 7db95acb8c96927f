package com.netease.ncg.hex;

/** Other name of TaskQueue. */
public interface CallbackHandle extends TaskQueue {
}
