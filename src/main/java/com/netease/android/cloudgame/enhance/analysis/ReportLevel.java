package com.netease.android.cloudgame.enhance.analysis;

/**
 * How soon a reported event must go out: URGENT events are sent at once, NORMAL ones wait a
 * little so several go out together.
 */
public enum ReportLevel {
    NORMAL,
    URGENT
}
