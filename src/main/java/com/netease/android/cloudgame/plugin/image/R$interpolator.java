/*
 * Holds int IDs of Android interpolator resources, which callers pass to calls such as
 * AnimationUtils.loadInterpolator to get animation timing curves.
 */
package com.netease.android.cloudgame.plugin.image;

public final class R$interpolator {
  /**
   * The eleven values run from 2131755008 to 2131755018 with no gap and in the same order as the
   * names, so this first one is the smallest.
   */
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131755008;

  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131755009;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131755010;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131755011;

  public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131755012;

  public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131755013;

  public static final int fast_out_slow_in = 2131755014;

  public static final int mtrl_fast_out_linear_in = 2131755015;

  public static final int mtrl_fast_out_slow_in = 2131755016;

  public static final int mtrl_linear = 2131755017;

  public static final int mtrl_linear_out_slow_in = 2131755018;
}
