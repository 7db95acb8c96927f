/*
 * Plain base class with only a public no-argument constructor.
 */
package com.netease.ncg.hex;

public class EmptyBase {

  public EmptyBase() {
  }

}
