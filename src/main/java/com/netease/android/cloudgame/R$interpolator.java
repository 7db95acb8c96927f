/*
 * Gives int IDs for interpolator resources under type byte 0x10. The 11 constants take entries
 * 0x00 through 0x0a, in the same order as their names.
 */
package com.netease.android.cloudgame;

public final class R$interpolator {
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f100000;
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f100001;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f100002;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f100003;
    public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f100004;
    public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f100005;
    public static final int fast_out_slow_in = 0x7f100006;
    public static final int mtrl_fast_out_linear_in = 0x7f100007;
    public static final int mtrl_fast_out_slow_in = 0x7f100008;
    /**
     * Example: 0x7f100009 splits into package 0x7f, type 0x10 and entry 9, which is the tenth
     * entry counting from 0.
     */
    public static final int mtrl_linear = 0x7f100009;
    public static final int mtrl_linear_out_slow_in = 0x7f10000a;
}
