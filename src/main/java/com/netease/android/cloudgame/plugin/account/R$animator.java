/*
 * Holds the integer identifiers of animator resources: state-list animators for buttons, cards,
 * chips and the app bar, motion specs for showing, hiding and resizing floating action buttons,
 * and interpolators for a linear indeterminate indicator. Each field is static final and is set
 * once in the static initializer, so callers read its value from this class at run time.
 */
package com.netease.android.cloudgame.plugin.account;

public final class R$animator {
  public static final int design_appbar_state_list_animator;

  public static final int design_fab_hide_motion_spec;

  public static final int design_fab_show_motion_spec;

  public static final int linear_indeterminate_line1_head_interpolator;

  public static final int linear_indeterminate_line1_tail_interpolator;

  public static final int linear_indeterminate_line2_head_interpolator;

  public static final int linear_indeterminate_line2_tail_interpolator;

  public static final int mtrl_btn_state_list_anim;

  public static final int mtrl_btn_unelevated_state_list_anim;

  public static final int mtrl_card_state_list_anim;

  public static final int mtrl_chip_state_list_anim;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec;

  public static final int mtrl_extended_fab_hide_motion_spec;

  public static final int mtrl_extended_fab_show_motion_spec;

  public static final int mtrl_extended_fab_state_list_animator;

  public static final int mtrl_fab_hide_motion_spec;

  public static final int mtrl_fab_show_motion_spec;

  public static final int mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec;

  static {
    // The values run consecutively from 2131623942 for design_appbar_state_list_animator to
    // 2131623961.
    design_appbar_state_list_animator = 2131623942;
    design_fab_hide_motion_spec = 2131623943;
    design_fab_show_motion_spec = 2131623944;
    linear_indeterminate_line1_head_interpolator = 2131623945;
    linear_indeterminate_line1_tail_interpolator = 2131623946;
    linear_indeterminate_line2_head_interpolator = 2131623947;
    linear_indeterminate_line2_tail_interpolator = 2131623948;
    mtrl_btn_state_list_anim = 2131623949;
    mtrl_btn_unelevated_state_list_anim = 2131623950;
    mtrl_card_state_list_anim = 2131623951;
    mtrl_chip_state_list_anim = 2131623952;
    mtrl_extended_fab_change_size_collapse_motion_spec = 2131623953;
    mtrl_extended_fab_change_size_expand_motion_spec = 2131623954;
    mtrl_extended_fab_hide_motion_spec = 2131623955;
    mtrl_extended_fab_show_motion_spec = 2131623956;
    mtrl_extended_fab_state_list_animator = 2131623957;
    mtrl_fab_hide_motion_spec = 2131623958;
    mtrl_fab_show_motion_spec = 2131623959;
    // The expand spec is assigned before the collapse spec, yet collapse holds the lower value,
    // 2131623960, and expand holds 2131623961.
    mtrl_fab_transformation_sheet_expand_spec = 2131623961;
    mtrl_fab_transformation_sheet_collapse_spec = 2131623960;
  }
}
