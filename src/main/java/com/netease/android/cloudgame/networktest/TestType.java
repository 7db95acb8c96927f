package com.netease.android.cloudgame.networktest;

/**
 * How a latency test reaches a server: HTTPS requests to its ping url, or ICMP echo.
 */
public enum TestType {
    HTTPS,
    ICMP
}
