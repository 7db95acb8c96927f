/*
 * Holds integer constants that name layout resources, each one a public static final int that
 * callers pass wherever a layout id is expected, such as when inflating a view. The class has no
 * methods and no mutable state. Every value shares the high bits 0x7f03, and no two constants
 * share a value, so each value maps to exactly one name here.
 */
package com.netease.android.cloudgame.mpay;

/**
 * The class is final and has only fields, so it cannot be subclassed and its constants are read
 * directly as R$layout.name. Each one is a compile-time constant, so callers copy the value in
 * when they are compiled, and a changed value reaches only code compiled against it.
 */
public final class R$layout {
    /**
     * The abc_ entries run without gaps from 0x7f0300c6 to 0x7f0300e1. Since 0xe1 - 0xc6 = 27, the
     * 28 constants down to abc_tooltip each take one consecutive value, in the same order as their
     * names.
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
     * custom_dialog breaks the ascending order: 0x7f030021 is lower than the abc_ values above it
     * and higher than the notification values below it, because the constants are declared in
     * alphabetical order by name, not by value.
     */
    public static final int custom_dialog = 0x7f030021;
    /**
     * The notification entries fill 0x7f030006 through 0x7f030014, giving 15 consecutive values
     * for 15 names.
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
     * The last four constants are consecutive, from 0x7f03010a to 0x7f03010d, and are the highest
     * values in the class.
     */
    public static final int select_dialog_item_material = 0x7f03010a;
    public static final int select_dialog_multichoice_material = 0x7f03010b;
    public static final int select_dialog_singlechoice_material = 0x7f03010c;
    public static final int support_simple_spinner_dropdown_item = 0x7f03010d;
}
