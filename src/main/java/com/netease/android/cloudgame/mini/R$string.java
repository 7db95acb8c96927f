/*
 * Holds named int IDs for string resources as public static final fields so that other code can
 * pass a name such as common_ok instead of a raw number to Android lookups like
 * Resources.getString(int). The class has no methods and no instance state. Most fields take their
 * value in the declaration, which makes them compile-time constants that javac copies into every
 * class that reads them. The 41 fields declared without an initializer are blank finals that the
 * static block fills exactly once, during class initialization. Reading any of those loads this
 * class at run time, and each must be assigned there exactly once or the class does not compile.
 */
package com.netease.android.cloudgame.mini;

/**
 * Aapt-generated resource ID fields.
 */
public final class R$string {

    /**
     * Like every field here that has an initializer, this is a constant variable. A reader
     * compiled against it gets 0x7f05026c written into its own bytecode, so changing the value
     * here has no effect on that reader until it is recompiled. Because it is a constant, the name
     * is also allowed in switch case labels and annotation values.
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
     * The value jumps from 0x7f050273 in abc_capital_on to 0x7f050280 here. That leaves the twelve
     * numbers 0x7f050274 through 0x7f05027f held by no field of this class, so new code must not
     * assume that the IDs form a gapless run.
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

    /**
     * The IDs jump from abc_toolbar_collapse_description's 0x7f050292 to 0x7f050551 here, and no
     * field holds 0x7f050552 through 0x7f05055c. Treat these values as opaque keys, for example in
     * a map, rather than as positions: an array indexed by them would need more than 0x7f050551
     * slots.
     */
    public static final int about_unlimited_player_card = 0x7f050551;

    /**
     * Declared without a value and set to 0x7f05055d in the static block, one below
     * app_get_game_time's 0x7f05055e. It is not a compile-time constant, so a switch with case
     * R$string.app_free_time fails to compile, while case R$string.app_get_game_time is accepted.
     */
    public static final int app_free_time;

    public static final int app_get_game_time = 0x7f05055e;

    /**
     * A blank final that the static block sets to 0x7f05055f. A read such as
     * getString(R$string.app_logout_cancel) fetches the field at run time. The caller therefore
     * sees whatever the static block assigns, not a number copied into its own class file when it
     * was compiled.
     */
    public static final int app_logout_cancel;

    /**
     * Gets 0x7f050560 in the static block. The run from 0x7f05055d to 0x7f050563 mixes fields with
     * inline values and fields set there, so only the presence or absence of an initializer on the
     * declaration shows which kind a name is.
     */
    public static final int app_logout_double_check;

    /**
     * Set to 0x7f050561 by the static block, directly before app_mini_ncg_time at 0x7f050562.
     * Removing its assignment there would leave the blank final unassigned and stop compilation.
     * Assigning it a second time fails to compile as well.
     */
    public static final int app_logout_sure;

    /**
     * Has its value inline at 0x7f050562, so readers of this name never touch the static block.
     * Turning the declaration into a blank final would keep the number but make every reader fetch
     * it at run time, and it would no longer be usable in a case label.
     */
    public static final int app_mini_ncg_time = 0x7f050562;

    public static final int app_mini_start_game = 0x7f050563;

    /**
     * At 0x7f05000f this ID is far below its neighbours; the abc_ fields start at 0x7f05026c.
     * Fields are listed in name order, so position in this class says nothing about the size of an
     * ID.
     */
    public static final int app_name = 0x7f05000f;

    public static final int appbar_scrolling_view_behavior = 0x7f050564;

    public static final int aweme_loading = 0x7f0503b9;

    public static final int aweme_open_error_tips_cancel = 0x7f0503ba;

    public static final int aweme_open_network_error_confirm = 0x7f0503bb;

    public static final int aweme_open_network_error_tips = 0x7f0503bc;

    public static final int aweme_open_network_error_title = 0x7f0503bd;

    public static final int aweme_open_ssl_cancel = 0x7f0503be;

    public static final int aweme_open_ssl_continue = 0x7f0503bf;

    public static final int aweme_open_ssl_error = 0x7f0503c0;

    public static final int aweme_open_ssl_expired = 0x7f0503c1;

    public static final int aweme_open_ssl_mismatched = 0x7f0503c2;

    public static final int aweme_open_ssl_notyetvalid = 0x7f0503c3;

    public static final int aweme_open_ssl_ok = 0x7f0503c4;

    public static final int aweme_open_ssl_untrusted = 0x7f0503c5;

    public static final int aweme_open_ssl_warning = 0x7f0503c6;

    /**
     * Continues the numbering at 0x7f050565, right after appbar_scrolling_view_behavior's
     * 0x7f050564. The fields declared between those two use a separate range from 0x7f0503b9 to
     * 0x7f0503c6.
     */
    public static final int bottom_sheet_behavior = 0x7f050565;

    public static final int bottomsheet_action_expand_halfway = 0x7f050566;

    public static final int character_counter_content_description = 0x7f050567;

    public static final int character_counter_overflowed_content_description = 0x7f050568;

    public static final int character_counter_pattern = 0x7f050569;

    public static final int chip_text = 0x7f05056a;

    public static final int clear_text_end_icon_content_description = 0x7f05056b;

    public static final int common_accept = 0x7f05056c;

    public static final int common_add = 0x7f05056d;

    public static final int common_agree = 0x7f05056e;

    public static final int common_already_end = 0x7f05056f;

    public static final int common_app_clipboard_ready = 0x7f050570;

    public static final int common_app_min_version_msg = 0x7f050571;

    public static final int common_app_min_version_ok = 0x7f050572;

    public static final int common_app_min_version_title = 0x7f050573;

    public static final int common_app_security_msg = 0x7f050574;

    public static final int common_app_security_title = 0x7f050575;

    public static final int common_app_webview_not_enable = 0x7f050576;

    public static final int common_block = 0x7f050577;

    public static final int common_block_success = 0x7f050578;

    public static final int common_block_tip = 0x7f050579;

    public static final int common_broadcast = 0x7f05057a;

    public static final int common_camera_permission_setting_tip = 0x7f05057b;

    public static final int common_camera_permission_tip = 0x7f05057c;

    public static final int common_cancel = 0x7f05057d;

    public static final int common_choose_finish = 0x7f05057e;

    public static final int common_clean = 0x7f05057f;

    public static final int common_click_to_setting = 0x7f050580;

    public static final int common_close = 0x7f050581;

    public static final int common_close_dialog = 0x7f050582;

    public static final int common_continue_use = 0x7f050583;

    public static final int common_copy = 0x7f050584;

    public static final int common_copy_already = 0x7f050585;

    public static final int common_copy_success = 0x7f050586;

    public static final int common_data_wrong_tips = 0x7f050587;

    public static final int common_delete = 0x7f050588;

    public static final int common_download_param = 0x7f050589;

    public static final int common_empty_error = 0x7f05058a;

    public static final int common_empty_search_result = 0x7f05058b;

    public static final int common_enter = 0x7f05058c;

    public static final int common_enter_game = 0x7f05058d;

    public static final int common_enter_group = 0x7f05058e;

    public static final int common_exit = 0x7f05058f;

    public static final int common_fast_play_game = 0x7f050590;

    public static final int common_finish = 0x7f050591;

    public static final int common_finish_with_count = 0x7f050592;

    public static final int common_follow = 0x7f050593;

    public static final int common_followed = 0x7f050594;

    public static final int common_followed_each = 0x7f050595;

    public static final int common_free_time = 0x7f050596;

    public static final int common_game_daily_free_time_run_out = 0x7f050597;

    public static final int common_game_free_end_tip = 0x7f050598;

    public static final int common_game_realname_limit_tip = 0x7f050599;

    public static final int common_game_time_limit = 0x7f05059a;

    public static final int common_game_under_age_limit_tip = 0x7f05059b;

    public static final int common_go_setting = 0x7f05059c;

    public static final int common_group_apply_success = 0x7f05059d;

    public static final int common_i_know = 0x7f05059e;

    public static final int common_join = 0x7f05059f;

    public static final int common_join_group = 0x7f0505a0;

    public static final int common_left = 0x7f0505a1;

    public static final int common_left_time = 0x7f0505a2;

    public static final int common_live_rtmp_on_retry = 0x7f0505a3;

    public static final int common_loading_text = 0x7f0505a4;

