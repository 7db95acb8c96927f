package com.netease.android.cloudgame.plugin.pay;

public final class R {

    public static final class anim {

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

        public static final int design_bottom_sheet_slide_in = 2131558468;

        public static final int design_bottom_sheet_slide_out = 2131558469;

        public static final int design_snackbar_in = 2131558470;

        public static final int design_snackbar_out = 2131558471;

        public static final int dialog_bottom_enter = 2131558472;

        public static final int dialog_bottom_exit = 2131558473;

        public static final int mtrl_bottom_sheet_slide_in = 2131558474;

        public static final int mtrl_bottom_sheet_slide_out = 2131558475;

        public static final int mtrl_card_lowers_interpolator = 2131558476;

        public static final int pay_confirm_window_enter = 2131558477;

        public static final int pay_confirm_window_exit = 2131558478;

        public static final int translate_dialog_in = 2131558479;

        public static final int translate_dialog_out = 2131558480;
    }

    public static final class animator {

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

    public static final class array {

        public static final int gaming_combine_state_name_array = 2131099661;

        public static final int gaming_key_position_control_name_array = 2131099662;

        public static final int gaming_limit_time_type_name_array = 2131099663;

        public static final int gaming_limit_time_type_tips_array = 2131099664;

        public static final int time_count_format_array = 2131099665;

        public static final int time_count_format_array_eng = 2131099666;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131165188;

        public static final int abc_allow_stacked_button_bar = 2131165189;

        public static final int abc_config_actionMenuItemAllCaps = 2131165190;

        public static final int mtrl_btn_textappearance_all_caps = 2131165195;
    }
}
