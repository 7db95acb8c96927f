/*
 * Gives each drawable name in this package a public static final int id; there are no methods and
 * no instance state, so callers only read these fields. Each value is written exactly once, either
 * in its declaration or in the static block at the end of the class. Most fields are compile-time
 * constants, which the Java compiler copies into every class that reads them. The blank fields set
 * in the static block are not constants, so other classes read them from this class at run time.
 * Every value shares the high bits 0x7f02. The fields are ordered by name, and the low 16 bits
 * follow that order only in stretches.
 */
package com.netease.android.cloudgame.plugin.pay;

/**
 * Final, with only public static fields, so it acts as a namespace of ids. Nothing subclasses it,
 * and reading any id needs no instance, only R$drawable.name. No field is ever changed after class
 * initialization, because each one is final.
 */
public final class R$drawable {
    /**
     * The fields are listed by name, not by value. This one is 0x7f0201d2, while the next is
     * 0x7f02015b, which is lower by 0x77. Code that needs a drawable must refer to its field by
     * name. Stepping through neighbouring lines or adding an offset to an id does not give a valid
     * sequence, because the file order and the numeric order differ.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f0201d2;
    /**
     * The abc_ entries fall into two interleaved runs. One has 36 values, from 0x7f02015b up to
     * 0x7f02017e. The other has 48 values, from 0x7f0201d1 up to 0x7f020200. The two
     * *_material_anim fields add 0x7f020461 and 0x7f020462, so 36 + 48 + 2 accounts for all 86
     * abc_ fields. Within each run the values rise in name order, for example 0x7f02015b,
     * 0x7f02015c, 0x7f02015d on the next lines.
     */
    public static final int abc_action_bar_item_background_material=0x7f02015b;
    public static final int abc_btn_borderless_material=0x7f02015c;
    public static final int abc_btn_check_material=0x7f02015d;
    /**
     * At 0x7f020461, this value sits far from its alphabetical neighbours, which are 0x7f02015d
     * above and 0x7f0201d3 below. It belongs to a run from 0x7f02045f to 0x7f02046a whose twelve
     * members are spread across the class: the two web_authorize fields, the two *_material_anim
     * fields, and the eight btn_checkbox and btn_radio fields.
     */
    public static final int abc_btn_check_material_anim=0x7f020461;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f0201d3;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f0201d4;
    public static final int abc_btn_colored_material=0x7f02015e;
    public static final int abc_btn_default_mtrl_shape=0x7f02015f;
    public static final int abc_btn_radio_material=0x7f020160;
    public static final int abc_btn_radio_material_anim=0x7f020462;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f0201d5;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f0201d6;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f0201d7;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f0201d8;
    public static final int abc_cab_background_internal_bg=0x7f020161;
    public static final int abc_cab_background_top_material=0x7f020162;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f0201d9;
    /**
     * At 0x7f0201d1, this is one below 0x7f0201d2, the first field in the class, which makes it
     * the start of the second abc_ run even though it appears partway down the list. Its number is
     * lower than that of the field above it, 0x7f02015c…0x7f020163 territory, because the two runs
     * interleave by name.
     */
    public static final int abc_control_background_material=0x7f0201d1;
    public static final int abc_dialog_material_background=0x7f020163;
    public static final int abc_edit_text_material=0x7f020164;
    public static final int abc_ic_ab_back_material=0x7f020165;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f020166;
    public static final int abc_ic_clear_material=0x7f020167;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f0201da;
    public static final int abc_ic_go_search_api_material=0x7f020168;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f0201db;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f0201dc;
    public static final int abc_ic_menu_overflow_material=0x7f020169;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f0201dd;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f0201de;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f0201df;
    public static final int abc_ic_search_api_material=0x7f02016a;
    public static final int abc_ic_star_black_16dp=0x7f0201e0;
    public static final int abc_ic_star_black_36dp=0x7f0201e1;
    public static final int abc_ic_star_black_48dp=0x7f0201e2;
    public static final int abc_ic_star_half_black_16dp=0x7f0201e3;
    public static final int abc_ic_star_half_black_36dp=0x7f0201e4;
    public static final int abc_ic_star_half_black_48dp=0x7f0201e5;
    public static final int abc_ic_voice_search_api_material=0x7f02016b;
    public static final int abc_item_background_holo_dark=0x7f02016c;
    public static final int abc_item_background_holo_light=0x7f02016d;
    public static final int abc_list_divider_material=0x7f02016e;
    public static final int abc_list_divider_mtrl_alpha=0x7f0201e6;
    public static final int abc_list_focused_holo=0x7f0201e7;
    public static final int abc_list_longpressed_holo=0x7f0201e8;
    public static final int abc_list_pressed_holo_dark=0x7f0201e9;
    public static final int abc_list_pressed_holo_light=0x7f0201ea;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f02016f;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020170;
    public static final int abc_list_selector_disabled_holo_dark=0x7f0201eb;
    public static final int abc_list_selector_disabled_holo_light=0x7f0201ec;
    public static final int abc_list_selector_holo_dark=0x7f020171;
    public static final int abc_list_selector_holo_light=0x7f020172;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f0201ed;
    public static final int abc_popup_background_mtrl_mult=0x7f0201ee;
    public static final int abc_ratingbar_indicator_material=0x7f020173;
    public static final int abc_ratingbar_material=0x7f020174;
    public static final int abc_ratingbar_small_material=0x7f020175;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f0201ef;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f0201f0;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f0201f1;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f0201f2;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f0201f3;
    public static final int abc_seekbar_thumb_material=0x7f020176;
    public static final int abc_seekbar_tick_mark_material=0x7f020177;
    public static final int abc_seekbar_track_material=0x7f020178;
    public static final int abc_spinner_mtrl_am_alpha=0x7f0201f4;
    public static final int abc_spinner_textfield_background_material=0x7f020179;
    public static final int abc_switch_thumb_material=0x7f02017a;
    public static final int abc_switch_track_mtrl_alpha=0x7f0201f5;
    public static final int abc_tab_indicator_material=0x7f02017b;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f0201f6;
    public static final int abc_text_cursor_material=0x7f02017c;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f0201f7;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f0201f8;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f0201f9;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f0201fa;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f0201fb;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f0201fc;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f0201fd;
    public static final int abc_textfield_default_mtrl_alpha=0x7f0201fe;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f0201ff;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020200;
    public static final int abc_textfield_search_material=0x7f02017d;
    /**
     * Closes the first abc_ run at 0x7f02017e. The second run continues past it and ends with
     * abc_textfield_search_default_mtrl_alpha at 0x7f020200.
     */
    public static final int abc_vector_test=0x7f02017e;
    /**
     * From here most values rise by one per name. The sequence starts at 0x7f0205b6 for this field
     * and reaches 0x7f0205b9 four names later, so within this stretch name order and value order
     * agree.
     */
    public static final int actionbar_back=0x7f0205b6;
    public static final int actionbar_back_black=0x7f0205b7;
    public static final int actionbar_bg=0x7f0205b8;
    public static final int actionbar_setting=0x7f0205b9;
    public static final int avd_hide_password=0x7f0205ba;
    public static final int avd_show_password=0x7f0205bb;
    /**
     * The bg_ names continue the same run without a gap, from 0x7f0205bc to 0x7f0205ff. That is
     * 0x5ff − 0x5bc + 1 = 0x44 = 68 values, one for each of the 68 bg_ fields.
     */
    public static final int bg_btn_border_green=0x7f0205bc;
    public static final int bg_btn_border_grey=0x7f0205bd;
    public static final int bg_btn_cancel=0x7f0205be;
    public static final int bg_btn_corner_tips_gold=0x7f0205bf;
    public static final int bg_btn_corner_tips_gold_with_border=0x7f0205c0;
    public static final int bg_btn_solid2_blue_mini=0x7f0205c1;
    public static final int bg_btn_solid_black=0x7f0205c2;
    public static final int bg_btn_solid_blue_mini=0x7f0205c3;
    public static final int bg_btn_solid_green=0x7f0205c4;
    public static final int bg_btn_solid_green_mini=0x7f0205c5;
    public static final int bg_btn_solid_grey=0x7f0205c6;
    public static final int bg_btn_solid_grey2_mini=0x7f0205c7;
    public static final int bg_btn_solid_grey_mini=0x7f0205c8;
    public static final int bg_btn_sure=0x7f0205c9;
    public static final int bg_close_btn=0x7f0205ca;
    public static final int bg_edittext_border_green=0x7f0205cb;
    public static final int bg_edittext_border_red=0x7f0205cc;
    public static final int bg_mini_top_toast=0x7f0205cd;
    public static final int bg_oval_border_1_66ffffff=0x7f0205ce;
    public static final int bg_oval_border_1_ffffff=0x7f0205cf;
    public static final int bg_round_border_green=0x7f0205d0;
    public static final int bg_round_border_green_grey=0x7f0205d1;
    public static final int bg_round_border_green_grey_mini=0x7f0205d2;
    public static final int bg_round_border_grey=0x7f0205d3;
    public static final int bg_round_btn_big=0x7f0205d4;
    public static final int bg_round_btn_blue=0x7f0205d5;
    public static final int bg_round_btn_green=0x7f0205d6;
    public static final int bg_round_btn_green_unselected=0x7f0205d7;
    public static final int bg_round_btn_grey=0x7f0205d8;
    public static final int bg_round_btn_grey_mini=0x7f0205d9;
    public static final int bg_round_btn_grey_mini_2=0x7f0205da;
    public static final int bg_round_btn_grey_mini_3=0x7f0205db;
    public static final int bg_round_btn_sky_blue=0x7f0205dc;
    public static final int bg_round_orange=0x7f0205dd;
    public static final int bg_round_rect_corner_10_fill_03c47e=0x7f0205de;
    public static final int bg_round_rect_corner_10_fill_ffa786=0x7f0205df;
    public static final int bg_round_rect_corner_12_border_1_4d30ffe0_fill_1a30ffe0=0x7f0205e0;
    public static final int bg_round_rect_corner_12_border_1_59ffb1d5_fill_1affb1d5=0x7f0205e1;
    public static final int bg_round_rect_corner_12_fill_47140851=0x7f0205e2;
    public static final int bg_round_rect_corner_14_border_1_61686f=0x7f0205e3;
    public static final int bg_round_rect_corner_14_fill_03c47e=0x7f0205e4;
    public static final int bg_round_rect_corner_14_fill_555555=0x7f0205e5;
    public static final int bg_round_rect_corner_14_fill_ffffff=0x7f0205e6;
    public static final int bg_round_rect_corner_16_border_1_a3a2fb_fill_28333d=0x7f0205e7;
    public static final int bg_round_rect_corner_16_fill_1affffff=0x7f0205e8;
    public static final int bg_round_rect_corner_16_fill_28333d=0x7f0205e9;
    public static final int bg_round_rect_corner_16_fill_80ffefcc=0x7f0205ea;
    public static final int bg_round_rect_corner_16_fill_80ffffff=0x7f0205eb;
    public static final int bg_round_rect_corner_16_fill_ffefcc=0x7f0205ec;
    public static final int bg_round_rect_corner_16_fill_ffffff=0x7f0205ed;
    public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1a03c47e=0x7f0205ee;
    public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1e2831=0x7f0205ef;
    public static final int bg_round_rect_corner_18_border_1_4d30ffe0_fill_1a30ffe0=0x7f0205f0;
    public static final int bg_round_rect_corner_18_border_1_59ffb1d5_fill_1affb1d5=0x7f0205f1;
    public static final int bg_round_rect_corner_18_border_1_e35043_fill_1e2831=0x7f0205f2;
    public static final int bg_round_rect_corner_18_fill_1e2831=0x7f0205f3;
    public static final int bg_round_rect_corner_18_fill_801e2831=0x7f0205f4;
    public static final int bg_round_rect_corner_20_border_1_61686f=0x7f0205f5;
    public static final int bg_round_rect_corner_20_fill_03c47e=0x7f0205f6;
    public static final int bg_round_rect_corner_24_fill_66ffffff=0x7f0205f7;
    public static final int bg_round_rect_corner_4_fill_28333d=0x7f0205f8;
    public static final int bg_round_rect_corner_8_border_1_03c47e_fill_1e2831=0x7f0205f9;
    public static final int bg_round_rect_corner_8_fill_1e2831=0x7f0205fa;
    public static final int bg_round_rect_corner_8_fill_28333d=0x7f0205fb;
    public static final int bg_round_rect_corner_8_fill_304051=0x7f0205fc;
    public static final int bg_round_rect_corner_9_fill_1affffff=0x7f0205fd;
    public static final int bg_round_red=0x7f0205fe;
    public static final int bg_round_top_corner_16_fill_ffffff=0x7f0205ff;
    /**
     * The values jump back here to 0x7f020463–0x7f020466. The btn_radio fields continue this with
     * 0x7f020467–0x7f02046a, so checkbox and radio entries occupy one block of eight consecutive
     * ids, separated in the listing only by btn_loader_retry.
     */
    public static final int btn_checkbox_checked_mtrl=0x7f020463;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f020464;
    public static final int btn_checkbox_unchecked_mtrl=0x7f020465;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f020466;
    /**
     * At 0x7f020600, this resumes the 0x7f0205b6 run directly after
     * bg_round_top_corner_16_fill_ffffff at 0x7f0205ff. The btn_ names therefore mix two separate
     * runs.
     */
    public static final int btn_loader_retry=0x7f020600;
    public static final int btn_radio_off_mtrl=0x7f020467;
    public static final int btn_radio_off_to_on_mtrl_animation=0x7f020468;
    public static final int btn_radio_on_mtrl=0x7f020469;
    public static final int btn_radio_on_to_off_mtrl_animation=0x7f02046a;
    /**
     * The common_ fields start at 0x7f020601 and, counting the four values set in the static
     * block, reach 0x7f02064f at common_white_dot. The only value missing in that span is
     * 0x7f020603: 79 values minus 1 gives the 78 common_ fields.
     */
    public static final int common_avatar_round_border=0x7f020601;
    public static final int common_bottom_dialog_bg=0x7f020602;
    /**
     * 0x7f020603 is skipped. common_bottom_dialog_bg is 0x7f020602 and this field is 0x7f020604,
     * and no field in the class holds 0x7f020603. Adding one to an id therefore does not always
     * give the id of the next name.
     */
    public static final int common_corner_4_grey_bg=0x7f020604;
    public static final int common_delete_btn_grey=0x7f020605;
    public static final int common_dialog_bg=0x7f020606;
    public static final int common_dialog_title_bg=0x7f020607;
    public static final int common_divider_16=0x7f020608;
    public static final int common_down_triangle_bg=0x7f020609;
    public static final int common_edit_cursor_white=0x7f02060a;
    public static final int common_edittext_bg=0x7f02060b;
    public static final int common_edittext_corner_8_bg=0x7f02060c;
    public static final int common_game_tag_selected_bg=0x7f02060d;
    public static final int common_green_round_bg=0x7f02060e;
    public static final int common_grey_dot=0x7f02060f;
    public static final int common_icon_add=0x7f020610;
    public static final int common_icon_add_tag_grey=0x7f020611;
    public static final int common_icon_arrow_right_16=0x7f020612;
    public static final int common_icon_arrow_right_white_12=0x7f020613;
    public static final int common_icon_arrow_right_white_14=0x7f020614;
    public static final int common_icon_back_normal=0x7f020615;
    public static final int common_icon_checkbox_16=0x7f020616;
    public static final int common_icon_checkbox_16_normal=0x7f020617;
    public static final int common_icon_checkbox_16_selected=0x7f020618;
    public static final int common_icon_checkbox_24=0x7f020619;
    public static final int common_icon_checkbox_24_normal=0x7f02061a;
    public static final int common_icon_checkbox_24_selected=0x7f02061b;
    public static final int common_icon_close_12=0x7f02061c;
    public static final int common_icon_close_black_24=0x7f02061d;
    public static final int common_icon_close_white_12=0x7f02061e;
    public static final int common_icon_face=0x7f02061f;
    public static final int common_icon_mobile_vip=0x7f020620;
    public static final int common_icon_more=0x7f020621;
    public static final int common_icon_more_green=0x7f020622;
    public static final int common_icon_more_white=0x7f020623;
    public static final int common_icon_official=0x7f020624;
    /**
     * This field is declared with 0x7f020625, while the next field is left blank and receives
     * 0x7f020626 in the static block. Once that assignment is counted, the sequence 0x7f020625,
     * 0x7f020626, 0x7f020627, 0x7f020628 stays unbroken in name order.
     */
    public static final int common_icon_payment_alipay=0x7f020625;
    /**
     * This is a blank final: it has no initializer here, so Java requires exactly one assignment
     * in a static initializer, which the block at the end provides. Because it is not a constant
     * variable, other classes read it from this class at run time instead of having the number
     * copied into them. It also cannot serve as a switch case label or an annotation element
     * value.
     */
    public static final int common_icon_payment_alipay_big;
    public static final int common_icon_payment_wxpay=0x7f020627;
    /**
     * This blank final gets 0x7f020628 at class initialization. Reading it from another class
     * first triggers initialization of R$drawable, which runs the static block. Reading one of the
     * constant fields does not trigger that initialization, because the compiler has already
     * substituted the number.
     */
    public static final int common_icon_payment_wxpay_big;
    public static final int common_icon_pc_flag=0x7f020629;
    public static final int common_icon_pc_vip=0x7f02062a;
    public static final int common_icon_radio_16=0x7f02062b;
    public static final int common_icon_radio_16_normal=0x7f02062c;
    public static final int common_icon_radio_16_selected=0x7f02062d;
    public static final int common_icon_remove=0x7f02062e;
    public static final int common_icon_switch=0x7f02062f;
    public static final int common_icon_tag_selected_white=0x7f020630;
    public static final int common_icon_toast_error=0x7f020631;
    public static final int common_icon_toast_success=0x7f020632;
    public static final int common_icon_toast_warn=0x7f020633;
    public static final int common_icon_vip_card_light=0x7f020634;
    public static final int common_icon_vip_tag_active=0x7f020635;
    public static final int common_icon_vip_tag_disable=0x7f020636;
    /**
     * This blank final is set to 0x7f020637, between common_icon_vip_tag_disable at 0x7f020636 and
     * common_item_click_bg at 0x7f020638. Changing its number takes effect in callers once only
     * this class is rebuilt. Changing a constant neighbour also needs every caller recompiled,
     * since each caller holds a copied literal.
     */
    public static final int common_icon_vip_vip_tag;
    public static final int common_item_click_bg=0x7f020638;
    public static final int common_loading_bg=0x7f020639;
    public static final int common_payment_selector=0x7f02063a;
    public static final int common_radio_btn_bg=0x7f02063b;
    public static final int common_recharge_item_bg=0x7f02063c;
    /**
     * This blank final is set to 0x7f02063d in the static block. Removing that assignment makes
     * the class fail to compile, because a blank static final must be definitely assigned by the
     * end of static initialization. Assigning it a second time also fails to compile.
     */
    public static final int common_recharge_item_default;
    public static final int common_red_dot_bg=0x7f02063e;
    public static final int common_ripple_bg=0x7f02063f;
    public static final int common_room_cover_bg=0x7f020640;
    public static final int common_room_mask_bg=0x7f020641;
    public static final int common_room_tag_hot=0x7f020642;
    public static final int common_room_tag_official=0x7f020643;
    public static final int common_round_grey_btn_bg=0x7f020644;
    public static final int common_round_solid_bg=0x7f020645;
    public static final int common_search_btn=0x7f020646;
    public static final int common_selector_arrow_right_white_12=0x7f020647;
    public static final int common_small_radio_btn_bg=0x7f020648;
    public static final int common_switch_thumb=0x7f020649;
    public static final int common_switch_track=0x7f02064a;
    public static final int common_team_tag_selected_bg=0x7f02064b;
    public static final int common_toast_bg=0x7f02064c;
    public static final int common_unread_bg=0x7f02064d;
    public static final int common_up_triangle_bg=0x7f02064e;
    public static final int common_white_dot=0x7f02064f;
    /**
     * The design_ names run from 0x7f020650 to 0x7f020655, directly after common_white_dot at
     * 0x7f02064f. The two edit_ fields that follow continue the run with 0x7f020656 and
     * 0x7f020657.
     */
    public static final int design_bottom_navigation_item_background=0x7f020650;
    public static final int design_fab_background=0x7f020651;
    public static final int design_ic_visibility=0x7f020652;
    public static final int design_ic_visibility_off=0x7f020653;
    public static final int design_password_eye=0x7f020654;
    public static final int design_snackbar_background=0x7f020655;
    public static final int edit_cursor=0x7f020656;
    public static final int edit_text_select_handle=0x7f020657;
    /**
     * The enhance_ names take 0x7f020658 to 0x7f02066b: 0x66b − 0x658 + 1 = 20 values for the 20
     * enhance_ fields, with no gap.
     */
    public static final int enhance_button_blue_background=0x7f020658;
    public static final int enhance_button_gray_border=0x7f020659;
    public static final int enhance_icon_nav_back=0x7f02065a;
    public static final int enhance_notify=0x7f02065b;
    public static final int enhance_notify_message=0x7f02065c;
    public static final int enhance_notify_queue=0x7f02065d;
    public static final int enhance_privacy_dialog_bg=0x7f02065e;
    public static final int enhance_reload_button=0x7f02065f;
    public static final int enhance_share_copy=0x7f020660;
    public static final int enhance_share_group=0x7f020661;
    public static final int enhance_share_poster=0x7f020662;
    public static final int enhance_share_qq=0x7f020663;
    public static final int enhance_share_qqzone=0x7f020664;
    public static final int enhance_share_save_image=0x7f020665;
    public static final int enhance_share_wechat=0x7f020666;
    public static final int enhance_share_wechat_momemt=0x7f020667;
    public static final int enhance_tv_button_bg=0x7f020668;
    public static final int enhance_tv_dialog_bg=0x7f020669;
    public static final int enhance_upgrade_error_progress_bar_bg=0x7f02066a;
    public static final int enhance_upgrade_progress_bar_bg=0x7f02066b;
    /**
     * The game_ and gaming_ names share one stretch from 0x7f02066c to 0x7f020729. That span has
     * 0x729 − 0x66c + 1 = 190 values for 190 names, each one higher than the last. It is part of a
     * longer unbroken sequence that runs from 0x7f020604 through 0x7f020743, counting the
     * static-block values.
     */
    public static final int game_ball_color=0x7f02066c;
    public static final int game_ball_grey=0x7f02066d;
    public static final int gaming_bad_network_dialog_bg=0x7f02066e;
    public static final int gaming_ball_new=0x7f02066f;
    public static final int gaming_ball_red=0x7f020670;
    public static final int gaming_bg_game_confirm_title=0x7f020671;
    public static final int gaming_bg_game_status_blue=0x7f020672;
    public static final int gaming_bg_game_status_green=0x7f020673;
    public static final int gaming_bg_lite_video_layout=0x7f020674;
    public static final int gaming_bg_menu_port_btn=0x7f020675;
    public static final int gaming_bg_pc_game_confirm=0x7f020676;
    public static final int gaming_button_corner_tips_gold_bg=0x7f020677;
    public static final int gaming_button_corner_tips_green_bg=0x7f020678;
    public static final int gaming_button_corner_tips_grey_bg=0x7f020679;
    public static final int gaming_button_fill=0x7f02067a;
    public static final int gaming_button_plan_selector_append=0x7f02067b;
    public static final int gaming_button_selectable_solid=0x7f02067c;
    public static final int gaming_button_selectable_stroke=0x7f02067d;
    public static final int gaming_button_stroke=0x7f02067e;
    public static final int gaming_checkbox_today_no_remind=0x7f02067f;
    public static final int gaming_default_mouse=0x7f020680;
    public static final int gaming_dialog_gift_acquire_success_top_bg=0x7f020681;
    public static final int gaming_edit_text_bg=0x7f020682;
    public static final int gaming_exchange_code_info_bg=0x7f020683;
    public static final int gaming_faq_create_btn_bg=0x7f020684;
    public static final int gaming_faq_item_picture_delete_bg=0x7f020685;
    public static final int gaming_faq_item_status_bg=0x7f020686;
    public static final int gaming_faq_submit_btn_bg=0x7f020687;
    public static final int gaming_feedback_red_dot=0x7f020688;
    public static final int gaming_floatbt=0x7f020689;
    public static final int gaming_floatbt_left=0x7f02068a;
    public static final int gaming_floatbt_right=0x7f02068b;
    public static final int gaming_gift_default_icon=0x7f02068c;
    public static final int gaming_gift_use_info_bg=0x7f02068d;
    public static final int gaming_hardware_bg=0x7f02068e;
    public static final int gaming_ic_checkbox_round_checked=0x7f02068f;
    public static final int gaming_ic_checkbox_round_unchecked=0x7f020690;
    public static final int gaming_ic_icon_cp_download=0x7f020691;
    public static final int gaming_ic_icon_cp_pause=0x7f020692;
    public static final int gaming_icon_activity_entrance=0x7f020693;
    public static final int gaming_icon_ahphs_close=0x7f020694;
    public static final int gaming_icon_announcement_normal=0x7f020695;
    public static final int gaming_icon_announcement_selected=0x7f020696;
    public static final int gaming_icon_back=0x7f020697;
    public static final int gaming_icon_checkbox=0x7f020698;
    public static final int gaming_icon_checkbox_selected=0x7f020699;
    public static final int gaming_icon_checkbox_unselected=0x7f02069a;
    public static final int gaming_icon_cloud_coin=0x7f02069b;
    public static final int gaming_icon_delete_green=0x7f02069c;
    public static final int gaming_icon_delete_white=0x7f02069d;
    public static final int gaming_icon_delete_white_bg=0x7f02069e;
    public static final int gaming_icon_edit_delete_grey=0x7f02069f;
    public static final int gaming_icon_edit_delete_grey_bg=0x7f0206a0;
    public static final int gaming_icon_edit_grey=0x7f0206a1;
    public static final int gaming_icon_enter_gray=0x7f0206a2;
    public static final int gaming_icon_feedback_close=0x7f0206a3;
    public static final int gaming_icon_feedback_enter=0x7f0206a4;
    public static final int gaming_icon_feedback_history=0x7f0206a5;
    public static final int gaming_icon_feedback_normal=0x7f0206a6;
    public static final int gaming_icon_feedback_selected=0x7f0206a7;
    public static final int gaming_icon_free_normal=0x7f0206a8;
    public static final int gaming_icon_key_select_direction_wheel_bg=0x7f0206a9;
    public static final int gaming_icon_key_select_left_click_bg=0x7f0206aa;
    public static final int gaming_icon_key_select_number_bg=0x7f0206ab;
    public static final int gaming_icon_key_select_right_click_bg=0x7f0206ac;
    public static final int gaming_icon_key_select_roller_bg=0x7f0206ad;
    public static final int gaming_icon_key_select_roller_down_bg=0x7f0206ae;
    public static final int gaming_icon_key_select_roller_up_bg=0x7f0206af;
    public static final int gaming_icon_key_select_text_bg=0x7f0206b0;
    public static final int gaming_icon_keyselect_direction_udlr_wheel=0x7f0206b1;
    public static final int gaming_icon_keyselect_direction_udlr_wheel_bg=0x7f0206b2;
    public static final int gaming_icon_keyselect_directionwheel=0x7f0206b3;
    public static final int gaming_icon_keyselect_leftwheel=0x7f0206b4;
    public static final int gaming_icon_keyselect_rightwheel=0x7f0206b5;
    public static final int gaming_icon_lite_video_layout_close=0x7f0206b6;
    public static final int gaming_icon_menu_announcement=0x7f0206b7;
    public static final int gaming_icon_menu_exit=0x7f0206b8;
    public static final int gaming_icon_menu_fold=0x7f0206b9;
    public static final int gaming_icon_menu_hang_up_white=0x7f0206ba;
    public static final int gaming_icon_menu_help=0x7f0206bb;
    public static final int gaming_icon_menu_keysetting_normal=0x7f0206bc;
    public static final int gaming_icon_menu_keysetting_selected=0x7f0206bd;
    public static final int gaming_icon_menu_multi_box=0x7f0206be;
    public static final int gaming_icon_menu_operate_help=0x7f0206bf;
    public static final int gaming_icon_menu_pip=0x7f0206c0;
    public static final int gaming_icon_menu_pip_normal=0x7f0206c1;
    public static final int gaming_icon_menu_pip_selected=0x7f0206c2;
    public static final int gaming_icon_menu_play_together=0x7f0206c3;
    public static final int gaming_icon_menu_setting=0x7f0206c4;
    public static final int gaming_icon_menu_share=0x7f0206c5;
    public static final int gaming_icon_menu_share_normal=0x7f0206c6;
    public static final int gaming_icon_menu_share_select=0x7f0206c7;
    public static final int gaming_icon_menu_softjoypad=0x7f0206c8;
    public static final int gaming_icon_menu_softjoypad_normal=0x7f0206c9;
    public static final int gaming_icon_menu_softjoypad_selected=0x7f0206ca;
    public static final int gaming_icon_menu_welfare=0x7f0206cb;
    public static final int gaming_icon_multi_box_normal=0x7f0206cc;
    public static final int gaming_icon_multi_box_selected=0x7f0206cd;
    public static final int gaming_icon_my_gift_info=0x7f0206ce;
    public static final int gaming_icon_my_gift_normal=0x7f0206cf;
    public static final int gaming_icon_my_gift_selected=0x7f0206d0;
    public static final int gaming_icon_normalkey_bg=0x7f0206d1;
    public static final int gaming_icon_playtogether_normal=0x7f0206d2;
    public static final int gaming_icon_playtogether_selected=0x7f0206d3;
    public static final int gaming_icon_plus_green=0x7f0206d4;
    public static final int gaming_icon_plus_grey=0x7f0206d5;
    public static final int gaming_icon_quality_selected=0x7f0206d6;
    public static final int gaming_icon_quit_normal=0x7f0206d7;
    public static final int gaming_icon_quit_selected=0x7f0206d8;
    public static final int gaming_icon_reedit_grey_40=0x7f0206d9;
    public static final int gaming_icon_reedit_grey_40_bg=0x7f0206da;
    public static final int gaming_icon_setting_normal=0x7f0206db;
    public static final int gaming_icon_setting_selected=0x7f0206dc;
    public static final int gaming_icon_sj_key_wheel=0x7f0206dd;
    public static final int gaming_icon_sj_oval=0x7f0206de;
    public static final int gaming_icon_sj_select=0x7f0206df;
    public static final int gaming_icon_sj_start=0x7f0206e0;
    public static final int gaming_icon_sj_up=0x7f0206e1;
    public static final int gaming_icon_vip_btn=0x7f0206e2;
    public static final int gaming_icon_vip_first_order_bonus=0x7f0206e3;
    public static final int gaming_icon_vip_normal=0x7f0206e4;
    public static final int gaming_icon_vip_pc_btn=0x7f0206e5;
    public static final int gaming_icon_weak_select_auto_quality=0x7f0206e6;
    public static final int gaming_icon_welfare_normal=0x7f0206e7;
    public static final int gaming_icon_welfare_selected=0x7f0206e8;
    public static final int gaming_item_question_tab_bg=0x7f0206e9;
    public static final int gaming_key_modify_bg=0x7f0206ea;
    public static final int gaming_key_selector_game_pad_bg=0x7f0206eb;
    public static final int gaming_keyboard_shortcut=0x7f0206ec;
    public static final int gaming_menu_background=0x7f0206ed;
    public static final int gaming_menu_background_left=0x7f0206ee;
    public static final int gaming_menu_background_port=0x7f0206ef;
    public static final int gaming_menu_background_right=0x7f0206f0;
    public static final int gaming_menu_item_multi_box_btn_bg=0x7f0206f1;
    public static final int gaming_menu_item_multi_box_btn_normal_bg=0x7f0206f2;
    public static final int gaming_menu_item_multi_box_btn_selected_bg=0x7f0206f3;
    public static final int gaming_menu_label_custom_bg=0x7f0206f4;
    public static final int gaming_menu_more_time_view_btn_bg=0x7f0206f5;
    public static final int gaming_menu_multi_box_add_account_btn_bg=0x7f0206f6;
    public static final int gaming_menu_my_gift_use_info_bg=0x7f0206f7;
    public static final int gaming_menu_pay_bg=0x7f0206f8;
    public static final int gaming_menu_pay_bg_normal=0x7f0206f9;
    public static final int gaming_menu_pay_bg_selected=0x7f0206fa;
    public static final int gaming_menu_quality_view_btn_bg=0x7f0206fb;
    public static final int gaming_menu_tab_item_bg=0x7f0206fc;
    public static final int gaming_menu_vip_bg=0x7f0206fd;
    public static final int gaming_menu_welfare_bg=0x7f0206fe;
    public static final int gaming_mini_net_stat_bg=0x7f0206ff;
    public static final int gaming_mobile_faq_retry_upload_photo=0x7f020700;
    public static final int gaming_mobile_faq_upload_photo=0x7f020701;
    public static final int gaming_mobile_faq_upload_photo_bg=0x7f020702;
    public static final int gaming_mobile_view_pay_btn_bg=0x7f020703;
    public static final int gaming_network_grid_bg=0x7f020704;
    public static final int gaming_network_table_bg=0x7f020705;
    public static final int gaming_network_table_bottom_white_bg=0x7f020706;
    public static final int gaming_network_table_row_divider=0x7f020707;
    public static final int gaming_network_table_row_even_bg=0x7f020708;
    public static final int gaming_payment_ball_extend=0x7f020709;
    public static final int gaming_queue_dialog_bg=0x7f02070a;
    public static final int gaming_queue_result_dialog_bg=0x7f02070b;
    public static final int gaming_queue_vip_btn_bg=0x7f02070c;
    public static final int gaming_seek_background=0x7f02070d;
    public static final int gaming_seek_progress=0x7f02070e;
    public static final int gaming_seek_style=0x7f02070f;
    public static final int gaming_seek_thumb=0x7f020710;
    public static final int gaming_simple_dialog_bg=0x7f020711;
    public static final int gaming_start_layout_bg=0x7f020712;
    public static final int gaming_start_progress_bg=0x7f020713;
    public static final int gaming_tag_time_limit=0x7f020714;
    public static final int gaming_view_float_joy_ball_pad=0x7f020715;
    public static final int gaming_view_key_detail_bg=0x7f020716;
    public static final int gaming_view_keyboard_button=0x7f020717;
    public static final int gaming_view_keyboard_button_input_method=0x7f020718;
    public static final int gaming_view_keyboard_edit_bg=0x7f020719;
    public static final int gaming_view_keyboard_edit_flod_bg=0x7f02071a;
    public static final int gaming_view_keyboard_edit_spinner_bg=0x7f02071b;
    public static final int gaming_view_keyboard_edit_spinner_popup_bg=0x7f02071c;
    public static final int gaming_view_menu_item_button_left=0x7f02071d;
    public static final int gaming_view_menu_item_button_right=0x7f02071e;
    public static final int gaming_view_menu_vip_icon=0x7f02071f;
    public static final int gaming_view_notify_netstatus_bg=0x7f020720;
    public static final int gaming_view_notify_payment_bg=0x7f020721;
    public static final int gaming_view_notify_top_bg_ui2=0x7f020722;
    public static final int gaming_view_notify_top_text_cancel_btn_bg=0x7f020723;
    public static final int gaming_view_plan_selector_dialog_edit_bg=0x7f020724;
    public static final int gaming_view_plan_selector_item_current_bg=0x7f020725;
    public static final int gaming_view_scroll_thumb=0x7f020726;
    public static final int gaming_view_wheel_key_bg=0x7f020727;
    public static final int gaming_watch_my_gift_bg=0x7f020728;
    public static final int gaming_weak_select_auto_quality_layout_bg=0x7f020729;
    /**
     * At 0x7f02072a, this field follows 0x7f020729, the last gaming_ value, directly.
     */
    public static final int general_mobile_pay_part_bg=0x7f02072a;
    /**
     * The ic_ fields take 0x7f02072b to 0x7f020730: six values for six names.
     */
    public static final int ic_clock_black_24dp=0x7f02072b;
    public static final int ic_keyboard_black_24dp=0x7f02072c;
    public static final int ic_mtrl_checked_circle=0x7f02072d;
    public static final int ic_mtrl_chip_checked_black=0x7f02072e;
    public static final int ic_mtrl_chip_checked_circle=0x7f02072f;
    public static final int ic_mtrl_chip_close_circle=0x7f020730;
    /**
     * The icon_ fields continue from 0x7f020731 up to icon_voice at 0x7f020743. The last icon_
     * name below does not follow this sequence.
     */
    public static final int icon_arrow_down=0x7f020731;
    public static final int icon_arrow_right_grey=0x7f020732;
    public static final int icon_back=0x7f020733;
    public static final int icon_control=0x7f020734;
    public static final int icon_dark_close=0x7f020735;
    public static final int icon_delete_grey=0x7f020736;
    public static final int icon_female=0x7f020737;
    public static final int icon_loading=0x7f020738;
    public static final int icon_member=0x7f020739;
    public static final int icon_payment_selected=0x7f02073a;
    public static final int icon_payment_unselected=0x7f02073b;
    public static final int icon_power_off=0x7f02073c;
    public static final int icon_search_white=0x7f02073d;
    public static final int icon_setting=0x7f02073e;
    public static final int icon_share=0x7f02073f;
    public static final int icon_sound_on=0x7f020740;
    public static final int icon_time_clock=0x7f020741;
    public static final int icon_toast_error=0x7f020742;
    public static final int icon_voice=0x7f020743;
    /**
     * This field is out of step with the icon_ run around it: it holds 0x7f020460 rather than a
     * value after 0x7f020743. That is one above selector_web_authorize_titlebar_back at
     * 0x7f02045f, so the two web_authorize fields have adjacent ids even though their names sort
     * far apart.
     */
    public static final int icon_web_authorize_titlebar_back=0x7f020460;
    /**
     * The material_ block starts at 0x7f020746. The values 0x7f020744 and 0x7f020745, which fall
     * between icon_voice and this field, are held by no field in this class.
     */
    public static final int material_cursor_drawable=0x7f020746;
    public static final int material_ic_calendar_black_24dp=0x7f020747;
    public static final int material_ic_clear_black_24dp=0x7f020748;
    public static final int material_ic_edit_black_24dp=0x7f020749;
    public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f02074a;
    public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f02074b;
    public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f02074c;
    public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f02074d;
    public static final int material_ic_menu_arrow_down_black_24dp=0x7f02074e;
    public static final int material_ic_menu_arrow_up_black_24dp=0x7f02074f;
    /**
     * After material_ic_menu_arrow_up_black_24dp at 0x7f02074f, the values jump to 0x7f02075b. The
     * four mini_ fields use 0x7f02075b, 0x7f020769, 0x7f02076d and 0x7f020771, so only scattered
     * ids in that range are named here.
     */
    public static final int mini_bg=0x7f02075b;
    public static final int mini_game_ic_launcher=0x7f020769;
    public static final int mini_ic_launcher=0x7f02076d;
    public static final int mini_icon_close=0x7f020771;
    /**
     * The names from here through network_service_spinner run without gaps from 0x7f02079d to
     * 0x7f0207aa. The pay_ block continues that sequence at 0x7f0207ab, so the notification_
     * fields listed in between belong to a different run.
     */
    public static final int mtrl_dialog_background=0x7f02079d;
    public static final int mtrl_dropdown_arrow=0x7f02079e;
    public static final int mtrl_ic_arrow_drop_down=0x7f02079f;
    public static final int mtrl_ic_arrow_drop_up=0x7f0207a0;
    public static final int mtrl_ic_cancel=0x7f0207a1;
    public static final int mtrl_ic_error=0x7f0207a2;
    public static final int mtrl_popupmenu_background=0x7f0207a3;
    public static final int mtrl_popupmenu_background_dark=0x7f0207a4;
    public static final int mtrl_tabs_default_indicator=0x7f0207a5;
    public static final int multi_tab_header_select_bg=0x7f0207a6;
    public static final int navigation_empty_icon=0x7f0207a7;
    public static final int ncg_icon=0x7f0207a8;
    public static final int network_service_round_btn=0x7f0207a9;
    public static final int network_service_spinner=0x7f0207aa;
    /**
     * The notification_ fields hold the lowest values in the class: 0x7f02000c through 0x7f020015,
     * plus 0x7f02002c and 0x7f02002d for the two template fields. The smallest, 0x7f02000c, is
     * 2130837516 in decimal. The largest, 0x7f0207c3, is 2130839491. Both are below 0x80000000, so
     * every id here is a positive int.
     */
    public static final int notification_action_background=0x7f02000c;
    public static final int notification_bg=0x7f02000d;
    public static final int notification_bg_low=0x7f02000e;
    public static final int notification_bg_low_normal=0x7f02000f;
    public static final int notification_bg_low_pressed=0x7f020010;
    public static final int notification_bg_normal=0x7f020011;
    public static final int notification_bg_normal_pressed=0x7f020012;
    public static final int notification_icon_background=0x7f020013;
    /**
     * At 0x7f02002c, this field does not follow the 0x7f020015 of the field above. The next field,
     * at 0x7f02002d, pairs with it, and the notification_tile_bg that follows returns to
     * 0x7f020014.
     */
    public static final int notification_template_icon_bg=0x7f02002c;
    public static final int notification_template_icon_low_bg=0x7f02002d;
    public static final int notification_tile_bg=0x7f020014;
    public static final int notify_panel_notification_icon_bg=0x7f020015;
    /**
     * The pay_ values cover 0x7f0207ab to 0x7f0207bf. Six of them are blank finals whose values
     * come from the static block: 0x7f0207b0 to 0x7f0207b3, 0x7f0207b5 and 0x7f0207b7. These fill
     * the holes between the declared constants 0x7f0207af, 0x7f0207b4, 0x7f0207b6 and 0x7f0207b8.
     */
    public static final int pay_btn_bg=0x7f0207ab;
    public static final int pay_confirm_dialog_bg=0x7f0207ac;
    public static final int pay_desc_info_icon=0x7f0207ad;
    public static final int pay_dialog_bg=0x7f0207ae;
    public static final int pay_dialog_iknow_cover_bg=0x7f0207af;
    /**
     * This is the first of four blank finals for the pay_icon_pay fields. The static block gives
     * them 0x7f0207b0 to 0x7f0207b3 in declaration order, with selected before unselected for each
     * pair. Since none of the four is a constant variable, a switch over a drawable id cannot use
     * them as case labels. Code that must branch on them has to compare values at run time.
     */
    public static final int pay_icon_pay_alipay_selected;
    public static final int pay_icon_pay_alipay_unselected;
    public static final int pay_icon_pay_wechatpay_selected;
    public static final int pay_icon_pay_wechatpay_unselected;
    public static final int pay_non_vip_desc_icon=0x7f0207b4;
    /**
     * This blank final is set to 0x7f0207b5. The per-day field after it keeps the constant
     * 0x7f0207b6, so of this pair only this field is read from R$drawable at run time; callers
     * hold the per-day number as a literal.
     */
    public static final int pay_product_selected_bg;
    public static final int pay_product_selected_per_day_bg=0x7f0207b6;
    /**
     * This blank final is set to 0x7f0207b7. Like the selected field above, it sits next to a
     * per-day neighbour declared with a constant, here 0x7f0207b8.
     */
    public static final int pay_product_unselected_bg;
    public static final int pay_product_unselected_per_day_bg=0x7f0207b8;
    public static final int pay_recharge_daily_price_bg=0x7f0207b9;
    public static final int pay_recharge_dialog_bg=0x7f0207ba;
    public static final int pay_recharge_item_bg=0x7f0207bb;
    public static final int pay_recharge_prompt_bg=0x7f0207bc;
    public static final int pay_sure_bg=0x7f0207bd;
    public static final int pay_vip_desc_bg=0x7f0207be;
    public static final int pay_vip_desc_icon=0x7f0207bf;
    /**
     * 0x7f0207c0 is skipped. pay_vip_desc_icon ends the pay_ run at 0x7f0207bf, and this field
     * holds 0x7f0207c1.
     */
    public static final int progress_medium_holo=0x7f0207c1;
    /**
     * At 0x7f02045f, this is the lowest member of the twelve-value run that also holds the other
     * web_authorize field, the two *_material_anim fields, and the btn_checkbox and btn_radio
     * fields.
     */
    public static final int selector_web_authorize_titlebar_back=0x7f02045f;
    public static final int test_custom_background=0x7f0207c2;
    /**
     * The two tooltip_ values, 0x7f0201ad and 0x7f0201ae, lie above the first abc_ run's end at
     * 0x7f02017e and below the second abc_ run's start at 0x7f0201d1, so they belong to neither
     * block around them.
     */
    public static final int tooltip_frame_dark=0x7f0201ad;
    public static final int tooltip_frame_light=0x7f0201ae;
    /**
     * 0x7f0207c3 is the largest value in the class. It continues from test_custom_background at
     * 0x7f0207c2.
     */
    public static final int transparent_drawable=0x7f0207c3;