    public static final int common_loading_tips = 0x7f0505a5;

    public static final int common_loc_obtaining = 0x7f0505a6;

    public static final int common_location_not_enabled = 0x7f0505a7;

    public static final int common_location_permission_setting_tip = 0x7f0505a8;

    public static final int common_location_permission_tip = 0x7f0505a9;

    public static final int common_location_stale_location = 0x7f0505aa;

    public static final int common_login_token_invalid = 0x7f0505ab;

    public static final int common_me = 0x7f0505ac;

    public static final int common_mini_ncg_time = 0x7f0505ad;

    public static final int common_mini_unlimited_play_membership = 0x7f0505ae;

    public static final int common_modify = 0x7f0505af;

    public static final int common_need_upgrade = 0x7f0505b0;

    public static final int common_net_error = 0x7f0505b1;

    public static final int common_never_ask_again = 0x7f0505b2;

    public static final int common_next_step = 0x7f0505b3;

    public static final int common_no_result = 0x7f0505b4;

    public static final int common_none_right_now = 0x7f0505b5;

    public static final int common_not_remind = 0x7f0505b6;

    public static final int common_official = 0x7f0505b7;

    public static final int common_ok = 0x7f0505b8;

    public static final int common_permission_audio_request_tip = 0x7f0505b9;

    public static final int common_permission_audio_title = 0x7f0505ba;

    public static final int common_permission_camera_request_tip = 0x7f0505bb;

    public static final int common_permission_camera_title = 0x7f0505bc;

    public static final int common_permission_go_to_open = 0x7f0505bd;

    public static final int common_permission_go_to_settings = 0x7f0505be;

    public static final int common_permission_loc_req_title = 0x7f0505bf;

    public static final int common_permission_no_open = 0x7f0505c0;

    public static final int common_permission_pip_request_tip = 0x7f0505c1;

    public static final int common_permission_pip_title = 0x7f0505c2;

    public static final int common_permission_read_storage_request_tip = 0x7f0505c3;

    public static final int common_permission_read_storage_title = 0x7f0505c4;

    public static final int common_permission_storage_request_tip = 0x7f0505c5;

    public static final int common_permission_storage_title = 0x7f0505c6;

    public static final int common_permission_tip_open = 0x7f0505c7;

    public static final int common_permission_tip_settings = 0x7f0505c8;

    public static final int common_please_install_alipay = 0x7f0505c9;

    public static final int common_please_install_wechat = 0x7f0505ca;

    public static final int common_please_wait = 0x7f0505cb;

    public static final int common_private_chat = 0x7f0505cc;

    public static final int common_prompt = 0x7f0505cd;

    public static final int common_prompt_success = 0x7f0505ce;

    public static final int common_publish = 0x7f0505cf;

    public static final int common_publish_success = 0x7f0505d0;

    public static final int common_quit = 0x7f0505d1;

    public static final int common_quit_game = 0x7f0505d2;

    public static final int common_read_image_no_permission = 0x7f0505d3;

    public static final int common_realname_dialog_continue = 0x7f0505d4;

    public static final int common_realname_dialog_quit = 0x7f0505d5;

    public static final int common_refund_agreement = 0x7f0505d6;

    public static final int common_reject = 0x7f0505d7;

    public static final int common_reload = 0x7f0505d8;

    public static final int common_report = 0x7f0505d9;

    public static final int common_retry = 0x7f0505da;

    public static final int common_right = 0x7f0505db;

    public static final int common_save = 0x7f0505dc;

    public static final int common_save_fail = 0x7f0505dd;

    public static final int common_save_success = 0x7f0505de;

    public static final int common_search = 0x7f0505df;

    public static final int common_send = 0x7f0505e0;

    public static final int common_sex_female = 0x7f0505e1;

    public static final int common_sex_male = 0x7f0505e2;

    public static final int common_submit_tips = 0x7f0505e3;

    public static final int common_switch = 0x7f0505e4;

    public static final int common_system_error = 0x7f0505e5;

    public static final int common_tip_title = 0x7f0505e6;

    public static final int common_too_frequent_error = 0x7f0505e7;

    public static final int common_top_flow = 0x7f0505e8;

    public static final int common_unblock = 0x7f0505e9;

    public static final int common_unblock_success = 0x7f0505ea;

    public static final int common_unfollow = 0x7f0505eb;

    public static final int common_update_failed = 0x7f0505ec;

    public static final int common_update_success = 0x7f0505ed;

    public static final int common_upgrade_click_install = 0x7f0505ee;

    public static final int common_upgrade_click_retry_download = 0x7f0505ef;

    public static final int common_upgrade_downloading = 0x7f0505f0;

    public static final int common_upload_image_error = 0x7f0505f1;

    public static final int common_upload_image_size_limit = 0x7f0505f2;

    public static final int common_upload_image_type_support = 0x7f0505f3;

    public static final int common_use_default_location = 0x7f0505f4;

    public static final int common_view_more = 0x7f0505f5;

    public static final int common_view_video_use_mobile = 0x7f0505f6;

    public static final int common_vip = 0x7f0505f7;

    public static final int common_vip_agreement = 0x7f0505f8;

    public static final int common_vip_fast_channel = 0x7f0505f9;

    public static final int common_vip_mobile_pay = 0x7f0505fa;

    public static final int common_wait_later = 0x7f0505fb;

    public static final int common_web_view_error = 0x7f0505fc;

    public static final int common_web_view_ssl_error_message = 0x7f0505fd;

    public static final int common_wrong_click = 0x7f0505fe;

    public static final int common_you = 0x7f0505ff;

    /**
     * The next field, config_foreground_message, holds 0x7f050602, and no field in this class
     * holds 0x7f050601. An ID one above another is therefore not always a field here.
     */
    public static final int config_cloud_agreement = 0x7f050600;

    public static final int config_foreground_message = 0x7f050602;

    public static final int config_game_name = 0x7f050603;

    public static final int enhance_notify_downloading = 0x7f050604;

    public static final int enhance_notify_message = 0x7f050605;

    public static final int enhance_notify_queue = 0x7f050606;

    public static final int enhance_platform_not_support_upgrade = 0x7f050607;

    public static final int enhance_poster_save = 0x7f050608;

    public static final int enhance_queue_description = 0x7f050609;

    public static final int enhance_queue_success_body = 0x7f05060a;

    public static final int enhance_queue_success_title = 0x7f05060b;

    public static final int enhance_queue_title = 0x7f05060c;

    public static final int enhance_request_notification_permission = 0x7f05060d;

    public static final int enhance_request_notification_permission_title = 0x7f05060e;

    public static final int enhance_share_cg_copied = 0x7f05060f;

    public static final int enhance_share_cg_copy = 0x7f050610;

    public static final int enhance_share_cg_copy_placeholder = 0x7f050611;

    public static final int enhance_share_cg_group = 0x7f050612;

    public static final int enhance_share_cg_poster = 0x7f050613;

    public static final int enhance_share_cg_poster_save = 0x7f050614;

    public static final int enhance_share_douyin = 0x7f050615;

    public static final int enhance_share_douyin_not_support = 0x7f050616;

    public static final int enhance_share_no_permission = 0x7f050617;

    public static final int enhance_share_qq_not_support = 0x7f050618;

    public static final int enhance_share_qq_session = 0x7f050619;

    public static final int enhance_share_qq_zone = 0x7f05061a;

    public static final int enhance_share_success = 0x7f05061b;

    public static final int enhance_share_wb_timeline = 0x7f05061c;

    public static final int enhance_share_weibo_not_support = 0x7f05061d;

    public static final int enhance_share_wx_not_support = 0x7f05061e;

    public static final int enhance_share_wx_session = 0x7f05061f;

    public static final int enhance_share_wx_timeline = 0x7f050620;

    public static final int enhance_suggest_wifi_download = 0x7f050621;

    public static final int enhance_upgrade_connection_timeout = 0x7f050622;

    public static final int enhance_upgrade_download_error = 0x7f050623;

    public static final int enhance_upgrade_download_success = 0x7f050624;

    public static final int enhance_upgrade_err_check_error = 0x7f050625;

    public static final int enhance_upgrade_err_net_error = 0x7f050626;

    public static final int enhance_upgrade_err_no_space = 0x7f050627;

    public static final int enhance_upgrade_err_unknow_error = 0x7f050628;

