package com.netease.androidcrashhandler;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int unisdk_country_codes = 2131099649;
    }

    public static final class bool {
        private bool() {}

        public static final int unisdk__config_landscape = 2131165184;
        public static final int unisdk_common_isTablet = 2131165185;
    }

    public static final class color {
        private color() {}

        public static final int unisdk__anti_addiction_font_13 = 2131296267;
        public static final int unisdk__anti_addiction_font_15 = 2131296268;
        public static final int unisdk__font_h15 = 2131296269;
        public static final int unisdk__font_h15_pressed = 2131296270;
        public static final int unisdk__font_h16 = 2131296271;
        public static final int unisdk__transparent = 2131296272;
        public static final int unisdk_alert_dialog__selector_font_h15 = 2131296273;
    }

    public static final class dimen {
        private dimen() {}

        public static final int unisdk__anti_addiction_dialog_width = 2131230747;
        public static final int unisdk__anti_addiction_font_13 = 2131230748;
        public static final int unisdk__anti_addiction_font_15 = 2131230749;
        public static final int unisdk__btn_02_height = 2131230750;
        public static final int unisdk__btn_02_width = 2131230751;
        public static final int unisdk__dialog_content_max_height = 2131230752;
        public static final int unisdk__font_h15 = 2131230753;
        public static final int unisdk__font_h16 = 2131230754;
        public static final int unisdk__shadow_btn_02_landscape_height = 2131230755;
        public static final int unisdk__space_10 = 2131230756;
        public static final int unisdk__space_15 = 2131230757;
        public static final int unisdk__space_20 = 2131230758;
        public static final int unisdk__space_5 = 2131230759;
        public static final int unisdk__space_53 = 2131230760;
        public static final int unisdk__space_6 = 2131230761;
        public static final int unisdk__space_9 = 2131230762;
        public static final int unisdk__window_inner_02_height = 2131230763;
        public static final int unisdk__window_inner_02_width = 2131230764;
    }

    public static final class drawable {
        private drawable() {}

        public static final int uni_comm_btn = 2130837526;
        public static final int uni_comm_form_bkg = 2130837527;
        public static final int uni_comm_ibtn_close = 2130837528;
        public static final int uni_comm_ibtn_eyes = 2130837529;
        public static final int uni_comm_ic_account = 2130837530;
        public static final int uni_comm_ic_close_normal = 2130837531;
        public static final int uni_comm_ic_close_pressed = 2130837532;
        public static final int uni_comm_ic_delete = 2130837533;
        public static final int uni_comm_ic_eye_close = 2130837534;
        public static final int uni_comm_ic_eye_open = 2130837535;
        public static final int uni_comm_ic_password = 2130837536;
        public static final int uni_comm_tiffany_bkg_normal = 2130837537;
        public static final int uni_comm_tiffany_bkg_pressed = 2130837538;
        public static final int uni_comm_white_bkg = 2130837539;
        public static final int unisdk_alert_dialog__img_bg = 2130837540;
        public static final int unisdk_alert_dialog__negative_btn = 2130837541;
        public static final int unisdk_alert_dialog__negative_btn_normal = 2130837542;
        public static final int unisdk_alert_dialog__negative_btn_pressed = 2130837543;
        public static final int unisdk_alert_dialog__positive_btn = 2130837544;
        public static final int unisdk_alert_dialog__positive_btn_normal = 2130837545;
        public static final int unisdk_alert_dialog__positive_btn_pressed = 2130837546;
        public static final int unisdk_webview_close = 2130837547;
    }

    public static final class id {
        private id() {}

        public static final int progressBar1 = 2131427429;
        public static final int uni_comm_btn_exit = 2131427395;
        public static final int uni_comm_btn_login = 2131427403;
        public static final int uni_comm_btn_order_fail = 2131427413;
        public static final int uni_comm_btn_order_suc = 2131427412;
        public static final int uni_comm_btn_order_unknown = 2131427414;
        public static final int uni_comm_btn_protocol_agree = 2131427417;
        public static final int uni_comm_btn_protocol_confirm = 2131427416;
        public static final int uni_comm_btn_protocol_reject = 2131427418;
        public static final int uni_comm_btn_todo = 2131427393;
        public static final int uni_comm_edit_account = 2131427399;
        public static final int uni_comm_edit_psw = 2131427402;
        public static final int uni_comm_ibtn_cancel_apis = 2131427390;
        public static final int uni_comm_ibtn_cancel_exit = 2131427394;
        public static final int uni_comm_ibtn_cancel_manager = 2131427404;
        public static final int uni_comm_ibtn_cancel_protocol = 2131427415;
        public static final int uni_comm_ibtn_cancel_usrinfo = 2131427420;
        public static final int uni_comm_ic_account_left = 2131427397;
        public static final int uni_comm_ic_account_right = 2131427398;
        public static final int uni_comm_ic_cancel_login = 2131427396;
        public static final int uni_comm_ic_cancel_pay = 2131427408;
        public static final int uni_comm_ic_psw_left = 2131427400;
        public static final int uni_comm_ic_psw_right = 2131427401;
        public static final int uni_comm_id_apis = 2131427406;
        public static final int uni_comm_id_logout = 2131427405;
        public static final int uni_comm_id_orders = 2131427407;
        public static final int uni_comm_tv_apis1 = 2131427391;
        public static final int uni_comm_tv_apis2 = 2131427392;
        public static final int uni_comm_tv_pid = 2131427411;
        public static final int uni_comm_tv_price = 2131427409;
        public static final int uni_comm_tv_product_info = 2131427410;
        public static final int uni_comm_tv_usrinfo = 2131427421;
        public static final int uni_comm_tv_usrinfo_title = 2131427419;
        public static final int unisdk__alert_btn_divider = 2131427427;
        public static final int unisdk__alert_dialog_footer = 2131427422;
        public static final int unisdk__alert_dialog_selector = 2131427425;
        public static final int unisdk__alert_message = 2131427424;
        public static final int unisdk__alert_negative = 2131427426;
        public static final int unisdk__alert_positive = 2131427428;
        public static final int unisdk__alert_title = 2131427423;
    }

    public static final class layout {
        private layout() {}

        public static final int uni_comm_apis = 2130903061;
        public static final int uni_comm_exit = 2130903062;
        public static final int uni_comm_login = 2130903063;
        public static final int uni_comm_manager = 2130903064;
        public static final int uni_comm_pay = 2130903065;
        public static final int uni_comm_protocol = 2130903066;
        public static final int uni_comm_uerinfo = 2130903067;
        public static final int unisdk_alert_dialog_view = 2130903068;
        public static final int unisdk_login_loading_progressdialog = 2130903069;
        public static final int unisdk_webview_progressdialog = 2130903070;
    }

    public static final class string {
        private string() {}

        public static final int export_ef_alert_cancel = 2131034129;
        public static final int export_ef_alert_confirm = 2131034130;
        public static final int export_ef_alert_message = 2131034131;
        public static final int export_ef_alert_title = 2131034132;
        public static final int unisdk_alert_dialog_info = 2131034219;
        public static final int unisdk_alert_dialog_positive = 2131034220;
        public static final int unisdk_alert_dialog_tips = 2131034221;
    }

    public static final class style {
        private style() {}

        public static final int UniAlertDialog = 2131361810;
        public static final int UniAlertDialog_AlertDialog = 2131361823;
        public static final int UniAlertDialog_AntiAddiction = 2131361811;
        public static final int UniAlertDialog_AntiAddiction_FontTheme = 2131361812;
        public static final int UniAlertDialog_AntiAddiction_FontTheme_H13 = 2131361813;
        public static final int UniAlertDialog_AntiAddiction_FontTheme_H15 = 2131361814;
        public static final int UniAlertDialog_FontTheme = 2131361815;
        public static final int UniAlertDialog_FontTheme_H15 = 2131361816;
        public static final int UniAlertDialog_FontTheme_H16 = 2131361817;
        public static final int UniAlertDialog_Shadow = 2131361818;
        public static final int UniAlertDialog_Shadow_02 = 2131361819;
        public static final int UniAlertDialog_Window = 2131361820;
        public static final int UniAlertDialog_Window_02 = 2131361821;
        public static final int UniAlertDialog_Window_02_Dialog = 2131361822;
        public static final int UniCommTransparent = 2131361824;
        public static final int unisdk_webview_dialog = 2131361826;
    }
}
