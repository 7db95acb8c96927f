package com.netease.ncg.hex;

/**
 * Has no members or behaviour.
 */
public final class EmptyMarker {
}