    static {
        // This block runs once, in textual order, when the class is initialized, and gives each of
        // the ten blank finals above its single permitted value. Each value here lies between the
        // values of the declared neighbours of its field; for example, 0x7f020626 falls between
        // 0x7f020625 and 0x7f020627. With these assignments, the ids near each of these fields
        // stay in ascending name order. A new blank final declared above needs a matching line
        // here, or the class fails to compile.
        common_icon_payment_alipay_big=0x7f020626;
        common_icon_payment_wxpay_big=0x7f020628;
        common_icon_vip_vip_tag=0x7f020637;
        common_recharge_item_default=0x7f02063d;
        // These four lines give the pay_icon_pay fields consecutive values in declaration order.
        // The order of the lines does not matter, because each line names its own field. Swapping
        // two of the numbers, however, would swap which drawable each name resolves to.
        pay_icon_pay_alipay_selected=0x7f0207b0;
        pay_icon_pay_alipay_unselected=0x7f0207b1;
        pay_icon_pay_wechatpay_selected=0x7f0207b2;
        pay_icon_pay_wechatpay_unselected=0x7f0207b3;
        // The two product background fields get 0x7f0207b5 and 0x7f0207b7. That leaves 0x7f0207b6
        // and 0x7f0207b8 to the per-day fields, whose constants are declared at their fields
        // above.
        pay_product_selected_bg=0x7f0207b5;
        pay_product_unselected_bg=0x7f0207b7;
    }
}
