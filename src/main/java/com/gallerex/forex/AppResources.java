package com.gallerex.forex;

/**
 * Holder for integer resource ids grouped by kind. The fields with a constant initializer are
 * compile-time constants, so javac copies their values into every class that reads them. Changing
 * a value here has no effect on those classes until they are recompiled too.
 */
public final class AppResources {
    /**
     * Each int[] below lists attribute ids for one widget. The same-named index constants give
     * positions inside that array. For example, AdsAttrs_adUnitId = 2 selects AdsAttrs[2], which
     * is 2130771972. An index and its array only agree if both keep the same order. Reordering,
     * inserting or removing an array entry shifts every later attribute to a different index.
     */
    public static final class Styleable {
        /**
         * Index constants are declared in name order, not position order. Only the assigned number
         * matters. For each widget the numbers run from 0 to length - 1 with no gaps or repeats.
         */
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * DragSortListView has 18 entries, so its indices are 0..17. click_remove_id = 16 is
         * second to last, and use_default_controller = 17 is last.
         */
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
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
        /**
         * FDTChart has 4 entries (0..3). ChartType is first and XTagCount is last, even though
         * ChartMode is declared first.
         */
        public static final int FDTChart_ChartMode = 1;
        public static final int FDTChart_ChartType = 0;
        public static final int FDTChart_XTagCount = 3;
        public static final int FDTChart_gradient = 2;
        /**
         * Single-attribute widgets use index 0 into a one-element array. The same holds for
         * FDTInputField_defaultIconRes.
         */
        public static final int FDTFontText_fontType = 0;
        public static final int FDTImageView_imgFieldID = 0;
        public static final int FDTImageView_round = 1;
        public static final int FDTImageView_roundFrameColor = 3;
        public static final int FDTImageView_roundFrameWidth = 2;
        public static final int FDTInputField_defaultIconRes = 0;
        /**
         * FDTListView has 13 entries (0..12). DividerColor = 12 is the highest index, and
         * TitleNoScrollResId = 0 is the lowest.
         */
        public static final int FDTListView_DividerColor = 12;
        public static final int FDTListView_DividerHeight = 11;
        public static final int FDTListView_FooterViewResId = 5;
        public static final int FDTListView_HeaderViewResId = 4;
        public static final int FDTListView_RowBackgroundColor = 7;
        public static final int FDTListView_RowHeight = 10;
        public static final int FDTListView_RowNoScrollResId = 2;
        public static final int FDTListView_RowScrollResId = 3;
        public static final int FDTListView_ScrollWidth = 8;
        public static final int FDTListView_TitleBackgroundColor = 6;
        public static final int FDTListView_TitleHeight = 9;
        public static final int FDTListView_TitleNoScrollResId = 0;
        public static final int FDTListView_TitleScrollResId = 1;
        /**
         * FDTNumberControl has 6 entries (0..5). PlusDrawableID = 0 and MinusDrawableID = 1 come
         * before the text and value attributes.
         */
        public static final int FDTNumberControl_EditTextTextSize = 2;
        public static final int FDTNumberControl_EditTextWidth = 3;
        public static final int FDTNumberControl_MinValue = 5;
        public static final int FDTNumberControl_MinusDrawableID = 1;
        public static final int FDTNumberControl_PlusDrawableID = 0;
        public static final int FDTNumberControl_ScaleValue = 4;
        /**
         * FDTTextView has 11 entries (0..10). fieldID = 0 is first and minSign = 10 is last.
         */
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
        public static final int FDTTextView_signType = 6;
        /**
         * LoadingImageView has 3 entries. imageAspectRatioAdjust = 0 comes before imageAspectRatio
         * = 1, which is the reverse of name order.
         */
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * NumberPicker has 10 entries (0..9). solidColor = 0 is first and
         * virtualButtonPressedDrawable = 9 is last.
         */
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        /**
         * PINView has 4 entries. pinTitle = 2 comes before pinLogo = 3.
         */
        public static final int PINView_pinColor = 0;
        public static final int PINView_pinCount = 1;
        public static final int PINView_pinLogo = 3;
        public static final int PINView_pinTitle = 2;
        /**
         * RoundProgressBar has 11 entries (0..10). roundColor = 0 is first and detailSize = 10 is
         * last.
         */
        public static final int RoundProgressBar_detail = 9;
        public static final int RoundProgressBar_detailSize = 10;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_progressType = 8;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundStyle = 7;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /**
         * Unlike the index constants, the array fields are not compile-time constants. Readers
         * fetch them from this class at run time rather than holding a copy. final fixes only the
         * array reference, not its elements.
         */
        public static final int[] AdsAttrs = new int[]{2130771970, 2130771971, 2130771972};
        /**
         * 18 consecutive ids, 2130771973 through 2130771990. The length must stay equal to the
         * highest DragSortListView_ index plus one.
         */
        public static final int[] DragSortListView = new int[]{2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
        /**
         * 4 ids matching FDTChart_ indices 0..3.
         */
        public static final int[] FDTChart = new int[]{2130771991, 2130771992, 2130771993, 2130771994};
        public static final int[] FDTFontText = new int[]{2130771995};
        /**
         * 4 ids matching FDTImageView_ indices 0..3. round = 1 picks 2130771997.
         */
        public static final int[] FDTImageView = new int[]{2130771996, 2130771997, 2130771998, 2130771999};
        public static final int[] FDTInputField = new int[]{2130772000};
        /**
         * 13 ids, 2130772001 through 2130772013, matching FDTListView_ indices 0..12.
         */
        public static final int[] FDTListView = new int[]{2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013};
        /**
         * 6 ids matching FDTNumberControl_ indices 0..5.
         */
        public static final int[] FDTNumberControl = new int[]{2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
        /**
         * 11 ids, 2130772020 through 2130772030. FDTTextView_minSign = 10 picks the last one.
         */
        public static final int[] FDTTextView = new int[]{2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030};
        /**
         * 3 ids matching LoadingImageView_ indices 0..2.
         */
        public static final int[] LoadingImageView = new int[]{2130772031, 2130772032, 2130772033};
        /**
         * 10 ids matching NumberPicker_ indices 0..9.
         */
        public static final int[] NumberPicker = new int[]{2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043};
        /**
         * 4 ids matching PINView_ indices 0..3.
         */
        public static final int[] PINView = new int[]{2130772044, 2130772045, 2130772046, 2130772047};
        /**
         * 11 ids, 2130772048 through 2130772058, matching RoundProgressBar_ indices 0..10.
         */
        public static final int[] RoundProgressBar = new int[]{2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058};
    }
    /**
     * Style ids. Each value is unique within this group, and declaration order does not follow
     * numeric order. Compare them only for equality, never by position or range.
     */
    public static final class StyleResources {
        public static final int AppBaseTheme = 2131165184;
        public static final int ApptentiveInteractionAutoCompleteTextView = 2131165186;
        public static final int ApptentiveInteractionDialogBody = 2131165187;
        public static final int ApptentiveInteractionDialogTitle = 2131165188;
        public static final int ApptentiveInteractionDialogTitleNoBody = 2131165189;
        public static final int ApptentiveInteractionEditText = 2131165190;
        public static final int ApptentiveInteractionNegativeButton = 2131165191;
        public static final int ApptentiveInteractionPositiveButton = 2131165192;
        /**
         * This id, 2131165185, sits numerically between AppBaseTheme (2131165184) and
         * ApptentiveInteractionAutoCompleteTextView (2131165186), despite being declared later.
         */
        public static final int Apptentive_Theme_Transparent = 2131165185;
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
    /**
     * String ids, declared in name order. Values are unique, but their numeric order differs from
     * declaration order. Code should use them only as opaque keys, not step through them by
     * arithmetic.
     */
    public static final class StringIds {
        /**
         * Coins = 2131099678 follows directly after common_open_on_phone = 2131099677. The common_
         * group below holds the lowest numbers in this class.
         */
        public static final int Coins = 2131099678;
        public static final int Free_Follow = 2131099679;
        public static final int Locale_country;
        public static final int Locale_language;
        public static final int Upgrade = 2131099682;
        public static final int Upload_Photo_Albums = 2131099683;
        public static final int Upload_Photo_Done;
        public static final int Upload_Photo_Insert_SD;
        public static final int Upload_Photo_title;
        public static final int about_us_app_content;
        public static final int about_us_app_version = 2131099688;
        public static final int about_us_title;
        public static final int accept = 2131099690;
        public static final int account_frozen;
        public static final int account_terminated;
        public static final int action_settings;
        public static final int add_contract_added;
        public static final int add_contract_added_fail;
        public static final int add_contract_all;
        public static final int add_contract_clear_recent_searches = 2131099697;
        public static final int add_contract_empty = 2131099698;
        public static final int add_contract_limit;
        public static final int add_contract_popular;
        public static final int add_contract_recent_searches = 2131099701;
        public static final int add_contract_title;
        public static final int add_contract_volatile;
        public static final int add_members;
        public static final int add_picture = 2131099705;
        public static final int album;
        public static final int alert_list_daily_price = 2131099707;
        public static final int alert_list_daily_price_persent = 2131099708;
        public static final int alert_list_delete;
        public static final int alert_list_empty_msg;
        public static final int alert_list_title = 2131099711;
        public static final int alert_list_title_alerts;
        public static final int alert_setting_dialog_msg;
        public static final int alert_setting_dialog_title;
        public static final int alert_setting_title;
        public static final int already_send;
        public static final int app_name;
        public static final int apptentive_about_description = 2131099718;
        public static final int apptentive_about_description_link = 2131099719;
        public static final int apptentive_about_privacy = 2131099720;
        public static final int apptentive_about_privacy_link = 2131099721;
        public static final int apptentive_about_title = 2131099722;
        public static final int apptentive_developer;
        public static final int apptentive_dialog_email_validation_failed_body = 2131099724;
        public static final int apptentive_dialog_email_validation_failed_title = 2131099725;
        public static final int apptentive_do_you_love_this_app;
        public static final int apptentive_edittext_hint_email;
        public static final int apptentive_edittext_hint_email_required;
        public static final int apptentive_give_feedback;
        public static final int apptentive_intro_dialog_body;
        public static final int apptentive_intro_dialog_edittext_hint = 2131099731;
        public static final int apptentive_intro_dialog_title_default;
        public static final int apptentive_intro_dialog_title_no_love;
        public static final int apptentive_message_auto_body_manual;
        public static final int apptentive_message_auto_body_no_love;
        public static final int apptentive_message_center_attachment_title = 2131099736;
        public static final int apptentive_message_center_compose_hint = 2131099737;
        public static final int apptentive_message_center_title = 2131099738;
        public static final int apptentive_message_sent_timestamp_format;
        public static final int apptentive_no = 2131099740;
        public static final int apptentive_no_thanks = 2131099741;
        public static final int apptentive_ok;
        public static final int apptentive_oops;
        public static final int apptentive_optional;
        public static final int apptentive_powered_by_apptentive = 2131099745;
        public static final int apptentive_rate_this_app;
        public static final int apptentive_rating_error;
        public static final int apptentive_rating_message_fs;
        public static final int apptentive_rating_provider_no_amazon_appstore = 2131099749;
        public static final int apptentive_rating_provider_no_google_play;
        public static final int apptentive_rating_provider_no_mikandi = 2131099751;
        public static final int apptentive_rating_remind = 2131099752;
        public static final int apptentive_required;
        public static final int apptentive_send = 2131099754;
        public static final int apptentive_sending;
        public static final int apptentive_skip = 2131099756;
        public static final int apptentive_survey_header = 2131099757;
        public static final int apptentive_survey_send_response = 2131099758;
        public static final int apptentive_survey_singleline_hint = 2131099759;
        public static final int apptentive_thank_you = 2131099760;
        public static final int apptentive_thank_you_dialog_body = 2131099761;
        public static final int apptentive_thank_you_dialog_body_message_center_disabled;
        public static final int apptentive_thank_you_dialog_body_message_center_disabled_email_required;
        public static final int apptentive_thank_you_dialog_close = 2131099764;
        public static final int apptentive_thank_you_dialog_view_messages = 2131099765;
        public static final int apptentive_thanks = 2131099766;
        public static final int apptentive_version;
        public static final int apptentive_were_sorry;
        public static final int apptentive_yes = 2131099769;
        public static final int apptentive_you;
        public static final int ask_join_group;
        public static final int ask_join_group_request_sent;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099774;
        public static final int auth_google_play_services_client_google_display_name = 2131099775;
        public static final int back = 2131099776;
        public static final int bind;
        public static final int bind_error_msg;
        public static final int bind_facebook;
        public static final int bind_mail;
        public static final int bind_mobile = 2131099781;
        public static final int bind_qq;
        public static final int bind_tips = 2131099783;
        public static final int bind_types = 2131099784;
        public static final int bind_wechat;
        public static final int binding_mail;
        public static final int binding_phone;
        public static final int bsside_buy = 2131099788;
        public static final int bsside_sell = 2131099789;
        public static final int btn_alert = 2131099790;
        public static final int btn_buy = 2131099791;
        public static final int btn_close;
        public static final int btn_detail = 2131099793;
        public static final int btn_sell = 2131099794;
        public static final int camera;
        public static final int cancel;
        public static final int change_bind_facebook;
        public static final int change_bind_mail;
        public static final int change_bind_mobile;
        public static final int change_bind_qq;
        public static final int change_bind_wechat;
        public static final int change_other = 2131099802;
        public static final int chart_period_string_1d;
        public static final int chart_period_string_1m;
        public static final int chart_period_string_1w;
        public static final int chart_period_string_1y;
        public static final int chart_period_string_3m;
        public static final int chart_period_string_5y;
        public static final int check_account_msg;
        public static final int check_account_yes;
        public static final int check_account_yno;
        public static final int checkbox_nagetive = 2131099812;
        public static final int checkbox_positive = 2131099813;
        public static final int clear_cache_message = 2131099814;
        public static final int cloud_access;
        public static final int cloud_screct;
        public static final int code_has_send;
        public static final int com_crashlytics_android_build_id = 2131099818;
        public static final int comment = 2131099819;
        public static final int comment_limit_pre;
        /**
         * The common_ ids run consecutively from 2131099648 to 2131099677. They are lower than
         * every id declared above them.
         */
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
        /**
         * configuration_account_stopLoss_unit = 2131099821 continues numerically from comment =
         * 2131099819, not from the common_ block just above it.
         */
        public static final int configuration_account_stopLoss_unit = 2131099821;
        public static final int configuration_alert_btn_ok;
        public static final int configuration_alert_message_stoploss_equal_zero;
        public static final int configuration_alert_message_tradingmode_failed;
        public static final int configuration_alert_message_tradingmode_success;
        public static final int configuration_alert_title_tradingmode_failed;
        public static final int configuration_auto_extend;
        public static final int configuration_auto_extend_description;
        public static final int configuration_auto_extend_periods;
        public static final int configuration_auto_extend_periods_day;
        public static final int configuration_available_coin;
        public static final int configuration_coin;
        public static final int configuration_coin_confirm_btn;
        public static final int configuration_coin_lower_case;
        public static final int configuration_coin_periods;
        public static final int configuration_daily_stopLoss_unit = 2131099836;
        public static final int configuration_daily_stop_loss_ok;
        public static final int configuration_day;
        public static final int configuration_default_money_ok;
        public static final int configuration_default_quantity2_ok;
        public static final int configuration_default_quantity_description = 2131099841;
        public static final int configuration_default_quantity_ok;
        public static final int configuration_duration = 2131099843;
        public static final int configuration_hint_stopLoss;
        public static final int configuration_money_unit = 2131099845;
        public static final int configuration_more = 2131099846;
        public static final int configuration_popup_btn_title;
        public static final int configuration_popup_day_trading_mode_description;
        public static final int configuration_popup_day_trading_mode_switch_on;
        public static final int configuration_popup_day_trading_mode_title;
        public static final int configuration_position_stop_loss_ok;
        public static final int configuration_quantity2_unit = 2131099852;
        public static final int configuration_quantity_unit = 2131099853;
        public static final int configuration_stopLoss_unit = 2131099854;
        public static final int configuration_stop_loss_description = 2131099855;
        public static final int configuration_title;
        public static final int configuration_title_accountStopLoss;
        public static final int configuration_title_dailyStopLoss;
        public static final int configuration_title_money = 2131099859;
        public static final int configuration_title_quantity;
        public static final int configuration_title_quantity2 = 2131099861;
        public static final int configuration_title_stopLoss;
        public static final int configuration_title_tradingMode;
        public static final int configuration_title_trailingStop;
        public static final int configuration_toast_trailingstop_not_in_range;
        public static final int configuration_trailing_stopLoss_unit = 2131099866;
        public static final int configuration_trailing_stop_ok;
        public static final int connect_fail = 2131099868;
        public static final int contest_join_total_money_pre;
        public static final int contest_leader_status_title_endded;
        public static final int contest_leader_status_title_started;
        public static final int contest_list_about = 2131099872;
        public static final int contest_list_days;
        public static final int contest_list_days_to_end;
        public static final int contest_list_days_to_start;
        public static final int contest_list_dialog_btn_close;
        public static final int contest_list_dialog_btn_invite_friends;
        public static final int contest_list_dialog_btn_search_school;
        public static final int contest_list_dialog_joined_and_invite_activated_msg;
        public static final int contest_list_dialog_joined_and_invite_activated_title;
        public static final int contest_list_dialog_joined_and_invite_msg;
        public static final int contest_list_dialog_joined_and_invite_title;
        public static final int contest_list_dialog_msg_no_shcool;
        public static final int contest_list_dialog_msg_not_eligible;
        public static final int contest_list_dialog_title;
        public static final int contest_list_join_now = 2131099886;
        public static final int contest_list_joined;
        public static final int contest_list_joined_up = 2131099888;
        public static final int contest_list_not_eligible = 2131099889;
        public static final int contest_list_prize_win;
        public static final int contest_list_ranking = 2131099891;
        public static final int contest_list_total_cash_prizes = 2131099892;
        public static final int contest_list_total_money_pre;
        public static final int contest_list_total_money_suf;
        /**
         * continu and continue_up are separate ids (2131099895 and 2131099896). Each refers to its
         * own string, so one cannot stand in for the other.
         */
        public static final int continu = 2131099895;
        public static final int continue_up = 2131099896;
        public static final int countdown_timer_day = 2131099897;
        public static final int countdown_timer_hour = 2131099898;
        public static final int countdown_timer_minute = 2131099899;
        public static final int countdown_timer_second = 2131099900;
        public static final int country_search;
        public static final int create_alert_done;
        public static final int create_alert_error_msg = 2131099903;
        public static final int create_alert_error_msg_alert_exist = 2131099904;
        public static final int create_alert_error_msg_same_price;
        public static final int create_alert_price_title = 2131099906;
        public static final int create_alert_title;
        public static final int create_calendar_message = 2131099908;
        public static final int create_calendar_title = 2131099909;
        public static final int create_group;
        public static final int datail_52wk = 2131099911;
        public static final int day = 2131099912;
        public static final int decline = 2131099913;
        public static final int delete_group_msg;
        public static final int description_find_people = 2131099915;
        public static final int detail_Slash = 2131099916;
        public static final int detail_ask = 2131099917;
        public static final int detail_bid = 2131099918;
        public static final int detail_high = 2131099919;
        public static final int detail_low = 2131099920;
        public static final int detail_today = 2131099921;
        public static final int dis_1day;
        /**
         * dis_1year, dis_30days, dis_7days and dis_90days are each independent ids. Their numeric
         * order follows the names, not the length of the period.
         */
        public static final int dis_1year = 2131099923;
        public static final int dis_30days = 2131099924;
        public static final int dis_5days;
        public static final int dis_7days = 2131099926;
        public static final int dis_90days = 2131099927;
    }
}