    public static final int enhance_upgrade_err_user_cancel = 0x7f050629;

    public static final int enhance_upgrade_err_user_pause = 0x7f05062a;

    public static final int enhance_upgrade_ignore = 0x7f05062b;

    public static final int enhance_upgrade_need = 0x7f05062c;

    public static final int enhance_upgrade_pause = 0x7f05062d;

    public static final int enhance_upgrade_progress = 0x7f05062e;

    public static final int enhance_upgrade_progress_default = 0x7f05062f;

    public static final int enhance_upgrade_quit = 0x7f050630;

    public static final int enhance_upgrade_reinstall = 0x7f050631;

    public static final int enhance_upgrade_resume = 0x7f050632;

    public static final int enhance_upgrade_retry = 0x7f050633;

    public static final int enhance_upgrade_start = 0x7f050634;

    public static final int enhance_upgrade_tips_download_err = 0x7f050635;

    public static final int enhance_upgrade_tips_download_success = 0x7f050636;

    public static final int enhance_upgrade_tips_size = 0x7f050637;

    public static final int enhance_webview_layout_error = 0x7f050638;

    public static final int enhance_webview_layout_reload = 0x7f050639;

    public static final int error_icon_content_description = 0x7f05063a;

    public static final int exposed_dropdown_menu_content_description = 0x7f05063b;

    public static final int fab_transformation_scrim_behavior = 0x7f05063c;

    public static final int fab_transformation_sheet_behavior = 0x7f05063d;

    public static final int gaming_after_time_exhausted = 0x7f05063e;

    public static final int gaming_album_upload_failure = 0x7f05063f;

    public static final int gaming_album_upload_success = 0x7f050640;

    public static final int gaming_and_cloud_coin = 0x7f050641;

    public static final int gaming_audio_mute_mic = 0x7f050642;

    public static final int gaming_audio_permission_forbid = 0x7f050643;

    public static final int gaming_audio_unmute_mic = 0x7f050644;

    public static final int gaming_auto_reduce_quality = 0x7f050645;

    public static final int gaming_bad_net_stat_tips = 0x7f050646;

    public static final int gaming_bad_network_download_install_tips = 0x7f050647;

    public static final int gaming_bad_network_download_launch_tips = 0x7f050648;

    public static final int gaming_bad_network_download_progress_param = 0x7f050649;

    public static final int gaming_bad_network_download_tips = 0x7f05064a;

    public static final int gaming_bad_network_download_title = 0x7f05064b;

    public static final int gaming_bad_network_title = 0x7f05064c;

    public static final int gaming_bad_network_title_new = 0x7f05064d;

    public static final int gaming_blu_ray_download_tips = 0x7f05064e;

    public static final int gaming_bracket_param = 0x7f05064f;

    public static final int gaming_camera_permission_fail = 0x7f050650;

    public static final int gaming_continue_game_no_time = 0x7f050651;

    public static final int gaming_current_using_mobile_network = 0x7f050652;

    public static final int gaming_download_already_downloaded = 0x7f050653;

    public static final int gaming_download_by_mobile_data_prompt = 0x7f050654;

    public static final int gaming_download_continue = 0x7f050655;

    public static final int gaming_download_continue_play = 0x7f050656;

    public static final int gaming_download_dialog_prompt = 0x7f050657;

    public static final int gaming_download_done_prompt = 0x7f050658;

    public static final int gaming_download_error_pls_download_again = 0x7f050659;

    public static final int gaming_download_full_speed_continue = 0x7f05065a;

    public static final int gaming_download_full_speed_go_download_game = 0x7f05065b;

    public static final int gaming_download_game_is_downloading = 0x7f05065c;

    public static final int gaming_download_go_download_game = 0x7f05065d;

    public static final int gaming_download_has_start_download = 0x7f05065e;

    public static final int gaming_download_install_now = 0x7f05065f;

    public static final int gaming_download_install_prompt = 0x7f050660;

    public static final int gaming_download_no_space = 0x7f050661;

    public static final int gaming_download_open_local_game_prompt = 0x7f050662;

    public static final int gaming_download_pause = 0x7f050663;

    public static final int gaming_download_pause_text = 0x7f050664;

    public static final int gaming_download_progress_text = 0x7f050665;

    public static final int gaming_download_quit_may_stop_download_progress = 0x7f050666;

    public static final int gaming_download_start_download_now = 0x7f050667;

    public static final int gaming_enjoy_blu_ray_need_download = 0x7f050668;

    public static final int gaming_enjoy_blu_ray_need_vip = 0x7f050669;

    public static final int gaming_faq_history_title = 0x7f05066a;

    public static final int gaming_free_mobile_free_tip = 0x7f05066b;

    public static final int gaming_free_mobile_vip_tip = 0x7f05066c;

    public static final int gaming_free_time_cost_tip = 0x7f05066d;

    public static final int gaming_free_time_limit_run_out = 0x7f05066e;

    public static final int gaming_free_time_remain_today = 0x7f05066f;

    public static final int gaming_free_user_quit_vip_hint = 0x7f050670;

    public static final int gaming_game_coin_consume_after_free = 0x7f050671;

    public static final int gaming_game_coin_consume_per_hour_param = 0x7f050672;

    public static final int gaming_game_free_charge_desc = 0x7f050673;

    public static final int gaming_game_key_modify = 0x7f050674;

    public static final int gaming_game_key_modify_delete = 0x7f050675;

    public static final int gaming_game_loading_tip = 0x7f050676;

    public static final int gaming_game_pad_plugin = 0x7f050677;

    public static final int gaming_game_pad_plugoff = 0x7f050678;

    public static final int gaming_get_hang_up_time = 0x7f050679;

    public static final int gaming_go_setting = 0x7f05067a;

    public static final int gaming_go_to_play_together = 0x7f05067b;

    public static final int gaming_half_screen_edit_tip = 0x7f05067c;

    public static final int gaming_hang_up_after_hint = 0x7f05067d;

    public static final int gaming_hang_up_after_no_hint = 0x7f05067e;

    public static final int gaming_hang_up_before_hint_1 = 0x7f05067f;

    public static final int gaming_hang_up_before_hint_2 = 0x7f050680;

    public static final int gaming_hang_up_cancel_failed = 0x7f050681;

    public static final int gaming_hang_up_cancel_failed_confirm = 0x7f050682;

    public static final int gaming_hang_up_current_can_not_hang = 0x7f050683;

    public static final int gaming_hang_up_failed = 0x7f050684;

    public static final int gaming_hang_up_last_hang_up_time = 0x7f050685;

    public static final int gaming_hang_up_minute = 0x7f050686;

    public static final int gaming_hang_up_no_time_condition = 0x7f050687;

    public static final int gaming_hang_up_no_time_not_enough = 0x7f050688;

    public static final int gaming_hang_up_no_time_not_enough_vip = 0x7f050689;

    public static final int gaming_hang_up_no_time_vip = 0x7f05068a;

    public static final int gaming_hang_up_time_left = 0x7f05068b;

    public static final int gaming_hang_up_typo_error = 0x7f05068c;

    public static final int gaming_idle_quit_game_tip = 0x7f05068d;

    public static final int gaming_input_hang_up_time = 0x7f05068e;

    public static final int gaming_input_lost = 0x7f05068f;

    public static final int gaming_install_right_now = 0x7f050690;

    public static final int gaming_is_save_screen_shot = 0x7f050691;

    public static final int gaming_key_mapping_delete_fail = 0x7f050692;

    public static final int gaming_key_mapping_reset_done = 0x7f050693;

    public static final int gaming_key_mapping_save_done = 0x7f050694;

    public static final int gaming_key_mapping_save_fail = 0x7f050695;

    public static final int gaming_key_selector_btn_back = 0x7f050696;

    public static final int gaming_key_selector_btn_combine = 0x7f050697;

    public static final int gaming_key_selector_btn_dpad = 0x7f050698;

    public static final int gaming_key_selector_btn_left_ball = 0x7f050699;

    public static final int gaming_key_selector_btn_ls = 0x7f05069a;

    public static final int gaming_key_selector_btn_mouse_down = 0x7f05069b;

    public static final int gaming_key_selector_btn_mouse_left = 0x7f05069c;

    public static final int gaming_key_selector_btn_mouse_middle = 0x7f05069d;

    public static final int gaming_key_selector_btn_mouse_right = 0x7f05069e;

