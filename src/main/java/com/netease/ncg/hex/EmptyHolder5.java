/*
 * Declares an empty final class with no fields or methods.
 */
package com.netease.ncg.hex;

public final class EmptyHolder5 {
}
