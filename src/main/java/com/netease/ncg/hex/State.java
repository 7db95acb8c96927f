/*
 * Marker interface with no members, implemented by state values such as ActiveState.
 */
package com.netease.ncg.hex;

public interface State {
}