    public static final int gaming_key_selector_btn_mouse_tdlr_wheel = 0x7f05069f;

    public static final int gaming_key_selector_btn_mouse_up = 0x7f0506a0;

    public static final int gaming_key_selector_btn_mouse_wheel = 0x7f0506a1;

    public static final int gaming_key_selector_btn_right_ball = 0x7f0506a2;

    public static final int gaming_key_selector_btn_rs = 0x7f0506a3;

    public static final int gaming_key_selector_btn_start = 0x7f0506a4;

    public static final int gaming_key_selector_clean = 0x7f0506a5;

    public static final int gaming_key_selector_done = 0x7f0506a6;

    public static final int gaming_key_wheel = 0x7f0506a7;

    public static final int gaming_keyboard_edit_combine = 0x7f0506a8;

    public static final int gaming_keyboard_edit_giveout = 0x7f0506a9;

    public static final int gaming_keyboard_edit_key_hint = 0x7f0506aa;

    public static final int gaming_keyboard_edit_not_save = 0x7f0506ab;

    public static final int gaming_keyboard_edit_reset = 0x7f0506ac;

    public static final int gaming_keyboard_edit_save = 0x7f0506ad;

    public static final int gaming_keyboard_edit_title_quit = 0x7f0506ae;

    public static final int gaming_keyboard_edit_title_save = 0x7f0506af;

    public static final int gaming_keyboard_notify_for_sogou_chinese_input = 0x7f0506b0;

    public static final int gaming_limit_time_charge_desc = 0x7f0506b1;

    public static final int gaming_limit_time_remain_param = 0x7f0506b2;

    public static final int gaming_limited_to_param = 0x7f0506b3;

    public static final int gaming_lite_video_first_download = 0x7f0506b4;

    public static final int gaming_lite_video_save_failure = 0x7f0506b5;

    /**
     * The static block sets this to 0x7f0506b6, between gaming_lite_video_save_failure at
     * 0x7f0506b5 and gaming_lite_video_save_progress_default at 0x7f0506b7. Its neighbours are
     * constants, but this name cannot serve as an annotation element value because its value is
     * only known once the class has been initialized.
     */
    public static final int gaming_lite_video_save_progress;

    public static final int gaming_lite_video_save_progress_default = 0x7f0506b7;

    public static final int gaming_lite_video_save_success = 0x7f0506b8;

    public static final int gaming_live_token_expire = 0x7f0506b9;

    public static final int gaming_menu_allow_halt_backend = 0x7f0506ba;

    public static final int gaming_menu_disallow_halt_backend = 0x7f0506bb;

    public static final int gaming_menu_hide_ball_when_operate = 0x7f0506bc;

    public static final int gaming_menu_hide_keyboard = 0x7f0506bd;

    public static final int gaming_menu_high_fps = 0x7f0506be;

    public static final int gaming_menu_high_fps_mode = 0x7f0506bf;

    public static final int gaming_menu_high_fps_warning = 0x7f0506c0;

    public static final int gaming_menu_joy_pad = 0x7f0506c1;

    public static final int gaming_menu_key_mouse = 0x7f0506c2;

    public static final int gaming_menu_key_name_show = 0x7f0506c3;

    public static final int gaming_menu_keyboard_game_pad = 0x7f0506c4;

    public static final int gaming_menu_keyboard_hide = 0x7f0506c5;

    public static final int gaming_menu_keyboard_key_mouse = 0x7f0506c6;

    public static final int gaming_menu_keyboard_mode = 0x7f0506c7;

    public static final int gaming_menu_label_custom = 0x7f0506c8;

    public static final int gaming_menu_mouse_mode = 0x7f0506c9;

    public static final int gaming_menu_move_mouse = 0x7f0506ca;

    public static final int gaming_menu_none_mouse = 0x7f0506cb;

    public static final int gaming_menu_pip = 0x7f0506cc;

    public static final int gaming_menu_restart_game = 0x7f0506cd;

    public static final int gaming_menu_restart_game_tips = 0x7f0506ce;

    public static final int gaming_menu_share = 0x7f0506cf;

    public static final int gaming_menu_siwtch_high_fps = 0x7f0506d0;

    public static final int gaming_menu_touch_mouse = 0x7f0506d1;

    public static final int gaming_mobile_faq_question_content_hint = 0x7f0506d2;

    public static final int gaming_mobile_faq_question_type_text_1 = 0x7f0506d3;

    public static final int gaming_mobile_faq_question_type_text_2 = 0x7f0506d4;

    public static final int gaming_mobile_faq_question_type_text_3 = 0x7f0506d5;

    public static final int gaming_mobile_faq_question_type_text_4 = 0x7f0506d6;

    public static final int gaming_mobile_game_free_time_remain = 0x7f0506d7;

    public static final int gaming_mobile_poor_net_reconnect = 0x7f0506d8;

    public static final int gaming_more_flow = 0x7f0506d9;

    public static final int gaming_net_poor = 0x7f0506da;

    public static final int gaming_net_stat_tips = 0x7f0506db;

    public static final int gaming_network_advice = 0x7f0506dc;

    public static final int gaming_network_advice_mobile = 0x7f0506dd;

    public static final int gaming_network_advice_wifi = 0x7f0506de;

    public static final int gaming_network_bandwidth = 0x7f0506df;

    public static final int gaming_network_delay = 0x7f0506e0;

    public static final int gaming_network_recommend = 0x7f0506e1;

    public static final int gaming_network_required = 0x7f0506e2;

    public static final int gaming_network_test = 0x7f0506e3;

    public static final int gaming_network_test_retry = 0x7f0506e4;

    public static final int gaming_network_timeout_ask_retry = 0x7f0506e5;

    public static final int gaming_network_unreachable = 0x7f0506e6;

    public static final int gaming_no_container_error = 0x7f0506e7;

    public static final int gaming_not_support_share = 0x7f0506e8;

    public static final int gaming_obtain_more_time = 0x7f0506e9;

    public static final int gaming_open_notification_tips = 0x7f0506ea;

    public static final int gaming_payment_ball_minute = 0x7f0506eb;

    public static final int gaming_payment_msg_free = 0x7f0506ec;

    public static final int gaming_payment_quit_game = 0x7f0506ed;

    public static final int gaming_payment_sure_charge = 0x7f0506ee;

    public static final int gaming_payment_sure_charge_first = 0x7f0506ef;

    public static final int gaming_payment_title_no_coin = 0x7f0506f0;

    public static final int gaming_payment_title_no_time = 0x7f0506f1;

    public static final int gaming_payment_title_today_no_time = 0x7f0506f2;

    public static final int gaming_pc_coin_only_text = 0x7f0506f3;

    public static final int gaming_pc_free_time_last_week_expired_text = 0x7f0506f4;

    public static final int gaming_pc_game_free_time_param = 0x7f0506f5;

    public static final int gaming_pc_high_game_unable_tip = 0x7f0506f6;

    public static final int gaming_pc_high_game_unlock_immediate = 0x7f0506f7;

    public static final int gaming_pip_permission = 0x7f0506f8;

    public static final int gaming_plan_selector_changed = 0x7f0506f9;

    public static final int gaming_plan_selector_delete_default_fail = 0x7f0506fa;

    public static final int gaming_play_other_game_while_room_close = 0x7f0506fb;

    public static final int gaming_player_just_screen_shot = 0x7f0506fc;

    public static final int gaming_playing_change_tip = 0x7f0506fd;

    public static final int gaming_popup_tips_sure = 0x7f0506fe;

    public static final int gaming_quality_fail = 0x7f0506ff;

    public static final int gaming_quality_success = 0x7f050700;

    public static final int gaming_queue_exit = 0x7f050701;

    public static final int gaming_queue_fail_tip = 0x7f050702;

    public static final int gaming_queue_info = 0x7f050703;

    public static final int gaming_queue_live = 0x7f050704;

    public static final int gaming_queue_mobile_tip = 0x7f050705;

    public static final int gaming_queue_mobile_vip_btn = 0x7f050706;

    public static final int gaming_queue_mobile_vip_info = 0x7f050707;

    public static final int gaming_queue_mobile_vip_tip = 0x7f050708;

    public static final int gaming_queue_pc_tip = 0x7f050709;

    public static final int gaming_queue_pc_vip_btn = 0x7f05070a;

    public static final int gaming_queue_pc_vip_info = 0x7f05070b;

