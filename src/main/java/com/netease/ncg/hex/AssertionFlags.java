/*
 * Captures once, at class initialization, whether assertions are enabled for this class.
 */
package com.netease.ncg.hex;

public final class AssertionFlags {
    public static final boolean ASSERTIONS_ENABLED = AssertionFlags.class.desiredAssertionStatus();
}
