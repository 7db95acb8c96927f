package com.netease.ncg.hex;

/** A failure inside the coroutine machinery itself. */
public final class CoroutinesInternalError extends Error {
    public CoroutinesInternalError(String message, Throwable cause) {
        super(message, cause);
    }
}
