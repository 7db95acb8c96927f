/*
 * Holds one mutable static int counter that starts at zero.
 */
package com.netease.ncg.hex;

public final class SharedCounter {

    public static int count = 0;

}
