/*
 * Holds integer identifiers for animation resources, one public static final int per entry, which
 * other code passes to Android resource lookups in place of the resource itself. The class has no
 * methods or state, and every field is a compile-time constant. The Java compiler therefore copies
 * each value into the classes that read it, so changing a value here takes effect only after those
 * classes are recompiled too.
 */
package com.netease.android.cloudgame.mini;

public final class R$anim {
  public static final int abc_fade_in = 0x7f0d0009;

  public static final int abc_fade_out = 0x7f0d000a;

  public static final int abc_grow_fade_in_from_bottom = 0x7f0d000b;

  public static final int abc_popup_enter = 0x7f0d000c;

  public static final int abc_popup_exit = 0x7f0d000d;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f0d000e;

  public static final int abc_slide_in_bottom = 0x7f0d000f;

  public static final int abc_slide_in_top = 0x7f0d0010;

  public static final int abc_slide_out_bottom = 0x7f0d0011;

  public static final int abc_slide_out_top = 0x7f0d0012;

  public static final int abc_tooltip_enter = 0x7f0d0013;

  public static final int abc_tooltip_exit = 0x7f0d0014;

  /**
   * Values jump from 0x7f0d0014 to 0x7f0d0029 here, so the identifiers are not a contiguous run
   * and code must not work out one name's value by counting from another.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f0d0029;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f0d002a;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f0d002b;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f0d002c;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f0d002d;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f0d002e;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f0d002f;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f0d0030;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f0d0031;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f0d0032;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f0d0033;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f0d0034;

  /**
   * Another gap follows, from 0x7f0d0034 to 0x7f0d0044, so each identifier is usable only as the
   * exact value stored in its own field.
   */
  public static final int design_bottom_sheet_slide_in = 0x7f0d0044;

  public static final int design_bottom_sheet_slide_out = 0x7f0d0045;

  public static final int design_snackbar_in = 0x7f0d0046;

  public static final int design_snackbar_out = 0x7f0d0047;

  public static final int dialog_bottom_enter = 0x7f0d0048;

  public static final int dialog_bottom_exit = 0x7f0d0049;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f0d004a;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f0d004b;

  public static final int mtrl_card_lowers_interpolator = 0x7f0d004c;

  public static final int translate_dialog_in = 0x7f0d004f;

  public static final int translate_dialog_out = 0x7f0d0050;
}
