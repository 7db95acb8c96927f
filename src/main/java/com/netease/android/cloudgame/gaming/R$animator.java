/*
 * Holds integer identifiers for animator resources as final compile-time constants with no
 * behaviour or shared state; callers receive the values inlined by the Java compiler, so changing
 * one here requires rebuilding every user.
 */
package com.netease.android.cloudgame.gaming;

public final class R$animator {
  /**
   * These identifiers form one unbroken run, each one greater than the last, from 2131623942 here
   * to 2131623961 at the end; no two fields share a value, so an ID maps back to exactly one name.
   */
  public static final int design_appbar_state_list_animator = 2131623942;

  public static final int design_fab_hide_motion_spec = 2131623943;

  public static final int design_fab_show_motion_spec = 2131623944;

  public static final int linear_indeterminate_line1_head_interpolator = 2131623945;

  public static final int linear_indeterminate_line1_tail_interpolator = 2131623946;

  public static final int linear_indeterminate_line2_head_interpolator = 2131623947;

  public static final int linear_indeterminate_line2_tail_interpolator = 2131623948;

  public static final int mtrl_btn_state_list_anim = 2131623949;

  public static final int mtrl_btn_unelevated_state_list_anim = 2131623950;

  public static final int mtrl_card_state_list_anim = 2131623951;

  public static final int mtrl_chip_state_list_anim = 2131623952;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2131623953;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2131623954;

  public static final int mtrl_extended_fab_hide_motion_spec = 2131623955;

  public static final int mtrl_extended_fab_show_motion_spec = 2131623956;

  public static final int mtrl_extended_fab_state_list_animator = 2131623957;

  public static final int mtrl_fab_hide_motion_spec = 2131623958;

  public static final int mtrl_fab_show_motion_spec = 2131623959;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2131623960;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2131623961;
}
