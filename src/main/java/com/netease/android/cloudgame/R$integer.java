/*
 * Holds the int IDs of integer resources, each a 32-bit number laid out as 0xPPTTEEEE: package
 * 0x7f, type 0x0c, then an entry index. Code passes them to Resources.getInteger to read the
 * value.
 */
package com.netease.android.cloudgame;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c0002;
    public static final int abc_config_activityShortDur = 0x7f0c0003;
    public static final int app_bar_elevation_anim_duration = 0x7f0c000a;
    public static final int bottom_sheet_slide_duration = 0x7f0c000b;
    /**
     * Constants are listed by name, not by number. cancel_button_image_alpha is entry 0 and
     * status_bar_notification_info_maxnum is entry 1, so no code should step through these IDs by
     * arithmetic. As static final compile-time constants, they are copied into callers when those
     * are compiled, so a changed ID needs its callers rebuilt.
     */
    public static final int cancel_button_image_alpha = 0x7f0c0000;
    public static final int config_tooltipAnimTime = 0x7f0c0004;
    public static final int design_snackbar_text_max_lines = 0x7f0c000c;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c000d;
    public static final int hide_password_duration = 0x7f0c000e;
    public static final int mtrl_badge_max_character_count = 0x7f0c000f;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0c0010;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0c0011;
    public static final int mtrl_calendar_header_orientation = 0x7f0c0012;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0c0013;
    public static final int mtrl_calendar_year_selector_span = 0x7f0c0014;
    public static final int mtrl_card_anim_delay_ms = 0x7f0c0015;
    public static final int mtrl_card_anim_duration_ms = 0x7f0c0016;
    public static final int mtrl_chip_anim_duration = 0x7f0c0017;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0018;
    public static final int show_password_duration = 0x7f0c0019;
    public static final int status_bar_notification_info_maxnum = 0x7f0c0001;
}
