/*
 * Maps array resource names to int IDs for Resources methods such as getStringArray; the array
 * contents live in the resource files, not here.
 */
package com.netease.android.cloudgame.libapp;

public final class R$array {
  public static final int gaming_combine_state_name_array = 0x7f06000d;

  public static final int gaming_key_position_control_name_array = 0x7f06000e;

  public static final int gaming_limit_time_type_name_array = 0x7f06000f;

  public static final int gaming_limit_time_type_tips_array = 0x7f060010;

  public static final int time_count_format_array = 0x7f060011;

  public static final int time_count_format_array_eng = 0x7f060012;
}
