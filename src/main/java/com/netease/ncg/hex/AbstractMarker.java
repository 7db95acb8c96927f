/*
 * Abstract class with no fields or methods, so a subclass inherits no behavior from it.
 */
package com.netease.ncg.hex;

public abstract class AbstractMarker {
    
}
