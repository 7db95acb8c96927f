/*
 * Empty interface that declares no methods.
 */
package com.netease.ncg.hex;

public interface Marker2 {
}
