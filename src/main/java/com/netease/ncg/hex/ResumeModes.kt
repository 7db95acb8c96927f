package com.netease.ncg.hex

/** Resume modes 1 (cancellable) and 2 (cancellable, reusable) observe cancellation of the job. */
fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2
