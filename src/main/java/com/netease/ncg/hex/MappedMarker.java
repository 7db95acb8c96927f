package com.netease.ncg.hex;

/**
 * Marks a read-only Kotlin-mapped collection type (other name of KMappedMarker).
 */
public interface MappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
