/*
 * A memberless final class; its instances carry no state or behavior.
 */
package com.netease.ncg.hex;

public final class EmptyMarker {
}
