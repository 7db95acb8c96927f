/*
 * Kotlin read-only collection of MatchGroup values with access by index.
 */
package com.netease.ncg.hex;

import java.util.Collection;

public interface ItemCollection extends Collection<MatchGroup>, kotlin.jvm.internal.markers.KMappedMarker {
    MatchGroup get(int i);
}