    public static final int gaming_queue_pc_vip_tip = 0x7f05070c;

    public static final int gaming_queue_rank = 0x7f05070d;

    public static final int gaming_queue_region_best_speed = 0x7f05070e;

    public static final int gaming_queue_region_fast_queue = 0x7f05070f;

    public static final int gaming_queue_region_select_tip = 0x7f050710;

    public static final int gaming_queue_region_select_title = 0x7f050711;

    public static final int gaming_queue_wait = 0x7f050712;

    public static final int gaming_queue_wait_minute = 0x7f050713;

    public static final int gaming_queuing_change_tip = 0x7f050714;

    public static final int gaming_quit = 0x7f050715;

    public static final int gaming_quit_cancel = 0x7f050716;

    public static final int gaming_quit_cancel_tip = 0x7f050717;

    public static final int gaming_quit_charge_cloud_pc_expire = 0x7f050718;

    public static final int gaming_quit_history_tip = 0x7f050719;

    public static final int gaming_quit_long_play_time_tip = 0x7f05071a;

    public static final int gaming_quit_reason_cloud_pc_restart = 0x7f05071b;

    public static final int gaming_quit_reason_exit_from_other_device = 0x7f05071c;

    public static final int gaming_quit_reason_not_support_switch = 0x7f05071d;

    public static final int gaming_quit_reason_switch = 0x7f05071e;

    public static final int gaming_quit_reason_switch_device = 0x7f05071f;

    public static final int gaming_quit_reason_timeout = 0x7f050720;

    public static final int gaming_quit_reason_timeout_simple = 0x7f050721;

    public static final int gaming_quit_reason_unknown = 0x7f050722;

    public static final int gaming_quit_short_play_time_tip = 0x7f050723;

    public static final int gaming_quit_sure = 0x7f050724;

    public static final int gaming_quit_sure_cloud_pc_expire = 0x7f050725;

    public static final int gaming_quit_title_cloud_pc_expire = 0x7f050726;

    public static final int gaming_quit_title_dc = 0x7f050727;

    public static final int gaming_reconnect = 0x7f050728;

    public static final int gaming_restart_game_feedback_tips = 0x7f050729;

    public static final int gaming_restart_game_title = 0x7f05072a;

    public static final int gaming_save_permission_tip = 0x7f05072b;

    public static final int gaming_screen_shot_failed = 0x7f05072c;

    public static final int gaming_screen_shot_frequency_btn = 0x7f05072d;

    public static final int gaming_screen_shot_frequency_msg = 0x7f05072e;

    public static final int gaming_screen_shot_frequency_title = 0x7f05072f;

    public static final int gaming_screen_shot_limit = 0x7f050730;

    public static final int gaming_screen_shot_pc_failed_msg = 0x7f050731;

    public static final int gaming_screen_shot_save_failure = 0x7f050732;

    public static final int gaming_screen_shot_save_success = 0x7f050733;

    public static final int gaming_select_quality_cancel = 0x7f050734;

    public static final int gaming_select_quality_confirm = 0x7f050735;

    public static final int gaming_select_quality_message = 0x7f050736;

    public static final int gaming_select_quality_remember = 0x7f050737;

    public static final int gaming_self_help_hang_up = 0x7f050738;

    public static final int gaming_server_maintain = 0x7f050739;

    public static final int gaming_set_fps_error = 0x7f05073a;

    public static final int gaming_set_half_screen_fail = 0x7f05073b;

    /**
     * Set to 0x7f05073c in the static block. It falls between gaming_set_half_screen_fail at
     * 0x7f05073b and gaming_start_game at 0x7f05073d, the only field in that stretch that is not
     * an inline constant.
     */
    public static final int gaming_speed_testing;

    public static final int gaming_start_game = 0x7f05073d;

    public static final int gaming_start_game_no_time = 0x7f05073e;

    public static final int gaming_start_hang_up = 0x7f05073f;

    public static final int gaming_sure_clean_all_combine_key = 0x7f050740;

    public static final int gaming_switch_to_mobile_network_tips = 0x7f050741;

    public static final int gaming_terrible_network = 0x7f050742;

    public static final int gaming_test_current_network = 0x7f050743;

    public static final int gaming_test_enter_game = 0x7f050744;

    public static final int gaming_test_excellent_network = 0x7f050745;

    public static final int gaming_test_pck_loss = 0x7f050746;

    public static final int gaming_test_recommend_network = 0x7f050747;

    public static final int gaming_test_type = 0x7f050748;

    public static final int gaming_tips_storage_not_enough_message = 0x7f050749;

    public static final int gaming_tips_storage_not_enough_title = 0x7f05074a;

    public static final int gaming_tips_when_bad_network = 0x7f05074b;

    public static final int gaming_toast_tips_when_mobile_network = 0x7f05074c;

    public static final int gaming_today_no_remind_when_mobile_network = 0x7f05074d;

    public static final int gaming_unknown_error = 0x7f05074e;

    public static final int gaming_upload_limited_need_restart_game = 0x7f05074f;

    public static final int gaming_use_flow = 0x7f050750;

    public static final int gaming_use_flow_continue = 0x7f050751;

    public static final int gaming_use_mobile_network = 0x7f050752;

    public static final int gaming_use_mobile_network_start_game = 0x7f050753;

    public static final int gaming_use_mobile_network_tips_param = 0x7f050754;

    public static final int gaming_user_queue_privilege_tips = 0x7f050755;

    public static final int gaming_user_time_free_charge_desc = 0x7f050756;

    public static final int gaming_video_permission_forbid = 0x7f050757;

    public static final int gaming_view_key_selector_mouse = 0x7f050758;

    public static final int gaming_view_key_selector_number = 0x7f050759;

    public static final int gaming_view_key_selector_text = 0x7f05075a;

    public static final int gaming_view_keyboard_edit_control_region = 0x7f05075b;

    public static final int gaming_view_keyboard_edit_header = 0x7f05075c;

    public static final int gaming_view_keyboard_edit_key_type_default = 0x7f05075d;

    public static final int gaming_view_keyboard_edit_key_type_lock = 0x7f05075e;

    public static final int gaming_view_keyboard_edit_key_type_move = 0x7f05075f;

    public static final int gaming_view_keyboard_edit_new_combine = 0x7f050760;

    public static final int gaming_view_keyboard_edit_new_single = 0x7f050761;

    public static final int gaming_view_keyboard_edit_reset = 0x7f050762;

    public static final int gaming_view_keyboard_edit_reset_multi = 0x7f050763;

    public static final int gaming_view_keyboard_edit_save = 0x7f050764;

    public static final int gaming_view_keyboard_edit_scale_size = 0x7f050765;

    public static final int gaming_view_keyboard_edit_send_type = 0x7f050766;

    public static final int gaming_view_keyboard_edit_support_wheel_header = 0x7f050767;

    public static final int gaming_view_keyboard_multi_edit_header = 0x7f050768;

    public static final int gaming_view_menu_allow_halt_backend = 0x7f050769;

    public static final int gaming_view_menu_audio_input = 0x7f05076a;

    public static final int gaming_view_menu_auto = 0x7f05076b;

    public static final int gaming_view_menu_bul_ray = 0x7f05076c;

    public static final int gaming_view_menu_exit = 0x7f05076d;

    public static final int gaming_view_menu_faq = 0x7f05076e;

    public static final int gaming_view_menu_high = 0x7f05076f;

    public static final int gaming_view_menu_id = 0x7f050770;

    public static final int gaming_view_menu_key_opacity = 0x7f050771;

    public static final int gaming_view_menu_live = 0x7f050772;

    public static final int gaming_view_menu_live_hint = 0x7f050773;

    public static final int gaming_view_menu_low = 0x7f050774;

    public static final int gaming_view_menu_middle = 0x7f050775;

    public static final int gaming_view_menu_mouse_move = 0x7f050776;

    public static final int gaming_view_menu_mouse_none = 0x7f050777;

    public static final int gaming_view_menu_mouse_sensitivity = 0x7f050778;

    public static final int gaming_view_menu_mouse_touch = 0x7f050779;

    public static final int gaming_view_menu_net_stat = 0x7f05077a;

    public static final int gaming_view_menu_operation = 0x7f05077b;

    public static final int gaming_view_menu_pip = 0x7f05077c;

    public static final int gaming_view_menu_quality = 0x7f05077d;

