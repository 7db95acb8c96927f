/*
 * Holds integer identifiers for animation resources, one public static final int per entry, so
 * code can pass them to Android calls that load an animation by ID. The class is final and has no
 * methods or state. Each field is a compile-time constant, so the Java compiler copies its value
 * into every class that reads it, and a changed value only takes effect in callers after they are
 * recompiled.
 */
package com.netease.android.cloudgame.gaming;

public final class R$anim {
  public static final int abc_fade_in = 2131558409;

  public static final int abc_fade_out = 2131558410;

  public static final int abc_grow_fade_in_from_bottom = 2131558411;

  public static final int abc_popup_enter = 2131558412;

  public static final int abc_popup_exit = 2131558413;

  public static final int abc_shrink_fade_out_from_bottom = 2131558414;

  public static final int abc_slide_in_bottom = 2131558415;

  public static final int abc_slide_in_top = 2131558416;

  public static final int abc_slide_out_bottom = 2131558417;

  public static final int abc_slide_out_top = 2131558418;

  public static final int abc_tooltip_enter = 2131558419;

  public static final int abc_tooltip_exit = 2131558420;

  /**
   * Values rise with the field order but are not contiguous: the previous field holds 2131558420
   * and this one 2131558441, so no identifier may be derived by adding an offset to a neighbour.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2131558441;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2131558442;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2131558443;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2131558444;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2131558445;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2131558446;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2131558447;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2131558448;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2131558449;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2131558450;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2131558451;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2131558452;

  /**
   * Another gap, from 2131558452 to 2131558468, so each constant must be used by name, never
   * reached by arithmetic.
   */
  public static final int design_bottom_sheet_slide_in = 2131558468;

  public static final int design_bottom_sheet_slide_out = 2131558469;

  public static final int design_snackbar_in = 2131558470;

  public static final int design_snackbar_out = 2131558471;

  public static final int dialog_bottom_enter = 2131558472;

  public static final int dialog_bottom_exit = 2131558473;

  public static final int mtrl_bottom_sheet_slide_in = 2131558474;

  public static final int mtrl_bottom_sheet_slide_out = 2131558475;

  public static final int mtrl_card_lowers_interpolator = 2131558476;

  public static final int translate_dialog_in = 2131558479;

  public static final int translate_dialog_out = 2131558480;
}
