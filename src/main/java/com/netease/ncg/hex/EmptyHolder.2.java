package com.netease.ncg.hex;

/**
 * Type with no fields or methods.
 */
public final class EmptyHolder {
}
