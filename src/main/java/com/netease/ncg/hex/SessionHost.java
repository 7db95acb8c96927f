package com.netease.ncg.hex;

/** Host of remote sessions; Request is what a session is made from. */
public final class SessionHost {
    public static final class Request {
    }
}
