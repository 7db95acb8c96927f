/*
 * Holds a flat table of named int constants, one per drawable resource, which other code reads by
 * field name instead of writing the number itself. Every field is public, static and final with a
 * literal initializer, so each is a compile-time constant that the Java compiler copies into any
 * class that reads it; a caller compiled against an older table keeps the old number until it is
 * rebuilt. The class has no methods and no state that changes, so nothing here depends on call
 * order or shared mutable data.
 */
package com.netease.android.cloudgame.commonui;

/**
 * Marked final so no subclass can add or hide fields. With no declared constructor, Java gives it
 * an implicit public no-argument one, but an instance would carry nothing, since every member is
 * static. All 322 members are int constants, each read straight from the class.
 */
public final class R$drawable {
    /**
     * Fields are listed in alphabetical order of name, not of value. This first field holds
     * 2130837970, while the next one holds the smaller 2130837851, so code that scans by position
     * or assumes the values rise down the list would get the wrong answer. Look a resource up by
     * its field, never by its place in the list.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837970;
    public static final int abc_action_bar_item_background_material = 2130837851;
    public static final int abc_btn_borderless_material = 2130837852;
    public static final int abc_btn_check_material = 2130837853;
    /**
     * Values within one name family are not consecutive either. The check-button field two lines
     * above is 2130837853, while this one is 2130838625, far away in another run of numbers.
     * Compare identifiers only for equality and draw nothing from how close two numbers are.
     */
    public static final int abc_btn_check_material_anim = 2130838625;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837971;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837972;
    public static final int abc_btn_colored_material = 2130837854;
    public static final int abc_btn_default_mtrl_shape = 2130837855;
    public static final int abc_btn_radio_material = 2130837856;
    public static final int abc_btn_radio_material_anim = 2130838626;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837973;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837974;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837975;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837976;
    public static final int abc_cab_background_internal_bg = 2130837857;
    public static final int abc_cab_background_top_material = 2130837858;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837977;
    public static final int abc_control_background_material = 2130837969;
    public static final int abc_dialog_material_background = 2130837859;
    public static final int abc_edit_text_material = 2130837860;
    public static final int abc_ic_ab_back_material = 2130837861;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2130837862;
    public static final int abc_ic_clear_material = 2130837863;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837978;
    public static final int abc_ic_go_search_api_material = 2130837864;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837979;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837980;
    public static final int abc_ic_menu_overflow_material = 2130837865;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837981;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837982;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837983;
    public static final int abc_ic_search_api_material = 2130837866;
    public static final int abc_ic_star_black_16dp = 2130837984;
    public static final int abc_ic_star_black_36dp = 2130837985;
    public static final int abc_ic_star_black_48dp = 2130837986;
    public static final int abc_ic_star_half_black_16dp = 2130837987;
    public static final int abc_ic_star_half_black_36dp = 2130837988;
    public static final int abc_ic_star_half_black_48dp = 2130837989;
    public static final int abc_ic_voice_search_api_material = 2130837867;
    public static final int abc_item_background_holo_dark = 2130837868;
    public static final int abc_item_background_holo_light = 2130837869;
    public static final int abc_list_divider_material = 2130837870;
    public static final int abc_list_divider_mtrl_alpha = 2130837990;
    public static final int abc_list_focused_holo = 2130837991;
    public static final int abc_list_longpressed_holo = 2130837992;
    public static final int abc_list_pressed_holo_dark = 2130837993;
    public static final int abc_list_pressed_holo_light = 2130837994;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837871;
    public static final int abc_list_selector_background_transition_holo_light = 2130837872;
    public static final int abc_list_selector_disabled_holo_dark = 2130837995;
    public static final int abc_list_selector_disabled_holo_light = 2130837996;
    public static final int abc_list_selector_holo_dark = 2130837873;
    public static final int abc_list_selector_holo_light = 2130837874;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837997;
    public static final int abc_popup_background_mtrl_mult = 2130837998;
    public static final int abc_ratingbar_indicator_material = 2130837875;
    public static final int abc_ratingbar_material = 2130837876;
    public static final int abc_ratingbar_small_material = 2130837877;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837999;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130838000;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130838001;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130838002;
    public static final int abc_scrubber_track_mtrl_alpha = 2130838003;
    public static final int abc_seekbar_thumb_material = 2130837878;
    public static final int abc_seekbar_tick_mark_material = 2130837879;
    public static final int abc_seekbar_track_material = 2130837880;
    public static final int abc_spinner_mtrl_am_alpha = 2130838004;
    public static final int abc_spinner_textfield_background_material = 2130837881;
    public static final int abc_switch_thumb_material = 2130837882;
    public static final int abc_switch_track_mtrl_alpha = 2130838005;
    public static final int abc_tab_indicator_material = 2130837883;
    public static final int abc_tab_indicator_mtrl_alpha = 2130838006;
    public static final int abc_text_cursor_material = 2130837884;
    public static final int abc_text_select_handle_left_mtrl_dark = 2130838007;
    public static final int abc_text_select_handle_left_mtrl_light = 2130838008;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2130838009;
    public static final int abc_text_select_handle_middle_mtrl_light = 2130838010;
    public static final int abc_text_select_handle_right_mtrl_dark = 2130838011;
    public static final int abc_text_select_handle_right_mtrl_light = 2130838012;
    public static final int abc_textfield_activated_mtrl_alpha = 2130838013;
    public static final int abc_textfield_default_mtrl_alpha = 2130838014;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130838015;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130838016;
    public static final int abc_textfield_search_material = 2130837885;
    public static final int abc_vector_test = 2130837886;
    /**
     * The values change run here. The previous field ends at 2130837886 and this one starts at
     * 2130838966. From here the values mostly climb one by one alongside the names, up to
     * edit_text_select_handle at 2130839127, with breaks noted further down. That pattern is only
     * a property of the listed numbers; nothing in the class enforces it.
     */
    public static final int actionbar_back = 2130838966;
    public static final int actionbar_back_black = 2130838967;
    public static final int actionbar_bg = 2130838968;
    public static final int actionbar_setting = 2130838969;
    public static final int avd_hide_password = 2130838970;
    public static final int avd_show_password = 2130838971;
    public static final int bg_btn_border_green = 2130838972;
    public static final int bg_btn_border_grey = 2130838973;
    public static final int bg_btn_cancel = 2130838974;
    public static final int bg_btn_corner_tips_gold = 2130838975;
    public static final int bg_btn_corner_tips_gold_with_border = 2130838976;
    public static final int bg_btn_solid2_blue_mini = 2130838977;
    public static final int bg_btn_solid_black = 2130838978;
    public static final int bg_btn_solid_blue_mini = 2130838979;
    public static final int bg_btn_solid_green = 2130838980;
    public static final int bg_btn_solid_green_mini = 2130838981;
    public static final int bg_btn_solid_grey = 2130838982;
    public static final int bg_btn_solid_grey2_mini = 2130838983;
    public static final int bg_btn_solid_grey_mini = 2130838984;
    public static final int bg_btn_sure = 2130838985;
    public static final int bg_close_btn = 2130838986;
    public static final int bg_edittext_border_green = 2130838987;
    public static final int bg_edittext_border_red = 2130838988;
    public static final int bg_mini_top_toast = 2130838989;
    public static final int bg_oval_border_1_66ffffff = 2130838990;
    public static final int bg_oval_border_1_ffffff = 2130838991;
    public static final int bg_round_border_green = 2130838992;
    public static final int bg_round_border_green_grey = 2130838993;
    public static final int bg_round_border_green_grey_mini = 2130838994;
    public static final int bg_round_border_grey = 2130838995;
    public static final int bg_round_btn_big = 2130838996;
    public static final int bg_round_btn_blue = 2130838997;
    public static final int bg_round_btn_green = 2130838998;
    public static final int bg_round_btn_green_unselected = 2130838999;
    public static final int bg_round_btn_grey = 2130839000;
    public static final int bg_round_btn_grey_mini = 2130839001;
    public static final int bg_round_btn_grey_mini_2 = 2130839002;
    public static final int bg_round_btn_grey_mini_3 = 2130839003;
    public static final int bg_round_btn_sky_blue = 2130839004;
    public static final int bg_round_orange = 2130839005;
    /**
     * Because each field is a constant expression of type int, it can serve as a case label in a
     * switch over a resource id. Two labels with the same value in one switch make it fail to
     * compile, so fields used together as cases must hold distinct numbers.
     */
    public static final int bg_round_rect_corner_10_fill_03c47e = 2130839006;
    public static final int bg_round_rect_corner_10_fill_ffa786 = 2130839007;
    public static final int bg_round_rect_corner_12_border_1_4d30ffe0_fill_1a30ffe0 = 2130839008;
    public static final int bg_round_rect_corner_12_border_1_59ffb1d5_fill_1affb1d5 = 2130839009;
    public static final int bg_round_rect_corner_12_fill_47140851 = 2130839010;
    public static final int bg_round_rect_corner_14_border_1_61686f = 2130839011;
    public static final int bg_round_rect_corner_14_fill_03c47e = 2130839012;
    public static final int bg_round_rect_corner_14_fill_555555 = 2130839013;
    public static final int bg_round_rect_corner_14_fill_ffffff = 2130839014;
    public static final int bg_round_rect_corner_16_border_1_a3a2fb_fill_28333d = 2130839015;
    public static final int bg_round_rect_corner_16_fill_1affffff = 2130839016;
    public static final int bg_round_rect_corner_16_fill_28333d = 2130839017;
    public static final int bg_round_rect_corner_16_fill_80ffefcc = 2130839018;
    public static final int bg_round_rect_corner_16_fill_80ffffff = 2130839019;
    public static final int bg_round_rect_corner_16_fill_ffefcc = 2130839020;
    public static final int bg_round_rect_corner_16_fill_ffffff = 2130839021;
    public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1a03c47e = 2130839022;
    public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1e2831 = 2130839023;
    public static final int bg_round_rect_corner_18_border_1_4d30ffe0_fill_1a30ffe0 = 2130839024;
    public static final int bg_round_rect_corner_18_border_1_59ffb1d5_fill_1affb1d5 = 2130839025;
    public static final int bg_round_rect_corner_18_border_1_e35043_fill_1e2831 = 2130839026;
    public static final int bg_round_rect_corner_18_fill_1e2831 = 2130839027;
    public static final int bg_round_rect_corner_18_fill_801e2831 = 2130839028;
    public static final int bg_round_rect_corner_20_border_1_61686f = 2130839029;
    public static final int bg_round_rect_corner_20_fill_03c47e = 2130839030;
    public static final int bg_round_rect_corner_24_fill_66ffffff = 2130839031;
    public static final int bg_round_rect_corner_4_fill_28333d = 2130839032;
    public static final int bg_round_rect_corner_8_border_1_03c47e_fill_1e2831 = 2130839033;
    public static final int bg_round_rect_corner_8_fill_1e2831 = 2130839034;
    public static final int bg_round_rect_corner_8_fill_28333d = 2130839035;
    public static final int bg_round_rect_corner_8_fill_304051 = 2130839036;
    public static final int bg_round_rect_corner_9_fill_1affffff = 2130839037;
    public static final int bg_round_red = 2130839038;
    public static final int bg_round_top_corner_16_fill_ffffff = 2130839039;
    /**
     * This checkbox and radio group breaks the run around it. Its values fall between 2130838627
     * and 2130838634, well below the 2130839039 just before it. The run resumes two lines below
     * the group at 2130839040, which shows again that neighbouring names do not imply neighbouring
     * values.
     */
    public static final int btn_checkbox_checked_mtrl = 2130838627;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2130838628;
    public static final int btn_checkbox_unchecked_mtrl = 2130838629;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2130838630;
    public static final int btn_loader_retry = 2130839040;
    public static final int btn_radio_off_mtrl = 2130838631;
    public static final int btn_radio_off_to_on_mtrl_animation = 2130838632;
    public static final int btn_radio_on_mtrl = 2130838633;
    public static final int btn_radio_on_to_off_mtrl_animation = 2130838634;
    public static final int common_avatar_round_border = 2130839041;
    public static final int common_bottom_dialog_bg = 2130839042;
    /**
     * The value 2130839043 is skipped here. The field above holds 2130839042, this one holds
     * 2130839044, and no field in the class holds the number in between. Code must not assume that
     * every integer inside a run has a matching field.
     */
    public static final int common_corner_4_grey_bg = 2130839044;
    public static final int common_delete_btn_grey = 2130839045;
    public static final int common_dialog_bg = 2130839046;
    public static final int common_dialog_title_bg = 2130839047;
    public static final int common_divider_16 = 2130839048;
    public static final int common_down_triangle_bg = 2130839049;
    public static final int common_edit_cursor_white = 2130839050;
    public static final int common_edittext_bg = 2130839051;
    public static final int common_edittext_corner_8_bg = 2130839052;
    public static final int common_game_tag_selected_bg = 2130839053;
    public static final int common_green_round_bg = 2130839054;
    public static final int common_grey_dot = 2130839055;
    public static final int common_icon_add = 2130839056;
    public static final int common_icon_add_tag_grey = 2130839057;
    public static final int common_icon_arrow_right_16 = 2130839058;
    public static final int common_icon_arrow_right_white_12 = 2130839059;
    public static final int common_icon_arrow_right_white_14 = 2130839060;
    public static final int common_icon_back_normal = 2130839061;
    public static final int common_icon_checkbox_16 = 2130839062;
    public static final int common_icon_checkbox_16_normal = 2130839063;
    public static final int common_icon_checkbox_16_selected = 2130839064;
    public static final int common_icon_checkbox_24 = 2130839065;
    public static final int common_icon_checkbox_24_normal = 2130839066;
    public static final int common_icon_checkbox_24_selected = 2130839067;
    public static final int common_icon_close_12 = 2130839068;
    public static final int common_icon_close_black_24 = 2130839069;
    public static final int common_icon_close_white_12 = 2130839070;
    public static final int common_icon_face = 2130839071;
    public static final int common_icon_mobile_vip = 2130839072;
    public static final int common_icon_more = 2130839073;
    public static final int common_icon_more_green = 2130839074;
    public static final int common_icon_more_white = 2130839075;
    public static final int common_icon_official = 2130839076;
    public static final int common_icon_payment_alipay = 2130839077;
    public static final int common_icon_payment_alipay_big = 2130839078;
    public static final int common_icon_payment_wxpay = 2130839079;
    public static final int common_icon_payment_wxpay_big = 2130839080;
    public static final int common_icon_pc_flag = 2130839081;
    public static final int common_icon_pc_vip = 2130839082;
    public static final int common_icon_radio_16 = 2130839083;
    public static final int common_icon_radio_16_normal = 2130839084;
    public static final int common_icon_radio_16_selected = 2130839085;
    public static final int common_icon_remove = 2130839086;
    public static final int common_icon_switch = 2130839087;
    public static final int common_icon_tag_selected_white = 2130839088;
    public static final int common_icon_toast_error = 2130839089;
    public static final int common_icon_toast_success = 2130839090;
    public static final int common_icon_toast_warn = 2130839091;
    public static final int common_icon_vip_card_light = 2130839092;
    public static final int common_icon_vip_tag_active = 2130839093;
    public static final int common_icon_vip_tag_disable = 2130839094;
    public static final int common_icon_vip_vip_tag = 2130839095;
    public static final int common_item_click_bg = 2130839096;
    public static final int common_loading_bg = 2130839097;
    public static final int common_payment_selector = 2130839098;
    public static final int common_radio_btn_bg = 2130839099;
    public static final int common_recharge_item_bg = 2130839100;
    public static final int common_recharge_item_default = 2130839101;
    public static final int common_red_dot_bg = 2130839102;
    public static final int common_ripple_bg = 2130839103;
    public static final int common_room_cover_bg = 2130839104;
    public static final int common_room_mask_bg = 2130839105;
    public static final int common_room_tag_hot = 2130839106;
    public static final int common_room_tag_official = 2130839107;
    public static final int common_round_grey_btn_bg = 2130839108;
    public static final int common_round_solid_bg = 2130839109;
    public static final int common_search_btn = 2130839110;
    public static final int common_selector_arrow_right_white_12 = 2130839111;
    public static final int common_small_radio_btn_bg = 2130839112;
    public static final int common_switch_thumb = 2130839113;
    public static final int common_switch_track = 2130839114;
    public static final int common_team_tag_selected_bg = 2130839115;
    public static final int common_toast_bg = 2130839116;
    public static final int common_unread_bg = 2130839117;
    public static final int common_up_triangle_bg = 2130839118;
    public static final int common_white_dot = 2130839119;
    /**
     * These fields carry on the same consecutive run, 2130839120 through 2130839125, directly
     * after the common fields that end at 2130839119. The run closes two lines after this group at
     * 2130839127.
     */
    public static final int design_bottom_navigation_item_background = 2130839120;
    public static final int design_fab_background = 2130839121;
    public static final int design_ic_visibility = 2130839122;
    public static final int design_ic_visibility_off = 2130839123;
    public static final int design_password_eye = 2130839124;
    public static final int design_snackbar_background = 2130839125;
    public static final int edit_cursor = 2130839126;
    public static final int edit_text_select_handle = 2130839127;
    /**
     * Another jump: the line above holds 2130839127 and this one 2130839338. A consecutive run
     * follows from here up to icon_voice at 2130839363.
     */
    public static final int general_mobile_pay_part_bg = 2130839338;
    public static final int ic_clock_black_24dp = 2130839339;
    public static final int ic_keyboard_black_24dp = 2130839340;
    public static final int ic_mtrl_checked_circle = 2130839341;
    public static final int ic_mtrl_chip_checked_black = 2130839342;
    public static final int ic_mtrl_chip_checked_circle = 2130839343;
    public static final int ic_mtrl_chip_close_circle = 2130839344;
    public static final int icon_arrow_down = 2130839345;
    public static final int icon_arrow_right_grey = 2130839346;
    public static final int icon_back = 2130839347;
    public static final int icon_control = 2130839348;
    public static final int icon_dark_close = 2130839349;
    public static final int icon_delete_grey = 2130839350;
    public static final int icon_female = 2130839351;
    public static final int icon_loading = 2130839352;
    public static final int icon_member = 2130839353;
    public static final int icon_payment_selected = 2130839354;
    public static final int icon_payment_unselected = 2130839355;
    public static final int icon_power_off = 2130839356;
    public static final int icon_search_white = 2130839357;
    public static final int icon_setting = 2130839358;
    public static final int icon_share = 2130839359;
    public static final int icon_sound_on = 2130839360;
    public static final int icon_time_clock = 2130839361;
    public static final int icon_toast_error = 2130839362;
    public static final int icon_voice = 2130839363;
    /**
     * Two values, 2130839364 and 2130839365, are absent between the previous field and this one.
     * Any code that counted fields from an earlier known id to derive this one would be off by two
     * from here on.
     */
    public static final int material_cursor_drawable = 2130839366;
    public static final int material_ic_calendar_black_24dp = 2130839367;
    public static final int material_ic_clear_black_24dp = 2130839368;
    public static final int material_ic_edit_black_24dp = 2130839369;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2130839370;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2130839371;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2130839372;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2130839373;
    public static final int material_ic_menu_arrow_down_black_24dp = 2130839374;
    public static final int material_ic_menu_arrow_up_black_24dp = 2130839375;
    /**
     * The three fields starting here are spread wide, at 2130839387, 2130839401 and 2130839405,
     * and the next field jumps to 2130839453. This stretch of the table is sparse even though the
     * names stay in order.
     */
    public static final int mini_bg = 2130839387;
    public static final int mini_game_ic_launcher = 2130839401;
    public static final int mini_ic_launcher = 2130839405;
    public static final int mtrl_dialog_background = 2130839453;
    public static final int mtrl_dropdown_arrow = 2130839454;
    public static final int mtrl_ic_arrow_drop_down = 2130839455;
    public static final int mtrl_ic_arrow_drop_up = 2130839456;
    public static final int mtrl_ic_cancel = 2130839457;
    public static final int mtrl_ic_error = 2130839458;
    public static final int mtrl_popupmenu_background = 2130839459;
    public static final int mtrl_popupmenu_background_dark = 2130839460;
    public static final int mtrl_tabs_default_indicator = 2130839461;
    public static final int multi_tab_header_select_bg = 2130839462;
    public static final int navigation_empty_icon = 2130839463;
    /**
     * The notification fields hold the lowest values in the class, starting at 2130837516, while
     * the fields just above reach 2130839463. A check such as "id is at least the value of the
     * first field in the list" would wrongly reject these. Inside the group, the two template
     * fields hold 2130837548 and 2130837549, while their neighbours run from 2130837516 to
     * 2130837525.
     */
    public static final int notification_action_background = 2130837516;
    public static final int notification_bg = 2130837517;
    public static final int notification_bg_low = 2130837518;
    public static final int notification_bg_low_normal = 2130837519;
    public static final int notification_bg_low_pressed = 2130837520;
    public static final int notification_bg_normal = 2130837521;
    public static final int notification_bg_normal_pressed = 2130837522;
    public static final int notification_icon_background = 2130837523;
    public static final int notification_template_icon_bg = 2130837548;
    public static final int notification_template_icon_low_bg = 2130837549;
    public static final int notification_tile_bg = 2130837524;
    public static final int notify_panel_notification_icon_bg = 2130837525;
    public static final int progress_medium_holo = 2130839489;
    public static final int test_custom_background = 2130839490;
    /**
     * The two tooltip fields return to low values, 2130837933 and 2130837934, between fields
     * holding 2130839490 and 2130839491. Any ordering that code relies on has to come from sorting
     * the values, not from the listing.
     */
    public static final int tooltip_frame_dark = 2130837933;
    public static final int tooltip_frame_light = 2130837934;
    /**
     * The last field holds 2130839491, the largest value in the class, and the smallest is
     * 2130837516 on the first notification field. Every listed id lies in that span of 1976
     * integers, yet only 322 fields exist. A lookup array indexed by id minus 2130837516 would
     * need 1976 slots, most of them with no field.
     */
    public static final int transparent_drawable = 2130839491;
}
