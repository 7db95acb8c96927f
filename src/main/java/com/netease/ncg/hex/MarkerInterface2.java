/*
 * Empty interface; implementing it adds no methods.
 */
package com.netease.ncg.hex;

public interface MarkerInterface2 {
}
