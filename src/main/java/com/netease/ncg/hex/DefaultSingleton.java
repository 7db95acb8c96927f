/*
 * A single shared instance of an AbstractMarker subtype that has no members.
 */
package com.netease.ncg.hex;

public final class DefaultSingleton extends AbstractMarker {

  public static final DefaultSingleton INSTANCE = new DefaultSingleton();

}
