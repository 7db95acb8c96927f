/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.netease.ncg.hex;

public interface Marker3 {
}
