/*
 * Holds integer constants that name string resources, used wherever a string id is expected, for
 * example to look up display text. All of them share the high bits 0x7f05, and each value is
 * distinct.
 */
package com.netease.android.cloudgame.mpay;

public final class R$string {
    /**
     * The first eight abc_ constants run from 0x7f05026c to 0x7f050273, and then the values jump
     * to 0x7f050280. The ids are therefore not dense, so no id should be computed from another by
     * adding an offset.
     */
    public static final int abc_action_bar_home_description = 0x7f05026c;
    public static final int abc_action_bar_up_description = 0x7f05026d;
    public static final int abc_action_menu_overflow_description = 0x7f05026e;
    public static final int abc_action_mode_done = 0x7f05026f;
    public static final int abc_activity_chooser_view_see_all = 0x7f050270;
    public static final int abc_activitychooserview_choose_application = 0x7f050271;
    public static final int abc_capital_off = 0x7f050272;
    public static final int abc_capital_on = 0x7f050273;
    /**
     * From here down to abc_toolbar_collapse_description, the 19 values are consecutive, from
     * 0x280 to 0x292.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f050280;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f050281;
    public static final int abc_menu_delete_shortcut_label = 0x7f050282;
    public static final int abc_menu_enter_shortcut_label = 0x7f050283;
    public static final int abc_menu_function_shortcut_label = 0x7f050284;
    public static final int abc_menu_meta_shortcut_label = 0x7f050285;
    public static final int abc_menu_shift_shortcut_label = 0x7f050286;
    public static final int abc_menu_space_shortcut_label = 0x7f050287;
    public static final int abc_menu_sym_shortcut_label = 0x7f050288;
    public static final int abc_prepend_shortcut_label = 0x7f050289;
    public static final int abc_search_hint = 0x7f05028a;
    public static final int abc_searchview_description_clear = 0x7f05028b;
    public static final int abc_searchview_description_query = 0x7f05028c;
    public static final int abc_searchview_description_search = 0x7f05028d;
    public static final int abc_searchview_description_submit = 0x7f05028e;
    public static final int abc_searchview_description_voice = 0x7f05028f;
    public static final int abc_shareactionprovider_share_with = 0x7f050290;
    public static final int abc_shareactionprovider_share_with_application = 0x7f050291;
    public static final int abc_toolbar_collapse_description = 0x7f050292;
    public static final int search_menu_title = 0x7f050393;
    /**
     * This constant has the lowest value, 0x7f050000, even though it is declared last, because the
     * order follows the names.
     */
    public static final int status_bar_notification_info_overflow = 0x7f050000;
}
