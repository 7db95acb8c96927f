/*
 * Holds the integer identifiers of animation resources for enter and exit transitions such as
 * fades, slides, popups, tooltips, bottom sheets, snackbars and dialogs, plus checkbox and radio
 * button state changes. Code passes these identifiers to Android resource APIs to load the
 * animation. Each field is static final but is assigned in the static initializer rather than at
 * its declaration, so it is not a compile-time constant. Callers therefore read the value from
 * this class at run time instead of having the number copied into their own code.
 */
package com.netease.android.cloudgame.plugin.account;

public final class R$anim {
  public static final int abc_fade_in;

  public static final int abc_fade_out;

  public static final int abc_grow_fade_in_from_bottom;

  public static final int abc_popup_enter;

  public static final int abc_popup_exit;

  public static final int abc_shrink_fade_out_from_bottom;

  public static final int abc_slide_in_bottom;

  public static final int abc_slide_in_top;

  public static final int abc_slide_out_bottom;

  public static final int abc_slide_out_top;

  public static final int abc_tooltip_enter;

  public static final int abc_tooltip_exit;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation;

  public static final int btn_checkbox_to_checked_icon_null_animation;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation;

  public static final int btn_checkbox_to_unchecked_icon_null_animation;

  public static final int btn_radio_to_off_mtrl_dot_group_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation;

  public static final int btn_radio_to_on_mtrl_dot_group_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation;

  public static final int design_bottom_sheet_slide_in;

  public static final int design_bottom_sheet_slide_out;

  public static final int design_snackbar_in;

  public static final int design_snackbar_out;

  public static final int dialog_bottom_enter;

  public static final int dialog_bottom_exit;

  public static final int mtrl_bottom_sheet_slide_in;

  public static final int mtrl_bottom_sheet_slide_out;

  public static final int mtrl_card_lowers_interpolator;

  public static final int translate_dialog_in;

  public static final int translate_dialog_out;

  static {
    // Values within a group are consecutive, for example abc_fade_in is 2131558409 and
    // abc_fade_out is 2131558410. Each identifier must match the entry the resource table holds,
    // or a lookup will resolve a different resource or none.
    abc_fade_in = 2131558409;
    abc_fade_out = 2131558410;
    abc_grow_fade_in_from_bottom = 2131558411;
    abc_popup_enter = 2131558412;
    abc_popup_exit = 2131558413;
    abc_shrink_fade_out_from_bottom = 2131558414;
    abc_slide_in_bottom = 2131558415;
    abc_slide_in_top = 2131558416;
    abc_slide_out_bottom = 2131558417;
    abc_slide_out_top = 2131558418;
    abc_tooltip_enter = 2131558419;
    abc_tooltip_exit = 2131558420;
    // The design_ fields are assigned before the btn_ fields yet hold higher numbers (2131558468
    // against 2131558441), so the order of assignment has no bearing on the values.
    design_bottom_sheet_slide_in = 2131558468;
    design_bottom_sheet_slide_out = 2131558469;
    design_snackbar_in = 2131558470;
    design_snackbar_out = 2131558471;
    btn_checkbox_to_checked_box_inner_merged_animation = 2131558441;
    btn_checkbox_to_checked_box_outer_merged_animation = 2131558442;
    btn_checkbox_to_checked_icon_null_animation = 2131558443;
    btn_checkbox_to_unchecked_box_inner_merged_animation = 2131558444;
    btn_checkbox_to_unchecked_check_path_merged_animation = 2131558445;
    btn_checkbox_to_unchecked_icon_null_animation = 2131558446;
    btn_radio_to_off_mtrl_dot_group_animation = 2131558447;
    btn_radio_to_off_mtrl_ring_outer_animation = 2131558448;
    btn_radio_to_off_mtrl_ring_outer_path_animation = 2131558449;
    btn_radio_to_on_mtrl_dot_group_animation = 2131558450;
    btn_radio_to_on_mtrl_ring_outer_animation = 2131558451;
    btn_radio_to_on_mtrl_ring_outer_path_animation = 2131558452;
    // mtrl_card_lowers_interpolator takes 2131558476, after the two bottom sheet slides at
    // 2131558474 and 2131558475.
    mtrl_bottom_sheet_slide_in = 2131558474;
    mtrl_bottom_sheet_slide_out = 2131558475;
    mtrl_card_lowers_interpolator = 2131558476;
    // The dialog_bottom_ pair (2131558472, 2131558473) sits numerically just below the mtrl_
    // values assigned before it.
    dialog_bottom_enter = 2131558472;
    dialog_bottom_exit = 2131558473;
    // translate_dialog_in and translate_dialog_out are a consecutive pair, 2131558479 and
    // 2131558480.
    translate_dialog_in = 2131558479;
    translate_dialog_out = 2131558480;
  }
}
