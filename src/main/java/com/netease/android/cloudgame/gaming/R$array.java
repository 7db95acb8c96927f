/*
 * Holds six integer identifiers for array resources as compile-time constants, which the Java
 * compiler inlines into each class that reads them.
 */
package com.netease.android.cloudgame.gaming;

public final class R$array {
  public static final int gaming_combine_state_name_array = 2131099661;

  public static final int gaming_key_position_control_name_array = 2131099662;

  public static final int gaming_limit_time_type_name_array = 2131099663;

  public static final int gaming_limit_time_type_tips_array = 2131099664;

  public static final int time_count_format_array = 2131099665;

  public static final int time_count_format_array_eng = 2131099666;
}
