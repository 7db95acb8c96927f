/*
 * Maps drawable names to the fixed int ids that Android's resource calls take, such as
 * Resources.getDrawable, View.setBackgroundResource or ImageView.setImageResource. The class has
 * no methods and no mutable state. Every value is a compile-time constant, so reading one costs
 * nothing at run time and needs no setup. The numbers are in the platform's 0xPPTTEEEE id form:
 * one package byte, then one type byte, then a 16-bit entry index. Every value here starts with
 * 0x7f02, so only the last four hex digits differ from field to field.
 */
package com.netease.android.cloudgame.mini;

/**
 * Final, with no constructor written, so Java gives it an implicit public no-argument constructor,
 * though creating an instance does nothing useful. The fields are listed by name rather than by
 * value, so a field's position in the source says nothing about its id. Because each field is a
 * static final int with a literal value, javac copies the value into every class that reads it. A
 * class compiled against an older copy of this file keeps the old numbers until it is recompiled.
 * These constants can also be used as switch case labels.
 */
public final class R$drawable {
	/**
	 * The trailing hex comment on each line is the same value written in base 16. Here 0x7f0201d2
	 * = 0x7f020000 + 0x1d2 = 2130837504 + 466 = 2130837970, so the entry index is 466. The entry
	 * index does not follow source order: the next field, abc_action_bar_item_background_material,
	 * has index 347, which is lower. Code must never derive one id by adding an offset to another.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837970; // 0x7f0201d2
	/**
	 * Indexes 347 through 382 (0x15b to 0x17e) form the lower block of abc_ fields, and they are
	 * interleaved in the source with entries from the 0x1d1 to 0x200 block. Check the real value
	 * of each field. Do not infer it from the one above or below it.
	 */
	public static final int abc_action_bar_item_background_material = 2130837851; // 0x7f02015b
	public static final int abc_btn_borderless_material = 2130837852; // 0x7f02015c
	public static final int abc_btn_check_material = 2130837853; // 0x7f02015d
	/**
	 * Index 0x461 = 1121 is far above the 0x15x and 0x1dx ranges around it in the listing:
	 * 2130837504 + 1121 = 2130838625. The field abc_btn_radio_material_anim six lines below
	 * follows it at 1122. Together they sit just below the btn_ entries at 1123 to 1130 further
	 * down.
	 */
	public static final int abc_btn_check_material_anim = 2130838625; // 0x7f020461
	/**
	 * Index 467 (0x1d3) follows abc_ab_share_pack_mtrl_alpha at 466. The numeric tails such as
	 * _000 and _015 are part of the names only. They do not appear in the id value, and two fields
	 * whose names differ only in such a tail can have ids far apart in the listing.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837971; // 0x7f0201d3
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837972; // 0x7f0201d4
	public static final int abc_btn_colored_material = 2130837854; // 0x7f02015e
	public static final int abc_btn_default_mtrl_shape = 2130837855; // 0x7f02015f
	public static final int abc_btn_radio_material = 2130837856; // 0x7f020160
	public static final int abc_btn_radio_material_anim = 2130838626; // 0x7f020462
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837973; // 0x7f0201d5
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837974; // 0x7f0201d6
	/**
	 * The two switch fields take indexes 471 and 472 (0x1d7, 0x1d8). They continue the run of the
	 * check and radio fields above, which uses 467 to 470.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837975; // 0x7f0201d7
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837976; // 0x7f0201d8
	public static final int abc_cab_background_internal_bg = 2130837857; // 0x7f020161
	public static final int abc_cab_background_top_material = 2130837858; // 0x7f020162
	public static final int abc_cab_background_top_mtrl_alpha = 2130837977; // 0x7f0201d9
	/**
	 * At 0x1d1 = 465 this is the lowest index of the upper abc_ block, one below
	 * abc_ab_share_pack_mtrl_alpha at 466. It appears here only because of where its name sorts.
	 * An id is identified by its full value, never by its place in the list.
	 */
	public static final int abc_control_background_material = 2130837969; // 0x7f0201d1
	public static final int abc_dialog_material_background = 2130837859; // 0x7f020163
	public static final int abc_edit_text_material = 2130837860; // 0x7f020164
	public static final int abc_ic_ab_back_material = 2130837861; // 0x7f020165
	public static final int abc_ic_arrow_drop_right_black_24dp = 2130837862; // 0x7f020166
	public static final int abc_ic_clear_material = 2130837863; // 0x7f020167
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837978; // 0x7f0201da
	public static final int abc_ic_go_search_api_material = 2130837864; // 0x7f020168
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837979; // 0x7f0201db
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837980; // 0x7f0201dc
	public static final int abc_ic_menu_overflow_material = 2130837865; // 0x7f020169
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837981; // 0x7f0201dd
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837982; // 0x7f0201de
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837983; // 0x7f0201df
	public static final int abc_ic_search_api_material = 2130837866; // 0x7f02016a
	public static final int abc_ic_star_black_16dp = 2130837984; // 0x7f0201e0
	public static final int abc_ic_star_black_36dp = 2130837985; // 0x7f0201e1
	public static final int abc_ic_star_black_48dp = 2130837986; // 0x7f0201e2
	public static final int abc_ic_star_half_black_16dp = 2130837987; // 0x7f0201e3
	public static final int abc_ic_star_half_black_36dp = 2130837988; // 0x7f0201e4
	public static final int abc_ic_star_half_black_48dp = 2130837989; // 0x7f0201e5
	/**
	 * Back in the lower block at 0x16b = 363, between the star fields (0x1e0 to 0x1e5) above and
	 * the holo background fields (0x16c, 0x16d) below. Both blocks grow in the same name order but
	 * are listed side by side.
	 */
	public static final int abc_ic_voice_search_api_material = 2130837867; // 0x7f02016b
	public static final int abc_item_background_holo_dark = 2130837868; // 0x7f02016c
	public static final int abc_item_background_holo_light = 2130837869; // 0x7f02016d
	public static final int abc_list_divider_material = 2130837870; // 0x7f02016e
	public static final int abc_list_divider_mtrl_alpha = 2130837990; // 0x7f0201e6
	public static final int abc_list_focused_holo = 2130837991; // 0x7f0201e7
	public static final int abc_list_longpressed_holo = 2130837992; // 0x7f0201e8
	public static final int abc_list_pressed_holo_dark = 2130837993; // 0x7f0201e9
	public static final int abc_list_pressed_holo_light = 2130837994; // 0x7f0201ea
	/**
	 * The two transition fields take 0x16f and 0x170 (367, 368). The two disabled-selector fields
	 * after them jump to 0x1eb and 0x1ec (491, 492). Then the plain selectors return to 0x171 and
	 * 0x172.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 2130837871; // 0x7f02016f
	public static final int abc_list_selector_background_transition_holo_light = 2130837872; // 0x7f020170
	public static final int abc_list_selector_disabled_holo_dark = 2130837995; // 0x7f0201eb
	public static final int abc_list_selector_disabled_holo_light = 2130837996; // 0x7f0201ec
	public static final int abc_list_selector_holo_dark = 2130837873; // 0x7f020171
	public static final int abc_list_selector_holo_light = 2130837874; // 0x7f020172
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837997; // 0x7f0201ed
	public static final int abc_popup_background_mtrl_mult = 2130837998; // 0x7f0201ee
	public static final int abc_ratingbar_indicator_material = 2130837875; // 0x7f020173
	public static final int abc_ratingbar_material = 2130837876; // 0x7f020174
	public static final int abc_ratingbar_small_material = 2130837877; // 0x7f020175
	/**
	 * The scrubber and seekbar fields alternate between the two blocks as well. Indexes 0x1ef to
	 * 0x1f3 (495 to 499) are followed by 0x176 to 0x178 (374 to 376).
	 */
	public static final int abc_scrubber_control_off_mtrl_alpha = 2130837999; // 0x7f0201ef
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130838000; // 0x7f0201f0
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130838001; // 0x7f0201f1
	public static final int abc_scrubber_primary_mtrl_alpha = 2130838002; // 0x7f0201f2
	public static final int abc_scrubber_track_mtrl_alpha = 2130838003; // 0x7f0201f3
	public static final int abc_seekbar_thumb_material = 2130837878; // 0x7f020176
	public static final int abc_seekbar_tick_mark_material = 2130837879; // 0x7f020177
	public static final int abc_seekbar_track_material = 2130837880; // 0x7f020178
	public static final int abc_spinner_mtrl_am_alpha = 2130838004; // 0x7f0201f4
	public static final int abc_spinner_textfield_background_material = 2130837881; // 0x7f020179
	public static final int abc_switch_thumb_material = 2130837882; // 0x7f02017a
	public static final int abc_switch_track_mtrl_alpha = 2130838005; // 0x7f0201f5
	public static final int abc_tab_indicator_material = 2130837883; // 0x7f02017b
	public static final int abc_tab_indicator_mtrl_alpha = 2130838006; // 0x7f0201f6
	public static final int abc_text_cursor_material = 2130837884; // 0x7f02017c
	public static final int abc_text_select_handle_left_mtrl_dark = 2130838007; // 0x7f0201f7
	public static final int abc_text_select_handle_left_mtrl_light = 2130838008; // 0x7f0201f8
	public static final int abc_text_select_handle_middle_mtrl_dark = 2130838009; // 0x7f0201f9
	public static final int abc_text_select_handle_middle_mtrl_light = 2130838010; // 0x7f0201fa
	public static final int abc_text_select_handle_right_mtrl_dark = 2130838011; // 0x7f0201fb
	public static final int abc_text_select_handle_right_mtrl_light = 2130838012; // 0x7f0201fc
	public static final int abc_textfield_activated_mtrl_alpha = 2130838013; // 0x7f0201fd
	public static final int abc_textfield_default_mtrl_alpha = 2130838014; // 0x7f0201fe
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130838015; // 0x7f0201ff
	/**
	 * 0x200 = 512 is the highest index of the upper abc_ block: 2130837504 + 512 = 2130838016. The
	 * lower block ends two lines later at abc_vector_test.
	 */
	public static final int abc_textfield_search_default_mtrl_alpha = 2130838016; // 0x7f020200
	public static final int abc_textfield_search_material = 2130837885; // 0x7f02017d
	/**
	 * 0x17e = 382 is the last index of the lower abc_ block. The next field jumps to 0x5b6, so the
	 * two fields are 1080 entries apart even though they are adjacent in the source.
	 */
	public static final int abc_vector_test = 2130837886; // 0x7f02017e
	/**
	 * From here the actionbar_, avd_ and bg_ fields run in steps of one from 0x5b6 = 1462, so
	 * 2130837504 + 1462 = 2130838966. The run goes through 0x5ff at
	 * bg_round_top_corner_16_fill_ffffff, and its order matches the source order of these names.
	 */
	public static final int actionbar_back = 2130838966; // 0x7f0205b6
	public static final int actionbar_back_black = 2130838967; // 0x7f0205b7
	public static final int actionbar_bg = 2130838968; // 0x7f0205b8
	public static final int actionbar_setting = 2130838969; // 0x7f0205b9
	public static final int avd_hide_password = 2130838970; // 0x7f0205ba
	public static final int avd_show_password = 2130838971; // 0x7f0205bb
	/**
	 * bg_btn_border_green is index 0x5bc = 1468, six past actionbar_back at 1462. The six fields
	 * from actionbar_back to avd_show_password fill 1462 to 1467.
	 */
	public static final int bg_btn_border_green = 2130838972; // 0x7f0205bc
	public static final int bg_btn_border_grey = 2130838973; // 0x7f0205bd
	public static final int bg_btn_cancel = 2130838974; // 0x7f0205be
	public static final int bg_btn_corner_tips_gold = 2130838975; // 0x7f0205bf
	public static final int bg_btn_corner_tips_gold_with_border = 2130838976; // 0x7f0205c0
	public static final int bg_btn_solid2_blue_mini = 2130838977; // 0x7f0205c1
	public static final int bg_btn_solid_black = 2130838978; // 0x7f0205c2
	public static final int bg_btn_solid_blue_mini = 2130838979; // 0x7f0205c3
	public static final int bg_btn_solid_green = 2130838980; // 0x7f0205c4
	public static final int bg_btn_solid_green_mini = 2130838981; // 0x7f0205c5
	public static final int bg_btn_solid_grey = 2130838982; // 0x7f0205c6
	public static final int bg_btn_solid_grey2_mini = 2130838983; // 0x7f0205c7
	public static final int bg_btn_solid_grey_mini = 2130838984; // 0x7f0205c8
	public static final int bg_btn_sure = 2130838985; // 0x7f0205c9
	public static final int bg_close_btn = 2130838986; // 0x7f0205ca
	public static final int bg_edittext_border_green = 2130838987; // 0x7f0205cb
	public static final int bg_edittext_border_red = 2130838988; // 0x7f0205cc
	public static final int bg_mini_top_toast = 2130838989; // 0x7f0205cd
	/**
	 * The hex-like groups inside names such as bg_oval_border_1_66ffffff belong to the identifier
	 * only. They have no arithmetic link to the id value, which still follows the step-of-one run
	 * (0x5ce here).
	 */
	public static final int bg_oval_border_1_66ffffff = 2130838990; // 0x7f0205ce
	public static final int bg_oval_border_1_ffffff = 2130838991; // 0x7f0205cf
	public static final int bg_round_border_green = 2130838992; // 0x7f0205d0
	public static final int bg_round_border_green_grey = 2130838993; // 0x7f0205d1
	public static final int bg_round_border_green_grey_mini = 2130838994; // 0x7f0205d2
	public static final int bg_round_border_grey = 2130838995; // 0x7f0205d3
	public static final int bg_round_btn_big = 2130838996; // 0x7f0205d4
	public static final int bg_round_btn_blue = 2130838997; // 0x7f0205d5
	public static final int bg_round_btn_green = 2130838998; // 0x7f0205d6
	public static final int bg_round_btn_green_unselected = 2130838999; // 0x7f0205d7
	public static final int bg_round_btn_grey = 2130839000; // 0x7f0205d8
	public static final int bg_round_btn_grey_mini = 2130839001; // 0x7f0205d9
	public static final int bg_round_btn_grey_mini_2 = 2130839002; // 0x7f0205da
	public static final int bg_round_btn_grey_mini_3 = 2130839003; // 0x7f0205db
	public static final int bg_round_btn_sky_blue = 2130839004; // 0x7f0205dc
	public static final int bg_round_orange = 2130839005; // 0x7f0205dd
	/**
	 * The long bg_round_rect_corner_ family runs from 0x5de to 0x5fd in steps of one. The number
	 * after corner_ and the other name parts sort as text, not as numbers. That is why corner_4
	 * and corner_8 appear after corner_24 here: "4" sorts after "2" as a character.
	 */
	public static final int bg_round_rect_corner_10_fill_03c47e = 2130839006; // 0x7f0205de
	public static final int bg_round_rect_corner_10_fill_ffa786 = 2130839007; // 0x7f0205df
	public static final int bg_round_rect_corner_12_border_1_4d30ffe0_fill_1a30ffe0 = 2130839008; // 0x7f0205e0
	public static final int bg_round_rect_corner_12_border_1_59ffb1d5_fill_1affb1d5 = 2130839009; // 0x7f0205e1
	public static final int bg_round_rect_corner_12_fill_47140851 = 2130839010; // 0x7f0205e2
	public static final int bg_round_rect_corner_14_border_1_61686f = 2130839011; // 0x7f0205e3
	public static final int bg_round_rect_corner_14_fill_03c47e = 2130839012; // 0x7f0205e4
	public static final int bg_round_rect_corner_14_fill_555555 = 2130839013; // 0x7f0205e5
	public static final int bg_round_rect_corner_14_fill_ffffff = 2130839014; // 0x7f0205e6
	public static final int bg_round_rect_corner_16_border_1_a3a2fb_fill_28333d = 2130839015; // 0x7f0205e7
	public static final int bg_round_rect_corner_16_fill_1affffff = 2130839016; // 0x7f0205e8
	public static final int bg_round_rect_corner_16_fill_28333d = 2130839017; // 0x7f0205e9
	public static final int bg_round_rect_corner_16_fill_80ffefcc = 2130839018; // 0x7f0205ea
	public static final int bg_round_rect_corner_16_fill_80ffffff = 2130839019; // 0x7f0205eb
	public static final int bg_round_rect_corner_16_fill_ffefcc = 2130839020; // 0x7f0205ec
	public static final int bg_round_rect_corner_16_fill_ffffff = 2130839021; // 0x7f0205ed
	public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1a03c47e = 2130839022; // 0x7f0205ee
	public static final int bg_round_rect_corner_18_border_1_03c47e_fill_1e2831 = 2130839023; // 0x7f0205ef
	public static final int bg_round_rect_corner_18_border_1_4d30ffe0_fill_1a30ffe0 = 2130839024; // 0x7f0205f0
	public static final int bg_round_rect_corner_18_border_1_59ffb1d5_fill_1affb1d5 = 2130839025; // 0x7f0205f1
	public static final int bg_round_rect_corner_18_border_1_e35043_fill_1e2831 = 2130839026; // 0x7f0205f2
	public static final int bg_round_rect_corner_18_fill_1e2831 = 2130839027; // 0x7f0205f3
	public static final int bg_round_rect_corner_18_fill_801e2831 = 2130839028; // 0x7f0205f4
	public static final int bg_round_rect_corner_20_border_1_61686f = 2130839029; // 0x7f0205f5
	public static final int bg_round_rect_corner_20_fill_03c47e = 2130839030; // 0x7f0205f6
	public static final int bg_round_rect_corner_24_fill_66ffffff = 2130839031; // 0x7f0205f7
	public static final int bg_round_rect_corner_4_fill_28333d = 2130839032; // 0x7f0205f8
	public static final int bg_round_rect_corner_8_border_1_03c47e_fill_1e2831 = 2130839033; // 0x7f0205f9
	public static final int bg_round_rect_corner_8_fill_1e2831 = 2130839034; // 0x7f0205fa
	public static final int bg_round_rect_corner_8_fill_28333d = 2130839035; // 0x7f0205fb
	public static final int bg_round_rect_corner_8_fill_304051 = 2130839036; // 0x7f0205fc
	public static final int bg_round_rect_corner_9_fill_1affffff = 2130839037; // 0x7f0205fd
	public static final int bg_round_red = 2130839038; // 0x7f0205fe
	/**
	 * 0x5ff = 1535 closes the run that began at actionbar_back. The next field drops to 0x463, so
	 * any code that scans a range of ids must use explicit bounds rather than the order of fields.
	 */
	public static final int bg_round_top_corner_16_fill_ffffff = 2130839039; // 0x7f0205ff
	/**
	 * The btn_ checkbox and radio fields take 0x463 to 0x46a (1123 to 1130): for example
	 * 2130837504 + 1123 = 2130838627. This continues the run that starts with the two *_anim
	 * fields of the abc_ block at 1121 and 1122.
	 */
	public static final int btn_checkbox_checked_mtrl = 2130838627; // 0x7f020463
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2130838628; // 0x7f020464
	public static final int btn_checkbox_unchecked_mtrl = 2130838629; // 0x7f020465
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2130838630; // 0x7f020466
	/**
	 * btn_loader_retry leaves the 0x46x run and takes 0x600 = 1536, one past the bg_ run's end at
	 * 1535. From here the ids climb by one, in the same order as the field names, for a long
	 * stretch of the file.
	 */
	public static final int btn_loader_retry = 2130839040; // 0x7f020600
	public static final int btn_radio_off_mtrl = 2130838631; // 0x7f020467
	public static final int btn_radio_off_to_on_mtrl_animation = 2130838632; // 0x7f020468
	public static final int btn_radio_on_mtrl = 2130838633; // 0x7f020469
	public static final int btn_radio_on_to_off_mtrl_animation = 2130838634; // 0x7f02046a
	/**
	 * common_avatar_round_border is 0x601 = 1537, immediately after btn_loader_retry. The common_
	 * fields go on in steps of one through common_white_dot at 0x64f = 1615.
	 */
	public static final int common_avatar_round_border = 2130839041; // 0x7f020601
	public static final int common_bottom_dialog_bg = 2130839042; // 0x7f020602
	public static final int common_btn_bg = 2130839043; // 0x7f020603
	public static final int common_corner_4_grey_bg = 2130839044; // 0x7f020604
	public static final int common_delete_btn_grey = 2130839045; // 0x7f020605
	public static final int common_dialog_bg = 2130839046; // 0x7f020606
	public static final int common_dialog_title_bg = 2130839047; // 0x7f020607
	public static final int common_divider_16 = 2130839048; // 0x7f020608
	public static final int common_down_triangle_bg = 2130839049; // 0x7f020609
	public static final int common_edit_cursor_white = 2130839050; // 0x7f02060a
	public static final int common_edittext_bg = 2130839051; // 0x7f02060b
	public static final int common_edittext_corner_8_bg = 2130839052; // 0x7f02060c
	public static final int common_game_tag_selected_bg = 2130839053; // 0x7f02060d
	public static final int common_green_round_bg = 2130839054; // 0x7f02060e
	public static final int common_grey_dot = 2130839055; // 0x7f02060f
	public static final int common_icon_add = 2130839056; // 0x7f020610
	public static final int common_icon_add_tag_grey = 2130839057; // 0x7f020611
	public static final int common_icon_arrow_right_16 = 2130839058; // 0x7f020612
	public static final int common_icon_arrow_right_white_12 = 2130839059; // 0x7f020613
	public static final int common_icon_arrow_right_white_14 = 2130839060; // 0x7f020614
	public static final int common_icon_back_normal = 2130839061; // 0x7f020615
	/**
	 * The _16, _16_normal and _16_selected triples get three consecutive ids (0x616, 0x617,
	 * 0x618). They are three separate resources, and none of the values is computed from another.
	 */
	public static final int common_icon_checkbox_16 = 2130839062; // 0x7f020616
	public static final int common_icon_checkbox_16_normal = 2130839063; // 0x7f020617
	public static final int common_icon_checkbox_16_selected = 2130839064; // 0x7f020618
	public static final int common_icon_checkbox_24 = 2130839065; // 0x7f020619
	public static final int common_icon_checkbox_24_normal = 2130839066; // 0x7f02061a
	public static final int common_icon_checkbox_24_selected = 2130839067; // 0x7f02061b
	public static final int common_icon_close_12 = 2130839068; // 0x7f02061c
	public static final int common_icon_close_black_24 = 2130839069; // 0x7f02061d
	public static final int common_icon_close_white_12 = 2130839070; // 0x7f02061e
	public static final int common_icon_face = 2130839071; // 0x7f02061f
	public static final int common_icon_mobile_vip = 2130839072; // 0x7f020620
	public static final int common_icon_more = 2130839073; // 0x7f020621
	public static final int common_icon_more_green = 2130839074; // 0x7f020622
	public static final int common_icon_more_white = 2130839075; // 0x7f020623
	public static final int common_icon_official = 2130839076; // 0x7f020624
	public static final int common_icon_payment_alipay = 2130839077; // 0x7f020625
	public static final int common_icon_payment_alipay_big = 2130839078; // 0x7f020626
	public static final int common_icon_payment_wxpay = 2130839079; // 0x7f020627
	public static final int common_icon_payment_wxpay_big = 2130839080; // 0x7f020628
	public static final int common_icon_pc_flag = 2130839081; // 0x7f020629
	public static final int common_icon_pc_vip = 2130839082; // 0x7f02062a
	public static final int common_icon_radio_16 = 2130839083; // 0x7f02062b
	public static final int common_icon_radio_16_normal = 2130839084; // 0x7f02062c
	public static final int common_icon_radio_16_selected = 2130839085; // 0x7f02062d
	public static final int common_icon_remove = 2130839086; // 0x7f02062e
	public static final int common_icon_switch = 2130839087; // 0x7f02062f
	public static final int common_icon_tag_selected_white = 2130839088; // 0x7f020630
	public static final int common_icon_toast_error = 2130839089; // 0x7f020631
	public static final int common_icon_toast_success = 2130839090; // 0x7f020632
	public static final int common_icon_toast_warn = 2130839091; // 0x7f020633
	public static final int common_icon_vip_card_light = 2130839092; // 0x7f020634
	public static final int common_icon_vip_tag_active = 2130839093; // 0x7f020635
	public static final int common_icon_vip_tag_disable = 2130839094; // 0x7f020636
	public static final int common_icon_vip_vip_tag = 2130839095; // 0x7f020637
	public static final int common_item_click_bg = 2130839096; // 0x7f020638
	public static final int common_loading_bg = 2130839097; // 0x7f020639
	/**
	 * Indexes 0x63a to 0x63d (1594 to 1597) belong to the payment and recharge names. They are
	 * ordinary ints like the rest, and nothing in this class groups or validates them.
	 */
	public static final int common_payment_selector = 2130839098; // 0x7f02063a
	public static final int common_radio_btn_bg = 2130839099; // 0x7f02063b
	public static final int common_recharge_item_bg = 2130839100; // 0x7f02063c
	public static final int common_recharge_item_default = 2130839101; // 0x7f02063d
	public static final int common_red_dot_bg = 2130839102; // 0x7f02063e
	public static final int common_ripple_bg = 2130839103; // 0x7f02063f
	public static final int common_room_cover_bg = 2130839104; // 0x7f020640
	public static final int common_room_mask_bg = 2130839105; // 0x7f020641
	public static final int common_room_tag_hot = 2130839106; // 0x7f020642
	public static final int common_room_tag_official = 2130839107; // 0x7f020643
	public static final int common_round_grey_btn_bg = 2130839108; // 0x7f020644
	public static final int common_round_solid_bg = 2130839109; // 0x7f020645
	public static final int common_search_btn = 2130839110; // 0x7f020646
	public static final int common_selector_arrow_right_white_12 = 2130839111; // 0x7f020647
	public static final int common_small_radio_btn_bg = 2130839112; // 0x7f020648
	public static final int common_switch_thumb = 2130839113; // 0x7f020649
	public static final int common_switch_track = 2130839114; // 0x7f02064a
	public static final int common_team_tag_selected_bg = 2130839115; // 0x7f02064b
	public static final int common_toast_bg = 2130839116; // 0x7f02064c
	public static final int common_unread_bg = 2130839117; // 0x7f02064d
	public static final int common_up_triangle_bg = 2130839118; // 0x7f02064e
	public static final int common_white_dot = 2130839119; // 0x7f02064f
	/**
	 * The design_ fields continue the run at 0x650 = 1616: 2130837504 + 1616 = 2130839120. That is
	 * one past common_white_dot at 1615.
	 */
	public static final int design_bottom_navigation_item_background = 2130839120; // 0x7f020650
	public static final int design_fab_background = 2130839121; // 0x7f020651
	public static final int design_ic_visibility = 2130839122; // 0x7f020652
	public static final int design_ic_visibility_off = 2130839123; // 0x7f020653
	public static final int design_password_eye = 2130839124; // 0x7f020654
	public static final int design_snackbar_background = 2130839125; // 0x7f020655
	/**
	 * edit_cursor (0x656) and edit_text_select_handle (0x657) are separate from
	 * common_edit_cursor_white (0x60a). Names that look alike still map to distinct ids. Check the
	 * full value before substituting one field for another.
	 */
	public static final int edit_cursor = 2130839126; // 0x7f020656
	public static final int edit_text_select_handle = 2130839127; // 0x7f020657
	/**
	 * The enhance_ fields take 0x658 to 0x66b (1624 to 1643) in steps of one. Each name carries
	 * its own id, and the class offers no lookup by string. Code holding only a name has to go
	 * through the platform's Resources.getIdentifier instead of these constants.
	 */
	public static final int enhance_button_blue_background = 2130839128; // 0x7f020658
	public static final int enhance_button_gray_border = 2130839129; // 0x7f020659
	public static final int enhance_icon_nav_back = 2130839130; // 0x7f02065a
	public static final int enhance_notify = 2130839131; // 0x7f02065b
	public static final int enhance_notify_message = 2130839132; // 0x7f02065c
	public static final int enhance_notify_queue = 2130839133; // 0x7f02065d
	public static final int enhance_privacy_dialog_bg = 2130839134; // 0x7f02065e
	public static final int enhance_reload_button = 2130839135; // 0x7f02065f
	public static final int enhance_share_copy = 2130839136; // 0x7f020660
	public static final int enhance_share_group = 2130839137; // 0x7f020661
	public static final int enhance_share_poster = 2130839138; // 0x7f020662
	public static final int enhance_share_qq = 2130839139; // 0x7f020663
	public static final int enhance_share_qqzone = 2130839140; // 0x7f020664
	public static final int enhance_share_save_image = 2130839141; // 0x7f020665
	public static final int enhance_share_wechat = 2130839142; // 0x7f020666
	public static final int enhance_share_wechat_momemt = 2130839143; // 0x7f020667
	public static final int enhance_tv_button_bg = 2130839144; // 0x7f020668
	public static final int enhance_tv_dialog_bg = 2130839145; // 0x7f020669
	public static final int enhance_upgrade_error_progress_bar_bg = 2130839146; // 0x7f02066a
	public static final int enhance_upgrade_progress_bar_bg = 2130839147; // 0x7f02066b
	/**
	 * game_ball_color (0x66c = 1644) and game_ball_grey come before the gaming_ block. "game_"
	 * sorts before "gaming" because '_' (95) sorts before 'i' (105).
	 */
	public static final int game_ball_color = 2130839148; // 0x7f02066c
	public static final int game_ball_grey = 2130839149; // 0x7f02066d
	/**
	 * The gaming_ family is the largest group. It runs from 0x66e = 1646 to 0x729 = 1833 in steps
	 * of one: 188 consecutive fields, from gaming_bad_network_dialog_bg to
	 * gaming_weak_select_auto_quality_layout_bg.
	 */
	public static final int gaming_bad_network_dialog_bg = 2130839150; // 0x7f02066e
	public static final int gaming_ball_new = 2130839151; // 0x7f02066f
	public static final int gaming_ball_red = 2130839152; // 0x7f020670
	public static final int gaming_bg_game_confirm_title = 2130839153; // 0x7f020671
	public static final int gaming_bg_game_status_blue = 2130839154; // 0x7f020672
	public static final int gaming_bg_game_status_green = 2130839155; // 0x7f020673
	public static final int gaming_bg_lite_video_layout = 2130839156; // 0x7f020674
	public static final int gaming_bg_menu_port_btn = 2130839157; // 0x7f020675
	public static final int gaming_bg_pc_game_confirm = 2130839158; // 0x7f020676
	public static final int gaming_button_corner_tips_gold_bg = 2130839159; // 0x7f020677
	public static final int gaming_button_corner_tips_green_bg = 2130839160; // 0x7f020678
	public static final int gaming_button_corner_tips_grey_bg = 2130839161; // 0x7f020679
	public static final int gaming_button_fill = 2130839162; // 0x7f02067a
	public static final int gaming_button_plan_selector_append = 2130839163; // 0x7f02067b
	public static final int gaming_button_selectable_solid = 2130839164; // 0x7f02067c
	public static final int gaming_button_selectable_stroke = 2130839165; // 0x7f02067d
	public static final int gaming_button_stroke = 2130839166; // 0x7f02067e
	public static final int gaming_checkbox_today_no_remind = 2130839167; // 0x7f02067f
	public static final int gaming_default_mouse = 2130839168; // 0x7f020680
	public static final int gaming_dialog_gift_acquire_success_top_bg = 2130839169; // 0x7f020681
	public static final int gaming_edit_text_bg = 2130839170; // 0x7f020682
	public static final int gaming_exchange_code_info_bg = 2130839171; // 0x7f020683
	public static final int gaming_faq_create_btn_bg = 2130839172; // 0x7f020684
	public static final int gaming_faq_item_picture_delete_bg = 2130839173; // 0x7f020685
	public static final int gaming_faq_item_status_bg = 2130839174; // 0x7f020686
	public static final int gaming_faq_submit_btn_bg = 2130839175; // 0x7f020687
	public static final int gaming_feedback_red_dot = 2130839176; // 0x7f020688
	public static final int gaming_floatbt = 2130839177; // 0x7f020689
	public static final int gaming_floatbt_left = 2130839178; // 0x7f02068a
	public static final int gaming_floatbt_right = 2130839179; // 0x7f02068b
	public static final int gaming_gift_default_icon = 2130839180; // 0x7f02068c
	public static final int gaming_gift_use_info_bg = 2130839181; // 0x7f02068d
	public static final int gaming_hardware_bg = 2130839182; // 0x7f02068e
	/**
	 * Pairs such as gaming_ic_checkbox_round_checked (0x68f) and _unchecked (0x690) hold
	 * independent ids. A toggle must switch between the two constants. Adding or subtracting one
	 * only happens to work here and is not a rule of this class.
	 */
	public static final int gaming_ic_checkbox_round_checked = 2130839183; // 0x7f02068f
	public static final int gaming_ic_checkbox_round_unchecked = 2130839184; // 0x7f020690
	public static final int gaming_ic_icon_cp_download = 2130839185; // 0x7f020691
	public static final int gaming_ic_icon_cp_pause = 2130839186; // 0x7f020692
	public static final int gaming_icon_activity_entrance = 2130839187; // 0x7f020693
	public static final int gaming_icon_ahphs_close = 2130839188; // 0x7f020694
	public static final int gaming_icon_announcement_normal = 2130839189; // 0x7f020695
	public static final int gaming_icon_announcement_selected = 2130839190; // 0x7f020696
	public static final int gaming_icon_back = 2130839191; // 0x7f020697
	public static final int gaming_icon_checkbox = 2130839192; // 0x7f020698
	public static final int gaming_icon_checkbox_selected = 2130839193; // 0x7f020699
	public static final int gaming_icon_checkbox_unselected = 2130839194; // 0x7f02069a
	public static final int gaming_icon_cloud_coin = 2130839195; // 0x7f02069b
	public static final int gaming_icon_delete_green = 2130839196; // 0x7f02069c
	public static final int gaming_icon_delete_white = 2130839197; // 0x7f02069d
	public static final int gaming_icon_delete_white_bg = 2130839198; // 0x7f02069e
	public static final int gaming_icon_edit_delete_grey = 2130839199; // 0x7f02069f
	public static final int gaming_icon_edit_delete_grey_bg = 2130839200; // 0x7f0206a0
	public static final int gaming_icon_edit_grey = 2130839201; // 0x7f0206a1
	public static final int gaming_icon_enter_gray = 2130839202; // 0x7f0206a2
	public static final int gaming_icon_feedback_close = 2130839203; // 0x7f0206a3
	public static final int gaming_icon_feedback_enter = 2130839204; // 0x7f0206a4
	public static final int gaming_icon_feedback_history = 2130839205; // 0x7f0206a5
	public static final int gaming_icon_feedback_normal = 2130839206; // 0x7f0206a6
	public static final int gaming_icon_feedback_selected = 2130839207; // 0x7f0206a7
	public static final int gaming_icon_free_normal = 2130839208; // 0x7f0206a8
	/**
	 * The key_select fields (0x6a9 to 0x6b0) come before the keyselect fields (0x6b1 to 0x6b5).
	 * That is because "key_" sorts before "keys", '_' (95) being lower than 's' (115), and the ids
	 * follow that sorted order.
	 */
	public static final int gaming_icon_key_select_direction_wheel_bg = 2130839209; // 0x7f0206a9
	public static final int gaming_icon_key_select_left_click_bg = 2130839210; // 0x7f0206aa
	public static final int gaming_icon_key_select_number_bg = 2130839211; // 0x7f0206ab
	public static final int gaming_icon_key_select_right_click_bg = 2130839212; // 0x7f0206ac
	public static final int gaming_icon_key_select_roller_bg = 2130839213; // 0x7f0206ad
	public static final int gaming_icon_key_select_roller_down_bg = 2130839214; // 0x7f0206ae
	public static final int gaming_icon_key_select_roller_up_bg = 2130839215; // 0x7f0206af
	public static final int gaming_icon_key_select_text_bg = 2130839216; // 0x7f0206b0
	public static final int gaming_icon_keyselect_direction_udlr_wheel = 2130839217; // 0x7f0206b1
	public static final int gaming_icon_keyselect_direction_udlr_wheel_bg = 2130839218; // 0x7f0206b2
	public static final int gaming_icon_keyselect_directionwheel = 2130839219; // 0x7f0206b3
	public static final int gaming_icon_keyselect_leftwheel = 2130839220; // 0x7f0206b4
	public static final int gaming_icon_keyselect_rightwheel = 2130839221; // 0x7f0206b5
	public static final int gaming_icon_lite_video_layout_close = 2130839222; // 0x7f0206b6
	public static final int gaming_icon_menu_announcement = 2130839223; // 0x7f0206b7
	public static final int gaming_icon_menu_exit = 2130839224; // 0x7f0206b8
	public static final int gaming_icon_menu_fold = 2130839225; // 0x7f0206b9
	public static final int gaming_icon_menu_hang_up_white = 2130839226; // 0x7f0206ba
	public static final int gaming_icon_menu_help = 2130839227; // 0x7f0206bb
	public static final int gaming_icon_menu_keysetting_normal = 2130839228; // 0x7f0206bc
	public static final int gaming_icon_menu_keysetting_selected = 2130839229; // 0x7f0206bd
	public static final int gaming_icon_menu_multi_box = 2130839230; // 0x7f0206be
	public static final int gaming_icon_menu_operate_help = 2130839231; // 0x7f0206bf
	public static final int gaming_icon_menu_pip = 2130839232; // 0x7f0206c0
	public static final int gaming_icon_menu_pip_normal = 2130839233; // 0x7f0206c1
	public static final int gaming_icon_menu_pip_selected = 2130839234; // 0x7f0206c2
	public static final int gaming_icon_menu_play_together = 2130839235; // 0x7f0206c3
	public static final int gaming_icon_menu_setting = 2130839236; // 0x7f0206c4
	public static final int gaming_icon_menu_share = 2130839237; // 0x7f0206c5
	public static final int gaming_icon_menu_share_normal = 2130839238; // 0x7f0206c6
	public static final int gaming_icon_menu_share_select = 2130839239; // 0x7f0206c7
	public static final int gaming_icon_menu_softjoypad = 2130839240; // 0x7f0206c8
	public static final int gaming_icon_menu_softjoypad_normal = 2130839241; // 0x7f0206c9
	public static final int gaming_icon_menu_softjoypad_selected = 2130839242; // 0x7f0206ca
	public static final int gaming_icon_menu_welfare = 2130839243; // 0x7f0206cb
	public static final int gaming_icon_multi_box_normal = 2130839244; // 0x7f0206cc
	public static final int gaming_icon_multi_box_selected = 2130839245; // 0x7f0206cd
	public static final int gaming_icon_my_gift_info = 2130839246; // 0x7f0206ce
	public static final int gaming_icon_my_gift_normal = 2130839247; // 0x7f0206cf
	public static final int gaming_icon_my_gift_selected = 2130839248; // 0x7f0206d0
	/**
	 * 0x6d1 = 1745: 2130837504 + 1745 = 2130839249. The gaming_ run keeps its one-step spacing
	 * through this part of the listing.
	 */
	public static final int gaming_icon_normalkey_bg = 2130839249; // 0x7f0206d1
	public static final int gaming_icon_playtogether_normal = 2130839250; // 0x7f0206d2
	public static final int gaming_icon_playtogether_selected = 2130839251; // 0x7f0206d3
	public static final int gaming_icon_plus_green = 2130839252; // 0x7f0206d4
	public static final int gaming_icon_plus_grey = 2130839253; // 0x7f0206d5
	public static final int gaming_icon_quality_selected = 2130839254; // 0x7f0206d6
	public static final int gaming_icon_quit_normal = 2130839255; // 0x7f0206d7
	public static final int gaming_icon_quit_selected = 2130839256; // 0x7f0206d8
	public static final int gaming_icon_reedit_grey_40 = 2130839257; // 0x7f0206d9
	public static final int gaming_icon_reedit_grey_40_bg = 2130839258; // 0x7f0206da
	public static final int gaming_icon_setting_normal = 2130839259; // 0x7f0206db
	public static final int gaming_icon_setting_selected = 2130839260; // 0x7f0206dc
	public static final int gaming_icon_sj_key_wheel = 2130839261; // 0x7f0206dd
	public static final int gaming_icon_sj_oval = 2130839262; // 0x7f0206de
	public static final int gaming_icon_sj_select = 2130839263; // 0x7f0206df
	public static final int gaming_icon_sj_start = 2130839264; // 0x7f0206e0
	public static final int gaming_icon_sj_up = 2130839265; // 0x7f0206e1
	public static final int gaming_icon_vip_btn = 2130839266; // 0x7f0206e2
	public static final int gaming_icon_vip_first_order_bonus = 2130839267; // 0x7f0206e3
	public static final int gaming_icon_vip_normal = 2130839268; // 0x7f0206e4
	public static final int gaming_icon_vip_pc_btn = 2130839269; // 0x7f0206e5
	public static final int gaming_icon_weak_select_auto_quality = 2130839270; // 0x7f0206e6
	public static final int gaming_icon_welfare_normal = 2130839271; // 0x7f0206e7
	public static final int gaming_icon_welfare_selected = 2130839272; // 0x7f0206e8
	public static final int gaming_item_question_tab_bg = 2130839273; // 0x7f0206e9
	public static final int gaming_key_modify_bg = 2130839274; // 0x7f0206ea
	public static final int gaming_key_selector_game_pad_bg = 2130839275; // 0x7f0206eb
	public static final int gaming_keyboard_shortcut = 2130839276; // 0x7f0206ec
	public static final int gaming_menu_background = 2130839277; // 0x7f0206ed
	public static final int gaming_menu_background_left = 2130839278; // 0x7f0206ee
	public static final int gaming_menu_background_port = 2130839279; // 0x7f0206ef
	public static final int gaming_menu_background_right = 2130839280; // 0x7f0206f0
	public static final int gaming_menu_item_multi_box_btn_bg = 2130839281; // 0x7f0206f1
	public static final int gaming_menu_item_multi_box_btn_normal_bg = 2130839282; // 0x7f0206f2
	public static final int gaming_menu_item_multi_box_btn_selected_bg = 2130839283; // 0x7f0206f3
	public static final int gaming_menu_label_custom_bg = 2130839284; // 0x7f0206f4
	public static final int gaming_menu_more_time_view_btn_bg = 2130839285; // 0x7f0206f5
	public static final int gaming_menu_multi_box_add_account_btn_bg = 2130839286; // 0x7f0206f6
	public static final int gaming_menu_my_gift_use_info_bg = 2130839287; // 0x7f0206f7
	public static final int gaming_menu_pay_bg = 2130839288; // 0x7f0206f8
	public static final int gaming_menu_pay_bg_normal = 2130839289; // 0x7f0206f9
	public static final int gaming_menu_pay_bg_selected = 2130839290; // 0x7f0206fa
	public static final int gaming_menu_quality_view_btn_bg = 2130839291; // 0x7f0206fb
	public static final int gaming_menu_tab_item_bg = 2130839292; // 0x7f0206fc
	public static final int gaming_menu_vip_bg = 2130839293; // 0x7f0206fd
	public static final int gaming_menu_welfare_bg = 2130839294; // 0x7f0206fe
	public static final int gaming_mini_net_stat_bg = 2130839295; // 0x7f0206ff
	/**
	 * gaming_mobile_faq_retry_upload_photo is 0x700 = 1792, so 2130837504 + 1792 = 2130839296. The
	 * low 16 bits pass a 0x6ff to 0x700 boundary here, while the 0x7f02 prefix stays the same.
	 */
	public static final int gaming_mobile_faq_retry_upload_photo = 2130839296; // 0x7f020700
	public static final int gaming_mobile_faq_upload_photo = 2130839297; // 0x7f020701
	public static final int gaming_mobile_faq_upload_photo_bg = 2130839298; // 0x7f020702
	public static final int gaming_mobile_view_pay_btn_bg = 2130839299; // 0x7f020703
	public static final int gaming_network_grid_bg = 2130839300; // 0x7f020704
	public static final int gaming_network_table_bg = 2130839301; // 0x7f020705
	public static final int gaming_network_table_bottom_white_bg = 2130839302; // 0x7f020706
	public static final int gaming_network_table_row_divider = 2130839303; // 0x7f020707
	public static final int gaming_network_table_row_even_bg = 2130839304; // 0x7f020708
	public static final int gaming_payment_ball_extend = 2130839305; // 0x7f020709
	public static final int gaming_queue_dialog_bg = 2130839306; // 0x7f02070a
	public static final int gaming_queue_result_dialog_bg = 2130839307; // 0x7f02070b
	public static final int gaming_queue_vip_btn_bg = 2130839308; // 0x7f02070c
	public static final int gaming_seek_background = 2130839309; // 0x7f02070d
	public static final int gaming_seek_progress = 2130839310; // 0x7f02070e
	public static final int gaming_seek_style = 2130839311; // 0x7f02070f
	public static final int gaming_seek_thumb = 2130839312; // 0x7f020710
	public static final int gaming_simple_dialog_bg = 2130839313; // 0x7f020711
	public static final int gaming_start_layout_bg = 2130839314; // 0x7f020712
	public static final int gaming_start_progress_bg = 2130839315; // 0x7f020713
	public static final int gaming_tag_time_limit = 2130839316; // 0x7f020714
	public static final int gaming_view_float_joy_ball_pad = 2130839317; // 0x7f020715
	public static final int gaming_view_key_detail_bg = 2130839318; // 0x7f020716
	public static final int gaming_view_keyboard_button = 2130839319; // 0x7f020717
	public static final int gaming_view_keyboard_button_input_method = 2130839320; // 0x7f020718
	public static final int gaming_view_keyboard_edit_bg = 2130839321; // 0x7f020719
	public static final int gaming_view_keyboard_edit_flod_bg = 2130839322; // 0x7f02071a
	public static final int gaming_view_keyboard_edit_spinner_bg = 2130839323; // 0x7f02071b
	public static final int gaming_view_keyboard_edit_spinner_popup_bg = 2130839324; // 0x7f02071c
	public static final int gaming_view_menu_item_button_left = 2130839325; // 0x7f02071d
	public static final int gaming_view_menu_item_button_right = 2130839326; // 0x7f02071e
	public static final int gaming_view_menu_vip_icon = 2130839327; // 0x7f02071f
	public static final int gaming_view_notify_netstatus_bg = 2130839328; // 0x7f020720
	public static final int gaming_view_notify_payment_bg = 2130839329; // 0x7f020721
	public static final int gaming_view_notify_top_bg_ui2 = 2130839330; // 0x7f020722
	public static final int gaming_view_notify_top_text_cancel_btn_bg = 2130839331; // 0x7f020723
	public static final int gaming_view_plan_selector_dialog_edit_bg = 2130839332; // 0x7f020724
	public static final int gaming_view_plan_selector_item_current_bg = 2130839333; // 0x7f020725
	public static final int gaming_view_scroll_thumb = 2130839334; // 0x7f020726
	public static final int gaming_view_wheel_key_bg = 2130839335; // 0x7f020727
	public static final int gaming_watch_my_gift_bg = 2130839336; // 0x7f020728
	/**
	 * 0x729 = 1833 is the last gaming_ index. general_mobile_pay_part_bg follows at 1834, and the
	 * run continues through the ic_ and icon_ fields.
	 */
	public static final int gaming_weak_select_auto_quality_layout_bg = 2130839337; // 0x7f020729
	public static final int general_mobile_pay_part_bg = 2130839338; // 0x7f02072a
	/**
	 * The ic_ fields take 0x72b to 0x730 (1835 to 1840), in the same order as their names,
	 * directly after general_mobile_pay_part_bg at 0x72a.
	 */
	public static final int ic_clock_black_24dp = 2130839339; // 0x7f02072b
	public static final int ic_keyboard_black_24dp = 2130839340; // 0x7f02072c
	public static final int ic_mtrl_checked_circle = 2130839341; // 0x7f02072d
	public static final int ic_mtrl_chip_checked_black = 2130839342; // 0x7f02072e
	public static final int ic_mtrl_chip_checked_circle = 2130839343; // 0x7f02072f
	public static final int ic_mtrl_chip_close_circle = 2130839344; // 0x7f020730
	/**
	 * The icon_ fields take 0x731 to 0x743 (1841 to 1859), except for the last icon_ field, which
	 * sits far below this run.
	 */
	public static final int icon_arrow_down = 2130839345; // 0x7f020731
	public static final int icon_arrow_right_grey = 2130839346; // 0x7f020732
	public static final int icon_back = 2130839347; // 0x7f020733
	public static final int icon_control = 2130839348; // 0x7f020734
	public static final int icon_dark_close = 2130839349; // 0x7f020735
	public static final int icon_delete_grey = 2130839350; // 0x7f020736
	public static final int icon_female = 2130839351; // 0x7f020737
	public static final int icon_loading = 2130839352; // 0x7f020738
	public static final int icon_member = 2130839353; // 0x7f020739
	public static final int icon_payment_selected = 2130839354; // 0x7f02073a
	public static final int icon_payment_unselected = 2130839355; // 0x7f02073b
	public static final int icon_power_off = 2130839356; // 0x7f02073c
	public static final int icon_search_white = 2130839357; // 0x7f02073d
	public static final int icon_setting = 2130839358; // 0x7f02073e
	public static final int icon_share = 2130839359; // 0x7f02073f
	public static final int icon_sound_on = 2130839360; // 0x7f020740
	public static final int icon_time_clock = 2130839361; // 0x7f020741
	public static final int icon_toast_error = 2130839362; // 0x7f020742
	public static final int icon_voice = 2130839363; // 0x7f020743
	/**
	 * icon_web_authorize_titlebar_back drops to 0x460 = 1120: 2130837504 + 1120 = 2130838624. It
	 * is one above selector_web_authorize_titlebar_back at 0x45f = 1119 and one below
	 * abc_btn_check_material_anim at 1121, even though these three are far apart in the source.
	 */
	public static final int icon_web_authorize_titlebar_back = 2130838624; // 0x7f020460
	/**
	 * input_background is 0x744 = 1860, resuming the run after icon_voice at 0x743 = 1859.
	 */
	public static final int input_background = 2130839364; // 0x7f020744
	/**
	 * The next value, 0x746 = 1862, skips 0x745 = 1861. Values in this class are not guaranteed to
	 * be contiguous even within a run, so iterating from one id to another by adding one is not
	 * safe.
	 */
	public static final int material_cursor_drawable = 2130839366; // 0x7f020746
	public static final int material_ic_calendar_black_24dp = 2130839367; // 0x7f020747
	public static final int material_ic_clear_black_24dp = 2130839368; // 0x7f020748
	public static final int material_ic_edit_black_24dp = 2130839369; // 0x7f020749
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2130839370; // 0x7f02074a
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2130839371; // 0x7f02074b
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2130839372; // 0x7f02074c
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2130839373; // 0x7f02074d
	public static final int material_ic_menu_arrow_down_black_24dp = 2130839374; // 0x7f02074e
	public static final int material_ic_menu_arrow_up_black_24dp = 2130839375; // 0x7f02074f
	/**
	 * The mini_ fields run from 0x750 = 1872 (2130837504 + 1872 = 2130839376) to
	 * mini_userinfo_red_dot at 0x79c = 1948 in steps of one. That is 77 consecutive fields.
	 */
	public static final int mini_account_bg = 2130839376; // 0x7f020750
	public static final int mini_anno_detail_bg = 2130839377; // 0x7f020751
	public static final int mini_anno_detail_port_bg = 2130839378; // 0x7f020752
	public static final int mini_anno_detail_scroll_bg_top = 2130839379; // 0x7f020753
	public static final int mini_anno_dialog_bg = 2130839380; // 0x7f020754
	public static final int mini_anno_item_bg = 2130839381; // 0x7f020755
	public static final int mini_anno_item_bg_normal = 2130839382; // 0x7f020756
	public static final int mini_anno_item_bg_selected = 2130839383; // 0x7f020757
	public static final int mini_anno_list_scroll_bg_left = 2130839384; // 0x7f020758
	public static final int mini_anno_list_scroll_bg_top = 2130839385; // 0x7f020759
	public static final int mini_anno_red_dot = 2130839386; // 0x7f02075a
	public static final int mini_bg = 2130839387; // 0x7f02075b
	public static final int mini_bg_bottom_disclaimer = 2130839388; // 0x7f02075c
	public static final int mini_bg_check_upgrade_layout = 2130839389; // 0x7f02075d
	public static final int mini_bg_flag_non_vip = 2130839390; // 0x7f02075e
	public static final int mini_bg_flag_vip = 2130839391; // 0x7f02075f
	public static final int mini_bg_lite_video_layout = 2130839392; // 0x7f020760
	public static final int mini_bg_user_info = 2130839393; // 0x7f020761
	public static final int mini_bottom_bg_user_info_center = 2130839394; // 0x7f020762
	public static final int mini_bottom_bg_user_info_center_port = 2130839395; // 0x7f020763
	public static final int mini_cancel_bg = 2130839396; // 0x7f020764
	public static final int mini_dialog_bg = 2130839397; // 0x7f020765
	public static final int mini_dialog_iknow_cover_bg = 2130839398; // 0x7f020766
	public static final int mini_flag_non_vip_layout_bg = 2130839399; // 0x7f020767
	public static final int mini_flag_vip_layout_bg = 2130839400; // 0x7f020768
	/**
	 * mini_game_ic_launcher (0x769) and mini_ic_launcher (0x76d) are distinct ids that happen to
	 * share part of a name. Use the exact constant wanted, since their ids differ by four.
	 */
	public static final int mini_game_ic_launcher = 2130839401; // 0x7f020769
	public static final int mini_game_info_bottom_bg = 2130839402; // 0x7f02076a
	public static final int mini_game_info_bottom_port_bg = 2130839403; // 0x7f02076b
	public static final int mini_go_login_text_bg = 2130839404; // 0x7f02076c
	public static final int mini_ic_launcher = 2130839405; // 0x7f02076d
	public static final int mini_icon_anno_close = 2130839406; // 0x7f02076e
	public static final int mini_icon_announcement = 2130839407; // 0x7f02076f
	public static final int mini_icon_check_upgrade_layout_enter = 2130839408; // 0x7f020770
	public static final int mini_icon_close = 2130839409; // 0x7f020771
	public static final int mini_icon_cp_back_normal = 2130839410; // 0x7f020772
	public static final int mini_icon_feedback = 2130839411; // 0x7f020773
	public static final int mini_icon_lite_video_layout_close = 2130839412; // 0x7f020774
	public static final int mini_icon_logout = 2130839413; // 0x7f020775
	public static final int mini_icon_menu_toggle_off = 2130839414; // 0x7f020776
	public static final int mini_icon_multi_box = 2130839415; // 0x7f020777
	public static final int mini_icon_payment_alipay = 2130839416; // 0x7f020778
	public static final int mini_icon_payment_selected = 2130839417; // 0x7f020779
	public static final int mini_icon_payment_unselected = 2130839418; // 0x7f02077a
	public static final int mini_icon_payment_wechat = 2130839419; // 0x7f02077b
	public static final int mini_icon_question_mark = 2130839420; // 0x7f02077c
	public static final int mini_icon_running_close = 2130839421; // 0x7f02077d
	public static final int mini_icon_success = 2130839422; // 0x7f02077e
	public static final int mini_icon_user = 2130839423; // 0x7f02077f
	public static final int mini_icon_user_about = 2130839424; // 0x7f020780
	public static final int mini_icon_user_center = 2130839425; // 0x7f020781
	public static final int mini_icon_user_enter = 2130839426; // 0x7f020782
	public static final int mini_icon_user_feedback = 2130839427; // 0x7f020783
	public static final int mini_icon_user_setup = 2130839428; // 0x7f020784
	public static final int mini_icon_user_time = 2130839429; // 0x7f020785
	public static final int mini_icon_userinfo = 2130839430; // 0x7f020786
	public static final int mini_icon_vip_selected = 2130839431; // 0x7f020787
	public static final int mini_icon_vip_unselected = 2130839432; // 0x7f020788
	public static final int mini_logo = 2130839433; // 0x7f020789
	public static final int mini_mobileicon_cp_exit_normal_54 = 2130839434; // 0x7f02078a
	public static final int mini_mobileicon_cp_helpcenter_normal_54 = 2130839435; // 0x7f02078b
	public static final int mini_mobileicon_cp_setting_normal_54 = 2130839436; // 0x7f02078c
	public static final int mini_recharge_bg = 2130839437; // 0x7f02078d
	public static final int mini_splash_bg = 2130839438; // 0x7f02078e
	public static final int mini_stroke_aeaeb2_radius_10_solid_white = 2130839439; // 0x7f02078f
	/**
	 * The double underscore in mini_stroke_efdcb3__radius_10_solid_white is part of the field
	 * name. Java references must spell it exactly that way, or the code will not compile.
	 */
	public static final int mini_stroke_efdcb3__radius_10_solid_white = 2130839440; // 0x7f020790
	public static final int mini_sure_bg = 2130839441; // 0x7f020791
	public static final int mini_sure_bg_radius14 = 2130839442; // 0x7f020792
	public static final int mini_tag_vip_off = 2130839443; // 0x7f020793
	public static final int mini_tag_vip_on = 2130839444; // 0x7f020794
	public static final int mini_top_disclaimer_bg = 2130839445; // 0x7f020795
	public static final int mini_top_toast_enter_blue = 2130839446; // 0x7f020796
	/**
	 * The names mini_unlimited_play_memebership_bg and the _non_vip_bg field that follows are
	 * spelled exactly as declared. They take 0x797 and 0x798, and any reference must use that same
	 * spelling.
	 */
	public static final int mini_unlimited_play_memebership_bg = 2130839447; // 0x7f020797
	public static final int mini_unlimited_play_memebership_non_vip_bg = 2130839448; // 0x7f020798
	public static final int mini_user_info_inner_btn_bg = 2130839449; // 0x7f020799
	public static final int mini_user_info_multi_boxing_layout_bg = 2130839450; // 0x7f02079a
	public static final int mini_userinfo_btn_bg = 2130839451; // 0x7f02079b
	public static final int mini_userinfo_red_dot = 2130839452; // 0x7f02079c
	/**
	 * The mtrl_ fields run from 0x79d = 1949 (2130837504 + 1949 = 2130839453) to 0x7a5 = 1957,
	 * immediately after the mini_ run.
	 */
	public static final int mtrl_dialog_background = 2130839453; // 0x7f02079d
	public static final int mtrl_dropdown_arrow = 2130839454; // 0x7f02079e
	public static final int mtrl_ic_arrow_drop_down = 2130839455; // 0x7f02079f
	public static final int mtrl_ic_arrow_drop_up = 2130839456; // 0x7f0207a0
	public static final int mtrl_ic_cancel = 2130839457; // 0x7f0207a1
	public static final int mtrl_ic_error = 2130839458; // 0x7f0207a2
	public static final int mtrl_popupmenu_background = 2130839459; // 0x7f0207a3
	public static final int mtrl_popupmenu_background_dark = 2130839460; // 0x7f0207a4
	public static final int mtrl_tabs_default_indicator = 2130839461; // 0x7f0207a5
	/**
	 * multi_tab_header_select_bg, navigation_empty_icon, ncg_icon and the two network_service_
	 * fields take 0x7a6 to 0x7aa (1958 to 1962).
	 */
	public static final int multi_tab_header_select_bg = 2130839462; // 0x7f0207a6
	public static final int navigation_empty_icon = 2130839463; // 0x7f0207a7
	public static final int ncg_icon = 2130839464; // 0x7f0207a8
	public static final int network_service_round_btn = 2130839465; // 0x7f0207a9
	public static final int network_service_spinner = 2130839466; // 0x7f0207aa
	/**
	 * The notification_ fields sit near the very start of the 0x7f02 range. Index 0x00c = 12 gives
	 * 2130837504 + 12 = 2130837516, the smallest value in the class, and this run covers 12 to 19.
	 */
	public static final int notification_action_background = 2130837516; // 0x7f02000c
	public static final int notification_bg = 2130837517; // 0x7f02000d
	public static final int notification_bg_low = 2130837518; // 0x7f02000e
	public static final int notification_bg_low_normal = 2130837519; // 0x7f02000f
	public static final int notification_bg_low_pressed = 2130837520; // 0x7f020010
	public static final int notification_bg_normal = 2130837521; // 0x7f020011
	public static final int notification_bg_normal_pressed = 2130837522; // 0x7f020012
	public static final int notification_icon_background = 2130837523; // 0x7f020013
	/**
	 * The two notification_template_ fields jump to 0x02c and 0x02d (44, 45). Then
	 * notification_tile_bg and notify_panel_notification_icon_bg return to 0x014 and 0x015 (20,
	 * 21), continuing the 12 to 19 run.
	 */
	public static final int notification_template_icon_bg = 2130837548; // 0x7f02002c
	public static final int notification_template_icon_low_bg = 2130837549; // 0x7f02002d
	public static final int notification_tile_bg = 2130837524; // 0x7f020014
	public static final int notify_panel_notification_icon_bg = 2130837525; // 0x7f020015
	/**
	 * popup_background_gradient is 0x7c0 = 1984 (2130837504 + 1984 = 2130839488). That is 22 above
	 * network_service_spinner at 1962, the last id of the high run before the low notification_
	 * fields.
	 */
	public static final int popup_background_gradient = 2130839488; // 0x7f0207c0
	public static final int progress_medium_holo = 2130839489; // 0x7f0207c1
	/**
	 * 0x45f = 1119 places this field just below icon_web_authorize_titlebar_back at 1120. The two
	 * ids are adjacent in value though 117 source lines apart.
	 */
	public static final int selector_web_authorize_titlebar_back = 2130838623; // 0x7f02045f
	/**
	 * 0x7c2 = 1986 continues from progress_medium_holo at 0x7c1. Like every other field, its value
	 * is only an id and carries no behaviour of its own in this class.
	 */
	public static final int test_custom_background = 2130839490; // 0x7f0207c2
	/**
	 * The tooltip_frame_ fields take 0x1ad and 0x1ae (429, 430), below the upper abc_ block's
	 * start at 465 and above the lower block's end at 382.
	 */
	public static final int tooltip_frame_dark = 2130837933; // 0x7f0201ad
	public static final int tooltip_frame_light = 2130837934; // 0x7f0201ae
	/**
	 * 0x7c3 = 1987 (2130837504 + 1987 = 2130839491) is the largest value in the class. Every value
	 * stays below Integer.MAX_VALUE (2147483647) because the leading byte 0x7f is below 0x80, so
	 * all ids are positive and none is zero.
	 */
	public static final int transparent_drawable = 2130839491; // 0x7f0207c3
}
