package com.netease.ncg.hex;

/** Marker a waiting receiver gives back when an offered element was handed to it. */
public final class Sentinel {
    public static final ConditionFalseValue INSTANCE = new ConditionFalseValue("OFFER_SUCCESS");
}
