/*
 * Maps animator resource names, covering state list animators, motion specs, fragment transitions
 * and interpolators, to the int IDs that AnimatorInflater and view attributes take. Every member
 * is a static final int constant with no state behind it, so the fields can be read in any order.
 */
package com.netease.android.cloudgame.libapp;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f0e0006;

  public static final int design_fab_hide_motion_spec = 0x7f0e0007;

  public static final int design_fab_show_motion_spec = 0x7f0e0008;

  /**
   * The six fragment_ transition IDs are the lowest values in this class, below
   * design_appbar_state_list_animator listed above them, because the fields follow name order
   * rather than value order.
   */
  public static final int fragment_close_enter = 0x7f0e0000;

  public static final int fragment_close_exit = 0x7f0e0001;

  public static final int fragment_fade_enter = 0x7f0e0002;

  public static final int fragment_fade_exit = 0x7f0e0003;

  public static final int fragment_open_enter = 0x7f0e0004;

  public static final int fragment_open_exit = 0x7f0e0005;

  /**
   * The four line head and tail interpolators take consecutive IDs in the order they are listed.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f0e0009;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f0e000a;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f0e000b;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f0e000c;

  public static final int mtrl_btn_state_list_anim = 0x7f0e000d;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f0e000e;

  public static final int mtrl_card_state_list_anim = 0x7f0e000f;

  public static final int mtrl_chip_state_list_anim = 0x7f0e0010;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f0e0011;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f0e0012;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f0e0013;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f0e0014;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f0e0015;

  public static final int mtrl_fab_hide_motion_spec = 0x7f0e0016;

  public static final int mtrl_fab_show_motion_spec = 0x7f0e0017;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f0e0018;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f0e0019;
}
