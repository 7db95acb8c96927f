/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.netease.ncg.hex;

public interface Callback3 {
  void onCallback();
}
