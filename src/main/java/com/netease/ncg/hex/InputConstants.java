/*
 * Final class with no members, so it holds no constants at all.
 */
package com.netease.ncg.hex;

public final class InputConstants {
}