    public static final int gaming_view_menu_shake = 0x7f05077e;

    public static final int gaming_view_menu_virtual_key = 0x7f05077f;

    public static final int gaming_view_plan_selector_append = 0x7f050780;

    public static final int gaming_view_plan_selector_back = 0x7f050781;

    public static final int gaming_view_plan_selector_btn_cancel = 0x7f050782;

    public static final int gaming_view_plan_selector_btn_save = 0x7f050783;

    public static final int gaming_view_plan_selector_default_plan = 0x7f050784;

    public static final int gaming_view_plan_selector_delete = 0x7f050785;

    public static final int gaming_view_plan_selector_edit = 0x7f050786;

    public static final int gaming_view_plan_selector_exist_name = 0x7f050787;

    public static final int gaming_view_plan_selector_hit = 0x7f050788;

    public static final int gaming_view_plan_selector_item_current = 0x7f050789;

    public static final int gaming_view_plan_selector_limit = 0x7f05078a;

    public static final int gaming_view_plan_selector_max_length = 0x7f05078b;

    public static final int gaming_view_plan_selector_new_plan = 0x7f05078c;

    public static final int gaming_view_plan_selector_not_allow_empty = 0x7f05078d;

    public static final int gaming_view_plan_selector_save = 0x7f05078e;

    public static final int gaming_vip_time_name = 0x7f05078f;

    public static final int gaming_virtual_setting_give_up = 0x7f050790;

    public static final int gaming_virtual_setting_reset_default = 0x7f050791;

    public static final int gaming_virtual_setting_save = 0x7f050792;

    public static final int gaming_virtual_setting_save_and_back = 0x7f050793;

    public static final int gaming_virtual_setting_save_and_replace = 0x7f050794;

    public static final int gaming_virtual_setting_title = 0x7f050795;

    public static final int gaming_virtual_setting_title_replace = 0x7f050796;

    public static final int gaming_weak_select_auto_quality_button = 0x7f050797;

    public static final int gaming_weak_select_auto_quality_layout_text = 0x7f050798;

    public static final int gaming_weak_select_auto_quality_success_text = 0x7f050799;

    public static final int gaming_weixinpay_weixin_not_install = 0x7f05079a;

    public static final int general_are_you_playing = 0x7f05079b;

    public static final int general_bad_net_stat_tips_when_auto_quality = 0x7f05079c;

    public static final int general_cellular_top_toast_btn_txt = 0x7f05079d;

    public static final int general_cellular_top_toast_content = 0x7f05079e;

    public static final int general_cfxf_tips = 0x7f05079f;

    public static final int general_download_launch = 0x7f0507a0;

    public static final int general_exit_full_speed = 0x7f0507a1;

    public static final int general_faq_create = 0x7f0507a2;

    public static final int general_faq_empty_question = 0x7f0507a3;

    public static final int general_faq_item_retry_upload_picture = 0x7f0507a4;

    public static final int general_faq_only_upload_special_size = 0x7f0507a5;

    public static final int general_faq_only_upload_support_type = 0x7f0507a6;

    public static final int general_faq_question_all = 0x7f0507a7;

    public static final int general_faq_submit = 0x7f0507a8;

    public static final int general_faq_upload_picture = 0x7f0507a9;

    public static final int general_faq_upload_picture_max_number = 0x7f0507aa;

    public static final int general_full_speed_download_info = 0x7f0507ab;

    public static final int general_full_speed_download_va_installing = 0x7f0507ac;

    public static final int general_full_speed_downloading = 0x7f0507ad;

    public static final int general_full_speed_error = 0x7f0507ae;

    public static final int general_full_speed_info_when_bad_network = 0x7f0507af;

    public static final int general_full_speed_progress_info = 0x7f0507b0;

    public static final int general_full_speed_retry = 0x7f0507b1;

    public static final int general_go_pay = 0x7f0507b2;

    public static final int general_help_and_faq = 0x7f0507b3;

    public static final int general_installing = 0x7f0507b4;

    public static final int general_login_loading_txt_info = 0x7f0507b5;

    public static final int general_mobile_menu_full_speed_download = 0x7f0507b6;

    public static final int general_mobile_menu_not_open_vip = 0x7f0507b7;

    public static final int general_mobile_menu_open_vip = 0x7f0507b8;

    public static final int general_mobile_menu_open_vip_time = 0x7f0507b9;

    public static final int general_mobile_menu_pip_go = 0x7f0507ba;

    public static final int general_mobile_menu_renew_vip = 0x7f0507bb;

    public static final int general_multi_box_change_account_play_info = 0x7f0507bc;

    public static final int general_multi_box_entrance_info = 0x7f0507bd;

    public static final int general_multi_box_max_count_info = 0x7f0507be;

    /**
     * A blank final that receives 0x7f0507bf. It sits between general_multi_box_max_count_info at
     * 0x7f0507be and general_not_now at 0x7f0507c0, so the three IDs are consecutive even though
     * only the middle one is assigned in the static block.
     */
    public static final int general_new_user_login_top_toast_txt;

    public static final int general_not_now = 0x7f0507c0;

    public static final int general_not_support_1080p_or_60fps = 0x7f0507c1;

    public static final int general_ok = 0x7f0507c2;

    public static final int general_ok_count = 0x7f0507c3;

    public static final int general_pip_first_tips_confirm = 0x7f0507c4;

    public static final int general_pip_vip_tips = 0x7f0507c5;

    public static final int general_quit_queue_confirm_again = 0x7f0507c6;

    public static final int general_setup = 0x7f0507c7;

    public static final int general_share_to = 0x7f0507c8;

    public static final int general_special_queue_info = 0x7f0507c9;

    public static final int general_special_queue_rank = 0x7f0507ca;

    /**
     * Gets 0x7f0507cb from the static block, one above general_special_queue_rank's 0x7f0507ca.
     * The first read of this field from another class triggers initialization of this class if it
     * has not happened yet.
     */
    public static final int general_today_login_top_toast_txt;

    public static final int general_user_info_setup_pip_tips = 0x7f0507cc;

    public static final int general_va_install_no_space = 0x7f0507cd;

    public static final int general_view_acquire_welfare = 0x7f0507ce;

    public static final int general_view_menu_announcement = 0x7f0507cf;

    public static final int general_view_menu_current_multi_box_account = 0x7f0507d0;

    public static final int general_view_menu_current_play_account = 0x7f0507d1;

    public static final int general_view_menu_multi_box = 0x7f0507d2;

    public static final int general_view_menu_multi_box_add_account = 0x7f0507d3;

    public static final int general_view_menu_multi_box_change_account = 0x7f0507d4;

    public static final int general_view_menu_multi_box_empty_account = 0x7f0507d5;

    public static final int general_view_menu_multi_box_free_account_info = 0x7f0507d6;

    public static final int general_view_menu_multi_box_game_not_support = 0x7f0507d7;

    public static final int general_view_menu_multi_box_remain_time_info = 0x7f0507d8;

    public static final int general_view_menu_multi_box_user_not_support = 0x7f0507d9;

    public static final int general_view_menu_multi_boxing = 0x7f0507da;

    public static final int general_view_menu_playing = 0x7f0507db;

    public static final int general_view_menu_start_multi_box_fail_info = 0x7f0507dc;

    public static final int general_view_menu_start_multi_box_info = 0x7f0507dd;

    public static final int general_view_menu_welfare = 0x7f0507de;

    public static final int general_view_my_gift = 0x7f0507df;

    /**
     * Set to 0x7f0507e0 in the static block. The similarly named
     * general_view_user_quick_mode_has_un_acquire_gift just below keeps its value 0x7f0507e1
     * inline, so the two differ in whether they count as compile-time constants.
     */
    public static final int general_view_user_normal_mode_has_un_acquire_gift;

    public static final int general_view_user_quick_mode_has_un_acquire_gift = 0x7f0507e1;

    public static final int general_view_watch_gift_info = 0x7f0507e2;

    public static final int general_view_welfare_acquire_success = 0x7f0507e3;

    public static final int general_view_welfare_acquired = 0x7f0507e4;

    /**
     * Receives 0x7f0507e5 in the static block, between general_view_welfare_acquired at 0x7f0507e4
     * and general_view_welfare_copy at 0x7f0507e6. It behaves like an ordinary static field at run
     * time rather than a folded constant.
     */
    public static final int general_view_welfare_click_watch;

