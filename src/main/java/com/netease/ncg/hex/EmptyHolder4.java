/*
 * An empty public class with no declared members; it only has Java's implicit default constructor.
 */
package com.netease.ncg.hex;

public class EmptyHolder4 {
}
