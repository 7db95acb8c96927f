/*
 * Declares an interface with no methods; implementing it adds only the type.
 */
package com.netease.ncg.hex;

public interface Marker8 {
}
