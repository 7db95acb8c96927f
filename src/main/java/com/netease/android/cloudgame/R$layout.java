/*
 * Maps each layout resource name to the int ID that Android view APIs such as setContentView and
 * LayoutInflater.inflate take, all under package byte 0x7f and type byte 0x03. The 294 constants
 * are ordered by name, not by number. 243 of them fill the unbroken run 0x7f0301e9 to 0x7f0302db
 * in name order. The other 51 lower IDs come from five smaller runs and sit wherever their names
 * sort. Being compile-time constants, the values are inlined into every class that reads them.
 */
package com.netease.android.cloudgame;

public final class R$layout {
    /**
     * First of 28 consecutive IDs, 0x7f0300c6 to 0x7f0300e1. 0xe1 minus 0xc6 is 0x1b, or 27, and
     * adding one for the start gives 28, which matches the abc_ names from here through
     * abc_tooltip.
     */
    public static final int abc_action_bar_title_item = 0x7f0300c6;
    public static final int abc_action_bar_up_container = 0x7f0300c7;
    public static final int abc_action_menu_item_layout = 0x7f0300c8;
    public static final int abc_action_menu_layout = 0x7f0300c9;
    public static final int abc_action_mode_bar = 0x7f0300ca;
    public static final int abc_action_mode_close_item_material = 0x7f0300cb;
    public static final int abc_activity_chooser_view = 0x7f0300cc;
    public static final int abc_activity_chooser_view_list_item = 0x7f0300cd;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0300ce;
    public static final int abc_alert_dialog_material = 0x7f0300cf;
    public static final int abc_alert_dialog_title_material = 0x7f0300d0;
    public static final int abc_cascading_menu_item_layout = 0x7f0300d1;
    public static final int abc_dialog_title_material = 0x7f0300d2;
    public static final int abc_expanded_menu_layout = 0x7f0300d3;
    public static final int abc_list_menu_item_checkbox = 0x7f0300d4;
    public static final int abc_list_menu_item_icon = 0x7f0300d5;
    public static final int abc_list_menu_item_layout = 0x7f0300d6;
    public static final int abc_list_menu_item_radio = 0x7f0300d7;
    public static final int abc_popup_menu_header_item_layout = 0x7f0300d8;
    public static final int abc_popup_menu_item_layout = 0x7f0300d9;
    public static final int abc_screen_content_include = 0x7f0300da;
    public static final int abc_screen_simple = 0x7f0300db;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0300dc;
    public static final int abc_screen_toolbar = 0x7f0300dd;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0300de;
    public static final int abc_search_view = 0x7f0300df;
    public static final int abc_select_dialog_material = 0x7f0300e0;
    public static final int abc_tooltip = 0x7f0300e1;
    /**
     * Begins the long run at entry 0x1e9, which is 489. From here to wx_pay_result, each constant
     * in that run is one more than the previous one in the run.
     */
    public static final int account_notify_list = 0x7f0301e9;
    public static final int account_push_notify_item = 0x7f0301ea;
    public static final int account_realname_dialog = 0x7f0301eb;
    public static final int account_user_level_view = 0x7f0301ec;
    /**
     * action_bar_container at 0x1ed and activity_game at 0x1ee sit between the account_ and
     * common_ groups only because their names sort there.
     */
    public static final int action_bar_container = 0x7f0301ed;
    public static final int activity_game = 0x7f0301ee;
    /**
     * common_ covers 0x1ef to 0x201, which is 19 IDs. It crosses from 0x1ff to 0x200 at
     * common_select_point_item, and that roll-over carries no meaning beyond counting.
     */
    public static final int common_bottom_confirm_dialog = 0x7f0301ef;
    public static final int common_bottom_dialog = 0x7f0301f0;
    public static final int common_custom_dialog = 0x7f0301f1;
    public static final int common_desc_dialog = 0x7f0301f2;
    public static final int common_desc_dialog_left_title = 0x7f0301f3;
    public static final int common_desc_dialog_no_title = 0x7f0301f4;
    public static final int common_desc_dialog_yes_and_no = 0x7f0301f5;
    public static final int common_dialog_loading_layout = 0x7f0301f6;
    public static final int common_empty_view = 0x7f0301f7;
    public static final int common_error_layout = 0x7f0301f8;
    public static final int common_error_view = 0x7f0301f9;
    public static final int common_horizontal_icon_text_view = 0x7f0301fa;
    public static final int common_loading_layout = 0x7f0301fb;
    public static final int common_loading_view = 0x7f0301fc;
    public static final int common_menu_item = 0x7f0301fd;
    public static final int common_mini_top_dialog = 0x7f0301fe;
    public static final int common_select_color_grid_item = 0x7f0301ff;
    public static final int common_select_point_item = 0x7f030200;
    public static final int common_state_view = 0x7f030201;
    /**
     * custom_dialog breaks the surrounding pattern with the low entry 0x021, while its neighbours
     * hold 0x201 and 0x202. Looking up a layout by its position in this list would return the
     * wrong one.
     */
    public static final int custom_dialog = 0x7f030021;
    /**
     * design_ IDs run from 0x202 to 0x210. They pick up right after common_state_view at 0x201,
     * because custom_dialog's value lies outside the high run.
     */
    public static final int design_bottom_navigation_item = 0x7f030202;
    public static final int design_bottom_sheet_dialog = 0x7f030203;
    public static final int design_layout_snackbar = 0x7f030204;
    public static final int design_layout_snackbar_include = 0x7f030205;
    public static final int design_layout_tab_icon = 0x7f030206;
    public static final int design_layout_tab_text = 0x7f030207;
    public static final int design_menu_item_action_area = 0x7f030208;
    public static final int design_navigation_item = 0x7f030209;
    public static final int design_navigation_item_header = 0x7f03020a;
    public static final int design_navigation_item_separator = 0x7f03020b;
    public static final int design_navigation_item_subheader = 0x7f03020c;
    public static final int design_navigation_menu = 0x7f03020d;
    public static final int design_navigation_menu_item = 0x7f03020e;
    public static final int design_text_input_end_icon = 0x7f03020f;
    public static final int design_text_input_start_icon = 0x7f030210;
    /**
     * enhance_ takes 0x211 to 0x218, eight IDs, and environment_settings follows at 0x219.
     */
    public static final int enhance_privacy_layout = 0x7f030211;
    public static final int enhance_share_item = 0x7f030212;
    public static final int enhance_share_layout = 0x7f030213;
    public static final int enhance_toast_view = 0x7f030214;
    public static final int enhance_toast_view_status = 0x7f030215;
    public static final int enhance_upgrade_layout = 0x7f030216;
    public static final int enhance_webview_layout = 0x7f030217;
    public static final int enhance_webview_view_layout = 0x7f030218;
    public static final int environment_settings = 0x7f030219;
    /**
     * Start of the largest group: 81 gaming_ IDs from 0x21a to 0x26a. 0x26a minus 0x21a is 0x50,
     * which is 80, plus one for the start.
     */
    public static final int gaming_activity_faq = 0x7f03021a;
    public static final int gaming_activity_runtime = 0x7f03021b;
    public static final int gaming_bad_network_dialog = 0x7f03021c;
    public static final int gaming_ball_layout = 0x7f03021d;
    public static final int gaming_dialog_bad_network_download = 0x7f03021e;
    public static final int gaming_dialog_full_speed_network_download = 0x7f03021f;
    public static final int gaming_dialog_game_confirm = 0x7f030220;
    public static final int gaming_dialog_game_only_coin = 0x7f030221;
    public static final int gaming_dialog_game_only_coin_disable = 0x7f030222;
    public static final int gaming_dialog_gift_acquire_success = 0x7f030223;
    public static final int gaming_dialog_mobile_network_remind = 0x7f030224;
    public static final int gaming_dialog_time_exhausted = 0x7f030225;
    public static final int gaming_faq_detail = 0x7f030226;
    public static final int gaming_faq_history = 0x7f030227;
    public static final int gaming_faq_item = 0x7f030228;
    public static final int gaming_faq_item_picture = 0x7f030229;
    public static final int gaming_fragment_help_and_faq = 0x7f03022a;
    public static final int gaming_fragment_question_detail = 0x7f03022b;
    public static final int gaming_free_time_limit = 0x7f03022c;
    public static final int gaming_free_user_quit = 0x7f03022d;
    public static final int gaming_item_question = 0x7f03022e;
    public static final int gaming_item_question_tab = 0x7f03022f;
    public static final int gaming_menu_layout_quality = 0x7f030230;
    public static final int gaming_menu_mouse_mode = 0x7f030231;
    public static final int gaming_menu_seekbar = 0x7f030232;
    public static final int gaming_menu_switch_view = 0x7f030233;
    public static final int gaming_mini_download_game = 0x7f030234;
    /**
     * gaming_mobile_ names continue the same gaming_ run. Pairs such as gaming_menu_layout_quality
     * (0x230) and gaming_mobile_menu_layout_quality (0x23e) are distinct resources with their own
     * IDs.
     */
    public static final int gaming_mobile_activity = 0x7f030235;
    public static final int gaming_mobile_faq = 0x7f030236;
    public static final int gaming_mobile_faq_question_type_item = 0x7f030237;
    public static final int gaming_mobile_hang_up_after = 0x7f030238;
    public static final int gaming_mobile_hang_up_before = 0x7f030239;
    public static final int gaming_mobile_hang_up_disable_free_user = 0x7f03023a;
    public static final int gaming_mobile_hang_up_settings = 0x7f03023b;
    public static final int gaming_mobile_menu_item_multi_box = 0x7f03023c;
    public static final int gaming_mobile_menu_item_multi_box_title = 0x7f03023d;
    public static final int gaming_mobile_menu_layout_quality = 0x7f03023e;
    public static final int gaming_mobile_menu_view_multi_box = 0x7f03023f;
    public static final int gaming_mobile_save_lite_videos = 0x7f030240;
    /**
     * gaming_mobile_view_menu (0x241) and gaming_mobile_view_menu_port (0x242) are two separate
     * IDs. Android configuration qualifiers give one shared ID to alternate versions of a layout,
     * so here the caller must name whichever of the two it wants.
     */
    public static final int gaming_mobile_view_menu = 0x7f030241;
    public static final int gaming_mobile_view_menu_port = 0x7f030242;
    public static final int gaming_net_stat_layout = 0x7f030243;
    public static final int gaming_notify_net_poor_full_speed_download = 0x7f030244;
    public static final int gaming_notify_net_poor_full_speed_download_port = 0x7f030245;
    public static final int gaming_queue_dialog = 0x7f030246;
    public static final int gaming_queue_result_dialog = 0x7f030247;
    public static final int gaming_reconnect_layout = 0x7f030248;
    public static final int gaming_select_quality_dialog = 0x7f030249;
    public static final int gaming_start_layout = 0x7f03024a;
    public static final int gaming_user_idle_tip = 0x7f03024b;
    /**
     * gaming_view_key_selector_ IDs 0x24c to 0x251 are consecutive, so the five selector variants
     * and their title sit side by side both by name and by number.
     */
    public static final int gaming_view_key_selector_game_pad = 0x7f03024c;
    public static final int gaming_view_key_selector_keyboard = 0x7f03024d;
    public static final int gaming_view_key_selector_keyboard_mouse = 0x7f03024e;
    public static final int gaming_view_key_selector_keyboard_number = 0x7f03024f;
    public static final int gaming_view_key_selector_keyboard_text = 0x7f030250;
    public static final int gaming_view_key_selector_title = 0x7f030251;
    public static final int gaming_view_keyboard_edit = 0x7f030252;
    public static final int gaming_view_keyboard_edit_spinner_item = 0x7f030253;
    /**
     * gaming_view_keyborad_local, _number and _text keep that spelling. Java code must use these
     * exact field names, since the field names are the layout resource names.
     */
    public static final int gaming_view_keyborad_local = 0x7f030254;
    public static final int gaming_view_keyborad_number = 0x7f030255;
    public static final int gaming_view_keyborad_text = 0x7f030256;
    public static final int gaming_view_loading = 0x7f030257;
    public static final int gaming_view_menu = 0x7f030258;
    public static final int gaming_view_mobile_keyboard_local = 0x7f030259;
    public static final int gaming_view_network_quality = 0x7f03025a;
    public static final int gaming_view_not_disappear_notify_top = 0x7f03025b;
    public static final int gaming_view_notify_center = 0x7f03025c;
    public static final int gaming_view_notify_download = 0x7f03025d;
    /**
     * gaming_view_notify_ runs from 0x25c to 0x262. gaming_view_notify_payment and
     * gaming_view_notify_payment_first_order are separate adjacent IDs, 0x25e and 0x25f.
     */
    public static final int gaming_view_notify_payment = 0x7f03025e;
    public static final int gaming_view_notify_payment_first_order = 0x7f03025f;
    public static final int gaming_view_notify_quit = 0x7f030260;
    public static final int gaming_view_notify_top = 0x7f030261;
    public static final int gaming_view_notify_upload = 0x7f030262;
    public static final int gaming_view_plan_selector = 0x7f030263;
    public static final int gaming_view_plan_selector_append = 0x7f030264;
    public static final int gaming_view_plan_selector_item = 0x7f030265;
    public static final int gaming_view_welfare = 0x7f030266;
    public static final int gaming_view_welfare_tab = 0x7f030267;
    public static final int gaming_weak_net_layout = 0x7f030268;
    public static final int gaming_welfare_item = 0x7f030269;
    public static final int gaming_welfare_use_info_item = 0x7f03026a;
    /**
     * image_ IDs fill 0x26b to 0x271, directly after gaming_welfare_use_info_item at 0x26a.
     */
    public static final int image_bucket_spinner_item = 0x7f03026b;
    public static final int image_gallery_select_directory = 0x7f03026c;
    public static final int image_gallery_thumb_item = 0x7f03026d;
    public static final int image_gallery_ui = 0x7f03026e;
    public static final int image_preview_ui = 0x7f03026f;
    public static final int image_viewer_image_item = 0x7f030270;
    public static final int image_viewer_ui = 0x7f030271;
    /**
     * layout_open_ IDs 0x116 to 0x118 form a three-entry low run that sits here only by name. The
     * next constant, link_webview_activity, resumes the high run at 0x272.
     */
    public static final int layout_open_loading_view = 0x7f030116;
    public static final int layout_open_network_error_dialog = 0x7f030117;
    public static final int layout_open_web_authorize = 0x7f030118;
    public static final int link_webview_activity = 0x7f030272;
    /**
     * Worked example: 0x7f030273 splits into package 0x7f, type 0x03 and entry 0x273, which is 2
     * times 256 plus 7 times 16 plus 3, or 627.
     */
    public static final int main_activity = 0x7f030273;
    /**
     * material_ spans 0x274 to 0x281, which is 14 IDs. material_clock_period_toggle and
     * material_clock_period_toggle_land have separate IDs, 0x277 and 0x278.
     */
    public static final int material_chip_input_combo = 0x7f030274;
    public static final int material_clock_display = 0x7f030275;
    public static final int material_clock_display_divider = 0x7f030276;
    public static final int material_clock_period_toggle = 0x7f030277;
    public static final int material_clock_period_toggle_land = 0x7f030278;
    public static final int material_clockface_textview = 0x7f030279;
    public static final int material_clockface_view = 0x7f03027a;
    public static final int material_radial_view_group = 0x7f03027b;
    public static final int material_textinput_timepicker = 0x7f03027c;
    public static final int material_time_chip = 0x7f03027d;
    public static final int material_time_input = 0x7f03027e;
    public static final int material_timepicker = 0x7f03027f;
    public static final int material_timepicker_dialog = 0x7f030280;
    public static final int material_timepicker_textinput_display = 0x7f030281;
    /**
     * mini_ runs from 0x282 to 0x297, which is 22 IDs. The _port names for the announcement
     * dialog, announcement item, game info detail and user info center each sit one above their
     * base name.
     */
    public static final int mini_activity_user_info_center = 0x7f030282;
    public static final int mini_announcement_dialog = 0x7f030283;
    public static final int mini_announcement_dialog_port = 0x7f030284;
    public static final int mini_announcement_item = 0x7f030285;
    public static final int mini_announcement_item_port = 0x7f030286;
    public static final int mini_detailed_free_time_item = 0x7f030287;
    public static final int mini_dialog_bind_cg_account = 0x7f030288;
    public static final int mini_error_dialog = 0x7f030289;
    public static final int mini_game_info_detail = 0x7f03028a;
    public static final int mini_game_info_detail_port = 0x7f03028b;
    public static final int mini_iknow_dialog = 0x7f03028c;
    public static final int mini_multi_box_info_dialog = 0x7f03028d;
    public static final int mini_quick_layout = 0x7f03028e;
    public static final int mini_simple_dialog = 0x7f03028f;
    public static final int mini_top_toast = 0x7f030290;
    public static final int mini_user_info = 0x7f030291;
    public static final int mini_user_info_center = 0x7f030292;
    public static final int mini_user_info_center_port = 0x7f030293;
    public static final int mini_user_info_setup = 0x7f030294;
    public static final int mini_user_info_time_consume = 0x7f030295;
    public static final int mini_user_info_time_history = 0x7f030296;
    public static final int mini_user_info_time_obtain = 0x7f030297;
    /**
     * mtrl_ covers 0x298 to 0x2b3, which is 28 IDs, since 0x2b3 minus 0x298 is 0x1b, or 27, plus
     * one.
     */
    public static final int mtrl_alert_dialog = 0x7f030298;
    public static final int mtrl_alert_dialog_actions = 0x7f030299;
    public static final int mtrl_alert_dialog_title = 0x7f03029a;
    public static final int mtrl_alert_select_dialog_item = 0x7f03029b;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f03029c;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f03029d;
    public static final int mtrl_calendar_day = 0x7f03029e;
    public static final int mtrl_calendar_day_of_week = 0x7f03029f;
    public static final int mtrl_calendar_days_of_week = 0x7f0302a0;
    public static final int mtrl_calendar_horizontal = 0x7f0302a1;
    public static final int mtrl_calendar_month = 0x7f0302a2;
    public static final int mtrl_calendar_month_labeled = 0x7f0302a3;
    public static final int mtrl_calendar_month_navigation = 0x7f0302a4;
    public static final int mtrl_calendar_months = 0x7f0302a5;
    public static final int mtrl_calendar_vertical = 0x7f0302a6;
    public static final int mtrl_calendar_year = 0x7f0302a7;
    public static final int mtrl_layout_snackbar = 0x7f0302a8;
    public static final int mtrl_layout_snackbar_include = 0x7f0302a9;
    public static final int mtrl_picker_actions = 0x7f0302aa;
    public static final int mtrl_picker_dialog = 0x7f0302ab;
    public static final int mtrl_picker_fullscreen = 0x7f0302ac;
    public static final int mtrl_picker_header_dialog = 0x7f0302ad;
    public static final int mtrl_picker_header_fullscreen = 0x7f0302ae;
    public static final int mtrl_picker_header_selection_text = 0x7f0302af;
    public static final int mtrl_picker_header_title_text = 0x7f0302b0;
    public static final int mtrl_picker_header_toggle = 0x7f0302b1;
    public static final int mtrl_picker_text_input_date = 0x7f0302b2;
    public static final int mtrl_picker_text_input_date_range = 0x7f0302b3;
    /**
     * multi_tab_ (0x2b4 and 0x2b5), network_service_ (0x2b6 to 0x2b8) and normal_ (0x2b9 to 0x2bd)
     * keep the high run unbroken.
     */
    public static final int multi_tab_header_view = 0x7f0302b4;
    public static final int multi_tab_view = 0x7f0302b5;
    public static final int network_service_drop_item = 0x7f0302b6;
    public static final int network_service_drop_item_view = 0x7f0302b7;
    public static final int network_service_settings = 0x7f0302b8;
    public static final int normal_action_bar_center = 0x7f0302b9;
    public static final int normal_action_bar_left = 0x7f0302ba;
    public static final int normal_action_bar_right = 0x7f0302bb;
    public static final int normal_bottom_dialog = 0x7f0302bc;
    public static final int normal_loading_view = 0x7f0302bd;
    /**
     * notification_ holds the lowest layout IDs here, 15 in a row from 0x006 to 0x014, yet it
     * sorts after normal_loading_view at 0x2bd. Comparing ID values to find related layouts would
     * misplace these.
     */
    public static final int notification_action = 0x7f030006;
    public static final int notification_action_tombstone = 0x7f030007;
    public static final int notification_media_action = 0x7f030008;
    public static final int notification_media_cancel_action = 0x7f030009;
    public static final int notification_template_big_media = 0x7f03000a;
    public static final int notification_template_big_media_custom = 0x7f03000b;
    public static final int notification_template_big_media_narrow = 0x7f03000c;
    public static final int notification_template_big_media_narrow_custom = 0x7f03000d;
    public static final int notification_template_custom_big = 0x7f03000e;
    public static final int notification_template_icon_group = 0x7f03000f;
    public static final int notification_template_lines_media = 0x7f030010;
    public static final int notification_template_media = 0x7f030011;
    public static final int notification_template_media_custom = 0x7f030012;
    public static final int notification_template_part_chronometer = 0x7f030013;
    public static final int notification_template_part_time = 0x7f030014;
    /**
     * pay_ resumes the high run at 0x2be, one after normal_loading_view, and ends at 0x2c6.
     */
    public static final int pay_bottom_agreement = 0x7f0302be;
    public static final int pay_confirm_dialog = 0x7f0302bf;
    public static final int pay_confirm_dialog_port = 0x7f0302c0;
    public static final int pay_iknow_dialog = 0x7f0302c1;
    public static final int pay_mobile_game_recharge_item = 0x7f0302c2;
    public static final int pay_recharge_dialog = 0x7f0302c3;
    public static final int pay_recharge_dialog_port = 0x7f0302c4;
    public static final int pay_recharge_view = 0x7f0302c5;
    public static final int pay_type_item = 0x7f0302c6;
    /**
     * select_dialog_ entries 0x10a to 0x10c and support_simple_spinner_dropdown_item at 0x10d make
     * one four-entry low run. In this list it is split by the four high-run constants from
     * simple_dialog to splash_activity.
     */
    public static final int select_dialog_item_material = 0x7f03010a;
    public static final int select_dialog_multichoice_material = 0x7f03010b;
    public static final int select_dialog_singlechoice_material = 0x7f03010c;
    /**
     * simple_dialog and simple_dialog_notitle take 0x2c7 and 0x2c8. They follow pay_type_item at
     * 0x2c6 in number even though the low select_dialog_ entries stand between them by name.
     */
    public static final int simple_dialog = 0x7f0302c7;
    public static final int simple_dialog_notitle = 0x7f0302c8;
    public static final int small_loading_view = 0x7f0302c9;
    public static final int splash_activity = 0x7f0302ca;
    public static final int support_simple_spinner_dropdown_item = 0x7f03010d;
    /**
     * test_ IDs 0x2cb to 0x2d3 are nine layout IDs like any other in this class; nothing here
     * marks them apart.
     */
    public static final int test_action_chip = 0x7f0302cb;
    public static final int test_chip_zero_corner_radius = 0x7f0302cc;
    public static final int test_design_checkbox = 0x7f0302cd;
    public static final int test_design_radiobutton = 0x7f0302ce;
    public static final int test_reflow_chipgroup = 0x7f0302cf;
    public static final int test_toolbar = 0x7f0302d0;
    public static final int test_toolbar_custom_background = 0x7f0302d1;
    public static final int test_toolbar_elevation = 0x7f0302d2;
    public static final int test_toolbar_surface = 0x7f0302d3;
    /**
     * text_view_ names take 0x2d4 to 0x2d8, after which tools_bar and view_left_to_right hold
     * 0x2d9 and 0x2da.
     */
    public static final int text_view_with_line_height_from_appearance = 0x7f0302d4;
    public static final int text_view_with_line_height_from_layout = 0x7f0302d5;
    public static final int text_view_with_line_height_from_style = 0x7f0302d6;
    public static final int text_view_with_theme_line_height = 0x7f0302d7;
    public static final int text_view_without_line_height = 0x7f0302d8;
    public static final int tools_bar = 0x7f0302d9;
    public static final int view_left_to_right = 0x7f0302da;
    /**
     * wx_pay_result holds 0x2db, the largest layout ID here and the end of the high run. That run
     * has 243 entries, since 0x2db minus 0x1e9 is 0xf2, or 242, plus one.
     */
    public static final int wx_pay_result = 0x7f0302db;
}
