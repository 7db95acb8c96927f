/*
 * Holds a single global boolean switch shared as static state.
 */
package com.netease.ncg.hex;

public final class Flags {
    public static boolean enabled;
}
