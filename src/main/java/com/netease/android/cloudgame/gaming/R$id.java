/*
 * Holds a fixed table of named integer ids as public static final int fields and nothing else:
 * there are no methods, no instance fields and no static initializer logic. Every field is set
 * from an int literal, so each is a compile-time constant that javac copies into any class reading
 * it, and such a class keeps the old number until it is itself recompiled. Names follow ASCII
 * order, with capitals before lowercase and digits before underscore, but values jump back and
 * forth across that order. Callers must therefore read each id by name and never compute one from
 * another.
 */
package com.netease.android.cloudgame.gaming;

/**
 * Marked final so it cannot be subclassed. Since no constructor is declared, Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static, so
 * reading a field such as R$id.title never needs an object. The fields are primitive int rather
 * than Integer, so none can be null and an == comparison against another int id is exact. Two
 * fields with equal values could not both label cases in one switch, because duplicate constant
 * case labels do not compile.
 */
public final class R$id {
    /**
     * The all-capital and mixed-case names open the table, and their values run without a gap from
     * 2131428911 here to 2131428920 at TOP_START, with accelerate continuing at 2131428921. The
     * run is local: the value after accelerate drops by 1485, so a loop from BOTTOM_END upward
     * would leave this group after eleven steps.
     */
    public static final int BOTTOM_END = 2131428911;
    public static final int BOTTOM_START = 2131428912;
    /**
     * MultiLine and NoPrompt sort among the upper-case names because ASCII compares character
     * codes, and every capital (65 to 90) comes before every lowercase letter (97 to 122).
     * NO_DEBUG precedes NoPrompt since 'O' is 79 and 'o' is 111, so a new mixed-case name is
     * placed by the same character-code rule, not by a case-insensitive order.
     */
    public static final int MultiLine = 2131428913;
    public static final int NO_DEBUG = 2131428914;
    public static final int NoPrompt = 2131428915;
    public static final int SHOW_ALL = 2131428916;
    public static final int SHOW_PATH = 2131428917;
    public static final int SHOW_PROGRESS = 2131428918;
    public static final int TOP_END = 2131428919;
    public static final int TOP_START = 2131428920;
    public static final int accelerate = 2131428921;
    /**
     * accessibility_action_clickable_span holds 2131427436, exactly one below
     * accessibility_custom_action_0. The clickable-span id and the 32 custom-action ids therefore
     * form one unbroken run of 33 values ending at 2131427468, and dialog_button continues at
     * 2131427469 even though its name sorts much later.
     */
    public static final int accessibility_action_clickable_span = 2131427436;
    /**
     * The 32 custom-action names sort as strings, not numbers: 0, 1, 10 to 19, 2, 20 to 29, 3, 30,
     * 31, then 4 to 9, and the values follow that string order one by one. Adding an index to this
     * field therefore gives the wrong constant: 2131427437 + 2 is 2131427439, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131427449. Mapping
     * an index n to its id takes an explicit table of these fields, not arithmetic.
     */
    public static final int accessibility_custom_action_0 = 2131427437;
    public static final int accessibility_custom_action_1 = 2131427438;
    public static final int accessibility_custom_action_10 = 2131427439;
    public static final int accessibility_custom_action_11 = 2131427440;
    public static final int accessibility_custom_action_12 = 2131427441;
    public static final int accessibility_custom_action_13 = 2131427442;
    public static final int accessibility_custom_action_14 = 2131427443;
    public static final int accessibility_custom_action_15 = 2131427444;
    public static final int accessibility_custom_action_16 = 2131427445;
    public static final int accessibility_custom_action_17 = 2131427446;
    public static final int accessibility_custom_action_18 = 2131427447;
    public static final int accessibility_custom_action_19 = 2131427448;
    /**
     * accessibility_custom_action_2 is twelfth in string order, after 0, 1 and the ten names 10 to
     * 19, so its value is 2131427437 + 12 = 2131427449. The step from _1 at 2131427438 to _2 is
     * eleven, not one.
     */
    public static final int accessibility_custom_action_2 = 2131427449;
    public static final int accessibility_custom_action_20 = 2131427450;
    public static final int accessibility_custom_action_21 = 2131427451;
    public static final int accessibility_custom_action_22 = 2131427452;
    public static final int accessibility_custom_action_23 = 2131427453;
    public static final int accessibility_custom_action_24 = 2131427454;
    public static final int accessibility_custom_action_25 = 2131427455;
    public static final int accessibility_custom_action_26 = 2131427456;
    public static final int accessibility_custom_action_27 = 2131427457;
    public static final int accessibility_custom_action_28 = 2131427458;
    public static final int accessibility_custom_action_29 = 2131427459;
    public static final int accessibility_custom_action_3 = 2131427460;
    public static final int accessibility_custom_action_30 = 2131427461;
    public static final int accessibility_custom_action_31 = 2131427462;
    /**
     * accessibility_custom_action_4 comes after 26 names (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31),
     * giving 2131427437 + 26 = 2131427463. Meanwhile _30 and _31 sit between _3 and _4 at
     * 2131427461 and 2131427462.
     */
    public static final int accessibility_custom_action_4 = 2131427463;
    public static final int accessibility_custom_action_5 = 2131427464;
    public static final int accessibility_custom_action_6 = 2131427465;
    public static final int accessibility_custom_action_7 = 2131427466;
    public static final int accessibility_custom_action_8 = 2131427467;
    /**
     * accessibility_custom_action_9 holds the top of the run, 2131427468, which is 31 above _0.
     * The 32 action ids thus fill 2131427437 to 2131427468 with one value per name and none
     * skipped.
     */
    public static final int accessibility_custom_action_9 = 2131427468;
    /**
     * action0 sorts before action_bar because the digit '0' (48) has a lower code than '_' (95).
     * Its value 2131427373 is 534 below action_bar at 2131427907, so names sharing the prefix
     * action are split across unrelated ranges.
     */
    public static final int action0 = 2131427373;
    public static final int action_bar = 2131427907;
    public static final int action_bar_activity_content = 2131427908;
    public static final int action_bar_container = 2131427909;
    public static final int action_bar_root = 2131427910;
    public static final int action_bar_spinner = 2131427911;
    public static final int action_bar_subtitle = 2131427912;
    public static final int action_bar_title = 2131427913;
    /**
     * action_container opens a run from 2131427370 to 2131427389 whose twenty members are
     * scattered through the alphabet: action_image 371, action_text 372, action0 373,
     * cancel_action 374, status_bar_latest_event_content 375, media_actions 376, action_divider
     * 377, the two notification_main_column fields at 378 and 379, right_side 380, time 381,
     * chronometer 382, info 383, icon 384, notification_background 385, right_icon 386, actions
     * 387, icon_group 388 and end_padder 389. Value order here ignores name order entirely.
     */
    public static final int action_container = 2131427370;
    public static final int action_context_bar = 2131427914;
    public static final int action_divider = 2131427377;
    public static final int action_image = 2131427371;
    public static final int action_menu_divider = 2131427915;
    public static final int action_menu_presenter = 2131427916;
    public static final int action_mode_bar = 2131427917;
    public static final int action_mode_bar_stub = 2131427918;
    public static final int action_mode_close_button = 2131427919;
    public static final int action_text = 2131427372;
    /**
     * The actionbar_ names, spelled without an underscore after action, hold 2131428927 to
     * 2131428932. That is a separate run from the action_bar_ group at 2131427907 to 2131427913,
     * and the two look alike in name but differ by 1020 in value, so one cannot stand in for the
     * other.
     */
    public static final int actionbar_center_container = 2131428927;
    public static final int actionbar_left_btn = 2131428928;
    public static final int actionbar_left_container = 2131428929;
    public static final int actionbar_right_btn = 2131428930;
    public static final int actionbar_right_container = 2131428931;
    public static final int actionbar_title = 2131428932;
    public static final int actions = 2131427387;
    public static final int activity_chooser_view_content = 2131427920;
    public static final int add = 2131427921;
    public static final int advice = 2131428933;
    public static final int alertTitle = 2131427922;
    public static final int align = 2131428935;
    public static final int aligned = 2131428936;
    public static final int animateToEnd = 2131428937;
    public static final int animateToStart = 2131428938;
    /**
     * The twelve anno_ fields take consecutive values 2131428939 to 2131428950 in name order. Just
     * before them sit align, aligned and the animateTo pair, at 2131428935 to 2131428938.
     */
    public static final int anno_close = 2131428939;
    public static final int anno_content_bottom_mask = 2131428940;
    public static final int anno_content_scroll = 2131428941;
    public static final int anno_content_top_mask = 2131428942;
    public static final int anno_detail_bg = 2131428943;
    public static final int anno_detail_content = 2131428944;
    public static final int anno_detail_title = 2131428945;
    public static final int anno_item_bottom_mask = 2131428946;
    public static final int anno_item_list = 2131428947;
    public static final int anno_item_red = 2131428948;
    public static final int anno_item_title = 2131428949;
    public static final int anno_item_top_mask = 2131428950;
    /**
     * arrow_view at 2131428954 follows anno_item_top_mask at 2131428950, so no field in this table
     * holds 2131428951, 2131428952 or 2131428953. A value from elsewhere that falls in such a gap
     * matches no name here.
     */
    public static final int arrow_view = 2131428954;
    public static final int asConfigured = 2131428955;
    /**
     * async 2131427355, blocking 356, forever 357, italic 358 and normal 359 form one run whose
     * names are spread from a to n. Neighbouring values say nothing about neighbouring names.
     */
    public static final int async = 2131427355;
    public static final int auto = 2131428744;
    public static final int autoComplete = 2131428956;
    public static final int autoCompleteToEnd = 2131428957;
    public static final int autoCompleteToStart = 2131428958;
    public static final int background_iv = 2131428960;
    public static final int barrier = 2131427924;
    public static final int base_fragment_layout_id = 2131428961;
    public static final int baseline = 2131428962;
    public static final int blocking = 2131427356;
    /**
     * bottom at 2131427336 belongs to a low run that begins with line1 at 2131427328 and goes
     * through line3, tag_transition_group, the two tag_unhandled_ fields, text, text2 and title,
     * then bottom and center at 2131427337. line1, at 2131427328, is the smallest value in the
     * table.
     */
    public static final int bottom = 2131427336;
    public static final int bottom_divider = 2131428966;
    public static final int bounce = 2131428968;
    public static final int btn_enter_game = 2131428969;
    public static final int btn_start_recommend = 2131428970;
    public static final int buttonPanel = 2131427948;
    /**
     * cancel at 2131428222 starts a run through open_header_view, open_loading_group and
     * open_rl_container (2131428223 to 2131428225) and on to tv_confirm, tv_content and tv_title
     * (2131428226 to 2131428228). Its near neighbour in name, cancel_action, is 2131427374 and
     * lies in another range.
     */
    public static final int cancel = 2131428222;
    public static final int cancel_action = 2131427374;
    public static final int cancel_btn = 2131428972;
    public static final int cancel_button = 2131427369;
    public static final int cb_not_remind = 2131428973;
    public static final int center = 2131427337;
    public static final int chain = 2131428975;
    public static final int checkbox = 2131427960;
    /**
     * checked holds 2131428231 and unchecked holds 2131428252, 21 apart. off (2131428238) sorts
     * before on (2131428239) since 'f' precedes 'n', and here value order agrees with name order.
     */
    public static final int checked = 2131428231;
    /**
     * chip holds 2131428976, chip1, chip2 and chip3 follow at 977, 978 and 979, and chip_group is
     * at 980. Within this small group chipN happens to equal chip + N, but the
     * accessibility_custom_action_ ids show the table gives no such pattern in general.
     */
    public static final int chip = 2131428976;
    public static final int chip1 = 2131428977;
    public static final int chip2 = 2131428978;
    public static final int chip3 = 2131428979;
    public static final int chip_group = 2131428980;
    public static final int chronometer = 2131427382;
    public static final int circle_center = 2131428981;
    public static final int clear_text = 2131428982;
    public static final int clockwise = 2131428983;
    public static final int close_btn = 2131428984;
    public static final int color_iv = 2131428985;
    /**
     * The six common_ fields run from 2131428986 to 2131428991 in name order, directly after
     * color_iv at 2131428985.
     */
    public static final int common_desc_dialog_yes_and_no_guideline = 2131428986;
    public static final int common_desc_dialog_yes_and_no_sure_constrain_layout = 2131428987;
    public static final int common_desc_dialog_yes_and_no_sure_layout = 2131428988;
    public static final int common_mini_top_dialog_btn = 2131428989;
    public static final int common_mini_top_dialog_text = 2131428990;
    public static final int common_tag_mask_drawable = 2131428991;
    public static final int confirm_button = 2131428992;
    public static final int constraintLayout = 2131428993;
    public static final int container = 2131428994;
    /**
     * content (2131427964) and contentPanel (2131427965) sit next to each other.
     * content_container, content_scroll_view, content_tv and content_view_pager lie in a different
     * range, at 2131428995 to 2131428998. contentPanel sorts before content_container because 'P'
     * (80) is below '_' (95).
     */
    public static final int content = 2131427964;
    public static final int contentPanel = 2131427965;
    public static final int content_container = 2131428995;
    public static final int content_scroll_view = 2131428996;
    public static final int content_tv = 2131428997;
    public static final int content_view_pager = 2131428998;
    public static final int contiguous = 2131428999;
    public static final int continue_wait = 2131429000;
    public static final int coordinator = 2131429001;
    public static final int corner_tip_layout = 2131429002;
    public static final int corner_tip_text = 2131429003;
    public static final int cos = 2131429004;
    public static final int counterclockwise = 2131429005;
    public static final int custom = 2131427967;
    public static final int customPanel = 2131427968;
    public static final int cut = 2131429006;
    public static final int date_picker_actions = 2131429007;
    public static final int decelerate = 2131429008;
    public static final int decelerateAndComplete = 2131429009;
    public static final int decor_content_parent = 2131427969;
    public static final int default_activity_button = 2131427970;
    public static final int deltaRelative = 2131429010;
    public static final int desc_tv = 2131429011;
    public static final int design_bottom_sheet = 2131429012;
    public static final int design_menu_item_action_area = 2131429013;
    public static final int design_menu_item_action_area_stub = 2131429014;
    public static final int design_menu_item_text = 2131429015;
    public static final int design_navigation_view = 2131429016;
    /**
     * dialog_button at 2131427469 is the value right after accessibility_custom_action_9
     * (2131427468). dialog_message and dialog_title sit at 2131427976 and 2131427977, and the
     * remaining dialog_ names lie between 2131429018 and 2131429030, so a name prefix is no guide
     * to the range an id falls in.
     */
    public static final int dialog_button = 2131427469;
    public static final int dialog_cancel = 2131429018;
    public static final int dialog_cancel_iv = 2131429019;
    public static final int dialog_container = 2131429020;
    /**
     * dialog_custom_container at 2131429021 and dialog_sure at 2131429028 leave 2131429022 to
     * 2131429027 matched by no field in this table.
     */
    public static final int dialog_custom_container = 2131429021;
    public static final int dialog_message = 2131427976;
    public static final int dialog_sure = 2131429028;
    public static final int dialog_sure_iv = 2131429029;
    public static final int dialog_title = 2131427977;
    public static final int dialog_title_iv = 2131429030;
    /**
     * disjoint at 2131429033 follows dialog_title_iv at 2131429030, leaving 2131429031 and
     * 2131429032 unmatched. The drag names after it run 2131429034 to 2131429039 in name order:
     * dragDown, dragEnd, dragLeft, dragRight, dragStart, dragUp.
     */
    public static final int disjoint = 2131429033;
    public static final int dragDown = 2131429034;
    public static final int dragEnd = 2131429035;
    public static final int dragLeft = 2131429036;
    public static final int dragRight = 2131429037;
    public static final int dragStart = 2131429038;
    public static final int dragUp = 2131429039;
    public static final int dropdown_menu = 2131429040;
    public static final int easeIn = 2131429041;
    public static final int easeInOut = 2131429042;
    public static final int easeOut = 2131429043;
    public static final int edit_query = 2131427985;
    public static final int elastic = 2131429044;
    public static final int end = 2131427342;
    public static final int endToStart = 2131429046;
    public static final int end_padder = 2131427389;
    /**
     * The enhance_ group is one unbroken run of 34 values, from 2131429047 here to
     * enhance_webview_layout_webview at 2131429080, each name one above the previous in ASCII
     * order. For example, enhance_upgrade_description is 2131429056, nine above this field.
     */
    public static final int enhance_divider = 2131429047;
    public static final int enhance_share_grid = 2131429048;
    public static final int enhance_share_hide = 2131429049;
    public static final int enhance_share_img = 2131429050;
    public static final int enhance_share_item_icon = 2131429051;
    public static final int enhance_share_item_text = 2131429052;
    public static final int enhance_toast_view_status_icon = 2131429053;
    public static final int enhance_toast_view_status_text = 2131429054;
    public static final int enhance_toast_view_text = 2131429055;
    public static final int enhance_upgrade_description = 2131429056;
    public static final int enhance_upgrade_done_install = 2131429057;
    public static final int enhance_upgrade_done_retry = 2131429058;
    public static final int enhance_upgrade_download = 2131429059;
    public static final int enhance_upgrade_downloading_error = 2131429060;
    public static final int enhance_upgrade_img_downloading = 2131429061;
    public static final int enhance_upgrade_img_finish = 2131429062;
    public static final int enhance_upgrade_layout_display = 2131429063;
    public static final int enhance_upgrade_layout_downloading = 2131429064;
    public static final int enhance_upgrade_layout_finish = 2131429065;
    public static final int enhance_upgrade_operate_pause = 2131429066;
    public static final int enhance_upgrade_operate_resume = 2131429067;
    public static final int enhance_upgrade_operate_retry = 2131429068;
    public static final int enhance_upgrade_prepare_btn = 2131429069;
    public static final int enhance_upgrade_progress_bar = 2131429070;
    public static final int enhance_upgrade_progress_bar_finish = 2131429071;
    public static final int enhance_upgrade_progress_tips = 2131429072;
    public static final int enhance_upgrade_quit = 2131429073;
    public static final int enhance_upgrade_start = 2131429074;
    public static final int enhance_upgrade_tips_finish = 2131429075;
    public static final int enhance_upgrade_title = 2131429076;
    public static final int enhance_webview_layout_error_layout = 2131429077;
    public static final int enhance_webview_layout_error_reload = 2131429078;
    public static final int enhance_webview_layout_progress = 2131429079;
    public static final int enhance_webview_layout_webview = 2131429080;
    /**
     * environments at 2131429083 follows enhance_webview_layout_webview (2131429080), leaving
     * 2131429081 and 2131429082 unmatched. network_service_environments and
     * network_service_environments_h5, far away in name order, hold 2131429629 and 2131429630.
     */
    public static final int environments = 2131429083;
    public static final int exit_full_speed_download_btn_1 = 2131429085;
    public static final int exit_full_speed_download_btn_2 = 2131429086;
    public static final int expand_activities_button = 2131427991;
    public static final int expanded_menu = 2131427992;
    public static final int fade = 2131429087;
    public static final int fill = 2131427343;
    public static final int filled = 2131429088;
    public static final int fixed = 2131429090;
    public static final int flip = 2131429091;
    public static final int floating = 2131429092;
    public static final int forever = 2131427357;
    public static final int fragment_container = 2131429093;
    public static final int free_time_tv = 2131429094;
    /**
     * The game_ fields from 2131429097 here to game_pc_tag at 2131429102 run straight into the
     * gaming_ block that starts at 2131429103. game_coin_only_btn_enter_game sorts before the
     * game_coin_only_disable_ names because 'b' precedes 'd'.
     */
    public static final int game_coin_only_btn_enter_game = 2131429097;
    public static final int game_coin_only_disable_btn_cancel = 2131429098;
    public static final int game_coin_only_disable_btn_charge = 2131429099;
    public static final int game_coin_only_disable_text = 2131429100;
    public static final int game_layout = 2131429101;
    public static final int game_pc_tag = 2131429102;
    /**
     * gaming_ball_center opens the largest run in the table. Every gaming_ name from here to
     * gaming_welfare_gift_tab holds one more than the name before it, 335 names over 2131429103 to
     * 2131429437, and ghost_view and ghost_view_holder continue at 438 and 439. A name's
     * zero-based offset in the block is its value minus 2131429103; gaming_view_menu_exit, for
     * instance, is 2131429342, offset 239.
     */
    public static final int gaming_ball_center = 2131429103;
    public static final int gaming_ball_left = 2131429104;
    public static final int gaming_ball_right = 2131429105;
    public static final int gaming_ball_tag = 2131429106;
    public static final int gaming_btn_create_faq = 2131429107;
    public static final int gaming_exchange_code_info = 2131429108;
    /**
     * gaming_fag_detail_desc and gaming_fag_detail_reply come before the gaming_faq_ names because
     * 'g' (103) is below 'q' (113). Their values, 2131429109 and 2131429110, follow that
     * placement, so the exact spelling decides where a name lands.
     */
    public static final int gaming_fag_detail_desc = 2131429109;
    public static final int gaming_fag_detail_reply = 2131429110;
    public static final int gaming_faq_bottom_mask = 2131429111;
    public static final int gaming_faq_detail_content = 2131429112;
    public static final int gaming_faq_detail_new = 2131429113;
    public static final int gaming_faq_item_desc = 2131429114;
    public static final int gaming_faq_item_picture_delete = 2131429115;
    public static final int gaming_faq_item_picture_iv = 2131429116;
    public static final int gaming_faq_item_picture_retry_upload_layout = 2131429117;
    public static final int gaming_faq_item_picture_uploading_layout = 2131429118;
    public static final int gaming_faq_item_red = 2131429119;
    public static final int gaming_faq_item_reply = 2131429120;
    public static final int gaming_faq_item_status = 2131429121;
    public static final int gaming_faq_item_time = 2131429122;
    public static final int gaming_faq_list = 2131429123;
    public static final int gaming_faq_reply_time = 2131429124;
    public static final int gaming_faq_top_mask = 2131429125;
    public static final int gaming_feedback_history = 2131429126;
    public static final int gaming_feedback_history_red = 2131429127;
    public static final int gaming_free_user_quit_cancel = 2131429128;
    public static final int gaming_free_user_quit_guideline = 2131429129;
    public static final int gaming_free_user_quit_img = 2131429130;
    public static final int gaming_free_user_quit_sure = 2131429131;
    public static final int gaming_free_user_quit_sure_layout = 2131429132;
    public static final int gaming_free_user_quit_tip_text = 2131429133;
    public static final int gaming_gift_action_btn = 2131429134;
    public static final int gaming_gift_close_btn = 2131429135;
    public static final int gaming_gift_content_info = 2131429136;
    public static final int gaming_gift_divider = 2131429137;
    public static final int gaming_gift_extra_info = 2131429138;
    public static final int gaming_gift_icon = 2131429139;
    public static final int gaming_gift_iv = 2131429140;
    public static final int gaming_gift_name = 2131429141;
    public static final int gaming_gift_use_info = 2131429142;
    /**
     * The gaming_hang_up_ names occupy eighteen consecutive values, 2131429143 to 2131429160, in
     * name order. after_btn precedes after_radio_btn because 'b' is below 'r'.
     */
    public static final int gaming_hang_up_after_btn = 2131429143;
    public static final int gaming_hang_up_after_radio_btn = 2131429144;
    public static final int gaming_hang_up_before_btn = 2131429145;
    public static final int gaming_hang_up_disable_free_user_cancel = 2131429146;
    public static final int gaming_hang_up_disable_free_user_guideline = 2131429147;
    public static final int gaming_hang_up_disable_free_user_layout = 2131429148;
    public static final int gaming_hang_up_disable_free_user_msg = 2131429149;
    public static final int gaming_hang_up_disable_free_user_sure = 2131429150;
    public static final int gaming_hang_up_disable_free_user_sure_layout = 2131429151;
    public static final int gaming_hang_up_disable_free_user_tip = 2131429152;
    public static final int gaming_hang_up_edittext = 2131429153;
    public static final int gaming_hang_up_error_text = 2131429154;
    public static final int gaming_hang_up_gain_time_btn = 2131429155;
    public static final int gaming_hang_up_gain_time_tip_text = 2131429156;
    public static final int gaming_hang_up_linear_layout = 2131429157;
    public static final int gaming_hang_up_settings_layout = 2131429158;
    public static final int gaming_hang_up_start_btn = 2131429159;
    public static final int gaming_hang_up_time_left_text = 2131429160;
    public static final int gaming_help_and_faq_title = 2131429161;
    public static final int gaming_loading_bg = 2131429162;
    public static final int gaming_menu_item_multi_box_btn = 2131429163;
    public static final int gaming_menu_item_multi_box_username = 2131429164;
    public static final int gaming_menu_label_custom = 2131429165;
    public static final int gaming_menu_multi_box_account_list = 2131429166;
    public static final int gaming_menu_multi_box_add_account_btn = 2131429167;
    public static final int gaming_menu_multi_box_loader_layout = 2131429168;
    public static final int gaming_mini_download_game_left_btn = 2131429169;
    public static final int gaming_mini_download_game_left_imageView = 2131429170;
    public static final int gaming_mini_download_game_left_layout = 2131429171;
    public static final int gaming_mini_download_game_left_text_1 = 2131429172;
    public static final int gaming_mini_download_game_left_text_2 = 2131429173;
    public static final int gaming_mini_download_game_quit = 2131429174;
    public static final int gaming_mini_download_game_quit_text = 2131429175;
    public static final int gaming_mini_download_game_right_btn = 2131429176;
    public static final int gaming_mini_download_game_right_imageView = 2131429177;
    public static final int gaming_mini_download_game_right_layout = 2131429178;
    public static final int gaming_mini_download_game_right_text_1 = 2131429179;
    public static final int gaming_mini_download_game_right_text_2 = 2131429180;
    public static final int gaming_mini_download_game_top_text = 2131429181;
    public static final int gaming_mobile_faq_back = 2131429182;
    public static final int gaming_mobile_faq_btn = 2131429183;
    public static final int gaming_mobile_faq_edit1 = 2131429184;
    public static final int gaming_mobile_faq_edit2 = 2131429185;
    public static final int gaming_mobile_faq_loader_layout = 2131429186;
    public static final int gaming_mobile_faq_portrait_gap = 2131429187;
    public static final int gaming_mobile_faq_question_type_item = 2131429188;
    public static final int gaming_mobile_faq_rv_photos = 2131429189;
    public static final int gaming_mobile_faq_rv_question_type = 2131429190;
    public static final int gaming_mobile_faq_upload_photo = 2131429191;
    public static final int gaming_mobile_menu_view_multi_box_title = 2131429192;
    public static final int gaming_mobile_save_lite_videos_close = 2131429193;
    public static final int gaming_mobile_save_lite_videos_text = 2131429194;
    /**
     * The gaming_mobile_view_menu_ names hold 61 consecutive values, 2131429195 to 2131429255,
     * between the gaming_mobile_save_lite_videos_ pair and gaming_my_gift_iv.
     */
    public static final int gaming_mobile_view_menu_anno_layout = 2131429195;
    public static final int gaming_mobile_view_menu_announcement = 2131429196;
    public static final int gaming_mobile_view_menu_announcement_red = 2131429197;
    public static final int gaming_mobile_view_menu_bg = 2131429198;
    public static final int gaming_mobile_view_menu_charge = 2131429199;
    /**
     * The five gaming_mobile_view_menu_check_ fields take 2131429200 to 2131429204 in alphabetical
     * order: auto, bul_ray, high, low, middle. 2131429200 + k gives the k-th name by spelling
     * alone, which places high before low and low before middle. A mapping from a level to one of
     * these ids has to list the fields explicitly.
     */
    public static final int gaming_mobile_view_menu_check_auto = 2131429200;
    public static final int gaming_mobile_view_menu_check_bul_ray = 2131429201;
    public static final int gaming_mobile_view_menu_check_high = 2131429202;
    public static final int gaming_mobile_view_menu_check_low = 2131429203;
    public static final int gaming_mobile_view_menu_check_middle = 2131429204;
    public static final int gaming_mobile_view_menu_content_layout = 2131429205;
    public static final int gaming_mobile_view_menu_delay = 2131429206;
    public static final int gaming_mobile_view_menu_download_btn = 2131429207;
    public static final int gaming_mobile_view_menu_download_layout = 2131429208;
    public static final int gaming_mobile_view_menu_download_layout_2 = 2131429209;
    public static final int gaming_mobile_view_menu_download_layout_3 = 2131429210;
    public static final int gaming_mobile_view_menu_download_progress_bar = 2131429211;
    public static final int gaming_mobile_view_menu_download_red = 2131429212;
    public static final int gaming_mobile_view_menu_download_tip = 2131429213;
    public static final int gaming_mobile_view_menu_download_title = 2131429214;
    public static final int gaming_mobile_view_menu_exit = 2131429215;
    public static final int gaming_mobile_view_menu_faq = 2131429216;
    public static final int gaming_mobile_view_menu_full_speed_download_btn = 2131429217;
    public static final int gaming_mobile_view_menu_hide_ball = 2131429218;
    public static final int gaming_mobile_view_menu_hide_ball_layout = 2131429219;
    public static final int gaming_mobile_view_menu_high_fps_ball = 2131429220;
    public static final int gaming_mobile_view_menu_high_fps_layout = 2131429221;
    public static final int gaming_mobile_view_menu_layout = 2131429222;
    public static final int gaming_mobile_view_menu_left = 2131429223;
    public static final int gaming_mobile_view_menu_line_divider = 2131429224;
    public static final int gaming_mobile_view_menu_mini_free_time_expire_text = 2131429225;
    public static final int gaming_mobile_view_menu_mini_free_time_layout = 2131429226;
    public static final int gaming_mobile_view_menu_mini_free_time_name = 2131429227;
    public static final int gaming_mobile_view_menu_mini_vip_layout = 2131429228;
    public static final int gaming_mobile_view_menu_mini_vip_name = 2131429229;
    public static final int gaming_mobile_view_menu_mini_vip_time_expire_text = 2131429230;
    public static final int gaming_mobile_view_menu_mini_vip_time_layout = 2131429231;
    public static final int gaming_mobile_view_menu_mini_vip_time_name = 2131429232;
    public static final int gaming_mobile_view_menu_multi_box = 2131429233;
    public static final int gaming_mobile_view_menu_network_layout = 2131429234;
    public static final int gaming_mobile_view_menu_no_vip_tip = 2131429235;
    public static final int gaming_mobile_view_menu_operation = 2131429236;
    public static final int gaming_mobile_view_menu_operation_layout = 2131429237;
    public static final int gaming_mobile_view_menu_operation_panel = 2131429238;
    public static final int gaming_mobile_view_menu_operation_scroll_layout = 2131429239;
    public static final int gaming_mobile_view_menu_pay_vip_btn = 2131429240;
    public static final int gaming_mobile_view_menu_pay_vip_time_btn = 2131429241;
    public static final int gaming_mobile_view_menu_payment_layout = 2131429242;
    public static final int gaming_mobile_view_menu_pip_btn = 2131429243;
    public static final int gaming_mobile_view_menu_pip_layout = 2131429244;
    public static final int gaming_mobile_view_menu_quality = 2131429245;
    public static final int gaming_mobile_view_menu_region = 2131429246;
    public static final int gaming_mobile_view_menu_restart = 2131429247;
    public static final int gaming_mobile_view_menu_restart_layout = 2131429248;
    public static final int gaming_mobile_view_menu_right = 2131429249;
    public static final int gaming_mobile_view_menu_switch_net_stat = 2131429250;
    public static final int gaming_mobile_view_menu_vertical_line = 2131429251;
    public static final int gaming_mobile_view_menu_vip_expire_text = 2131429252;
    public static final int gaming_mobile_view_menu_welfare = 2131429253;
    public static final int gaming_mobile_view_menu_welfare_layout = 2131429254;
    public static final int gaming_mobile_view_menu_welfare_red = 2131429255;
    public static final int gaming_my_gift_iv = 2131429256;
    public static final int gaming_my_gift_tab = 2131429257;
    public static final int gaming_net_stat_delay_text = 2131429258;
    public static final int gaming_net_stat_divider = 2131429259;
    public static final int gaming_net_stat_layout = 2131429260;
    public static final int gaming_net_stat_lost_text = 2131429261;
    public static final int gaming_no_remind_check = 2131429262;
    public static final int gaming_notify_net_poor_full_speed_download_cancel_btn = 2131429263;
    public static final int gaming_notify_net_poor_full_speed_download_layout = 2131429264;
    public static final int gaming_notify_net_poor_full_speed_download_sure_btn = 2131429265;
    public static final int gaming_notify_net_poor_full_speed_download_text = 2131429266;
    public static final int gaming_question_content = 2131429267;
    public static final int gaming_question_scroll_view = 2131429268;
    public static final int gaming_reconnect_layout = 2131429269;
    public static final int gaming_reconnect_text = 2131429270;
    public static final int gaming_rv_questions = 2131429271;
    public static final int gaming_rv_tabs = 2131429272;
    public static final int gaming_start_desc = 2131429273;
    public static final int gaming_start_progress = 2131429274;
    public static final int gaming_tag_top_toast = 2131429275;
    public static final int gaming_view_download_cancel = 2131429276;
    public static final int gaming_view_download_layout = 2131429277;
    public static final int gaming_view_download_message = 2131429278;
    public static final int gaming_view_download_sure = 2131429279;
    public static final int gaming_view_download_title = 2131429280;
    /**
     * combine_key1, combine_key2 and combine_key3 hold 2131429283, 2131429284 and 2131429285. With
     * single digits the string order and the numeric order agree, unlike the two-digit
     * accessibility_custom_action_ names.
     */
    public static final int gaming_view_key_selector_combine_clean = 2131429281;
    public static final int gaming_view_key_selector_combine_done = 2131429282;
    public static final int gaming_view_key_selector_combine_key1 = 2131429283;
    public static final int gaming_view_key_selector_combine_key2 = 2131429284;
    public static final int gaming_view_key_selector_combine_key3 = 2131429285;
    public static final int gaming_view_key_selector_combine_layout = 2131429286;
    public static final int gaming_view_key_selector_game_pad_root = 2131429287;
    public static final int gaming_view_key_selector_keyboard_hint = 2131429288;
    public static final int gaming_view_key_selector_keyboard_mouse = 2131429289;
    public static final int gaming_view_key_selector_keyboard_number = 2131429290;
    public static final int gaming_view_key_selector_keyboard_pager = 2131429291;
    public static final int gaming_view_key_selector_keyboard_root = 2131429292;
    public static final int gaming_view_key_selector_keyboard_text = 2131429293;
    public static final int gaming_view_key_selector_title_close = 2131429294;
    public static final int gaming_view_key_selector_title_text = 2131429295;
    public static final int gaming_view_keyboard_edit_add = 2131429296;
    public static final int gaming_view_keyboard_edit_add_combine = 2131429297;
    public static final int gaming_view_keyboard_edit_delete = 2131429298;
    public static final int gaming_view_keyboard_edit_exit = 2131429299;
    public static final int gaming_view_keyboard_edit_fold = 2131429300;
    public static final int gaming_view_keyboard_edit_header = 2131429301;
    public static final int gaming_view_keyboard_edit_key_type = 2131429302;
    public static final int gaming_view_keyboard_edit_key_type_default = 2131429303;
    public static final int gaming_view_keyboard_edit_key_type_lock = 2131429304;
    public static final int gaming_view_keyboard_edit_key_type_move = 2131429305;
    public static final int gaming_view_keyboard_edit_modify = 2131429306;
    public static final int gaming_view_keyboard_edit_name = 2131429307;
    public static final int gaming_view_keyboard_edit_reset = 2131429308;
    public static final int gaming_view_keyboard_edit_save = 2131429309;
    public static final int gaming_view_keyboard_edit_scale = 2131429310;
    public static final int gaming_view_keyboard_edit_scale_text = 2131429311;
    public static final int gaming_view_keyboard_edit_spinner = 2131429312;
    public static final int gaming_view_keyboard_edit_spinner_name = 2131429313;
    public static final int gaming_view_keyboard_editing_layout = 2131429314;
    public static final int gaming_view_keyboard_local_bottom_container = 2131429315;
    public static final int gaming_view_keyboard_local_input = 2131429316;
    public static final int gaming_view_keyboard_local_quit = 2131429317;
    public static final int gaming_view_keyboard_local_use_virtual = 2131429318;
    public static final int gaming_view_keyboard_local_use_virtual_container = 2131429319;
    public static final int gaming_view_keyboard_number = 2131429320;
    public static final int gaming_view_keyboard_number_back = 2131429321;
    public static final int gaming_view_keyboard_number_quit = 2131429322;
    public static final int gaming_view_keyboard_text = 2131429323;
    public static final int gaming_view_keyboard_text_caps_lock = 2131429324;
    public static final int gaming_view_keyboard_text_number = 2131429325;
    public static final int gaming_view_keyboard_text_quit = 2131429326;
    public static final int gaming_view_keyboard_text_shift = 2131429327;
    public static final int gaming_view_keyboard_text_short_cut = 2131429328;
    public static final int gaming_view_keyboard_text_use_local = 2131429329;
    public static final int gaming_view_keyboard_text_use_local_parent = 2131429330;
    public static final int gaming_view_loading = 2131429331;
    public static final int gaming_view_menu_audio_input = 2131429332;
    public static final int gaming_view_menu_audio_layout = 2131429333;
    /**
     * The gaming_view_menu_check_ five repeat the alphabetical pattern of their
     * gaming_mobile_view_menu_check_ counterparts, at 2131429334 to 2131429338. Each sits exactly
     * 134 above its counterpart (2131429334 - 2131429200), but that gap is a fact of the current
     * values, not something the table guarantees.
     */
    public static final int gaming_view_menu_check_auto = 2131429334;
    public static final int gaming_view_menu_check_bul_ray = 2131429335;
    public static final int gaming_view_menu_check_high = 2131429336;
    public static final int gaming_view_menu_check_low = 2131429337;
    public static final int gaming_view_menu_check_middle = 2131429338;
    public static final int gaming_view_menu_debug1 = 2131429339;
    public static final int gaming_view_menu_debug2 = 2131429340;
    public static final int gaming_view_menu_delay = 2131429341;
    public static final int gaming_view_menu_exit = 2131429342;
    public static final int gaming_view_menu_faq = 2131429343;
    public static final int gaming_view_menu_fps_input = 2131429344;
    public static final int gaming_view_menu_fps_layout = 2131429345;
    public static final int gaming_view_menu_hide_ball = 2131429346;
    public static final int gaming_view_menu_hide_ball_layout = 2131429347;
    public static final int gaming_view_menu_key_game_pad = 2131429348;
    public static final int gaming_view_menu_key_game_pad_edit = 2131429349;
    public static final int gaming_view_menu_key_header = 2131429350;
    public static final int gaming_view_menu_key_help = 2131429351;
    public static final int gaming_view_menu_key_mouse = 2131429352;
    public static final int gaming_view_menu_key_mouse_edit = 2131429353;
    public static final int gaming_view_menu_key_none = 2131429354;
    public static final int gaming_view_menu_layout = 2131429355;
    public static final int gaming_view_menu_left = 2131429356;
    public static final int gaming_view_menu_line_divider = 2131429357;
    public static final int gaming_view_menu_mini_free_time_expire_text = 2131429358;
    public static final int gaming_view_menu_mini_free_time_layout = 2131429359;
    public static final int gaming_view_menu_mini_free_time_name = 2131429360;
    public static final int gaming_view_menu_mouse_header = 2131429361;
    public static final int gaming_view_menu_mouse_help = 2131429362;
    public static final int gaming_view_menu_mouse_move = 2131429363;
    public static final int gaming_view_menu_mouse_none = 2131429364;
    public static final int gaming_view_menu_mouse_touch = 2131429365;
    public static final int gaming_view_menu_network_layout = 2131429366;
    public static final int gaming_view_menu_operation = 2131429367;
    public static final int gaming_view_menu_operation_layout = 2131429368;
    public static final int gaming_view_menu_operation_panel = 2131429369;
    public static final int gaming_view_menu_payment_layout = 2131429370;
    public static final int gaming_view_menu_quality = 2131429371;
    public static final int gaming_view_menu_region = 2131429372;
    public static final int gaming_view_menu_seek_bar_seek = 2131429373;
    public static final int gaming_view_menu_seek_bar_text = 2131429374;
    public static final int gaming_view_menu_switch_button = 2131429375;
    public static final int gaming_view_menu_switch_help = 2131429376;
    public static final int gaming_view_menu_switch_hint = 2131429377;
    public static final int gaming_view_menu_switch_net_stat = 2131429378;
    public static final int gaming_view_menu_switch_text = 2131429379;
    public static final int gaming_view_menu_vertical_line = 2131429380;
    public static final int gaming_view_mobile_keyboard_local_input = 2131429381;
    public static final int gaming_view_mobile_keyboard_local_quit = 2131429382;
    public static final int gaming_view_network_quality = 2131429383;
    public static final int gaming_view_nofity_layout = 2131429384;
    public static final int gaming_view_not_disappear_notify_top_layout = 2131429385;
    public static final int gaming_view_not_disappear_notify_top_text = 2131429386;
    public static final int gaming_view_not_disappear_notify_top_text_btn = 2131429387;
    public static final int gaming_view_notify_center_layout = 2131429388;
    public static final int gaming_view_notify_center_text = 2131429389;
    public static final int gaming_view_notify_payment_button = 2131429390;
    public static final int gaming_view_notify_payment_fob_button = 2131429391;
    public static final int gaming_view_notify_payment_fob_icon = 2131429392;
    public static final int gaming_view_notify_payment_fob_layout = 2131429393;
    public static final int gaming_view_notify_payment_fob_left = 2131429394;
    public static final int gaming_view_notify_payment_icon = 2131429395;
    public static final int gaming_view_notify_payment_layout = 2131429396;
    public static final int gaming_view_notify_payment_left = 2131429397;
    public static final int gaming_view_notify_top_layout = 2131429398;
    public static final int gaming_view_notify_top_text = 2131429399;
    public static final int gaming_view_notify_top_text_btn = 2131429400;
    /**
     * The fifteen gaming_view_plan_selector_ fields run 2131429401 to 2131429415. dialog and the
     * dialog_ names sit between delete and exit because 'di' sorts after 'de' and before 'e'.
     */
    public static final int gaming_view_plan_selector_delete = 2131429401;
    public static final int gaming_view_plan_selector_dialog = 2131429402;
    public static final int gaming_view_plan_selector_dialog_cancel = 2131429403;
    public static final int gaming_view_plan_selector_dialog_edit = 2131429404;
    public static final int gaming_view_plan_selector_dialog_info = 2131429405;
    public static final int gaming_view_plan_selector_dialog_message = 2131429406;
    public static final int gaming_view_plan_selector_dialog_sure = 2131429407;
    public static final int gaming_view_plan_selector_exit = 2131429408;
    public static final int gaming_view_plan_selector_header = 2131429409;
    public static final int gaming_view_plan_selector_item_current = 2131429410;
    public static final int gaming_view_plan_selector_item_title = 2131429411;
    public static final int gaming_view_plan_selector_menu = 2131429412;
    public static final int gaming_view_plan_selector_modify = 2131429413;
    public static final int gaming_view_plan_selector_recycler = 2131429414;
    public static final int gaming_view_plan_selector_save = 2131429415;
    /**
     * The six gaming_view_quit_ fields hold 2131429416 to 2131429421. no_title_message falls
     * between message and sure because 'm' < 'n' < 's'.
     */
    public static final int gaming_view_quit_cancel = 2131429416;
    public static final int gaming_view_quit_layout = 2131429417;
    public static final int gaming_view_quit_message = 2131429418;
    public static final int gaming_view_quit_no_title_message = 2131429419;
    public static final int gaming_view_quit_sure = 2131429420;
    public static final int gaming_view_quit_title = 2131429421;
    public static final int gaming_view_upload_cancel = 2131429422;
    public static final int gaming_view_upload_layout = 2131429423;
    public static final int gaming_view_upload_message = 2131429424;
    public static final int gaming_view_upload_sure = 2131429425;
    public static final int gaming_view_upload_title = 2131429426;
    public static final int gaming_view_welfare_content = 2131429427;
    public static final int gaming_view_welfare_vp = 2131429428;
    public static final int gaming_watch_my_gift = 2131429429;
    public static final int gaming_weak_net_layout = 2131429430;
    public static final int gaming_weak_net_strong_tips = 2131429431;
    public static final int gaming_weak_net_tips_text = 2131429432;
    public static final int gaming_weak_select_auto_quality_layout = 2131429433;
    public static final int gaming_weak_select_auto_quality_layout_button = 2131429434;
    public static final int gaming_weak_select_auto_quality_layout_divider = 2131429435;
    public static final int gaming_weak_select_auto_quality_layout_text = 2131429436;
    public static final int gaming_welfare_gift_tab = 2131429437;
    public static final int ghost_view = 2131429438;
    public static final int ghost_view_holder = 2131429439;
    /**
     * glide_custom_view_target_tag breaks the surrounding run. It holds 2131428827, while
     * ghost_view_holder before it is 2131429439 and gone after it is 2131427994, a drop of 612 and
     * then another of 833.
     */
    public static final int glide_custom_view_target_tag = 2131428827;
    public static final int gone = 2131427994;
    public static final int group_divider = 2131427995;
    /**
     * guideline at 2131429442 leaves 2131429440 and 2131429441 unmatched after ghost_view_holder.
     * header_container, header_selected and header_title then continue at 2131429443 to
     * 2131429445.
     */
    public static final int guideline = 2131429442;
    public static final int header_container = 2131429443;
    public static final int header_selected = 2131429444;
    public static final int header_title = 2131429445;
    public static final int home = 2131427997;
    public static final int honorRequest = 2131429447;
    public static final int html_text = 2131429448;
    public static final int icon = 2131427384;
    public static final int icon_group = 2131427388;
    public static final int icon_iv = 2131428235;
    /**
     * ignore and ignoreRequest, at 2131429449 and 2131429450, follow honorRequest (447) and
     * html_text (448). image_enter at 452 and image_tag_id at 454 skip 451 and 453, which no field
     * here holds.
     */
    public static final int ignore = 2131429449;
    public static final int ignoreRequest = 2131429450;
    public static final int image = 2131428002;
    public static final int image_enter = 2131429452;
    public static final int image_tag_id = 2131429454;
    public static final int info = 2131427383;
    public static final int input_view = 2131429458;
    public static final int invisible = 2131428018;
    public static final int inward = 2131429459;
    public static final int italic = 2131427358;
    public static final int item_split_view = 2131429460;
    public static final int item_touch_helper_previous_elevation = 2131427487;
    public static final int iv_cloud_coin = 2131429461;
    public static final int iv_cover = 2131429462;
    public static final int iv_free_tag = 2131429463;
    public static final int jumpToEnd = 2131429464;
    public static final int jumpToStart = 2131429465;
    public static final int labelGroup = 2131429466;
    public static final int labeled = 2131429467;
    public static final int largeLabel = 2131429468;
    /**
     * last_click_view_time_id (2131429469), layout (470), leftToRight (471) and left_btn (472) run
     * on in sequence. leftToRight precedes left_btn because 'T' (84) is below '_' (95). left
     * itself, at 2131427346, is in the low range.
     */
    public static final int last_click_view_time_id = 2131429469;
    public static final int layout = 2131429470;
    public static final int left = 2131427346;
    public static final int leftToRight = 2131429471;
    public static final int left_btn = 2131429472;
    public static final int left_btn_layout = 2131429473;
    public static final int left_btn_tip_guideline = 2131429474;
    public static final int left_btn_tip_text = 2131429475;
    /**
     * line1 and line3 hold adjacent values, 2131427328 and 2131427329, and there is no line2
     * field. No number can be inferred between them; each id is only what its own initializer
     * says.
     */
    public static final int line1 = 2131427328;
    public static final int line3 = 2131427329;
    public static final int linear = 2131429477;
    public static final int listMode = 2131428043;
    public static final int list_item = 2131428045;
    public static final int live_queue_btn = 2131429478;
    public static final int loader_layout = 2131429479;
    public static final int masked = 2131429481;
    /**
     * The material_ fields run 2131429482 to 2131429500 in name order, 19 values, directly after
     * masked at 2131429481.
     */
    public static final int material_clock_display = 2131429482;
    public static final int material_clock_face = 2131429483;
    public static final int material_clock_hand = 2131429484;
    public static final int material_clock_period_am_button = 2131429485;
    public static final int material_clock_period_pm_button = 2131429486;
    public static final int material_clock_period_toggle = 2131429487;
    public static final int material_hour_text_input = 2131429488;
    public static final int material_hour_tv = 2131429489;
    public static final int material_label = 2131429490;
    public static final int material_minute_text_input = 2131429491;
    public static final int material_minute_tv = 2131429492;
    public static final int material_textinput_timepicker = 2131429493;
    public static final int material_timepicker_cancel_button = 2131429494;
    public static final int material_timepicker_container = 2131429495;
    public static final int material_timepicker_edit_text = 2131429496;
    public static final int material_timepicker_mode_button = 2131429497;
    public static final int material_timepicker_ok_button = 2131429498;
    public static final int material_timepicker_view = 2131429499;
    public static final int material_value_index = 2131429500;
    public static final int media_actions = 2131427376;
    public static final int menu_item_title = 2131429501;
    public static final int menu_view = 2131429502;
    public static final int message = 2131428053;
    public static final int middle = 2131428056;
    public static final int mini = 2131429503;
    /**
     * mini_announcement_dialog_port_content (2131429507), mini_flag_non_vip_layout (2131429515)
     * and mini_flag_vip_layout (2131429518) are spaced apart. month_grid then jumps to 2131429593,
     * so values between these fields match no name in this table.
     */
    public static final int mini_announcement_dialog_port_content = 2131429507;
    public static final int mini_flag_non_vip_layout = 2131429515;
    public static final int mini_flag_vip_layout = 2131429518;
    public static final int month_grid = 2131429593;
    public static final int month_navigation_bar = 2131429594;
    public static final int month_navigation_fragment_toggle = 2131429595;
    public static final int month_navigation_next = 2131429596;
    public static final int month_navigation_previous = 2131429597;
    public static final int month_title = 2131429598;
    public static final int motion_base = 2131429599;
    /**
     * The mtrl_ fields run 2131429600 to 2131429622, 23 values in name order. They follow
     * motion_base at 2131429599 and the month_ fields at 2131429593 to 2131429598.
     */
    public static final int mtrl_anchor_parent = 2131429600;
    public static final int mtrl_calendar_day_selector_frame = 2131429601;
    public static final int mtrl_calendar_days_of_week = 2131429602;
    public static final int mtrl_calendar_frame = 2131429603;
    public static final int mtrl_calendar_main_pane = 2131429604;
    public static final int mtrl_calendar_months = 2131429605;
    public static final int mtrl_calendar_selection_frame = 2131429606;
    public static final int mtrl_calendar_text_input_frame = 2131429607;
    public static final int mtrl_calendar_year_selector_frame = 2131429608;
    public static final int mtrl_card_checked_layer_id = 2131429609;
    public static final int mtrl_child_content_container = 2131429610;
    public static final int mtrl_internal_children_alpha_tag = 2131429611;
    public static final int mtrl_motion_snapshot_view = 2131429612;
    public static final int mtrl_picker_fullscreen = 2131429613;
    public static final int mtrl_picker_header = 2131429614;
    public static final int mtrl_picker_header_selection_text = 2131429615;
    public static final int mtrl_picker_header_title_and_selection = 2131429616;
    public static final int mtrl_picker_header_toggle = 2131429617;
    public static final int mtrl_picker_text_input_date = 2131429618;
    public static final int mtrl_picker_text_input_range_end = 2131429619;
    public static final int mtrl_picker_text_input_range_start = 2131429620;
    public static final int mtrl_picker_title_text = 2131429621;
    public static final int mtrl_view_tag_bottom_padding = 2131429622;
    public static final int multi_box_title = 2131429623;
    public static final int multiply = 2131428057;
    public static final int navigation_header_container = 2131429626;
    public static final int ncg_webrtc_video_view = 2131429627;
    public static final int nested_enable = 2131429628;
    public static final int network_service_environments = 2131429629;
    public static final int network_service_environments_h5 = 2131429630;
    public static final int network_service_restart = 2131429631;
    public static final int network_table = 2131429632;
    public static final int no_btn = 2131429634;
    public static final int none = 2131427350;
    /**
     * none_use_id_1 to none_use_id_3 hold 2131429636 to 2131429638. none, just above, is
     * 2131427350 in the low run, so a shared prefix again says nothing about value.
     */
    public static final int none_use_id_1 = 2131429636;
    public static final int none_use_id_2 = 2131429637;
    public static final int none_use_id_3 = 2131429638;
    public static final int normal = 2131427359;
    /**
     * notification_main_column_container (2131427378) is one below notification_main_column
     * (2131427379), the reverse of their name order, since the shorter name sorts first. Adjacent
     * names can run against value order even inside one run.
     */
    public static final int notification_background = 2131427385;
    public static final int notification_main_column = 2131427379;
    public static final int notification_main_column_container = 2131427378;
    public static final int notify_view = 2131429645;
    public static final int off = 2131428238;
    public static final int ok_btn = 2131429646;
    public static final int on = 2131428239;
    public static final int open_header_view = 2131428223;
    public static final int open_loading_group = 2131428224;
    public static final int open_rl_container = 2131428225;
    public static final int outline = 2131429648;
    public static final int outward = 2131429649;
    /**
     * packed, parent and parentPanel hold 2131428063 to 2131428065, and percent holds 2131428067.
     * parentRelative and parent_matrix jump to 2131429651 and 2131429652, and parentRelative sorts
     * first because 'R' is 82 and '_' is 95.
     */
    public static final int packed = 2131428063;
    public static final int parallax = 2131429650;
    public static final int parent = 2131428064;
    public static final int parentPanel = 2131428065;
    public static final int parentRelative = 2131429651;
    public static final int parent_matrix = 2131429652;
    public static final int password_toggle = 2131429653;
    public static final int path = 2131429654;
    public static final int pathRelative = 2131429655;
    public static final int per_day_price_tv = 2131429661;
    public static final int percent = 2131428067;
    public static final int pin = 2131429664;
    public static final int play_card_iv = 2131429665;
    public static final int point_iv = 2131429666;
    public static final int position = 2131429667;
    public static final int postLayout = 2131429668;
    public static final int progress_bar = 2131429671;
    public static final int progress_circular = 2131428070;
    public static final int progress_horizontal = 2131428071;
    public static final int progress_tv = 2131429672;
    public static final int queue_corner_tip_text = 2131429674;
    public static final int queue_icon = 2131429675;
    public static final int queue_info = 2131429676;
    public static final int queue_prompt = 2131429677;
    public static final int queue_tip = 2131429678;
    public static final int quit_btn = 2131429679;
    public static final int radio = 2131428076;
    public static final int rectangles = 2131429689;
    public static final int remember_cb = 2131429691;
    public static final int restart = 2131429692;
    public static final int restart_game = 2131429693;
    public static final int retry_btn = 2131429694;
    public static final int reverseSawtooth = 2131429695;
    public static final int right = 2131427347;
    public static final int rightToLeft = 2131429696;
    public static final int right_btn = 2131429697;
    public static final int right_icon = 2131427386;
    public static final int right_mark_tv = 2131429698;
    public static final int right_side = 2131427380;
    /**
     * root_view at 2131428910 is one below BOTTOM_END, the first field of the table. In value
     * order it sits just ahead of the capitalised names, even though it sorts among the r names.
     */
    public static final int root_view = 2131428910;
    public static final int rounded = 2131429700;
    public static final int row_index_key = 2131429701;
    public static final int row_recommend_tv = 2131429702;
    public static final int save_non_transition_alpha = 2131429703;
    public static final int save_overlay_view = 2131429704;
    public static final int sawtooth = 2131429705;
    public static final int scale = 2131429706;
    public static final int screen = 2131428086;
    public static final int scrollIndicatorDown = 2131428087;
    public static final int scrollIndicatorUp = 2131428088;
    public static final int scrollView = 2131428089;
    public static final int scroll_view = 2131429708;
    public static final int scrollable = 2131429709;
    /**
     * The ten search_ fields take 2131428090 to 2131428099 in name order, right after scrollView
     * at 2131428089. scroll_view, spelled with an underscore, is elsewhere at 2131429708.
     */
    public static final int search_badge = 2131428090;
    public static final int search_bar = 2131428091;
    public static final int search_button = 2131428092;
    public static final int search_close_btn = 2131428093;
    public static final int search_edit_frame = 2131428094;
    public static final int search_go_btn = 2131428095;
    public static final int search_mag_icon = 2131428096;
    public static final int search_plate = 2131428097;
    public static final int search_src_text = 2131428098;
    public static final int search_voice_btn = 2131428099;
    public static final int select_dialog_listview = 2131428100;
    public static final int selected = 2131429710;
    public static final int selection_type = 2131429711;
    public static final int shortcut = 2131428104;
    public static final int sin = 2131429712;
    public static final int singleLine = 2131429713;
    public static final int slide = 2131429715;
    public static final int smallLabel = 2131429716;
    public static final int snackbar_action = 2131429717;
    public static final int snackbar_text = 2131429718;
    public static final int spacer = 2131428109;
    public static final int split_action_bar = 2131428114;
    public static final int spline = 2131429722;
    public static final int spread = 2131428115;
    public static final int spread_inside = 2131428116;
    public static final int square = 2131429723;
    /**
     * src_atop, src_in and src_over hold 2131428117 to 2131428119, with standard following at
     * 2131428120. spread and spread_inside sit just before, at 2131428115 and 2131428116.
     */
    public static final int src_atop = 2131428117;
    public static final int src_in = 2131428118;
    public static final int src_over = 2131428119;
    public static final int standard = 2131428120;
    public static final int start = 2131427348;
    public static final int startHorizontal = 2131429724;
    public static final int startToEnd = 2131429725;
    public static final int startVertical = 2131429726;
    public static final int state_action = 2131429727;
    public static final int state_error_view = 2131429728;
    public static final int state_icon = 2131429729;
    public static final int state_loading_view = 2131429730;
    public static final int state_message = 2131429731;
    public static final int state_title = 2131429732;
    public static final int staticLayout = 2131429733;
    public static final int staticPostLayout = 2131429734;
    public static final int status_bar_latest_event_content = 2131427375;
    public static final int stop = 2131429735;
    public static final int stretch = 2131429736;
    public static final int submenuarrow = 2131428122;
    public static final int submit_area = 2131428123;
    public static final int sure_btn = 2131429737;
    public static final int tabMode = 2131428125;
    /**
     * The tag_accessibility_ fields run 2131427472 to 2131427475 and tag_screen_reader_focusable
     * is 2131427479, so 2131427476 to 2131427478 match no field here. tag_effect_press_alpha,
     * tag_effect_source_alpha and tag_visible_state sit instead at 2131429738 to 2131429740.
     */
    public static final int tag_accessibility_actions = 2131427472;
    public static final int tag_accessibility_clickable_spans = 2131427473;
    public static final int tag_accessibility_heading = 2131427474;
    public static final int tag_accessibility_pane_title = 2131427475;
    public static final int tag_effect_press_alpha = 2131429738;
    public static final int tag_effect_source_alpha = 2131429739;
    public static final int tag_screen_reader_focusable = 2131427479;
    public static final int tag_transition_group = 2131427330;
    public static final int tag_unhandled_key_event_manager = 2131427331;
    public static final int tag_unhandled_key_listeners = 2131427332;
    public static final int tag_visible_state = 2131429740;
    /**
     * The four test_ fields run 2131429741 to 2131429744 in name order. Like every field, each is
     * a compile-time constant copied into whatever class reads it.
     */
    public static final int test_checkbox_android_button_tint = 2131429741;
    public static final int test_checkbox_app_button_tint = 2131429742;
    public static final int test_radiobutton_android_button_tint = 2131429743;
    public static final int test_radiobutton_app_button_tint = 2131429744;
    /**
     * text and text2 hold 2131427333 and 2131427334; the name with a trailing digit sorts and
     * numbers after the bare name, as chip1 does after chip.
     */
    public static final int text = 2131427333;
    public static final int text2 = 2131427334;
    public static final int textSpacerNoButtons = 2131428127;
    public static final int textSpacerNoTitle = 2131428128;
    public static final int text_create_faq = 2131429748;
    public static final int text_input_end_icon = 2131429749;
    public static final int text_input_error_icon = 2131429750;
    public static final int text_input_start_icon = 2131429751;
    public static final int text_question_tab = 2131429752;
    public static final int text_title = 2131429753;
    public static final int text_tv = 2131429754;
    public static final int text_view = 2131429755;
    public static final int textinput_counter = 2131429756;
    public static final int textinput_error = 2131429757;
    public static final int textinput_helper_text = 2131429758;
    public static final int textinput_placeholder = 2131429759;
    public static final int textinput_prefix_text = 2131429760;
    public static final int textinput_suffix_text = 2131429761;
    public static final int time = 2131427381;
    public static final int time_tv = 2131429765;
    /**
     * title (2131427335) and title_tv (2131429766) differ by 2431 despite the shared prefix.
     * titleDividerNoCustom sorts between them because 'D' (68) is below '_' (95).
     */
    public static final int title = 2131427335;
    public static final int titleDividerNoCustom = 2131428146;
    public static final int title_template = 2131428149;
    public static final int title_tv = 2131429766;
    public static final int top = 2131427349;
    public static final int topPanel = 2131428150;
    public static final int top_banner = 2131429769;
    public static final int top_btn_group = 2131429770;
    public static final int top_container = 2131429771;
    public static final int top_divider = 2131429773;
    public static final int touch_outside = 2131429776;
    /**
     * The transition_ fields run 2131429779 to 2131429783 in name order, followed by triangle at
     * 2131429784 and tv_confirm_tip at 2131429785. tv_confirm, in the other range, is 2131428226.
     */
    public static final int transition_current_scene = 2131429779;
    public static final int transition_layout_save = 2131429780;
    public static final int transition_position = 2131429781;
    public static final int transition_scene_layoutid_cache = 2131429782;
    public static final int transition_transform = 2131429783;
    public static final int triangle = 2131429784;
    public static final int tv_confirm = 2131428226;
    public static final int tv_confirm_tip = 2131429785;
    public static final int tv_content = 2131428227;
    public static final int tv_free_after = 2131429786;
    public static final int tv_free_time = 2131429787;
    public static final int tv_gaming_user_idle_tip = 2131429788;
    public static final int tv_limit_detail = 2131429789;
    public static final int tv_original_consume = 2131429790;
    public static final int tv_start_game_tips = 2131429791;
    public static final int tv_status = 2131428186;
    public static final int tv_title = 2131428228;
    public static final int unchecked = 2131428252;
    public static final int uniform = 2131428194;
    public static final int unlabeled = 2131429794;
    public static final int unlimited_play_card_iv = 2131429795;
    public static final int unlimited_vip_play_card_iv = 2131429796;
    public static final int up = 2131428195;
    public static final int v_cover_parent = 2131429797;
    public static final int v_parent_free_after = 2131429798;
    public static final int v_top_status = 2131429799;
    public static final int view_offset_helper = 2131429800;
    /**
     * vip_continue_wait_btn (2131429803) and vip_pay_btn (2131429806) leave 2131429804 and
     * 2131429805 unmatched. vip_pay_btn, vip_pay_btn_icon and vip_pay_btn_text then run 806 to
     * 808.
     */
    public static final int vip_continue_wait_btn = 2131429803;
    public static final int vip_pay_btn = 2131429806;
    public static final int vip_pay_btn_icon = 2131429807;
    public static final int vip_pay_btn_text = 2131429808;
    public static final int visible = 2131429810;
    public static final int web_view = 2131428205;
    public static final int withinBounds = 2131429812;
    /**
     * wrap (2131428208) and wrap_content (2131428209) are adjacent, and here the shorter name
     * sorts and numbers first, the opposite of the notification_main_column pair.
     */
    public static final int wrap = 2131428208;
    public static final int wrap_content = 2131428209;
    public static final int yes_btn = 2131429813;
    /**
     * zero_corner_chip holds 2131429814, the largest value in the table. With line1 at 2131427328
     * the whole table spans 2486, and the distance to Integer.MAX_VALUE (2147483647) is 16053833,
     * so every value is positive and fits in an int.
     */
    public static final int zero_corner_chip = 2131429814;
}
