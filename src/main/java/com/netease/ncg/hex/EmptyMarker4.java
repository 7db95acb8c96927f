/*
 * Interface with no methods of its own.
 */
package com.netease.ncg.hex;

public interface EmptyMarker4 {
    
}
