/*
 * Declares a generic marker interface with no members, so implementers carry only the type
 * parameter T.
 */
package com.netease.ncg.hex;

public interface Holder<T> {
}
