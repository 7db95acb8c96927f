/*
 * Holds the identifiers of two array resources, the time-count format arrays, each set in the
 * static initializer.
 */
package com.netease.android.cloudgame.plugin.account;

public final class R$array {
  public static final int time_count_format_array;

  public static final int time_count_format_array_eng;

  static {
    time_count_format_array = 2131099665;
    time_count_format_array_eng = 2131099666;
  }
}