    public static final int general_view_welfare_copy = 0x7f0507e6;

    public static final int general_view_welfare_copy_and_use = 0x7f0507e7;

    public static final int general_view_welfare_copy_success = 0x7f0507e8;

    public static final int general_view_welfare_empty = 0x7f0507e9;

    public static final int general_view_welfare_exchange_code_info = 0x7f0507ea;

    public static final int general_view_welfare_gift = 0x7f0507eb;

    public static final int general_view_welfare_list_empty_info = 0x7f0507ec;

    public static final int general_view_welfare_open_acquire = 0x7f0507ed;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0507ee;

    public static final int icon_content_description = 0x7f0507ef;

    /**
     * The IDs skip from icon_content_description's 0x7f0507ef to 0x7f0507f5 here, and then to
     * 0x7f0507f7 for the next field. No field of this class holds 0x7f0507f0 through 0x7f0507f4 or
     * 0x7f0507f6.
     */
    public static final int item_view_role_description = 0x7f0507f5;

    public static final int material_clock_display_divider = 0x7f0507f7;

    public static final int material_clock_toggle_content_description = 0x7f0507f8;

    public static final int material_hour_selection = 0x7f0507f9;

    public static final int material_hour_suffix = 0x7f0507fa;

    public static final int material_minute_selection = 0x7f0507fb;

    public static final int material_minute_suffix = 0x7f0507fc;

    public static final int material_slider_range_end = 0x7f0507fd;

    public static final int material_slider_range_start = 0x7f0507fe;

    public static final int material_timepicker_am = 0x7f0507ff;

    public static final int material_timepicker_clock_mode_description = 0x7f050800;

    public static final int material_timepicker_hour = 0x7f050801;

    public static final int material_timepicker_minute = 0x7f050802;

    public static final int material_timepicker_pm = 0x7f050803;

    public static final int material_timepicker_select_time = 0x7f050804;

    public static final int material_timepicker_text_input_mode_description = 0x7f050805;

    /**
     * Begins the densest group of blank finals, at 0x7f050807. The field above holds 0x7f050805,
     * so 0x7f050806 belongs to no field here.
     */
    public static final int mini_bind_cg_account_success;

    /**
     * Keeps its value 0x7f050808 inline, unlike the fields on either side of it. A switch that
     * lists this name together with mini_bind_cg_account_success as case labels compiles only for
     * this one.
     */
    public static final int mini_check_upgrade = 0x7f050808;

    /**
     * Set to 0x7f050809 by the static block. The three mini_click_to_ fields take 0x7f050809,
     * 0x7f05080a and 0x7f05080b, consecutive values that are all assigned at class initialization.
     */
    public static final int mini_click_to_login;

    /**
     * Gets 0x7f05080a in the static block. Until initialization finishes, a read made from inside
     * a cycle of static initializers on the same thread sees 0 here instead.
     */
    public static final int mini_click_to_retry;

    /**
     * Receives 0x7f05080b, just before mini_colon's inline 0x7f05080c. Because it is not a
     * constant, code that compares against it with == reads the field each time rather than a
     * literal.
     */
    public static final int mini_click_to_start;

    /**
     * An inline constant at 0x7f05080c, between two groups of blank finals. Readers compiled
     * against it carry 0x7f05080c themselves.
     */
    public static final int mini_colon = 0x7f05080c;

    /**
     * Set to 0x7f05080d in the static block. Together with mini_game_info_detail at 0x7f05080e it
     * fills the two IDs just before mini_game_info_privacy_policy's inline 0x7f05080f.
     */
    public static final int mini_free_model_tips;

    /**
     * Gets 0x7f05080e from the static block. Its sibling fields mini_game_info_privacy_policy and
     * mini_game_info_user_agreement keep 0x7f05080f and 0x7f050810 inline.
     */
    public static final int mini_game_info_detail;

    public static final int mini_game_info_privacy_policy = 0x7f05080f;

    public static final int mini_game_info_user_agreement = 0x7f050810;

    public static final int mini_i_know = 0x7f050811;

    /**
     * Set to 0x7f050812 in the static block, directly after mini_i_know's inline 0x7f050811. It
     * starts a run of four blank finals that ends at 0x7f050815.
     */
    public static final int mini_invalid_phone_number;

    /**
     * Receives 0x7f050813. Changing this value in the static block takes effect for every reader
     * at run time without recompiling them, because none of them copied the number.
     */
    public static final int mini_invalid_verify_code;

    /**
     * Gets 0x7f050814 from the static block. The similarly worded common_net_error is a separate
     * inline constant at 0x7f0505b1.
     */
    public static final int mini_network_error;

    /**
     * Set to 0x7f050815, the last of the run before mini_unlimited_play_membership_notice keeps
     * 0x7f050816 inline.
     */
    public static final int mini_newest_version;

    public static final int mini_unlimited_play_membership_notice = 0x7f050816;

    /**
     * Receives 0x7f050817 in the static block. It opens the mini_upgrade_ group, whose IDs run
     * from 0x7f050817 to 0x7f05081f; only mini_upgrade_downloading at 0x7f050818 has its value
     * inline.
     */
    public static final int mini_upgrade_cancel;

    public static final int mini_upgrade_downloading = 0x7f050818;

    /**
     * Set to 0x7f050819, one above mini_upgrade_downloading's inline 0x7f050818. Leaving out its
     * line in the static block would stop compilation, since a blank final must be definitely
     * assigned there.
     */
    public static final int mini_upgrade_ground;

    /**
     * Gets 0x7f05081a from the static block. It is usable wherever an int expression is, but not
     * where Java demands a constant expression, such as a case label.
     */
    public static final int mini_upgrade_ignore;

    /**
     * Set to 0x7f05081b in the static block. The separate common_upgrade_click_install has its own
     * inline ID, 0x7f0505ee.
     */
    public static final int mini_upgrade_install;

    /**
     * Receives 0x7f05081c, one below mini_upgrade_retry_download's 0x7f05081d. Both are filled in
     * the static block in declaration order.
     */
    public static final int mini_upgrade_resume_download;

    /**
     * Gets 0x7f05081d in the static block. The statement order there does not affect the result,
     * because each line assigns a different field and nothing there reads any of them.
     */
    public static final int mini_upgrade_retry_download;

    /**
     * Set to 0x7f05081e. The static block assigns it only after all the inline constants are
     * already in place, as the language requires for constant fields.
     */
    public static final int mini_upgrade_sure;

    /**
     * Receives 0x7f05081f, the last mini_upgrade_ ID. The next field,
     * mini_user_info_bind_cg_account, holds 0x7f050820 inline.
     */
    public static final int mini_upgrade_title;

    public static final int mini_user_info_bind_cg_account = 0x7f050820;

    public static final int mini_user_info_center = 0x7f050821;

    /**
     * Set to 0x7f050822 by the static block, between the inline constants mini_user_info_center at
     * 0x7f050821 and mini_user_info_feedback at 0x7f050823.
     */
    public static final int mini_user_info_cg_account_is_related;

    public static final int mini_user_info_feedback = 0x7f050823;

    /**
     * Gets 0x7f050824 from the static block, one below the inline mini_user_info_phone_input_hint
     * at 0x7f050825.
     */
    public static final int mini_user_info_get_verify_code;

    public static final int mini_user_info_phone_input_hint = 0x7f050825;

    public static final int mini_user_info_relate_account = 0x7f050826;

    /**
     * Receives 0x7f050827. Its neighbour mini_user_info_relate_account at 0x7f050826 is a
     * constant, so the two names behave differently in switch statements even though their IDs are
     * adjacent.
     */
    public static final int mini_user_info_relate_cg_account;

    public static final int mini_user_info_time_consume = 0x7f050828;

    /**
     * Set to 0x7f050829 in the static block, one above mini_user_info_time_consume's inline
     * 0x7f050828.
     */
    public static final int mini_user_info_time_consume_time;

    /**
     * Gets 0x7f05082a. It is the last blank final before the inline pair
     * mini_user_info_time_free_time at 0x7f05082b and mini_user_info_time_free_time_info at
     * 0x7f05082c.
     */
    public static final int mini_user_info_time_empty_hint;

    public static final int mini_user_info_time_free_time = 0x7f05082b;

    public static final int mini_user_info_time_free_time_info = 0x7f05082c;

