/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.netease.ncg.hex;

public interface Marker4 {
}
