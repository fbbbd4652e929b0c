package com.gallerex.cn.stock;

public final class R {
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int[] AdsAttrs = {
            2130771970, 2130771971, 2130771972
        };
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int[] DragSortListView = {
            2130771973, 2130771974,
            2130771975, 2130771976,
            2130771977, 2130771978, 2130771979,
            2130771980, 2130771981,
            2130771982, 2130771983,
            2130771984, 2130771985,
            2130771986, 2130771987, 2130771988,
            2130771989, 2130771990
        };
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int FDTChart_ChartMode = 1;
        public static final int FDTChart_ChartType = 0;
        public static final int FDTChart_XTagCount = 3;
        public static final int[] FDTChart = {
            2130771991, 2130771992, 2130771993,
            2130771994
        };
        public static final int FDTChart_gradient = 2;
        public static final int FDTFontText_fontType = 0;
        public static final int[] FDTFontText = {
            2130771995
        };
        public static final int FDTImageView_imgFieldID = 0;
        public static final int[] FDTImageView = {
            2130771996, 2130771997, 2130771998,
            2130771999
        };
        public static final int FDTImageView_round = 1;
        public static final int FDTImageView_roundFrameColor = 3;
        public static final int FDTImageView_roundFrameWidth = 2;
        public static final int FDTInputField_defaultIconRes = 0;
        public static final int[] FDTInputField = {
            2130772000
        };
        public static final int FDTListView_DividerColor = 12;
        public static final int FDTListView_DividerHeight = 11;
        public static final int FDTListView_FooterViewResId = 5;
        public static final int FDTListView_HeaderViewResId = 4;
        public static final int[] FDTListView = {
            2130772001, 2130772002,
            2130772003, 2130772004, 2130772005,
            2130772006, 2130772007,
            2130772008, 2130772009, 2130772010,
            2130772011, 2130772012, 2130772013
        };
        public static final int FDTListView_RowBackgroundColor = 7;
        public static final int FDTListView_RowHeight = 10;
        public static final int FDTListView_RowNoScrollResId = 2;
        public static final int FDTListView_RowScrollResId = 3;
        public static final int FDTListView_ScrollWidth = 8;
        public static final int FDTListView_TitleBackgroundColor = 6;
        public static final int FDTListView_TitleHeight = 9;
        public static final int FDTListView_TitleNoScrollResId = 0;
        public static final int FDTListView_TitleScrollResId = 1;
        public static final int FDTNumberControl_EditTextTextSize = 2;
        public static final int FDTNumberControl_EditTextWidth = 3;
        public static final int FDTNumberControl_MinValue = 5;
        public static final int FDTNumberControl_MinusDrawableID = 1;
        public static final int FDTNumberControl_PlusDrawableID = 0;
        public static final int FDTNumberControl_ScaleValue = 4;
        public static final int[] FDTNumberControl = {
            2130772014, 2130772015, 2130772016,
            2130772017, 2130772018, 2130772019
        };
        public static final int FDTTextView_addComma = 9;
        public static final int FDTTextView_autoSize = 2;
        public static final int FDTTextView_diffColor = 1;
        public static final int FDTTextView_digit = 8;
        public static final int FDTTextView_dollarSign = 3;
        public static final int FDTTextView_fieldID = 0;
        public static final int FDTTextView_font = 4;
        public static final int FDTTextView_format = 7;
        public static final int FDTTextView_ioType = 5;
        public static final int FDTTextView_minSign = 10;
        public static final int[] FDTTextView = {
            2130772020, 2130772021, 2130772022,
            2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030
        };
        public static final int FDTTextView_signType = 6;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] LoadingImageView = {
            2130772031, 2130772032, 2130772033
        };
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int[] NumberPicker = {
            2130772034, 2130772035,
            2130772036, 2130772037,
            2130772038, 2130772039,
            2130772040, 2130772041, 2130772042,
            2130772043
        };
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int PINView_pinColor = 0;
        public static final int PINView_pinCount = 1;
        public static final int[] PINView = {
            2130772044, 2130772045, 2130772046, 2130772047
        };
        public static final int PINView_pinLogo = 3;
        public static final int PINView_pinTitle = 2;
        public static final int RoundProgressBar_detail = 9;
        public static final int RoundProgressBar_detailSize = 10;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_progressType = 8;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundStyle = 7;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int[] RoundProgressBar = {
            2130772048, 2130772049, 2130772050,
            2130772051, 2130772052, 2130772053, 2130772054,
            2130772055, 2130772056, 2130772057,
            2130772058
        };
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int Apptentive_Theme_Transparent = 2131165185;
        public static final int ApptentiveInteractionAutoCompleteTextView = 2131165186;
        public static final int ApptentiveInteractionDialogBody = 2131165187;
        public static final int ApptentiveInteractionDialogTitle = 2131165188;
        public static final int ApptentiveInteractionDialogTitleNoBody = 2131165189;
        public static final int ApptentiveInteractionEditText = 2131165190;
        public static final int ApptentiveInteractionNegativeButton = 2131165191;
        public static final int ApptentiveInteractionPositiveButton = 2131165192;
        public static final int BtnActionStyle = 2131165193;
        public static final int ConfigSeparatorTextStyle = 2131165194;
        public static final int ConfigUnitTextStyle = 2131165195;
        public static final int EtInpuyStyle = 2131165196;
        public static final int FdtDialogDesignedStyle = 2131165197;
        public static final int FdtDialogStyle = 2131165198;
        public static final int FdtFontStyle = 2131165199;
        public static final int FdtFontStyle_BOLD = 2131165200;
        public static final int ME_LIST_HEADER = 2131165201;
        public static final int NPWidget = 2131165202;
        public static final int NPWidget_NumberPicker = 2131165203;
        public static final int PostMoreDialog = 2131165204;
        public static final int Theme_IAPTheme = 2131165205;
        public static final int WindowShow = 2131165206;
    }

    public static final class string {
        public static final int Coins = 2131099678;
        public static final int Free_Follow = 2131099679;
        public static final int Locale_country = 2131099680;
        public static final int Locale_language = 2131099681;
        public static final int Upgrade = 2131099682;
        public static final int Upload_Photo_Albums = 2131099683;
        public static final int Upload_Photo_Done = 2131099684;
        public static final int Upload_Photo_Insert_SD = 2131099685;
        public static final int Upload_Photo_title = 2131099686;
        public static final int about_us_app_content = 2131099687;
        public static final int about_us_app_version = 2131099688;
        public static final int about_us_title = 2131099689;
        public static final int accept = 2131099690;
        public static final int account_frozen = 2131099691;
        public static final int account_terminated = 2131099692;
        public static final int action_settings = 2131099693;
        public static final int add_contract_added = 2131099694;
        public static final int add_contract_added_fail = 2131099695;
        public static final int add_contract_all = 2131099696;
        public static final int add_contract_clear_recent_searches = 2131099697;
        public static final int add_contract_empty = 2131099698;
        public static final int add_contract_limit = 2131099699;
        public static final int add_contract_popular = 2131099700;
        public static final int add_contract_recent_searches = 2131099701;
        public static final int add_contract_title = 2131099702;
        public static final int add_contract_volatile = 2131099703;
        public static final int add_members = 2131099704;
        public static final int add_picture = 2131099705;
        public static final int album = 2131099706;
        public static final int alert_list_daily_price = 2131099707;
        public static final int alert_list_daily_price_persent = 2131099708;
        public static final int alert_list_delete = 2131099709;
        public static final int alert_list_empty_msg = 2131099710;
        public static final int alert_list_title = 2131099711;
        public static final int alert_list_title_alerts = 2131099712;
        public static final int alert_setting_dialog_msg = 2131099713;
        public static final int alert_setting_dialog_title = 2131099714;
        public static final int alert_setting_title = 2131099715;
        public static final int already_send = 2131099716;
        public static final int app_name = 2131099717;
        public static final int apptentive_about_description = 2131099718;
        public static final int apptentive_about_description_link = 2131099719;
        public static final int apptentive_about_privacy = 2131099720;
        public static final int apptentive_about_privacy_link = 2131099721;
        public static final int apptentive_about_title = 2131099722;
        public static final int apptentive_developer = 2131099723;
        public static final int apptentive_dialog_email_validation_failed_body = 2131099724;
        public static final int apptentive_dialog_email_validation_failed_title = 2131099725;
        public static final int apptentive_do_you_love_this_app = 2131099726;
        public static final int apptentive_edittext_hint_email = 2131099727;
        public static final int apptentive_edittext_hint_email_required = 2131099728;
        public static final int apptentive_give_feedback = 2131099729;
        public static final int apptentive_intro_dialog_body = 2131099730;
        public static final int apptentive_intro_dialog_edittext_hint = 2131099731;
        public static final int apptentive_intro_dialog_title_default = 2131099732;
        public static final int apptentive_intro_dialog_title_no_love = 2131099733;
        public static final int apptentive_message_auto_body_manual = 2131099734;
        public static final int apptentive_message_auto_body_no_love = 2131099735;
        public static final int apptentive_message_center_attachment_title = 2131099736;
        public static final int apptentive_message_center_compose_hint = 2131099737;
        public static final int apptentive_message_center_title = 2131099738;
        public static final int apptentive_message_sent_timestamp_format = 2131099739;
        public static final int apptentive_no = 2131099740;
        public static final int apptentive_no_thanks = 2131099741;
        public static final int apptentive_ok = 2131099742;
        public static final int apptentive_oops = 2131099743;
        public static final int apptentive_optional = 2131099744;
        public static final int apptentive_powered_by_apptentive = 2131099745;
        public static final int apptentive_rate_this_app = 2131099746;
        public static final int apptentive_rating_error = 2131099747;
        public static final int apptentive_rating_message_fs = 2131099748;
        public static final int apptentive_rating_provider_no_amazon_appstore = 2131099749;
        public static final int apptentive_rating_provider_no_google_play = 2131099750;
        public static final int apptentive_rating_provider_no_mikandi = 2131099751;
        public static final int apptentive_rating_remind = 2131099752;
        public static final int apptentive_required = 2131099753;
        public static final int apptentive_send = 2131099754;
        public static final int apptentive_sending = 2131099755;
        public static final int apptentive_skip = 2131099756;
        public static final int apptentive_survey_header = 2131099757;
        public static final int apptentive_survey_send_response = 2131099758;
        public static final int apptentive_survey_singleline_hint = 2131099759;
        public static final int apptentive_thank_you = 2131099760;
        public static final int apptentive_thank_you_dialog_body = 2131099761;
        public static final int apptentive_thank_you_dialog_body_message_center_disabled = 2131099762;
        public static final int apptentive_thank_you_dialog_body_message_center_disabled_email_required = 2131099763;
        public static final int apptentive_thank_you_dialog_close = 2131099764;
        public static final int apptentive_thank_you_dialog_view_messages = 2131099765;
        public static final int apptentive_thanks = 2131099766;
        public static final int apptentive_version = 2131099767;
        public static final int apptentive_were_sorry = 2131099768;
        public static final int apptentive_yes = 2131099769;
        public static final int apptentive_you = 2131099770;
        public static final int ask_bid_five = 2131099771;
        public static final int ask_join_group = 2131099772;
        public static final int ask_join_group_request_sent = 2131099773;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099774;
        public static final int auth_google_play_services_client_google_display_name = 2131099775;
        public static final int back = 2131099776;
        public static final int bind = 2131099777;
        public static final int bind_error_msg = 2131099778;
        public static final int bind_facebook = 2131099779;
        public static final int bind_mail = 2131099780;
        public static final int bind_mobile = 2131099781;
        public static final int bind_qq = 2131099782;
        public static final int bind_tips = 2131099783;
        public static final int bind_types = 2131099784;
        public static final int bind_wechat = 2131099785;
        public static final int binding_mail = 2131099786;
        public static final int binding_phone = 2131099787;
        public static final int bsside_buy = 2131099788;
        public static final int bsside_sell = 2131099789;
        public static final int btn_alert = 2131099790;
        public static final int btn_buy = 2131099791;
        public static final int btn_close = 2131099792;
        public static final int btn_detail = 2131099793;
        public static final int btn_sell = 2131099794;
        public static final int camera = 2131099795;
        public static final int cancel = 2131099796;
        public static final int change_bind_facebook = 2131099797;
        public static final int change_bind_mail = 2131099798;
        public static final int change_bind_mobile = 2131099799;
        public static final int change_bind_qq = 2131099800;
        public static final int change_bind_wechat = 2131099801;
        public static final int change_other = 2131099802;
        public static final int chart_period_string_1d = 2131099803;
        public static final int chart_period_string_1m = 2131099804;
        public static final int chart_period_string_1w = 2131099805;
        public static final int chart_period_string_1y = 2131099806;
        public static final int chart_period_string_3m = 2131099807;
        public static final int chart_period_string_5y = 2131099808;
        public static final int check_account_msg = 2131099809;
        public static final int check_account_yes = 2131099810;
        public static final int check_account_yno = 2131099811;
        public static final int checkbox_nagetive = 2131099812;
        public static final int checkbox_positive = 2131099813;
        public static final int clear_cache_message = 2131099814;
        public static final int cloud_access = 2131099815;
        public static final int cloud_screct = 2131099816;
        public static final int code_has_send = 2131099817;
        public static final int com_crashlytics_android_build_id = 2131099818;
        public static final int comment = 2131099819;
        public static final int comment_limit_pre = 2131099820;
        public static final int common_android_wear_notification_needs_update_text = 2131099648;
        public static final int common_android_wear_update_text = 2131099649;
        public static final int common_android_wear_update_title = 2131099650;
        public static final int common_google_play_services_api_unavailable_text = 2131099651;
        public static final int common_google_play_services_enable_button = 2131099652;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099654;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131099655;
        public static final int common_google_play_services_install_button = 2131099656;
        public static final int common_google_play_services_install_text_phone = 2131099657;
        public static final int common_google_play_services_install_text_tablet = 2131099658;
        public static final int common_google_play_services_install_title = 2131099659;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099661;
        public static final int common_google_play_services_needs_enabling_title = 2131099662;
        public static final int common_google_play_services_network_error_text = 2131099663;
        public static final int common_google_play_services_network_error_title = 2131099664;
        public static final int common_google_play_services_notification_needs_update_title = 2131099665;
        public static final int common_google_play_services_notification_ticker = 2131099666;
        public static final int common_google_play_services_sign_in_failed_text = 2131099667;
        public static final int common_google_play_services_sign_in_failed_title = 2131099668;
        public static final int common_google_play_services_unknown_issue = 2131099669;
        public static final int common_google_play_services_unsupported_text = 2131099670;
        public static final int common_google_play_services_unsupported_title = 2131099671;
        public static final int common_google_play_services_update_button = 2131099672;
        public static final int common_google_play_services_update_text = 2131099673;
        public static final int common_google_play_services_update_title = 2131099674;
        public static final int common_google_play_services_updating_text = 2131099675;
        public static final int common_google_play_services_updating_title = 2131099676;
        public static final int common_open_on_phone = 2131099677;
        public static final int configuration_account_stopLoss_unit = 2131099821;
        public static final int configuration_alert_btn_ok = 2131099822;
        public static final int configuration_alert_message_stoploss_equal_zero = 2131099823;
        public static final int configuration_alert_message_tradingmode_failed = 2131099824;
        public static final int configuration_alert_message_tradingmode_success = 2131099825;
        public static final int configuration_alert_title_tradingmode_failed = 2131099826;
        public static final int configuration_auto_extend = 2131099827;
        public static final int configuration_auto_extend_description = 2131099828;
        public static final int configuration_auto_extend_periods = 2131099829;
        public static final int configuration_auto_extend_periods_day = 2131099830;
        public static final int configuration_available_coin = 2131099831;
        public static final int configuration_coin = 2131099832;
        public static final int configuration_coin_confirm_btn = 2131099833;
        public static final int configuration_coin_lower_case = 2131099834;
        public static final int configuration_coin_periods = 2131099835;
        public static final int configuration_daily_stopLoss_unit = 2131099836;
        public static final int configuration_daily_stop_loss_ok = 2131099837;
        public static final int configuration_day = 2131099838;
        public static final int configuration_default_money_ok = 2131099839;
        public static final int configuration_default_quantity2_ok = 2131099840;
        public static final int configuration_default_quantity_description = 2131099841;
        public static final int configuration_default_quantity_ok = 2131099842;
        public static final int configuration_duration = 2131099843;
        public static final int configuration_hint_stopLoss = 2131099844;
        public static final int configuration_money_unit = 2131099845;
        public static final int configuration_more = 2131099846;
        public static final int configuration_popup_btn_title = 2131099847;
        public static final int configuration_popup_day_trading_mode_description = 2131099848;
        public static final int configuration_popup_day_trading_mode_switch_on = 2131099849;
        public static final int configuration_popup_day_trading_mode_title = 2131099850;
        public static final int configuration_position_stop_loss_ok = 2131099851;
        public static final int configuration_quantity2_unit = 2131099852;
        public static final int configuration_quantity_unit = 2131099853;
        public static final int configuration_stopLoss_unit = 2131099854;
        public static final int configuration_stop_loss_description = 2131099855;
        public static final int configuration_title = 2131099856;
        public static final int configuration_title_accountStopLoss = 2131099857;
        public static final int configuration_title_dailyStopLoss = 2131099858;
        public static final int configuration_title_money = 2131099859;
        public static final int configuration_title_quantity = 2131099860;
        public static final int configuration_title_quantity2 = 2131099861;
        public static final int configuration_title_stopLoss = 2131099862;
        public static final int configuration_title_tradingMode = 2131099863;
        public static final int configuration_title_trailingStop = 2131099864;
        public static final int configuration_toast_trailingstop_not_in_range = 2131099865;
        public static final int configuration_trailing_stopLoss_unit = 2131099866;
        public static final int configuration_trailing_stop_ok = 2131099867;
        public static final int connect_fail = 2131099868;
        public static final int contest_join_total_money_pre = 2131099869;
        public static final int contest_leader_status_title_endded = 2131099870;
        public static final int contest_leader_status_title_started = 2131099871;
        public static final int contest_list_about = 2131099872;
        public static final int contest_list_days = 2131099873;
        public static final int contest_list_days_to_end = 2131099874;
        public static final int contest_list_days_to_start = 2131099875;
        public static final int contest_list_dialog_btn_close = 2131099876;
        public static final int contest_list_dialog_btn_invite_friends = 2131099877;
        public static final int contest_list_dialog_btn_search_school = 2131099878;
        public static final int contest_list_dialog_joined_and_invite_activated_msg = 2131099879;
        public static final int contest_list_dialog_joined_and_invite_activated_title = 2131099880;
        public static final int contest_list_dialog_joined_and_invite_msg = 2131099881;
        public static final int contest_list_dialog_joined_and_invite_title = 2131099882;
        public static final int contest_list_dialog_msg_no_shcool = 2131099883;
        public static final int contest_list_dialog_msg_not_eligible = 2131099884;
        public static final int contest_list_dialog_title = 2131099885;
        public static final int contest_list_join_now = 2131099886;
        public static final int contest_list_joined = 2131099887;
        public static final int contest_list_joined_up = 2131099888;
        public static final int contest_list_not_eligible = 2131099889;
        public static final int contest_list_prize_win = 2131099890;
        public static final int contest_list_ranking = 2131099891;
        public static final int contest_list_total_cash_prizes = 2131099892;
        public static final int contest_list_total_money_pre = 2131099893;
        public static final int contest_list_total_money_suf = 2131099894;
        public static final int continu = 2131099895;
        public static final int continue_up = 2131099896;
        public static final int countdown_timer_day = 2131099897;
        public static final int countdown_timer_hour = 2131099898;
        public static final int countdown_timer_minute = 2131099899;
        public static final int countdown_timer_second = 2131099900;
        public static final int country_search = 2131099901;
        public static final int create_alert_done = 2131099902;
    }
}
