/*
 * Maps each named layout resource to an int ID through public static final compile-time constants,
 * listed in alphabetical order of name. The values do not follow that order: most entries rise
 * through one ascending sequence, but several blocks sit in far lower ranges and the sequence
 * itself jumps in places. An ID therefore cannot be worked out from a neighbour's value or from
 * where a name sits in the list. Reading code gets each value copied in at compile time, and
 * because the constants are constant expressions they can serve as switch case labels.
 */
package com.netease.android.cloudgame.plugin.pay;

/**
 * Every member is static, so code reads the IDs as R$layout.name without an instance.
 */
public final class R$layout {
    /**
     * The 28 abc_ entries hold consecutive values 2130903238 through 2130903265 in list order, so
     * within this block a value is 2130903238 plus the entry's offset, e.g. abc_tooltip is
     * 2130903238 + 27 = 2130903265.
     */
    public static final int abc_action_bar_title_item = 2130903238;
    public static final int abc_action_bar_up_container = 2130903239;
    public static final int abc_action_menu_item_layout = 2130903240;
    public static final int abc_action_menu_layout = 2130903241;
    public static final int abc_action_mode_bar = 2130903242;
    public static final int abc_action_mode_close_item_material = 2130903243;
    public static final int abc_activity_chooser_view = 2130903244;
    public static final int abc_activity_chooser_view_list_item = 2130903245;
    public static final int abc_alert_dialog_button_bar_material = 2130903246;
    public static final int abc_alert_dialog_material = 2130903247;
    public static final int abc_alert_dialog_title_material = 2130903248;
    public static final int abc_cascading_menu_item_layout = 2130903249;
    public static final int abc_dialog_title_material = 2130903250;
    public static final int abc_expanded_menu_layout = 2130903251;
    public static final int abc_list_menu_item_checkbox = 2130903252;
    public static final int abc_list_menu_item_icon = 2130903253;
    public static final int abc_list_menu_item_layout = 2130903254;
    public static final int abc_list_menu_item_radio = 2130903255;
    public static final int abc_popup_menu_header_item_layout = 2130903256;
    public static final int abc_popup_menu_item_layout = 2130903257;
    public static final int abc_screen_content_include = 2130903258;
    public static final int abc_screen_simple = 2130903259;
    public static final int abc_screen_simple_overlay_action_mode = 2130903260;
    public static final int abc_screen_toolbar = 2130903261;
    public static final int abc_search_dropdown_item_icons_2line = 2130903262;
    public static final int abc_search_view = 2130903263;
    public static final int abc_select_dialog_material = 2130903264;
    public static final int abc_tooltip = 2130903265;
    /**
     * Values jump here from 2130903265 to 2130903533; from this entry the sequence rises by one
     * per entry through the gaming_ entries to 2130903658, broken only by custom_dialog.
     */
    public static final int action_bar_container = 2130903533;
    public static final int activity_game = 2130903534;
    /**
     * The 19 common_ entries take 2130903535 through 2130903553, one per entry in list order.
     */
    public static final int common_bottom_confirm_dialog = 2130903535;
    public static final int common_bottom_dialog = 2130903536;
    public static final int common_custom_dialog = 2130903537;
    public static final int common_desc_dialog = 2130903538;
    public static final int common_desc_dialog_left_title = 2130903539;
    public static final int common_desc_dialog_no_title = 2130903540;
    public static final int common_desc_dialog_yes_and_no = 2130903541;
    public static final int common_dialog_loading_layout = 2130903542;
    public static final int common_empty_view = 2130903543;
    public static final int common_error_layout = 2130903544;
    public static final int common_error_view = 2130903545;
    public static final int common_horizontal_icon_text_view = 2130903546;
    public static final int common_loading_layout = 2130903547;
    public static final int common_loading_view = 2130903548;
    public static final int common_menu_item = 2130903549;
    public static final int common_mini_top_dialog = 2130903550;
    public static final int common_select_color_grid_item = 2130903551;
    public static final int common_select_point_item = 2130903552;
    public static final int common_state_view = 2130903553;
    /**
     * custom_dialog holds 2130903073, far below the 2130903553 just before it and the 2130903554
     * just after, so it lies outside the run that its neighbours share.
     */
    public static final int custom_dialog = 2130903073;
    /**
     * The design_ entries continue at 2130903554, one above common_state_view, and end at
     * 2130903568 with design_text_input_start_icon.
     */
    public static final int design_bottom_navigation_item = 2130903554;
    public static final int design_bottom_sheet_dialog = 2130903555;
    public static final int design_layout_snackbar = 2130903556;
    public static final int design_layout_snackbar_include = 2130903557;
    public static final int design_layout_tab_icon = 2130903558;
    public static final int design_layout_tab_text = 2130903559;
    public static final int design_menu_item_action_area = 2130903560;
    public static final int design_navigation_item = 2130903561;
    public static final int design_navigation_item_header = 2130903562;
    public static final int design_navigation_item_separator = 2130903563;
    public static final int design_navigation_item_subheader = 2130903564;
    public static final int design_navigation_menu = 2130903565;
    public static final int design_navigation_menu_item = 2130903566;
    public static final int design_text_input_end_icon = 2130903567;
    public static final int design_text_input_start_icon = 2130903568;
    /**
     * The enhance_ entries take 2130903569 through 2130903576, and environment_settings follows at
     * 2130903577.
     */
    public static final int enhance_privacy_layout = 2130903569;
    public static final int enhance_share_item = 2130903570;
    public static final int enhance_share_layout = 2130903571;
    public static final int enhance_toast_view = 2130903572;
    public static final int enhance_toast_view_status = 2130903573;
    public static final int enhance_upgrade_layout = 2130903574;
    public static final int enhance_webview_layout = 2130903575;
    public static final int enhance_webview_view_layout = 2130903576;
    public static final int environment_settings = 2130903577;
    /**
     * The 81 gaming_ entries take consecutive values 2130903578 through 2130903658, so an entry's
     * value is 2130903578 plus its distance from here, e.g. gaming_view_menu, 62 entries further
     * down, is 2130903578 + 62 = 2130903640.
     */
    public static final int gaming_activity_faq = 2130903578;
    public static final int gaming_activity_runtime = 2130903579;
    public static final int gaming_bad_network_dialog = 2130903580;
    public static final int gaming_ball_layout = 2130903581;
    public static final int gaming_dialog_bad_network_download = 2130903582;
    public static final int gaming_dialog_full_speed_network_download = 2130903583;
    public static final int gaming_dialog_game_confirm = 2130903584;
    public static final int gaming_dialog_game_only_coin = 2130903585;
    public static final int gaming_dialog_game_only_coin_disable = 2130903586;
    public static final int gaming_dialog_gift_acquire_success = 2130903587;
    public static final int gaming_dialog_mobile_network_remind = 2130903588;
    public static final int gaming_dialog_time_exhausted = 2130903589;
    public static final int gaming_faq_detail = 2130903590;
    public static final int gaming_faq_history = 2130903591;
    public static final int gaming_faq_item = 2130903592;
    public static final int gaming_faq_item_picture = 2130903593;
    public static final int gaming_fragment_help_and_faq = 2130903594;
    public static final int gaming_fragment_question_detail = 2130903595;
    public static final int gaming_free_time_limit = 2130903596;
    public static final int gaming_free_user_quit = 2130903597;
    public static final int gaming_item_question = 2130903598;
    public static final int gaming_item_question_tab = 2130903599;
    public static final int gaming_menu_layout_quality = 2130903600;
    public static final int gaming_menu_mouse_mode = 2130903601;
    public static final int gaming_menu_seekbar = 2130903602;
    public static final int gaming_menu_switch_view = 2130903603;
    public static final int gaming_mini_download_game = 2130903604;
    public static final int gaming_mobile_activity = 2130903605;
    public static final int gaming_mobile_faq = 2130903606;
    public static final int gaming_mobile_faq_question_type_item = 2130903607;
    public static final int gaming_mobile_hang_up_after = 2130903608;
    public static final int gaming_mobile_hang_up_before = 2130903609;
    public static final int gaming_mobile_hang_up_disable_free_user = 2130903610;
    public static final int gaming_mobile_hang_up_settings = 2130903611;
    public static final int gaming_mobile_menu_item_multi_box = 2130903612;
    public static final int gaming_mobile_menu_item_multi_box_title = 2130903613;
    public static final int gaming_mobile_menu_layout_quality = 2130903614;
    public static final int gaming_mobile_menu_view_multi_box = 2130903615;
    public static final int gaming_mobile_save_lite_videos = 2130903616;
    public static final int gaming_mobile_view_menu = 2130903617;
    public static final int gaming_mobile_view_menu_port = 2130903618;
    public static final int gaming_net_stat_layout = 2130903619;
    public static final int gaming_notify_net_poor_full_speed_download = 2130903620;
    public static final int gaming_notify_net_poor_full_speed_download_port = 2130903621;
    public static final int gaming_queue_dialog = 2130903622;
    public static final int gaming_queue_result_dialog = 2130903623;
    public static final int gaming_reconnect_layout = 2130903624;
    public static final int gaming_select_quality_dialog = 2130903625;
    public static final int gaming_start_layout = 2130903626;
    public static final int gaming_user_idle_tip = 2130903627;
    public static final int gaming_view_key_selector_game_pad = 2130903628;
    public static final int gaming_view_key_selector_keyboard = 2130903629;
    public static final int gaming_view_key_selector_keyboard_mouse = 2130903630;
    public static final int gaming_view_key_selector_keyboard_number = 2130903631;
    public static final int gaming_view_key_selector_keyboard_text = 2130903632;
    public static final int gaming_view_key_selector_title = 2130903633;
    public static final int gaming_view_keyboard_edit = 2130903634;
    public static final int gaming_view_keyboard_edit_spinner_item = 2130903635;
    public static final int gaming_view_keyborad_local = 2130903636;
    public static final int gaming_view_keyborad_number = 2130903637;
    public static final int gaming_view_keyborad_text = 2130903638;
    public static final int gaming_view_loading = 2130903639;
    public static final int gaming_view_menu = 2130903640;
    public static final int gaming_view_mobile_keyboard_local = 2130903641;
    public static final int gaming_view_network_quality = 2130903642;
    public static final int gaming_view_not_disappear_notify_top = 2130903643;
    public static final int gaming_view_notify_center = 2130903644;
    public static final int gaming_view_notify_download = 2130903645;
    public static final int gaming_view_notify_payment = 2130903646;
    public static final int gaming_view_notify_payment_first_order = 2130903647;
    public static final int gaming_view_notify_quit = 2130903648;
    public static final int gaming_view_notify_top = 2130903649;
    public static final int gaming_view_notify_upload = 2130903650;
    public static final int gaming_view_plan_selector = 2130903651;
    public static final int gaming_view_plan_selector_append = 2130903652;
    public static final int gaming_view_plan_selector_item = 2130903653;
    public static final int gaming_view_welfare = 2130903654;
    public static final int gaming_view_welfare_tab = 2130903655;
    public static final int gaming_weak_net_layout = 2130903656;
    public static final int gaming_welfare_item = 2130903657;
    public static final int gaming_welfare_use_info_item = 2130903658;
    /**
     * The three layout_open_ entries hold 2130903318 to 2130903320, below every value from
     * action_bar_container onward, so the ascending sequence is interrupted here and resumes at
     * the next entry.
     */
    public static final int layout_open_loading_view = 2130903318;
    public static final int layout_open_network_error_dialog = 2130903319;
    public static final int layout_open_web_authorize = 2130903320;
    /**
     * Values jump from 2130903658 to 2130903668 here; the material_ entries then rise by one per
     * entry to 2130903681.
     */
    public static final int material_chip_input_combo = 2130903668;
    public static final int material_clock_display = 2130903669;
    public static final int material_clock_display_divider = 2130903670;
    public static final int material_clock_period_toggle = 2130903671;
    public static final int material_clock_period_toggle_land = 2130903672;
    public static final int material_clockface_textview = 2130903673;
    public static final int material_clockface_view = 2130903674;
    public static final int material_radial_view_group = 2130903675;
    public static final int material_textinput_timepicker = 2130903676;
    public static final int material_time_chip = 2130903677;
    public static final int material_time_input = 2130903678;
    public static final int material_timepicker = 2130903679;
    public static final int material_timepicker_dialog = 2130903680;
    public static final int material_timepicker_textinput_display = 2130903681;
    /**
     * The mini_announcement_ entries start at 2130903683, two above the previous entry's
     * 2130903681, and end at 2130903686.
     */
    public static final int mini_announcement_dialog = 2130903683;
    public static final int mini_announcement_dialog_port = 2130903684;
    public static final int mini_announcement_item = 2130903685;
    public static final int mini_announcement_item_port = 2130903686;
    /**
     * Another jump, from 2130903686 to 2130903704; from here the values rise by one per entry
     * through normal_loading_view at 2130903741, and pay_bottom_agreement picks up at 2130903742
     * once the notification_ block has passed.
     */
    public static final int mtrl_alert_dialog = 2130903704;
    public static final int mtrl_alert_dialog_actions = 2130903705;
    public static final int mtrl_alert_dialog_title = 2130903706;
    public static final int mtrl_alert_select_dialog_item = 2130903707;
    public static final int mtrl_alert_select_dialog_multichoice = 2130903708;
    public static final int mtrl_alert_select_dialog_singlechoice = 2130903709;
    public static final int mtrl_calendar_day = 2130903710;
    public static final int mtrl_calendar_day_of_week = 2130903711;
    public static final int mtrl_calendar_days_of_week = 2130903712;
    public static final int mtrl_calendar_horizontal = 2130903713;
    public static final int mtrl_calendar_month = 2130903714;
    public static final int mtrl_calendar_month_labeled = 2130903715;
    public static final int mtrl_calendar_month_navigation = 2130903716;
    public static final int mtrl_calendar_months = 2130903717;
    public static final int mtrl_calendar_vertical = 2130903718;
    public static final int mtrl_calendar_year = 2130903719;
    public static final int mtrl_layout_snackbar = 2130903720;
    public static final int mtrl_layout_snackbar_include = 2130903721;
    public static final int mtrl_picker_actions = 2130903722;
    public static final int mtrl_picker_dialog = 2130903723;
    public static final int mtrl_picker_fullscreen = 2130903724;
    public static final int mtrl_picker_header_dialog = 2130903725;
    public static final int mtrl_picker_header_fullscreen = 2130903726;
    public static final int mtrl_picker_header_selection_text = 2130903727;
    public static final int mtrl_picker_header_title_text = 2130903728;
    public static final int mtrl_picker_header_toggle = 2130903729;
    public static final int mtrl_picker_text_input_date = 2130903730;
    public static final int mtrl_picker_text_input_date_range = 2130903731;
    /**
     * multi_tab_header_view and multi_tab_view hold 2130903732 and 2130903733, continuing directly
     * from the mtrl_ entries that end at 2130903731.
     */
    public static final int multi_tab_header_view = 2130903732;
    public static final int multi_tab_view = 2130903733;
    public static final int network_service_drop_item = 2130903734;
    public static final int network_service_drop_item_view = 2130903735;
    public static final int network_service_settings = 2130903736;
    public static final int normal_action_bar_center = 2130903737;
    public static final int normal_action_bar_left = 2130903738;
    public static final int normal_action_bar_right = 2130903739;
    public static final int normal_bottom_dialog = 2130903740;
    public static final int normal_loading_view = 2130903741;
    /**
     * The 15 notification_ entries hold 2130903046 through 2130903060, the lowest values in the
     * class, so they sit apart from both the preceding 2130903741 and the following 2130903742.
     */
    public static final int notification_action = 2130903046;
    public static final int notification_action_tombstone = 2130903047;
    public static final int notification_media_action = 2130903048;
    public static final int notification_media_cancel_action = 2130903049;
    public static final int notification_template_big_media = 2130903050;
    public static final int notification_template_big_media_custom = 2130903051;
    public static final int notification_template_big_media_narrow = 2130903052;
    public static final int notification_template_big_media_narrow_custom = 2130903053;
    public static final int notification_template_custom_big = 2130903054;
    public static final int notification_template_icon_group = 2130903055;
    public static final int notification_template_lines_media = 2130903056;
    public static final int notification_template_media = 2130903057;
    public static final int notification_template_media_custom = 2130903058;
    public static final int notification_template_part_chronometer = 2130903059;
    public static final int notification_template_part_time = 2130903060;
    /**
     * The pay_ entries run from 2130903742 to 2130903750, one value per entry, carrying on from
     * where normal_loading_view ended at 2130903741.
     */
    public static final int pay_bottom_agreement = 2130903742;
    public static final int pay_confirm_dialog = 2130903743;
    public static final int pay_confirm_dialog_port = 2130903744;
    public static final int pay_iknow_dialog = 2130903745;
    public static final int pay_mobile_game_recharge_item = 2130903746;
    public static final int pay_recharge_dialog = 2130903747;
    public static final int pay_recharge_dialog_port = 2130903748;
    public static final int pay_recharge_view = 2130903749;
    public static final int pay_type_item = 2130903750;
    /**
     * The select_dialog_ entries (2130903306 to 2130903308) and
     * support_simple_spinner_dropdown_item (2130903309) form one consecutive block of four low
     * values, even though simple_dialog, simple_dialog_notitle and small_loading_view sit between
     * them in the alphabetical list.
     */
    public static final int select_dialog_item_material = 2130903306;
    public static final int select_dialog_multichoice_material = 2130903307;
    public static final int select_dialog_singlechoice_material = 2130903308;
    /**
     * simple_dialog resumes the upper sequence at 2130903751, directly after pay_type_item's
     * 2130903750, and small_loading_view ends it at 2130903753.
     */
    public static final int simple_dialog = 2130903751;
    public static final int simple_dialog_notitle = 2130903752;
    public static final int small_loading_view = 2130903753;
    public static final int support_simple_spinner_dropdown_item = 2130903309;
    /**
     * The values jump from small_loading_view's 2130903753 to 2130903755 here, then rise by one
     * per entry through text_view_without_line_height at 2130903768.
     */
    public static final int test_action_chip = 2130903755;
    public static final int test_chip_zero_corner_radius = 2130903756;
    public static final int test_design_checkbox = 2130903757;
    public static final int test_design_radiobutton = 2130903758;
    public static final int test_reflow_chipgroup = 2130903759;
    public static final int test_toolbar = 2130903760;
    public static final int test_toolbar_custom_background = 2130903761;
    public static final int test_toolbar_elevation = 2130903762;
    public static final int test_toolbar_surface = 2130903763;
    public static final int text_view_with_line_height_from_appearance = 2130903764;
    public static final int text_view_with_line_height_from_layout = 2130903765;
    public static final int text_view_with_line_height_from_style = 2130903766;
    public static final int text_view_with_theme_line_height = 2130903767;
    public static final int text_view_without_line_height = 2130903768;
    /**
     * wx_pay_result holds 2130903771, three above the previous entry's 2130903768 and the largest
     * value in the class.
     */
    public static final int wx_pay_result = 2130903771;

    /**
     * The constructor does nothing and the class has no instance fields, so an instance offers
     * nothing beyond reading the static constants directly.
     */
    public R$layout() {
    }
}
