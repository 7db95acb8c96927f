/*
 * Empty class with no fields or methods beyond those inherited from Object.
 */
package com.netease.ncg.hex;

public final class NoOpHolder extends java.lang.Object {
}
