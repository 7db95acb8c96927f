/*
 * Empty final class with no members, state or behavior.
 */
package com.netease.ncg.hex;

public final class EmptyHolder {}
