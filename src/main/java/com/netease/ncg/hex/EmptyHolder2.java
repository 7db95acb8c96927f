/*
 * Declares an empty final class that has no fields or methods.
 */
package com.netease.ncg.hex;

public final class EmptyHolder2 {}