    /**
     * Set to 0x7f05082d by the static block. It sits just before mini_user_info_time_obtain's
     * inline 0x7f05082e.
     */
    public static final int mini_user_info_time_history;

    public static final int mini_user_info_time_obtain = 0x7f05082e;

    /**
     * Receives 0x7f05082f, beginning a run of four static-block assignments that ends with
     * mini_user_info_time_start_time at 0x7f050832.
     */
    public static final int mini_user_info_time_obtain_time;

    /**
     * Gets 0x7f050830 in the static block, one above mini_user_info_time_obtain_time's 0x7f05082f.
     */
    public static final int mini_user_info_time_obtained_time;

    /**
     * Set to 0x7f050831. Other classes reading it force this class to initialize first, which runs
     * the whole static block once.
     */
    public static final int mini_user_info_time_play_consume;

    /**
     * Receives 0x7f050832, the last of that run; mini_user_info_verify_code_hint follows with an
     * inline 0x7f050833.
     */
    public static final int mini_user_info_time_start_time;

    public static final int mini_user_info_verify_code_hint = 0x7f050833;

    /**
     * Gets 0x7f050834 from the static block, one above the inline mini_user_info_verify_code_hint.
     */
    public static final int mini_user_info_verify_code_is_sent;

    /**
     * Set to 0x7f050835, paired with mini_vip_opened at 0x7f050836; both come from the static
     * block.
     */
    public static final int mini_vip_not_opened;

    /**
     * Receives 0x7f050836, the highest ID assigned in the static block. It is also the last blank
     * final declared in this class.
     */
    public static final int mini_vip_opened;

    /**
     * Resumes inline constants at 0x7f050837, exactly one above mini_vip_opened, so the
     * blank-final group shares one continuous numbering with the fields around it.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f050837;

    public static final int mtrl_chip_close_icon_content_description = 0x7f050838;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f050839;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f05083a;

    public static final int mtrl_picker_a11y_next_month = 0x7f05083b;

    public static final int mtrl_picker_a11y_prev_month = 0x7f05083c;

    public static final int mtrl_picker_announce_current_selection = 0x7f05083d;

    public static final int mtrl_picker_cancel = 0x7f05083e;

    public static final int mtrl_picker_confirm = 0x7f05083f;

    public static final int mtrl_picker_date_header_selected = 0x7f050840;

    public static final int mtrl_picker_date_header_title = 0x7f050841;

    public static final int mtrl_picker_date_header_unselected = 0x7f050842;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f050843;

    public static final int mtrl_picker_invalid_format = 0x7f050844;

    public static final int mtrl_picker_invalid_format_example = 0x7f050845;

    public static final int mtrl_picker_invalid_format_use = 0x7f050846;

    public static final int mtrl_picker_invalid_range = 0x7f050847;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f050848;

    public static final int mtrl_picker_out_of_range = 0x7f050849;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f05084a;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f05084b;

    public static final int mtrl_picker_range_header_selected = 0x7f05084c;

    public static final int mtrl_picker_range_header_title = 0x7f05084d;

    public static final int mtrl_picker_range_header_unselected = 0x7f05084e;

    public static final int mtrl_picker_save = 0x7f05084f;

    public static final int mtrl_picker_text_input_date_hint = 0x7f050850;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f050851;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f050852;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f050853;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f050854;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f050855;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f050856;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f050857;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f050858;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f050859;

    public static final int password_toggle_content_description = 0x7f05085a;

    public static final int path_password_eye = 0x7f05085b;

    public static final int path_password_eye_mask_strike_through = 0x7f05085c;

    public static final int path_password_eye_mask_visible = 0x7f05085d;

    public static final int path_password_strike_through = 0x7f05085e;

    /**
     * The IDs jump from path_password_strike_through's 0x7f05085e to 0x7f05087a here, so no field
     * of this class holds 0x7f05085f through 0x7f050879.
     */
    public static final int physical_mouse_unsupport_toast = 0x7f05087a;

    public static final int push_game_queue_again = 0x7f05087b;

    public static final int push_game_queue_expire_tip = 0x7f05087c;

    public static final int push_game_queue_no = 0x7f05087d;

    public static final int push_game_queue_quit_tip = 0x7f05087e;

    public static final int push_game_queue_quit_title = 0x7f05087f;

    public static final int push_game_queue_success = 0x7f050880;

    public static final int push_game_queue_yes = 0x7f050881;

    public static final int push_notify_default_title = 0x7f050882;

    /**
     * At 0x7f050393 this value is far below push_notify_default_title's 0x7f050882 just above it,
     * again showing that the order of declarations follows names, not IDs.
     */
    public static final int search_menu_title = 0x7f050393;

    /**
     * Holds 0x7f050000, the smallest ID in this class; its low sixteen bits are zero.
     */
    public static final int status_bar_notification_info_overflow = 0x7f050000;

    public static final int time_count_day = 0x7f050883;

    public static final int time_count_hour = 0x7f050884;

    public static final int time_count_minute = 0x7f050885;

    public static final int time_count_second = 0x7f050886;

    public static final int time_count_year = 0x7f050887;

    public static final int time_unit_day = 0x7f050888;

    public static final int time_unit_hour = 0x7f050889;

    /**
     * Holds 0x7f05088a, the largest ID in this class, and is the last field declared before the
     * static block.
     */
    public static final int time_unit_minute = 0x7f05088a;

    static {
        // Runs once when the class is initialized, after the constant fields above already hold
        // their values, and assigns each blank final in declaration order. Code that reaches one
        // of these fields while that initialization is still under way on the same thread, for
        // example through a cycle of static initializers, reads 0 instead of its ID.
        app_free_time = 0x7f05055d;
        app_logout_cancel = 0x7f05055f;
        app_logout_double_check = 0x7f050560;
        app_logout_sure = 0x7f050561;
        gaming_lite_video_save_progress = 0x7f0506b6;
        gaming_speed_testing = 0x7f05073c;
        general_new_user_login_top_toast_txt = 0x7f0507bf;
        general_today_login_top_toast_txt = 0x7f0507cb;
        general_view_user_normal_mode_has_un_acquire_gift = 0x7f0507e0;
        general_view_welfare_click_watch = 0x7f0507e5;
        // From this line to the end of the block the assignments cover 0x7f050807 to 0x7f050836,
        // with gaps wherever a field in that range has its value inline, such as
        // mini_check_upgrade at 0x7f050808.
        mini_bind_cg_account_success = 0x7f050807;
        mini_click_to_login = 0x7f050809;
        mini_click_to_retry = 0x7f05080a;
        mini_click_to_start = 0x7f05080b;
        mini_free_model_tips = 0x7f05080d;
        mini_game_info_detail = 0x7f05080e;
        mini_invalid_phone_number = 0x7f050812;
        mini_invalid_verify_code = 0x7f050813;
        mini_network_error = 0x7f050814;
        mini_newest_version = 0x7f050815;
        mini_upgrade_cancel = 0x7f050817;
        mini_upgrade_ground = 0x7f050819;
        mini_upgrade_ignore = 0x7f05081a;
        mini_upgrade_install = 0x7f05081b;
        mini_upgrade_resume_download = 0x7f05081c;
        mini_upgrade_retry_download = 0x7f05081d;
        mini_upgrade_sure = 0x7f05081e;
        mini_upgrade_title = 0x7f05081f;
        // Each blank final must be assigned exactly once in this block. Writing
        // mini_user_info_cg_account_is_related a second time, or deleting this line, makes the
        // class fail to compile.
        mini_user_info_cg_account_is_related = 0x7f050822;
        mini_user_info_get_verify_code = 0x7f050824;
        mini_user_info_relate_cg_account = 0x7f050827;
        mini_user_info_time_consume_time = 0x7f050829;
        mini_user_info_time_empty_hint = 0x7f05082a;
        mini_user_info_time_history = 0x7f05082d;
        mini_user_info_time_obtain_time = 0x7f05082f;
        mini_user_info_time_obtained_time = 0x7f050830;
        mini_user_info_time_play_consume = 0x7f050831;
        mini_user_info_time_start_time = 0x7f050832;
        mini_user_info_verify_code_is_sent = 0x7f050834;
        mini_vip_not_opened = 0x7f050835;
        // The final assignment. Once it completes, class initialization is done and every field of
        // this class holds its ID for the rest of the process.
        mini_vip_opened = 0x7f050836;
    }

}
