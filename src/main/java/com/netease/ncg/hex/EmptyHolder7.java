/*
 * Declares an empty final class with no members or behavior.
 */
package com.netease.ncg.hex;

public final class EmptyHolder7 {
}
