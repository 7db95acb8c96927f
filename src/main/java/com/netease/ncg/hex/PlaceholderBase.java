/*
 * Empty concrete base class with no fields or behaviour.
 */
package com.netease.ncg.hex;

public class PlaceholderBase {
}
