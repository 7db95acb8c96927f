/*
 * Concrete subclass of LegacyBase that adds no members of its own.
 */
package com.netease.ncg.hex;

public class EmptyBase2 extends LegacyBase {
}
