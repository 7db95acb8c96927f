/*
 * Maps each named integer resource to a fixed int ID through public static final fields, with an
 * empty public constructor as the only other member. Every field is a compile-time constant, so
 * Java copies its value into any class that reads it, and a value changed here reaches those
 * classes only once they are recompiled.
 */
package com.netease.android.cloudgame.plugin.pay;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492866;
    public static final int abc_config_activityShortDur = 2131492867;
    public static final int app_bar_elevation_anim_duration = 2131492874;
    public static final int bottom_sheet_slide_duration = 2131492875;
    /**
     * Values do not follow the alphabetical order of the names: this one holds 2131492864, the
     * smallest in the class, and status_bar_notification_info_maxnum holds 2131492865.
     */
    public static final int cancel_button_image_alpha = 2131492864;
    public static final int config_tooltipAnimTime = 2131492868;
    public static final int design_snackbar_text_max_lines = 2131492876;
    public static final int design_tab_indicator_anim_duration_ms = 2131492877;
    public static final int hide_password_duration = 2131492878;
    public static final int mtrl_badge_max_character_count = 2131492879;
    public static final int mtrl_btn_anim_delay_ms = 2131492880;
    public static final int mtrl_btn_anim_duration_ms = 2131492881;
    public static final int mtrl_calendar_header_orientation = 2131492882;
    public static final int mtrl_calendar_selection_text_lines = 2131492883;
    public static final int mtrl_calendar_year_selector_span = 2131492884;
    public static final int mtrl_card_anim_delay_ms = 2131492885;
    public static final int mtrl_card_anim_duration_ms = 2131492886;
    public static final int mtrl_chip_anim_duration = 2131492887;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492888;
    public static final int show_password_duration = 2131492889;
    public static final int status_bar_notification_info_maxnum = 2131492865;

    public R$integer() {
    }
}
