/*
 * Holds one WrappedValue, fixed at construction.
 */
package com.netease.ncg.hex;

public final class ValueHolder {
  public final WrappedValue value;

  public ValueHolder(WrappedValue wrappedValue) {
    value = wrappedValue;
  }
}
