/*
 * Declares an empty public interface with no methods.
 */
package com.netease.ncg.hex;

public interface Marker 
{
}
