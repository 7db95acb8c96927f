/*
 * Maps each layout name to an int identifier held in a public static final field, so other code
 * can refer to a layout by name instead of by number. The class has no methods and no state beyond
 * these constants. Fields are listed alphabetically by name, not by value. No two fields share a
 * value, so a number maps back to at most one name here. Each field is a compile-time constant, so
 * any class that reads one has the number copied in when it is compiled; changing a value here
 * does not reach such callers until they are rebuilt too.
 */
package com.netease.android.cloudgame.plugin;

/**
 * Declared final, so it cannot be subclassed. Instances carry no data, and every field is static,
 * so code reads members through the class name.
 */
public final class R$layout {
    /**
     * The abc_ names run from 2130903238 to 2130903265 in steps of one. That gives 28 consecutive
     * values, so inside this group value order matches name order.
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
     * The value here jumps to 2130903533, 268 above abc_tooltip. Numbers are not contiguous across
     * groups, so one identifier must never be derived by adding an offset to another.
     */
    public static final int action_bar_container = 2130903533;
    /**
     * The common_ entries begin at 2130903535, leaving 2130903534 unused by any field here. They
     * then run without gaps to 2130903553: 19 names for 19 values.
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
     * This breaks value order. At 2130903073 it is far below its neighbours 2130903553 and
     * 2130903554, which shows the list is sorted by name and that position says nothing about
     * magnitude.
     */
    public static final int custom_dialog = 2130903073;
    /**
     * The design_ names continue consecutively from 2130903554 to 2130903568.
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
     * The next value after 2130903568 is 2130903572, so the three numbers in between belong to no
     * field. A further gap of three follows before environment_settings at 2130903577.
     */
    public static final int enhance_toast_view = 2130903572;
    public static final int enhance_toast_view_status = 2130903573;
    public static final int environment_settings = 2130903577;
    /**
     * The material_ names occupy 2130903668 to 2130903681 with no gaps: 14 names for 14 values.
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
     * From here down to normal_loading_view the values are consecutive, 2130903704 through
     * 2130903741. That is 38 fields for 38 numbers, covering the mtrl_, multi_tab_,
     * network_service_ and normal_ names.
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
     * The notification_ group holds the lowest values in the class, 2130903046 to 2130903060. As a
     * result, the smallest identifier sits partway down the list rather than at the top.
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
     * These three, together with support_simple_spinner_dropdown_item, form the consecutive run
     * 2130903306 to 2130903309. The alphabetical order splits that run with the simple_dialog and
     * small_loading_view entries.
     */
    public static final int select_dialog_item_material = 2130903306;
    public static final int select_dialog_multichoice_material = 2130903307;
    public static final int select_dialog_singlechoice_material = 2130903308;
    /**
     * These three take 2130903751 to 2130903753, after a gap following normal_loading_view at
     * 2130903741.
     */
    public static final int simple_dialog = 2130903751;
    public static final int simple_dialog_notitle = 2130903752;
    public static final int small_loading_view = 2130903753;
    public static final int support_simple_spinner_dropdown_item = 2130903309;
    /**
     * The test_ and text_view_ names together run consecutively from 2130903755 to 2130903768. The
     * value 2130903754 is skipped just before them.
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
     * This is the highest value in the class, 2130903771. Both 2130903769 and 2130903770 are
     * unused here.
     */
    public static final int wx_pay_result = 2130903771;
}
