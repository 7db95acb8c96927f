/*
 * Empty marker interface with no members.
 */
package com.netease.ncg.hex;

public interface Marker6{
}
