/*
 * An interface with no methods; implementing it adds no behavior.
 */
package com.netease.ncg.hex;

public interface EmptyMarkerInterface {
}
