package com.netease.cloudgame.rtc;

public final class R {
    public static final class anim {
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
    }
}
