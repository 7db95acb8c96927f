/*
 * Declares one final class whose only content is a flat list of public static final int constants,
 * each bound to a fixed value, with no methods, no instance fields and no mutable state, so there
 * is no call order to respect and nothing to set up beyond class loading. Code elsewhere reads a
 * field by name and gets a fixed int back. Every value shown begins with 0x7f02, so all are
 * positive and differ only in their low 16 bits. Fields are listed by name, not by value, and the
 * values do not form one unbroken sequence.
 */
package com.netease.android.cloudgame.enhance;

/**
 * Being final stops subclassing. With no constructor declared, Java still supplies a public
 * no-argument one, but an instance would carry nothing because every member is static, so the
 * class is only useful through its fields.
 */
public final class R$drawable {
  /**
   * Each initializer is a compile-time constant, so javac copies the value into every class that
   * reads it; changing a number here only reaches callers that are recompiled along with it.
   * Worked example: 0x7f0201d2 is 0x7f020000 (2130837504) plus 0x1d2 (466), giving 2130837970. The
   * top byte 0x7f is below 0x80, so the sign bit is clear and the int is positive.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0201d2;
  /**
   * Declaration order does not follow value order: this field holds 0x7f02015b, lower than the
   * 0x7f0201d2 just above it. Nothing should assume that a later field has a larger value.
   */
  public static final int abc_action_bar_item_background_material = 0x7f02015b;
  /**
   * Most abc_ fields belong to one of two interleaved runs, each rising by one per field in name
   * order. One runs from 0x7f02015b here to 0x7f02017e on abc_vector_test. The other runs from
   * 0x7f0201d2 on the first field to 0x7f020200 on abc_textfield_search_default_mtrl_alpha.
   */
  public static final int abc_btn_borderless_material = 0x7f02015c;
  public static final int abc_btn_check_material = 0x7f02015d;
  /**
   * The low part here, 0x461, is far from both neighbours (0x15d above, 0x1d3 below). It belongs
   * to neither abc_ run and sits just before the 0x463 to 0x46a values of the btn_ fields further
   * down.
   */
  public static final int abc_btn_check_material_anim = 0x7f020461;
  /**
   * Because these are constant expressions of type int, they can be used directly as case labels
   * in a switch statement. They can also initialise other static final fields without forcing this
   * class to load at run time.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0201d3;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0201d4;
  public static final int abc_btn_colored_material = 0x7f02015e;
  public static final int abc_btn_default_mtrl_shape = 0x7f02015f;
  public static final int abc_btn_radio_material = 0x7f020160;
  public static final int abc_btn_radio_material_anim = 0x7f020462;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0201d5;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0201d6;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0201d7;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0201d8;
  public static final int abc_cab_background_internal_bg = 0x7f020161;
  public static final int abc_cab_background_top_material = 0x7f020162;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0201d9;
  /**
   * At 0x7f0201d1 this value is one below the start of the run that begins on the first field,
   * even though it is declared well after it. That is another reason not to infer values from
   * position.
   */
  public static final int abc_control_background_material = 0x7f0201d1;
  public static final int abc_dialog_material_background = 0x7f020163;
  public static final int abc_edit_text_material = 0x7f020164;
  public static final int abc_ic_ab_back_material = 0x7f020165;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f020166;
  public static final int abc_ic_clear_material = 0x7f020167;
  /**
   * This field continues the 0x1d2-based run at 0x1da, while the neighbouring
   * abc_ic_go_search_api_material continues the other run at 0x168. Fields that are side by side
   * in the listing can come from different runs.
   */
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0201da;
  public static final int abc_ic_go_search_api_material = 0x7f020168;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0201db;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0201dc;
  public static final int abc_ic_menu_overflow_material = 0x7f020169;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0201dd;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0201de;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0201df;
  public static final int abc_ic_search_api_material = 0x7f02016a;
  public static final int abc_ic_star_black_16dp = 0x7f0201e0;
  public static final int abc_ic_star_black_36dp = 0x7f0201e1;
  public static final int abc_ic_star_black_48dp = 0x7f0201e2;
  public static final int abc_ic_star_half_black_16dp = 0x7f0201e3;
  public static final int abc_ic_star_half_black_36dp = 0x7f0201e4;
  public static final int abc_ic_star_half_black_48dp = 0x7f0201e5;
  public static final int abc_ic_voice_search_api_material = 0x7f02016b;
  public static final int abc_item_background_holo_dark = 0x7f02016c;
  public static final int abc_item_background_holo_light = 0x7f02016d;
  public static final int abc_list_divider_material = 0x7f02016e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f0201e6;
  public static final int abc_list_focused_holo = 0x7f0201e7;
  public static final int abc_list_longpressed_holo = 0x7f0201e8;
  public static final int abc_list_pressed_holo_dark = 0x7f0201e9;
  public static final int abc_list_pressed_holo_light = 0x7f0201ea;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f02016f;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f020170;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0201eb;
  public static final int abc_list_selector_disabled_holo_light = 0x7f0201ec;
  public static final int abc_list_selector_holo_dark = 0x7f020171;
  public static final int abc_list_selector_holo_light = 0x7f020172;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0201ed;
  public static final int abc_popup_background_mtrl_mult = 0x7f0201ee;
  public static final int abc_ratingbar_indicator_material = 0x7f020173;
  public static final int abc_ratingbar_material = 0x7f020174;
  public static final int abc_ratingbar_small_material = 0x7f020175;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0201ef;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0201f0;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0201f1;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0201f2;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0201f3;
  public static final int abc_seekbar_thumb_material = 0x7f020176;
  public static final int abc_seekbar_tick_mark_material = 0x7f020177;
  public static final int abc_seekbar_track_material = 0x7f020178;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0201f4;
  public static final int abc_spinner_textfield_background_material = 0x7f020179;
  public static final int abc_switch_thumb_material = 0x7f02017a;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0201f5;
  public static final int abc_tab_indicator_material = 0x7f02017b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0201f6;
  public static final int abc_text_cursor_material = 0x7f02017c;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0201f7;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0201f8;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0201f9;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0201fa;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0201fb;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0201fc;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0201fd;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0201fe;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0201ff;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020200;
  public static final int abc_textfield_search_material = 0x7f02017d;
  /**
   * The next field jumps from 0x7f02017e to 0x7f0205b6, a difference of 0x438 (1080). The values
   * between are not assigned by this listing, so a value cannot be mapped back to a name by
   * counting from a nearby field.
   */
  public static final int abc_vector_test = 0x7f02017e;
  /**
   * From here down to bg_round_top_corner_16_fill_ffffff the values rise by exactly one per field,
   * from 0x7f0205b6 to 0x7f0205ff. That is 74 fields, since 0x5ff minus 0x5b6 is 73.
   */
  public static final int actionbar_back = 0x7f0205b6;
  public static final int actionbar_back_black = 0x7f0205b7;
  public static final int actionbar_bg = 0x7f0205b8;
  public static final int actionbar_setting = 0x7f0205b9;
  public static final int avd_hide_password = 0x7f0205ba;
  public static final int avd_show_password = 0x7f0205bb;
  public static final int bg_btn_border_green = 0x7f0205bc;
  public static final int bg_btn_border_grey = 0x7f0205bd;
  public static final int bg_btn_cancel = 0x7f0205be;
  public static final int bg_btn_corner_tips_gold = 0x7f0205bf;
  public static final int bg_btn_corner_tips_gold_with_border = 0x7f0205c0;
  public static final int bg_btn_solid2_blue_mini = 0x7f0205c1;
  public static final int bg_btn_solid_black = 0x7f0205c2;
  public static final int bg_btn_solid_blue_mini = 0x7f0205c3;
  public static final int bg_btn_solid_green = 0x7f0205c4;
  public static final int bg_btn_solid_green_mini = 0x7f0205c5;
  public static final int bg_btn_solid_grey = 0x7f0205c6;
  public static final int bg_btn_solid_grey2_mini = 0x7f0205c7;
  public static final int bg_btn_solid_grey_mini = 0x7f0205c8;
  public static final int bg_btn_sure = 0x7f0205c9;
  public static final int bg_close_btn = 0x7f0205ca;
  public static final int bg_edittext_border_green = 0x7f0205cb;
  public static final int bg_edittext_border_red = 0x7f0205cc;
  public static final int bg_mini_top_toast = 0x7f0205cd;
  public static final int bg_oval_border_1_66ffffff = 0x7f0205ce;
  public static final int bg_oval_border_1_ffffff = 0x7f0205cf;
  public static final int bg_round_border_green = 0x7f0205d0;
  public static final int bg_round_border_green_grey = 0x7f0205d1;
  public static final int bg_round_border_green_grey_mini = 0x7f0205d2;
  public static final int bg_round_border_grey = 0x7f0205d3;
  public static final int bg_round_btn_big = 0x7f0205d4;
  public static final int bg_round_btn_blue = 0x7f0205d5;
  public static final int bg_round_btn_green = 0x7f0205d6;
  public static final int bg_round_btn_green_unselected = 0x7f0205d7;
  public static final int bg_round_btn_grey = 0x7f0205d8;
  public static final int bg_round_btn_grey_mini = 0x7f0205d9;
  public static final int bg_round_btn_grey_mini_2 = 0x7f0205da;
  public static final int bg_round_btn_grey_mini_3 = 0x7f0205db;
  public static final int bg_round_btn_sky_blue = 0x7f0205dc;
  public static final int bg_round_orange = 0x7f0205dd;
  public static final int bg_round_rect_corner_10_fill_03c47e = 0x7f0205de;
  public static final int bg_round_rect_corner_10_fill_ffa786 = 0x7f0205df;
  public static final int bg_round_rect_corner_12_border_1_4d30ffe0_fill_1a30ffe0 = 0x7f0205e0;
  public static final int bg_round_rect_corner_12_border_1_59ffb1d5_fill_1affb1d5 = 0x7f0205e1;
  public static final int bg_round_rect_corner_12_fill_47140851 = 0x7f0205e2;
  public static final int bg_round_rect_corner_14_border_1_61686f = 0x7f0205e3;
  public static final int bg_round_rect_corner_14_fill_03c47e = 0x7f0205e4;
  public static final int bg_round_rect_corner_14_fill_555555 = 0x7f0205e5;
  public static final int bg_round_rect_corner_14_fill_ffffff = 0x7f0205e6;
  public static final int bg_round_rect_corner_16_border_1_a3a2fb_fill_28333d = 0x7f0205e7;
  public static final int bg_round_rect_corner_16_fill_1affffff = 0x7f0205e8;
  public static final int bg_round_rect_corner_16_fill_28333d = 0x7f0205e9;
  public static final int bg_round_rect_corner_16_fill_80ffefcc = 0x7f0205ea;
  public static final int bg_round_rect_corner_16_fill_80ffffff = 0x7f0205eb;
  public static final int bg_round_rect_corner_16_fill_ffefcc = 0x7f0205ec;
  public static final int bg_round_rect_corner_16_fill_ffffff = 0x7f0205ed;
  public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1a03c47e = 0x7f0205ee;
  public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1e2831 = 0x7f0205ef;
  public static final int bg_round_rect_corner_18_border_1_4d30ffe0_fill_1a30ffe0 = 0x7f0205f0;
  public static final int bg_round_rect_corner_18_border_1_59ffb1d5_fill_1affb1d5 = 0x7f0205f1;
  public static final int bg_round_rect_corner_18_border_1_e35043_fill_1e2831 = 0x7f0205f2;
  public static final int bg_round_rect_corner_18_fill_1e2831 = 0x7f0205f3;
  public static final int bg_round_rect_corner_18_fill_801e2831 = 0x7f0205f4;
  public static final int bg_round_rect_corner_20_border_1_61686f = 0x7f0205f5;
  public static final int bg_round_rect_corner_20_fill_03c47e = 0x7f0205f6;
  public static final int bg_round_rect_corner_24_fill_66ffffff = 0x7f0205f7;
  public static final int bg_round_rect_corner_4_fill_28333d = 0x7f0205f8;
  public static final int bg_round_rect_corner_8_border_1_03c47e_fill_1e2831 = 0x7f0205f9;
  public static final int bg_round_rect_corner_8_fill_1e2831 = 0x7f0205fa;
  public static final int bg_round_rect_corner_8_fill_28333d = 0x7f0205fb;
  public static final int bg_round_rect_corner_8_fill_304051 = 0x7f0205fc;
  public static final int bg_round_rect_corner_9_fill_1affffff = 0x7f0205fd;
  public static final int bg_round_red = 0x7f0205fe;
  public static final int bg_round_top_corner_16_fill_ffffff = 0x7f0205ff;
  /**
   * These btn_ fields take 0x463 to 0x46a in name order. They are interleaved with
   * btn_loader_retry at 0x600, so fields that share a name prefix do not always share a value
   * range.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f020463;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f020464;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f020465;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f020466;
  /**
   * At 0x7f020600 this value picks up exactly where the 74-field run ending at 0x7f0205ff stopped,
   * even though seven unrelated fields are declared in between.
   */
  public static final int btn_loader_retry = 0x7f020600;
  public static final int btn_radio_off_mtrl = 0x7f020467;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f020468;
  public static final int btn_radio_on_mtrl = 0x7f020469;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f02046a;
  /**
   * From here the values continue at 0x601 and 0x602 in name order, then skip 0x603 on the field
   * after next.
   */
  public static final int common_avatar_round_border = 0x7f020601;
  public static final int common_bottom_dialog_bg = 0x7f020602;
  /**
   * The value goes from 0x7f020602 on the previous field to 0x7f020604 here. From this field down
   * to enhance_upgrade_progress_bar_bg it then rises by one per field, ending at 0x7f02066b: 0x66b
   * minus 0x604 is 0x67, so 104 fields.
   */
  public static final int common_corner_4_grey_bg = 0x7f020604;
  public static final int common_delete_btn_grey = 0x7f020605;
  public static final int common_dialog_bg = 0x7f020606;
  public static final int common_dialog_title_bg = 0x7f020607;
  public static final int common_divider_16 = 0x7f020608;
  public static final int common_down_triangle_bg = 0x7f020609;
  public static final int common_edit_cursor_white = 0x7f02060a;
  public static final int common_edittext_bg = 0x7f02060b;
  public static final int common_edittext_corner_8_bg = 0x7f02060c;
  public static final int common_game_tag_selected_bg = 0x7f02060d;
  public static final int common_green_round_bg = 0x7f02060e;
  public static final int common_grey_dot = 0x7f02060f;
  public static final int common_icon_add = 0x7f020610;
  public static final int common_icon_add_tag_grey = 0x7f020611;
  public static final int common_icon_arrow_right_16 = 0x7f020612;
  public static final int common_icon_arrow_right_white_12 = 0x7f020613;
  public static final int common_icon_arrow_right_white_14 = 0x7f020614;
  public static final int common_icon_back_normal = 0x7f020615;
  public static final int common_icon_checkbox_16 = 0x7f020616;
  public static final int common_icon_checkbox_16_normal = 0x7f020617;
  public static final int common_icon_checkbox_16_selected = 0x7f020618;
  public static final int common_icon_checkbox_24 = 0x7f020619;
  public static final int common_icon_checkbox_24_normal = 0x7f02061a;
  public static final int common_icon_checkbox_24_selected = 0x7f02061b;
  public static final int common_icon_close_12 = 0x7f02061c;
  public static final int common_icon_close_black_24 = 0x7f02061d;
  public static final int common_icon_close_white_12 = 0x7f02061e;
  public static final int common_icon_face = 0x7f02061f;
  public static final int common_icon_mobile_vip = 0x7f020620;
  public static final int common_icon_more = 0x7f020621;
  public static final int common_icon_more_green = 0x7f020622;
  public static final int common_icon_more_white = 0x7f020623;
  public static final int common_icon_official = 0x7f020624;
  public static final int common_icon_payment_alipay = 0x7f020625;
  public static final int common_icon_payment_alipay_big = 0x7f020626;
  public static final int common_icon_payment_wxpay = 0x7f020627;
  public static final int common_icon_payment_wxpay_big = 0x7f020628;
  public static final int common_icon_pc_flag = 0x7f020629;
  public static final int common_icon_pc_vip = 0x7f02062a;
  public static final int common_icon_radio_16 = 0x7f02062b;
  public static final int common_icon_radio_16_normal = 0x7f02062c;
  public static final int common_icon_radio_16_selected = 0x7f02062d;
  public static final int common_icon_remove = 0x7f02062e;
  public static final int common_icon_switch = 0x7f02062f;
  public static final int common_icon_tag_selected_white = 0x7f020630;
  public static final int common_icon_toast_error = 0x7f020631;
  public static final int common_icon_toast_success = 0x7f020632;
  public static final int common_icon_toast_warn = 0x7f020633;
  public static final int common_icon_vip_card_light = 0x7f020634;
  public static final int common_icon_vip_tag_active = 0x7f020635;
  public static final int common_icon_vip_tag_disable = 0x7f020636;
  public static final int common_icon_vip_vip_tag = 0x7f020637;
  public static final int common_item_click_bg = 0x7f020638;
  public static final int common_loading_bg = 0x7f020639;
  public static final int common_payment_selector = 0x7f02063a;
  public static final int common_radio_btn_bg = 0x7f02063b;
  public static final int common_recharge_item_bg = 0x7f02063c;
  public static final int common_recharge_item_default = 0x7f02063d;
  public static final int common_red_dot_bg = 0x7f02063e;
  public static final int common_ripple_bg = 0x7f02063f;
  public static final int common_room_cover_bg = 0x7f020640;
  public static final int common_room_mask_bg = 0x7f020641;
  public static final int common_room_tag_hot = 0x7f020642;
  public static final int common_room_tag_official = 0x7f020643;
  public static final int common_round_grey_btn_bg = 0x7f020644;
  public static final int common_round_solid_bg = 0x7f020645;
  public static final int common_search_btn = 0x7f020646;
  public static final int common_selector_arrow_right_white_12 = 0x7f020647;
  public static final int common_small_radio_btn_bg = 0x7f020648;
  public static final int common_switch_thumb = 0x7f020649;
  public static final int common_switch_track = 0x7f02064a;
  public static final int common_team_tag_selected_bg = 0x7f02064b;
  public static final int common_toast_bg = 0x7f02064c;
  public static final int common_unread_bg = 0x7f02064d;
  public static final int common_up_triangle_bg = 0x7f02064e;
  public static final int common_white_dot = 0x7f02064f;
  /**
   * The rise by one continues across the change of name prefix, from 0x7f02064f on the previous
   * field to 0x7f020650 here. A prefix boundary is not a value boundary.
   */
  public static final int design_bottom_navigation_item_background = 0x7f020650;
  public static final int design_fab_background = 0x7f020651;
  public static final int design_ic_visibility = 0x7f020652;
  public static final int design_ic_visibility_off = 0x7f020653;
  public static final int design_password_eye = 0x7f020654;
  public static final int design_snackbar_background = 0x7f020655;
  public static final int edit_cursor = 0x7f020656;
  public static final int edit_text_select_handle = 0x7f020657;
  public static final int enhance_button_blue_background = 0x7f020658;
  public static final int enhance_button_gray_border = 0x7f020659;
  public static final int enhance_icon_nav_back = 0x7f02065a;
  public static final int enhance_notify = 0x7f02065b;
  public static final int enhance_notify_message = 0x7f02065c;
  public static final int enhance_notify_queue = 0x7f02065d;
  public static final int enhance_privacy_dialog_bg = 0x7f02065e;
  public static final int enhance_reload_button = 0x7f02065f;
  public static final int enhance_share_copy = 0x7f020660;
  public static final int enhance_share_group = 0x7f020661;
  public static final int enhance_share_poster = 0x7f020662;
  public static final int enhance_share_qq = 0x7f020663;
  public static final int enhance_share_qqzone = 0x7f020664;
  public static final int enhance_share_save_image = 0x7f020665;
  public static final int enhance_share_wechat = 0x7f020666;
  public static final int enhance_share_wechat_momemt = 0x7f020667;
  public static final int enhance_tv_button_bg = 0x7f020668;
  public static final int enhance_tv_dialog_bg = 0x7f020669;
  public static final int enhance_upgrade_error_progress_bar_bg = 0x7f02066a;
  public static final int enhance_upgrade_progress_bar_bg = 0x7f02066b;
  /**
   * The values jump from 0x7f02066b to 0x7f02072a, a difference of 0xbf (191). The run of
   * one-per-field steps resumes from 0x72a through the icon_ fields that follow.
   */
  public static final int general_mobile_pay_part_bg = 0x7f02072a;
  public static final int ic_clock_black_24dp = 0x7f02072b;
  public static final int ic_keyboard_black_24dp = 0x7f02072c;
  public static final int ic_mtrl_checked_circle = 0x7f02072d;
  public static final int ic_mtrl_chip_checked_black = 0x7f02072e;
  public static final int ic_mtrl_chip_checked_circle = 0x7f02072f;
  public static final int ic_mtrl_chip_close_circle = 0x7f020730;
  public static final int icon_arrow_down = 0x7f020731;
  public static final int icon_arrow_right_grey = 0x7f020732;
  public static final int icon_back = 0x7f020733;
  public static final int icon_control = 0x7f020734;
  public static final int icon_dark_close = 0x7f020735;
  public static final int icon_delete_grey = 0x7f020736;
  public static final int icon_female = 0x7f020737;
  public static final int icon_loading = 0x7f020738;
  public static final int icon_member = 0x7f020739;
  public static final int icon_payment_selected = 0x7f02073a;
  public static final int icon_payment_unselected = 0x7f02073b;
  public static final int icon_power_off = 0x7f02073c;
  public static final int icon_search_white = 0x7f02073d;
  public static final int icon_setting = 0x7f02073e;
  public static final int icon_share = 0x7f02073f;
  public static final int icon_sound_on = 0x7f020740;
  public static final int icon_time_clock = 0x7f020741;
  public static final int icon_toast_error = 0x7f020742;
  public static final int icon_voice = 0x7f020743;
  /**
   * This field's 0x7f020460 is lower than the 0x7f020743 on the field before it. It is one above
   * 0x7f02045f, which is held by selector_web_authorize_titlebar_back much further down, so
   * numerically adjacent values can be declared far apart.
   */
  public static final int icon_web_authorize_titlebar_back = 0x7f020460;
  /**
   * The values resume at 0x7f020746 here, skipping 0x744 and 0x745 after the icon_ run ended at
   * 0x743. From here they rise by one per field through 0x74f.
   */
  public static final int material_cursor_drawable = 0x7f020746;
  public static final int material_ic_calendar_black_24dp = 0x7f020747;
  public static final int material_ic_clear_black_24dp = 0x7f020748;
  public static final int material_ic_edit_black_24dp = 0x7f020749;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f02074a;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f02074b;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f02074c;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f02074d;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f02074e;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f02074f;
  /**
   * These three fields hold 0x75b, 0x769 and 0x76d, leaving gaps of 14 and 4 between them. Even
   * fields with a shared prefix need not hold consecutive values.
   */
  public static final int mini_bg = 0x7f02075b;
  public static final int mini_game_ic_launcher = 0x7f020769;
  public static final int mini_ic_launcher = 0x7f02076d;
  /**
   * The values pick up at 0x7f02079d and rise by one per field to 0x7f0207a7, then skip 0x7a8
   * before the next pair at 0x7a9 and 0x7aa.
   */
  public static final int mtrl_dialog_background = 0x7f02079d;
  public static final int mtrl_dropdown_arrow = 0x7f02079e;
  public static final int mtrl_ic_arrow_drop_down = 0x7f02079f;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0207a0;
  public static final int mtrl_ic_cancel = 0x7f0207a1;
  public static final int mtrl_ic_error = 0x7f0207a2;
  public static final int mtrl_popupmenu_background = 0x7f0207a3;
  public static final int mtrl_popupmenu_background_dark = 0x7f0207a4;
  public static final int mtrl_tabs_default_indicator = 0x7f0207a5;
  public static final int multi_tab_header_select_bg = 0x7f0207a6;
  public static final int navigation_empty_icon = 0x7f0207a7;
  public static final int network_service_round_btn = 0x7f0207a9;
  public static final int network_service_spinner = 0x7f0207aa;
  /**
   * The notification_ fields hold the smallest values in the class, starting at 0x7f02000c, which
   * in decimal is 2130837504 + 12 = 2130837516. Even the smallest value is still positive and well
   * inside int range.
   */
  public static final int notification_action_background = 0x7f02000c;
  public static final int notification_bg = 0x7f02000d;
  public static final int notification_bg_low = 0x7f02000e;
  public static final int notification_bg_low_normal = 0x7f02000f;
  public static final int notification_bg_low_pressed = 0x7f020010;
  public static final int notification_bg_normal = 0x7f020011;
  public static final int notification_bg_normal_pressed = 0x7f020012;
  public static final int notification_icon_background = 0x7f020013;
  /**
   * These two fields break the notification_ run with 0x02c and 0x02d. The two fields after them
   * return to 0x014 and 0x015, continuing where 0x013 left off.
   */
  public static final int notification_template_icon_bg = 0x7f02002c;
  public static final int notification_template_icon_low_bg = 0x7f02002d;
  public static final int notification_tile_bg = 0x7f020014;
  public static final int notify_panel_notification_icon_bg = 0x7f020015;
  /**
   * After the notification_ fields the values jump back up to 0x7f0207c1. The last fields in the
   * listing then alternate between high and low ranges.
   */
  public static final int progress_medium_holo = 0x7f0207c1;
  /**
   * At 0x7f02045f this is one below icon_web_authorize_titlebar_back's 0x7f020460, so the two
   * values are adjacent even though many fields are declared between them.
   */
  public static final int selector_web_authorize_titlebar_back = 0x7f02045f;
  public static final int test_custom_background = 0x7f0207c2;
  /**
   * The two tooltip_ fields hold 0x1ad and 0x1ae. These fall between the end of the 0x15b-based
   * abc_ run at 0x17e and the start of the 0x1d1 to 0x200 range.
   */
  public static final int tooltip_frame_dark = 0x7f0201ad;
  public static final int tooltip_frame_light = 0x7f0201ae;
  /**
   * The last field holds the largest value in the class: 2130837504 plus 0x7c3 (1987) gives
   * 2130839491. Every value therefore lies between 2130837516 and 2130839491, so any of them can
   * be stored in an int, and none of them is zero or negative.
   */
  public static final int transparent_drawable = 0x7f0207c3;
}
