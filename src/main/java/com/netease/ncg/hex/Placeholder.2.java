package com.netease.ncg.hex;

/**
 * Declares no fields or methods.
 */
public final class Placeholder {
}
