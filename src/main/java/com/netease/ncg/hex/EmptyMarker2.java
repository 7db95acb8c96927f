/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.netease.ncg.hex;

public interface EmptyMarker2 {
}
