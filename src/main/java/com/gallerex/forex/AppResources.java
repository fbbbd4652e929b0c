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
        public static final int Upgrade = 2131099682;
        public static final int Upload_Photo_Albums = 2131099683;
        public static final int about_us_app_version = 2131099688;
        public static final int accept = 2131099690;
        public static final int add_contract_clear_recent_searches = 2131099697;
        public static final int add_contract_empty = 2131099698;
        public static final int add_contract_recent_searches = 2131099701;
        public static final int add_picture = 2131099705;
        public static final int alert_list_daily_price = 2131099707;
        public static final int alert_list_daily_price_persent = 2131099708;
        public static final int alert_list_title = 2131099711;
        public static final int apptentive_about_description = 2131099718;
        public static final int apptentive_about_description_link = 2131099719;
        public static final int apptentive_about_privacy = 2131099720;
        public static final int apptentive_about_privacy_link = 2131099721;
        public static final int apptentive_about_title = 2131099722;
        public static final int apptentive_dialog_email_validation_failed_body = 2131099724;
        public static final int apptentive_dialog_email_validation_failed_title = 2131099725;
        public static final int apptentive_intro_dialog_edittext_hint = 2131099731;
        public static final int apptentive_message_center_attachment_title = 2131099736;
        public static final int apptentive_message_center_compose_hint = 2131099737;
        public static final int apptentive_message_center_title = 2131099738;
        public static final int apptentive_no = 2131099740;
        public static final int apptentive_no_thanks = 2131099741;
        public static final int apptentive_powered_by_apptentive = 2131099745;
        public static final int apptentive_rating_provider_no_amazon_appstore = 2131099749;
        public static final int apptentive_rating_provider_no_mikandi = 2131099751;
        public static final int apptentive_rating_remind = 2131099752;
        public static final int apptentive_send = 2131099754;
        public static final int apptentive_skip = 2131099756;
        public static final int apptentive_survey_header = 2131099757;
        public static final int apptentive_survey_send_response = 2131099758;
        public static final int apptentive_survey_singleline_hint = 2131099759;
        public static final int apptentive_thank_you = 2131099760;
        public static final int apptentive_thank_you_dialog_body = 2131099761;
        public static final int apptentive_thank_you_dialog_close = 2131099764;
        public static final int apptentive_thank_you_dialog_view_messages = 2131099765;
        public static final int apptentive_thanks = 2131099766;
        public static final int apptentive_yes = 2131099769;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099774;
        public static final int auth_google_play_services_client_google_display_name = 2131099775;
        public static final int back = 2131099776;
        public static final int bind_mobile = 2131099781;
        public static final int bind_tips = 2131099783;
        public static final int bind_types = 2131099784;
        public static final int bsside_buy = 2131099788;
        public static final int bsside_sell = 2131099789;
        public static final int btn_alert = 2131099790;
        public static final int btn_buy = 2131099791;
        public static final int btn_detail = 2131099793;
        public static final int btn_sell = 2131099794;
        public static final int change_other = 2131099802;
        public static final int checkbox_nagetive = 2131099812;
        public static final int checkbox_positive = 2131099813;
        public static final int clear_cache_message = 2131099814;
        public static final int com_crashlytics_android_build_id = 2131099818;
        public static final int comment = 2131099819;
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
        public static final int configuration_daily_stopLoss_unit = 2131099836;
        public static final int configuration_default_quantity_description = 2131099841;
        public static final int configuration_duration = 2131099843;
        public static final int configuration_money_unit = 2131099845;
        public static final int configuration_more = 2131099846;
        public static final int configuration_quantity2_unit = 2131099852;
        public static final int configuration_quantity_unit = 2131099853;
        public static final int configuration_stopLoss_unit = 2131099854;
        public static final int configuration_stop_loss_description = 2131099855;
        public static final int configuration_title_money = 2131099859;
        public static final int configuration_title_quantity2 = 2131099861;
        public static final int configuration_trailing_stopLoss_unit = 2131099866;
        public static final int connect_fail = 2131099868;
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
/**
 * Holds only static int constants and has no instance state. Callers compare or pass these numbers
 * and never change them.
 */
	/* String resource identifiers. */

		/**
		 * A static final field declared without a value must be assigned exactly once in a static
		 * initializer of this class. Until that runs, a read sees 0 rather than an identifier.
		 */
		public final static int dis_about;
		/**
		 * A field given a literal here is a compile-time constant. javac copies the number into
		 * every class that reads it, so changing a value has no effect on an already compiled
		 * caller until that caller is rebuilt. Only these literal-initialized fields can serve as
		 * switch case labels; fields declared without a value cannot.
		 */
		public final static int dis_academy = 0x7f060119;
		public final static int dis_alltime;
		/**
		 * Every assigned value shares the high 16 bits 0x7f06, and the values rise in declaration
		 * order. Here 0x7f060119 is followed by 0x7f06011b with one field between them. A field
		 * inserted anywhere must keep that ascending order against its assigned neighbours.
		 */
		public final static int dis_back = 0x7f06011b;
		public final static int dis_campaign = 0x7f06011c;
		public final static int dis_cancel = 0x7f06011d;
		public final static int dis_club = 0x7f06011e;
		public final static int dis_contest;
		public final static int dis_contests;
		public final static int dis_currency_pair = 0x7f060121;
		public final static int dis_follow_free = 0x7f060122;
		public final static int dis_follow_upgrade = 0x7f060123;
		public final static int dis_item_follow = 0x7f060124;
		public final static int dis_item_followers = 0x7f060125;
		public final static int dis_item_icon = 0x7f060126;
		public final static int dis_item_invite = 0x7f060127;
		public final static int dis_item_pl = 0x7f060128;
		public final static int dis_item_profile = 0x7f060129;
		public final static int dis_item_since;
		public final static int dis_item_trades = 0x7f06012b;
		public final static int dis_item_winratio;
		public final static int dis_leaderboard;
		public final static int dis_private_ba;
		public final static int dis_private_group;
		public final static int dis_school;
		public final static int dis_search = 0x7f060131;
		public final static int dis_share = 0x7f060132;
		public final static int dis_title;
		public final static int dis_top30 = 0x7f060134;
		public final static int dis_top50 = 0x7f060135;
		public final static int dis_unfollow = 0x7f060136;
		/**
		 * Order is by character code, so uppercase comes before lowercase. 'L' (0x4C) sorts before
		 * 'a' (0x61), which puts discover_Leader_Board_* ahead of discover_active_* even though
		 * "active" would come first case-insensitively.
		 */
		public final static int discover_Leader_Board_LastUpdated;
		public final static int discover_Leader_Board_Popup_Cancel = 0x7f060138;
		public final static int discover_Leader_Board_Popup_Follow = 0x7f060139;
		public final static int discover_Leader_Board_Popup_Free = 0x7f06013a;
		public final static int discover_Leader_Board_Popup_Informat_Bottom = 0x7f06013b;
		public final static int discover_Leader_Board_Popup_Informat_Top = 0x7f06013c;
		public final static int discover_Leader_Board_Popup_Premium = 0x7f06013d;
		public final static int discover_Leader_Board_Popup_Unfollow = 0x7f06013e;
		public final static int discover_active_in_last_15_days = 0x7f06013f;
		public final static int discover_choice = 0x7f060140;
		public final static int discover_contest_invite_btn;
		public final static int discover_contest_invite_group_detail;
		public final static int discover_contest_invite_picker_header_text;
		public final static int discover_contest_invite_sent_msg;
		public final static int discover_contest_join = 0x7f060145;
		public final static int discover_contest_join_cond_max_money;
		public final static int discover_contest_join_fail_title;
		public final static int discover_contest_joined;
		public final static int discover_contest_list_row_of_n_to_activate;
		public final static int discover_contest_share_posts_from = 0x7f06014a;
		public final static int discover_contest_status_title_activated;
		public final static int discover_contest_status_title_inactivated;
		public final static int discover_contest_time_left = 0x7f06014d;
		public final static int discover_contest_total_cash_prizes = 0x7f06014e;
		public final static int discover_detail_about = 0x7f06014f;
		public final static int discover_detail_group = 0x7f060150;
		public final static int discover_empty_view_ba;
		public final static int discover_empty_view_contest;
		public final static int discover_empty_view_group;
		public final static int discover_empty_view_school;
		public final static int discover_global_china_ranking = 0x7f060155;
		public final static int discover_global_ranking;
		public final static int discover_incubator_program = 0x7f060157;
		public final static int discover_school_faculty;
		public final static int discover_school_students;
		public final static int download_btn_confirm;
		public final static int download_fail = 0x7f06015b;
		public final static int download_force_title = 0x7f06015c;
		public final static int download_new_version = 0x7f06015d;
		public final static int download_now_now = 0x7f06015e;
		public final static int download_oos_message = 0x7f06015f;
		public final static int download_update_now = 0x7f060160;
		public final static int download_update_title = 0x7f060161;
		public final static int edit_alert_msg_not_found = 0x7f060162;
		public final static int edit_alert_title = 0x7f060163;
		public final static int edit_group;
		/**
		 * The same character-code order applies within edit_profile_*. BackgroundImage through
		 * UserName (capitalised) come before add_photo and the other lowercase suffixes.
		 */
		public final static int edit_profile_BackgroundImage = 0x7f060165;
		public final static int edit_profile_Birthday = 0x7f060166;
		public final static int edit_profile_CompanyOrg;
		public final static int edit_profile_Country = 0x7f060168;
		public final static int edit_profile_Des = 0x7f060169;
		public final static int edit_profile_Email = 0x7f06016a;
		public final static int edit_profile_Female = 0x7f06016b;
		public final static int edit_profile_FirstName;
		public final static int edit_profile_Gender = 0x7f06016d;
		public final static int edit_profile_LastName;
		public final static int edit_profile_Male = 0x7f06016f;
		public final static int edit_profile_Phone;
		public final static int edit_profile_ProfilePicture = 0x7f060171;
		public final static int edit_profile_School = 0x7f060172;
		public final static int edit_profile_UserID;
		public final static int edit_profile_UserName;
		/**
		 * The lowercase edit_profile_* names start here. edit_profile_add_photo (0x7f060175)
		 * follows edit_profile_UserName for ordering reasons, not grouping by meaning.
		 */
		public final static int edit_profile_add_photo = 0x7f060175;
		public final static int edit_profile_description = 0x7f060176;
		public final static int edit_profile_dialog_no;
		public final static int edit_profile_dialog_yes;
		public final static int edit_profile_first_name = 0x7f060179;
		public final static int edit_profile_last_name = 0x7f06017a;
		public final static int edit_profile_organization = 0x7f06017b;
		public final static int edit_profile_select;
		public final static int edit_profile_title;
		public final static int edit_school_add_concentration;
		public final static int edit_school_concentration = 0x7f06017f;
		public final static int edit_school_continue;
		public final static int edit_school_delete;
		public final static int edit_school_delete_photo_verified;
		public final static int edit_school_delete_photo_verifying;
		public final static int edit_school_end;
		public final static int edit_school_enrollment = 0x7f060185;
		public final static int edit_school_error_upload_fail;
		public final static int edit_school_graduation = 0x7f060187;
		public final static int edit_school_hint_bottom = 0x7f060188;
		public final static int edit_school_modify_school_again;
		public final static int edit_school_photo_select_remove;
		public final static int edit_school_photo_select_update;
		public final static int edit_school_re_upload;
		public final static int edit_school_reject;
		public final static int edit_school_reject_msg = 0x7f06018e;
		public final static int edit_school_reviewing;
		public final static int edit_school_saved_success;
		public final static int edit_school_school = 0x7f060191;
		public final static int edit_school_sdd_school;
		public final static int edit_school_send_for_review;
		public final static int edit_school_start;
		public final static int edit_school_student_id;
		public final static int edit_school_student_id_verification = 0x7f060196;
		public final static int edit_school_time_period = 0x7f060197;
		public final static int edit_school_title;
		public final static int edit_school_upload_photo_again;
		public final static int edit_school_upload_student_id = 0x7f06019a;
		public final static int edit_school_upload_success;
		public final static int edit_school_upload_success_msg;
		public final static int edit_school_uploading;
		public final static int edit_school_verified;
		public final static int err_upload_photo_error;
		public final static int error_msg_mail;
		public final static int error_msg_mobile;
		public final static int eula_agree = 0x7f0601a2;
		public final static int eula_content = 0x7f0601a3;
		public final static int eula_disagree = 0x7f0601a4;
		public final static int eula_disagree_content;
		public final static int eula_disagree_ok;
		public final static int eula_disagree_title;
		public final static int eula_link;
		public final static int eula_link_text = 0x7f0601a9;
		public final static int eula_title = 0x7f0601aa;
		public final static int fdt_id_or_email = 0x7f0601ab;
		public final static int fdtaccount_confirm = 0x7f0601ac;
		public final static int fdtaccount_confirm_no = 0x7f0601ad;
		public final static int fdtaccount_confirm_yes = 0x7f0601ae;
		public final static int fdtaccount_signinto_des;
		public final static int fdtaccount_signinto_facebook;
		public final static int fdtaccount_signinto_qq;
		public final static int fdtaccount_signinto_thirdparty;
		public final static int fdtaccount_signinto_title = 0x7f0601b3;
		public final static int fdtaccount_signinto_twitter;
		public final static int fdtaccount_signinto_wechat;
		public final static int find_people;
		public final static int find_people_contacts = 0x7f0601b7;
		public final static int find_people_facebook;
		public final static int find_people_follower_amount;
		public final static int find_people_invite_friends = 0x7f0601ba;
		/**
		 * The step from 0x7f0601ba to 0x7f0601bc skips 0x7f0601bb with no field between. The
		 * values are therefore not always consecutive, and one cannot be worked out from its
		 * neighbours by adding or subtracting the line distance.
		 */
		public final static int find_people_more_time_to_search_friend = 0x7f0601bc;
		public final static int find_people_no_friend_found = 0x7f0601bd;
		public final static int find_people_no_social_connected = 0x7f0601be;
		public final static int find_people_roi_amount;
		public final static int find_people_view_more;
		public final static int follow = 0x7f0601c1;
		public final static int followers;
		public final static int following_premium = 0x7f0601c4;
		public final static int forgot_pwd = 0x7f0601c5;
		public final static int fuel_popup_arrow_sub_text;
		public final static int fuel_popup_arrow_text;
		public final static int fuel_popup_cancel = 0x7f0601c8;
		public final static int fuel_popup_claim = 0x7f0601c9;
		public final static int fuel_popup_exchange;
		public final static int fuel_popup_find_your_coins;
		public final static int fuel_popup_how_is_calculated = 0x7f0601cc;
		public final static int fuel_popup_how_is_calculated_description = 0x7f0601cd;
		public final static int fuel_popup_insufficient;
		public final static int fuel_popup_learn_more = 0x7f0601cf;
		public final static int fuel_popup_learn_more_title = 0x7f0601d0;
		public final static int fuel_popup_learn_more_url;
		public final static int fuel_popup_my_fdt_fuel;
		public final static int fuel_popup_tip;
		public final static int fuel_popup_unit;
		public final static int fuel_popup_what_is_fdt_fuel = 0x7f0601d5;
		public final static int fuel_popup_what_is_fdt_fuel_description;
		public final static int fuel_toast_exchange;
		public final static int fuel_toast_exchange_fail;
		/**
		 * Like every field in this class, this holds only an identifier int. A frequency or
		 * tracking value must be looked up through it, not read from the number itself.
		 */
		public final static int ga_sampleFrequency = 0x7f0601da;
		public final static int ga_trackingId;
		public final static int get_valicode = 0x7f0601dc;
		public final static int group_ask_join_msg = 0x7f0601dd;
		public final static int group_ask_join_msg2 = 0x7f0601de;
		public final static int group_desc = 0x7f0601df;
		public final static int group_edit_BackgroundImage = 0x7f0601e0;
		public final static int group_edit_Des = 0x7f0601e1;
		public final static int group_edit_Name;
		public final static int group_edit_add_photo = 0x7f0601e3;
		public final static int group_limit1;
		public final static int group_limit2;
		public final static int group_name = 0x7f0601e6;
		public final static int group_name_limit_pre;
		public final static int group_profile_invitation;
		public final static int group_profile_invitations;
		public final static int group_title;
		public final static int guide_account_introduction;
		public final static int guide_account_title;
		public final static int guide_leaderboard_introduction;
		public final static int guide_leaderboard_title;
		public final static int guide_order_quantity_introduction;
		public final static int guide_order_quantity_title;
		public final static int guide_performance_introduction;
		public final static int guide_performance_title;
		public final static int guide_price_alert_introduction;
		public final static int guide_price_alert_title;
		public final static int guide_quick_trade_introduction;
		public final static int guide_quick_trade_title;
		public final static int guide_social_groups_introduction;
		public final static int guide_social_groups_title;
		public final static int guide_stop_loss_introduction;
		public final static int guide_stop_loss_title;
		public final static int guide_stop_order2_introduction;
		public final static int guide_stop_order2_title;
		public final static int guide_stop_order_introduction;
		public final static int guide_stop_order_title;
		public final static int guide_timelines_introduction;
		public final static int guide_timelines_title;
		public final static int guide_user_voting_introduction;
		public final static int guide_user_voting_title;
		public final static int guiding_slides_introduction_1 = 0x7f060203;
		public final static int guiding_slides_introduction_2 = 0x7f060204;
		public final static int guiding_slides_introduction_3 = 0x7f060205;
		public final static int guiding_slides_introduction_4 = 0x7f060206;
		public final static int guiding_slides_introduction_5 = 0x7f060207;
		public final static int guiding_slides_title_1 = 0x7f060208;
		public final static int guiding_slides_title_2 = 0x7f060209;
		public final static int guiding_slides_title_3 = 0x7f06020a;
		public final static int guiding_slides_title_4 = 0x7f06020b;
		public final static int guiding_slides_title_5 = 0x7f06020c;
		public final static int header_follower = 0x7f06020d;
		public final static int header_followers = 0x7f06020e;
		public final static int header_invite = 0x7f06020f;
		public final static int header_master = 0x7f060210;
		public final static int header_masters = 0x7f060211;
		public final static int header_member;
		public final static int header_members;
		public final static int header_pending = 0x7f060214;
		public final static int header_trade = 0x7f060215;
		public final static int header_trades = 0x7f060216;
		public final static int hint_add_comment;
		public final static int hint_info_fdtid_mail;
		public final static int hint_info_mobile;
		public final static int hint_info_valicode = 0x7f06021a;
		public final static int hint_password = 0x7f06021b;
		public final static int hint_search_group_member;
		public final static int hour = 0x7f06021d;
		public final static int im_add_contact_tab_title_chatted = 0x7f06021e;
		public final static int im_add_contact_tab_title_follow = 0x7f06021f;
		public final static int im_add_contact_tab_title_followed = 0x7f060220;
		public final static int im_admin;
		public final static int im_afternoon;
		public final static int im_create_group_failed_limit = 0x7f060223;
		public final static int im_delete_session;
		public final static int im_download_error = 0x7f060225;
		public final static int im_error_login_time_out = 0x7f060226;
		public final static int im_error_retry_login = 0x7f060227;
		public final static int im_group_dismiss_group;
		public final static int im_group_dismiss_group_confirm;
		public final static int im_group_invite_members;
		public final static int im_group_kickout_member;
		public final static int im_group_leave_group_confirm;
		public final static int im_group_member_limit;
		public final static int im_group_members;
		public final static int im_group_msg_admin_add;
		public final static int im_group_msg_admin_remove;
		public final static int im_group_msg_dismiss;
		public final static int im_group_msg_dismiss_group;
		public final static int im_group_msg_invite_someone;
		public final static int im_group_msg_kickout_someone;
		public final static int im_group_msg_leave;
		public final static int im_group_msg_update_name;
		public final static int im_group_number_limit;
		public final static int im_group_remove_admin;
		public final static int im_group_set_admin;
		public final static int im_group_setting;
		public final static int im_invite_member_failed_limit = 0x7f06023b;
		public final static int im_leave_group;
		public final static int im_login_kick_out1;
		public final static int im_login_kick_out2;
		public final static int im_main_header_recent = 0x7f06023f;
		public final static int im_main_header_social_center;
		public final static int im_main_title;
		public final static int im_member;
		public final static int im_morning;
		public final static int im_msg_add_friend_sys;
		public final static int im_msg_anothor_version_too_low;
		public final static int im_msg_approve_friend_sys_other = 0x7f060246;
		public final static int im_msg_approve_friend_sys_self = 0x7f060247;
		public final static int im_msg_block_someone;
		public final static int im_msg_copied_txt;
		public final static int im_msg_imput_hint_send_request = 0x7f06024a;
		public final static int im_msg_input_hint_accept_request = 0x7f06024b;
		public final static int im_msg_input_hint_request_pending = 0x7f06024c;
		public final static int im_msg_input_hint_type_msg = 0x7f06024d;
		public final static int im_msg_photo;
		public final static int im_msg_price_welcome;
		public final static int im_msg_push_image;
		public final static int im_msg_send = 0x7f060251;
		public final static int im_msg_send_request = 0x7f060252;
		public final static int im_msg_time_today;
		public final static int im_msg_time_yesterday;
		public final static int im_msg_trade_welcome;
		public final static int im_msg_unblock_someone;
		public final static int im_not_group_member;
		public final static int im_popup_clear_history_confirm;
		public final static int im_popup_clear_history_msg;
		public final static int im_popup_clear_history_title;
		public final static int im_popup_resend_cancel;
		public final static int im_popup_resend_msg;
		public final static int im_popup_resend_ok = 0x7f06025d;
		public final static int im_popup_resend_title;
		public final static int im_popup_selector_cancel = 0x7f06025f;
		public final static int im_popup_selector_copy = 0x7f060260;
		public final static int im_popup_selector_delete = 0x7f060261;
		public final static int im_popup_selector_forward = 0x7f060262;
		public final static int im_retry = 0x7f060263;
		public final static int im_search_all_user;
		public final static int im_search_chat_and_msg;
		public final static int im_search_member = 0x7f060266;
		public final static int im_search_title_people;
		public final static int im_search_title_social_center = 0x7f060268;
		public final static int im_search_view_more = 0x7f060269;
		public final static int im_send_draft;
		public final static int im_send_msg;
		public final static int im_send_select_photo;
		public final static int im_start_group_chat;
		public final static int im_string_config_custom;
		public final static int im_string_config_msg;
		public final static int im_string_config_msg_picture;
		public final static int im_string_config_multi;
		public final static int im_system_msg = 0x7f060272;
		public final static int im_system_user_contest = 0x7f060273;
		public final static int im_system_user_price = 0x7f060274;
		public final static int im_system_user_social = 0x7f060275;
		public final static int im_system_user_trade = 0x7f060276;
		public final static int im_time_unit_hour;
		public final static int im_time_unit_min;
		public final static int im_time_unit_sec;
		public final static int im_time_unit_yesterday;
		public final static int im_trade_reason_account_stop_loss;
		public final static int im_trade_reason_company_daily_stop_loss;
		public final static int im_trade_reason_company_manual_close;
		public final static int im_trade_reason_company_position_stop_loss;
		public final static int im_trade_reason_company_stop_loss;
		public final static int im_trade_reason_daily_stop_loss;
		public final static int im_trade_reason_day_end;
		public final static int im_trade_reason_day_trading_mode;
		public final static int im_trade_reason_manual_close;
		public final static int im_trade_reason_margin_call;
		public final static int im_trade_reason_position_stop_loss;
		public final static int im_trade_reason_stop_loss;
		public final static int im_trade_reason_stop_order;
		public final static int im_trade_reason_trading_mode;
		public final static int im_trade_reason_trailing_stop;
		public final static int im_transform_error;
		public final static int im_user_item_block;
		public final static int im_user_item_clear;
		public final static int im_user_item_mute;
		public final static int im_user_item_mute_error;
		public final static int im_user_item_report;
		public final static int im_user_report_error;
		public final static int im_user_report_hint = 0x7f060291;
		public final static int im_user_report_item_copyright;
		public final static int im_user_report_item_porn;
		public final static int im_user_report_item_scam;
		public final static int im_user_report_item_sensitive;
		public final static int im_user_report_item_spam;
		public final static int im_user_report_submit;
		public final static int im_user_report_title;
		public final static int im_view_profile;
		public final static int im_you;
		public final static int initial_bottom_text = 0x7f06029b;
		public final static int initial_button = 0x7f06029c;
		public final static int input_field_popup_search = 0x7f06029d;
		public final static int input_field_popup_title_currency;
		public final static int input_field_popup_title_user = 0x7f06029f;
		public final static int invite;
		public final static int invite_users;
		/**
		 * The name is kept as it stands. Only its place in the character-code order and its value
		 * 0x7f0602a2 are fixed here.
		 */
		public final static int jdeferred = 0x7f0602a2;
		public final static int join_group_msg = 0x7f0602a3;
		public final static int kick_group_msg = 0x7f0602a4;
		public final static int kick_member_msg;
		public final static int kick_out = 0x7f0602a6;
		public final static int kick_out_member = 0x7f0602a7;
		public final static int leave_app = 0x7f0602a8;
		public final static int leave_group_msg;
		public final static int likes;
		public final static int limit_suf;
		public final static int list_empty_view_no_data_close;
		public final static int list_empty_view_no_data_follower;
		public final static int list_empty_view_no_data_following;
		public final static int list_empty_view_no_data_group;
		public final static int list_empty_view_no_data_group_detail;
		public final static int list_empty_view_no_data_group_post = 0x7f0602b1;
		public final static int list_empty_view_no_data_order;
		public final static int list_empty_view_no_data_post;
		public final static int list_empty_view_no_data_post_detail;
		public final static int list_empty_view_no_data_trade;
		public final static int load_failed = 0x7f0602b6;
		public final static int load_refresh = 0x7f0602b7;
		public final static int loading;
		public final static int login = 0x7f0602b9;
		public final static int login_auto_msg;
		public final static int login_by_other_way = 0x7f0602bb;
		public final static int login_error_text = 0x7f0602bc;
		public final static int login_expired_relogin;
		public final static int login_forgot_pwd1 = 0x7f0602be;
		public final static int login_forgot_pwd2 = 0x7f0602bf;
		public final static int login_main_other_way = 0x7f0602c0;
		public final static int login_main_password_hint;
		public final static int login_main_signin_up = 0x7f0602c2;
		public final static int login_main_signup_btn_submit;
		public final static int login_main_signup_confirm = 0x7f0602c4;
		public final static int login_main_signup_create_soon;
		public final static int login_main_signup_dialog_confirm;
		public final static int login_main_signup_dialog_msg;
		public final static int login_main_signup_verify_keyin_pin = 0x7f0602c8;
		public final static int login_msg;
		public final static int login_no_id;
		public final static int login_no_pswd;
		public final static int login_readme = 0x7f0602cc;
		public final static int login_sign_in = 0x7f0602cd;
		public final static int login_sign_in_username = 0x7f0602ce;
		public final static int login_sign_up1 = 0x7f0602cf;
		public final static int login_sign_up2 = 0x7f0602d0;
		public final static int login_thirdparty_facebook = 0x7f0602d1;
		public final static int login_thirdparty_forexmaster = 0x7f0602d2;
		public final static int login_thirdparty_title = 0x7f0602d3;
		public final static int login_timeout = 0x7f0602d4;
		public final static int login_wechat_expired;
		public final static int lts_cant_get_new_data_now;
		public final static int lts_ok_i_got_it;
		public final static int lts_updating;
		public final static int lts_updating_stop_update_data;
		public final static int luosimao_msg = 0x7f0602da;
		public final static int mail_has_resent = 0x7f0602db;
		public final static int mail_has_send = 0x7f0602dc;
		public final static int market_net_description = 0x7f0602dd;
		public final static int market_net_item_normal;
		public final static int market_net_item_thrift;
		public final static int market_net_item_timely;
		public final static int market_net_title;
		public final static int masters;
		public final static int match_must_use_phone = 0x7f0602e3;
		public final static int match_tips = 0x7f0602e4;
		public final static int me_account_cash = 0x7f0602e5;
		public final static int me_account_value = 0x7f0602e6;
		public final static int me_alert_delete_cancel_btn;
		public final static int me_alert_delete_confirm_btn;
		public final static int me_alert_delete_msg = 0x7f0602e9;
		public final static int me_alert_main_title = 0x7f0602ea;
		public final static int me_available_cash = 0x7f0602eb;
		public final static int me_cash_value = 0x7f0602ec;
		public final static int me_configuration_end_format;
		public final static int me_configuration_start_format;
		public final static int me_daily_PL = 0x7f0602ef;
		public final static int me_edit_profile_dialog_error;
		public final static int me_edit_profile_dialog_msg;
		public final static int me_edit_profile_dialog_ok;
		public final static int me_edit_profile_dialog_title = 0x7f0602f3;
		public final static int me_edit_profile_fill_email_msg = 0x7f0602f4;
		public final static int me_margin_value = 0x7f0602f5;
		public final static int me_more = 0x7f0602f6;
		public final static int me_more_item_alerts = 0x7f0602f7;
		public final static int me_more_item_closed_positions;
		public final static int me_more_item_configuration = 0x7f0602f9;
		public final static int me_more_item_orders;
		public final static int me_more_item_performance;
		public final static int me_more_item_trades;
		public final static int me_more_item_trading_report = 0x7f0602fd;
		public final static int me_notification_main_title;
		public final static int me_notification_option_exeptional_alert;
		public final static int me_notification_option_price_alert;
		public final static int me_performance_account_value = 0x7f060301;
		public final static int me_performance_all_time_top = 0x7f060302;
		public final static int me_performance_biggest_loss = 0x7f060303;
		public final static int me_performance_biggest_win = 0x7f060304;
		public final static int me_performance_btn_trading_report = 0x7f060305;
		public final static int me_performance_dashboard_title;
		public final static int me_performance_joined_since = 0x7f060307;
		public final static int me_performance_ltd = 0x7f060308;
		public final static int me_performance_mtd = 0x7f060309;
		public final static int me_performance_no_of_trades = 0x7f06030a;
		public final static int me_performance_qtd = 0x7f06030b;
		public final static int me_performance_total_pl = 0x7f06030c;
		public final static int me_performance_total_pl_percentage = 0x7f06030d;
		/**
		 * This is the last field and carries the highest assigned value, 0x7f06030e. A field
		 * appended after it must use a larger value to keep the ascending order, and the lowest
		 * assigned value in the class is 0x7f060119 at dis_academy.
		 */
		public final static int me_performance_ytd = 0x7f06030e;
/*
* String resource identifiers for the profile, referral, settings, portfolio,
* order, password, post and quote screens.
*/
	/**
	 * Each constant is an int id looked up by its exact name, and names are in ascending
	 * alphabetical order. Where literals are given they also ascend, but not always by one per
	 * name. For example, two names sit between 2131100711 and 2131100723. Work out a value from
	 * the literal shown, not by counting positions.
	 */
		public static final int me_profile_app_update;
		/**
		 * Only fields given a literal are compile-time constants. Java copies such values into
		 * every class that reads them, so changing one here means recompiling those classes, or
		 * they keep the old number. Only these fields can be used as switch case labels.
		 */
		public static final int me_profile_cash_out = 2131100432;
		public static final int me_profile_coins;
		/**
		 * This id (2131100434) and me_profile_edit_profile (2131100435) are two separate ids, so
		 * one cannot stand in for the other.
		 */
		public static final int me_profile_editProfile = 2131100434;
		public static final int me_profile_edit_profile = 2131100435;
		/**
		 * The four names from here to me_profile_fdt_pass_url sit between 2131100435 and
		 * 2131100440, which leaves exactly the four values 2131100436 to 2131100439.
		 */
		public static final int me_profile_faq;
		public static final int me_profile_fdt_pass;
		public static final int me_profile_fdt_pass_learn_more_url;
		public static final int me_profile_fdt_pass_url;
		/**
		 * Singular and plural are separate ids one apart: 2131100440 for follower and 2131100441
		 * for followers. Choose the one that matches the count being shown.
		 */
		public static final int me_profile_follower = 2131100440;
		public static final int me_profile_followers = 2131100441;
		public static final int me_profile_following = 2131100442;
		public static final int me_profile_groups = 2131100443;
		public static final int me_profile_invest = 2131100444;
		public static final int me_profile_invite_friends = 2131100445;
		public static final int me_profile_master = 2131100446;
		public static final int me_profile_message = 2131100447;
		public static final int me_profile_referral_code_title;
		public static final int me_profile_settings;
		public static final int me_profile_social_connections = 2131100450;
		public static final int me_profile_store;
		public static final int me_profile_trades = 2131100452;
		public static final int me_profile_user_guide;
		public static final int me_profile_wallet;
		public static final int me_realized_PL = 2131100455;
		public static final int me_referral_btn_confirm = 2131100456;
		public static final int me_referral_btn_referred;
		public static final int me_referral_claim_coins = 2131100458;
		public static final int me_referral_claim_coins_detail = 2131100459;
		public static final int me_referral_email = 2131100460;
		public static final int me_referral_facebook = 2131100461;
		public static final int me_referral_get_free_coins = 2131100462;
		public static final int me_referral_line = 2131100463;
		public static final int me_referral_share_friends = 2131100464;
		public static final int me_referral_wechat = 2131100465;
		public static final int me_referral_whatsapp = 2131100466;
		public static final int me_search_concentration_create = 2131100467;
		public static final int me_setting_account_reset;
		public static final int me_setting_account_reset_err;
		public static final int me_setting_account_reset_success;
		public static final int me_setting_resetpassword_utype;
		public static final int me_setting_terms_and_conditions;
		public static final int me_setting_use_to_market_data;
		public static final int me_social_connections_binding;
		public static final int me_social_connections_err_msg_no_password;
		public static final int me_social_connections_err_msg_under_mapping;
		public static final int me_social_connections_popup_confirm = 2131100477;
		public static final int me_social_connections_title;
		public static final int me_social_connections_type1 = 2131100479;
		public static final int me_social_connections_type2 = 2131100480;
		public static final int me_social_connections_unbinding;
		public static final int me_social_connections_under_binding;
		public static final int me_store_coin_detail_non_zero;
		public static final int me_store_coin_detail_zero;
		public static final int me_store_coin_title;
		public static final int me_store_row_btn_buy = 2131100486;
		public static final int me_store_success_msg;
		public static final int me_store_success_title;
		public static final int me_store_title;
		/**
		 * The spelling "itle" is part of the identifier. Code that refers to it must match
		 * exactly, and renaming it means changing every place that uses it.
		 */
		public static final int me_sub_form_itle_buy_sell_price = 2131100490;
		public static final int me_sub_form_itle_urlz_pl = 2131100491;
		public static final int me_sub_form_title_action = 2131100492;
		public static final int me_sub_form_title_avg_price = 2131100493;
		public static final int me_sub_form_title_fill_qty = 2131100494;
		public static final int me_sub_form_title_price = 2131100495;
		public static final int me_sub_form_title_qty = 2131100496;
		public static final int me_sub_form_title_symbol;
		public static final int me_sub_form_title_time;
		public static final int me_sub_form_title_type = 2131100499;
		public static final int me_table_title_avg = 2131100500;
		public static final int me_table_title_chg = 2131100501;
		public static final int me_table_title_last = 2131100502;
		public static final int me_table_title_pos = 2131100503;
		public static final int me_table_title_symbol = 2131100504;
		public static final int me_table_title_urlz_pl = 2131100505;
		public static final int me_title;
		public static final int me_title_user = 2131100507;
		public static final int me_unrealized_PL = 2131100508;
		public static final int me_updating;
		public static final int me_user_feedback_hint_comment = 2131100510;
		public static final int me_user_feedback_hint_mail = 2131100511;
		public static final int me_user_feedback_main_title;
		public static final int members;
		public static final int menu_discover = 2131100514;
		public static final int menu_me = 2131100515;
		public static final int menu_notifications = 2131100516;
		public static final int menu_portfolio = 2131100517;
		public static final int menu_timelines = 2131100518;
		public static final int min = 2131100519;
		public static final int mobile_not_register;
		public static final int msg_input_group_name;
		public static final int msg_input_post_content = 2131100522;
		public static final int msg_select_group = 2131100523;
		public static final int msg_select_user;
		public static final int multiple_portfolio_edit_group;
		public static final int multiple_portfolio_edit_group_create = 2131100526;
		public static final int multiple_portfolio_edit_group_delete_cant_detail;
		public static final int multiple_portfolio_edit_group_delete_cant_title;
		/**
		 * The spelling "comfirm" in this name and the next is part of the identifier. Use it
		 * exactly as written.
		 */
		public static final int multiple_portfolio_edit_group_delete_comfirm_detail;
		public static final int multiple_portfolio_edit_group_delete_comfirm_title;
		public static final int multiple_portfolio_edit_group_limit = 2131100531;
		public static final int multiple_portfolio_edit_group_title_drag = 2131100532;
		public static final int multiple_portfolio_edit_group_title_edit = 2131100533;
		public static final int multiple_portfolio_edit_group_title_name = 2131100534;
		public static final int multiple_portfolio_edit_new_all = 2131100535;
		public static final int multiple_portfolio_edit_new_confirm_delete_all;
		public static final int multiple_portfolio_edit_new_confirm_delete_multi;
		public static final int multiple_portfolio_edit_new_confirm_delete_single;
		public static final int multiple_portfolio_edit_new_delete;
		public static final int multiple_portfolio_edit_new_move;
		public static final int multiple_portfolio_edit_new_move_select = 2131100541;
		public static final int multiple_portfolio_tip;
		/**
		 * The singular and plural forms, comment and comments, are separate ids. So are like and
		 * likes.
		 */
		public static final int mytimeline_comment;
		public static final int mytimeline_comments;
		public static final int mytimeline_default_value = 2131100545;
		public static final int mytimeline_like;
		public static final int mytimeline_likes;
		public static final int mytimeline_no_post_message = 2131100548;
		/**
		 * mytimeline_repost, mytimeline_reposted (2131100550), mytimeline_reposteds (2131100551)
		 * and mytimeline_reposts are four separate ids. None of them is an alias of another.
		 */
		public static final int mytimeline_repost;
		public static final int mytimeline_reposted = 2131100550;
		public static final int mytimeline_reposteds = 2131100551;
		public static final int mytimeline_reposts;
		public static final int mytimeline_title = 2131100553;
		public static final int mytimeline_upload_background;
		public static final int mytimeline_upload_photo;
		public static final int network_timeout_retry;
		public static final int new_confirm = 2131100557;
		public static final int new_send = 2131100558;
		public static final int next;
		public static final int nickname_too_short = 2131100560;
		public static final int no_connection_description;
		public static final int no_connection_sub_title;
		public static final int no_connection_title;
		public static final int no_permission_action;
		public static final int not_registered = 2131100565;
		public static final int notification_alert_reached = 2131100566;
		public static final int notification_alert_row_info;
		public static final int notification_fragment_title;
		public static final int notification_no_data = 2131100569;
		public static final int notification_no_data_for_social = 2131100570;
		public static final int notification_no_data_for_trade = 2131100571;
		public static final int notification_off;
		public static final int notification_on;
		public static final int notification_read_btn_title = 2131100574;
		/**
		 * The spelling "accpet" is part of the identifier. Use it exactly as written.
		 */
		public static final int notification_social_accpet_success;
		public static final int notification_social_approved_join_group;
		public static final int notification_social_btn_accept = 2131100577;
		public static final int notification_social_btn_cancel = 2131100578;
		public static final int notification_social_btn_decline = 2131100579;
		public static final int notification_social_decline_success;
		public static final int notification_social_econ_calendar;
		public static final int notification_social_join_group_success = 2131100582;
		public static final int notification_social_msg_accepted_invitation;
		public static final int notification_social_msg_comment_like;
		public static final int notification_social_msg_create_group;
		public static final int notification_social_msg_delete_group;
		public static final int notification_social_msg_invite_join;
		public static final int notification_social_msg_kicked_out;
		public static final int notification_social_msg_left_comment;
		public static final int notification_social_msg_like_post;
		/**
		 * The spelling "metioned" in this name and the next is part of the identifier. Use it
		 * exactly as written.
		 */
		public static final int notification_social_msg_metioned_in_comment;
		public static final int notification_social_msg_metioned_in_post;
		public static final int notification_social_msg_post_in_group;
		public static final int notification_social_msg_start_follower;
		public static final int notification_social_msg_trade_close = 2131100595;
		public static final int notification_social_msg_trade_make_new = 2131100596;
		public static final int notification_social_request_join_group;
		public static final int notification_tab_alert_title = 2131100598;
		public static final int notification_tab_social_title = 2131100599;
		public static final int notification_tab_trade_title = 2131100600;
		public static final int notification_trade_buy;
		public static final int notification_trade_row_bought;
		public static final int notification_trade_row_sold;
		public static final int notification_trade_sell;
		public static final int now_following = 2131100605;
		public static final int ok;
		public static final int order_ask_title = 2131100607;
		public static final int order_bid_title = 2131100608;
		/**
		 * No name in this class uses 2131100609. This literal follows order_bid_title (2131100608)
		 * with a step of two, not one.
		 */
		public static final int order_cancel_btn_title = 2131100610;
		public static final int order_cancel_refuse_msg;
		public static final int order_confirm_btn_title = 2131100612;
		public static final int order_head_title_buy;
		public static final int order_head_title_sell;
		public static final int order_limit_price_title;
		public static final int order_margin_title = 2131100616;
		public static final int order_max_quantity_error_msg;
		public static final int order_max_quantity_fail = 2131100618;
		public static final int order_max_quantity_fail_buy_lot_size_exceeded = 2131100619;
		public static final int order_max_quantity_title = 2131100620;
		public static final int order_max_quantity_warning;
		/**
		 * Only one name lies between 2131100620 and this value, 2131100624, but the step is four.
		 * Values in this range do not track the order of names.
		 */
		public static final int order_modify_btn_title = 2131100624;
		public static final int order_quantity_error_msg;
		/**
		 * One name lies between 2131100624 and this value, 2131100627, so the step here is three,
		 * not two.
		 */
		public static final int order_quantity_title = 2131100627;
		public static final int order_quick_available_cash_less_than_buy;
		public static final int order_quick_available_cash_less_than_sell;
		public static final int order_quick_btn_title = 2131100630;
		public static final int order_quick_buy;
		public static final int order_quick_cancel;
		public static final int order_quick_close_buy;
		public static final int order_quick_close_sell;
		public static final int order_quick_confirm;
		public static final int order_quick_default_buy_value = 2131100636;
		public static final int order_quick_default_sell_value = 2131100637;
		public static final int order_quick_hint_me = 2131100638;
		public static final int order_quick_hint_text = 2131100639;
		public static final int order_quick_msg = 2131100640;
		public static final int order_quick_order_type = 2131100641;
		public static final int order_quick_order_type_value = 2131100642;
		public static final int order_quick_quantity = 2131100643;
		public static final int order_quick_saved;
		public static final int order_quick_sell;
		public static final int order_select_order_type_title;
		public static final int order_status_action_Buy = 2131100647;
		public static final int order_status_action_Sell = 2131100648;
		public static final int order_status_action_title = 2131100649;
		public static final int order_status_btn_cancel;
		public static final int order_status_btn_modify;
		public static final int order_status_main_title;
		public static final int order_status_sub_option_title = 2131100653;
		public static final int order_stop_price_title;
		public static final int order_time_force_day = 2131100655;
		public static final int order_time_force_fok = 2131100656;
		public static final int order_time_force_gtc;
		public static final int order_time_force_gtd = 2131100658;
		public static final int order_time_force_ioc = 2131100659;
		public static final int order_time_force_opg = 2131100660;
		public static final int order_time_in_force_title = 2131100661;
		public static final int order_type_close = 2131100662;
		public static final int order_type_limit = 2131100663;
		public static final int order_type_market = 2131100664;
		public static final int order_type_stop = 2131100665;
		public static final int order_type_stop_limit = 2131100666;
		public static final int order_type_title = 2131100667;
		/**
		 * The triple "s" is part of the identifier. The one other name here containing "passsword"
		 * has no counterpart spelled "password". Callers must use this exact spelling.
		 */
		public static final int passsword = 2131100668;
		public static final int password_forget_alert_msg_success = 2131100669;
		public static final int password_forget_alert_title_reject = 2131100670;
		public static final int password_forget_country_code = 2131100671;
		public static final int password_forget_mail = 2131100672;
		public static final int password_forget_main_title = 2131100673;
		public static final int password_forget_msg_close;
		public static final int password_forget_msg_empty;
		public static final int password_forget_msg_no_user;
		public static final int password_forget_msg_send;
		public static final int password_forget_phone;
		public static final int password_forget_userid = 2131100679;
		public static final int password_more_than_eight;
		public static final int password_navi_btn_cancel = 2131100681;
		public static final int password_only_letter_num_symbol = 2131100682;
		public static final int password_reset_error_msg;
		public static final int password_reset_error_msg_empty_pass;
		public static final int password_reset_error_msg_pass_error;
		public static final int password_reset_main_title;
		public static final int password_reset_new_pass;
		public static final int password_reset_old_pass;
		public static final int password_reset_repeat_pass;
		public static final int password_reset_success;
		public static final int payment_contact_us;
		public static final int payment_transaction_failed;
		public static final int payment_transaction_failed_network;
		public static final int payment_try_again;
		public static final int pending = 2131100695;
		public static final int phone_or_email_format_error = 2131100696;
		public static final int pin_code_error;
		public static final int pin_code_not_receive = 2131100698;
		public static final int pin_code_resend;
		public static final int pin_setting_title;
		public static final int pin_view_error;
		public static final int pin_view_error_msg;
		public static final int pin_view_title;
		public static final int pin_view_title_current;
		public static final int pin_view_title_reenter;
		public static final int pin_view_title_set;
		public static final int pinview_delete;
		public static final int popup_comment_cancel = 2131100708;
		public static final int popup_comment_delete = 2131100709;
		/**
		 * The spelling "horiziontal" in this name and the next is part of the identifier. Use it
		 * exactly as written.
		 */
		public static final int popup_horiziontal_login;
		public static final int popup_horiziontal_order = 2131100711;
		public static final int popup_market_close_detail;
		public static final int popup_market_close_title;
		/**
		 * Two names lie between 2131100711 and this value, 2131100723, yet the step is twelve. Do
		 * not work out nearby values by counting.
		 */
		public static final int popup_reset_account_buy_coins = 2131100723;
		public static final int popup_reset_account_cancel = 2131100724;
		public static final int popup_reset_account_detail = 2131100725;
		public static final int popup_reset_account_get_free;
		public static final int popup_reset_account_need_one_coin;
		public static final int popup_reset_account_reset;
		public static final int popup_reset_account_spend_one_coin;
		public static final int popup_sharing_email;
		public static final int popup_sharing_facebook;
		public static final int popup_sharing_line;
		public static final int popup_sharing_messenger;
		public static final int popup_sharing_qq;
		public static final int popup_sharing_qq_zone;
		public static final int popup_sharing_twitter;
		public static final int popup_sharing_wechat;
		public static final int popup_sharing_wechat_friend;
		public static final int popup_sharing_weibo;
		public static final int popup_sharing_whats_app;
		public static final int popup_webview_cancel = 2131100741;
		public static final int popup_webview_copy = 2131100742;
		public static final int popup_webview_open = 2131100743;
		public static final int portfolio_create_group;
		public static final int portfolio_edit_done;
		public static final int portfolio_edit_group;
		public static final int portfolio_empty;
		public static final int portfolio_expand_amount = 2131100748;
		public static final int portfolio_expand_high = 2131100749;
		public static final int portfolio_expand_low = 2131100750;
		public static final int portfolio_expand_open = 2131100751;
		public static final int portfolio_group_name_empty;
		public static final int portfolio_halt;
		public static final int portfolio_input_group = 2131100754;
		public static final int portfolio_least;
		public static final int portfolio_list_row_Avg_Price = 2131100756;
		public static final int portfolio_list_row_PL = 2131100757;
		public static final int portfolio_list_row_Pos = 2131100758;
		public static final int portfolio_list_title_chg = 2131100759;
		public static final int portfolio_list_title_chg_percentage = 2131100760;
		public static final int portfolio_list_title_last = 2131100761;
		public static final int portfolio_list_title_symbol = 2131100762;
		public static final int portfolio_list_titlebar;
		public static final int portfolio_list_titlebar_clear_sort;
		public static final int portfolio_max_word = 2131100765;
		public static final int portfolio_move = 2131100766;
		public static final int portfolio_move_to_top = 2131100767;
		public static final int portfolio_successfully_move;
		public static final int portfolio_trading_assistant_save_fail;
		public static final int portfolio_trading_assistant_save_success = 2131100770;
		public static final int portfolio_updating;
		public static final int portfolio_word_limit;
		public static final int post;
		public static final int post_comment_like;
		public static final int post_comment_like_user_title;
		public static final int post_comment_replied_to;
		public static final int post_comment_reply_to;
		public static final int post_comment_unlike;
		public static final int post_detail_no_such_post;
		public static final int post_limit_pre;
		public static final int postdetail_abusive = 2131100781;
		public static final int postdetail_abusive_tag = 2131100782;
		public static final int postdetail_are_you_sure;
		public static final int postdetail_cancel;
		public static final int postdetail_delete_post = 2131100785;
		public static final int postdetail_dislike = 2131100786;
		public static final int postdetail_dislike_tag = 2131100787;
		public static final int postdetail_enter_content;
		public static final int postdetail_failed_try_again_later;
		public static final int postdetail_harmful = 2131100790;
		public static final int postdetail_harmful_tag = 2131100791;
		public static final int postdetail_like_count = 2131100792;
		public static final int postdetail_post_delete;
		public static final int postdetail_problem_title = 2131100794;
		public static final int postdetail_report;
		public static final int postdetail_report_sent;
		public static final int postdetail_repost = 2131100797;
		public static final int postdetail_repost_inappropriate = 2131100798;
		public static final int postdetail_save_photo = 2131100799;
		public static final int postdetail_send = 2131100800;
		public static final int postdetail_spam = 2131100801;
		public static final int postdetail_spam_tag = 2131100802;
		public static final int postdetail_upload_photo = 2131100803;
		public static final int postdetail_yes;
		public static final int privacy_policy;
		public static final int purchase_charge = 2131100806;
		public static final int purchase_desc = 2131100807;
		/**
		 * No name in this class uses 2131100809 or 2131100810. The next literal is 2131100811.
		 */
		public static final int qq = 2131100808;
		public static final int quote_detail_btn_alert = 2131100811;
		public static final int quote_detail_btn_buy;
		public static final int quote_detail_btn_close;
		public static final int quote_detail_btn_sell;
		public static final int quote_detail_canceled;
		public static final int quote_detail_canceling;
		public static final int quote_detail_close = 2131100817;
		public static final int quote_detail_fill;
		public static final int quote_detail_high = 2131100819;
		public static final int quote_detail_low = 2131100820;
		public static final int quote_detail_open = 2131100821;
		public static final int quote_detail_order_description;
		public static final int quote_detail_order_description_title;
		public static final int quote_detail_pos_side_long = 2131100824;
		public static final int quote_detail_pos_side_short = 2131100825;
		public static final int quote_detail_quick_tip = 2131100826;
		public static final int quote_detail_rejected;
		public static final int quote_detail_toast_message_price_not_ticked;
		public static final int quote_detail_toast_message_price_zero;
		public static final int quote_detail_trades_title = 2131100830;
		/**
		 * Both the "quote_ditail_" and the "quote_detail_" prefixes exist as separate names. A
		 * reference with the wrong prefix does not compile.
		 */
		public static final int quote_ditail_ask1_title = 2131100831;
		public static final int quote_ditail_ask2_title = 2131100832;
		public static final int quote_ditail_ask3_title = 2131100833;
		public static final int quote_ditail_ask4_title = 2131100834;
		public static final int quote_ditail_ask5_title = 2131100835;
		public static final int quote_ditail_ask_title = 2131100836;
		public static final int quote_ditail_avg_title = 2131100837;
		public static final int quote_ditail_bid1_title = 2131100838;
		public static final int quote_ditail_bid2_title = 2131100839;
		public static final int quote_ditail_bid3_title = 2131100840;
		public static final int quote_ditail_bid4_title = 2131100841;
		public static final int quote_ditail_bid5_title = 2131100842;
		public static final int quote_ditail_bid_title = 2131100843;
		public static final int quote_ditail_long_title = 2131100844;
		public static final int quote_ditail_p_and_l_title = 2131100845;
		public static final int quote_ditail_position_title = 2131100846;
		public static final int quote_ditail_volume_title = 2131100847;
		public static final int quote_orient_close = 2131100848;
		public static final int quote_orient_high = 2131100849;
		public static final int quote_orient_low = 2131100850;
		public static final int quote_orient_open = 2131100851;
		public static final int quote_views_header_Bearish;
		public static final int quote_views_header_Bullish;
		public static final int quote_views_header_Market = 2131100854;
		public static final int quote_views_header_Votes = 2131100855;
		public static final int quote_views_header_comments = 2131100856;
		public static final int quote_views_header_expectations = 2131100857;
		public static final int quote_views_header_for = 2131100858;
		public static final int quote_views_header_informate_text_first = 2131100859;
		public static final int quote_views_header_informate_text_second;
		public static final int recent_search = 2131100861;
		public static final int referral_code_confirmed;
		public static final int referral_code_not_install;
		public static final int referral_code_success;
		public static final int register_fail;
		public static final int register_timeout = 2131100866;
		public static final int reload = 2131100867;
		public static final int reposted = 2131100868;
		public static final int resend_with_s;
		public static final int reset_password_fail;
		public static final int reset_password_success;
		public static final int save;
		/**
		 * school_controy and school_country (2131100875) are two separate ids. A caller must name
		 * the one it actually needs.
		 */
		public static final int school_confirm_dismiss = 2131100873;
		public static final int school_controy;
		public static final int school_country = 2131100875;
		public static final int school_dismiss = 2131100876;
		public static final int school_dismiss_msg = 2131100877;
		public static final int school_my;
		public static final int school_search = 2131100879;
		public static final int school_select = 2131100880;
		public static final int school_skip;
		public static final int search = 2131100882;
		public static final int search_bar_hint_add_contract = 2131100883;
		public static final int search_bar_hint_add_member = 2131100884;
		public static final int search_bar_hint_discover;
		public static final int search_bar_hint_kick_member;
		public static final int search_bar_hint_post_symbol;
		public static final int search_bar_hint_tag_user;
		public static final int search_group = 2131100889;
		public static final int search_school_change_school = 2131100890;
		public static final int search_school_confirm_des;
		public static final int search_school_confirm_school = 2131100892;
		public static final int search_school_confirm_search_school = 2131100893;
		public static final int search_school_confirm_skip = 2131100894;
		/**
		 * From here the literals step by one for each name up to 2131100898. The next name takes
		 * no literal, and the one after it is 2131100900.
		 */
		public static final int search_school_create = 2131100895;
		public static final int search_school_empty_hint1 = 2131100896;
		public static final int search_school_empty_hint2 = 2131100897;
		public static final int search_school_school_name = 2131100898;
		public static final int search_school_title;
		public static final int search_school_your_place = 2131100900;
		public static final int search_school_your_school = 2131100901;
		public static final int search_symbol;
		public static final int select_group;
		public static final int send = 2131100904;
		public static final int send_error_times_limit;
		public static final int send_mail_fail;
		public static final int send_mail_success;
		public static final int send_sms_fail;
		public static final int send_up;
		public static final int separator_people_you_may_know = 2131100910;
		public static final int separator_popular_trader_this_week;
		public static final int separator_top_trader_this_week;
		public static final int set_nickname_fail;
		public static final int setting_add;
		public static final int setting_del;
		public static final int setting_edit = 2131100916;
		public static final int setting_kick;
		public static final int setting_leave;
		public static final int setting_noti = 2131100919;
		public static final int setting_passcode;
		public static final int setting_profile = 2131100921;
		public static final int setting_quantity_error_msg;
		public static final int setting_search;
		/**
		 * The capital "S" in "SocialConnects" is part of the identifier. settings_SocialConnects
		 * and me_profile_social_connections (2131100450) are two separate ids.
		 */
		public static final int settings_SocialConnects = 2131100924;
		public static final int settings_communityUrl1;
		public static final int settings_communityUrl2;
		public static final int settings_list_title_about_us;
		public static final int settings_list_title_clear_cache;
		public static final int settings_list_title_community1;
		public static final int settings_list_title_community2;
		public static final int settings_list_title_market_net;
		public static final int settings_list_title_notifications_settings;
/**
 * Holds only nested groups of int constants and is final, so nothing can subclass it to add or
 * shadow ids.
 */
    /**
     * Each field is an int id for one string. Fields with an initializer are compile-time
     * constants, so Java copies their values into every class that reads them. Changing one of
     * those values takes effect in a caller only once that caller is recompiled. Only those
     * initialized fields can serve as case labels in a switch, since a case label needs a constant
     * expression.
     */

        /**
         * Where values are given, they rise in the same order as the field names and no two are
         * equal. Keep a new entry's value distinct from every other in this class. Two equal ids
         * would make two names lead to the same string.
         */
        public static final int settings_list_title_pay_pal = 2131100933;

        /**
         * The values are not contiguous: 2131100933 is followed by 2131100935. Code must not
         * derive one id from another by adding an offset.
         */
        public static final int settings_list_title_store = 2131100935;

        public static final int settings_list_title_reset_password;

        public static final int settings_list_title_user_feedback;

        public static final int settings_logout;

        public static final int settings_logout_cancel = 2131100938;

        public static final int settings_logout_logout = 2131100939;

        public static final int settings_title;

        public static final int sign_bind_phone_or_email = 2131100941;

        public static final int sign_done = 2131100942;

        public static final int sign_done_with_protocol = 2131100943;

        public static final int sign_get_pin = 2131100944;

        public static final int sign_has_registered;

        public static final int sign_in = 2131100946;

        public static final int sign_in_forget_pwd = 2131100947;

        public static final int sign_in_known = 2131100948;

        public static final int sign_in_no_data = 2131100949;

        public static final int sign_in_no_phone = 2131100950;

        public static final int sign_in_reset_failed = 2131100951;

        public static final int sign_in_set_password = 2131100952;

        public static final int sign_in_third_user_expired = 2131100953;

        public static final int sign_in_with_fdt_or_email;

        public static final int sign_in_with_next = 2131100955;

        public static final int sign_in_with_phone;

        public static final int sign_login_or_register;

        public static final int sign_next = 2131100958;

        public static final int sign_password = 2131100959;

        public static final int sign_phone = 2131100960;

        public static final int sign_pin_code = 2131100961;

        public static final int sign_pin_code_sended = 2131100962;

        public static final int sign_pwd_check_email = 2131100963;

        public static final int sign_pwd_email_reset = 2131100964;

        public static final int sign_pwd_fdt_or_email_no;

        public static final int sign_pwd_phone_reset = 2131100966;

        public static final int sign_pwd_reset;

        public static final int sign_pwd_reset_title = 2131100968;

        public static final int sign_pwd_set_new = 2131100969;

        public static final int sign_referral_code = 2131100970;

        public static final int sign_referral_code_retry = 2131100971;

        public static final int sign_resend = 2131100972;

        public static final int sign_resend_pin = 2131100973;

        public static final int sign_reset_pwd_email_sent = 2131100974;

        public static final int sign_sent = 2131100975;

        public static final int sign_set_email = 2131100976;

        public static final int sign_set_nickname = 2131100977;

        public static final int sign_set_password = 2131100978;

        public static final int sign_sign_in;

        public static final int sign_sign_in_directly;

        public static final int sign_sign_up;

        public static final int sign_up_add_photo = 2131100982;

        public static final int sign_up_bottom_text1;

        public static final int sign_up_create_account = 2131100984;

        public static final int sign_up_des = 2131100985;

        public static final int sign_up_des_link = 2131100986;

        public static final int sign_up_email = 2131100987;

        public static final int sign_up_err_empty_email;

        public static final int sign_up_err_empty_id;

        public static final int sign_up_err_empty_pw;

        public static final int sign_up_err_first_letter;

        public static final int sign_up_err_incorrect_email;

        public static final int sign_up_err_pw_simple;

        public static final int sign_up_err_repw_simple;

        public static final int sign_up_go_editprofile_msg;

        public static final int sign_up_hint_email_address;

        public static final int sign_up_hint_last_name = 2131100997;

        public static final int sign_up_hint_name = 2131100998;

        public static final int sign_up_hint_organization = 2131100999;

        public static final int sign_up_hint_password = 2131101000;

        public static final int sign_up_hint_repassword;

        public static final int sign_up_hint_user_id;

        public static final int sign_up_psd = 2131101003;

        public static final int sign_up_psd_hint = 2131101004;

        public static final int sign_up_referral_code_input = 2131101005;

        public static final int sign_up_referral_code_invalid;

        public static final int sign_up_referral_code_valid;

        public static final int sign_up_repeat_psd = 2131101008;

        public static final int sign_up_title = 2131101009;

        public static final int sign_up_user_id = 2131101010;

        public static final int sign_up_user_id_hint = 2131101011;

        public static final int sign_visitor_login = 2131101012;

        public static final int signup_des = 2131101013;

        public static final int signup_title_create;

        public static final int signup_title_customize;

        public static final int skip;

        public static final int social_my_timeline;

        public static final int social_post_all = 2131101018;

        public static final int social_post_new;

        public static final int social_post_new_content_hint = 2131101020;

        public static final int social_share_with = 2131101021;

        public static final int social_sharing_banner_detail = 2131101022;

        public static final int social_sharing_banner_title = 2131101023;

        /**
         * 2131101024 sits between social_sharing_banner_title (2131101023) and this entry
         * (2131101025) and belongs to no field here. Adding 1 to a neighbour's id does not
         * reliably give the next name's id.
         */
        public static final int store_picture_message = 2131101025;

        public static final int store_picture_title = 2131101026;

        /**
         * The given values jump from 2131101026 to 2131101034 between store_picture_title and
         * sys_another_user_logged. The sys_ group does not start right after the store_ group.
         */
        public static final int sys_alert;

        public static final int sys_another_user_logged = 2131101034;

        public static final int sys_check_your_network;

        public static final int sys_connection_error = 2131101036;

        public static final int sys_download_error = 2131101037;

        public static final int sys_edit;

        public static final int sys_error;

        public static final int sys_force_newversion = 2131101040;

        public static final int sys_invalid_str;

        public static final int sys_msg = 2131101042;

        public static final int sys_network_login;

        public static final int sys_network_reconnect = 2131101044;

        public static final int sys_network_unavailable;

        public static final int sys_no;

        public static final int sys_no_network;

        public static final int sys_no_results;

        public static final int sys_ok;

        public static final int sys_order_cancelled = 2131101050;

        public static final int sys_order_filled = 2131101051;

        public static final int sys_order_modified = 2131101052;

        public static final int sys_order_partially_filled = 2131101053;

        /**
         * The ten sys_ordernote_ entries take the consecutive values 2131101054 through 2131101063
         * in name order. A lookup that depends on this run breaks if an entry is added, removed or
         * renamed out of alphabetical place.
         */
        public static final int sys_ordernote_accountStopLoss = 2131101054;

        public static final int sys_ordernote_closeOrder = 2131101055;

        public static final int sys_ordernote_companyDailyStopLoss = 2131101056;

        public static final int sys_ordernote_companyPositionStopLoss = 2131101057;

        public static final int sys_ordernote_dailyStopLoss = 2131101058;

        public static final int sys_ordernote_dayTradingMode = 2131101059;

        public static final int sys_ordernote_marginCall = 2131101060;

        public static final int sys_ordernote_positionStopLoss = 2131101061;

        public static final int sys_ordernote_stopOrder = 2131101062;

        public static final int sys_ordernote_trailingStop = 2131101063;

        public static final int sys_query_timeout = 2131101064;

        public static final int sys_rejected_msg = 2131101065;

        public static final int sys_server_failed;

        /**
         * The four sys_side_ values run 2131101067 to 2131101070 in the order bought, buy, sell,
         * sold. That is alphabetical order, not a pairing of buy with bought or sell with sold.
         */
        public static final int sys_side_bought = 2131101067;

        public static final int sys_side_buy = 2131101068;

        public static final int sys_side_sell = 2131101069;

        public static final int sys_side_sold = 2131101070;

        public static final int sys_str_save;

        public static final int sys_str_zero = 2131101072;

        public static final int sys_tag_dot = 2131101073;

        public static final int sys_tag_thound = 2131101074;

        public static final int sys_time_day;

        public static final int sys_time_hour;

        public static final int sys_time_min;

        public static final int sys_time_second;

        public static final int sys_time_week;

        public static final int sys_warning;

        public static final int sys_yes;

        public static final int tab_account = 2131101082;

        public static final int tab_allpost;

        public static final int tab_friends = 2131101084;

        public static final int tab_mygroup;

        public static final int tab_numbers = 2131101086;

        public static final int tab_performance;

        public static final int tab_popular;

        public static final int tab_position;

        public static final int tab_profile;

        public static final int tab_timeline = 2131101091;

        public static final int tab_top_traders;

        public static final int tab_words = 2131101093;

        public static final int timeline_user_profile_account_lockmsg1 = 2131101094;

        public static final int timeline_user_profile_account_lockmsg2 = 2131101095;

        public static final int timelines;

        public static final int timelines_post_empty = 2131101097;

        public static final int timelines_post_retry = 2131101098;

        public static final int timelines_user_list_title;

        public static final int unfollow = 2131101100;

        public static final int unfollow_premium = 2131101101;

        /**
         * unit_wan, unit_week, unit_yee and unit_zhao take 2131101102 to 2131101105 in name order.
         * Their closeness in value implies nothing about how they relate to one another.
         */
        public static final int unit_wan = 2131101102;

        public static final int unit_week = 2131101103;

        public static final int unit_yee = 2131101104;

        public static final int unit_zhao = 2131101105;

        public static final int update_cancel;

        public static final int update_get_new_version;

        public static final int update_install;

        public static final int update_notification;

        public static final int upgrade_to = 2131101110;

        public static final int upgrade_to2 = 2131101111;

        public static final int use_market_data;

        public static final int use_phone_benefit = 2131101113;

        public static final int use_protocol = 2131101114;

        public static final int user_profile_no_post_message = 2131101115;

        public static final int username = 2131101116;

        public static final int usertype_fdt_ba;

        public static final int usertype_fdt_staff;

        public static final int usertype_group_member;

        public static final int usertype_incubatee;

        public static final int usertype_school_verified_user;

        public static final int usertype_teacher;

        public static final int usertype_twfutures_vip;

        public static final int verify_alert_msg = 2131101124;

        public static final int verify_alert_title = 2131101125;

        public static final int verify_bottom_text1 = 2131101126;

        public static final int verify_button_positive;

        public static final int verify_button_send_code_again;

        public static final int verify_button_send_code_again_second;

        public static final int verify_error_msg_code_expired = 2131101130;

        public static final int verify_error_msg_country_select;

        public static final int verify_error_msg_incorrect_code;

        public static final int verify_error_msg_phone_number_emptpty;

        public static final int verify_error_msg_phone_number_formate;

        public static final int verify_error_msg_phone_number_invalid;

        public static final int verify_hint_country = 2131101136;

        public static final int verify_hint_mobile_number = 2131101137;

        public static final int verify_hint_verification_code = 2131101138;

        public static final int verify_new_btn_mail1;

        public static final int verify_new_btn_mail2;

        public static final int verify_new_btn_pin;

        public static final int verify_new_btn_pin_again;

        public static final int verify_new_btn_verify = 2131101143;

        public static final int verify_new_mail_title;

        public static final int verify_new_send_mail_content;

        public static final int verify_new_send_mail_title;

        public static final int verify_new_verify_phone = 2131101147;

        public static final int verify_new_verify_pin;

        public static final int verify_title = 2131101149;

        public static final int verify_top_popuptitle = 2131101150;

        public static final int verify_top_text1 = 2131101151;

        public static final int verify_top_text2 = 2131101152;

        public static final int version_language;

        public static final int wallet_coins_available_coins = 2131101154;

        public static final int wallet_coins_exchange_description;

        public static final int wallet_coins_get = 2131101156;

        public static final int wallet_coins_learn_more_title;

        public static final int wallet_coins_one_coins;

        public static final int wallet_coins_title = 2131101159;

        public static final int wechat = 2131101160;

        /**
         * The value jumps from 2131101160 (wechat) to 2131101164, skipping three values. week and
         * weeks are then consecutive, but the gap means no offset from an earlier entry reaches
         * them.
         */
        public static final int week = 2131101164;

        public static final int weeks = 2131101165;

        public static final int year = 2131101166;

/**
 * Final, so it cannot be subclassed. It holds no state of its own and only groups the id tables
 * nested in it.
 */
  /**
   * Static nested class, so callers read ids as AppResources.StringIds.name without any
   * AppResources instance. Each field is an int identifier for a string, not the text itself. No
   * two names listed here share a value.
   */
    /**
     * Fields declared with a literal like this are compile-time constants. Java copies their
     * values into every class that reads them. If a number here changes, every such class must be
     * recompiled, or it keeps the old number. Being constants, they can also serve as switch case
     * labels.
     */
    public static final int Locale_country = 2131099680;
    public static final int Locale_language = 2131099681;
    /**
     * Ids are not contiguous. Locale_language is 2131099681 and this is 2131099684, two values
     * further on. No id can be derived from a neighbour's by counting.
     */
    public static final int Upload_Photo_Done = 2131099684;
    public static final int Upload_Photo_Insert_SD = 2131099685;
    public static final int Upload_Photo_title = 2131099686;
    public static final int about_us_app_content = 2131099687;
    public static final int about_us_title = 2131099689;
    public static final int account_frozen = 2131099691;
    public static final int account_terminated = 2131099692;
    public static final int action_settings = 2131099693;
    public static final int add_contract_added = 2131099694;
    public static final int add_contract_added_fail = 2131099695;
    public static final int add_contract_all = 2131099696;
    public static final int add_contract_limit = 2131099699;
    public static final int add_contract_popular = 2131099700;
    public static final int add_contract_title = 2131099702;
    public static final int add_contract_volatile = 2131099703;
    public static final int add_members = 2131099704;
    public static final int album = 2131099706;
    public static final int alert_list_delete = 2131099709;
    public static final int alert_list_empty_msg = 2131099710;
    public static final int alert_list_title_alerts = 2131099712;
    public static final int alert_setting_dialog_msg = 2131099713;
    public static final int alert_setting_dialog_title = 2131099714;
    public static final int alert_setting_title = 2131099715;
    public static final int already_send = 2131099716;
    public static final int app_name = 2131099717;
    public static final int apptentive_developer = 2131099723;
    public static final int apptentive_do_you_love_this_app = 2131099726;
    public static final int apptentive_edittext_hint_email = 2131099727;
    public static final int apptentive_edittext_hint_email_required = 2131099728;
    public static final int apptentive_give_feedback = 2131099729;
    public static final int apptentive_intro_dialog_body = 2131099730;
    public static final int apptentive_intro_dialog_title_default = 2131099732;
    public static final int apptentive_intro_dialog_title_no_love = 2131099733;
    public static final int apptentive_message_auto_body_manual = 2131099734;
    public static final int apptentive_message_auto_body_no_love = 2131099735;
    public static final int apptentive_message_sent_timestamp_format = 2131099739;
    public static final int apptentive_ok = 2131099742;
    public static final int apptentive_oops = 2131099743;
    public static final int apptentive_optional = 2131099744;
    public static final int apptentive_rate_this_app = 2131099746;
    public static final int apptentive_rating_error = 2131099747;
    public static final int apptentive_rating_message_fs = 2131099748;
    public static final int apptentive_rating_provider_no_google_play = 2131099750;
    public static final int apptentive_required = 2131099753;
    public static final int apptentive_sending = 2131099755;
    public static final int apptentive_thank_you_dialog_body_message_center_disabled = 2131099762;
    public static final int apptentive_thank_you_dialog_body_message_center_disabled_email_required = 2131099763;
    public static final int apptentive_version = 2131099767;
    public static final int apptentive_were_sorry = 2131099768;
    public static final int apptentive_you = 2131099770;
    public static final int ask_join_group = 2131099772;
    public static final int ask_join_group_request_sent = 2131099773;
    public static final int bind = 2131099777;
    public static final int bind_error_msg = 2131099778;
    public static final int bind_facebook = 2131099779;
    public static final int bind_mail = 2131099780;
    public static final int bind_qq = 2131099782;
    public static final int bind_wechat = 2131099785;
    public static final int binding_mail = 2131099786;
    public static final int binding_phone = 2131099787;
    public static final int btn_close = 2131099792;
    public static final int camera = 2131099795;
    public static final int cancel = 2131099796;
    public static final int change_bind_facebook = 2131099797;
    public static final int change_bind_mail = 2131099798;
    public static final int change_bind_mobile = 2131099799;
    public static final int change_bind_qq = 2131099800;
    public static final int change_bind_wechat = 2131099801;
    /**
     * Values rise with the names in sorted order, not with the length of the period. 1d is
     * 2131099803, 1m is 2131099804 and 1w is 2131099805, so 1m comes before 1w. Anything that
     * needs the periods in time order must not sort them by id.
     */
    public static final int chart_period_string_1d = 2131099803;
    public static final int chart_period_string_1m = 2131099804;
    public static final int chart_period_string_1w = 2131099805;
    public static final int chart_period_string_1y = 2131099806;
    public static final int chart_period_string_3m = 2131099807;
    public static final int chart_period_string_5y = 2131099808;
    public static final int check_account_msg = 2131099809;
    public static final int check_account_yes = 2131099810;
    public static final int check_account_yno = 2131099811;
    public static final int cloud_access = 2131099815;
    public static final int cloud_screct = 2131099816;
    public static final int code_has_send = 2131099817;
    public static final int comment_limit_pre = 2131099820;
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
    public static final int configuration_daily_stop_loss_ok = 2131099837;
    public static final int configuration_day = 2131099838;
    public static final int configuration_default_money_ok = 2131099839;
    public static final int configuration_default_quantity2_ok = 2131099840;
    public static final int configuration_default_quantity_ok = 2131099842;
    public static final int configuration_hint_stopLoss = 2131099844;
    public static final int configuration_popup_btn_title = 2131099847;
    public static final int configuration_popup_day_trading_mode_description = 2131099848;
    public static final int configuration_popup_day_trading_mode_switch_on = 2131099849;
    public static final int configuration_popup_day_trading_mode_title = 2131099850;
    public static final int configuration_position_stop_loss_ok = 2131099851;
    public static final int configuration_title = 2131099856;
    public static final int configuration_title_accountStopLoss = 2131099857;
    public static final int configuration_title_dailyStopLoss = 2131099858;
    public static final int configuration_title_quantity = 2131099860;
    public static final int configuration_title_stopLoss = 2131099862;
    public static final int configuration_title_tradingMode = 2131099863;
    public static final int configuration_title_trailingStop = 2131099864;
    public static final int configuration_toast_trailingstop_not_in_range = 2131099865;
    public static final int configuration_trailing_stop_ok = 2131099867;
    public static final int contest_join_total_money_pre = 2131099869;
    public static final int contest_leader_status_title_endded = 2131099870;
    public static final int contest_leader_status_title_started = 2131099871;
    /**
     * This sits outside the sorted run but still fits the numbering. It is 2131100099, one above
     * followers (2131100098) in the static block below. Moving the line does not change its value.
     */
    public static final int following = 2131100099;

    static {
      // Runs once, when StringIds is first initialized. A field that gets its value here rather
      // than in its declaration is not a compile-time constant. Readers fetch it at run time, so a
      // new value takes effect without recompiling them, but it cannot be used as a case label.
      // Code that reads one of these during a circular static initialization, before this block
      // has finished, sees 0.
      contest_list_days = 2131099873;
      contest_list_days_to_end = 2131099874;
      contest_list_days_to_start = 2131099875;
      contest_list_dialog_btn_close = 2131099876;
      contest_list_dialog_btn_invite_friends = 2131099877;
      contest_list_dialog_btn_search_school = 2131099878;
      contest_list_dialog_joined_and_invite_activated_msg = 2131099879;
      contest_list_dialog_joined_and_invite_activated_title = 2131099880;
      contest_list_dialog_joined_and_invite_msg = 2131099881;
      contest_list_dialog_joined_and_invite_title = 2131099882;
      contest_list_dialog_msg_no_shcool = 2131099883;
      contest_list_dialog_msg_not_eligible = 2131099884;
      contest_list_dialog_title = 2131099885;
      contest_list_joined = 2131099887;
      contest_list_prize_win = 2131099890;
      contest_list_total_money_pre = 2131099893;
      contest_list_total_money_suf = 2131099894;
      country_search = 2131099901;
      create_alert_done = 2131099902;
      create_alert_error_msg_same_price = 2131099905;
      create_alert_title = 2131099907;
      create_group = 2131099910;
      delete_group_msg = 2131099914;
      dis_1day = 2131099922;
      dis_5days = 2131099925;
      dis_about = 2131099928;
      dis_alltime = 2131099930;
      dis_contest = 2131099935;
      dis_contests = 2131099936;
      dis_item_since = 2131099946;
      dis_item_winratio = 2131099948;
      dis_leaderboard = 2131099949;
      dis_private_ba = 2131099950;
      dis_private_group = 2131099951;
      dis_school = 2131099952;
      dis_title = 2131099955;
      // Uppercase sorts before lowercase, so this name with a capital L gets 2131099959, below
      // discover_contest_invite_btn at 2131099969. The same rule puts Locale_country and
      // Upload_Photo_Done ahead of every lowercase name at the top of the class.
      discover_Leader_Board_LastUpdated = 2131099959;
      discover_contest_invite_btn = 2131099969;
      discover_contest_invite_group_detail = 2131099970;
      discover_contest_invite_picker_header_text = 2131099971;
      discover_contest_invite_sent_msg = 2131099972;
      discover_contest_join_cond_max_money = 2131099974;
      discover_contest_join_fail_title = 2131099975;
      discover_contest_joined = 2131099976;
      discover_contest_list_row_of_n_to_activate = 2131099977;
      discover_contest_status_title_activated = 2131099979;
      discover_contest_status_title_inactivated = 2131099980;
      discover_empty_view_ba = 2131099985;
      discover_empty_view_contest = 2131099986;
      discover_empty_view_group = 2131099987;
      discover_empty_view_school = 2131099988;
      discover_global_ranking = 2131099990;
      discover_school_faculty = 2131099992;
      discover_school_students = 2131099993;
      download_btn_confirm = 2131099994;
      edit_group = 2131100004;
      edit_profile_CompanyOrg = 2131100007;
      edit_profile_FirstName = 2131100012;
      edit_profile_LastName = 2131100014;
      edit_profile_Phone = 2131100016;
      edit_profile_UserID = 2131100019;
      edit_profile_UserName = 2131100020;
      edit_profile_dialog_no = 2131100023;
      edit_profile_dialog_yes = 2131100024;
      edit_profile_select = 2131100028;
      edit_profile_title = 2131100029;
      edit_school_add_concentration = 2131100030;
      edit_school_continue = 2131100032;
      edit_school_delete = 2131100033;
      edit_school_delete_photo_verified = 2131100034;
      edit_school_delete_photo_verifying = 2131100035;
      edit_school_end = 2131100036;
      edit_school_error_upload_fail = 2131100038;
      edit_school_modify_school_again = 2131100041;
      edit_school_photo_select_remove = 2131100042;
      edit_school_photo_select_update = 2131100043;
      edit_school_re_upload = 2131100044;
      edit_school_reject = 2131100045;
      edit_school_reviewing = 2131100047;
      edit_school_saved_success = 2131100048;
      edit_school_sdd_school = 2131100050;
      edit_school_send_for_review = 2131100051;
      edit_school_start = 2131100052;
      edit_school_student_id = 2131100053;
      edit_school_title = 2131100056;
      edit_school_upload_photo_again = 2131100057;
      edit_school_upload_success = 2131100059;
      edit_school_upload_success_msg = 2131100060;
      edit_school_uploading = 2131100061;
      edit_school_verified = 2131100062;
      err_upload_photo_error = 2131100063;
      error_msg_mail = 2131100064;
      error_msg_mobile = 2131100065;
      eula_disagree_content = 2131100069;
      eula_disagree_ok = 2131100070;
      eula_disagree_title = 2131100071;
      eula_link = 2131100072;
      fdtaccount_signinto_des = 2131100079;
      fdtaccount_signinto_facebook = 2131100080;
      fdtaccount_signinto_qq = 2131100081;
      fdtaccount_signinto_thirdparty = 2131100082;
      fdtaccount_signinto_twitter = 2131100084;
      fdtaccount_signinto_wechat = 2131100085;
      find_people = 2131100086;
      find_people_facebook = 2131100088;
      find_people_follower_amount = 2131100089;
      find_people_roi_amount = 2131100095;
      find_people_view_more = 2131100096;
      // followers (2131100098) and following (2131100099) are adjacent ids for two different
      // strings. Mixing up the two names swaps the text shown, and the compiler cannot catch it.
      followers = 2131100098;
      fuel_popup_arrow_sub_text = 2131100102;
      fuel_popup_arrow_text = 2131100103;
      fuel_popup_exchange = 2131100106;
      fuel_popup_find_your_coins = 2131100107;
      fuel_popup_insufficient = 2131100110;
      fuel_popup_learn_more_url = 2131100113;
      fuel_popup_my_fdt_fuel = 2131100114;
      fuel_popup_tip = 2131100115;
      fuel_popup_unit = 2131100116;
      fuel_popup_what_is_fdt_fuel_description = 2131100118;
      fuel_toast_exchange = 2131100119;
      fuel_toast_exchange_fail = 2131100120;
      ga_trackingId = 2131100123;
      group_edit_Name = 2131100130;
      group_limit1 = 2131100132;
      group_limit2 = 2131100133;
      group_name_limit_pre = 2131100135;
      group_profile_invitation = 2131100136;
      group_profile_invitations = 2131100137;
      group_title = 2131100138;
      guide_account_introduction = 2131100139;
      guide_account_title = 2131100140;
      guide_leaderboard_introduction = 2131100141;
      guide_leaderboard_title = 2131100142;
      guide_order_quantity_introduction = 2131100143;
      guide_order_quantity_title = 2131100144;
      guide_performance_introduction = 2131100145;
      guide_performance_title = 2131100146;
      guide_price_alert_introduction = 2131100147;
      guide_price_alert_title = 2131100148;
      guide_quick_trade_introduction = 2131100149;
      guide_quick_trade_title = 2131100150;
      guide_social_groups_introduction = 2131100151;
      guide_social_groups_title = 2131100152;
      guide_stop_loss_introduction = 2131100153;
      guide_stop_loss_title = 2131100154;
      guide_stop_order2_introduction = 2131100155;
      guide_stop_order2_title = 2131100156;
      guide_stop_order_introduction = 2131100157;
      guide_stop_order_title = 2131100158;
      guide_timelines_introduction = 2131100159;
      guide_timelines_title = 2131100160;
      guide_user_voting_introduction = 2131100161;
      guide_user_voting_title = 2131100162;
      header_member = 2131100178;
      header_members = 2131100179;
      hint_add_comment = 2131100183;
      hint_info_fdtid_mail = 2131100184;
      hint_info_mobile = 2131100185;
      hint_search_group_member = 2131100188;
      im_admin = 2131100193;
      im_afternoon = 2131100194;
      im_delete_session = 2131100196;
      im_group_dismiss_group = 2131100200;
      im_group_dismiss_group_confirm = 2131100201;
      im_group_invite_members = 2131100202;
      im_group_kickout_member = 2131100203;
      im_group_leave_group_confirm = 2131100204;
      im_group_member_limit = 2131100205;
      im_group_members = 2131100206;
      im_group_msg_admin_add = 2131100207;
      im_group_msg_admin_remove = 2131100208;
      im_group_msg_dismiss = 2131100209;
      im_group_msg_dismiss_group = 2131100210;
      im_group_msg_invite_someone = 2131100211;
      im_group_msg_kickout_someone = 2131100212;
      im_group_msg_leave = 2131100213;
      im_group_msg_update_name = 2131100214;
      im_group_number_limit = 2131100215;
      im_group_remove_admin = 2131100216;
      im_group_set_admin = 2131100217;
      im_group_setting = 2131100218;
      im_leave_group = 2131100220;
      im_login_kick_out1 = 2131100221;
      im_login_kick_out2 = 2131100222;
      im_main_header_social_center = 2131100224;
      im_main_title = 2131100225;
      im_member = 2131100226;
      im_morning = 2131100227;
      im_msg_add_friend_sys = 2131100228;
      im_msg_anothor_version_too_low = 2131100229;
      im_msg_block_someone = 2131100232;
      im_msg_copied_txt = 2131100233;
      im_msg_photo = 2131100238;
      im_msg_price_welcome = 2131100239;
      im_msg_push_image = 2131100240;
      im_msg_time_today = 2131100243;
      im_msg_time_yesterday = 2131100244;
      im_msg_trade_welcome = 2131100245;
      im_msg_unblock_someone = 2131100246;
      im_not_group_member = 2131100247;
      im_popup_clear_history_confirm = 2131100248;
      im_popup_clear_history_msg = 2131100249;
      im_popup_clear_history_title = 2131100250;
      im_popup_resend_cancel = 2131100251;
      im_popup_resend_msg = 2131100252;
      im_popup_resend_title = 2131100254;
      im_search_all_user = 2131100260;
      im_search_chat_and_msg = 2131100261;
      im_search_title_people = 2131100263;
      im_send_draft = 2131100266;
      im_send_msg = 2131100267;
      im_send_select_photo = 2131100268;
      im_start_group_chat = 2131100269;
      im_string_config_custom = 2131100270;
      im_string_config_msg = 2131100271;
      im_string_config_msg_picture = 2131100272;
      im_string_config_multi = 2131100273;
      im_time_unit_hour = 2131100279;
      im_time_unit_min = 2131100280;
      im_time_unit_sec = 2131100281;
      im_time_unit_yesterday = 2131100282;
      im_trade_reason_account_stop_loss = 2131100283;
      im_trade_reason_company_daily_stop_loss = 2131100284;
      im_trade_reason_company_manual_close = 2131100285;
      im_trade_reason_company_position_stop_loss = 2131100286;
      im_trade_reason_company_stop_loss = 2131100287;
      im_trade_reason_daily_stop_loss = 2131100288;
      im_trade_reason_day_end = 2131100289;
      im_trade_reason_day_trading_mode = 2131100290;
      im_trade_reason_manual_close = 2131100291;
      im_trade_reason_margin_call = 2131100292;
      im_trade_reason_position_stop_loss = 2131100293;
      im_trade_reason_stop_loss = 2131100294;
      im_trade_reason_stop_order = 2131100295;
      im_trade_reason_trading_mode = 2131100296;
      im_trade_reason_trailing_stop = 2131100297;
      im_transform_error = 2131100298;
      im_user_item_block = 2131100299;
      im_user_item_clear = 2131100300;
      im_user_item_mute = 2131100301;
      im_user_item_mute_error = 2131100302;
      im_user_item_report = 2131100303;
      im_user_report_error = 2131100304;
      im_user_report_item_copyright = 2131100306;
      im_user_report_item_porn = 2131100307;
      im_user_report_item_scam = 2131100308;
      im_user_report_item_sensitive = 2131100309;
      im_user_report_item_spam = 2131100310;
      im_user_report_submit = 2131100311;
      im_user_report_title = 2131100312;
      im_view_profile = 2131100313;
      im_you = 2131100314;
      input_field_popup_title_currency = 2131100318;
      invite = 2131100320;
      invite_users = 2131100321;
      kick_member_msg = 2131100325;
      leave_group_msg = 2131100329;
      likes = 2131100330;
      limit_suf = 2131100331;
      list_empty_view_no_data_close = 2131100332;
      list_empty_view_no_data_follower = 2131100333;
      list_empty_view_no_data_following = 2131100334;
      list_empty_view_no_data_group = 2131100335;
      list_empty_view_no_data_group_detail = 2131100336;
      list_empty_view_no_data_order = 2131100338;
      list_empty_view_no_data_post = 2131100339;
      list_empty_view_no_data_post_detail = 2131100340;
      list_empty_view_no_data_trade = 2131100341;
      loading = 2131100344;
      login_auto_msg = 2131100346;
      login_expired_relogin = 2131100349;
      login_main_password_hint = 2131100353;
      login_main_signup_btn_submit = 2131100355;
      login_main_signup_create_soon = 2131100357;
      login_main_signup_dialog_confirm = 2131100358;
      login_main_signup_dialog_msg = 2131100359;
      login_msg = 2131100361;
      login_no_id = 2131100362;
      login_no_pswd = 2131100363;
      login_wechat_expired = 2131100373;
      lts_cant_get_new_data_now = 2131100374;
      lts_ok_i_got_it = 2131100375;
      lts_updating = 2131100376;
      lts_updating_stop_update_data = 2131100377;
      market_net_item_normal = 2131100382;
      market_net_item_thrift = 2131100383;
      market_net_item_timely = 2131100384;
      market_net_title = 2131100385;
      masters = 2131100386;
      me_alert_delete_cancel_btn = 2131100391;
      me_alert_delete_confirm_btn = 2131100392;
      me_configuration_end_format = 2131100397;
      me_configuration_start_format = 2131100398;
      me_edit_profile_dialog_error = 2131100400;
      me_edit_profile_dialog_msg = 2131100401;
      me_edit_profile_dialog_ok = 2131100402;
      me_more_item_closed_positions = 2131100408;
      me_more_item_orders = 2131100410;
      me_more_item_performance = 2131100411;
      me_more_item_trades = 2131100412;
      me_notification_main_title = 2131100414;
      me_notification_option_exeptional_alert = 2131100415;
      me_notification_option_price_alert = 2131100416;
      me_performance_dashboard_title = 2131100422;
      me_profile_app_update = 2131100431;
      me_profile_coins = 2131100433;
      me_profile_faq = 2131100436;
      me_profile_fdt_pass = 2131100437;
      me_profile_fdt_pass_learn_more_url = 2131100438;
      me_profile_fdt_pass_url = 2131100439;
      me_profile_referral_code_title = 2131100448;
      me_profile_settings = 2131100449;
      me_profile_store = 2131100451;
      me_profile_user_guide = 2131100453;
      me_profile_wallet = 2131100454;
      me_referral_btn_referred = 2131100457;
      me_setting_account_reset = 2131100468;
      me_setting_account_reset_err = 2131100469;
      me_setting_account_reset_success = 2131100470;
      me_setting_resetpassword_utype = 2131100471;
      me_setting_terms_and_conditions = 2131100472;
      me_setting_use_to_market_data = 2131100473;
      me_social_connections_binding = 2131100474;
      me_social_connections_err_msg_no_password = 2131100475;
      me_social_connections_err_msg_under_mapping = 2131100476;
      me_social_connections_title = 2131100478;
      me_social_connections_unbinding = 2131100481;
      me_social_connections_under_binding = 2131100482;
      me_store_coin_detail_non_zero = 2131100483;
      me_store_coin_detail_zero = 2131100484;
      me_store_coin_title = 2131100485;
      me_store_success_msg = 2131100487;
      me_store_success_title = 2131100488;
      me_store_title = 2131100489;
      me_sub_form_title_symbol = 2131100497;
      me_sub_form_title_time = 2131100498;
      me_title = 2131100506;
      me_updating = 2131100509;
      me_user_feedback_main_title = 2131100512;
      members = 2131100513;
      mobile_not_register = 2131100520;
      msg_input_group_name = 2131100521;
      msg_select_user = 2131100524;
      multiple_portfolio_edit_group = 2131100525;
      multiple_portfolio_edit_group_delete_cant_detail = 2131100527;
      multiple_portfolio_edit_group_delete_cant_title = 2131100528;
      multiple_portfolio_edit_group_delete_comfirm_detail = 2131100529;
      multiple_portfolio_edit_group_delete_comfirm_title = 2131100530;
      multiple_portfolio_edit_new_confirm_delete_all = 2131100536;
      multiple_portfolio_edit_new_confirm_delete_multi = 2131100537;
      multiple_portfolio_edit_new_confirm_delete_single = 2131100538;
      multiple_portfolio_edit_new_delete = 2131100539;
      multiple_portfolio_edit_new_move = 2131100540;
      multiple_portfolio_tip = 2131100542;
      // Singular and plural forms have separate ids: comment is 2131100543 and comments is
      // 2131100544. The likes and reposts pairs below work the same way. Choosing between them by
      // count is left to the caller.
      mytimeline_comment = 2131100543;
      mytimeline_comments = 2131100544;
      mytimeline_like = 2131100546;
      mytimeline_likes = 2131100547;
      mytimeline_repost = 2131100549;
      mytimeline_reposts = 2131100552;
      mytimeline_upload_background = 2131100554;
      mytimeline_upload_photo = 2131100555;
      network_timeout_retry = 2131100556;
      next = 2131100559;
      no_connection_description = 2131100561;
      no_connection_sub_title = 2131100562;
      no_connection_title = 2131100563;
      no_permission_action = 2131100564;
      notification_alert_row_info = 2131100567;
      notification_fragment_title = 2131100568;
      notification_off = 2131100572;
      notification_on = 2131100573;
      notification_social_accpet_success = 2131100575;
      notification_social_approved_join_group = 2131100576;
      notification_social_decline_success = 2131100580;
      notification_social_econ_calendar = 2131100581;
      notification_social_msg_accepted_invitation = 2131100583;
      notification_social_msg_comment_like = 2131100584;
      notification_social_msg_create_group = 2131100585;
      notification_social_msg_delete_group = 2131100586;
      notification_social_msg_invite_join = 2131100587;
      notification_social_msg_kicked_out = 2131100588;
      notification_social_msg_left_comment = 2131100589;
      notification_social_msg_like_post = 2131100590;
      notification_social_msg_metioned_in_comment = 2131100591;
      notification_social_msg_metioned_in_post = 2131100592;
      notification_social_msg_post_in_group = 2131100593;
      notification_social_msg_start_follower = 2131100594;
      notification_social_request_join_group = 2131100597;
      notification_trade_buy = 2131100601;
      notification_trade_row_bought = 2131100602;
      notification_trade_row_sold = 2131100603;
      notification_trade_sell = 2131100604;
      ok = 2131100606;
      order_cancel_refuse_msg = 2131100611;
      order_head_title_buy = 2131100613;
      order_head_title_sell = 2131100614;
      order_limit_price_title = 2131100615;
      order_max_quantity_error_msg = 2131100617;
      order_max_quantity_warning = 2131100623;
      order_quantity_error_msg = 2131100626;
      order_quick_available_cash_less_than_buy = 2131100628;
      order_quick_available_cash_less_than_sell = 2131100629;
      order_quick_buy = 2131100631;
      order_quick_cancel = 2131100632;
      order_quick_close_buy = 2131100633;
      order_quick_close_sell = 2131100634;
      order_quick_confirm = 2131100635;
      order_quick_saved = 2131100644;
      order_quick_sell = 2131100645;
      order_select_order_type_title = 2131100646;
      order_status_btn_cancel = 2131100650;
      order_status_btn_modify = 2131100651;
      order_status_main_title = 2131100652;
      order_stop_price_title = 2131100654;
      order_time_force_gtc = 2131100657;
      password_forget_msg_close = 2131100674;
      password_forget_msg_empty = 2131100675;
      password_forget_msg_no_user = 2131100676;
      password_forget_msg_send = 2131100677;
      password_forget_phone = 2131100678;
      password_more_than_eight = 2131100680;
      password_reset_error_msg = 2131100683;
      password_reset_error_msg_empty_pass = 2131100684;
      password_reset_error_msg_pass_error = 2131100685;
      password_reset_main_title = 2131100686;
      password_reset_new_pass = 2131100687;
      password_reset_old_pass = 2131100688;
      password_reset_repeat_pass = 2131100689;
      password_reset_success = 2131100690;
      payment_contact_us = 2131100691;
      payment_transaction_failed = 2131100692;
      payment_transaction_failed_network = 2131100693;
      payment_try_again = 2131100694;
      pin_code_error = 2131100697;
      pin_code_resend = 2131100699;
      pin_setting_title = 2131100700;
      pin_view_error = 2131100701;
      pin_view_error_msg = 2131100702;
      pin_view_title = 2131100703;
      pin_view_title_current = 2131100704;
      pin_view_title_reenter = 2131100705;
      pin_view_title_set = 2131100706;
      pinview_delete = 2131100707;
      popup_horiziontal_login = 2131100710;
      popup_market_close_detail = 2131100714;
      popup_market_close_title = 2131100715;
      popup_reset_account_get_free = 2131100726;
      popup_reset_account_need_one_coin = 2131100727;
      popup_reset_account_reset = 2131100728;
      popup_reset_account_spend_one_coin = 2131100729;
      popup_sharing_email = 2131100730;
      popup_sharing_facebook = 2131100731;
      popup_sharing_line = 2131100732;
      popup_sharing_messenger = 2131100733;
      popup_sharing_qq = 2131100734;
      popup_sharing_qq_zone = 2131100735;
      popup_sharing_twitter = 2131100736;
      popup_sharing_wechat = 2131100737;
      popup_sharing_wechat_friend = 2131100738;
      popup_sharing_weibo = 2131100739;
      popup_sharing_whats_app = 2131100740;
      portfolio_create_group = 2131100744;
      portfolio_edit_done = 2131100745;
      portfolio_edit_group = 2131100746;
      portfolio_empty = 2131100747;
      portfolio_group_name_empty = 2131100752;
      portfolio_halt = 2131100753;
      portfolio_least = 2131100755;
      portfolio_list_titlebar = 2131100763;
      portfolio_list_titlebar_clear_sort = 2131100764;
      portfolio_successfully_move = 2131100768;
      portfolio_trading_assistant_save_fail = 2131100769;
      portfolio_updating = 2131100771;
      portfolio_word_limit = 2131100772;
      post = 2131100773;
      post_comment_like = 2131100774;
      post_comment_like_user_title = 2131100775;
      post_comment_replied_to = 2131100776;
      post_comment_reply_to = 2131100777;
      post_comment_unlike = 2131100778;
      post_detail_no_such_post = 2131100779;
      post_limit_pre = 2131100780;
      postdetail_are_you_sure = 2131100783;
      postdetail_cancel = 2131100784;
      postdetail_enter_content = 2131100788;
      postdetail_failed_try_again_later = 2131100789;
      postdetail_post_delete = 2131100793;
      postdetail_report = 2131100795;
      postdetail_report_sent = 2131100796;
      postdetail_yes = 2131100804;
      privacy_policy = 2131100805;
      quote_detail_btn_buy = 2131100812;
      quote_detail_btn_close = 2131100813;
      quote_detail_btn_sell = 2131100814;
      quote_detail_canceled = 2131100815;
      quote_detail_canceling = 2131100816;
      quote_detail_fill = 2131100818;
      quote_detail_order_description = 2131100822;
      quote_detail_order_description_title = 2131100823;
      quote_detail_rejected = 2131100827;
      quote_detail_toast_message_price_not_ticked = 2131100828;
      quote_detail_toast_message_price_zero = 2131100829;
      quote_views_header_Bearish = 2131100852;
      quote_views_header_Bullish = 2131100853;
      quote_views_header_informate_text_second = 2131100860;
      referral_code_confirmed = 2131100862;
      referral_code_not_install = 2131100863;
      referral_code_success = 2131100864;
      register_fail = 2131100865;
      resend_with_s = 2131100869;
      reset_password_fail = 2131100870;
      reset_password_success = 2131100871;
      save = 2131100872;
      school_controy = 2131100874;
      school_my = 2131100878;
      school_skip = 2131100881;
      search_bar_hint_discover = 2131100885;
      search_bar_hint_kick_member = 2131100886;
      search_bar_hint_post_symbol = 2131100887;
      search_bar_hint_tag_user = 2131100888;
      search_school_confirm_des = 2131100891;
      search_school_title = 2131100899;
      search_symbol = 2131100902;
      select_group = 2131100903;
      send_error_times_limit = 2131100905;
      send_mail_fail = 2131100906;
      send_mail_success = 2131100907;
      send_sms_fail = 2131100908;
      send_up = 2131100909;
      separator_popular_trader_this_week = 2131100911;
      separator_top_trader_this_week = 2131100912;
      set_nickname_fail = 2131100913;
      setting_add = 2131100914;
      setting_del = 2131100915;
      setting_kick = 2131100917;
      setting_leave = 2131100918;
      setting_passcode = 2131100920;
      setting_quantity_error_msg = 2131100922;
      setting_search = 2131100923;
      settings_communityUrl1 = 2131100925;
      settings_communityUrl2 = 2131100926;
      settings_list_title_about_us = 2131100927;
      settings_list_title_clear_cache = 2131100928;
      settings_list_title_community1 = 2131100929;
      settings_list_title_community2 = 2131100930;
      settings_list_title_market_net = 2131100931;
      settings_list_title_notifications_settings = 2131100932;
      settings_list_title_reset_password = 2131100934;
      settings_list_title_user_feedback = 2131100936;
      settings_logout = 2131100937;
      settings_title = 2131100940;
      sign_has_registered = 2131100945;
      sign_in_with_fdt_or_email = 2131100954;
      sign_in_with_phone = 2131100956;
      sign_login_or_register = 2131100957;
      sign_pwd_fdt_or_email_no = 2131100965;
      sign_pwd_reset = 2131100967;
      sign_sign_in = 2131100979;
      sign_sign_in_directly = 2131100980;
      sign_sign_up = 2131100981;
      sign_up_bottom_text1 = 2131100983;
      sign_up_err_empty_email = 2131100988;
      sign_up_err_empty_id = 2131100989;
      sign_up_err_empty_pw = 2131100990;
      sign_up_err_first_letter = 2131100991;
      sign_up_err_incorrect_email = 2131100992;
      sign_up_err_pw_simple = 2131100993;
      sign_up_err_repw_simple = 2131100994;
      sign_up_go_editprofile_msg = 2131100995;
      sign_up_hint_email_address = 2131100996;
      sign_up_hint_repassword = 2131101001;
      sign_up_hint_user_id = 2131101002;
      sign_up_referral_code_invalid = 2131101006;
      sign_up_referral_code_valid = 2131101007;
      signup_title_create = 2131101014;
      signup_title_customize = 2131101015;
      skip = 2131101016;
      social_my_timeline = 2131101017;
      social_post_new = 2131101019;
      sys_alert = 2131101033;
      sys_check_your_network = 2131101035;
      sys_edit = 2131101038;
      sys_error = 2131101039;
      sys_invalid_str = 2131101041;
      sys_network_login = 2131101043;
      sys_network_unavailable = 2131101045;
      sys_no = 2131101046;
      sys_no_network = 2131101047;
      sys_no_results = 2131101048;
      sys_ok = 2131101049;
      sys_server_failed = 2131101066;
      sys_str_save = 2131101071;
      // As with the chart periods, these rise in name order (day, hour, min, second, week), not in
      // order of duration. From sys_time_day at 2131101075 to sys_time_week at 2131101079 the
      // values are consecutive.
      sys_time_day = 2131101075;
      sys_time_hour = 2131101076;
      sys_time_min = 2131101077;
      sys_time_second = 2131101078;
      sys_time_week = 2131101079;
      sys_warning = 2131101080;
      sys_yes = 2131101081;
      tab_allpost = 2131101083;
      tab_mygroup = 2131101085;
      tab_performance = 2131101087;
      tab_popular = 2131101088;
      tab_position = 2131101089;
      tab_profile = 2131101090;
      tab_top_traders = 2131101092;
      timelines = 2131101096;
      timelines_user_list_title = 2131101099;
      update_cancel = 2131101106;
      update_get_new_version = 2131101107;
      update_install = 2131101108;
      update_notification = 2131101109;
      use_market_data = 2131101112;
      usertype_fdt_ba = 2131101117;
      usertype_fdt_staff = 2131101118;
      usertype_group_member = 2131101119;
      usertype_incubatee = 2131101120;
      usertype_school_verified_user = 2131101121;
      usertype_teacher = 2131101122;
      usertype_twfutures_vip = 2131101123;
      verify_button_positive = 2131101127;
      verify_button_send_code_again = 2131101128;
      verify_button_send_code_again_second = 2131101129;
      verify_error_msg_country_select = 2131101131;
      verify_error_msg_incorrect_code = 2131101132;
      verify_error_msg_phone_number_emptpty = 2131101133;
      verify_error_msg_phone_number_formate = 2131101134;
      verify_error_msg_phone_number_invalid = 2131101135;
      verify_new_btn_mail1 = 2131101139;
      verify_new_btn_mail2 = 2131101140;
      verify_new_btn_pin = 2131101141;
      verify_new_btn_pin_again = 2131101142;
      verify_new_mail_title = 2131101144;
      verify_new_send_mail_content = 2131101145;
      verify_new_send_mail_title = 2131101146;
      verify_new_verify_pin = 2131101148;
      version_language = 2131101153;
      wallet_coins_exchange_description = 2131101155;
      wallet_coins_learn_more_title = 2131101157;
      wallet_coins_one_coins = 2131101158;
    }
    }
// Layout resource identifiers.
    /**
     * Every entry has the same upper 16 bits, 0x7f03, and only the low 16 bits differ. Names are
     * listed in ASCII order, where underscore (0x5f) sorts after digits and capitals and before
     * lowercase letters. Values rise in the same order as the names. A new entry must keep all
     * values distinct, because code that receives only the int cannot tell two names with the same
     * value apart.
     */
    public static final class Layout {
        /**
         * Lowest value, with low 16 bits of 0. These are static final int compile-time constants,
         * so Java copies each value into every class that reads it, and they can be used as switch
         * case labels. A changed value reaches a caller only after that caller is recompiled too.
         */
        /**
         * Fields with an initializer like this one are compile-time constants, so javac copies the
         * number into every class that reads it. Changing the value therefore only takes effect in
         * callers after they are recompiled.
         */
        public static final int about_us = 0x7f030000;
        public static final int add_contract = 0x7f030001;
        public static final int add_contract_main = 0x7f030002;
        public static final int add_contract_row = 0x7f030003;
        public static final int alert_create_main = 0x7f030004;
        public static final int alert_list_main = 0x7f030005;
        public static final int alert_list_row = 0x7f030006;

        /**
         * The values step from 0x7f030003 straight to 0x7f030007, so 0x7f030004 through 0x7f030006
         * are unused here. Gaps like this recur through both groups, so an unused value between
         * two neighbours cannot be taken as free without checking every entry.
         */
        public static final int apptentive_about = 0x7f030007;
        public static final int apptentive_branding = 0x7f030008;
        public static final int apptentive_enjoyment_dialog_interaction = 0x7f030009;
        public static final int apptentive_feedback_dialog_interaction = 0x7f03000a;
        public static final int apptentive_message_auto = 0x7f03000b;
        public static final int apptentive_message_body_file = 0x7f03000c;
        public static final int apptentive_message_body_text = 0x7f03000d;
        public static final int apptentive_message_center = 0x7f03000e;
        public static final int apptentive_message_center_attachment_preview = 0x7f03000f;
        public static final int apptentive_message_center_email_validation = 0x7f030010;
        public static final int apptentive_message_center_intro_dialog = 0x7f030011;
        public static final int apptentive_message_center_thank_you_dialog = 0x7f030012;
        public static final int apptentive_message_incoming = 0x7f030013;
        public static final int apptentive_message_outgoing = 0x7f030014;
        public static final int apptentive_rating_dialog_interaction = 0x7f030015;
        public static final int apptentive_survey = 0x7f030016;
        public static final int apptentive_survey_question_base = 0x7f030017;
        public static final int apptentive_survey_question_multichoice = 0x7f030018;
        public static final int apptentive_survey_question_multichoice_choice = 0x7f030019;
        public static final int apptentive_survey_question_singleline = 0x7f03001a;
        public static final int apptentive_survey_thank_you_dialog = 0x7f03001b;
        public static final int apptentive_upgrade_message_interaction = 0x7f03001c;
        public static final int check_your_network = 0x7f03001d;
        public static final int configuration = 0x7f03001e;
        public static final int configuration_coins = 0x7f03001f;
        public static final int contest_invite_picker = 0x7f030020;
        public static final int country_code = 0x7f030021;
        public static final int dialog_blue_button = 0x7f030022;
        public static final int dialog_fdt_style = 0x7f030023;
        public static final int dialog_hearder_user = 0x7f030024;
        public static final int dialog_info_alert = 0x7f030025;
        public static final int dialog_list = 0x7f030026;
        public static final int dialog_normal = 0x7f030027;
        public static final int dialog_post_more = 0x7f030028;
        public static final int dialog_white_button = 0x7f030029;
        public static final int discover = 0x7f03002a;
        public static final int discover_ba_detail = 0x7f03002b;
        public static final int discover_ba_detail_header = 0x7f03002c;
        public static final int discover_ba_list = 0x7f03002d;
        public static final int discover_check_contest_rule = 0x7f03002e;
        public static final int discover_contest_detail_header = 0x7f03002f;
        public static final int discover_contest_invite_picker_item = 0x7f030030;
        public static final int discover_contestpage_list_row = 0x7f030031;
        public static final int discover_contestpage_list_row_new = 0x7f030032;
        public static final int discover_contests_joinpage = 0x7f030033;
        public static final int discover_contests_joinpage_new = 0x7f030034;
        public static final int discover_contests_list = 0x7f030035;
        public static final int discover_contests_main = 0x7f030036;
        public static final int discover_find_people_separator = 0x7f030037;
        public static final int discover_find_people_view_more = 0x7f030038;
        public static final int discover_followaction = 0x7f030039;
        public static final int discover_group = 0x7f03003a;
        public static final int discover_groupitem = 0x7f03003b;
        public static final int discover_grouppage = 0x7f03003c;
        public static final int discover_inititem = 0x7f03003d;
        public static final int discover_leaderboard = 0x7f03003e;
        public static final int discover_leaderboard_contest = 0x7f03003f;
        public static final int discover_leaderboard_group = 0x7f030040;
        public static final int discover_leaderboard_item = 0x7f030041;
        public static final int discover_leaderboard_leader_header = 0x7f030042;
        public static final int discover_leaderboard_user = 0x7f030043;
        public static final int discover_leaderitem = 0x7f030044;
        public static final int discover_leaderpage = 0x7f030045;
        public static final int discover_main = 0x7f030046;
        public static final int discover_search = 0x7f030047;
        public static final int discover_search_listitem = 0x7f030048;
        public static final int discover_title = 0x7f030049;
        public static final int discover_unfollowaction = 0x7f03004a;
        public static final int download = 0x7f03004b;
        public static final int download_oos = 0x7f03004c;
        public static final int expandablelist = 0x7f03004d;
        public static final int fdt_edittext = 0x7f03004e;
        public static final int fdt_under_line = 0x7f03004f;
        public static final int fdtaccount_confirm = 0x7f030050;
        public static final int fdtaccount_signinto = 0x7f030051;
        public static final int find_people_friend_type_header = 0x7f030052;
        public static final int find_people_friends_list_itme = 0x7f030053;
        public static final int find_people_list = 0x7f030054;
        public static final int find_people_popular_traders_list_itme = 0x7f030055;
        public static final int find_people_top_traders_list_itme = 0x7f030056;
        public static final int fragment_forward_message = 0x7f030057;
        public static final int fragment_getpwdback_bymail = 0x7f030058;
        public static final int fragment_getpwdback_bymobile = 0x7f030059;
        public static final int fragment_group_setting = 0x7f03005a;
        public static final int fragment_input_mail = 0x7f03005b;
        public static final int fragment_list = 0x7f03005c;
        public static final int fragment_login_new = 0x7f03005d;
        public static final int fragment_register = 0x7f03005e;
        public static final int fragment_search_school = 0x7f03005f;
        public static final int fragment_select_country = 0x7f030060;
        public static final int fragment_select_follow = 0x7f030061;
        public static final int fragment_select_school = 0x7f030062;
        public static final int fragment_update_group = 0x7f030063;
        public static final int guiding_slides = 0x7f030064;
        public static final int guiding_view = 0x7f030065;
        public static final int header_view_select_school = 0x7f030066;
        public static final int im_add_contact = 0x7f030067;
        public static final int im_main = 0x7f030068;
        public static final int im_main_header = 0x7f030069;
        public static final int im_main_recent_row = 0x7f03006a;
        public static final int im_message = 0x7f03006b;
        public static final int im_msg_my = 0x7f03006c;
        public static final int im_msg_other = 0x7f03006d;
        public static final int im_popup_forward = 0x7f03006e;
        public static final int im_popup_group = 0x7f03006f;
        public static final int im_popup_image = 0x7f030070;
        public static final int im_popup_resend = 0x7f030071;
        public static final int im_popup_selector = 0x7f030072;
        public static final int im_popup_sys = 0x7f030073;
        public static final int im_search = 0x7f030074;
        public static final int im_search_recent = 0x7f030075;
        public static final int im_search_session = 0x7f030076;
        public static final int im_search_view_more = 0x7f030077;
        public static final int im_social = 0x7f030078;
        public static final int im_social_item = 0x7f030079;
        public static final int im_title_bar = 0x7f03007a;
        public static final int im_user = 0x7f03007b;
        public static final int im_user_abuse = 0x7f03007c;
        public static final int im_user_abuse_item = 0x7f03007d;
        public static final int im_user_item = 0x7f03007e;
        public static final int input_field_bar = 0x7f03007f;
        public static final int item_choose_school = 0x7f030080;
        public static final int item_dialog_list = 0x7f030081;
        public static final int item_follows = 0x7f030082;
        public static final int item_member_type = 0x7f030083;
        public static final int item_search_school = 0x7f030084;
        public static final int layout_hearder_group_member = 0x7f030085;
        public static final int layout_login = 0x7f030086;
        public static final int layout_register = 0x7f030087;
        /**
         * This name and layout_thirdway_login on the next line differ only by one underscore. They
         * hold separate values, 0x7f030088 and 0x7f030089, so code that picks one by name gets a
         * different layout from code that picks the other.
         */
        public static final int layout_third_way_login = 0x7f030088;
        public static final int layout_thirdway_login = 0x7f030089;
        public static final int list_empty = 0x7f03008a;
        public static final int list_empty_view = 0x7f03008b;
        public static final int list_group = 0x7f03008c;
        public static final int list_group_member = 0x7f03008d;
        public static final int list_group_member_cell = 0x7f03008e;
        public static final int list_group_middle = 0x7f03008f;
        public static final int list_group_picker = 0x7f030090;
        public static final int list_inapp_product = 0x7f030091;
        public static final int list_part_counter = 0x7f030092;
        public static final int list_post_comment = 0x7f030093;
        public static final int list_post_detail_comment = 0x7f030094;
        public static final int list_post_detail_footer = 0x7f030095;
        public static final int list_post_detail_header = 0x7f030096;
        public static final int list_simple = 0x7f030097;
        public static final int list_social_post = 0x7f030098;
        public static final int list_social_post_new = 0x7f030099;
        public static final int list_user = 0x7f03009a;
        public static final int list_user_header = 0x7f03009b;
        public static final int login_check = 0x7f03009c;
        public static final int login_main = 0x7f03009d;
        public static final int login_main_index = 0x7f03009e;
        /**
         * login_main_new and login_main_new_new on the next line are separate entries with
         * distinct values, 0x7f03009f and 0x7f0300a0. One is not an alias of the other.
         */
        public static final int login_main_new = 0x7f03009f;
        public static final int login_main_new_new = 0x7f0300a0;
        public static final int login_main_signin = 0x7f0300a1;
        public static final int login_main_signup = 0x7f0300a2;
        public static final int login_main_signup_verify = 0x7f0300a3;
        public static final int login_thirdparty_panel = 0x7f0300a4;
        public static final int logout = 0x7f0300a5;
        public static final int me_alert_main = 0x7f0300a6;
        public static final int me_alert_row = 0x7f0300a7;
        public static final int me_closed_main = 0x7f0300a8;
        public static final int me_coins = 0x7f0300a9;
        public static final int me_edit_profile = 0x7f0300aa;
        public static final int me_edit_profile_list_item = 0x7f0300ab;
        public static final int me_edit_profile_new = 0x7f0300ac;
        public static final int me_edit_profile_row = 0x7f0300ad;
        public static final int me_edit_school = 0x7f0300ae;
        public static final int me_edit_school_photo_view = 0x7f0300af;
        public static final int me_edit_school_photo_view_cn = 0x7f0300b0;
        public static final int me_fdt_pass = 0x7f0300b1;
        public static final int me_main = 0x7f0300b2;
        public static final int me_market_net = 0x7f0300b3;
        public static final int me_market_net_row = 0x7f0300b4;
        public static final int me_mytimeline = 0x7f0300b5;
        public static final int me_mytimeline_header = 0x7f0300b6;
        public static final int me_notification_main = 0x7f0300b7;
        public static final int me_notification_row = 0x7f0300b8;
        public static final int me_open_list_row = 0x7f0300b9;
        public static final int me_open_list_tltle = 0x7f0300ba;
        public static final int me_open_main = 0x7f0300bb;
        public static final int me_order_list_row = 0x7f0300bc;
        public static final int me_order_list_tltle = 0x7f0300bd;
        public static final int me_order_main = 0x7f0300be;
        public static final int me_referral_code = 0x7f0300bf;
        public static final int me_search_concentration = 0x7f0300c0;
        public static final int me_search_concentration_item = 0x7f0300c1;
        public static final int me_search_concentration_item_add = 0x7f0300c2;
        public static final int me_social_connections = 0x7f0300c3;
        public static final int me_store = 0x7f0300c4;
        public static final int me_store_row = 0x7f0300c5;
        public static final int me_tab_account = 0x7f0300c6;
        public static final int me_tab_account_pos_footer = 0x7f0300c7;
        public static final int me_tab_account_pos_row = 0x7f0300c8;
        public static final int me_tab_performance = 0x7f0300c9;
        public static final int me_tab_profile = 0x7f0300ca;
        public static final int me_tab_profile_fuel = 0x7f0300cb;
        public static final int me_tab_profile_header = 0x7f0300cc;
        public static final int me_tab_profile_new = 0x7f0300cd;
        public static final int me_tab_profile_rowbutton = 0x7f0300ce;
        public static final int me_trade_list_row = 0x7f0300cf;
        public static final int me_trade_list_tltle = 0x7f0300d0;
        public static final int me_trade_main = 0x7f0300d1;
        public static final int me_trade_report_list_row = 0x7f0300d2;
        public static final int me_trade_report_list_tltle = 0x7f0300d3;
        public static final int me_trade_report_main = 0x7f0300d4;
        public static final int me_user_feedback_main = 0x7f0300d5;
        public static final int menu_webview = 0x7f0300d6;
        public static final int msg_view_alert_and_trade = 0x7f0300d7;
        public static final int msg_view_image = 0x7f0300d8;
        public static final int notification_alert_row = 0x7f0300d9;
        public static final int notification_alerts = 0x7f0300da;
        public static final int notification_main = 0x7f0300db;
        public static final int notification_social = 0x7f0300dc;
        public static final int notification_social_row = 0x7f0300dd;
        public static final int notification_trade_row = 0x7f0300de;
        public static final int notification_trades = 0x7f0300df;
        public static final int notitifcation_social_confirm = 0x7f0300e0;
        public static final int order_main = 0x7f0300e1;
        public static final int order_quick = 0x7f0300e2;
        public static final int order_status_action_button = 0x7f0300e3;
        public static final int order_status_main = 0x7f0300e4;
        public static final int order_sub_option = 0x7f0300e5;
        /**
         * Values jump from 0x7f0300e5 to 0x7f0300e9 here, so the low 16 bits skip 0xe6 through
         * 0xe8. An identifier therefore cannot be computed as the first value plus the row's
         * position in this list.
         */
        public static final int order_sub_quote = 0x7f0300e9;
        public static final int orient_main = 0x7f0300ea;
        public static final int page = 0x7f0300eb;
        public static final int page_activity_list_base = 0x7f0300ec;
        public static final int page_add_member = 0x7f0300ed;
        public static final int page_find_people = 0x7f0300ee;
        public static final int page_fragment_list_base = 0x7f0300ef;
        public static final int page_group_edit = 0x7f0300f0;
        public static final int page_group_joined = 0x7f0300f1;
        public static final int page_group_nojoin = 0x7f0300f2;
        public static final int page_post_comment = 0x7f0300f3;
        public static final int page_post_new = 0x7f0300f4;
        public static final int page_remove_member = 0x7f0300f5;
        public static final int page_search = 0x7f0300f6;
        public static final int page_search_group = 0x7f0300f7;
        public static final int page_search_post = 0x7f0300f8;
        public static final int page_social_user_profile = 0x7f0300f9;
        public static final int page_timelines = 0x7f0300fa;
        public static final int part_follow = 0x7f0300fb;
        public static final int part_group_setting = 0x7f0300fc;
        public static final int part_input_bar = 0x7f0300fd;
        public static final int part_purchase = 0x7f0300fe;
        public static final int password_forget_main = 0x7f0300ff;
        public static final int password_reset_main = 0x7f030100;
        public static final int pin_setting = 0x7f030101;
        public static final int popup = 0x7f030102;
        public static final int popup_advertising = 0x7f030103;
        public static final int popup_alert = 0x7f030104;
        public static final int popup_bubble_trading_assistant = 0x7f030105;
        public static final int popup_comment_delete = 0x7f030106;
        public static final int popup_configuration_coins = 0x7f030107;
        public static final int popup_configuration_help = 0x7f030108;
        public static final int popup_confirm = 0x7f030109;
        public static final int popup_edit = 0x7f03010a;
        public static final int popup_eula = 0x7f03010b;
        public static final int popup_fuel = 0x7f03010c;
        public static final int popup_horizontal_order = 0x7f03010d;
        public static final int popup_market_close = 0x7f03010e;
        public static final int popup_photo_selector = 0x7f03010f;
        public static final int popup_pin_view = 0x7f030110;
        public static final int popup_portfolio_create_group = 0x7f030111;
        public static final int popup_portfolio_edit = 0x7f030112;
        public static final int popup_portfolio_edit_item = 0x7f030113;
        public static final int popup_portfolio_expand = 0x7f030114;
        public static final int popup_portfolio_move_group = 0x7f030115;
        public static final int popup_portfolio_move_group_item = 0x7f030116;
        public static final int popup_post_more = 0x7f030117;
        public static final int popup_post_report = 0x7f030118;
        public static final int popup_reset_account = 0x7f030119;
        public static final int popup_search_symbol = 0x7f03011a;
        public static final int popup_sharing = 0x7f03011b;
        public static final int popup_start_end_year = 0x7f03011c;
        /**
         * Another jump, from 0x7f03011c to 0x7f03011e, skipping 0x11d. Any arithmetic over these
         * values has to expect holes.
         */
        public static final int popup_uploadphoto = 0x7f03011e;
        public static final int popup_webview = 0x7f03011f;
        public static final int popwindow_chooseway_get_password_back = 0x7f030120;
        public static final int portfolio_alert_list = 0x7f030121;
        public static final int portfolio_alert_list_row = 0x7f030122;
        public static final int portfolio_create_alert = 0x7f030123;
        public static final int portfolio_edit_group = 0x7f030124;
        public static final int portfolio_edit_group_item = 0x7f030125;
        public static final int portfolio_edit_main = 0x7f030126;
        public static final int portfolio_edit_new_main = 0x7f030127;
        public static final int portfolio_edit_row = 0x7f030128;
        public static final int portfolio_fdtlist_content = 0x7f030129;
        /**
         * Jump from 0x7f030129 to 0x7f03012c, skipping 0x12a and 0x12b.
         */
        public static final int portfolio_fdtlist_main = 0x7f03012c;
        public static final int portfolio_list_row = 0x7f03012d;
        public static final int portfolio_list_title = 0x7f03012e;
        public static final int portfolio_main = 0x7f03012f;
        public static final int portfolio_top_item = 0x7f030130;
        public static final int qa_mode = 0x7f030131;
        public static final int quote_detail_list_header = 0x7f030132;
        /**
         * Jump from 0x7f030132 to 0x7f030135, skipping 0x133 and 0x134.
         */
        public static final int quote_detail_list_row = 0x7f030135;
        public static final int quote_detail_main = 0x7f030136;
        public static final int quote_detail_orient = 0x7f030137;
        public static final int quote_detail_orient_bubble = 0x7f030138;
        public static final int quote_detail_orient_main = 0x7f030139;
        public static final int quote_main = 0x7f03013a;
        public static final int quote_title_bar = 0x7f03013b;
        public static final int quote_views = 0x7f03013c;
        public static final int quote_views_header = 0x7f03013d;
        public static final int row_group_setting_admin = 0x7f03013e;
        public static final int row_group_setting_common = 0x7f03013f;
        public static final int row_group_setting_normal = 0x7f030140;
        public static final int search_school = 0x7f030141;
        public static final int search_school_confirm = 0x7f030142;
        public static final int search_school_row = 0x7f030143;
        public static final int search_school_send = 0x7f030144;
        public static final int settings = 0x7f030145;
        public static final int settings_listview_item = 0x7f030146;
        public static final int share_common_custom_toast = 0x7f030147;
        public static final int share_common_empty = 0x7f030148;
        public static final int share_common_main = 0x7f030149;
        public static final int share_control_input_popup = 0x7f03014a;
        public static final int share_control_input_query_item = 0x7f03014b;
        /**
         * sign_up1 sorts before sign_up_error_row because '1' (0x31) is below '_' (0x5f), and this
         * is why its value, 0x7f03014c, is the lower of the two.
         */
        public static final int sign_up1 = 0x7f03014c;
        public static final int sign_up2 = 0x7f03014d;
        public static final int sign_up_error_row = 0x7f03014e;
        public static final int sign_up_new = 0x7f03014f;
        public static final int sign_up_new_new = 0x7f030150;
        public static final int social_edit_group_member = 0x7f030151;
        public static final int splash_screen = 0x7f030152;
        public static final int testtab1 = 0x7f030153;
        public static final int testtab2 = 0x7f030154;
        public static final int timelines_albums = 0x7f030155;
        public static final int timelines_albums_item = 0x7f030156;
        public static final int timelines_follow_user_list_item = 0x7f030157;
        public static final int timelines_group_picker = 0x7f030158;
        public static final int timelines_group_picker_item = 0x7f030159;
        public static final int timelines_group_profile = 0x7f03015a;
        public static final int timelines_group_profile_header = 0x7f03015b;
        public static final int timelines_post_comment = 0x7f03015c;
        public static final int timelines_post_comment_item = 0x7f03015d;
        public static final int timelines_post_detail = 0x7f03015e;
        public static final int timelines_post_new = 0x7f03015f;
        public static final int timelines_post_photo_detail = 0x7f030160;
        public static final int timelines_upload_photo = 0x7f030161;
        public static final int timelines_user_list = 0x7f030162;
        public static final int timelines_user_profile_account_header = 0x7f030163;
        public static final int timelines_user_profile_account_pos_row = 0x7f030164;
        public static final int timelines_user_profile_header = 0x7f030165;
        public static final int timelines_user_profile_main = 0x7f030166;
        public static final int timelines_user_profile_performance_footer = 0x7f030167;
        public static final int timelines_user_profile_tab = 0x7f030168;
        public static final int timelines_wish_trader_header = 0x7f030169;
        public static final int timelines_wish_trader_more_people = 0x7f03016a;
        public static final int title_bar = 0x7f03016b;
        public static final int title_bar_left = 0x7f03016c;
        public static final int title_bar_me = 0x7f03016d;
        public static final int title_bar_normal = 0x7f03016e;
        public static final int title_bar_search = 0x7f03016f;
        public static final int title_bar_select_photo = 0x7f030170;
        public static final int title_bar_simple = 0x7f030171;
        public static final int title_bar_text = 0x7f030172;
        public static final int toast_clear_cache = 0x7f030173;
        public static final int toast_delete_post = 0x7f030174;
        public static final int verify = 0x7f030175;
        public static final int verify_mail = 0x7f030176;
        public static final int verify_new = 0x7f030177;
        public static final int webview_container = 0x7f030178;
        public static final int wechat_qr_code = 0x7f030179;
        /**
         * Highest value. Its low 16 bits are 0x17a, or 378, so the range 0x000 to 0x17a has 379
         * slots. Taking away the 8 skipped slots noted above leaves 371, which is the number of
         * entries in this class.
         */
        public static final int wheel_picker = 0x7f03017a;
/**
 * Holds integer constants only, in two nested groups, Layout and Id. Every value shown is below
 * 0x80000000, so each one is positive as a Java int and compares as expected with plain int
 * comparison. For example, 0x7f030000 is 2130903040.
 */
    /**
     * Layout values all share the high bits 0x7f03, which Id never uses, so a layout value can
     * never equal an Id value. In declaration order the values rise strictly from 0x7f030000 to
     * 0x7f030179, so no two layouts share a value. Keep that order and keep the values unique when
     * adding an entry.
     */






































































































































        // The remaining layout ids are declared alongside the rest of this class.

    }

    /**
     * Id values all share the high bits 0x7f0c. Unlike Layout, entries are ordered by name
     * ignoring case, not by value: AboutUs_tv_AppVersion comes before APMWheel, and
     * account_fdttv_* comes before account_fDTListView1 would if case mattered the other way. Do
     * not infer a value's position from its neighbours.
     */
    public static final class Id {
        /**
         * A static final with no initializer is a blank final. It is not a compile-time constant,
         * so it cannot be a switch case label. It must be definitely assigned exactly once in a
         * static initializer of Id before the class finishes initialising.
         */
        /**
         * Declarations are kept in ASCII order of name. Names starting with an uppercase letter
         * come first (AboutUs_tv_AppVersion, EndWheel, Settings_..., StartWheel, WheelMask), then
         * lowercase ones. Inside a name an uppercase letter also sorts before a lowercase one, so
         * account_fDTListView1 comes before account_fdttv_Daily_PL_Data, and etPort_Group before
         * et_group_name. The static block follows the same order, so a new name belongs at the
         * same position in both lists. Each blank final must be assigned exactly once in that
         * block: a missing assignment or a second one is a compile error.
         */
        public static final int AboutUs_tv_AppVersion;

        public static final int APMWheel = 0x7f0c0863;

        public static final int Area = 0x7f0c0017;

        public static final int CountDownPanel = 0x7f0c017d;

        public static final int DateWheelLayout = 0x7f0c085c;

        public static final int DayWheel = 0x7f0c085f;

        public static final int Detail = 0x7f0c0038;

        public static final int EditProfile_list_description = 0x7f0c0370;

        public static final int EditProfile_list_ed_Title = 0x7f0c0372;

        /**
         * Name order and value order disagree here: img_clean (0x7f0c0371) is declared after
         * ed_Title (0x7f0c0372) but sits one value below it. Likewise lastName (0x7f0c036e)
         * follows name (0x7f0c036d). Code that relies on these ids being adjacent must use the
         * values, not the declaration order.
         */
        public static final int EditProfile_list_img_clean = 0x7f0c0371;

        public static final int EditProfile_list_lastName = 0x7f0c036e;

        public static final int EditProfile_list_name = 0x7f0c036d;

        public static final int EditProfile_list_organization = 0x7f0c036f;

        /**
         * Like the other blank finals in Id, this field is read at run time rather than inlined.
         * Callers therefore pick up its value without recompiling, but cannot use it where Java
         * demands a constant expression.
         */
        public static final int EndWheel;

        public static final int FILL = 0x7f0c0036;

        public static final int HourWheel = 0x7f0c0861;

        public static final int ImageView01 = 0x7f0c0131;

        public static final int ImageView02 = 0x7f0c0136;

        public static final int KBar = 0x7f0c0018;

        public static final int Line = 0x7f0c0019;

        public static final int LinearLayout01 = 0x7f0c051f;

        public static final int MACD = 0x7f0c001a;

        public static final int MinutesWheel = 0x7f0c0862;

        public static final int MonthWheel = 0x7f0c085e;

        public static final int None = 0x7f0c001b;

        public static final int Original = 0x7f0c0039;

        public static final int RL1 = 0x7f0c06eb;

        public static final int STROKE = 0x7f0c0037;

        public static final int Settings_list_item_imgLeft;

        public static final int Settings_list_item_imgRight = 0x7f0c077b;

        public static final int Settings_list_item_tv_subTitle;

        public static final int Settings_list_item_tv_title;

        public static final int StartWheel;

        public static final int Symbol = 0x7f0c001c;

        public static final int TimeWheelLayout = 0x7f0c0860;

        public static final int WheelMask;

        public static final int WheelPanel = 0x7f0c05f8;

        public static final int WheelText = 0x7f0c085b;

        public static final int YearWheel = 0x7f0c085d;

        public static final int about_description_link;

        public static final int about_us_webView;

        public static final int abuse_listview;

        public static final int account_fDTListView1;

        public static final int account_fdttv_Daily_PL_Data;

        public static final int account_fdttv_Realized_PL_Data;

        public static final int account_fdttv_Unrealized_PL_Data;

        public static final int account_fdttv_avg_price;

        /**
         * account_fdttv_last (0x7f0c03d1) is one below account_fdttv_chg (0x7f0c03d2) even though
         * chg is declared first. This is another case where adjacency follows value, not source
         * order.
         */
        public static final int account_fdttv_chg = 0x7f0c03d2;

        public static final int account_fdttv_last = 0x7f0c03d1;

        public static final int account_fdttv_pos;

        public static final int account_fdttv_urlz_pl;

        public static final int account_img_Configuration_New_img;

        /**
         * The Configuration entries with values run 0x7f0c0435 (title), 0x7f0c0436 (count),
         * 0x7f0c0437 (arrow), 0x7f0c0438 (dot). Performance follows the same pattern at 0x7f0c043e
         * through 0x7f0c0441. Keep each run intact if one member's value changes.
         */
        public static final int account_img_Configuration_arrow = 0x7f0c0437;

        public static final int account_img_Configuration_dot = 0x7f0c0438;

        public static final int account_img_Performance_arrow = 0x7f0c0440;

        public static final int account_img_Performance_dot = 0x7f0c0441;

        public static final int account_ll_Alerts;

        public static final int account_ll_Closed_Positions;

        public static final int account_ll_Configuration;

        public static final int account_ll_Orders;

        public static final int account_ll_Performance;

        public static final int account_ll_Trades;

        public static final int account_ll_more = 0x7f0c042a;

        public static final int account_panel_update_msg;

        public static final int account_state_bg_img;

        public static final int account_state_right_img;

        public static final int account_state_tv;

        public static final int account_tl_title;

        public static final int account_tv_Account_Value = 0x7f0c0417;

        public static final int account_tv_Account_Value_Data;

        public static final int account_tv_Alerts = 0x7f0c043b;

        public static final int account_tv_Alerts_Count;

        public static final int account_tv_Cash_Value = 0x7f0c0419;

        public static final int account_tv_Cash_Value_Data;

        public static final int account_tv_Closed_Positions = 0x7f0c0432;

        public static final int account_tv_Closed_Positions_Count;

        public static final int account_tv_Configuration = 0x7f0c0435;

        public static final int account_tv_Configuration_Count = 0x7f0c0436;

        public static final int account_tv_Daily_PL = 0x7f0c041d;

        public static final int account_tv_Margin_Value = 0x7f0c041b;

        public static final int account_tv_Margin_Value_Data;

        public static final int account_tv_Orders = 0x7f0c042c;

        public static final int account_tv_Orders_Count;

        public static final int account_tv_Performance = 0x7f0c043e;

        public static final int account_tv_Performance_Count = 0x7f0c043f;

        public static final int account_tv_Realized_PL = 0x7f0c041f;

        public static final int account_tv_Trades = 0x7f0c042f;

        public static final int account_tv_Trades_Count;

        public static final int account_tv_Unrealized_PL = 0x7f0c0421;

        public static final int account_tv_symbol;

        public static final int account_tv_update_msg = 0x7f0c0413;

        /**
         * 0x7f0c0866 is the highest Id value shown. Any new Id placed above it must still keep the
         * 0x7f0c high bits to stay apart from Layout values.
         */
        public static final int action_settings = 0x7f0c0866;

        public static final int add_contract_tab;

        public static final int add_contract_tab_underline = 0x7f0c003d;

        public static final int add_member;

        public static final int adjust_height = 0x7f0c0034;

        public static final int adjust_width = 0x7f0c0035;

        public static final int albums_center = 0x7f0c07c2;

        public static final int albums_count_tv;

        public static final int albums_cover_img;

        public static final int albums_listview;

        public static final int albums_name_tv;

        public static final int alert_and_trade;

        public static final int alert_btn_negative = 0x7f0c0563;

        public static final int alert_btn_positive;

        public static final int alert_img;

        public static final int alert_list = 0x7f0c0053;

        public static final int alert_litst_row_price = 0x7f0c0055;

        public static final int alert_litst_row_symbol = 0x7f0c0054;

        public static final int alert_tv_content;

        public static final int alert_tv_title;

        public static final int answer_container;

        public static final int answer_text;

        public static final int apptentive_branding_view;

        public static final int apptentive_file_message_image;

        public static final int apptentive_file_message_text = 0x7f0c006c;

        public static final int apptentive_intro_instructions_container = 0x7f0c005e;

        public static final int apptentive_message_auto_body;

        public static final int apptentive_message_auto_frame;

        public static final int apptentive_message_auto_title;

        public static final int apptentive_message_avatar;

        public static final int apptentive_message_body;

        public static final int apptentive_message_center_attach_button;

        public static final int apptentive_message_center_header_title;

        public static final int apptentive_message_center_list;

        public static final int apptentive_message_center_message;

        public static final int apptentive_message_center_root = 0x7f0c006f;

        public static final int apptentive_message_center_send;

        public static final int apptentive_message_center_view;

        public static final int apptentive_message_sender_name;

        public static final int apptentive_message_timestamp;

        public static final int apptentive_text_message_text;

        public static final int ask_join_msg = 0x7f0c02d1;

        public static final int boarder = 0x7f0c01b8;

        public static final int body;

        public static final int bold = 0x7f0c0024;

        public static final int both = 0x7f0c002a;

        public static final int btn_Port_Cancel;

        public static final int btn_Port_OK;

        public static final int btn_confirm;

        public static final int btn_done = 0x7f0c004f;

        public static final int btn_exit_group;

        public static final int btn_finish;

        public static final int btn_forward;

        public static final int btn_get_valicode;

        public static final int btn_kick;

        public static final int btn_login;

        public static final int btn_next;

        public static final int btn_save;

        public static final int btn_send;

        public static final int btn_send_mail;

        public static final int btn_split_line;

        public static final int button1;

        public static final int button2;

        public static final int button3;

        public static final int buttonLeft1;

        public static final int buttonRight1;

        public static final int buttonRight2;

        public static final int button_showmenu;

        public static final int buttons = 0x7f0c0293;

        /**
         * 0x7f0c0001 is the lowest Id value shown, so the Id range visible here is 0x7f0c0001 to
         * 0x7f0c0866.
         */
        public static final int calligraphy_tag_id = 0x7f0c0001;

        public static final int cancel;

        public static final int cell;

        public static final int cell_1;

        public static final int cell_2;

/*
 * This file holds one section of the AppResources class. This section contains
 * view identifier constants.
 */
    /**
     * Holds one int per view identifier. Members are declared in plain character-code order of
     * their names: uppercase sorts before the underscore, which sorts before lowercase. That is
     * why clickRemove precedes click_remove and etPort_Group precedes et_group_name. Placing a new
     * member by that rule keeps any name easy to find in this long list.
     */
        /**
         * Members with no initializer, like this one, are not compile-time constants. Their values
         * are read at run time rather than copied into the classes that use them. They cannot
         * serve as case labels in a switch, or anywhere else the language demands a constant
         * expression.
         */
        public static final int cell_3;
        public static final int cell_4;
        /**
         * A static final int with a literal initializer is a compile-time constant. Java copies
         * the value into every class that refers to it, so changing 2131493378 here has no effect
         * on already-compiled callers until they are recompiled too. Such members may be used as
         * switch case labels.
         */
        public static final int center_view = 2131493378;
        public static final int chart;
        public static final int chart_data;
        public static final int chart_progressBar;
        public static final int check_your_network_description;
        public static final int check_your_network_title;
        public static final int checkbox;
        public static final int choice = 2131493000;
        public static final int choice_container;
        public static final int choice_text;
        public static final int clear_cache;
        /**
         * clickRemove (2131492882) and click_remove (2131492866) differ only by the underscore but
         * hold different values, 16 apart. Using one in place of the other refers to a different
         * view, and nothing fails at compile time.
         */
        public static final int clickRemove = 2131492882;
        public static final int click_remove = 2131492866;
        public static final int close;
        /**
         * The four comment_* values run consecutively from 2131494886 (comment_user_img) to
         * 2131494889 (comment_content). Declaration order here is by name, not by value, so the
         * first member listed carries the highest of the four. Reading neighbouring lines gives no
         * hint of numeric order.
         */
        public static final int comment_content = 2131494889;
        public static final int comment_time = 2131494888;
        public static final int comment_user_img = 2131494886;
        public static final int comment_user_name = 2131494887;
        public static final int common_img_like;
        /**
         * The commont_* members are spelled as declared and are separate from common_img_like
         * above. Any reference must match this exact spelling.
         */
        public static final int commont_like;
        public static final int commont_like_count;
        public static final int commont_time;
        public static final int company_message = 2131493323;
        public static final int configuration_coins_panel_dailyStopLoss;
        public static final int configuration_coins_panel_stopLoss;
        public static final int configuration_coins_panel_tradingMode;
        public static final int configuration_coins_panel_trailingStop;
        public static final int configuration_edt_accountStopLoss;
        public static final int configuration_edt_dailyStopLoss;
        public static final int configuration_edt_money;
        public static final int configuration_edt_quantity;
        public static final int configuration_edt_quantity2;
        public static final int configuration_edt_stopLoss;
        public static final int configuration_edt_trailingStop;
        /**
         * The configuration_help_panel_* and configuration_help_tv_* pairs are declared
         * alphabetically, but their values interleave by topic. Each tv value is its panel value
         * plus one, for example stoploss at 2131494257 and 2131494258, and tradingmode at
         * 2131494265 and 2131494266.
         */
        public static final int configuration_help_panel_accountstoploss;
        public static final int configuration_help_panel_dailystoploss;
        public static final int configuration_help_panel_stoploss;
        public static final int configuration_help_panel_tradingmode;
        public static final int configuration_help_panel_trailingstop;
        public static final int configuration_help_tv_accountstoploss;
        public static final int configuration_help_tv_dailystoploss;
        public static final int configuration_help_tv_stoploss;
        public static final int configuration_help_tv_tradingmode;
        public static final int configuration_help_tv_trailingstop;
        /**
         * Members in the same name group do not share a value range. configuration_help_underline
         * is 2131494242, while the other configuration_* values shown lie between 2131493008 and
         * 2131493085.
         */
        public static final int configuration_help_underline = 2131494242;
        public static final int configuration_img_dailyStopLoss_coins = 2131493037;
        public static final int configuration_img_no_subscriptions_coins = 2131493080;
        public static final int configuration_img_stopLoss_coins = 2131493025;
        public static final int configuration_img_subscriptions_coins_auto_extend;
        public static final int configuration_img_tradingMode;
        public static final int configuration_img_tradingMode_coins = 2131493066;
        public static final int configuration_img_trailingStop_coins = 2131493055;
        public static final int configuration_ll_stoploss_separator;
        public static final int configuration_ll_tradingMode = 2131493068;
        public static final int configuration_ll_tradingMode_description;
        public static final int configuration_ll_tradingMode_separator;
        public static final int configuration_panel_accountStopLoss = 2131493045;
        public static final int configuration_panel_dailyStopLoss;
        public static final int configuration_panel_dailyStopLoss_coins;
        public static final int configuration_panel_money = 2131493008;
        public static final int configuration_panel_no_subscriptions;
        public static final int configuration_panel_no_subscriptions_coins;
        public static final int configuration_panel_progressBar;
        public static final int configuration_panel_quantity;
        public static final int configuration_panel_quantity2 = 2131493016;
        public static final int configuration_panel_stopLoss;
        public static final int configuration_panel_stopLoss_coins;
        public static final int configuration_panel_subscriptions;
        public static final int configuration_panel_tradingMode;
        public static final int configuration_panel_tradingMode_coins;
        public static final int configuration_panel_trailingStop;
        public static final int configuration_panel_trailingStop_coins;
        public static final int configuration_progressBar = 2131493076;
        public static final int configuration_tv_accountStopLoss = 2131493048;
        public static final int configuration_tv_account_stopLoss_unit = 2131493046;
        public static final int configuration_tv_dailyStopLoss = 2131493039;
        public static final int configuration_tv_dailyStopLoss_coins;
        public static final int configuration_tv_daily_stopLoss_unit = 2131493034;
        public static final int configuration_tv_hint_dailyStopLoss;
        public static final int configuration_tv_hint_stopLoss;
        public static final int configuration_tv_money_unit = 2131493009;
        public static final int configuration_tv_no_subscriptions_coins_available;
        public static final int configuration_tv_no_subscriptions_coins_more;
        public static final int configuration_tv_no_subscriptions_coins_rate;
        public static final int configuration_tv_no_subscriptions_description;
        public static final int configuration_tv_periods_dailyStopLoss;
        public static final int configuration_tv_periods_stopLoss;
        public static final int configuration_tv_periods_tradingMode;
        public static final int configuration_tv_periods_trailingStop;
        public static final int configuration_tv_quantity2_unit = 2131493017;
        public static final int configuration_tv_quantity_unit;
        public static final int configuration_tv_stopLoss = 2131493027;
        public static final int configuration_tv_stopLoss_coins;
        public static final int configuration_tv_stopLoss_unit = 2131493022;
        public static final int configuration_tv_subscriptions_coins_auto_extend;
        public static final int configuration_tv_subscriptions_coins_auto_extend_description;
        public static final int configuration_tv_subscriptions_coins_available;
        public static final int configuration_tv_subscriptions_coins_date;
        public static final int configuration_tv_subscriptions_coins_duration = 2131493085;
        public static final int configuration_tv_tradingMode = 2131493069;
        public static final int configuration_tv_tradingMode_coins;
        public static final int configuration_tv_trailingStop = 2131493057;
        public static final int configuration_tv_trailingStop_coins;
        public static final int configuration_tv_trailing_stopLoss_unit = 2131493052;
        public static final int confirm;
        public static final int container = 2131494204;
        public static final int content;
        public static final int content_panel_scroll = 2131494897;
        public static final int content_text;
        public static final int content_text_container = 2131494089;
        public static final int contest_invite_picker_btn_invite;
        public static final int contest_invite_picker_close;
        /**
         * contest_invite_picker_footer_under_line (2131493102) and contest_invite_picker_panel_btn
         * (2131493101) are adjacent in value but far apart in the list. Nothing here guarantees
         * that any two ids are adjacent, so one id should never be derived from another by adding
         * or subtracting.
         */
        public static final int contest_invite_picker_footer_under_line = 2131493102;
        public static final int contest_invite_picker_header = 2131493091;
        public static final int contest_invite_picker_header_content_panel;
        public static final int contest_invite_picker_header_panel = 2131493094;
        public static final int contest_invite_picker_item_line1;
        public static final int contest_invite_picker_item_line2;
        public static final int contest_invite_picker_item_photo_img;
        public static final int contest_invite_picker_item_tick_img;
        public static final int contest_invite_picker_list;
        public static final int contest_invite_picker_panel_btn = 2131493101;
        public static final int contest_invite_picker_progressBar;
        public static final int contest_invite_picker_search = 2131493095;
        public static final int contest_invite_picker_search_clear;
        public static final int contest_invite_picker_search_icon = 2131493097;
        public static final int contest_invite_picker_search_text;
        public static final int contest_invite_picker_search_underline = 2131493099;
        public static final int context_invite_picker_empty;
        public static final int controlers;
        public static final int counter_img = 2131493590;
        public static final int counter_text = 2131493591;
        public static final int country;
        public static final int country_container;
        public static final int create_alert_container = 2131492941;
        public static final int create_alert_fdttv_last = 2131492945;
        public static final int create_alert_fdttv_symbol = 2131492944;
        public static final int create_alert_price = 2131492946;
        public static final int custom_toast = 2131494781;
        public static final int date;
        public static final int decline;
        public static final int del_gp;
        public static final int description;
        public static final int detail_tip_bubble;
        public static final int detail_tip_bubble_mask;
        public static final int dialog_footer;
        /**
         * The dialog_normal_* values 2131493120 to 2131493125 form an unbroken run. In value order
         * they go panel_title, tv_title, tv_msg, btn_left, seperator_btn, btn_right. The
         * alphabetical listing shows them in a different order.
         */
        public static final int dialog_normal_btn_left = 2131493123;
        public static final int dialog_normal_btn_right = 2131493125;
        public static final int dialog_normal_panel_title = 2131493120;
        public static final int dialog_normal_seperator_btn = 2131493124;
        public static final int dialog_normal_tv_msg = 2131493122;
        public static final int dialog_normal_tv_title = 2131493121;
        public static final int dialog_post_more_divier;
        public static final int dialog_post_more_left_btn;
        public static final int dialog_post_more_msg_tv;
        public static final int dialog_post_more_right_btn;
        public static final int dialog_selector = 2131495012;
        public static final int din_alternate = 2131492893;
        public static final int din_alternate_bold = 2131492894;
        public static final int dis_back = 2131493310;
        public static final int dis_contest_join = 2131493171;
        public static final int dis_contest_join_progressBar = 2131493198;
        public static final int dis_contest_joined_panel = 2131493172;
        public static final int dis_contest_leader_countdown = 2131493246;
        public static final int dis_contest_list_progressBar;
        public static final int dis_contest_right_panel = 2131493170;
        public static final int dis_contest_row_panel = 2131493168;
        public static final int dis_contest_tab_control;
        public static final int dis_contest_viewpager;
        public static final int dis_follow_upgrade = 2131493315;
        public static final int dis_group_list;
        public static final int dis_group_progressBar;
        public static final int dis_group_title = 2131493234;
        public static final int dis_leader_contest_header;
        public static final int dis_leader_contest_list;
        public static final int dis_leader_contest_panel_lastupdate = 2131493252;
        public static final int dis_leader_contest_panel_me;
        public static final int dis_leader_contest_panel_root;
        public static final int dis_leader_contest_progressBar;
        public static final int dis_leader_contest_tv_lastupdate;
        public static final int dis_leader_group_lastupdate;
        public static final int dis_leader_group_list;
        public static final int dis_leader_group_progressBar;
        public static final int dis_leader_group_tabcontrol;
        public static final int dis_leader_header_img_crown = 2131493295;
        public static final int dis_leader_header_img_photo = 2131493294;
        public static final int dis_leader_header_img_time = 2131493291;
        public static final int dis_leader_header_tv_prize = 2131493293;
        public static final int dis_leader_header_tv_time = 2131493292;
        public static final int dis_leader_item_share_panel;
        public static final int dis_leader_lastupdate = 2131493242;
        public static final int dis_leader_lastupdate_panel = 2131493241;
        public static final int dis_leader_list = 2131493248;
        public static final int dis_leader_me_panel = 2131493247;
        public static final int dis_leader_progressBar = 2131493249;
        public static final int dis_leader_title = 2131493301;
        public static final int dis_leader_user_lastupdate;
        public static final int dis_leader_user_list;
        public static final int dis_leader_user_progressBar;
        public static final int dis_leader_user_tab;
        public static final int dis_search = 2131493312;
        public static final int dis_tabcontrol = 2131493244;
        public static final int dis_tabcontrol_panel = 2131493243;
        public static final int dis_tabcontrol_under_line = 2131493302;
        public static final int dis_title_text = 2131493311;
        public static final int dis_unfollow_cancel = 2131493316;
        public static final int discover_ba_detail_header_tv_about;
        public static final int discover_ba_detail_img_photo;
        public static final int discover_ba_detail_list;
        public static final int discover_ba_detail_panel_bg;
        public static final int discover_ba_detail_progressBar;
        public static final int discover_ba_detail_tv_faculty;
        public static final int discover_ba_detail_tv_name;
        public static final int discover_ba_list_listview;
        public static final int discover_check_contest_rule_root;
        public static final int discover_contest_detail_header_img_going;
        public static final int discover_contest_detail_header_img_photo;
        public static final int discover_contest_detail_header_img_photo_small;
        public static final int discover_contest_detail_header_img_share;
        public static final int discover_contest_detail_header_panel_joined;
        public static final int discover_contest_detail_header_panel_middle_btn = 2131493157;
        public static final int discover_contest_detail_header_panel_photo = 2131493140;
        public static final int discover_contest_detail_header_panel_top = 2131493139;
        public static final int discover_contest_detail_header_pb_join;
        public static final int discover_contest_detail_header_progress;
        public static final int discover_contest_detail_header_sep_under_progress = 2131493156;
        public static final int discover_contest_detail_header_tv_day;
        public static final int discover_contest_detail_header_tv_day_title;
        public static final int discover_contest_detail_header_tv_detail;
        public static final int discover_contest_detail_header_tv_join;
        public static final int discover_contest_detail_header_tv_join_total;
        public static final int discover_contest_detail_header_tv_joinnow;
        public static final int discover_contest_detail_header_tv_money;
        public static final int discover_contest_detail_header_tv_money_total;
        public static final int discover_contest_detail_header_tv_not_eligible;
        public static final int discover_contest_detail_header_tv_ranking;
        public static final int discover_contest_detail_header_tv_share;
        public static final int discover_contest_detail_header_tv_time;
        public static final int discover_contest_detail_header_tv_title;
        public static final int discover_contest_detail_header_view_space;
        public static final int discover_contest_empty_view;
        public static final int discover_contest_going_list;
        public static final int discover_contest_join_layout_header;
        public static final int discover_contest_join_panel_root;
        public static final int discover_contest_join_progress_bar;
        public static final int discover_contest_join_wb_content;
        public static final int discover_contest_joinpage_bottom_panel = 2131493194;
        public static final int discover_contest_joinpage_btn = 2131493195;
        public static final int discover_contest_joinpage_img = 2131493196;
        public static final int discover_contest_joinpage_txt = 2131493197;
        public static final int discover_contest_list_row_img_going;
        public static final int discover_contest_list_row_img_photo;
        public static final int discover_contest_list_row_panel_joined;
        public static final int discover_contest_list_row_panel_top = 2131493177;
        public static final int discover_contest_list_row_progress;
        public static final int discover_contest_list_row_sep_progress = 2131493187;
        public static final int discover_contest_list_row_tv_detail;
        public static final int discover_contest_list_row_tv_going;
        public static final int discover_contest_list_row_tv_join;
        public static final int discover_contest_list_row_tv_join_total;
        public static final int discover_contest_list_row_tv_money;
        public static final int discover_contest_list_row_tv_money_total;
        public static final int discover_contest_list_row_tv_start;
        public static final int discover_contest_list_row_tv_start_title;
        public static final int discover_contest_list_row_tv_time;
        public static final int discover_contest_list_row_tv_title;
        public static final int discover_contest_list_row_view_space = 2131493185;
        public static final int discover_find_people_separator_text;
        public static final int discover_find_people_view_more_text;
        public static final int discover_group_empty_view;
        public static final int discover_group_row_icon;
        public static final int discover_group_row_item;
        public static final int discover_group_row_item_detail;
        public static final int discover_search_list;
        public static final int discover_search_list_img_left;
        public static final int discover_search_list_img_right;
        public static final int discover_search_list_tv_name;
        public static final int discover_search_progress;
        public static final int discover_search_tabhost;
        /**
         * The digit in the divider names is not an index into the values. divider0 is 2131493011,
         * divider4 is 2131493050 and plain divider is 2131494457, so stepping from divider0 to
         * divider4 does not step the value by 4.
         */
        public static final int divider = 2131494457;
        public static final int divider0 = 2131493011;
        public static final int divider1;
        public static final int divider2;
        public static final int divider3;
        public static final int divider4 = 2131493050;
        public static final int divider5;
        public static final int divider6;
        public static final int divider_quantity2 = 2131493019;
        public static final int doubleValue = 2131492909;
        public static final int download_anim_oos_logo;
        public static final int download_center_container = 2131493319;
        public static final int download_img_generic_main;
        public static final int download_img_generic_wording1;
        public static final int download_img_oos_moon = 2131493327;
        public static final int download_img_oos_wording1 = 2131493330;
        public static final int download_inflated_oos = 2131493318;
        public static final int download_logo_container = 2131493321;
        public static final int download_panel_oos_wording_container = 2131493329;
        public static final int download_refresh = 2131493325;
        public static final int download_refresh_container = 2131493324;
        public static final int download_reload = 2131493326;
        public static final int download_stub_oos;
        public static final int download_tv_oos_message = 2131493331;
        public static final int drag_handle;
        /**
         * editText1 to editText3 happen to be consecutive (2131494814, 2131494815, 2131494816).
         * That adjacency belongs to these three values only and is not a rule other numbered names
         * follow.
         */
        public static final int editText1 = 2131494814;
        public static final int editText2 = 2131494815;
        public static final int editText3 = 2131494816;
        public static final int email;
        public static final int empty;
        public static final int empty_panel;
        public static final int empty_sub_panel;
        public static final int empty_user_img = 2131493631;
        public static final int empty_view_img;
        public static final int etPort_Group;
        public static final int et_group_name;
        public static final int et_mail;
        public static final int et_mail_or_id;
        public static final int et_mobile;
        public static final int et_nickname;
        public static final int et_password;
        public static final int et_referal_code;
        public static final int et_school;
        public static final int et_search;
        public static final int et_valicode;
        public static final int eula_btn_agree;
        public static final int eula_btn_disagree;
        public static final int eula_tv_link;
        public static final int exceed_hint = 2131494317;
        public static final int exceed_layout;
        public static final int expandablelist_content = 2131493333;
        public static final int expandablelist_title = 2131493332;
        public static final int fDTListView1;
        public static final int fDTTextView1 = 2131493176;
        public static final int fDTTextView2 = 2131493173;
        public static final int fDTTextView3 = 2131493175;
        public static final int fdt_edittext;
        public static final int fdt_tv_error_msg;
        public static final int fdt_under_line = 2131494647;
        public static final int fdtaccount_confirm_img_close;
        public static final int fdtaccount_confirm_img_title;
        public static final int fdtaccount_confirm_img_title_bg;
        public static final int fdtaccount_confirm_panel_title = 2131493336;
        public static final int fdtaccount_confirm_tv_des = 2131493339;
        public static final int fdtaccount_confirm_tv_no;
        public static final int fdtaccount_confirm_tv_yes;
        public static final int fdtaccount_signinto_btn_signin;
        public static final int fdtaccount_signinto_edt_psw;
        public static final int fdtaccount_signinto_edt_userid;
        public static final int fdtaccount_signinto_img_back;
        public static final int fdtaccount_signinto_img_psw_clear;
        public static final int fdtaccount_signinto_img_userid_clear;
        public static final int fdtaccount_signinto_tv_bottom_text;
        public static final int fdtaccount_signinto_tv_des;
        public static final int fdtscrollview;
        public static final int fdttv_alert = 2131494482;
        public static final int fdttv_buy = 2131494473;
        public static final int fdttv_close;
        public static final int fdttv_close_data;
        public static final int fdttv_high = 2131494652;
        public static final int fdttv_high_data;
        public static final int fdttv_low = 2131494654;
        public static final int fdttv_low_data;
        /**
         * Character order puts mma10 and mma20 before mma5. The values still follow the numeric
         * sense of the names: mma5 is 2131494657, mma10 is 2131494659 and mma20 is 2131494661.
         * Each label's *_data counterpart is a separate member declared right after it.
         */
        public static final int fdttv_mma10 = 2131494659;
        public static final int fdttv_mma10_data;
        public static final int fdttv_mma20 = 2131494661;
        public static final int fdttv_mma20_data;
        public static final int fdttv_mma5 = 2131494657;
        public static final int fdttv_mma5_data;
        public static final int fdttv_open = 2131494650;
        public static final int fdttv_open_data;
        public static final int fdttv_quick_buy = 2131494568;
        public static final int fdttv_quick_close;
        public static final int fdttv_quick_sell = 2131494574;
        public static final int fdttv_sell = 2131494476;
        public static final int fdttv_sub_title = 2131494643;
        public static final int fdttv_title;
        public static final int feedback_dialog;
        public static final int find_people_friend_header_btn_1;
        public static final int find_people_friend_header_btn_2;
        public static final int find_people_friend_header_btn_3;
        public static final int find_people_friend_header_textview_1 = 2131493352;
        public static final int find_people_friend_header_textview_2;
        public static final int find_people_friend_header_textview_3 = 2131493356;
        public static final int find_people_friend_list_item_follow;
        public static final int find_people_friend_list_item_follow_progress;
        public static final int find_people_friend_list_item_line1;
        public static final int find_people_friend_list_item_line2;
        public static final int find_people_friend_list_item_photo_img;
        public static final int find_people_header;
        public static final int find_people_list;
        public static final int find_people_list_progress;
        public static final int find_people_popular_traders_list_item_follow;
        public static final int find_people_popular_traders_list_item_follow_progress;
        public static final int find_people_popular_traders_list_item_follower;
        public static final int find_people_popular_traders_list_item_line1;
        public static final int find_people_popular_traders_list_item_photo_img;
        public static final int find_people_top_traders_list_item_follow;
        public static final int find_people_top_traders_list_item_follow_progress;
        public static final int find_people_top_traders_list_item_line1;
        public static final int find_people_top_traders_list_item_photo_img;
        public static final int find_people_top_traders_list_item_roi_ranking;
        public static final int find_people_top_traders_list_item_roi_value;
        /**
         * flingRemove (2131492883) is exactly one above clickRemove (2131492882), yet click_remove
         * is 2131492866. Similar names do not imply nearby values.
         */
        public static final int flingRemove = 2131492883;
        public static final int forexPrice = 2131492910;
        public static final int go_to_talk;
        public static final int go_top;
        public static final int group_bg;
        public static final int group_desc;
        public static final int group_edit;
        public static final int group_edit_Background_Enter_img = 2131494195;
        public static final int group_edit_Background_btn = 2131494194;
        public static final int group_edit_Background_img = 2131494196;
        public static final int group_edit_Background_tv = 2131494197;
        public static final int group_edit_Des_Clear_btn;
        public static final int group_edit_Des_Number_tv;
        public static final int group_edit_Des_Title_tv;
        public static final int group_edit_Des_edt;
        public static final int group_edit_Group_Name;
        public static final int group_edit_Photo_Enter_img = 2131494191;
        public static final int group_edit_Photo_btn;
        public static final int group_edit_Photo_img;
        public static final int group_edit_Photo_tv = 2131494193;
        public static final int group_edit_panel;
        public static final int group_id_tv = 2131494872;
        public static final int group_img;
        public static final int group_invite;
        public static final int group_invite_panel;
        public static final int group_joined;
        public static final int group_joined_progressBar;
        public static final int group_mask;
        public static final int group_member;
        public static final int group_member_panel;
        public static final int group_member_progressBar;
        public static final int group_member_title;
        public static final int group_name;
        public static final int group_nojoin_Title_bg;
        public static final int group_nojoin_Title_tv;
        public static final int group_nojoin_list;
        public static final int group_nojoin_progressBar;
        public static final int group_profile_noresult;
        public static final int group_profile_progress_view;
        public static final int group_request;
        public static final int group_request_panel;
        public static final int group_setting;
        public static final int guest;
        public static final int hashtag_container;
        public static final int header_view;
        public static final int helvetica = 2131492895;
        public static final int helvetica_45_light = 2131492896;
        public static final int helvetica_lt = 2131492897;
        public static final int hsv_selected_user;
        public static final int html = 2131492911;
        public static final int icon;
        public static final int im_add_contact_list;
        public static final int im_add_contact_tab;
        public static final int im_imageview = 2131493499;
        public static final int im_main_header_img_social_enter;
        public static final int im_main_header_img_social_photo;
        public static final int im_main_header_panel_social;
        public static final int im_main_header_social_title;
        public static final int im_main_header_tv_social_content;
        public static final int im_main_header_tv_social_count;
        public static final int im_main_list_view;
        public static final int im_main_recent_img_photo;
        public static final int im_main_recent_img_photo_container = 2131493471;
        public static final int im_main_recent_mute;
        public static final int im_main_recent_tv_contact;
        public static final int im_main_recent_tv_contact_container = 2131493476;
        public static final int im_main_recent_tv_content;
        public static final int im_main_recent_tv_count;
        public static final int im_main_recent_tv_group_member;
        public static final int im_main_recent_tv_time;
        public static final int im_message_bottomPanel = 2131493480;
        public static final int im_message_input;
        public static final int im_message_list;
        public static final int im_message_mask;
        public static final int im_message_mask_loading = 2131493489;
        public static final int im_message_panel_send;
        public static final int im_message_send;
        public static final int im_msg_container;
        public static final int im_msg_content;
        public static final int im_msg_error;
        public static final int im_msg_name;
        public static final int im_msg_photo;
// Resource identifier constants for views and layout elements.
    /**
     * Nested static class, so each identifier is reached as AppResources.Id.name without creating
     * an AppResources instance. The outer class is final and declares only this holder.
     */
        /**
         * A static final int set from a literal is a compile-time constant, and Java copies its
         * value into every class that reads it. Changing a number here reaches other classes only
         * after they are recompiled as well. Each numbered constant here is distinct from the
         * others, so any of them can serve as a switch case label. Two equal values used as labels
         * in one switch would not compile.
         */
        public static final int im_msg_select_panel = 2131492871;
        public static final int im_msg_sending;
        public static final int im_msg_time;

        /**
         * Fields are listed by name, not by value. Here list_view (2131493494) sits between
         * title_bar (2131493493) and send_panel (2131493495), so reordering or inserting
         * declarations has no effect on the numbers.
         */
        public static final int im_popup_forward_list_view = 2131493494;
        public static final int im_popup_forward_send_panel = 2131493495;
        public static final int im_popup_forward_title_bar = 2131493493;

        public static final int im_popup_resend_cancel = 2131493500;
        public static final int im_popup_resend_ok = 2131493501;

        public static final int im_popup_selector_bg;
        public static final int im_popup_selector_copy;
        public static final int im_popup_selector_delete;
        public static final int im_popup_selector_fowrad;

        public static final int im_popup_sys_btn_action;
        public static final int im_popup_sys_btn_cancel;
        public static final int im_popup_sys_tv_msg;
        public static final int im_popup_sys_tv_title;
        public static final int im_popup_sys_view_separated;

        public static final int im_search_list;
        public static final int im_search_recent_group_tv;
        public static final int im_search_recent_img;
        public static final int im_search_recent_panel;
        public static final int im_search_recent_tv;
        public static final int im_search_sesstion_tv;
        public static final int im_search_view_more_panel;

        public static final int im_send_image;
        public static final int im_send_symbol;

        public static final int im_social_item_img_btn1;
        public static final int im_social_item_img_btn2;
        public static final int im_social_item_img_icon;
        public static final int im_social_item_img_photo;
        public static final int im_social_item_tv_content;
        public static final int im_social_item_tv_time;
        public static final int im_social_list;

        public static final int im_user_img_photo;
        public static final int im_user_item_block;
        public static final int im_user_item_block_line;
        public static final int im_user_item_clear;
        public static final int im_user_item_img_arrow;
        public static final int im_user_item_img_icon;
        public static final int im_user_item_img_onoff;
        public static final int im_user_item_mute;
        public static final int im_user_item_report;
        public static final int im_user_item_report_line;
        public static final int im_user_item_tv_title;
        public static final int im_user_panel_title;
        public static final int im_user_tv_name;

        public static final int image;
        public static final int imageView;
        public static final int imageView1;
        /**
         * imageView, imageView1 and imageView3 are three separate constants. No imageView2 is
         * declared, so code cannot refer to one by that name.
         */
        public static final int imageView3 = 2131494813;
        public static final int img_alert = 2131494481;
        public static final int img_buy = 2131494472;
        public static final int img_close;
        public static final int img_follow = 2131493668;
        public static final int img_noti;
        public static final int img_sell = 2131494475;
        public static final int img_stop_loss = 2131494077;
        public static final int indicator;

        public static final int input = 2131492903;

        public static final int input_field_bar;
        public static final int input_field_popup_btn_done;
        public static final int input_field_popup_btn_done_panel = 2131494795;
        public static final int input_field_popup_list;
        public static final int input_field_popup_title;

        public static final int input_query_item_detail_tv;
        public static final int input_query_item_img_tick;
        public static final int input_query_item_photo_img;
        public static final int input_query_item_photo_panel = 2131494798;
        public static final int input_query_item_title_panel = 2131494801;
        public static final int input_query_item_title_tv;
        public static final int inputbar = 2131493551;
        public static final int inputbar_btn_send;
        public static final int inputbar_container;
        public static final int inputbar_input_content;
        public static final int introduction;
        public static final int invite_member;
        public static final int item_abuse;
        public static final int item_clear;
        /**
         * The item_ values form the consecutive run 2131493235 to 2131493240, but in a different
         * order from these declarations. item_image is the lowest and item_new_img the highest, so
         * declaration order is no guide to numeric order.
         */
        public static final int item_divider = 2131493236;
        public static final int item_dot_img = 2131493239;
        public static final int item_enter = 2131493238;
        public static final int item_image = 2131493235;
        public static final int item_mute;
        public static final int item_new_img = 2131493240;
        public static final int item_text = 2131493237;

        public static final int item_title;
        public static final int iv_avator;
        public static final int iv_back;
        public static final int iv_clear;
        public static final int iv_clear_invite;
        public static final int iv_clear_mail;
        public static final int iv_clear_mobile;
        public static final int iv_clear_nickname;
        public static final int iv_clear_password;
        public static final int iv_clear_velicode;
        public static final int iv_close_open_eye;
        /**
         * This is the largest value in the class (2131494903), 90 above imageView3 (2131494813).
         * Values grow upward from 2131492871, but gaps between them are not fixed.
         */
        public static final int iv_error = 2131494903;
        public static final int iv_facebook = 2131493574;
        public static final int iv_group_avator;
        public static final int iv_more;
        public static final int iv_price_alert;
        public static final int iv_qq = 2131493413;
        public static final int iv_right;
        public static final int iv_search = 2131493567;
        public static final int iv_select;
        public static final int iv_selected;
        public static final int iv_setting;
        public static final int iv_start_chat = 2131493439;
        public static final int iv_userface;
        public static final int iv_wechat = 2131493411;

        public static final int kick_member;
        public static final int kick_off_retry;
        public static final int kick_off_retry_btn;

        public static final int layout_admin;
        public static final int layout_common;
        public static final int layout_follow = 2131494188;
        public static final int layout_normal;
        public static final int layout_purchase = 2131494187;
        public static final int layout_setting;
        public static final int layout_setting2 = 2131494869;

        public static final int leaderboard_item_panel_social;
        public static final int leaderboard_item_panel_social_upperline;
        public static final int leaderitem_actions = 2131493300;
        public static final int leaderitem_avatar;
        public static final int leaderitem_capture_panel = 2131493273;
        public static final int leaderitem_country;
        public static final int leaderitem_dashboard;
        public static final int leaderitem_extend;
        public static final int leaderitem_extimg;
        public static final int leaderitem_exttext;
        public static final int leaderitem_follow;
        public static final int leaderitem_follow_img;
        public static final int leaderitem_follow_panel;
        public static final int leaderitem_follow_progressBar;
        public static final int leaderitem_follow_text;
        public static final int leaderitem_followers;
        public static final int leaderitem_followerstext = 2131493284;
        public static final int leaderitem_img_school = 2131493270;
        public static final int leaderitem_index;
        public static final int leaderitem_money;
        public static final int leaderitem_name;
        public static final int leaderitem_panel_ext;
        public static final int leaderitem_panel_school;
        public static final int leaderitem_pl;
        public static final int leaderitem_profile;
        public static final int leaderitem_startdate;
        public static final int leaderitem_trades;
        public static final int leaderitem_tradestext = 2131493282;
        public static final int leaderitem_tv_school;
        public static final int leaderitem_win;
        public static final int leave_gp;
        public static final int leftBtn;
        public static final int left_img;
        public static final int line;
        public static final int line_below_copy;
        public static final int linearLayout1 = 2131494637;
        public static final int linearLayout_left = 2131494539;
        public static final int linearLayout_left_underline = 2131494543;
        public static final int list_container = 2131494184;
        public static final int list_empty_view_img;
        public static final int list_empty_view_tv;
        public static final int list_layout_pos_avg;
        public static final int list_progress_view;
        public static final int list_symbol_chg;
        public static final int list_symbol_chg_percentage;
        public static final int list_symbol_description;
        public static final int list_symbol_last;
        public static final int list_symbol_last_price = 2131494493;
        public static final int list_symbol_name;
        /**
         * Java names are case-sensitive, so list_title_Move (2131494443) and
         * list_title_move_to_top (2131494442) are two different identifiers one apart. The
         * uppercase M also sorts before lowercase letters, which is why this entry precedes
         * list_title_chg.
         */
        public static final int list_title_Move = 2131494443;
        public static final int list_title_chg = 2131494496;
        public static final int list_title_chg_percentage = 2131494498;
        public static final int list_title_chg_percentage_container;
        public static final int list_title_chg_sign = 2131494500;
        /**
         * list_title_color (2131492873) shares the list_title_ prefix but lies about 1600 below
         * the others (2131494441 to 2131494501). A common prefix gives no numeric range to rely
         * on.
         */
        public static final int list_title_color = 2131492873;
        public static final int list_title_last = 2131494495;
        public static final int list_title_last_price = 2131494501;
        public static final int list_title_move_to_top = 2131494442;
        public static final int list_title_sort;
        public static final int list_title_symbol = 2131494441;
        public static final int list_view;
        /**
         * listview and list_view are separate fields. Swapping one for the other compiles but
         * refers to a different identifier.
         */
        public static final int listview;
        public static final int ll_back;
        public static final int ll_buy = 2131494570;
        public static final int ll_chart_container;
        public static final int ll_close = 2131494563;
        public static final int ll_data_container = 2131494461;
        public static final int ll_follow_info;
        public static final int ll_group_info;
        public static final int ll_hearder;
        public static final int ll_input_form;
        public static final int ll_login_thirdway;
        public static final int ll_mail;
        public static final int ll_quick_buy = 2131494567;
        public static final int ll_quick_close = 2131494560;
        public static final int ll_quick_sell = 2131494573;
        public static final int ll_search_member;
        public static final int ll_search_school;
        public static final int ll_selected_user;
        public static final int ll_sell = 2131494576;
        public static final int ll_user_selected;
        public static final int load_progressBar;
        public static final int login;
        public static final int login_btn_login;
        public static final int login_check_btn;
        public static final int login_check_view;
        public static final int login_container;
        public static final int login_ed_password;
        public static final int login_ed_username;
        public static final int login_img_close;
        public static final int login_img_logo;
        public static final int login_img_transition = 2131493680;
        public static final int login_main_container;
        public static final int login_main_img_back;
        public static final int login_main_img_close;
        public static final int login_main_img_password_clear;
        public static final int login_main_img_userid_clear;
        public static final int login_main_index_btn_signin;
        public static final int login_main_index_btn_signup;
        public static final int login_main_index_center = 2131493683;
        public static final int login_main_index_img_logo;
        public static final int login_main_panel_facebook;
        public static final int login_main_panel_forexmaster;
        public static final int login_main_panel_forgot_password = 2131493691;
        public static final int login_main_panel_main;
        public static final int login_main_panel_sign_up = 2131493698;
        public static final int login_main_panel_thirdparty;
        public static final int login_main_scroll;
        public static final int login_main_signin_btn_signin;
        public static final int login_main_signin_ed_password;
        public static final int login_main_signin_ed_userid;
        public static final int login_main_signin_img_password_clear;
        public static final int login_main_signin_img_userid_clear;
        public static final int login_main_signin_tv_forgot;
        public static final int login_main_signin_tv_signup;
        public static final int login_main_signup_btn_pin;
        public static final int login_main_signup_ed_phone;
        public static final int login_main_signup_tv_country;
        public static final int login_main_signup_tv_signin;
        public static final int login_main_signup_verify_btn_again;
        public static final int login_main_signup_verify_btn_email;
        public static final int login_main_signup_verify_btn_verify;
        public static final int login_main_signup_verify_edt_verifyCode;
        public static final int login_main_signup_verify_img_back;
        public static final int login_main_tv_sign_in = 2131493688;
        public static final int login_progress;
        public static final int login_progressBar = 2131493681;
        public static final int login_rl_root = 2131493671;
        public static final int login_rl_transition;
        public static final int login_thirdparty_btn1;
        public static final int login_thirdparty_btn2;
        public static final int login_thirdparty_title = 2131493722;
        public static final int login_tv_forgot_pwd;
        public static final int login_tv_msg;
        public static final int login_tv_not_registered;
        public static final int login_tv_readme;
        public static final int logout_btn_cancel;
        public static final int logout_btn_logout;
        /**
         * longValue (2131492912) is one of the few numbered entries below 2131493000, alongside
         * input (2131492903) and list_title_color (2131492873). Its placement is purely by name.
         */
        public static final int longValue = 2131492912;
        public static final int long_line;
        public static final int lv_action;
        public static final int lv_county;
        public static final int lv_data;
        public static final int lv_school;

        public static final int m_postUserImg;
        public static final int m_viewpager;
        public static final int main_img_transition = 2131494792;
        public static final int main_progressBar = 2131494793;
        public static final int main_rl_root;
        public static final int main_rl_transition = 2131494791;
        public static final int maincontent = 2131494790;
        public static final int mainview = 2131494237;
        public static final int market_net_item_normal;
        public static final int market_net_item_thrift;
        public static final int market_net_item_timely;
        public static final int market_net_row_img_profilling;
        public static final int market_net_row_tv_name;
        public static final int me_account_img_no_network_msg = 2131493909;
        public static final int me_account_img_title_pos;
        public static final int me_account_img_title_urlz_pl;
        public static final int me_account_panel_msg = 2131493905;
        public static final int me_account_panel_no_network_msg;
        public static final int me_account_title_pos_container;
        public static final int me_account_title_urlz_pl_container;
        public static final int me_account_tv_no_network_msg = 2131493910;
        public static final int me_account_tv_title_pos = 2131493924;
        public static final int me_account_tv_title_urlz_pl = 2131493927;
        public static final int me_alert_listview = 2131493727;
        public static final int me_alert_tv_price = 2131493729;
        public static final int me_alert_tv_symboid = 2131493728;
        public static final int me_coins_photo_img;
        public static final int me_coins_progressBar;
        public static final int me_coins_scrollView = 2131493732;
        public static final int me_coins_tv_coins;
        public static final int me_coins_tv_coins_description;
        public static final int me_coins_tv_get;
        public static final int me_coins_tv_row_coins;
        public static final int me_coins_tv_row_coins_description;
        public static final int me_edit_profile_Background_Enter_img = 2131493752;
        public static final int me_edit_profile_Background_btn;
        public static final int me_edit_profile_Background_img;
        public static final int me_edit_profile_Background_tv = 2131493754;
        public static final int me_edit_profile_Birthday_tv;
        public static final int me_edit_profile_Country_img = 2131493761;
        public static final int me_edit_profile_Country_tv;
        public static final int me_edit_profile_Des_Clear_btn;
        public static final int me_edit_profile_Des_Number_tv;
        public static final int me_edit_profile_Des_Title_tv = 2131493771;
        public static final int me_edit_profile_Des_edt;
        public static final int me_edit_profile_FirstName_row;
        public static final int me_edit_profile_Gender_Female_tv;
        public static final int me_edit_profile_Gender_Male_tv;
        public static final int me_edit_profile_LastName_row;
        public static final int me_edit_profile_Org_row;
        public static final int me_edit_profile_Phone_row;
        public static final int me_edit_profile_Photo_Enter_img = 2131493748;
        public static final int me_edit_profile_Photo_btn;
        public static final int me_edit_profile_Photo_img;
        public static final int me_edit_profile_Photo_tv = 2131493750;
        public static final int me_edit_profile_School_img = 2131493770;
        public static final int me_edit_profile_School_row;
        public static final int me_edit_profile_School_tv;
        public static final int me_edit_profile_School_underline;
        public static final int me_edit_profile_UserID_row;
        public static final int me_edit_profile_UserName_row;
        public static final int me_edit_profile_img_photo = 2131493740;
        public static final int me_edit_profile_progressBar;
        public static final int me_edit_profile_row_Clear_btn;
        public static final int me_edit_profile_row_Context_edt;
        public static final int me_edit_profile_row_Title_tv;
        public static final int me_edit_profile_school_ic;
        public static final int me_edit_school_btn_concentration;
        public static final int me_edit_school_btn_school;
        public static final int me_edit_school_btn_send;
        public static final int me_edit_school_btn_time;
        public static final int me_edit_school_cn_panel_normal = 2131493807;
        public static final int me_edit_school_cn_panel_normal_tv = 2131493808;
        public static final int me_edit_school_cn_panel_upload = 2131493809;
        public static final int me_edit_school_concentration_under_line;
        public static final int me_edit_school_field_photo;
        public static final int me_edit_school_panel_error;
        public static final int me_edit_school_panel_photo;
        public static final int me_edit_school_photo_one_bar_seek;
        public static final int me_edit_school_photo_one_btn_cancel;
        public static final int me_edit_school_photo_one_btn_photo;
        public static final int me_edit_school_photo_one_img_mask;
        public static final int me_edit_school_photo_one_img_photo;
        public static final int me_edit_school_photo_one_tv_title;
        public static final int me_edit_school_photo_two_bar_seek;
        public static final int me_edit_school_photo_two_btn_cancel;
        public static final int me_edit_school_photo_two_btn_photo;
        public static final int me_edit_school_photo_two_img_mask;
        public static final int me_edit_school_photo_two_img_photo;
        public static final int me_edit_school_photo_two_tv_title;
        public static final int me_edit_school_progressBar;
        public static final int me_edit_school_school_under_line;
        public static final int me_edit_school_time_under_line;
        public static final int me_edit_school_tv_concentration;
        public static final int me_edit_school_tv_hint_bottom;
        public static final int me_edit_school_tv_school;
        public static final int me_edit_school_tv_time_end;
        public static final int me_edit_school_tv_time_start;
        public static final int me_fdt_pass_img_bull;
        public static final int me_fdt_pass_img_code;
        public static final int me_fdt_pass_img_user;
        public static final int me_fdt_pass_panel_bottom;
        public static final int me_fdt_pass_panel_top;
        public static final int me_fdt_pass_txt_nickname;
        public static final int me_fdt_pass_txt_userid;
        public static final int me_mytimeline_Dis_tv;
        public static final int me_mytimeline_Nickname_tv;
        public static final int me_mytimeline_PhotoBG_Mask;
        public static final int me_mytimeline_PhotoBG_img;
        public static final int me_mytimeline_Photo_img;
        public static final int me_mytimeline_Photo_img_container = 2131493831;
        public static final int me_mytimeline_Title_bg;
        public static final int me_mytimeline_Title_tv = 2131493826;
        public static final int me_mytimeline_bg_uploadphoto;
        public static final int me_mytimeline_list;
        public static final int me_mytimeline_noresult;
        public static final int me_mytimeline_progressBar;
        public static final int me_mytimeline_user_uploadphoto;
        public static final int me_notification_fdttv_switch;
        public static final int me_notification_fdttv_title;
        public static final int me_notification_listview;
        public static final int me_pager;
        public static final int me_performance_btn_closed_positions;
        public static final int me_performance_chart;
        public static final int me_performance_dashboard;
        public static final int me_performance_img_joined = 2131493959;
        public static final int me_performance_img_ltd;
        public static final int me_performance_img_mtd;
        public static final int me_performance_img_qtd;
        public static final int me_performance_img_ytd;
        public static final int me_performance_progressbar;
        public static final int me_performance_tabhost_middel;
        public static final int me_performance_tv_account_vlaue;
        public static final int me_performance_tv_joined = 2131493960;
        public static final int me_performance_tv_joined_since;
        public static final int me_performance_tv_lastupdate;
        public static final int me_performance_tv_loss;
        public static final int me_performance_tv_ltd_title;
        public static final int me_performance_tv_ltd_value;
        public static final int me_performance_tv_mtd_title;
        public static final int me_performance_tv_mtd_value;
        public static final int me_performance_tv_qtd_title;
        public static final int me_performance_tv_qtd_value;
        public static final int me_performance_tv_totalPL_percent_value;
        public static final int me_performance_tv_totalPL_unit;
        public static final int me_performance_tv_totalPL_value;
        public static final int me_performance_tv_trades;
        public static final int me_performance_tv_win;
        public static final int me_performance_tv_ytd_title;
        public static final int me_performance_tv_ytd_value;
        public static final int me_referral_code_btn_confirm;
        public static final int me_referral_code_edt_code;
        public static final int me_referral_code_progressBar;
        public static final int me_referral_code_tv_code;
        public static final int me_referral_code_v_email;
        public static final int me_referral_code_v_facebook;
        public static final int me_referral_code_v_line;
        public static final int me_referral_code_v_wechat;
        public static final int me_referral_code_v_whatsapp;
        public static final int me_search_concentration_item_tv;
        public static final int me_search_concentration_list;
        public static final int me_search_concentration_progress;
        public static final int me_store_detail_tv_coin;
        public static final int me_store_detail_tv_title;
        public static final int me_store_img_coin = 2131493896;
        public static final int me_store_img_title = 2131493894;
        public static final int me_store_list;
        public static final int me_store_panel_midle = 2131493895;
        public static final int me_store_row_btn_buy;
        public static final int me_store_row_img_coin = 2131493901;
        public static final int me_store_row_tv_coin;
        public static final int me_store_row_tv_money;
        public static final int me_store_sep_under_coin = 2131493899;
        public static final int me_tab_control;
        public static final int me_tab_profile_AppUpdate_btn;
        public static final int me_tab_profile_AppUpdate_underline;
        public static final int me_tab_profile_AppUpdate_upperline = 2131494025;
        public static final int me_tab_profile_Country_Panel = 2131494052;
        public static final int me_tab_profile_EditProfile_btn;
        public static final int me_tab_profile_EditProfile_dot;
        public static final int me_tab_profile_EditProfile_img = 2131494009;
        public static final int me_tab_profile_EditProfile_tv = 2131494010;
        public static final int me_tab_profile_FAQ_btn;
        public static final int me_tab_profile_FAQ_underline;
        public static final int me_tab_profile_FAQ_upperline = 2131494032;
        /**
         * me_tab_profile_Follow_BtnPanel (2131494051) and me_tab_profile_EditProfile_btn are not
         * the same as me_tab_profile_btn_EditProfile (2131494050). Names that differ only in word
         * order or suffix are distinct identifiers with their own values.
         */
        public static final int me_tab_profile_Follow_BtnPanel = 2131494051;
        public static final int me_tab_profile_Followers_Panel = 2131494044;
        public static final int me_tab_profile_Followers_btn;
        public static final int me_tab_profile_Following_btn;
        public static final int me_tab_profile_Groups_btn;
        public static final int me_tab_profile_Header_BottomDivider = 2131494070;
        public static final int me_tab_profile_Header_Country_img;
        public static final int me_tab_profile_Header_Enter_container = 2131493991;
        public static final int me_tab_profile_Header_Enter_img;
        public static final int me_tab_profile_Header_Followers_tv;
        public static final int me_tab_profile_Header_Following_tv;
        public static final int me_tab_profile_Header_Groups_tv;
        public static final int me_tab_profile_Header_NickName_tv;
        public static final int me_tab_profile_Header_Org_img;
        public static final int me_tab_profile_Header_Org_tv;
        public static final int me_tab_profile_Header_Photo_img;
        public static final int me_tab_profile_Header_Sex_img;
        public static final int me_tab_profile_Header_TopDivider = 2131494064;
        public static final int me_tab_profile_Header_btn;
        public static final int me_tab_profile_Header_popup_claim_tv;
        public static final int me_tab_profile_Header_university_concentration_graduation_year_tv;
        public static final int me_tab_profile_Message_btn;
        public static final int me_tab_profile_Message_dot;
        public static final int me_tab_profile_Message_img = 2131494005;
        public static final int me_tab_profile_Message_tv = 2131494006;
        public static final int me_tab_profile_Money_Panel = 2131494057;
        public static final int me_tab_profile_ReferralCode_btn;
        public static final int me_tab_profile_ReferralCode_underline;
        public static final int me_tab_profile_ResetAccount_btn;
        /**
         * me_tab_profile_ResetAccount_underline (2131494024) and
         * me_tab_profile_AppUpdate_upperline (2131494025) are adjacent numbers for different rows.
         * The _underline and _upperline suffixes name separate fields and are not derived from one
         * another.
         */
        public static final int me_tab_profile_ResetAccount_underline = 2131494024;
        public static final int me_tab_profile_Row_Detail_tv;
        public static final int me_tab_profile_Row_Enter_img;
        public static final int me_tab_profile_Row_Icon_img;
        public static final int me_tab_profile_Row_New_dot;
        public static final int me_tab_profile_Row_New_img;
        public static final int me_tab_profile_Row_Title_tv;
        public static final int me_tab_profile_Settings_btn;
        public static final int me_tab_profile_Store_btn;
        public static final int me_tab_profile_Store_underline;
        public static final int me_tab_profile_Store_upperline = 2131494018;
        public static final int me_tab_profile_Top_Pannel = 2131494039;
        public static final int me_tab_profile_UserGuide_btn;
        /**
         * me_tab_profile_btn_EditProfile (2131494050), btn_Followers (2131494045) and btn_Master
         * (2131494047) are separate from the _btn-suffixed fields of the same words above. Picking
         * the wrong spelling yields a different identifier, not a compile error, whenever both
         * forms are declared.
         */
        public static final int me_tab_profile_btn_EditProfile = 2131494050;
        public static final int me_tab_profile_btn_Followers = 2131494045;
        public static final int me_tab_profile_btn_Master = 2131494047;
        public static final int me_tab_profile_circle_progress;
        public static final int me_tab_profile_community1_btn;
        public static final int me_tab_profile_community1_underline = 2131494029;
        public static final int me_tab_profile_community2_btn;
        public static final int me_tab_profile_community2_underline = 2131494031;
        public static final int me_tab_profile_connection_btn;
        public static final int me_tab_profile_connection_underline = 2131494013;
        /**
         * Renaming any field changes its public name, and every source file that names it must be
         * updated to match. Names are used exactly as spelled here.
         */
        public static final int me_tab_profile_fdtpass_btn;
/**
 * Holds only static nested constant holders. Being final, it cannot be subclassed, so a name is
 * always read as AppResources.Id.<name> and cannot be shadowed by a subclass constant.
 */
	/**
	 * Fields are listed alphabetically by name, not by value. Adding an entry means placing it by
	 * name; the number it carries does not show where it belongs.
	 */
		/**
		 * A field initialized with a literal is a constant variable, so javac copies the number
		 * into every class that reads it. After changing a value here, each class that uses it
		 * must be recompiled, or it keeps the old number.
		 */
		public static final int me_tab_profile_fdtpass_underline = 2131494017;
		/**
		 * A field with no initializer is a blank final rather than a constant expression. The
		 * language requires it to be assigned exactly once while the class initializes. It is read
		 * at run time instead of being inlined, and it cannot be used as a switch case label,
		 * which initialized fields can.
		 */
		public static final int me_tab_profile_header_photobg_img;
		public static final int me_tab_profile_header_photobg_mask;
		public static final int me_tab_profile_img_Company = 2131494055;
		public static final int me_tab_profile_img_Country = 2131494053;
		public static final int me_tab_profile_img_Follow = 2131494061;
		public static final int me_tab_profile_img_Money = 2131494058;
		public static final int me_tab_profile_img_Photo = 2131494041;
		public static final int me_tab_profile_list = 2131493984;
		public static final int me_tab_profile_panel_Group = 2131494060;
		/**
		 * Blank and initialized fields sit side by side under the same prefix. Whether a given
		 * name can be a case label or is inlined depends on whether it has a literal, not on its
		 * group.
		 */
		public static final int me_tab_profile_progressBar;
		public static final int me_tab_profile_timeline_btn_container = 2131493995;
		public static final int me_tab_profile_timeline_container = 2131494065;
		public static final int me_tab_profile_tip_container = 2131494002;
		public static final int me_tab_profile_tip_down;
		public static final int me_tab_profile_tip_mask;
		public static final int me_tab_profile_tip_panel;
		public static final int me_tab_profile_tv_Company = 2131494056;
		public static final int me_tab_profile_tv_Country = 2131494054;
		public static final int me_tab_profile_tv_Description = 2131494063;
		public static final int me_tab_profile_tv_FirstName = 2131494042;
		public static final int me_tab_profile_tv_Followers = 2131494046;
		public static final int me_tab_profile_tv_Group = 2131494062;
		public static final int me_tab_profile_tv_LastName = 2131494043;
		public static final int me_tab_profile_tv_Master = 2131494048;
		public static final int me_tab_profile_tv_Money = 2131494059;
		public static final int me_tab_profile_tv_Trades = 2131494049;
		public static final int me_tab_profile_wallet_btn;
		public static final int me_tab_profile_wallet_underline = 2131494015;
		/**
		 * Short names like this one share the namespace with the long prefixed ones. Any new field
		 * must not reuse an existing name, or the class will not compile.
		 */
		public static final int medium = 2131492901;
		public static final int members;
		public static final int menu;
		public static final int menu_bg;
		public static final int menu_web_btn_cancel;
		public static final int menu_web_btn_open_browse;
		public static final int menu_web_btn_refresh;
		public static final int message;
		/**
		 * Nearby values are not in name order: medium is 2131492901, none is 2131492904, output is
		 * 2131492905 and minus is 2131492907. Code must not infer one constant from another by
		 * arithmetic on neighbours in this listing.
		 */
		public static final int minus = 2131492907;
		public static final int msg_image;
		public static final int myselector = 2131495013;
		public static final int network_error_img = 2131494787;
		public static final int network_error_message = 2131494786;
		public static final int network_error_messge_panel = 2131494785;
		public static final int no;
		public static final int no_thanks;
		public static final int none = 2131492904;
		public static final int normal = 2131492898;
		public static final int noti;
		public static final int notification_alert_list;
		public static final int notification_alert_progressBar;
		public static final int notification_alert_row_img_time;
		public static final int notification_alert_row_tv_price;
		public static final int notification_alert_row_tv_symbol;
		public static final int notification_alert_row_tv_time;
		public static final int notification_pager;
		/**
		 * These three are consecutive but run against their listed order: positive is 2131494122,
		 * negative is 2131494123, cancel is 2131494124. Anything that iterates or ranges over them
		 * must use the values, not the source order.
		 */
		public static final int notification_popup_cancel = 2131494124;
		public static final int notification_popup_negative = 2131494123;
		public static final int notification_popup_positive = 2131494122;
		public static final int notification_social_row_panel_root;
		public static final int notification_tab_control;
		public static final int notification_trade_list;
		public static final int notification_trade_progressBar;
		public static final int notification_trade_row_img_time;
		public static final int notification_trade_row_panel_stoploss;
		public static final int notification_trade_row_tv_buy_sell;
		public static final int notification_trade_row_tv_price;
		public static final int notification_trade_row_tv_qty;
		public static final int notification_trade_row_tv_symbol;
		public static final int notification_trade_row_tv_time;
		public static final int notitication_rlayout_social_reload;
		/**
		 * The double underscore is part of the name as it stands. The pair is adjacent, with
		 * decrement at 2131492875 and increment at 2131492876.
		 */
		public static final int np__decrement = 2131492875;
		public static final int np__increment = 2131492876;
		public static final int ok;
		/**
		 * These three run consecutively in listing order, from onDown at 2131492884 through onMove
		 * at 2131492886. Keep that in mind if one is renumbered alone.
		 */
		public static final int onDown = 2131492884;
		public static final int onLongPress = 2131492885;
		public static final int onMove = 2131492886;
		public static final int open_delete;
		public static final int order_btn_cancel;
		public static final int order_btn_confirm;
		public static final int order_layout_bid_ask_quote;
		public static final int order_layout_limit_price;
		public static final int order_layout_limit_price_img_container = 2131494147;
		public static final int order_layout_limit_price_label;
		public static final int order_layout_max_quantity;
		public static final int order_layout_max_quantity_title;
		public static final int order_layout_order_type_img_container;
		public static final int order_layout_price_under_line;
		public static final int order_layout_quantity_img_container = 2131494177;
		public static final int order_layout_quantity_title = 2131494133;
		public static final int order_layout_quantity_title_container = 2131494176;
		public static final int order_layout_quote;
		public static final int order_number_control_limit_price;
		public static final int order_number_control_order_type;
		public static final int order_number_control_quantity;
		/**
		 * The mixed case in FDTtv is part of the identifier, and Java names are case-sensitive.
		 * Callers must match it exactly.
		 */
		public static final int order_quick_FDTtv_default_trade_value = 2131494153;
		public static final int order_quick_FDTtv_quantity;
		/**
		 * The base name and its _1 variant are separate fields. Only the base forms here carry
		 * literals (2131494157 and 2131494156 for the container), so the _1 forms are blank finals
		 * and are not inlined.
		 */
		public static final int order_quick_available_cash_not_enough = 2131494157;
		public static final int order_quick_available_cash_not_enough_1;
		public static final int order_quick_available_cash_not_enough_container = 2131494156;
		public static final int order_quick_available_cash_not_enough_container_1;
		public static final int order_quick_btn_cancel;
		public static final int order_quick_btn_confirm;
		public static final int order_quick_btn_save_trade_value;
		public static final int order_quick_edit_default_quantity;
		public static final int order_quick_edit_default_trade_value = 2131494154;
		public static final int order_quick_img_lightning;
		public static final int order_quick_iv_default_quantity;
		public static final int order_quick_iv_default_trade_edit = 2131494155;
		public static final int order_quick_keyboard;
		public static final int order_quick_order_type;
		public static final int order_quick_panel_hint = 2131494315;
		/**
		 * Values in this group are not contiguous by name. The tv_default_trade_value container is
		 * 2131494151 and the tv itself is 2131494152, while quantity_container is 2131494158.
		 */
		public static final int order_quick_quantity_container = 2131494158;
		public static final int order_quick_tv_buy_sell;
		public static final int order_quick_tv_default_trade_value = 2131494152;
		public static final int order_quick_tv_default_trade_value_container = 2131494151;
		public static final int order_quick_tv_trade_unit;
		public static final int order_status_img_status = 2131494172;
		public static final int order_status_tv_action;
		public static final int order_sub_option;
		public static final int order_tv_ask;
		public static final int order_tv_bid;
		public static final int order_tv_buying_power;
		public static final int order_tv_tif;
		public static final int order_tv_type;
		public static final int orient_content = 2131494183;
		public static final int output = 2131492905;
		public static final int panel;
		public static final int pass_forget_layout_repeat_pass;
		public static final int pass_reset_layout_new_pass;
		public static final int pass_reset_layout_old_pass;
		public static final int password_forget_btn_action;
		public static final int password_forget_edt_user_id;
		public static final int password_forget_img_close;
		public static final int password_forget_img_title;
		public static final int password_forget_img_user_id_clear;
		public static final int password_forget_panel_send = 2131494224;
		public static final int password_forget_tv_title;
		public static final int phone;
		public static final int picker_img = 2131493586;
		public static final int picture;
		public static final int pin_setting_pin_view;
		public static final int popoup_edit_bottom_panel;
		public static final int popup_comment_btn_cancel;
		public static final int popup_comment_btn_delete;
		public static final int popup_configuration_coins_img_auto_expand;
		public static final int popup_configuration_coins_panel_auto_expand;
		public static final int popup_configuration_coins_tv_auto_expand = 2131494253;
		public static final int popup_configuration_coins_tv_auto_expand_description;
		public static final int popup_configuration_coins_tv_cancel;
		public static final int popup_configuration_coins_tv_confirm;
		public static final int popup_configuration_coins_tv_title;
		public static final int popup_edit_btn;
		public static final int popup_edit_ed;
		public static final int popup_follow_Free_btn_cancel;
		public static final int popup_follow_Free_btn_promium;
		public static final int popup_follow_Free_btn_unfollow;
		public static final int popup_follow_Premium_btn_cancel;
		public static final int popup_follow_Premium_btn_unfollow;
		public static final int popup_follow_Unfollow_btn_cancel;
		public static final int popup_follow_Unfollow_btn_follow;
		public static final int popup_follow_Unfollow_btn_promium;
		public static final int popup_follow_img_photo;
		public static final int popup_follow_panel_Free;
		public static final int popup_follow_panel_Premium;
		public static final int popup_follow_panel_Unfollow;
		public static final int popup_follow_panel_informat;
		public static final int popup_follow_tv_follow = 2131493213;
		public static final int popup_follow_tv_informat_bottom = 2131493216;
		public static final int popup_follow_tv_informat_top = 2131493215;
		public static final int popup_follow_tv_name;
		public static final int popup_fuel_description_container;
		public static final int popup_fuel_exchange_container;
		public static final int popup_fuel_img_minus;
		public static final int popup_fuel_img_plus;
		public static final int popup_fuel_insufficient_container;
		public static final int popup_fuel_insufficient_description;
		public static final int popup_fuel_tv_cancel;
		public static final int popup_fuel_tv_claim;
		public static final int popup_fuel_tv_empty;
		public static final int popup_fuel_tv_exchange;
		public static final int popup_fuel_tv_exchange_description;
		public static final int popup_fuel_tv_exchange_sub_title;
		public static final int popup_fuel_tv_insufficient_sub_title;
		public static final int popup_fuel_tv_learn_more;
		public static final int popup_fuel_tv_only_description_close;
		public static final int popup_fuel_tv_title;
		public static final int popup_fuel_tv_what_is_fdt_fuel_description;
		public static final int popup_horizontal_order_btn_close;
		public static final int popup_horizontal_order_edt_qty;
		public static final int popup_horizontal_order_max_quantity_warning;
		public static final int popup_horizontal_order_panel_qty_fix;
		public static final int popup_horizontal_order_panel_qty_scroll;
		public static final int popup_horizontal_order_panel_qty_scroll_left = 2131494298;
		public static final int popup_horizontal_order_seek_qty;
		public static final int popup_horizontal_order_tv_max_qty;
		public static final int popup_horizontal_order_tv_max_quantity_title;
		public static final int popup_horizontal_order_tv_order_price;
		public static final int popup_horizontal_order_tv_order_type;
		public static final int popup_horizontal_order_tv_order_type_price;
		public static final int popup_horizontal_order_tv_price;
		public static final int popup_horizontal_order_tv_qty;
		public static final int popup_horizontal_order_tv_symbol;
		public static final int popup_hotizontal_order_btn_action;
		public static final int popup_hotizontal_order_tv_title_pre;
		public static final int popup_market_close_tv_detail;
		public static final int popup_market_close_tv_title;
		public static final int popup_move_group_bg;
		public static final int popup_move_group_contain;
		public static final int popup_move_group_create_img_add;
		public static final int popup_move_group_create_tv_add;
		public static final int popup_move_group_create_tv_over;
		public static final int popup_move_group_item_tv_title;
		public static final int popup_move_group_panel_create;
		public static final int popup_move_group_panel_root;
		public static final int popup_move_group_tv_cancel;
		public static final int popup_move_group_tv_title = 2131494343;
		public static final int popup_photo_selector_btn_remove;
		public static final int popup_photo_selector_btn_upload;
		public static final int popup_portfolio_edit_img_close;
		public static final int popup_portfolio_edit_panel_content;
		public static final int popup_portfolio_edit_panel_empty;
		public static final int popup_portfolio_edit_panel_group;
		public static final int popup_portfolio_edit_panel_root;
		public static final int popup_portfolio_edit_row_edit;
		public static final int popup_portfolio_expand_amount;
		public static final int popup_portfolio_expand_bottom_empty;
		public static final int popup_portfolio_expand_high;
		public static final int popup_portfolio_expand_indicator;
		public static final int popup_portfolio_expand_low;
		public static final int popup_portfolio_expand_open;
		public static final int popup_portfolio_expand_pager;
		public static final int popup_portfolio_expand_root_panel;
		public static final int popup_portfolio_expand_top_panel;
		public static final int popup_post_more_btn_cancel;
		public static final int popup_post_more_btn_delete;
		public static final int popup_post_more_btn_report;
		public static final int popup_post_more_btn_save_photo;
		public static final int popup_post_more_btn_upload_photo = 2131494396;
		public static final int popup_reset_account_btn_action;
		public static final int popup_reset_account_btn_cancel;
		public static final int popup_reset_account_detail_tv_coin;
		public static final int popup_reset_account_detail_tv_detail;
		public static final int popup_reset_account_detail_tv_title;
		public static final int popup_sharing_cancel;
		public static final int popup_sharing_menu;
		public static final int popup_tv_empty;
		public static final int popup_webview_btn_cancel;
		public static final int popup_webview_btn_copy;
		public static final int popup_webview_btn_web;
		public static final int popup_webview_img_close;
		public static final int popup_webview_img_more;
		public static final int popup_webview_img_next;
		public static final int popup_webview_img_pre;
		public static final int popup_webview_panel_more;
		public static final int popup_webview_panel_title = 2131494397;
		public static final int popup_webview_panel_wv;
		public static final int popup_webview_tv_address;
		public static final int popup_webview_tv_title;
		/**
		 * The first portfolio_add entry has a literal, 2131492933, far below the 2131494xxx range
		 * used by most portfolio fields. Prefix does not imply a numeric range.
		 */
		public static final int portfolio_add_btn_clear_history = 2131492933;
		public static final int portfolio_add_btn_clear_upper_line;
		public static final int portfolio_add_clear_history_container;
		public static final int portfolio_add_data_container;
		public static final int portfolio_add_history_title_container;
		public static final int portfolio_add_pager;
		public static final int portfolio_add_search_list;
		public static final int portfolio_alert_list_btn_done;
		public static final int portfolio_alert_list_checkbox;
		public static final int portfolio_alert_list_edt_diff;
		public static final int portfolio_alert_list_list;
		public static final int portfolio_alert_list_panel = 2131494414;
		public static final int portfolio_alert_list_panel_under_line = 2131494417;
		public static final int portfolio_alert_list_panel_upper_line = 2131494413;
		public static final int portfolio_alert_list_row_tv_parice;
		public static final int portfolio_alert_list_row_tv_symbol_name;
		public static final int portfolio_alert_list_tv_table_title = 2131494418;
		public static final int portfolio_alert_list_tv_table_title_under_line = 2131494419;
		public static final int portfolio_create_alert_btn_done;
		public static final int portfolio_create_alert_number_control;
		public static final int portfolio_create_alert_price_img_container = 2131494429;
		public static final int portfolio_create_alert_tv_price;
		public static final int portfolio_create_alert_tv_symbol_name;
		public static final int portfolio_edit_group_img_add;
		public static final int portfolio_edit_group_item_img_delete;
		public static final int portfolio_edit_group_item_img_drag;
		public static final int portfolio_edit_group_item_img_edit;
		public static final int portfolio_edit_group_item_row;
		public static final int portfolio_edit_group_item_tv_delete;
		public static final int portfolio_edit_group_item_tv_title;
		public static final int portfolio_edit_group_panel_add;
		public static final int portfolio_edit_group_panel_group;
		public static final int portfolio_edit_group_tv_add;
		public static final int portfolio_edit_group_tv_over;
		public static final int portfolio_edit_new_img_all;
		public static final int portfolio_edit_new_img_delete;
		public static final int portfolio_edit_new_img_move;
		public static final int portfolio_edit_new_panel_all;
		public static final int portfolio_edit_new_panel_delete;
		public static final int portfolio_edit_new_panel_move;
		public static final int portfolio_edit_new_tv_all = 2131494446;
		public static final int portfolio_edit_new_tv_delete;
		public static final int portfolio_edit_new_tv_move;
		public static final int portfolio_img_no_network_msg = 2131494508;
		public static final int portfolio_panel_msg = 2131494505;
		public static final int portfolio_panel_no_network_msg;
		public static final int portfolio_tip_corner_lb;
		public static final int portfolio_tip_corner_lt;
		public static final int portfolio_tip_corner_rb;
		public static final int portfolio_tip_corner_rt;
		public static final int portfolio_tip_mask;
		public static final int portfolio_tip_panel;
		public static final int portfolio_tip_tv_bg;
		/**
		 * This block's values follow layout order rather than alphabetical order. The panel is
		 * 2131494510, then item1 to item3 at 2131494511 to 2131494513, the divider at 2131494514
		 * and the arrow at 2131494515. The item name, last, chg and percentage follow at
		 * 2131494518 to 2131494521.
		 */
		public static final int portfolio_top_divider = 2131494514;
		public static final int portfolio_top_img_arrow = 2131494515;
		public static final int portfolio_top_item1 = 2131494511;
		public static final int portfolio_top_item2 = 2131494512;
		public static final int portfolio_top_item3 = 2131494513;
		public static final int portfolio_top_item_chg = 2131494520;
		public static final int portfolio_top_item_last = 2131494519;
		public static final int portfolio_top_item_name = 2131494518;
		public static final int portfolio_top_item_percentage = 2131494521;
		public static final int portfolio_top_panel = 2131494510;
		public static final int portfolio_tv_no_network_msg = 2131494509;
		public static final int portfolio_tv_update_msg;
		public static final int post_bottom_btn_panel;
		public static final int post_bottom_btn_panel_upperline;
		public static final int post_comment_progress_view = 2131494884;
		public static final int post_content;
		public static final int post_content_loading_img;
		public static final int post_content_photo_img;
		public static final int post_count_panel;
		public static final int post_detail_header_content_panel_bottom;
		public static final int post_detail_header_content_panel_left;
		public static final int post_detail_header_content_panel_right;
		public static final int post_detail_header_content_panel_top;
		public static final int post_detail_header_img_like;
		/**
		 * The post_detail_header values sit in the 2131493xxx range, such as 2131493601,
		 * 2131493602 and 2131493627. The post_photo_detail ones sit at 2131494912 and 2131494915,
		 * so the two groups cannot be told apart by a shared offset.
		 */
		public static final int post_detail_header_img_more = 2131493627;
		public static final int post_detail_header_img_reposted;
		public static final int post_detail_header_img_share;
		public static final int post_detail_header_like_count_panel;
		public static final int post_detail_header_like_count_tv;
		public static final int post_detail_header_main_panel = 2131493602;
		public static final int post_detail_header_marginTop = 2131493601;
		public static final int post_detail_header_panel_function;
		public static final int post_detail_header_panel_function_underline;
		public static final int post_detail_header_panel_like;
		public static final int post_detail_header_panel_more;
		public static final int post_detail_header_panel_reposted;
		public static final int post_detail_header_panel_share;
		public static final int post_detail_header_tv_like;
		public static final int post_detail_header_tv_reposted;
		public static final int post_detail_header_tv_share;
		public static final int post_detail_progress_view;
		public static final int post_icon;
		public static final int post_img_comment;
		public static final int post_img_giveup;
		public static final int post_img_like;
		public static final int post_img_reposted;
		public static final int post_img_resend;
		public static final int post_img_share = 2131493658;
		public static final int post_loading_mask;
		public static final int post_mask_space_top;
		public static final int post_new_content_photo_clear_img;
		public static final int post_new_content_photo_img;
		public static final int post_new_content_photo_panel;
		/**
		 * The four counts are consecutive but not alphabetical by suffix. like is 2131493633,
		 * comment is 2131493634, repost is 2131493635 and share is 2131493636.
		 */
		public static final int post_num_comment = 2131493634;
		public static final int post_num_like = 2131493633;
		public static final int post_num_repost = 2131493635;
		public static final int post_num_share = 2131493636;
		public static final int post_panel;
		public static final int post_panel_comment;
		public static final int post_panel_like;
		public static final int post_panel_reposted;
		public static final int post_panel_share;
		public static final int post_pb_like;
		public static final int post_photo_detail_img;
		public static final int post_photo_detail_img_like;
		public static final int post_photo_detail_img_more = 2131494915;
		public static final int post_photo_detail_img_reposted;
		public static final int post_photo_detail_img_share = 2131494912;
		public static final int post_photo_detail_panel_like;
		public static final int post_photo_detail_panel_like_clipline;
		public static final int post_photo_detail_panel_more;
		public static final int post_photo_detail_panel_reposted;
		public static final int post_photo_detail_panel_reposted_clipline;
		public static final int post_photo_detail_panel_share;
		public static final int post_photo_detail_panel_share_clipline;
		public static final int post_photo_detail_progress_view;
		public static final int post_seek_bar;
		public static final int post_time;
		public static final int post_tv_comment;
		public static final int post_tv_comment_title;
		public static final int post_tv_commenttext;
		public static final int post_tv_like;
		public static final int post_tv_like_title;
		public static final int post_tv_liketext;
		public static final int post_tv_reposted;
		public static final int post_tv_reposted_title;
		public static final int post_tv_repostedtext;
		public static final int post_tv_resend_title;
		public static final int post_tv_sharetext = 2131493659;
		public static final int post_user_img;
		public static final int post_user_name;
		public static final int post_userid;
		public static final int postnew_container = 2131494892;
		public static final int postreport_abusive_img;
		public static final int postreport_dislike_img;
		public static final int postreport_harmful_img;
		/**
		 * The postreport title pair is consecutive with the title before it: title is 2131494354,
		 * problem_title is 2131494355 and its underline is 2131494356.
		 */
		public static final int postreport_problem_title = 2131494355;
		public static final int postreport_problem_title_underline = 2131494356;
		public static final int postreport_send_btn;
		public static final int postreport_spam_img;
		public static final int postreport_title = 2131494354;
		public static final int privacy_link;
		public static final int product_name = 2131493587;
		public static final int product_price = 2131493588;
		public static final int progressBar1 = 2131494106;
		/**
		 * The pupop_ spelling is part of the name and must be matched as written. The quantity and
		 * stoploss fields are consecutive, at 2131494245 and 2131494246.
		 */
		public static final int pupop_bubble_edt_quantity = 2131494245;
		public static final int pupop_bubble_edt_stoploss = 2131494246;
		/**
		 * Every qa_mode field is a blank final, so none of them can serve as a switch case label.
		 * Each must receive its value during class initialization.
		 */
		public static final int qa_mode_listView_environment;
		public static final int qa_mode_radioGroup_bundleEnv;
		public static final int qa_mode_radioGroup_server;
		public static final int qa_mode_radio_bundleEnv_auto;
		public static final int qa_mode_radio_bundleEnv_dev;
		public static final int qa_mode_radio_bundleEnv_prod;
		public static final int qa_mode_radio_bundleEnv_test;
		public static final int qa_mode_radio_bundleEnv_uat;
		public static final int qa_mode_radio_normal;
		public static final int qa_mode_radio_test;
		public static final int qa_mode_tv_server;
		public static final int question_background_validation;
		public static final int question_instructions;
		public static final int question_title;
		public static final int question_top_separater;
		public static final int questions;
		/**
		 * Container and title pairs here are adjacent: ask_container is 2131494547 with ask_title
		 * at 2131494548, and bid_container is 2131494550 with bid_title at 2131494551. The bid_ask
		 * title panel is 2131494644, one below the panel at 2131494645.
		 */
		public static final int quote_detail_alert_container = 2131494577;
		public static final int quote_detail_ask;
		public static final int quote_detail_ask_container = 2131494547;
		public static final int quote_detail_ask_title = 2131494548;
		public static final int quote_detail_avg;
		public static final int quote_detail_badge;
		public static final int quote_detail_bid;
		public static final int quote_detail_bid_ask_panel = 2131494645;
		public static final int quote_detail_bid_ask_title_panel = 2131494644;
		public static final int quote_detail_bid_container = 2131494550;
		public static final int quote_detail_bid_title = 2131494551;
		public static final int quote_detail_btn_alert;
		public static final int quote_detail_btn_buy;
		public static final int quote_detail_btn_close;
		public static final int quote_detail_btn_quick;
		public static final int quote_detail_btn_sell;
		public static final int quote_detail_buy_container;
		public static final int quote_detail_buy_sell_alert_container = 2131494564;
		public static final int quote_detail_chart;
		public static final int quote_detail_chart_underline = 2131494536;
		public static final int quote_detail_chg;
		public static final int quote_detail_chg_pct;
		/**
		 * This value, 2131494636, differs by one digit from post_num_share at 2131493636. Check
		 * the full number when copying values between fields.
		 */
		public static final int quote_detail_img_order_status = 2131494636;
		public static final int quote_detail_img_quick;
		public static final int quote_detail_img_stop_loss = 2131494640;
		public static final int quote_detail_last;
		public static final int quote_detail_ll_orders_trades;
		public static final int quote_detail_orient_bubble_panel_closs;
		public static final int quote_detail_orient_bubble_panel_sell;
		public static final int quote_detail_orient_bubble_tv_alert;
		public static final int quote_detail_orient_bubble_tv_buy;
		public static final int quote_detail_orient_bubble_tv_closs;
		public static final int quote_detail_orient_bubble_tv_sell;
		public static final int quote_detail_orient_tv_chart_period;
		public static final int quote_detail_pl;
		public static final int quote_detail_pos_side_title;
		public static final int quote_detail_position;
		public static final int quote_detail_position_layout;
		public static final int quote_detail_position_nuit;
		public static final int quote_detail_quick_btn_buy;
    /**
     * A nested resource class to contain application resource id's
     */
        // Application R.id's
        public static final int quote_detail_quick_btn_close;
        public static final int quote_detail_quick_btn_sell;
        public static final int quote_detail_quick_close_container;
        public static final int quote_detail_sell_container;
        public static final int quote_detail_tab_control;
        public static final int quote_detail_tab_underline = 2131494538;
        public static final int quote_detail_tv_chart_period;
        public static final int quote_detail_tv_left_data = 2131494638;
        public static final int quote_detail_tv_quick;
        public static final int quote_detail_tv_right_data = 2131494639;
        public static final int quote_detial_chart_panel = 2131494533;
        public static final int quote_main_btn_bearish = 2131494682;
        public static final int quote_main_btn_bullish = 2131494680;
        public static final int quote_main_btn_comment = 2131494684;
        public static final int quote_main_btn_share = 2131494686;
        public static final int quote_main_mask = 2131494692;
        public static final int quote_main_mask_container = 2131494691;
        public static final int quote_main_pager;
        public static final int quote_main_panel_bearish = 2131494681;
        public static final int quote_main_panel_bullish = 2131494679;
        public static final int quote_main_panel_comment = 2131494683;
        public static final int quote_main_panel_share;
        public static final int quote_main_tab;
        public static final int quote_main_tab_under_line = 2131494689;
        public static final int quote_main_toolBar_divider = 2131494687;
        public static final int quote_main_toolbar = 2131494678;
        public static final int quote_orient_main_pager;
        public static final int quote_orient_main_title_bar = 2131494675;
        public static final int quote_views_header_informate;
        public static final int quote_views_header_informate_arrow_down = 2131494713;
        public static final int quote_views_header_informate_bearish;
        public static final int quote_views_header_informate_bullish;
        public static final int quote_views_header_informate_middle = 2131494710;
        public static final int quote_views_header_informate_text_second;
        public static final int quote_views_header_vote;
        public static final int quote_views_header_vote_img_bearish;
        public static final int quote_views_header_vote_img_bullish;
        public static final int quote_views_header_vote_panel_share;
        public static final int quote_views_header_vote_pie;
        public static final int quote_views_header_vote_tv_bearish_value;
        public static final int quote_views_header_vote_tv_bullish_value;
        public static final int quote_views_header_vote_tv_order_title = 2131494706;
        public static final int quote_views_header_vote_tv_order_value;
        public static final int quote_views_list;
        public static final int quote_views_noresult;
        public static final int quote_views_progressBar;
        public static final int rate;
        public static final int reason_desp;
        public static final int reason_text;
        public static final int regular = 2131492902;
        public static final int remind;
        public static final int repost_container;
        public static final int repost_user_name;
        public static final int resetPassword_btn_save;
        public static final int resetPassword_container;
        public static final int rightBtn;
        public static final int right_img;
        public static final int rl_buy;
        public static final int rl_change_group_avator;
        public static final int rl_close;
        public static final int rl_content = 2131494648;
        public static final int rl_load_error;
        public static final int rl_login_by_facebook;
        public static final int rl_login_by_qq;
        public static final int rl_login_by_wechat;
        public static final int rl_right = 2131493530;
        public static final int rl_search;
        public static final int rl_search_country;
        public static final int rl_sell;
        public static final int rl_start_chat;
        public static final int rl_start_chat1 = 2131493438;
        public static final int rl_view_detail;
        public static final int robot_regular = 2131492899;
        public static final int root = 2131494211;
        public static final int school_btn_continue;
        public static final int school_ed_create;
        public static final int school_ed_search;
        public static final int school_footer_under_line = 2131494738;
        public static final int school_header_under_line = 2131494735;
        public static final int school_img_profilling = 2131494741;
        public static final int school_img_search = 2131494733;
        public static final int school_img_search_clear;
        public static final int school_list;
        public static final int school_ll_country = 2131494729;
        public static final int school_ll_create = 2131494742;
        public static final int school_rl_empty;
        public static final int school_rl_empty_create;
        public static final int school_rl_empty_hint;
        public static final int school_rl_footer = 2131494736;
        public static final int school_rl_header = 2131494727;
        public static final int school_rl_root = 2131494726;
        public static final int school_rl_search = 2131494731;
        public static final int school_row_img_profilling;
        public static final int school_row_tv_name;
        public static final int school_send_btn_change;
        public static final int school_send_btn_confirm;
        public static final int school_send_rl_center = 2131494755;
        public static final int school_send_rl_top = 2131494760;
        public static final int school_send_tv_name;
        public static final int school_send_tv_name_title = 2131494758;
        public static final int school_send_tv_place;
        public static final int school_send_tv_place_title = 2131494756;
        public static final int school_tv_country;
        public static final int school_tv_create = 2131494743;
        public static final int school_tv_empty_hint = 2131494746;
        public static final int school_tv_place = 2131494728;
        public static final int search;
        public static final int search_group = 2131494215;
        public static final int search_post_progressBar;
        public static final int search_school_confirm_btn_close;
        public static final int search_school_confirm_btn_search;
        public static final int search_school_confirm_btn_skip;
        public static final int search_school_confirm_img_logo = 2131494748;
        public static final int search_school_confirm_tv_des;
        public static final int search_symbol_empty_img = 2131492927;
        public static final int search_symbol_empty_view;
        public static final int search_symbol_img_select;
        public static final int search_symbol_ll_name = 2131492935;
        public static final int search_symbol_pb_select;
        public static final int search_symbol_progress_panel;
        public static final int search_symbol_tab;
        public static final int search_symbol_tab_all;
        public static final int search_symbol_tab_panel = 2131494382;
        public static final int search_symbol_tab_popular;
        public static final int search_symbol_tab_volatile;
        public static final int search_symbol_title_bar = 2131494380;
        public static final int search_symbol_tv_code;
        public static final int search_symbol_tv_description;
        public static final int search_symbol_tv_name;
        public static final int select_state;
        public static final int send;
        public static final int sep;
        public static final int sep_after_add_member = 2131494719;
        public static final int sep_after_notify = 2131494724;
        public static final int settings_aboutUs;
        public static final int settings_accountReset;
        public static final int settings_community1;
        public static final int settings_community2;
        public static final int settings_net;
        public static final int settings_notificationSettings;
        public static final int settings_notificationSettings_fdttv_switch;
        public static final int settings_notificationSettings_fdttv_title;
        public static final int settings_pincode;
        public static final int settings_resetPassword;
        public static final int settings_userFeedback;
        public static final int short_line;
        public static final int sider_bar;
        public static final int sign_up_btn_continue = 2131494824;
        public static final int sign_up_ed_email = 2131494806;
        public static final int sign_up_ed_pw = 2131494808;
        public static final int sign_up_ed_repw = 2131494810;
        public static final int sign_up_ed_user_id = 2131494804;
        public static final int sign_up_edt_referral;
        public static final int sign_up_img_email_clear = 2131494820;
        public static final int sign_up_img_psd_clear = 2131494821;
        public static final int sign_up_img_referral;
        public static final int sign_up_img_repeat_psd_clear = 2131494822;
        public static final int sign_up_img_user_id_clear = 2131494818;
        public static final int sign_up_tv_bottom_text1 = 2131494812;
        public static final int sign_up_tv_email_err_msg = 2131494807;
        public static final int sign_up_tv_psd_hint = 2131494823;
        public static final int sign_up_tv_pw_err_msg = 2131494809;
        public static final int sign_up_tv_referral;
        public static final int sign_up_tv_repw_err_msg = 2131494811;
        public static final int sign_up_tv_user_id_err_msg = 2131494805;
        public static final int sign_up_tv_user_id_hint = 2131494819;
        public static final int signup_btn_signup;
        public static final int signup_edt_email;
        public static final int signup_edt_psw;
        public static final int signup_edt_repsw;
        public static final int signup_edt_userid;
        public static final int signup_err_email;
        public static final int signup_err_psw;
        public static final int signup_err_repsw;
        public static final int signup_err_userid;
        public static final int signup_error_row_tv;
        public static final int signup_img_back;
        public static final int signup_img_email_clear;
        public static final int signup_img_psw_clear;
        public static final int signup_img_repsw_clear;
        public static final int signup_img_userid_clear;
        public static final int signup_panel_bottom = 2131494825;
        public static final int signup_tv_bottom_text;
        public static final int signup_tv_title;
        public static final int simple_text;
        public static final int social_connections_btn_0;
        public static final int social_connections_btn_1;
        public static final int social_connections_btn_2;
        public static final int social_connections_btn_3;
        public static final int social_connections_btn_4;
        public static final int social_connections_img_arrow_0;
        public static final int social_connections_img_arrow_1;
        public static final int social_connections_img_arrow_2;
        public static final int social_connections_img_arrow_3;
        public static final int social_connections_img_arrow_4;
        public static final int social_connections_img_logo_0;
        public static final int social_connections_img_logo_1;
        public static final int social_connections_img_logo_2;
        public static final int social_connections_img_logo_3;
        public static final int social_connections_img_logo_4;
        public static final int social_connections_img_state_0 = 2131493869;
        public static final int social_connections_img_state_1;
        public static final int social_connections_img_state_2;
        public static final int social_connections_img_state_3 = 2131493885;
        public static final int social_connections_img_state_4 = 2131493891;
        public static final int social_connections_tv_state_0;
        public static final int social_connections_tv_state_1;
        public static final int social_connections_tv_state_2;
        public static final int social_connections_tv_state_3;
        public static final int social_connections_tv_state_4;
        public static final int social_connections_tv_title_0;
        public static final int social_connections_tv_title_1;
        public static final int social_connections_tv_title_2;
        public static final int social_connections_tv_title_3;
        public static final int social_connections_tv_title_4;
        public static final int social_follow_user_list_follow_img;
        public static final int social_follow_user_list_follow_progress;
        public static final int social_follow_user_list_nickName_tv;
        public static final int social_follow_user_list_photo_img;
        public static final int social_follow_user_list_userId_tv;
        public static final int social_group_picker_item_name_tv;
        public static final int social_group_picker_item_photo_img;
        public static final int social_group_picker_item_tick_img;
        public static final int social_group_picker_list;
        public static final int social_group_picker_progressBar;
        public static final int social_group_picker_title_panel = 2131494858;
        public static final int splash_screen_img_launch = 2131494846;
        public static final int splash_screen_img_main;
        public static final int splash_screen_tv_skip;
        public static final int submit;
        public static final int sv_msg;
        public static final int swipe_container;
        public static final int symbol_text;
        public static final int tab = 2131493405;
        public static final int tab_control;
        public static final int tag_symble;
        public static final int tag_user;
        public static final int targer_panel = 2131494895;
        public static final int target_name;
        public static final int target_panel_underline = 2131494896;
        public static final int tbhostclasstype = 2131494789;
        public static final int terms_conditions;
        public static final int textView0 = 2131494974;
        public static final int textView1;
        public static final int textView2;
        public static final int textView3 = 2131493848;
        public static final int textView4 = 2131493849;
        public static final int textView5 = 2131493850;
        public static final int textView6 = 2131493851;
        public static final int text_empty = 2131493575;
        public static final int thank_you_body;
        public static final int thank_you_close;
        public static final int thank_you_dialog;
        public static final int thank_you_title;
        public static final int thank_you_view_messages;
        public static final int time = 2131492914;
        public static final int time_text;
        public static final int timeline_profile_Title_back;
        public static final int timeline_profile_Title_bg;
        public static final int timeline_profile_Title_tv;
        public static final int timeline_profile_list;
        public static final int timeline_profile_progressBar;
        public static final int timelines_user_list_center_view = 2131494920;
        public static final int timelines_user_list_lv;
        public static final int timelines_user_list_progressBar;
        public static final int timelines_user_profile_account_header_panel_lock;
        public static final int timelines_user_profile_account_header_tv_lastupdate;
        public static final int timelines_user_profile_header_underline = 2131494943;
        public static final int timelines_user_profile_performance_footer_tv_lastupdate;
        public static final int timelines_user_profile_tab;
        public static final int timelines_user_profile_tab_account;
        public static final int timelines_user_profile_tab_account_sep;
        public static final int timelines_user_profile_tab_panel = 2131494949;
        public static final int timelines_user_profile_tab_performance;
        public static final int timelines_user_profile_tab_timeline;
        public static final int timelines_user_profile_title_tab;
        public static final int timelines_wish_header_delete_image;
        public static final int timeout_retry;
        public static final int timeout_retry_btn;
        public static final int tips;
        public static final int tips_accountStopLoss;
        public static final int tips_dailyStopLoss;
        public static final int tips_day_trade_mode;
        public static final int tips_stopLoss;
        public static final int tips_trailingStop;
        public static final int title;
        public static final int titleContainer_panel = 2131494784;
        public static final int titleView;
        public static final int title_bar = 2131492942;
        public static final int title_bar_bg;
        public static final int title_bar_img_right1;
        public static final int title_bar_img_right2;
        public static final int title_bar_img_title_left;
        public static final int title_bar_img_title_right;
        public static final int title_bar_search_bg = 2131494963;
        public static final int title_bar_search_btn_right;
        public static final int title_bar_search_edt_search;
        public static final int title_bar_search_img_back;
        public static final int title_bar_search_img_clear;
        public static final int title_bar_tv_right;
        public static final int title_bar_tv_title;
        public static final int title_bar_tv_title_group_num;
        public static final int titlecontainer = 2131494788;
        public static final int toast_delete_post_img;
        public static final int toast_delete_post_tv;
        public static final int toast_message = 2131494782;
        public static final int toolbar;
        public static final int top_line;
        public static final int tvExceed;
        public static final int tvNumber1;
        public static final int tvNumber2;
        public static final int tvNumber3;
        public static final int tv_action;
        public static final int tv_cancel;
        public static final int tv_confirm;
        public static final int tv_data_type;
        public static final int tv_find_country;
        public static final int tv_first;
        public static final int tv_forget_password;
        public static final int tv_group_member_num;
        public static final int tv_group_name;
        public static final int tv_index;
        public static final int tv_info;
        public static final int tv_left;
        public static final int tv_login;
        public static final int tv_login_by_mail;
        public static final int tv_mail;
        public static final int tv_msg;
        public static final int tv_name;
        public static final int tv_noti = 2131494722;
        public static final int tv_number_of_selected = 2131493440;
        public static final int tv_register;
        public static final int tv_resend;
        public static final int tv_right;
        public static final int tv_second;
        public static final int tv_select_country;
        public static final int tv_title;
        public static final int tv_title_line;
        public static final int tv_use_protocol;
        public static final int tv_username;
        public static final int txt_free_follow = 2131494219;
        public static final int txt_name = 2131494217;
        public static final int txt_onoff;
        public static final int txt_purchase = 2131493589;
        public static final int txt_upgrade = 2131494218;
        public static final int type_icon;
        public static final int unfollow_avatar = 2131493313;
        public static final int unfollow_name = 2131493314;
        public static final int up_down = 2131494488;
        public static final int uploadphoto_albums_name_tv;
        public static final int uploadphoto_back_albums;
        public static final int uploadphoto_photo_lv;
        public static final int use_market_data;
        public static final int user_bg = 2131494040;
        public static final int user_feedback_btn_send;
        public static final int user_feedback_comment_panel = 2131494082;
        public static final int user_feedback_container;
        public static final int user_feedback_edt_comment;
        public static final int user_feedback_edt_mail;
        public static final int user_feedback_mail_panel = 2131494080;
        public static final int user_follow = 2131493667;
        public static final int user_fullname;
        public static final int user_img;
        public static final int user_name;
        public static final int user_profile_header_Org_tv;
        public static final int user_profile_header_btnpanel = 2131494936;
        public static final int user_profile_header_country_img;
        public static final int user_profile_header_description_tv;
        public static final int user_profile_header_follow_img;
        public static final int user_profile_header_follow_progress;
        public static final int user_profile_header_followers_btn;
        public static final int user_profile_header_followers_tv;
        public static final int user_profile_header_following_btn;
        public static final int user_profile_header_following_tv;
        public static final int user_profile_header_groups_btn;
        public static final int user_profile_header_groups_tv;
        public static final int user_profile_header_photo_img;
        public static final int user_profile_header_photobg_img;
        public static final int user_profile_header_photobg_mask;
        public static final int user_profile_header_primary_line = 2131494929;
        public static final int user_profile_header_userid_tv;
        public static final int user_profile_header_username_tv;
        public static final int user_tick;
        public static final int user_uninvite = 2131493666;
        public static final int v_below_hearder;
        public static final int v_space = 2131494904;
        public static final int verify_btn_continu;
        public static final int verify_btn_send;
        public static final int verify_ed_code;
        public static final int verify_ed_country;
        public static final int verify_ed_phone;
        public static final int verify_img_logo = 2131494995;
        public static final int verify_ll_email_container;
        public static final int verify_ll_root;
        public static final int verify_ll_title_container;
        public static final int verify_mail_btn_action;
        public static final int verify_mail_edt_mail;
        public static final int verify_mail_img_close;
        public static final int verify_mail_img_mail_clear;
        public static final int verify_mail_img_title;
        public static final int verify_mail_panel_send = 2131494986;
        public static final int verify_mail_tv_title;
        public static final int verify_rl_foot = 2131494983;
        public static final int verify_tv_bottom_text1 = 2131494982;
        public static final int verify_tv_code_err_msg = 2131494981;
        public static final int verify_tv_country;
        public static final int verify_tv_country_err_msg = 2131494977;
        public static final int verify_tv_phone_err_msg = 2131494979;
        public static final int verify_tv_title;
        public static final int version;
        public static final int view_messages;
        public static final int view_pager;
        public static final int volumeValue = 2131492915;
        public static final int webview;
        public static final int webview_empty;
        public static final int webview_progressBar;
        public static final int webview_refresh;
        public static final int wechat_tv_code = 2131495001;
        public static final int wechat_tv_copy;
        public static final int wechat_tv_title = 2131495000;
        public static final int yes;
        public static final int zoom_in_left;
        public static final int zoom_in_right;
/**
 * Holds the app's int id constants in nested classes. The class is final, so it cannot be
 * subclassed. Loading or referencing AppResources does not run Id's static block; that runs the
 * first time an Id field is read.
 */
    /**
     * Every field here is a blank final int that gets its value in the static block below. Because
     * of that, none of them is a compile-time constant. javac does not copy their values into
     * calling classes, and they cannot be used as switch case labels or as annotation values. Code
     * that needs either has to compare with if/else instead.
     */

        static {
            // This block runs once, in textual order, when Id is first initialized. The JVM's
            // class-initialization lock makes every assigned value visible to all threads once it
            // finishes. Until its own line runs, a field reads as 0. That can only be observed by
            // re-entering Id during initialization, and this block does nothing but assign
            // literals. All values lie between 2131492864 and 2131495002, a span of 2138. That is
            // well below Integer.MAX_VALUE (2147483647), so every literal fits an int without sign
            // wrap. A literal above that limit does not compile as an int.
            AboutUs_tv_AppVersion = 2131492923;
            EndWheel = 2131494394;
            // Numeric order does not follow name order. Settings_list_item_imgLeft is 2131494772,
            // tv_title is 2131494778 and tv_subTitle is 2131494780, even though subTitle is listed
            // before title. Do not derive one value from another by its position in this list.
            Settings_list_item_imgLeft = 2131494772;
            Settings_list_item_tv_subTitle = 2131494780;
            Settings_list_item_tv_title = 2131494778;
            // StartWheel (2131494393) is one less than EndWheel (2131494394) even though it is
            // listed after it. WheelMask follows at 2131494395, so the three wheel ids are
            // consecutive.
            StartWheel = 2131494393;
            WheelMask = 2131494395;
            about_description_link = 2131492950;
            about_us_webView = 2131492922;
            abuse_listview = 2131493544;
            // account_fDTListView1 (2131493929) and fDTListView1 (2131493730, further down) are
            // separate fields with unrelated values. A shared suffix or similar name never means a
            // shared id.
            account_fDTListView1 = 2131493929;
            account_fdttv_Daily_PL_Data = 2131493918;
            account_fdttv_Realized_PL_Data = 2131493920;
            account_fdttv_Unrealized_PL_Data = 2131493922;
            account_fdttv_avg_price = 2131493955;
            account_fdttv_pos = 2131493843;
            account_fdttv_urlz_pl = 2131493844;
            account_img_Configuration_New_img = 2131493945;
            account_ll_Alerts = 2131493946;
            account_ll_Closed_Positions = 2131493937;
            account_ll_Configuration = 2131493940;
            account_ll_Orders = 2131493931;
            account_ll_Performance = 2131493949;
            account_ll_Trades = 2131493934;
            account_panel_update_msg = 2131493906;
            account_state_bg_img = 2131494502;
            account_state_right_img = 2131494503;
            account_state_tv = 2131494504;
            account_tl_title = 2131493845;
            account_tv_Account_Value_Data = 2131493912;
            account_tv_Alerts_Count = 2131493948;
            account_tv_Cash_Value_Data = 2131493914;
            account_tv_Closed_Positions_Count = 2131493939;
            account_tv_Margin_Value_Data = 2131493916;
            account_tv_Orders_Count = 2131493933;
            account_tv_Trades_Count = 2131493936;
            account_tv_symbol = 2131493840;
            add_contract_tab = 2131492924;
            add_member = 2131494718;
            albums_count_tv = 2131494852;
            albums_cover_img = 2131494849;
            albums_listview = 2131494848;
            albums_name_tv = 2131494851;
            alert_and_trade = 2131494087;
            alert_btn_positive = 2131494244;
            alert_img = 2131494239;
            alert_tv_content = 2131494241;
            alert_tv_title = 2131494240;
            answer_container = 2131492997;
            answer_text = 2131493003;
            apptentive_branding_view = 2131492953;
            apptentive_file_message_image = 2131492973;
            apptentive_message_auto_body = 2131492971;
            apptentive_message_auto_frame = 2131492969;
            apptentive_message_auto_title = 2131492970;
            apptentive_message_avatar = 2131492988;
            apptentive_message_body = 2131492989;
            apptentive_message_center_attach_button = 2131492978;
            apptentive_message_center_header_title = 2131492976;
            apptentive_message_center_list = 2131492977;
            apptentive_message_center_message = 2131492979;
            apptentive_message_center_send = 2131492980;
            // apptentive_message_center_view holds the lowest value in the block, 2131492864.
            apptentive_message_center_view = 2131492864;
            apptentive_message_sender_name = 2131492987;
            apptentive_message_timestamp = 2131492990;
            apptentive_text_message_text = 2131492974;
            body = 2131492959;
            btn_Port_Cancel = 2131494322;
            btn_Port_OK = 2131494323;
            btn_confirm = 2131493441;
            btn_exit_group = 2131493400;
            btn_finish = 2131493379;
            btn_forward = 2131493377;
            btn_get_valicode = 2131493386;
            btn_kick = 2131494214;
            btn_login = 2131493568;
            btn_next = 2131493572;
            btn_save = 2131493444;
            btn_send = 2131494189;
            btn_send_mail = 2131493403;
            btn_split_line = 2131493115;
            // button1, button2 and button3 are consecutive: 2131494110, 2131494111 and 2131494112.
            button1 = 2131494110;
            button2 = 2131494111;
            button3 = 2131494112;
            buttonLeft1 = 2131494696;
            buttonRight1 = 2131494693;
            buttonRight2 = 2131494694;
            button_showmenu = 2131494695;
            cancel = 2131494268;
            // cell (2131493582) is listed before cell_1 but is numerically above cell_1 through
            // cell_4, which run from 2131493578 to 2131493581.
            cell = 2131493582;
            cell_1 = 2131493578;
            cell_2 = 2131493579;
            cell_3 = 2131493580;
            cell_4 = 2131493581;
            chart = 2131494483;
            chart_data = 2131494649;
            chart_progressBar = 2131494484;
            check_your_network_description = 2131493007;
            check_your_network_title = 2131493006;
            checkbox = 2131493002;
            choice_container = 2131492999;
            choice_text = 2131493001;
            clear_cache = 2131494770;
            close = 2131492985;
            common_img_like = 2131493599;
            commont_like = 2131493598;
            commont_like_count = 2131493600;
            commont_time = 2131493597;
            configuration_coins_panel_dailyStopLoss = 2131493044;
            configuration_coins_panel_stopLoss = 2131493032;
            configuration_coins_panel_tradingMode = 2131493072;
            configuration_coins_panel_trailingStop = 2131493061;
            configuration_edt_accountStopLoss = 2131493047;
            configuration_edt_dailyStopLoss = 2131493035;
            configuration_edt_money = 2131493010;
            configuration_edt_quantity = 2131493014;
            configuration_edt_quantity2 = 2131493018;
            configuration_edt_stopLoss = 2131493023;
            configuration_edt_trailingStop = 2131493053;
            // Each help panel and its text field sit next to each other in value: 2131494257/258
            // stoploss, 259/260 dailystoploss, 261/262 accountstoploss, 263/264 trailingstop,
            // 265/266 tradingmode. The assignment order here is alphabetical, so it does not match
            // that numeric sequence.
            configuration_help_panel_accountstoploss = 2131494261;
            configuration_help_panel_dailystoploss = 2131494259;
            configuration_help_panel_stoploss = 2131494257;
            configuration_help_panel_tradingmode = 2131494265;
            configuration_help_panel_trailingstop = 2131494263;
            configuration_help_tv_accountstoploss = 2131494262;
            configuration_help_tv_dailystoploss = 2131494260;
            configuration_help_tv_stoploss = 2131494258;
            configuration_help_tv_tradingmode = 2131494266;
            configuration_help_tv_trailingstop = 2131494264;
            configuration_img_subscriptions_coins_auto_extend = 2131493089;
            configuration_img_tradingMode = 2131493064;
            configuration_ll_stoploss_separator = 2131493020;
            configuration_ll_tradingMode_description = 2131493073;
            configuration_ll_tradingMode_separator = 2131493062;
            configuration_panel_dailyStopLoss = 2131493033;
            configuration_panel_dailyStopLoss_coins = 2131493036;
            configuration_panel_no_subscriptions = 2131493077;
            configuration_panel_no_subscriptions_coins = 2131493079;
            configuration_panel_progressBar = 2131493075;
            configuration_panel_quantity = 2131493012;
            configuration_panel_stopLoss = 2131493021;
            configuration_panel_stopLoss_coins = 2131493024;
            configuration_panel_subscriptions = 2131493084;
            configuration_panel_tradingMode = 2131493063;
            configuration_panel_tradingMode_coins = 2131493065;
            configuration_panel_trailingStop = 2131493051;
            configuration_panel_trailingStop_coins = 2131493054;
            configuration_tv_dailyStopLoss_coins = 2131493038;
            configuration_tv_hint_dailyStopLoss = 2131493040;
            configuration_tv_hint_stopLoss = 2131493028;
            configuration_tv_no_subscriptions_coins_available = 2131493082;
            configuration_tv_no_subscriptions_coins_more = 2131493083;
            configuration_tv_no_subscriptions_coins_rate = 2131493081;
            configuration_tv_no_subscriptions_description = 2131493078;
            configuration_tv_periods_dailyStopLoss = 2131493041;
            configuration_tv_periods_stopLoss = 2131493029;
            configuration_tv_periods_tradingMode = 2131493070;
            configuration_tv_periods_trailingStop = 2131493058;
            configuration_tv_quantity_unit = 2131493013;
            configuration_tv_stopLoss_coins = 2131493026;
            configuration_tv_subscriptions_coins_auto_extend = 2131493088;
            configuration_tv_subscriptions_coins_auto_extend_description = 2131493090;
            configuration_tv_subscriptions_coins_available = 2131493086;
            configuration_tv_subscriptions_coins_date = 2131493087;
            configuration_tv_tradingMode_coins = 2131493067;
            configuration_tv_trailingStop_coins = 2131493056;
            // confirm (2131494267), cancel (2131494268), ok (2131492982), yes (2131492956) and no
            // (2131492955) are separate fields. Their values are unrelated to btn_confirm
            // (2131493441), tv_confirm (2131493116), tv_cancel (2131493114) or order_btn_confirm
            // (2131494128). Pick the field by its exact name, not by its meaning.
            confirm = 2131494267;
            content = 2131494108;
            content_text = 2131494090;
            contest_invite_picker_btn_invite = 2131493103;
            contest_invite_picker_close = 2131493093;
            contest_invite_picker_header_content_panel = 2131493092;
            contest_invite_picker_item_line1 = 2131493165;
            contest_invite_picker_item_line2 = 2131493166;
            contest_invite_picker_item_photo_img = 2131493164;
            contest_invite_picker_item_tick_img = 2131493167;
            contest_invite_picker_list = 2131493104;
            contest_invite_picker_progressBar = 2131493100;
            contest_invite_picker_search_clear = 2131493096;
            contest_invite_picker_search_text = 2131493098;
            context_invite_picker_empty = 2131493105;
            controlers = 2131494470;
            country = 2131493383;
            country_container = 2131493382;
            date = 2131492908;
            decline = 2131492962;
            del_gp = 2131494716;
            description = 2131492992;
            detail_tip_bubble = 2131494581;
            detail_tip_bubble_mask = 2131494641;
            dialog_footer = 2131493110;
            dialog_post_more_divier = 2131493128;
            dialog_post_more_left_btn = 2131493127;
            dialog_post_more_msg_tv = 2131493126;
            dialog_post_more_right_btn = 2131493129;
            dis_contest_list_progressBar = 2131493205;
            dis_contest_tab_control = 2131493206;
            dis_contest_viewpager = 2131493207;
            dis_group_list = 2131493228;
            dis_group_progressBar = 2131493230;
            dis_leader_contest_header = 2131493251;
            dis_leader_contest_list = 2131493255;
            dis_leader_contest_panel_me = 2131493254;
            dis_leader_contest_panel_root = 2131493250;
            dis_leader_contest_progressBar = 2131493256;
            dis_leader_contest_tv_lastupdate = 2131493253;
            dis_leader_group_lastupdate = 2131493257;
            dis_leader_group_list = 2131493259;
            dis_leader_group_progressBar = 2131493260;
            dis_leader_group_tabcontrol = 2131493258;
            dis_leader_item_share_panel = 2131493278;
            dis_leader_user_lastupdate = 2131493296;
            dis_leader_user_list = 2131493298;
            dis_leader_user_progressBar = 2131493299;
            dis_leader_user_tab = 2131493297;
            discover_ba_detail_header_tv_about = 2131493136;
            discover_ba_detail_img_photo = 2131493131;
            discover_ba_detail_list = 2131493134;
            discover_ba_detail_panel_bg = 2131493130;
            discover_ba_detail_progressBar = 2131493135;
            discover_ba_detail_tv_faculty = 2131493133;
            discover_ba_detail_tv_name = 2131493132;
            discover_ba_list_listview = 2131493137;
            discover_check_contest_rule_root = 2131493138;
            discover_contest_detail_header_img_going = 2131493147;
            discover_contest_detail_header_img_photo = 2131493141;
            discover_contest_detail_header_img_photo_small = 2131493142;
            discover_contest_detail_header_img_share = 2131493145;
            discover_contest_detail_header_panel_joined = 2131493149;
            discover_contest_detail_header_pb_join = 2131493151;
            discover_contest_detail_header_progress = 2131493154;
            discover_contest_detail_header_tv_day = 2131493162;
            discover_contest_detail_header_tv_day_title = 2131493163;
            discover_contest_detail_header_tv_detail = 2131493148;
            discover_contest_detail_header_tv_join = 2131493158;
            discover_contest_detail_header_tv_join_total = 2131493159;
            discover_contest_detail_header_tv_joinnow = 2131493150;
            discover_contest_detail_header_tv_money = 2131493160;
            discover_contest_detail_header_tv_money_total = 2131493161;
            discover_contest_detail_header_tv_not_eligible = 2131493153;
            discover_contest_detail_header_tv_ranking = 2131493152;
            discover_contest_detail_header_tv_share = 2131493144;
            discover_contest_detail_header_tv_time = 2131493143;
            discover_contest_detail_header_tv_title = 2131493146;
            discover_contest_detail_header_view_space = 2131493155;
            discover_contest_empty_view = 2131493204;
            discover_contest_going_list = 2131493203;
            discover_contest_join_layout_header = 2131493200;
            discover_contest_join_panel_root = 2131493199;
            discover_contest_join_progress_bar = 2131493202;
            discover_contest_join_wb_content = 2131493201;
            discover_contest_list_row_img_going = 2131493181;
            discover_contest_list_row_img_photo = 2131493178;
            discover_contest_list_row_panel_joined = 2131493183;
            discover_contest_list_row_progress = 2131493186;
            discover_contest_list_row_tv_detail = 2131493180;
            discover_contest_list_row_tv_going = 2131493182;
            discover_contest_list_row_tv_join = 2131493188;
            discover_contest_list_row_tv_join_total = 2131493189;
            discover_contest_list_row_tv_money = 2131493190;
            discover_contest_list_row_tv_money_total = 2131493191;
            discover_contest_list_row_tv_start = 2131493192;
            discover_contest_list_row_tv_start_title = 2131493193;
            discover_contest_list_row_tv_time = 2131493184;
            discover_contest_list_row_tv_title = 2131493179;
            discover_find_people_separator_text = 2131493208;
            discover_find_people_view_more_text = 2131493209;
            discover_group_empty_view = 2131493229;
            discover_group_row_icon = 2131493231;
            discover_group_row_item = 2131493232;
            discover_group_row_item_detail = 2131493233;
            discover_search_list = 2131493305;
            discover_search_list_img_left = 2131493307;
            discover_search_list_img_right = 2131493308;
            discover_search_list_tv_name = 2131493309;
            discover_search_progress = 2131493306;
            discover_search_tabhost = 2131493303;
            divider1 = 2131493015;
            divider2 = 2131493031;
            divider3 = 2131493043;
            divider5 = 2131493060;
            divider6 = 2131493071;
            download_anim_oos_logo = 2131493328;
            download_img_generic_main = 2131493322;
            download_img_generic_wording1 = 2131493320;
            download_stub_oos = 2131493317;
            drag_handle = 2131492867;
            email = 2131492960;
            empty = 2131493433;
            empty_panel = 2131493629;
            empty_sub_panel = 2131493630;
            empty_view_img = 2131494104;
            etPort_Group = 2131494314;
            et_group_name = 2131493443;
            et_mail = 2131493418;
            et_mail_or_id = 2131493401;
            et_mobile = 2131493384;
            et_nickname = 2131493414;
            et_password = 2131493389;
            et_referal_code = 2131493420;
            et_school = 2131493425;
            et_search = 2131493533;
            et_valicode = 2131493387;
            eula_btn_agree = 2131494274;
            eula_btn_disagree = 2131494273;
            eula_tv_link = 2131494272;
            exceed_layout = 2131494316;
            fDTListView1 = 2131493730;
            fdt_edittext = 2131493334;
            fdt_tv_error_msg = 2131493335;
            fdtaccount_confirm_img_close = 2131493342;
            fdtaccount_confirm_img_title = 2131493338;
            fdtaccount_confirm_img_title_bg = 2131493337;
            fdtaccount_confirm_tv_no = 2131493341;
            fdtaccount_confirm_tv_yes = 2131493340;
            fdtaccount_signinto_btn_signin = 2131493348;
            fdtaccount_signinto_edt_psw = 2131493346;
            fdtaccount_signinto_edt_userid = 2131493344;
            fdtaccount_signinto_img_back = 2131493350;
            fdtaccount_signinto_img_psw_clear = 2131493347;
            fdtaccount_signinto_img_userid_clear = 2131493345;
            fdtaccount_signinto_tv_bottom_text = 2131493349;
            fdtaccount_signinto_tv_des = 2131493343;
            fdtscrollview = 2131494238;
            fdttv_close = 2131494479;
            fdttv_close_data = 2131494656;
            fdttv_high_data = 2131494653;
            fdttv_low_data = 2131494655;
            fdttv_mma10_data = 2131494660;
            fdttv_mma20_data = 2131494662;
            fdttv_mma5_data = 2131494658;
            fdttv_open_data = 2131494651;
            fdttv_quick_close = 2131494561;
            fdttv_title = 2131494642;
            feedback_dialog = 2131492957;
            find_people_friend_header_btn_1 = 2131493351;
            find_people_friend_header_btn_2 = 2131493353;
            find_people_friend_header_btn_3 = 2131493355;
            find_people_friend_header_textview_2 = 2131493354;
            find_people_friend_list_item_follow = 2131493360;
            find_people_friend_list_item_follow_progress = 2131493361;
            find_people_friend_list_item_line1 = 2131493358;
            find_people_friend_list_item_line2 = 2131493359;
            find_people_friend_list_item_photo_img = 2131493357;
            find_people_header = 2131493362;
            find_people_list = 2131493363;
            find_people_list_progress = 2131493364;
            find_people_popular_traders_list_item_follow = 2131493368;
            find_people_popular_traders_list_item_follow_progress = 2131493369;
            find_people_popular_traders_list_item_follower = 2131493367;
            find_people_popular_traders_list_item_line1 = 2131493366;
            find_people_popular_traders_list_item_photo_img = 2131493365;
            find_people_top_traders_list_item_follow = 2131493374;
            find_people_top_traders_list_item_follow_progress = 2131493375;
            find_people_top_traders_list_item_line1 = 2131493371;
            find_people_top_traders_list_item_photo_img = 2131493370;
            find_people_top_traders_list_item_roi_ranking = 2131493372;
            find_people_top_traders_list_item_roi_value = 2131493373;
            go_to_talk = 2131494934;
            go_top = 2131494456;
            group_bg = 2131494870;
            group_desc = 2131494873;
            group_edit = 2131494881;
            group_edit_Des_Clear_btn = 2131494201;
            group_edit_Des_Number_tv = 2131494202;
            group_edit_Des_Title_tv = 2131494199;
            group_edit_Des_edt = 2131494200;
            group_edit_Group_Name = 2131494198;
            group_edit_Photo_btn = 2131494190;
            group_edit_Photo_img = 2131494192;
            group_edit_panel = 2131494874;
            group_img = 2131493576;
            group_invite = 2131494879;
            group_invite_panel = 2131494878;
            group_joined = 2131494880;
            group_joined_progressBar = 2131494203;
            group_mask = 2131494871;
            group_member = 2131494877;
            group_member_panel = 2131494875;
            group_member_progressBar = 2131493404;
            group_member_title = 2131494876;
            group_name = 2131493577;
            group_nojoin_Title_bg = 2131494207;
            group_nojoin_Title_tv = 2131494208;
            group_nojoin_list = 2131494206;
            group_nojoin_progressBar = 2131494209;
            group_profile_noresult = 2131494867;
            group_profile_progress_view = 2131494868;
            group_request = 2131494883;
            group_request_panel = 2131494882;
            group_setting = 2131493496;
            guest = 2131493452;
            hashtag_container = 2131494210;
            header_view = 2131493429;
            hsv_selected_user = 2131493435;
            icon = 2131493004;
            im_add_contact_list = 2131493457;
            im_add_contact_tab = 2131493456;
            im_main_header_img_social_enter = 2131493468;
            im_main_header_img_social_photo = 2131493467;
            im_main_header_panel_social = 2131493466;
            im_main_header_social_title = 2131493465;
            im_main_header_tv_social_content = 2131493470;
            im_main_header_tv_social_count = 2131493469;
            im_main_list_view = 2131493458;
            im_main_recent_img_photo = 2131493472;
            im_main_recent_mute = 2131493473;
            im_main_recent_tv_contact = 2131493477;
            im_main_recent_tv_content = 2131493479;
            im_main_recent_tv_count = 2131493475;
            im_main_recent_tv_group_member = 2131493478;
            im_main_recent_tv_time = 2131493474;
            im_message_input = 2131493484;
            im_message_list = 2131493486;
            im_message_mask = 2131493488;
            im_message_panel_send = 2131493481;
            im_message_send = 2131493485;
            im_msg_container = 2131493492;
            // The im_msg_* names are split across distant values. im_msg_content (2131492868),
            // im_msg_name (2131492869), im_msg_photo (2131492870) and im_msg_time (2131492872) sit
            // at the bottom of the range next to drag_handle (2131492867). im_msg_error
            // (2131493490), im_msg_sending (2131493491) and im_msg_container (2131493492) are
            // about 620 higher. A shared prefix does not put values in one block.
            im_msg_content = 2131492868;
            im_msg_error = 2131493490;
            im_msg_name = 2131492869;
            im_msg_photo = 2131492870;
            im_msg_sending = 2131493491;
            im_msg_time = 2131492872;
            im_popup_selector_bg = 2131493502;
            im_popup_selector_copy = 2131493504;
            im_popup_selector_delete = 2131493506;
            im_popup_selector_fowrad = 2131493503;
            im_popup_sys_btn_action = 2131493511;
            im_popup_sys_btn_cancel = 2131493509;
            im_popup_sys_tv_msg = 2131493508;
            im_popup_sys_tv_title = 2131493507;
            im_popup_sys_view_separated = 2131493510;
            im_search_list = 2131493512;
            im_search_recent_group_tv = 2131493517;
            im_search_recent_img = 2131493516;
            im_search_recent_panel = 2131493515;
            im_search_recent_tv = 2131493518;
            im_search_sesstion_tv = 2131493519;
            im_search_view_more_panel = 2131493520;
            im_send_image = 2131493482;
            im_send_symbol = 2131493483;
            im_social_item_img_btn1 = 2131493524;
            im_social_item_img_btn2 = 2131493525;
            im_social_item_img_icon = 2131493527;
            im_social_item_img_photo = 2131493522;
            im_social_item_tv_content = 2131493526;
            im_social_item_tv_time = 2131493528;
            im_social_list = 2131493521;
            im_user_img_photo = 2131493536;
            im_user_item_block = 2131493539;
            im_user_item_block_line = 2131493540;
            im_user_item_clear = 2131493543;
            im_user_item_img_arrow = 2131493548;
            im_user_item_img_icon = 2131493547;
            im_user_item_img_onoff = 2131493549;
            im_user_item_mute = 2131493538;
            im_user_item_report = 2131493541;
            im_user_item_report_line = 2131493542;
            im_user_item_tv_title = 2131493550;
            im_user_panel_title = 2131493535;
            im_user_tv_name = 2131493537;
            image = 2131492981;
            imageView = 2131494309;
            imageView1 = 2131493210;
            img_close = 2131494478;
            img_noti = 2131494721;
            indicator = 2131493445;
            input_field_bar = 2131494891;
            input_field_popup_btn_done = 2131494796;
            input_field_popup_list = 2131494797;
            input_field_popup_title = 2131494794;
            input_query_item_detail_tv = 2131494803;
            input_query_item_img_tick = 2131494800;
            input_query_item_photo_img = 2131494799;
            input_query_item_title_tv = 2131494802;
            inputbar_btn_send = 2131493555;
            inputbar_container = 2131494885;
            inputbar_input_content = 2131493554;
            introduction = 2131493446;
            invite_member = 2131493497;
            item_abuse = 2131493398;
            item_clear = 2131493399;
            item_mute = 2131493397;
            item_title = 2131494330;
            iv_avator = 2131493111;
            iv_back = 2131493423;
            iv_clear = 2131493402;
            iv_clear_invite = 2131493421;
            iv_clear_mail = 2131493419;
            iv_clear_mobile = 2131493385;
            iv_clear_nickname = 2131493415;
            iv_clear_password = 2131493390;
            iv_clear_velicode = 2131493388;
            iv_close_open_eye = 2131493391;
            iv_group_avator = 2131493393;
            iv_more = 2131494961;
            iv_price_alert = 2131494091;
            iv_right = 2131493531;
            iv_select = 2131493558;
            iv_selected = 2131493564;
            iv_setting = 2131494960;
            iv_userface = 2131493563;
            kick_member = 2131494715;
            kick_off_retry = 2131493463;
            kick_off_retry_btn = 2131493464;
            layout_admin = 2131494222;
            layout_common = 2131494221;
            layout_normal = 2131494223;
            layout_setting = 2131494205;
            leaderboard_item_panel_social = 2131493280;
            leaderboard_item_panel_social_upperline = 2131493279;
            leaderitem_avatar = 2131493262;
            leaderitem_country = 2131493263;
            leaderitem_dashboard = 2131493274;
            leaderitem_extend = 2131493272;
            leaderitem_extimg = 2131493267;
            leaderitem_exttext = 2131493268;
            leaderitem_follow = 2131493286;
            leaderitem_follow_img = 2131493288;
            leaderitem_follow_panel = 2131493287;
            leaderitem_follow_progressBar = 2131493290;
            leaderitem_follow_text = 2131493289;
            leaderitem_followers = 2131493283;
            leaderitem_index = 2131493261;
            leaderitem_money = 2131493276;
            leaderitem_name = 2131493265;
            leaderitem_panel_ext = 2131493266;
            leaderitem_panel_school = 2131493269;
            leaderitem_pl = 2131493275;
            leaderitem_profile = 2131493285;
            leaderitem_startdate = 2131493277;
            leaderitem_trades = 2131493281;
            leaderitem_tv_school = 2131493271;
            leaderitem_win = 2131493264;
            leave_gp = 2131494725;
            leftBtn = 2131494968;
            left_img = 2131494676;
            line = 2131493416;
            line_below_copy = 2131493505;
            list_empty_view_img = 2131493513;
            list_empty_view_tv = 2131493514;
            list_layout_pos_avg = 2131494494;
            list_progress_view = 2131494186;
            list_symbol_chg = 2131494491;
            list_symbol_chg_percentage = 2131494492;
            list_symbol_description = 2131494455;
            list_symbol_last = 2131494490;
            list_symbol_name = 2131494454;
            list_title_chg_percentage_container = 2131494497;
            list_title_sort = 2131494499;
            list_view = 2131494185;
            listview = 2131494103;
            ll_back = 2131494967;
            ll_chart_container = 2131494485;
            ll_follow_info = 2131493428;
            ll_group_info = 2131493392;
            ll_hearder = 2131493117;
            ll_input_form = 2131493571;
            ll_login_thirdway = 2131493409;
            ll_mail = 2131493417;
            ll_search_member = 2131493566;
            ll_search_school = 2131493424;
            ll_selected_user = 2131493436;
            ll_user_selected = 2131493434;
            load_progressBar = 2131493487;
            login = 2131493451;
            login_btn_login = 2131493676;
            login_check_btn = 2131493670;
            login_check_view = 2131492874;
            login_container = 2131493450;
            login_ed_password = 2131493675;
            login_ed_username = 2131493672;
            login_img_close = 2131493701;
            login_img_logo = 2131493674;
            login_main_container = 2131493705;
            login_main_img_back = 2131493702;
            login_main_img_close = 2131493703;
            login_main_img_password_clear = 2131493690;
            login_main_img_userid_clear = 2131493689;
            login_main_index_btn_signin = 2131493685;
            login_main_index_btn_signup = 2131493684;
            login_main_index_img_logo = 2131493686;
            login_main_panel_facebook = 2131493700;
            login_main_panel_forexmaster = 2131493699;
            login_main_panel_main = 2131493687;
            login_main_panel_thirdparty = 2131493692;
            login_main_scroll = 2131493704;
            // In the signin group, each clear image is one above its edit field: ed_password
            // 2131493707 and img_password_clear 2131493708, ed_userid 2131493709 and
            // img_userid_clear 2131493710. The listed order puts the button and the password pair
            // first.
            login_main_signin_btn_signin = 2131493706;
            login_main_signin_ed_password = 2131493707;
            login_main_signin_ed_userid = 2131493709;
            login_main_signin_img_password_clear = 2131493708;
            login_main_signin_img_userid_clear = 2131493710;
            login_main_signin_tv_forgot = 2131493712;
            login_main_signin_tv_signup = 2131493711;
            login_main_signup_btn_pin = 2131493713;
            login_main_signup_ed_phone = 2131493715;
            login_main_signup_tv_country = 2131493714;
            login_main_signup_tv_signin = 2131493716;
            login_main_signup_verify_btn_again = 2131493720;
            login_main_signup_verify_btn_email = 2131493721;
            login_main_signup_verify_btn_verify = 2131493719;
            login_main_signup_verify_edt_verifyCode = 2131493718;
            login_main_signup_verify_img_back = 2131493717;
            login_progress = 2131493459;
            login_rl_transition = 2131493679;
            login_thirdparty_btn1 = 2131493723;
            login_thirdparty_btn2 = 2131493724;
            login_tv_forgot_pwd = 2131493677;
            login_tv_msg = 2131493682;
            login_tv_not_registered = 2131493678;
            login_tv_readme = 2131493673;
            logout_btn_cancel = 2131493725;
            logout_btn_logout = 2131493726;
            long_line = 2131493561;
            lv_action = 2131493119;
            lv_county = 2131493106;
            lv_data = 2131493376;
            lv_school = 2131493426;
            m_postUserImg = 2131493606;
            m_viewpager = 2131493408;
            main_rl_root = 2131494783;
            market_net_item_normal = 2131493820;
            market_net_item_thrift = 2131493821;
            market_net_item_timely = 2131493819;
            market_net_row_img_profilling = 2131493822;
            market_net_row_tv_name = 2131493823;
            me_account_img_title_pos = 2131493925;
            me_account_img_title_urlz_pl = 2131493928;
            me_account_panel_no_network_msg = 2131493908;
            me_account_title_pos_container = 2131493923;
            me_account_title_urlz_pl_container = 2131493926;
            me_coins_photo_img = 2131493733;
            me_coins_progressBar = 2131493739;
            me_coins_tv_coins = 2131493734;
            me_coins_tv_coins_description = 2131493735;
            me_coins_tv_get = 2131493738;
            me_coins_tv_row_coins = 2131493737;
            me_coins_tv_row_coins_description = 2131493736;
            me_edit_profile_Background_btn = 2131493751;
            me_edit_profile_Background_img = 2131493753;
            me_edit_profile_Birthday_tv = 2131493764;
            me_edit_profile_Country_tv = 2131493760;
            me_edit_profile_Des_Clear_btn = 2131493773;
            me_edit_profile_Des_Number_tv = 2131493774;
            me_edit_profile_Des_edt = 2131493772;
            me_edit_profile_FirstName_row = 2131493757;
            me_edit_profile_Gender_Female_tv = 2131493762;
            me_edit_profile_Gender_Male_tv = 2131493763;
            me_edit_profile_LastName_row = 2131493758;
            me_edit_profile_Org_row = 2131493765;
            me_edit_profile_Phone_row = 2131493759;
            me_edit_profile_Photo_btn = 2131493747;
            me_edit_profile_Photo_img = 2131493749;
            me_edit_profile_School_row = 2131493767;
            me_edit_profile_School_tv = 2131493769;
            me_edit_profile_School_underline = 2131493766;
            me_edit_profile_UserID_row = 2131493755;
            me_edit_profile_UserName_row = 2131493756;
            me_edit_profile_progressBar = 2131493775;
            me_edit_profile_row_Clear_btn = 2131493776;
            me_edit_profile_row_Context_edt = 2131493778;
            me_edit_profile_row_Title_tv = 2131493777;
            me_edit_profile_school_ic = 2131493768;
            me_edit_school_btn_concentration = 2131493786;
            me_edit_school_btn_school = 2131493779;
            me_edit_school_btn_send = 2131493791;
            me_edit_school_btn_time = 2131493782;
            me_edit_school_concentration_under_line = 2131493788;
            me_edit_school_field_photo = 2131493790;
            me_edit_school_panel_error = 2131493806;
            me_edit_school_panel_photo = 2131493789;
            me_edit_school_photo_one_bar_seek = 2131493799;
            me_edit_school_photo_one_btn_cancel = 2131493797;
            me_edit_school_photo_one_btn_photo = 2131493794;
            me_edit_school_photo_one_img_mask = 2131493796;
            me_edit_school_photo_one_img_photo = 2131493795;
            me_edit_school_photo_one_tv_title = 2131493798;
            me_edit_school_photo_two_bar_seek = 2131493805;
            me_edit_school_photo_two_btn_cancel = 2131493803;
            me_edit_school_photo_two_btn_photo = 2131493800;
            me_edit_school_photo_two_img_mask = 2131493802;
            me_edit_school_photo_two_img_photo = 2131493801;
            me_edit_school_photo_two_tv_title = 2131493804;
            me_edit_school_progressBar = 2131493793;
            me_edit_school_school_under_line = 2131493781;
            me_edit_school_time_under_line = 2131493785;
            me_edit_school_tv_concentration = 2131493787;
            me_edit_school_tv_hint_bottom = 2131493792;
            me_edit_school_tv_school = 2131493780;
            me_edit_school_tv_time_end = 2131493784;
            me_edit_school_tv_time_start = 2131493783;
            me_fdt_pass_img_bull = 2131493811;
            me_fdt_pass_img_code = 2131493812;
            me_fdt_pass_img_user = 2131493814;
            me_fdt_pass_panel_bottom = 2131493813;
            me_fdt_pass_panel_top = 2131493810;
            me_fdt_pass_txt_nickname = 2131493815;
            me_fdt_pass_txt_userid = 2131493816;
            me_mytimeline_Dis_tv = 2131493836;
            me_mytimeline_Nickname_tv = 2131493835;
            me_mytimeline_PhotoBG_Mask = 2131493830;
            me_mytimeline_PhotoBG_img = 2131493829;
            me_mytimeline_Photo_img = 2131493832;
            me_mytimeline_Title_bg = 2131493825;
            me_mytimeline_bg_uploadphoto = 2131493834;
            me_mytimeline_list = 2131493824;
            me_mytimeline_noresult = 2131493827;
            me_mytimeline_progressBar = 2131493828;
            me_mytimeline_user_uploadphoto = 2131493833;
            me_notification_fdttv_switch = 2131493839;
            me_notification_fdttv_title = 2131493838;
            me_notification_listview = 2131493837;
            me_pager = 2131493818;
            me_performance_btn_closed_positions = 2131493983;
            me_performance_chart = 2131493970;
            me_performance_dashboard = 2131493965;
            // The period rows in me_performance come in triples of title, value and image. mtd is
            // 2131493971/972/973, qtd 974/975/976, ytd 977/978/979 and ltd 980/981/982.
            // Alphabetical order lists the img_* fields apart from their title and value.
            me_performance_img_ltd = 2131493982;
            me_performance_img_mtd = 2131493973;
            me_performance_img_qtd = 2131493976;
            me_performance_img_ytd = 2131493979;
            me_performance_progressbar = 2131493958;
            me_performance_tabhost_middel = 2131493969;
            me_performance_tv_account_vlaue = 2131493957;
            me_performance_tv_joined_since = 2131493961;
            me_performance_tv_lastupdate = 2131493956;
            me_performance_tv_loss = 2131493967;
            me_performance_tv_ltd_title = 2131493980;
            me_performance_tv_ltd_value = 2131493981;
            me_performance_tv_mtd_title = 2131493971;
            me_performance_tv_mtd_value = 2131493972;
            me_performance_tv_qtd_title = 2131493974;
            me_performance_tv_qtd_value = 2131493975;
            me_performance_tv_totalPL_percent_value = 2131493964;
            me_performance_tv_totalPL_unit = 2131493963;
            me_performance_tv_totalPL_value = 2131493962;
            me_performance_tv_trades = 2131493968;
            me_performance_tv_win = 2131493966;
            me_performance_tv_ytd_title = 2131493977;
            me_performance_tv_ytd_value = 2131493978;
            me_referral_code_btn_confirm = 2131493859;
            me_referral_code_edt_code = 2131493858;
            me_referral_code_progressBar = 2131493860;
            me_referral_code_tv_code = 2131493852;
            me_referral_code_v_email = 2131493857;
            me_referral_code_v_facebook = 2131493853;
            me_referral_code_v_line = 2131493856;
            me_referral_code_v_wechat = 2131493854;
            me_referral_code_v_whatsapp = 2131493855;
            me_search_concentration_item_tv = 2131493863;
            me_search_concentration_list = 2131493861;
            me_search_concentration_progress = 2131493862;
            me_store_detail_tv_coin = 2131493898;
            me_store_detail_tv_title = 2131493897;
            me_store_list = 2131493900;
            me_store_row_btn_buy = 2131493902;
            me_store_row_tv_coin = 2131493904;
            me_store_row_tv_money = 2131493903;
            me_tab_control = 2131493817;
            me_tab_profile_AppUpdate_btn = 2131494026;
            me_tab_profile_AppUpdate_underline = 2131494027;
            me_tab_profile_EditProfile_btn = 2131494008;
            me_tab_profile_EditProfile_dot = 2131494011;
            me_tab_profile_FAQ_btn = 2131494033;
            me_tab_profile_FAQ_underline = 2131494034;
            me_tab_profile_Followers_btn = 2131493996;
            me_tab_profile_Following_btn = 2131493998;
            me_tab_profile_Groups_btn = 2131494000;
            me_tab_profile_Header_Country_img = 2131494066;
            me_tab_profile_Header_Enter_img = 2131493992;
            me_tab_profile_Header_Followers_tv = 2131493997;
            me_tab_profile_Header_Following_tv = 2131493999;
            me_tab_profile_Header_Groups_tv = 2131494001;
            me_tab_profile_Header_NickName_tv = 2131493989;
            me_tab_profile_Header_Org_img = 2131494068;
            me_tab_profile_Header_Org_tv = 2131494069;
            me_tab_profile_Header_Photo_img = 2131494071;
            me_tab_profile_Header_Sex_img = 2131494067;
            me_tab_profile_Header_btn = 2131493986;
            me_tab_profile_Header_popup_claim_tv = 2131493993;
            me_tab_profile_Header_university_concentration_graduation_year_tv = 2131493994;
            me_tab_profile_Message_btn = 2131494004;
            me_tab_profile_Message_dot = 2131494007;
            me_tab_profile_ReferralCode_btn = 2131494021;
            me_tab_profile_ReferralCode_underline = 2131494022;
            me_tab_profile_ResetAccount_btn = 2131494023;
            me_tab_profile_Row_Detail_tv = 2131494074;
            // me_tab_profile_Row_Enter_img is 2131493396. That is next to iv_group_avator
            // (2131493393), tv_group_name (2131493394), tv_group_member_num (2131493395) and
            // item_mute (2131493397), and about 600 below the other me_tab_profile_* values
            // (2131493986 to 2131494076).
            me_tab_profile_Row_Enter_img = 2131493396;
            me_tab_profile_Row_Icon_img = 2131494072;
            me_tab_profile_Row_New_dot = 2131494075;
            me_tab_profile_Row_New_img = 2131494076;
            me_tab_profile_Row_Title_tv = 2131494073;
            me_tab_profile_Settings_btn = 2131494036;
            me_tab_profile_Store_btn = 2131494019;
            me_tab_profile_Store_underline = 2131494020;
            me_tab_profile_UserGuide_btn = 2131494035;
            me_tab_profile_circle_progress = 2131493990;
            me_tab_profile_community1_btn = 2131494028;
            me_tab_profile_community2_btn = 2131494030;
            me_tab_profile_connection_btn = 2131494012;
            me_tab_profile_fdtpass_btn = 2131494016;
            me_tab_profile_header_photobg_img = 2131493987;
            me_tab_profile_header_photobg_mask = 2131493988;
            me_tab_profile_progressBar = 2131494037;
            me_tab_profile_tip_down = 2131493985;
            me_tab_profile_tip_mask = 2131494038;
            me_tab_profile_tip_panel = 2131494003;
            me_tab_profile_wallet_btn = 2131494014;
            members = 2131493498;
            menu = 2131494220;
            menu_bg = 2131494865;
            menu_web_btn_cancel = 2131494084;
            menu_web_btn_open_browse = 2131494086;
            menu_web_btn_refresh = 2131494085;
            message = 2131492961;
            msg_image = 2131494094;
            no = 2131492955;
            no_thanks = 2131492983;
            noti = 2131494720;
            notification_alert_list = 2131494099;
            notification_alert_progressBar = 2131494100;
            notification_alert_row_img_time = 2131494097;
            notification_alert_row_tv_price = 2131494096;
            notification_alert_row_tv_symbol = 2131494095;
            notification_alert_row_tv_time = 2131494098;
            notification_pager = 2131494102;
            notification_social_row_panel_root = 2131494107;
            notification_tab_control = 2131494101;
            notification_trade_list = 2131494120;
            notification_trade_progressBar = 2131494121;
            notification_trade_row_img_time = 2131494117;
            notification_trade_row_panel_stoploss = 2131494119;
            notification_trade_row_tv_buy_sell = 2131494114;
            notification_trade_row_tv_price = 2131494116;
            notification_trade_row_tv_qty = 2131494115;
            notification_trade_row_tv_symbol = 2131494113;
            notification_trade_row_tv_time = 2131494118;
            notitication_rlayout_social_reload = 2131494105;
            ok = 2131492982;
            open_delete = 2131494453;
            order_btn_cancel = 2131494171;
            order_btn_confirm = 2131494128;
            order_layout_bid_ask_quote = 2131494180;
            order_layout_limit_price = 2131494144;
            order_layout_limit_price_label = 2131494145;
            order_layout_max_quantity = 2131494136;
            order_layout_max_quantity_title = 2131494135;
            order_layout_order_type_img_container = 2131494179;
            order_layout_price_under_line = 2131494148;
            order_layout_quote = 2131494126;
            order_number_control_limit_price = 2131494146;
            order_number_control_order_type = 2131494142;
            order_number_control_quantity = 2131494134;
            order_quick_FDTtv_quantity = 2131494159;
            order_quick_available_cash_not_enough_1 = 2131494164;
            order_quick_available_cash_not_enough_container_1 = 2131494163;
            order_quick_btn_cancel = 2131494167;
            order_quick_btn_confirm = 2131494166;
            order_quick_btn_save_trade_value = 2131494168;
            order_quick_edit_default_quantity = 2131494160;
            order_quick_img_lightning = 2131494149;
            order_quick_iv_default_quantity = 2131494161;
            order_quick_keyboard = 2131494169;
            order_quick_order_type = 2131494165;
            order_quick_tv_buy_sell = 2131494150;
            order_quick_tv_trade_unit = 2131494162;
            order_status_tv_action = 2131494173;
            order_sub_option = 2131494174;
            order_tv_ask = 2131494182;
            order_tv_bid = 2131494181;
            order_tv_buying_power = 2131494127;
            order_tv_tif = 2131494178;
            order_tv_type = 2131494143;
            panel = 2131494391;
            pass_forget_layout_repeat_pass = 2131494235;
            pass_reset_layout_new_pass = 2131494234;
            pass_reset_layout_old_pass = 2131494233;
            password_forget_btn_action = 2131494229;
            password_forget_edt_user_id = 2131494227;
            password_forget_img_close = 2131494230;
            password_forget_img_title = 2131494225;
            password_forget_img_user_id_clear = 2131494228;
            password_forget_tv_title = 2131494226;
            phone = 2131493447;
            picture = 2131494894;
            pin_setting_pin_view = 2131494236;
            popoup_edit_bottom_panel = 2131494269;
            popup_comment_btn_cancel = 2131494247;
            popup_comment_btn_delete = 2131494248;
            popup_configuration_coins_img_auto_expand = 2131494252;
            popup_configuration_coins_panel_auto_expand = 2131494251;
            popup_configuration_coins_tv_auto_expand_description = 2131494254;
            popup_configuration_coins_tv_cancel = 2131494255;
            popup_configuration_coins_tv_confirm = 2131494256;
            popup_configuration_coins_tv_title = 2131494250;
            popup_edit_btn = 2131494270;
            popup_edit_ed = 2131494271;
            popup_follow_Free_btn_cancel = 2131493227;
            popup_follow_Free_btn_promium = 2131493225;
            popup_follow_Free_btn_unfollow = 2131493226;
            popup_follow_Premium_btn_cancel = 2131493223;
            popup_follow_Premium_btn_unfollow = 2131493222;
            popup_follow_Unfollow_btn_cancel = 2131493220;
            popup_follow_Unfollow_btn_follow = 2131493219;
            popup_follow_Unfollow_btn_promium = 2131493218;
            popup_follow_img_photo = 2131493212;
            popup_follow_panel_Free = 2131493224;
            popup_follow_panel_Premium = 2131493221;
            popup_follow_panel_Unfollow = 2131493217;
            popup_follow_panel_informat = 2131493211;
            popup_follow_tv_name = 2131493214;
            popup_fuel_description_container = 2131494276;
            popup_fuel_exchange_container = 2131494283;
            popup_fuel_img_minus = 2131494286;
            popup_fuel_img_plus = 2131494287;
            popup_fuel_insufficient_container = 2131494280;
            popup_fuel_insufficient_description = 2131494282;
            popup_fuel_tv_cancel = 2131494289;
            popup_fuel_tv_claim = 2131494290;
            popup_fuel_tv_empty = 2131494275;
            popup_fuel_tv_exchange = 2131494288;
            popup_fuel_tv_exchange_description = 2131494285;
            popup_fuel_tv_exchange_sub_title = 2131494284;
            popup_fuel_tv_insufficient_sub_title = 2131494281;
            popup_fuel_tv_learn_more = 2131494279;
            popup_fuel_tv_only_description_close = 2131494291;
            popup_fuel_tv_title = 2131494277;
            popup_fuel_tv_what_is_fdt_fuel_description = 2131494278;
            popup_horizontal_order_btn_close = 2131494292;
            popup_horizontal_order_edt_qty = 2131494301;
            popup_horizontal_order_max_quantity_warning = 2131494303;
            popup_horizontal_order_panel_qty_fix = 2131494304;
            popup_horizontal_order_panel_qty_scroll = 2131494297;
            popup_horizontal_order_seek_qty = 2131494302;
            popup_horizontal_order_tv_max_qty = 2131494300;
            popup_horizontal_order_tv_max_quantity_title = 2131494299;
            popup_horizontal_order_tv_order_price = 2131494308;
            popup_horizontal_order_tv_order_type = 2131494306;
            popup_horizontal_order_tv_order_type_price = 2131494307;
            popup_horizontal_order_tv_price = 2131494296;
            popup_horizontal_order_tv_qty = 2131494305;
            popup_horizontal_order_tv_symbol = 2131494295;
            popup_hotizontal_order_btn_action = 2131494293;
            popup_hotizontal_order_tv_title_pre = 2131494294;
            popup_market_close_tv_detail = 2131494311;
            popup_market_close_tv_title = 2131494310;
            popup_move_group_bg = 2131494340;
            popup_move_group_contain = 2131494348;
            popup_move_group_create_img_add = 2131494345;
            popup_move_group_create_tv_add = 2131494346;
            popup_move_group_create_tv_over = 2131494347;
            popup_move_group_item_tv_title = 2131494349;
            popup_move_group_panel_create = 2131494344;
            popup_move_group_panel_root = 2131494341;
            popup_move_group_tv_cancel = 2131494342;
            popup_photo_selector_btn_remove = 2131494313;
            popup_photo_selector_btn_upload = 2131494312;
            popup_portfolio_edit_img_close = 2131494328;
            popup_portfolio_edit_panel_content = 2131494325;
            popup_portfolio_edit_panel_empty = 2131494329;
            popup_portfolio_edit_panel_group = 2131494326;
            popup_portfolio_edit_panel_root = 2131494324;
            popup_portfolio_edit_row_edit = 2131494327;
            popup_portfolio_expand_amount = 2131494336;
            popup_portfolio_expand_bottom_empty = 2131494339;
            popup_portfolio_expand_high = 2131494334;
            popup_portfolio_expand_indicator = 2131494337;
            popup_portfolio_expand_low = 2131494335;
            popup_portfolio_expand_open = 2131494333;
            popup_portfolio_expand_pager = 2131494338;
            popup_portfolio_expand_root_panel = 2131494331;
            popup_portfolio_expand_top_panel = 2131494332;
            popup_post_more_btn_cancel = 2131494350;
            popup_post_more_btn_delete = 2131494352;
            popup_post_more_btn_report = 2131494351;
            popup_post_more_btn_save_photo = 2131494353;
            popup_reset_account_btn_action = 2131494376;
            popup_reset_account_btn_cancel = 2131494375;
            popup_reset_account_detail_tv_coin = 2131494378;
            popup_reset_account_detail_tv_detail = 2131494379;
            popup_reset_account_detail_tv_title = 2131494377;
            popup_sharing_cancel = 2131494390;
            popup_sharing_menu = 2131494389;
            popup_tv_empty = 2131494249;
            popup_webview_btn_cancel = 2131494406;
            popup_webview_btn_copy = 2131494408;
            popup_webview_btn_web = 2131494407;
            popup_webview_img_close = 2131494400;
            popup_webview_img_more = 2131494401;
            popup_webview_img_next = 2131494399;
            popup_webview_img_pre = 2131494398;
            popup_webview_panel_more = 2131494405;
            popup_webview_panel_wv = 2131494404;
            popup_webview_tv_address = 2131494403;
            popup_webview_tv_title = 2131494402;
            portfolio_add_btn_clear_upper_line = 2131492932;
            portfolio_add_clear_history_container = 2131492931;
            portfolio_add_data_container = 2131492928;
            portfolio_add_history_title_container = 2131492929;
            portfolio_add_pager = 2131492934;
            portfolio_add_search_list = 2131492930;
            portfolio_alert_list_btn_done = 2131494412;
            portfolio_alert_list_checkbox = 2131494416;
            portfolio_alert_list_edt_diff = 2131494415;
            portfolio_alert_list_list = 2131494420;
            portfolio_alert_list_row_tv_parice = 2131494423;
            portfolio_alert_list_row_tv_symbol_name = 2131494421;
            portfolio_create_alert_btn_done = 2131494424;
            portfolio_create_alert_number_control = 2131494428;
            portfolio_create_alert_tv_price = 2131494427;
            portfolio_create_alert_tv_symbol_name = 2131494425;
            portfolio_edit_group_img_add = 2131494432;
            portfolio_edit_group_item_img_delete = 2131494437;
            portfolio_edit_group_item_img_drag = 2131494440;
            portfolio_edit_group_item_img_edit = 2131494439;
            portfolio_edit_group_item_row = 2131494436;
            portfolio_edit_group_item_tv_delete = 2131494435;
            portfolio_edit_group_item_tv_title = 2131494438;
            portfolio_edit_group_panel_add = 2131494431;
            portfolio_edit_group_panel_group = 2131494430;
            portfolio_edit_group_tv_add = 2131494433;
            portfolio_edit_group_tv_over = 2131494434;
            portfolio_edit_new_img_all = 2131494445;
            portfolio_edit_new_img_delete = 2131494451;
            portfolio_edit_new_img_move = 2131494448;
            portfolio_edit_new_panel_all = 2131494444;
            portfolio_edit_new_panel_delete = 2131494450;
            portfolio_edit_new_panel_move = 2131494447;
            portfolio_edit_new_tv_delete = 2131494452;
            portfolio_edit_new_tv_move = 2131494449;
            portfolio_panel_no_network_msg = 2131494507;
            portfolio_tip_corner_lb = 2131492877;
            portfolio_tip_corner_lt = 2131492878;
            portfolio_tip_corner_rb = 2131492879;
            portfolio_tip_corner_rt = 2131492880;
            portfolio_tip_mask = 2131494516;
            portfolio_tip_panel = 2131494517;
            portfolio_tip_tv_bg = 2131492881;
            portfolio_tv_update_msg = 2131494506;
            post_bottom_btn_panel = 2131493647;
            post_bottom_btn_panel_upperline = 2131493646;
            post_content = 2131493595;
            post_content_loading_img = 2131493611;
            post_content_photo_img = 2131493612;
            post_count_panel = 2131493639;
            post_detail_header_content_panel_bottom = 2131493610;
            post_detail_header_content_panel_left = 2131493608;
            post_detail_header_content_panel_right = 2131493609;
            post_detail_header_content_panel_top = 2131493603;
            post_detail_header_img_like = 2131493617;
            post_detail_header_img_reposted = 2131493621;
            post_detail_header_img_share = 2131493624;
            post_detail_header_like_count_panel = 2131493613;
            post_detail_header_like_count_tv = 2131493614;
            post_detail_header_panel_function = 2131493615;
            post_detail_header_panel_function_underline = 2131493628;
            post_detail_header_panel_like = 2131493616;
            post_detail_header_panel_more = 2131493626;
            post_detail_header_panel_reposted = 2131493620;
            post_detail_header_panel_share = 2131493623;
            post_detail_header_tv_like = 2131493618;
            post_detail_header_tv_reposted = 2131493622;
            post_detail_header_tv_share = 2131493625;
            post_detail_progress_view = 2131494890;
            post_icon = 2131493596;
            post_img_comment = 2131493652;
            post_img_giveup = 2131493662;
            post_img_like = 2131493649;
            post_img_reposted = 2131493655;
            post_img_resend = 2131493661;
            post_loading_mask = 2131493660;
            post_mask_space_top = 2131493638;
            post_new_content_photo_clear_img = 2131494900;
            post_new_content_photo_img = 2131494899;
            post_new_content_photo_panel = 2131494898;
            post_panel = 2131493637;
            post_panel_comment = 2131493651;
            post_panel_like = 2131493648;
            post_panel_reposted = 2131493654;
            post_panel_share = 2131493657;
            post_pb_like = 2131493619;
            post_photo_detail_img = 2131494901;
            post_photo_detail_img_like = 2131494906;
            post_photo_detail_img_reposted = 2131494909;
            post_photo_detail_panel_like = 2131494905;
            post_photo_detail_panel_like_clipline = 2131494907;
            post_photo_detail_panel_more = 2131494914;
            post_photo_detail_panel_reposted = 2131494908;
            post_photo_detail_panel_reposted_clipline = 2131494910;
            post_photo_detail_panel_share = 2131494911;
            post_photo_detail_panel_share_clipline = 2131494913;
            post_photo_detail_progress_view = 2131494388;
            post_seek_bar = 2131493664;
            post_time = 2131493594;
            post_tv_comment = 2131493642;
            post_tv_comment_title = 2131493643;
            post_tv_commenttext = 2131493653;
            post_tv_like = 2131493640;
            post_tv_like_title = 2131493641;
            post_tv_liketext = 2131493650;
            post_tv_reposted = 2131493644;
            post_tv_reposted_title = 2131493645;
            post_tv_repostedtext = 2131493656;
            post_tv_resend_title = 2131493663;
            post_user_img = 2131493592;
            post_user_name = 2131493593;
            post_userid = 2131493607;
            postreport_abusive_img = 2131494361;
            postreport_dislike_img = 2131494358;
            postreport_harmful_img = 2131494360;
            postreport_send_btn = 2131494357;
            postreport_spam_img = 2131494359;
            privacy_link = 2131492951;
            qa_mode_listView_environment = 2131494532;
            qa_mode_radioGroup_bundleEnv = 2131494526;
            qa_mode_radioGroup_server = 2131494523;
            // The bundleEnv radio values run auto, dev, test, uat, prod from 2131494527 to
            // 2131494531. Alphabetical order puts prod before test, so the listed lines are not in
            // numeric order.
            qa_mode_radio_bundleEnv_auto = 2131494527;
            qa_mode_radio_bundleEnv_dev = 2131494528;
            qa_mode_radio_bundleEnv_prod = 2131494531;
            qa_mode_radio_bundleEnv_test = 2131494529;
            qa_mode_radio_bundleEnv_uat = 2131494530;
            qa_mode_radio_normal = 2131494524;
            qa_mode_radio_test = 2131494525;
            qa_mode_tv_server = 2131494522;
            question_background_validation = 2131492998;
            question_instructions = 2131492995;
            question_title = 2131492994;
            question_top_separater = 2131492996;
            questions = 2131492993;
            quote_detail_ask = 2131494549;
            quote_detail_avg = 2131494556;
            quote_detail_badge = 2131494579;
            quote_detail_bid = 2131494552;
            quote_detail_btn_alert = 2131494578;
            quote_detail_btn_buy = 2131494569;
            quote_detail_btn_close = 2131494562;
            quote_detail_btn_quick = 2131494544;
            quote_detail_btn_sell = 2131494575;
            quote_detail_buy_container = 2131494565;
            quote_detail_chart = 2131494534;
            quote_detail_chg = 2131494541;
            quote_detail_chg_pct = 2131494542;
            quote_detail_img_quick = 2131494545;
            quote_detail_last = 2131494540;
            quote_detail_ll_orders_trades = 2131494580;
            quote_detail_orient_bubble_panel_closs = 2131494671;
            quote_detail_orient_bubble_panel_sell = 2131494669;
            quote_detail_orient_bubble_tv_alert = 2131494673;
            quote_detail_orient_bubble_tv_buy = 2131494668;
            quote_detail_orient_bubble_tv_closs = 2131494672;
            quote_detail_orient_bubble_tv_sell = 2131494670;
            quote_detail_orient_tv_chart_period = 2131494667;
            quote_detail_pl = 2131494557;
            quote_detail_pos_side_title = 2131494554;
            quote_detail_position = 2131494555;
            quote_detail_position_layout = 2131494553;
            quote_detail_position_nuit = 2131494666;
            quote_detail_quick_btn_buy = 2131494566;
            quote_detail_quick_btn_close = 2131494559;
            quote_detail_quick_btn_sell = 2131494572;
            quote_detail_quick_close_container = 2131494558;
            quote_detail_sell_container = 2131494571;
            quote_detail_tab_control = 2131494537;
            quote_detail_tv_chart_period = 2131494535;
            quote_detail_tv_quick = 2131494546;
            quote_main_pager = 2131494690;
            quote_main_panel_share = 2131494685;
            quote_main_tab = 2131494688;
            quote_orient_main_pager = 2131494674;
            quote_views_header_informate = 2131494709;
            quote_views_header_informate_bearish = 2131494712;
            quote_views_header_informate_bullish = 2131494711;
            quote_views_header_informate_text_second = 2131494714;
            quote_views_header_vote = 2131494700;
            quote_views_header_vote_img_bearish = 2131494704;
            quote_views_header_vote_img_bullish = 2131494702;
            quote_views_header_vote_panel_share = 2131494708;
            quote_views_header_vote_pie = 2131494701;
            quote_views_header_vote_tv_bearish_value = 2131494705;
            quote_views_header_vote_tv_bullish_value = 2131494703;
            quote_views_header_vote_tv_order_value = 2131494707;
            quote_views_list = 2131494697;
            quote_views_noresult = 2131494698;
            quote_views_progressBar = 2131494699;
            rate = 2131492913;
            reason_desp = 2131493546;
            reason_text = 2131494092;
            remind = 2131492991;
            repost_container = 2131493604;
            repost_user_name = 2131493605;
            resetPassword_btn_save = 2131494232;
            resetPassword_container = 2131494231;
            rightBtn = 2131494970;
            right_img = 2131494677;
            rl_buy = 2131494471;
            rl_change_group_avator = 2131493442;
            rl_close = 2131494477;
            rl_load_error = 2131494902;
            rl_login_by_facebook = 2131493573;
            rl_login_by_qq = 2131493412;
            rl_login_by_wechat = 2131493410;
            rl_search = 2131493432;
            rl_search_country = 2131493454;
            rl_sell = 2131494474;
            rl_start_chat = 2131493437;
            rl_view_detail = 2131494480;
            school_btn_continue = 2131494737;
            school_ed_create = 2131494744;
            school_ed_search = 2131494734;
            school_img_search_clear = 2131494732;
            school_list = 2131494747;
            school_rl_empty = 2131494739;
            school_rl_empty_create = 2131494740;
            school_rl_empty_hint = 2131494745;
            school_row_img_profilling = 2131494753;
            school_row_tv_name = 2131494754;
            school_send_btn_change = 2131494762;
            school_send_btn_confirm = 2131494761;
            school_send_tv_name = 2131494759;
            school_send_tv_place = 2131494757;
            school_tv_country = 2131494730;
            search = 2131494717;
            search_post_progressBar = 2131494216;
            search_school_confirm_btn_close = 2131494752;
            search_school_confirm_btn_search = 2131494750;
            search_school_confirm_btn_skip = 2131494751;
            search_school_confirm_tv_des = 2131494749;
            search_symbol_empty_view = 2131492926;
            search_symbol_img_select = 2131492938;
            search_symbol_pb_select = 2131492939;
            search_symbol_progress_panel = 2131494387;
            search_symbol_tab = 2131494381;
            search_symbol_tab_all = 2131494386;
            search_symbol_tab_popular = 2131494383;
            search_symbol_tab_volatile = 2131494384;
            search_symbol_tv_code = 2131492940;
            search_symbol_tv_description = 2131492937;
            search_symbol_tv_name = 2131492936;
            select_state = 2131493545;
            send = 2131492984;
            sep = 2131494213;
            settings_aboutUs = 2131494775;
            settings_accountReset = 2131494769;
            settings_community1 = 2131494763;
            settings_community2 = 2131494764;
            settings_net = 2131494766;
            settings_notificationSettings = 2131494771;
            settings_notificationSettings_fdttv_switch = 2131494774;
            settings_notificationSettings_fdttv_title = 2131494773;
            settings_pincode = 2131494768;
            settings_resetPassword = 2131494767;
            settings_userFeedback = 2131494765;
            short_line = 2131493560;
            sider_bar = 2131493427;
            sign_up_edt_referral = 2131494841;
            sign_up_img_referral = 2131494842;
            sign_up_tv_referral = 2131494843;
            signup_btn_signup = 2131494844;
            // Each signup input is followed by its clear image and then its error field: userid
            // 2131494829/830/831, email 832/833/834, psw 835/836/837, repsw 838/839/840. The
            // listing groups them by edt_, err_ and img_ instead.
            signup_edt_email = 2131494832;
            signup_edt_psw = 2131494835;
            signup_edt_repsw = 2131494838;
            signup_edt_userid = 2131494829;
            signup_err_email = 2131494834;
            signup_err_psw = 2131494837;
            signup_err_repsw = 2131494840;
            signup_err_userid = 2131494831;
            signup_error_row_tv = 2131494817;
            signup_img_back = 2131494827;
            signup_img_email_clear = 2131494833;
            signup_img_psw_clear = 2131494836;
            signup_img_repsw_clear = 2131494839;
            signup_img_userid_clear = 2131494830;
            signup_tv_bottom_text = 2131494826;
            signup_tv_title = 2131494828;
            simple_text = 2131493632;
            // The social_connections_btn_N values step by 6: 2131493864, 870, 876, 882, 888.
            // Offsets from a button to its other ids do not stay fixed. img_arrow_0 is btn_0 plus
            // 3 (2131493867), but img_arrow_3 is btn_3 plus 5 (2131493887). img_state_* exists
            // only for 1 and 2. An index N cannot be turned into any of these values by
            // arithmetic.
            social_connections_btn_0 = 2131493864;
            social_connections_btn_1 = 2131493870;
            social_connections_btn_2 = 2131493876;
            social_connections_btn_3 = 2131493882;
            social_connections_btn_4 = 2131493888;
            social_connections_img_arrow_0 = 2131493867;
            social_connections_img_arrow_1 = 2131493873;
            social_connections_img_arrow_2 = 2131493879;
            social_connections_img_arrow_3 = 2131493887;
            social_connections_img_arrow_4 = 2131493893;
            social_connections_img_logo_0 = 2131493865;
            social_connections_img_logo_1 = 2131493871;
            social_connections_img_logo_2 = 2131493877;
            social_connections_img_logo_3 = 2131493883;
            social_connections_img_logo_4 = 2131493889;
            social_connections_img_state_1 = 2131493875;
            social_connections_img_state_2 = 2131493881;
            social_connections_tv_state_0 = 2131493868;
            social_connections_tv_state_1 = 2131493874;
            social_connections_tv_state_2 = 2131493880;
            social_connections_tv_state_3 = 2131493886;
            social_connections_tv_state_4 = 2131493892;
            social_connections_tv_title_0 = 2131493866;
            social_connections_tv_title_1 = 2131493872;
            social_connections_tv_title_2 = 2131493878;
            social_connections_tv_title_3 = 2131493884;
            social_connections_tv_title_4 = 2131493890;
            social_follow_user_list_follow_img = 2131494854;
            social_follow_user_list_follow_progress = 2131494855;
            social_follow_user_list_nickName_tv = 2131494856;
            social_follow_user_list_photo_img = 2131494853;
            social_follow_user_list_userId_tv = 2131494857;
            social_group_picker_item_name_tv = 2131494862;
            social_group_picker_item_photo_img = 2131494861;
            social_group_picker_item_tick_img = 2131494863;
            social_group_picker_list = 2131494859;
            social_group_picker_progressBar = 2131494860;
            splash_screen_img_main = 2131494845;
            splash_screen_tv_skip = 2131494847;
            submit = 2131492963;
            sv_msg = 2131493108;
            swipe_container = 2131493731;
            symbol_text = 2131494088;
            tab_control = 2131493430;
            tag_symble = 2131493552;
            tag_user = 2131493553;
            target_name = 2131494212;
            terms_conditions = 2131494776;
            textView1 = 2131493846;
            textView2 = 2131493847;
            thank_you_body = 2131492966;
            thank_you_close = 2131492967;
            thank_you_dialog = 2131492964;
            thank_you_title = 2131492965;
            thank_you_view_messages = 2131492968;
            time_text = 2131494093;
            timeline_profile_Title_back = 2131494946;
            timeline_profile_Title_bg = 2131494864;
            timeline_profile_Title_tv = 2131494866;
            timeline_profile_list = 2131494945;
            timeline_profile_progressBar = 2131493460;
            timelines_user_list_lv = 2131494919;
            timelines_user_list_progressBar = 2131494921;
            timelines_user_profile_account_header_panel_lock = 2131494923;
            timelines_user_profile_account_header_tv_lastupdate = 2131494922;
            timelines_user_profile_performance_footer_tv_lastupdate = 2131494948;
            timelines_user_profile_tab = 2131494944;
            timelines_user_profile_tab_account = 2131494951;
            // timelines_user_profile_tab_account_sep (2131494385) falls between
            // search_symbol_tab_volatile (2131494384) and search_symbol_tab_all (2131494386). It
            // is far from the other timelines_user_profile_* values, which are around 2131494944
            // to 2131494952.
            timelines_user_profile_tab_account_sep = 2131494385;
            timelines_user_profile_tab_performance = 2131494952;
            timelines_user_profile_tab_timeline = 2131494950;
            timelines_user_profile_title_tab = 2131494947;
            timelines_wish_header_delete_image = 2131494953;
            timeout_retry = 2131493461;
            timeout_retry_btn = 2131493462;
            tips = 2131494141;
            tips_accountStopLoss = 2131493049;
            tips_dailyStopLoss = 2131493042;
            tips_day_trade_mode = 2131493074;
            tips_stopLoss = 2131493030;
            tips_trailingStop = 2131493059;
            title = 2131492954;
            titleView = 2131494969;
            title_bar_bg = 2131493529;
            title_bar_img_right1 = 2131494958;
            title_bar_img_right2 = 2131494959;
            title_bar_img_title_left = 2131494954;
            title_bar_img_title_right = 2131494957;
            title_bar_search_btn_right = 2131494966;
            title_bar_search_edt_search = 2131494965;
            title_bar_search_img_back = 2131494964;
            title_bar_search_img_clear = 2131493534;
            title_bar_tv_right = 2131494971;
            title_bar_tv_title = 2131494955;
            title_bar_tv_title_group_num = 2131494956;
            toast_delete_post_img = 2131494972;
            toast_delete_post_tv = 2131494973;
            toolbar = 2131494893;
            top_line = 2131493557;
            tvExceed = 2131494318;
            // tvNumber1, tvNumber2 and tvNumber3 run in descending order: 2131494321, 2131494320,
            // 2131494319. A larger suffix here means a smaller value.
            tvNumber1 = 2131494321;
            tvNumber2 = 2131494320;
            tvNumber3 = 2131494319;
            tv_action = 2131493562;
            tv_cancel = 2131493114;
            tv_confirm = 2131493116;
            tv_data_type = 2131493565;
            tv_find_country = 2131493453;
            tv_first = 2131494410;
            tv_forget_password = 2131493570;
            tv_group_member_num = 2131493395;
            tv_group_name = 2131493394;
            tv_index = 2131493556;
            tv_info = 2131493113;
            tv_left = 2131494962;
            tv_login = 2131493407;
            tv_login_by_mail = 2131493569;
            tv_mail = 2131493380;
            tv_msg = 2131493109;
            tv_name = 2131493559;
            tv_register = 2131493406;
            tv_resend = 2131493381;
            tv_right = 2131493532;
            tv_second = 2131494411;
            tv_select_country = 2131493455;
            tv_title = 2131493107;
            tv_title_line = 2131494409;
            tv_use_protocol = 2131493422;
            tv_username = 2131493112;
            txt_onoff = 2131494723;
            type_icon = 2131494109;
            uploadphoto_albums_name_tv = 2131494917;
            uploadphoto_back_albums = 2131494916;
            uploadphoto_photo_lv = 2131494918;
            use_market_data = 2131494777;
            user_feedback_btn_send = 2131494079;
            user_feedback_container = 2131494078;
            user_feedback_edt_comment = 2131494083;
            user_feedback_edt_mail = 2131494081;
            user_fullname = 2131493665;
            user_img = 2131493583;
            user_name = 2131493584;
            user_profile_header_Org_tv = 2131494935;
            user_profile_header_country_img = 2131494930;
            user_profile_header_description_tv = 2131494927;
            user_profile_header_follow_img = 2131494932;
            user_profile_header_follow_progress = 2131494933;
            user_profile_header_followers_btn = 2131494937;
            user_profile_header_followers_tv = 2131494938;
            user_profile_header_following_btn = 2131494939;
            user_profile_header_following_tv = 2131494940;
            user_profile_header_groups_btn = 2131494941;
            user_profile_header_groups_tv = 2131494942;
            user_profile_header_photo_img = 2131494928;
            user_profile_header_photobg_img = 2131494924;
            user_profile_header_photobg_mask = 2131494925;
            user_profile_header_userid_tv = 2131494926;
            user_profile_header_username_tv = 2131494931;
            user_tick = 2131493669;
            v_below_hearder = 2131493118;
            verify_btn_continu = 2131494985;
            verify_btn_send = 2131494984;
            verify_ed_code = 2131494980;
            verify_ed_country = 2131494975;
            verify_ed_phone = 2131494978;
            verify_ll_email_container = 2131494993;
            verify_ll_root = 2131494125;
            verify_ll_title_container = 2131494994;
            verify_mail_btn_action = 2131494991;
            verify_mail_edt_mail = 2131494989;
            verify_mail_img_close = 2131494992;
            verify_mail_img_mail_clear = 2131494990;
            verify_mail_img_title = 2131494987;
            verify_mail_tv_title = 2131494988;
            verify_tv_country = 2131494976;
            verify_tv_title = 2131494996;
            version = 2131492952;
            view_messages = 2131492986;
            view_pager = 2131493431;
            webview = 2131493005;
            webview_empty = 2131494998;
            webview_progressBar = 2131494997;
            webview_refresh = 2131494999;
            // wechat_tv_copy holds the highest value in the block, 2131495002. The block runs from
            // 2131492864 here down to apptentive_message_center_view at the low end.
            wechat_tv_copy = 2131495002;
            yes = 2131492956;
            zoom_in_left = 2131493448;
            zoom_in_right = 2131493449;
        }
    }
/**
 * Resource identifiers of the app; the nested {@code drawable} class holds
 * the drawable ones.
 */
    /**
     * Each constant is the id of one drawable, reached as AppResources.drawable.name without an
     * instance. The constants given a literal initializer are compile-time constants, so javac
     * copies the number into every class that reads it. Changing a value here therefore reaches
     * those classes only after they are recompiled too.
     */
    public static final class drawable {
        /**
         * The ids are written in hex, and every value shown shares the upper half 0x7f02 and
         * differs only in the low 16 bits. They rise in declaration order, which follows the
         * alphabetical order of the names. Entries are not always one apart, so the id after a
         * given one cannot be taken to be that id plus one.
         */
        public static final int about_logo=0x7f020000;
        public static final int about_us_title=0x7f020001;
        public static final int actionbar_plus=0x7f020006;
        public static final int ad=0x7f020007;
        public static final int add_member=0x7f020009;
        public static final int addtask48np=0x7f02000a;
        public static final int ae=0x7f02000b;
        public static final int af=0x7f02000c;
        public static final int ag=0x7f02000d;
        public static final int al=0x7f02000e;
        public static final int am=0x7f020010;
        public static final int android_ic_action_photo=0x7f020011;
        public static final int android_ic_action_send=0x7f020012;
        public static final int android_ic_menu_start_conversation=0x7f020013;
        public static final int android_textfield_activated_holo_light=0x7f020014;
        public static final int android_textfield_default=0x7f020015;
        public static final int animotion_download_bull=0x7f020016;
        public static final int apptentive_activity_background=0x7f020017;
        public static final int apptentive_dialog_background=0x7f020018;
        public static final int apptentive_dialog_background_with_border=0x7f020019;
        public static final int apptentive_dialog_negative_button=0x7f02001a;
        public static final int apptentive_dialog_negative_button_text=0x7f02001b;
        public static final int apptentive_dialog_positive_button=0x7f02001c;
        public static final int apptentive_dialog_positive_button_text=0x7f02001d;
        public static final int apptentive_logo_black=0x7f02001e;
        public static final int apptentive_logo_reverse=0x7f02001f;
        public static final int apptentive_message_bubble_incoming_top=0x7f020020;
        public static final int apptentive_message_bubble_outgoing_top=0x7f020021;
        public static final int apptentive_survey_question_background=0x7f020023;
        public static final int ar=0x7f020025;
        public static final int at=0x7f020026;
        public static final int au=0x7f020027;
        public static final int avatar_group=0x7f020029;
        public static final int avatar_large_white=0x7f02002b;
        public static final int az=0x7f02002d;
        public static final int ba=0x7f02002e;
        public static final int ba_arrow=0x7f02002f;
        public static final int ba_background=0x7f020030;
        public static final int ba_badge_large=0x7f020031;
        public static final int ba_banner=0x7f020032;
        public static final int ba_faculty=0x7f020033;
        public static final int back48hp=0x7f020034;
        public static final int back_arrow=0x7f020035;
        public static final int bb=0x7f020036;
        public static final int bd=0x7f020037;
        public static final int be=0x7f020038;
        public static final int bf=0x7f020039;
        public static final int bg=0x7f02003a;
        public static final int bg2=0x7f02003b;
        public static final int bg_arrow_portfolio_expand=0x7f02003c;
        public static final int bg_banner_discover_default=0x7f02003d;
        /**
         * The three sleep frames are consecutive, 0x7f02003f through 0x7f020041. Frame n is
         * 0x7f02003f + (n - 1); for example, frame 3 is 0x7f02003f + 2 = 0x7f020041. This holds
         * only while no other id is numbered between them.
         */
        public static final int bg_bull_sleep01=0x7f02003f;
        public static final int bg_bull_sleep02=0x7f020040;
        public static final int bg_bull_sleep03=0x7f020041;
        public static final int bg_forexmaster_close=0x7f020042;
        public static final int bg_forexmaster_close_moon=0x7f020043;
        public static final int bg_inputbar=0x7f020044;
        public static final int bg_pin_logo=0x7f020045;
        /**
         * No field here holds 0x7f020046, the value between bg_pin_logo (0x7f020045) and this one
         * (0x7f020047). A search by value for that number finds no name in this class.
         */
        public static final int bg_qr_default_pass=0x7f020047;
        public static final int bg_qrcode=0x7f020048;
        public static final int bg_qrcode_wechart=0x7f020049;
        public static final int bg_tab_item=0x7f02004a;
        public static final int bg_tab_item_normal=0x7f02004b;
        public static final int bg_tab_item_selected=0x7f02004c;
        public static final int bh=0x7f02004d;
        public static final int bi=0x7f02004e;
        public static final int bind_facebook_no=0x7f02004f;
        public static final int bind_mail_no=0x7f020050;
        public static final int bind_phone_no=0x7f020051;
        public static final int bind_qq_no=0x7f020052;
        public static final int bind_wechat_no=0x7f020053;
        public static final int bj=0x7f020054;
        public static final int bluedelete48np=0x7f020055;
        public static final int bn=0x7f020056;
        public static final int bo=0x7f020057;
        public static final int bottombar=0x7f020058;
        public static final int br=0x7f020059;
        public static final int bs=0x7f02005a;
        public static final int bt=0x7f02005b;
        public static final int btn_action_selector=0x7f02005c;
        public static final int btn_alert=0x7f02005d;
        public static final int btn_bg=0x7f02005f;
        public static final int btn_buy=0x7f020060;
        public static final int btn_close=0x7f020061;
        public static final int btn_edit_group=0x7f020062;
        public static final int btn_follow=0x7f020063;
        public static final int btn_following=0x7f020064;
        public static final int btn_hint_bg=0x7f020065;
        public static final int btn_login=0x7f020066;
        public static final int btn_more=0x7f020067;
        public static final int btn_next_bg=0x7f020068;
        public static final int btn_next_bg_withline=0x7f020069;
        public static final int btn_search_clear=0x7f02006b;
        public static final int btn_selector_normal=0x7f02006c;
        public static final int btn_sell=0x7f02006d;
        public static final int btn_signup=0x7f020072;
        public static final int btn_tran=0x7f020073;
        public static final int btn_uclickable_withline=0x7f020074;
        public static final int btn_unclickable=0x7f020075;
        /**
         * No field here holds 0x7f020076, the value between btn_unclickable (0x7f020075) and bull
         * (0x7f020077).
         */
        public static final int bull=0x7f020077;
        public static final int button_follow=0x7f020078;
        public static final int button_follow_large=0x7f020079;
        public static final int button_follow_yes=0x7f02007a;
        public static final int button_followb=0x7f02007b;
        public static final int button_following_largeb=0x7f02007c;
        public static final int button_quick_switch_ftue_box=0x7f02007d;
        public static final int button_quick_switch_off=0x7f02007e;
        public static final int button_quick_switch_on=0x7f02007f;
        public static final int bw=0x7f020080;
        public static final int by=0x7f020081;
        public static final int bz=0x7f020082;
        public static final int ca=0x7f020083;
        public static final int cd=0x7f020084;
        public static final int cf=0x7f020085;
        public static final int cg=0x7f020086;
        public static final int ch=0x7f020087;
        public static final int chart_left_arrow_gray=0x7f020088;
        public static final int chart_right_arrow_gray=0x7f020089;
        public static final int ci=0x7f02008a;
        public static final int cl=0x7f02008b;
        public static final int cm=0x7f02008d;
        public static final int cn=0x7f02008e;
        public static final int co=0x7f02008f;
        public static final int coming_soon=0x7f020090;
        public static final int coming_soon2=0x7f020091;
        public static final int common_full_open_on_phone=0x7f020092;
        public static final int common_ic_googleplayservices=0x7f020093;
        public static final int company_message=0x7f020094;
        public static final int configuration_click_coin=0x7f020095;
        public static final int connect_title=0x7f020096;
        public static final int contest_click=0x7f020097;
        public static final int contestitem_joined=0x7f02009d;
        public static final int contestitem_not_eligible=0x7f02009e;
        public static final int contests_bg=0x7f02009f;
        /**
         * The pressed variant sits directly after its normal image, 0x7f0200a0 then 0x7f0200a1, so
         * the two differ by exactly one.
         */
        public static final int contests_button=0x7f0200a0;
        public static final int contests_button_pressed=0x7f0200a1;
        public static final int contests_winner_bg=0x7f0200a2;
        public static final int contests_winner_crown=0x7f0200a3;
        public static final int cr=0x7f0200a4;
        public static final int cu=0x7f0200a5;
        public static final int customborder=0x7f0200a6;
        public static final int cv=0x7f0200a7;
        public static final int cy=0x7f0200a8;
        public static final int cz=0x7f0200a9;
        public static final int de=0x7f0200aa;
        public static final int del_gp=0x7f0200ab;
        public static final int delete2=0x7f0200ac;
        public static final int dialog_action_btn=0x7f0200ad;
        public static final int dialog_action_btn_bg=0x7f0200ae;
        public static final int dialog_action_btn_pressed=0x7f0200af;
        public static final int dialog_action_btn_text=0x7f0200b0;
        public static final int dialog_btn_white=0x7f0200b1;
        public static final int dialog_btn_white_bg=0x7f0200b2;
        public static final int dialog_btn_white_pressed=0x7f0200b3;
        public static final int dialog_btn_white_text=0x7f0200b4;
        public static final int dis_contest_row_icon=0x7f0200b5;
        public static final int dis_contests_button=0x7f0200b6;
        public static final int dis_group_divider=0x7f0200b7;
        /**
         * Each leader button comes as a normal and a pressed pair, numbered one apart. The three
         * pairs run from 0x7f0200b8 to 0x7f0200bd in the order freefollow, normal, premiumfollow.
         */
        public static final int dis_leader_button_freefollow=0x7f0200b8;
        public static final int dis_leader_button_freefollow_pressed=0x7f0200b9;
        public static final int dis_leader_button_normal=0x7f0200ba;
        public static final int dis_leader_button_normal_pressed=0x7f0200bb;
        public static final int dis_leader_button_premiumfollow=0x7f0200bc;
        public static final int dis_leader_button_premiumfollow_pressed=0x7f0200bd;
        public static final int dis_leader_follow_tick=0x7f0200bf;
        public static final int dis_list_divider=0x7f0200c0;
        public static final int discover=0x7f0200c1;
        public static final int discover_button_border=0x7f0200c2;
        public static final int discover_contest_list_background_bottom=0x7f0200c3;
        public static final int discover_contest_list_background_top=0x7f0200c4;
        public static final int discover_item_border=0x7f0200c5;
        public static final int discover_school_hat=0x7f0200c6;
        public static final int dj=0x7f0200c7;
        public static final int dk=0x7f0200c8;
        public static final int dm=0x7f0200c9;
        public static final int doo=0x7f0200ca;
        /**
         * The 18 download frames are numbered without gaps, 0x7f0200cb through 0x7f0200dc. Frame n
         * is 0x7f0200cb + (n - 1); for example, frame 18 is 0x7f0200cb + 17 = 0x7f0200dc. Any id
         * numbered among them, or a renumbering of them, breaks that arithmetic. Code that lists
         * the frames by name does not depend on it.
         */
        public static final int download_bull01=0x7f0200cb;
        public static final int download_bull02=0x7f0200cc;
        public static final int download_bull03=0x7f0200cd;
        public static final int download_bull04=0x7f0200ce;
        public static final int download_bull05=0x7f0200cf;
        public static final int download_bull06=0x7f0200d0;
        public static final int download_bull07=0x7f0200d1;
        public static final int download_bull08=0x7f0200d2;
        public static final int download_bull09=0x7f0200d3;
        public static final int download_bull10=0x7f0200d4;
        public static final int download_bull11=0x7f0200d5;
        public static final int download_bull12=0x7f0200d6;
        public static final int download_bull13=0x7f0200d7;
        public static final int download_bull14=0x7f0200d8;
        public static final int download_bull15=0x7f0200d9;
        public static final int download_bull16=0x7f0200da;
        public static final int download_bull17=0x7f0200db;
        public static final int download_bull18=0x7f0200dc;
        /**
         * These three download images come straight after frame 18, at 0x7f0200dd to 0x7f0200df. A
         * loop that steps past download_bull18 would land on them.
         */
        public static final int download_error=0x7f0200dd;
        public static final int download_mark=0x7f0200de;
        public static final int download_refresh_btn=0x7f0200df;
        public static final int dz=0x7f0200e0;
        public static final int ec=0x7f0200e1;
        public static final int ed_bg=0x7f0200e2;
        public static final int edit_profile_clear_bg=0x7f0200e3;
        public static final int edit_school_btn_send=0x7f0200e4;
        public static final int edit_school_photo_bg=0x7f0200e6;
        public static final int edit_school_seekbar_style=0x7f0200e7;
        public static final int edit_school_upload_photo=0x7f0200e8;
        public static final int ee=0x7f0200e9;
        public static final int eg=0x7f0200ea;
        public static final int empty=0x7f0200eb;
        public static final int empty_member=0x7f0200f1;
        public static final int er=0x7f0200f7;
        public static final int es=0x7f0200f8;
        public static final int et=0x7f0200f9;
        public static final int et_groupname_back=0x7f0200fa;
        public static final int et_search_back=0x7f0200fb;
        public static final int fi=0x7f0200fe;
        public static final int finish_mail=0x7f0200ff;
        public static final int fj=0x7f020100;
        public static final int fm=0x7f020101;
        public static final int fr=0x7f020103;
        public static final int fuel_claim_coin_box99=0x7f020105;
        public static final int fuel_click_claim=0x7f020108;
        public static final int fuel_enter_box=0x7f020109;
        public static final int fuel_learn_more=0x7f02010c;
        public static final int fuel_minus=0x7f02010e;
        /**
         * The minus trio (plain, empty, fill) runs 0x7f02010e to 0x7f020110, and the plus trio
         * runs 0x7f020111 to 0x7f020113. Within each trio the plain, empty and fill images are one
         * apart.
         */
        public static final int fuel_minus_empty=0x7f02010f;
        public static final int fuel_minus_fill=0x7f020110;
        public static final int fuel_plus=0x7f020111;
        public static final int fuel_plus_empty=0x7f020112;
        public static final int fuel_plus_fill=0x7f020113;
        public static final int ga=0x7f020114;
        public static final int gb=0x7f020115;
        public static final int gd=0x7f020116;
        public static final int ge=0x7f020117;
        public static final int gh=0x7f020118;
        public static final int gm=0x7f020119;
        public static final int gn=0x7f02011a;
        public static final int go_new=0x7f02011b;
        public static final int gq=0x7f02011c;
        public static final int gr=0x7f02011d;
        public static final int group_add=0x7f02011e;
        public static final int group_icon=0x7f020120;
        public static final int group_member_search_bg=0x7f020121;
        public static final int gt=0x7f020123;
        public static final int guide_account_bg=0x7f020124;
        public static final int guide_leaderboard_bg=0x7f020126;
        public static final int guide_order_quantity_bg=0x7f020129;
        public static final int guide_performance_bg=0x7f02012c;
        public static final int guide_price_alert_bg=0x7f02012e;
        public static final int guide_quick_trade_bg=0x7f020130;
        public static final int guide_social_groups_bg=0x7f020133;
        public static final int guide_stop_loss_bg=0x7f020136;
        public static final int guide_stop_loss_right=0x7f020138;
        public static final int guide_stop_order2_bg=0x7f020139;
        public static final int guide_stop_order_bg=0x7f02013c;
        public static final int guide_timelines_bg=0x7f02013f;
        public static final int guide_user_voting_bg=0x7f020141;
        /**
         * The slide images come in sets per slide, with bg, phone and bubble ids in alphabetical
         * order. Slide 3 has no bubble image and slide 4 has two. Code that expects the same
         * number of images for every slide, from 1 to 5, would miss or overrun at slides 3 and 4.
         */
        public static final int guiding_slides_1_bg=0x7f020145;
        public static final int guiding_slides_1_bubble=0x7f020146;
        public static final int guiding_slides_1_phone=0x7f020147;
        public static final int guiding_slides_2_bg=0x7f020148;
        public static final int guiding_slides_2_bubble=0x7f020149;
        public static final int guiding_slides_2_phone=0x7f02014a;
        public static final int guiding_slides_3_bg=0x7f02014b;
        public static final int guiding_slides_3_phone=0x7f02014c;
        public static final int guiding_slides_4_bg=0x7f02014d;
        public static final int guiding_slides_4_bubble1=0x7f02014e;
        public static final int guiding_slides_4_bubble2=0x7f02014f;
        public static final int guiding_slides_4_phone=0x7f020150;
        public static final int guiding_slides_5_bg=0x7f020151;
        public static final int guiding_slides_5_bubble=0x7f020152;
        /**
         * This is the last slide image. The five slides together take 15 consecutive ids, from
         * 0x7f020145 to 0x7f020153.
         */
        public static final int guiding_slides_5_phone=0x7f020153;
        public static final int gw=0x7f020154;
        public static final int gy=0x7f020155;
        public static final int header_btn=0x7f020156;
        /**
         * The name has a double underscore and is taken exactly as written. A name built as
         * header_btn_white would not match this field.
         */
        public static final int header_btn__white=0x7f020157;
        public static final int hn=0x7f020158;
        public static final int hr=0x7f020159;
        public static final int ht=0x7f02015a;
        public static final int hu=0x7f02015b;
        public static final int ic_coin=0x7f02015e;
        public static final int ic_signup=0x7f020161;
        public static final int ic_thunder=0x7f020162;
        public static final int icn_comment=0x7f020163;
        public static final int icn_like=0x7f020164;
        /**
         * The period icons follow the alphabetical order of their names, not the length of the
         * period. For example, icon_30days (0x7f020166) comes before icon_5days (0x7f020167), so
         * ordering by id does not order by days.
         */
        public static final int icon_1day=0x7f020165;
        public static final int icon_30days=0x7f020166;
        public static final int icon_5days=0x7f020167;
        public static final int icon_7days=0x7f020168;
        public static final int icon_90days=0x7f020169;
        public static final int icon_academy=0x7f02016a;
        public static final int icon_academy_new=0x7f02016b;
        /**
         * Each add icon is followed at the next id by its pressed form: add_contract, then
         * add_empty_portfolio, then added_contract, spanning 0x7f02016c to 0x7f020171.
         */
        public static final int icon_add_contract=0x7f02016c;
        public static final int icon_add_contract_pressed=0x7f02016d;
        public static final int icon_add_empty_portfolio=0x7f02016e;
        public static final int icon_add_empty_portfolio_pressed=0x7f02016f;
        public static final int icon_added_contract=0x7f020170;
        public static final int icon_added_contract_pressed=0x7f020171;
        public static final int icon_alltime=0x7f020173;
        public static final int icon_arrow_grey=0x7f020175;
        public static final int icon_ba=0x7f020176;
        public static final int icon_bell=0x7f020177;
        public static final int icon_binded=0x7f020178;
        public static final int icon_brand_ambassador=0x7f020179;
        public static final int icon_campaign=0x7f02017a;
        public static final int icon_campaign_time=0x7f02017b;
        public static final int icon_cancel_portfoliolist=0x7f02017c;
        public static final int icon_cicle_camera=0x7f02017f;
        public static final int icon_clear=0x7f020183;
        public static final int icon_close=0x7f020186;
        public static final int icon_close_advertising=0x7f020187;
        /**
         * The default and press forms are one apart, 0x7f020189 then 0x7f02018a.
         */
        public static final int icon_coin_tradingassistant_me_default=0x7f020189;
        public static final int icon_coin_tradingassistant_me_press=0x7f02018a;
        public static final int icon_contest=0x7f02018d;
        public static final int icon_currencypair=0x7f020191;
        public static final int icon_discover_list_fdtic=0x7f020196;
        public static final int icon_discoverhead=0x7f020197;
        public static final int icon_edit_portfolio=0x7f020198;
        public static final int icon_email=0x7f020199;
        public static final int icon_facebook=0x7f02019b;
        public static final int icon_fault=0x7f02019c;
        public static final int icon_fdt_choice=0x7f02019d;
        public static final int icon_fdt_incubator=0x7f02019e;
        public static final int icon_global_ranking=0x7f0201a2;
        public static final int icon_go=0x7f0201a3;
        public static final int icon_group=0x7f0201a4;
        public static final int icon_groups=0x7f0201a6;
        public static final int icon_hint_me=0x7f0201a7;
        /**
         * The icon_im ids run consecutively from 0x7f0201a8 to 0x7f0201ac as allow_d, allow_n,
         * block_d, block_n and sendrequest_n. Only sendrequest has an _n form here.
         */
        public static final int icon_im_allow_d=0x7f0201a8;
        public static final int icon_im_allow_n=0x7f0201a9;
        public static final int icon_im_block_d=0x7f0201aa;
        public static final int icon_im_block_n=0x7f0201ab;
        public static final int icon_im_sendrequest_n=0x7f0201ac;
        public static final int icon_jointime=0x7f0201ae;
        public static final int icon_jointime_bg=0x7f0201af;
        public static final int icon_line=0x7f0201b0;
        public static final int icon_me=0x7f0201b7;
        public static final int icon_minus=0x7f0201b8;
        /**
         * The eight navigation arrows are consecutive, 0x7f0201bf to 0x7f0201c6: first the four
         * next arrows, then the four prev arrows. Within each four the order is plain, landscape,
         * landscape pressed, then pressed. Because of this alphabetical order, the pressed form is
         * not always one id after its plain form.
         */
        public static final int icon_navi_arrow_next_portfolio=0x7f0201bf;
        public static final int icon_navi_arrow_next_portfolio_landscape=0x7f0201c0;
        public static final int icon_navi_arrow_next_portfolio_landscape_pressed=0x7f0201c1;
        public static final int icon_navi_arrow_next_portfolio_pressed=0x7f0201c2;
        public static final int icon_navi_arrow_prev_portfolio=0x7f0201c3;
        public static final int icon_navi_arrow_prev_portfolio_landscape=0x7f0201c4;
        public static final int icon_navi_arrow_prev_portfolio_landscape_pressed=0x7f0201c5;
        public static final int icon_navi_arrow_prev_portfolio_pressed=0x7f0201c6;
        public static final int icon_navi_settings=0x7f0201c7;
        public static final int icon_network_fail=0x7f0201c8;
        public static final int icon_next_arrow_n=0x7f0201c9;
        public static final int icon_no_internet=0x7f0201ca;
        /**
         * The down arrow sorts before the up arrow, so it has the smaller id, 0x7f0201cb against
         * 0x7f0201cc.
         */
        public static final int icon_order_arrow_down=0x7f0201cb;
        public static final int icon_order_arrow_up=0x7f0201cc;
        public static final int icon_paypal=0x7f0201cd;
        public static final int icon_plus=0x7f0201ce;
        public static final int icon_portfolio_detail_arrow_n=0x7f0201cf;
        public static final int icon_portfolio_detail_arrow_p=0x7f0201d0;
        public static final int icon_portfolio_quick_alert=0x7f0201d1;
        public static final int icon_price_alert=0x7f0201d6;
        public static final int icon_privategroup=0x7f0201d7;
        public static final int icon_profile=0x7f0201d8;
        public static final int icon_profile_cash_out=0x7f0201db;
        public static final int icon_profile_edit_profile=0x7f0201dc;
        public static final int icon_profile_faq=0x7f0201dd;
        public static final int icon_profile_message=0x7f0201df;
        public static final int icon_profile_new=0x7f0201e0;
        public static final int icon_profile_orginization=0x7f0201e1;
        public static final int icon_profile_red_dot=0x7f0201e2;
        /**
         * The female and male sex icons are one apart, 0x7f0201e5 then 0x7f0201e6.
         */
        public static final int icon_profile_sex_female=0x7f0201e5;
        public static final int icon_profile_sex_male=0x7f0201e6;
        public static final int icon_refresh=0x7f0201e9;
        public static final int icon_refresh_oos=0x7f0201ea;
        public static final int icon_report=0x7f0201eb;
        public static final int icon_school=0x7f0201ee;
        public static final int icon_school_back=0x7f0201ef;
        /**
         * These three school id icons are consecutive, 0x7f0201f1 to 0x7f0201f3. The last,
         * 0x7f0201f3, is the highest drawable id in this class.
         */
        public static final int icon_school_id_cn=0x7f0201f1;
        public static final int icon_school_id_d=0x7f0201f2;
        public static final int icon_school_id_n=0x7f0201f3;
/**
 * Every constant here is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies such values into each class that uses them when that class is compiled. If
 * a value here changes, every user must be recompiled or it keeps the old number.
 */
  /**
   * The values in this class run from 2130838004 to 2130838568, which spans 565 numbers, but only
   * 506 constants are declared. The missing 59 are the gaps marked below, so no value can be found
   * by counting entries from the first one. Each value is distinct, and the values rise in the
   * same order as the names sort alphabetically. Because the values are distinct, a switch can use
   * any set of them as case labels. Giving two constants the same value would make such a switch
   * fail to compile with a duplicate label.
   */

	  /**
	   * Each value is positive and close to Integer.MAX_VALUE (2147483647), so adding two of them
	   * overflows an int. For example, 2130838004 + 2130838005 wraps to a negative number. If an
	   * offset between two constants is needed, subtract them instead: the difference fits easily,
	   * for example 2130838568 - 2130838004 = 564.
	   */
	  public static final int icon_school_upload_d = 2130838004;
	  public static final int icon_school_upload_n = 2130838005;
	  public static final int icon_schools = 2130838006;
	  public static final int icon_search = 2130838007;
	  public static final int icon_select_unenable = 2130838008;
	  public static final int icon_selected_school_new = 2130838009;
	  public static final int icon_settingblock = 2130838010;
	  public static final int icon_share = 2130838011;
	  public static final int icon_shool_id_delete_n = 2130838012;
	  public static final int icon_shopping_cart = 2130838013;
	  public static final int icon_social_connect = 2130838014;
	  /**
	   * The five icon_social_typeN__active constants are not consecutive. Their values are
	   * 2130838015, 2130838016, 2130838019, 2130838022 and 2130838023, so
	   * icon_social_type0__active + N gives the right value only for N = 0 and N = 1. To pick one
	   * by index, use an explicit table.
	   */
	  public static final int icon_social_type0__active = 2130838015;
	  public static final int icon_social_type1__active = 2130838016;
	  /**
	   * The value here jumps from 2130838016 to 2130838019, so 2130838017 and 2130838018 belong to
	   * no constant in this class.
	   */
	  public static final int icon_social_type2__active = 2130838019;
	  /**
	   * The value here jumps again from 2130838019 to 2130838022, skipping 2130838020 and
	   * 2130838021.
	   */
	  public static final int icon_social_type3__active = 2130838022;
	  public static final int icon_social_type4__active = 2130838023;
	  public static final int icon_start_chat = 2130838024;
	  /**
	   * The four icon_subtitle_sort constants are consecutive, from 2130838025 to 2130838028.
	   * Adjacency within this run holds only as long as nothing is inserted between them.
	   */
        /**
         * The sort icon and its two direction variants hold consecutive ids: 2130838025, then
         * high2low at 2130838026 and low2high at 2130838027. That adjacency is only how the
         * numbers happen to fall; callers still refer to each by name.
         */
	  public static final int icon_subtitle_sort = 2130838025;

        /**
         * Paired with icon_subtitle_sort_low2high on the next line. A toggle between the two
         * directions must reference both fields.
         */
	  public static final int icon_subtitle_sort_high2low = 2130838026;
	  public static final int icon_subtitle_sort_low2high = 2130838027;
	  public static final int icon_subtitle_sort_pressed = 2130838028;
	  public static final int icon_terms = 2130838029;
	  public static final int icon_timeline_peoplefollow_n = 2130838030;
	  public static final int icon_uninvite = 2130838031;
	  public static final int icon_usertype_high = 2130838032;
	  public static final int icon_usertype_low = 2130838033;
	  public static final int icon_usertype_middle = 2130838034;
	  public static final int icon_usertype_unverified = 2130838035;
	  public static final int icon_wallet = 2130838036;
	  public static final int icon_wechat = 2130838037;
	  public static final int icon_whatsapp = 2130838038;
	  public static final int icon_year = 2130838039;
	  public static final int id = 2130838040;
	  public static final int ie = 2130838041;
	  public static final int il = 2130838042;
	  public static final int im_arrow = 2130838043;
	  /**
	   * Each im_btn_* base name is followed by _normal and _press constants with the next two
	   * values. For example, im_btn_addpeople is 2130838044, _normal is 2130838045 and _press is
	   * 2130838046. Nothing in this class links the three except their names and order.
	   */
	  public static final int im_btn_addpeople = 2130838044;
	  public static final int im_btn_addpeople_normal = 2130838045;
	  public static final int im_btn_addpeople_press = 2130838046;
	  public static final int im_btn_check = 2130838047;
	  public static final int im_btn_check_normal = 2130838048;
	  public static final int im_btn_check_press = 2130838049;
	  public static final int im_btn_exchange = 2130838050;
	  public static final int im_btn_exchange_normal = 2130838051;
	  public static final int im_btn_exchange_press = 2130838052;
	  public static final int im_btn_extend = 2130838053;
	  public static final int im_btn_extend_normal = 2130838054;
	  public static final int im_btn_extend_press = 2130838055;
	  public static final int im_btn_invite = 2130838056;
	  public static final int im_btn_invite_normal = 2130838057;
	  public static final int im_btn_invite_press = 2130838058;
	  public static final int im_btn_refuse = 2130838059;
	  public static final int im_btn_refuse_normal = 2130838060;
	  public static final int im_btn_refuse_press = 2130838061;
	  public static final int im_btn_update = 2130838062;
	  public static final int im_btn_update_normal = 2130838063;
	  public static final int im_btn_update_press = 2130838064;
	  public static final int im_bull = 2130838065;
	  public static final int im_choose_money = 2130838066;
	  public static final int im_comment = 2130838067;
	  public static final int im_crown = 2130838068;
	  public static final int im_fuel = 2130838069;
	  public static final int im_go_to_talk = 2130838070;
	  public static final int im_group = 2130838071;
	  public static final int im_hand = 2130838072;
	  public static final int im_image_noresult = 2130838073;
	  public static final int im_menu_textcolor = 2130838074;
	  public static final int im_msg_date_bg = 2130838075;
	  public static final int im_msg_send_btn = 2130838076;
	  public static final int im_mute_gray = 2130838077;
	  public static final int im_performance = 2130838078;
	  public static final int im_popup_sys_action = 2130838079;
	  public static final int im_popup_sys_bg = 2130838080;
	  public static final int im_popup_sys_cancel = 2130838081;
	  public static final int im_searchh = 2130838082;
	  public static final int im_selector_round_bg = 2130838083;
	  public static final int im_selector_round_gray = 2130838084;
	  public static final int im_session_muted = 2130838085;
	  public static final int im_star = 2130838086;
	  public static final int im_take_pic = 2130838087;
	  public static final int im_talk_blue = 2130838088;
	  public static final int im_talk_my = 2130838089;
	  public static final int im_talk_my_bg = 2130838090;
	  public static final int im_talk_my_focus = 2130838091;
	  public static final int im_talk_other = 2130838092;
	  public static final int im_talk_other_bg = 2130838093;
	  public static final int im_talk_other_focus = 2130838094;
	  public static final int im_talk_write_selection = 2130838095;
	  public static final int im_talks = 2130838096;
	  public static final int im_warning = 2130838097;
	  public static final int im_yes = 2130838098;
	  public static final int image_alert_red = 2130838099;
	  public static final int image_choosblank_grey = 2130838100;
	  public static final int in = 2130838101;
	  public static final int initial_and_login_bg = 2130838102;
	  public static final int initial_button_bg = 2130838103;
	  public static final int initial_button_focus_bg = 2130838104;
	  public static final int initial_title = 2130838105;
	  public static final int inititem_click_effect = 2130838106;
	  public static final int ios_popwindow_back = 2130838107;
	  public static final int iq = 2130838108;
	  public static final int ir = 2130838109;
	  public static final int is = 2130838110;
	  public static final int it = 2130838111;
	  public static final int item_background_holo_dark = 2130838112;
	  public static final int item_background_holo_light = 2130838113;
	  public static final int jm = 2130838114;
	  public static final int jo = 2130838115;
	  public static final int joined = 2130838116;
	  public static final int jp = 2130838117;
	  public static final int k_chart = 2130838118;
	  public static final int ke = 2130838119;
	  public static final int kg = 2130838120;
	  public static final int kh = 2130838121;
	  public static final int ki = 2130838122;
	  public static final int kick_member = 2130838123;
	  public static final int km = 2130838124;
	  public static final int kn = 2130838125;
	  public static final int kp = 2130838126;
	  public static final int kr = 2130838127;
	  public static final int kw = 2130838128;
	  public static final int kz = 2130838129;
	  public static final int la = 2130838130;
	  public static final int launch_title = 2130838131;
	  public static final int launchimage = 2130838132;
	  public static final int layout_facebook_selector = 2130838133;
	  public static final int layout_qq_selector = 2130838134;
	  public static final int layout_wechat_selector = 2130838135;
	  public static final int lb = 2130838136;
	  public static final int lc = 2130838137;
	  public static final int leaderitem_click_follow_icon_freefollow = 2130838138;
	  public static final int leaderitem_click_follow_icon_premiumfollow = 2130838139;
	  public static final int leaderitem_click_follow_icon_unfollow = 2130838140;
	  public static final int leaderitem_click_follow_icon_unfollow_normal = 2130838141;
	  public static final int leaderitem_click_follow_icon_unfollow_pressed = 2130838142;
	  public static final int leaderitem_click_freefollow = 2130838143;
	  public static final int leaderitem_click_premiumfollow = 2130838144;
	  public static final int leaderitem_click_profile = 2130838145;
	  public static final int leaderitem_click_profile_icon = 2130838146;
	  public static final int leaderitem_click_profile_icon_normal = 2130838147;
	  public static final int leaderitem_click_profile_icon_pressed = 2130838148;
	  public static final int leave_gp = 2130838149;
	  public static final int li = 2130838150;
	  public static final int lightning_buy = 2130838151;
	  public static final int lightning_sell = 2130838152;
	  public static final int list_btn_follow = 2130838153;
	  public static final int list_btn_follow_premium = 2130838154;
	  public static final int list_btn_follow_premium_pressed = 2130838155;
	  public static final int list_btn_follow_pressed = 2130838156;
	  public static final int list_btn_following = 2130838157;
	  public static final int list_btn_following_pressed = 2130838158;
	  public static final int list_focused_holo = 2130838159;
	  public static final int list_longpressed_holo = 2130838160;
	  public static final int list_pressed_holo_dark = 2130838161;
	  public static final int list_pressed_holo_light = 2130838162;
	  public static final int list_selector_background_transition_holo_dark = 2130838163;
	  public static final int list_selector_background_transition_holo_light = 2130838164;
	  public static final int list_selector_disabled_holo_dark = 2130838165;
	  public static final int list_selector_disabled_holo_light = 2130838166;
	  public static final int lk = 2130838167;
	  /**
	   * This is the largest gap in the class. The value jumps from 2130838167 to 2130838220, so
	   * the 52 values 2130838168 through 2130838219 belong to no constant here. Code that walks a
	   * range of these values must not assume every number in it is declared.
	   */
	  public static final int login_email = 2130838220;
	  public static final int login_facebook = 2130838221;
	  public static final int login_facebook_new = 2130838222;
	  public static final int login_logo = 2130838223;
	  public static final int login_pwd = 2130838224;
	  public static final int login_qq = 2130838225;
	  public static final int login_qq_new = 2130838226;
	  public static final int login_title = 2130838227;
	  public static final int login_username = 2130838228;
	  public static final int login_wechat = 2130838229;
	  public static final int login_wechat_new = 2130838230;
	  public static final int logo_bull = 2130838231;
	  public static final int lr = 2130838232;
	  public static final int ls = 2130838233;
	  public static final int lt = 2130838234;
	  public static final int lu = 2130838235;
	  public static final int lv = 2130838236;
	  public static final int lv_selector = 2130838237;
	  public static final int ly = 2130838238;
	  public static final int ma = 2130838239;
	  public static final int market_closed_popup_z = 2130838240;
	  public static final int market_refresh = 2130838241;
	  public static final int mc = 2130838242;
	  public static final int md = 2130838243;
	  public static final int me = 2130838244;
	  public static final int me_mytimeline_camera = 2130838245;
	  public static final int me_notification_off = 2130838246;
	  public static final int me_notification_on = 2130838247;
	  public static final int me_profile_bg = 2130838248;
	  public static final int me_profile_button_normal = 2130838249;
	  public static final int me_profile_button_row = 2130838250;
	  public static final int me_profile_icon_company = 2130838251;
	  public static final int me_profile_icon_follow = 2130838252;
	  public static final int me_profile_icon_money = 2130838253;
	  public static final int me_profile_photo_default = 2130838254;
	  public static final int message_failed = 2130838255;
	  public static final int message_success = 2130838256;
	  public static final int mg = 2130838257;
	  public static final int mh = 2130838258;
	  /**
	   * The 31 min_bull constants are consecutive, from 2130838259 to 2130838289. So min_bull01 +
	   * (n - 1) gives min_bullNN for n from 1 to 31; for example, n = 10 gives 2130838268, which
	   * is min_bull10. For n = 0 or n = 32, the same sum lands on the neighbouring constants at
	   * 2130838258 and 2130838290, not on any min_bull entry. Any index must therefore be kept
	   * within 1 to 31.
	   */
	  public static final int min_bull01 = 2130838259;
	  public static final int min_bull02 = 2130838260;
	  public static final int min_bull03 = 2130838261;
	  public static final int min_bull04 = 2130838262;
	  public static final int min_bull05 = 2130838263;
	  public static final int min_bull06 = 2130838264;
	  public static final int min_bull07 = 2130838265;
	  public static final int min_bull08 = 2130838266;
	  public static final int min_bull09 = 2130838267;
	  public static final int min_bull10 = 2130838268;
	  public static final int min_bull11 = 2130838269;
	  public static final int min_bull12 = 2130838270;
	  public static final int min_bull13 = 2130838271;
	  public static final int min_bull14 = 2130838272;
	  public static final int min_bull15 = 2130838273;
	  public static final int min_bull16 = 2130838274;
	  public static final int min_bull17 = 2130838275;
	  public static final int min_bull18 = 2130838276;
	  public static final int min_bull19 = 2130838277;
	  public static final int min_bull20 = 2130838278;
	  public static final int min_bull21 = 2130838279;
	  public static final int min_bull22 = 2130838280;
	  public static final int min_bull23 = 2130838281;
	  public static final int min_bull24 = 2130838282;
	  public static final int min_bull25 = 2130838283;
	  public static final int min_bull26 = 2130838284;
	  public static final int min_bull27 = 2130838285;
	  public static final int min_bull28 = 2130838286;
	  public static final int min_bull29 = 2130838287;
	  public static final int min_bull30 = 2130838288;
	  public static final int min_bull31 = 2130838289;
	  public static final int mk = 2130838290;
	  public static final int ml = 2130838291;
	  public static final int mm = 2130838292;
	  public static final int mn = 2130838293;
	  public static final int mr = 2130838294;
	  public static final int mt = 2130838295;
	  public static final int mu = 2130838296;
	  public static final int mv = 2130838297;
	  public static final int mw = 2130838298;
	  public static final int mx = 2130838299;
	  public static final int my = 2130838300;
	  public static final int mytimeline_background = 2130838301;
	  public static final int mytimeline_background_small = 2130838302;
	  public static final int mz = 2130838303;
	  public static final int na = 2130838304;
	  public static final int ne = 2130838305;
	  public static final int ng = 2130838306;
	  public static final int ni = 2130838307;
	  public static final int nl = 2130838308;
	  public static final int no = 2130838309;
	  public static final int notification = 2130838310;
	  public static final int notification_alert_reach = 2130838311;
	  public static final int notification_icon_alert = 2130838312;
	  public static final int notification_icon_trade = 2130838313;
	  public static final int notification_trade_ok = 2130838314;
	  /**
	   * The value here jumps from 2130838314 to 2130838317, skipping 2130838315 and 2130838316.
	   */
	  public static final int notifications_accept_request = 2130838317;
	  public static final int notifications_accept_request_btn = 2130838318;
	  public static final int notifications_accept_request_tapped = 2130838319;
	  public static final int notifications_alert = 2130838320;
	  public static final int notifications_comment = 2130838321;
	  public static final int notifications_create_group = 2130838322;
	  public static final int notifications_cup = 2130838323;
	  public static final int notifications_deletegroup = 2130838324;
	  public static final int notifications_deny_request = 2130838325;
	  public static final int notifications_deny_request_btn = 2130838326;
	  public static final int notifications_deny_request_tapped = 2130838327;
	  public static final int notifications_follow = 2130838328;
	  public static final int notifications_group = 2130838329;
	  public static final int notifications_group_accepted = 2130838330;
	  public static final int notifications_icon_premium_master = 2130838331;
	  public static final int notifications_kickout = 2130838332;
	  public static final int notifications_like = 2130838333;
	  public static final int notifications_no_data = 2130838334;
	  public static final int notifications_premium = 2130838335;
	  public static final int notifications_repost = 2130838336;
	  public static final int notifications_trade = 2130838337;
	  /**
	   * The name november_contest_button_joined sorts between notifications_trade and np, and its
	   * value sits between theirs too. This matches the rule that value order follows name order.
	   */
	  public static final int november_contest_button_joined = 2130838338;
	  public static final int np = 2130838339;
	  public static final int np_numberpicker_selection_divider = 2130838340;
	  public static final int nr = 2130838341;
	  public static final int nz = 2130838342;
	  public static final int om = 2130838343;
	  public static final int openeye = 2130838344;
	  /**
	   * The operator_minus and operator_plus families are each three consecutive values, a base
	   * name followed by _normal and _pressed. They run from 2130838345 to 2130838350 with no gap,
	   * so the minus family ends exactly where the plus family begins.
	   */
	  public static final int operator_minus = 2130838345;
	  public static final int operator_minus_normal = 2130838346;
	  public static final int operator_minus_pressed = 2130838347;
	  public static final int operator_plus = 2130838348;
	  public static final int operator_plus_normal = 2130838349;
	  public static final int operator_plus_pressed = 2130838350;
	  public static final int order_buyingpower = 2130838351;
	  public static final int order_quick_background = 2130838352;
	  public static final int order_status_cancel = 2130838353;
	  public static final int order_status_filled = 2130838354;
	  public static final int order_status_new = 2130838355;
	  public static final int order_status_pending = 2130838356;
	  public static final int pa = 2130838357;
	  public static final int password_change = 2130838358;
	  public static final int pe = 2130838359;
	  public static final int performance_clock = 2130838360;
	  public static final int pg = 2130838361;
	  public static final int ph = 2130838362;
	  public static final int photo = 2130838363;
	  public static final int photo_album_arrow = 2130838364;
	  public static final int photo_broken = 2130838365;
	  public static final int photo_camera = 2130838366;
	  public static final int photo_delete = 2130838367;
	  public static final int photo_upload_selected_border = 2130838368;
	  public static final int pk = 2130838369;
	  public static final int pl = 2130838370;
	  public static final int pop_arrow_down = 2130838371;
	  public static final int pop_arrow_up = 2130838372;
	  public static final int popup_bubble_bg = 2130838373;
	  public static final int popup_bubble_group_edit_bg = 2130838374;
	  public static final int popup_delete = 2130838375;
	  public static final int popup_photo_selector_bg = 2130838376;
	  public static final int popup_photo_selector_item_bottom = 2130838377;
	  public static final int popup_photo_selector_item_top = 2130838378;
	  public static final int portfoli = 2130838379;
	  public static final int portfolio_add_contract = 2130838380;
	  public static final int portfolio_btn_bell = 2130838381;
	  public static final int portfolio_btn_thunder_buy = 2130838382;
	  public static final int portfolio_btn_thunder_disable = 2130838383;
	  public static final int portfolio_btn_thunder_sell = 2130838384;
	  public static final int portfolio_edit_move = 2130838385;
	  public static final int portfolio_edit_open_delete = 2130838386;
	  public static final int portfolio_edit_top = 2130838387;
	  public static final int position_lock = 2130838388;
	  public static final int post_avatar = 2130838389;
	  public static final int post_comment = 2130838390;
	  public static final int post_commentb = 2130838391;
	  public static final int post_delete = 2130838392;
	  public static final int post_like = 2130838393;
	  public static final int post_likeb = 2130838394;
	  public static final int post_photo_detail_toolbar_bg = 2130838395;
	  public static final int post_reload = 2130838396;
	  public static final int post_repost = 2130838397;
	  public static final int post_repostb = 2130838398;
	  public static final int post_share = 2130838399;
	  /**
	   * The value here jumps from 2130838399 to 2130838401, skipping 2130838400. This is the last
	   * gap before sys_edittext_bg, so from this line on every value is one more than the line
	   * before.
	   */
	  public static final int profile_clock = 2130838401;
	  public static final int profile_coin = 2130838402;
	  public static final int profile_level = 2130838403;
	  public static final int profile_member = 2130838404;
	  public static final int profile_organization = 2130838405;
	  public static final int profile_pay = 2130838406;
	  public static final int profile_winration = 2130838407;
	  public static final int profile_winrationb = 2130838408;
	  public static final int pt = 2130838409;
	  public static final int pupup_bubble_arrow_down = 2130838410;
	  public static final int pupup_bubble_arrow_up = 2130838411;
	  public static final int pw = 2130838412;
	  public static final int py = 2130838413;
	  public static final int qa = 2130838414;
	  public static final int quote_arrow_down = 2130838415;
	  public static final int quote_bearish_big = 2130838416;
	  public static final int quote_bearish_off = 2130838417;
	  public static final int quote_bearish_on = 2130838418;
	  public static final int quote_bullish_big = 2130838419;
	  public static final int quote_bullish_off = 2130838420;
	  public static final int quote_bullish_on = 2130838421;
	  public static final int quote_comment = 2130838422;
	  public static final int quote_share_off = 2130838423;
	  public static final int quote_share_on = 2130838424;
	  public static final int ranking_down = 2130838425;
	  public static final int ranking_up = 2130838426;
	  public static final int red_bell_focused = 2130838427;
	  public static final int red_bell_non_focused = 2130838428;
	  public static final int ro = 2130838429;
	  public static final int round_dialog = 2130838430;
	  public static final int round_edittext_bg = 2130838431;
	  public static final int roundbutton = 2130838432;
	  public static final int rs = 2130838433;
	  public static final int ru = 2130838434;
	  public static final int rw = 2130838435;
	  public static final int sa = 2130838436;
	  public static final int sb = 2130838437;
	  public static final int sc = 2130838438;
	  public static final int school_profilling_click = 2130838439;
	  public static final int school_profilling_image = 2130838440;
	  public static final int sd = 2130838441;
	  public static final int se = 2130838442;
	  public static final int search_bg = 2130838443;
	  public static final int search_icon_grey = 2130838444;
	  public static final int search_symbol_empty = 2130838445;
	  public static final int searchbar_icon = 2130838446;
	  public static final int selecor_icon_navi_arrow_next_portfolio = 2130838447;
	  public static final int selecor_icon_navi_arrow_next_portfolio_landscape = 2130838448;
	  public static final int selecor_icon_navi_arrow_prev_portfolio = 2130838449;
	  public static final int selecor_icon_navi_arrow_prev_portfolio_landscape = 2130838450;
	  public static final int selecor_red_bell = 2130838451;
	  public static final int select01 = 2130838452;
	  public static final int select_done = 2130838453;
	  public static final int selector_add_contract = 2130838454;
	  public static final int selector_added_contract = 2130838455;
	  public static final int selector_big_add_contract = 2130838456;
	  public static final int selector_discover_tab = 2130838457;
	  public static final int selector_edittext_background = 2130838458;
	  public static final int selector_inital_button = 2130838459;
	  public static final int selector_me_tab = 2130838460;
	  public static final int selector_me_tab_profile_btn_transparent = 2130838461;
	  public static final int selector_notification_tab = 2130838462;
	  public static final int selector_popup_portfolio_expand_item_bg = 2130838463;
	  public static final int selector_portfolio_edit_group_check = 2130838464;
	  public static final int selector_portfolio_tab = 2130838465;
	  public static final int selector_portfolio_top_item = 2130838466;
	  public static final int selector_pupop_follow_button_bottom = 2130838467;
	  public static final int selector_pupop_follow_button_top = 2130838468;
	  public static final int selector_quote_quick_img_off = 2130838469;
	  public static final int selector_quote_quick_img_on = 2130838470;
	  public static final int selector_red_arrow = 2130838471;
	  public static final int selector_school_btn_continue = 2130838472;
	  public static final int selector_school_btn_light_gray = 2130838473;
	  public static final int selector_school_edittext_white = 2130838474;
	  public static final int selector_timelines_tab = 2130838475;
	  public static final int send_photo = 2130838476;
	  public static final int send_photo_pressed = 2130838477;
	  public static final int send_tag_currency = 2130838478;
	  public static final int send_tag_currency_pressed = 2130838479;
	  public static final int send_tag_user = 2130838480;
	  public static final int send_tag_user_pressed = 2130838481;
	  public static final int settings = 2130838482;
	  public static final int settings_add_members = 2130838483;
	  public static final int settings_delete_group = 2130838484;
	  public static final int settings_edit_group = 2130838485;
	  public static final int settings_group_profile = 2130838486;
	  public static final int settings_kick_out = 2130838487;
	  public static final int settings_leave_group = 2130838488;
	  public static final int settings_notifications_off = 2130838489;
	  public static final int settings_notifications_on = 2130838490;
	  public static final int settings_search = 2130838491;
	  public static final int sg = 2130838492;
	  public static final int shape_me_fdt_pass_bottom = 2130838493;
	  public static final int shape_me_fdt_pass_top = 2130838494;
	  public static final int shape_popup_portfolio_expand_item = 2130838495;
	  public static final int shape_popup_portfolio_expand_item_pressed = 2130838496;
	  public static final int shape_progressbar_bg = 2130838497;
	  public static final int shape_progressbar_grey = 2130838498;
	  public static final int shape_progressbar_white = 2130838499;
	  public static final int shape_rect_gray = 2130838500;
	  public static final int share_control_dashboard_pointer = 2130838501;
	  public static final int share_control_keyboard_back = 2130838502;
	  public static final int share_control_startprogress_bg = 2130838503;
	  public static final int share_control_startprogress_start = 2130838504;
	  public static final int share_control_wheel_bg = 2130838505;
	  public static final int share_control_wheel_val = 2130838506;
	  public static final int share_facebook = 2130838507;
	  public static final int share_twitter = 2130838508;
	  public static final int share_weibo = 2130838509;
	  public static final int si = 2130838510;
	  public static final int sign_up = 2130838511;
	  public static final int sk = 2130838512;
	  public static final int sl = 2130838513;
	  public static final int slider_dot = 2130838514;
	  public static final int sm = 2130838515;
	  public static final int sn = 2130838516;
	  public static final int so = 2130838517;
	  public static final int social_binding_email = 2130838518;
	  public static final int social_binding_line = 2130838519;
	  public static final int social_binding_messenger = 2130838520;
	  public static final int social_binding_qq = 2130838521;
	  public static final int social_binding_qqzone = 2130838522;
	  public static final int social_binding_wechat = 2130838523;
	  public static final int social_binding_wechat_friend = 2130838524;
	  public static final int social_binding_whatsapp = 2130838525;
	  public static final int social_post_background = 2130838526;
	  public static final int social_post_detail_background_bottom = 2130838527;
	  public static final int social_post_detail_background_bottom_focus = 2130838528;
	  public static final int social_post_detail_background_middle = 2130838529;
	  public static final int social_post_detail_background_middle_focus = 2130838530;
	  public static final int social_post_detail_background_right = 2130838531;
	  public static final int social_post_detail_background_right_focus = 2130838532;
	  public static final int social_post_detail_background_top = 2130838533;
	  public static final int social_post_detail_background_top_focus = 2130838534;
	  public static final int social_post_lightgray_background_bottom = 2130838535;
	  public static final int sr = 2130838536;
	  public static final int ss = 2130838537;
	  public static final int st = 2130838538;
	  public static final int status_icon_close = 2130838539;
	  public static final int stop_loss_icon = 2130838540;
	  public static final int store_banner = 2130838541;
	  public static final int store_coin = 2130838542;
	  public static final int store_coin_small = 2130838543;
	  public static final int suggestion_contacts_no = 2130838544;
	  public static final int suggestion_contacts_yes = 2130838545;
	  public static final int suggestion_facebook_no = 2130838546;
	  public static final int suggestion_facebook_yes = 2130838547;
	  public static final int suggestion_friend_facebook = 2130838548;
	  public static final int suggestion_no_friends = 2130838549;
	  public static final int suggestion_not_connected = 2130838550;
	  public static final int suggestions_invite_friends = 2130838551;
	  public static final int sv = 2130838552;
	  public static final int sy = 2130838553;
	  public static final int sys_background_round_white = 2130838554;
	  public static final int sys_btn = 2130838555;
	  public static final int sys_btn_blue = 2130838556;
	  public static final int sys_btn_blue_focus = 2130838557;
	  public static final int sys_btn_buy = 2130838558;
	  public static final int sys_btn_buy_focus = 2130838559;
	  public static final int sys_btn_disabled = 2130838560;
	  public static final int sys_btn_focus = 2130838561;
	  public static final int sys_btn_red = 2130838562;
	  public static final int sys_btn_red_focus = 2130838563;
	  public static final int sys_btn_round_bg = 2130838564;
	  public static final int sys_btn_sell = 2130838565;
	  public static final int sys_btn_sell_focus = 2130838566;
	  public static final int sys_down_bg = 2130838567;
	  /**
	   * This is the highest value in the class, 2130838568. A new constant placed after it by name
	   * order would need a larger value to keep values rising with names. One placed between
	   * existing names can reuse a gap value only where the surrounding values allow it.
	   */
	  public static final int sys_edittext_bg = 2130838568;
/**
 * Groups integer drawable ids under one name and keeps no other state. Every value is a fixed
 * number written into the source, not looked up at run time. A changed or reordered resource set
 * therefore has to be mirrored here by hand.
 */
    /**
     * Each field is a drawable id. The ones declared "static final int" with a literal are
     * compile-time constants, so javac copies the number into every class that reads them.
     * Changing a value here has no effect on callers until they are recompiled too.
     */
        /**
         * Declaration order carries no meaning. Values are not ascending down the list, so no
         * caller may find one id from another's position or by adding an offset.
         */
        public static final int ic_launcher = 2130837855;
        public static final int contest_user_needed = 2130837659;
        public static final int contest_share = 2130837658;
        public static final int vote_share = 2130838683;
        public static final int btn_signin_facebook = 2130837614;
        public static final int btn_signin_twitter = 2130837616;
        public static final int contestitem_click_join = 2130837660;
        public static final int btn_arrow = 2130837598;
        /**
         * This normal/focus pair is kept as two unrelated ids. Code that switches a tab between
         * states must hold both constants, because nothing here maps one to the other.
         */
        public static final int tab_message_normal = 2130838613;
        public static final int tab_message_focus = 2130838612;
        public static final int icon_checkbox_default = 2130837886;
        public static final int sys_selecor_btn_round_bg = 2130838588;
        /**
         * Declared after icon_checkbox_default, yet its value is one lower: 2130837885 against
         * 2130837886. A checked/unchecked toggle must name each id directly rather than compute
         * one from the other.
         */
        public static final int icon_checkbox_active = 2130837885;
        /**
         * Pairs with openeye, whose id is set in the static block. Because of that, this field is
         * a compile-time constant but openeye is not.
         */
        public static final int closeeye = 2130837644;
        public static final int icon_information = 2130837933;
        public static final int toolbar_menu = 2130838643;
        public static final int forgot_password_email = 2130837762;

        public static final int dis_leader_button_text = 2130837694;

        public static final int empty_follower = 2130837742;
        public static final int empty_trade = 2130837749;
        public static final int empty_group_add = 2130837744;
        public static final int empty_closed_position = 2130837741;
        public static final int empty_alert = 2130837740;
        public static final int empty_order = 2130837746;
        public static final int empty_group = 2130837743;
        public static final int empty_post_edit = 2130837748;
        public static final int empty_post = 2130837747;
        public static final int fdtaccount_title = 2130837756;
        public static final int fdtaccount_title_bg = 2130837757;

        public static final int account_frozen_bar = 2130837506;
        public static final int account_frozen_icon = 2130837507;
        public static final int account_terminated_bar = 2130837508;
        public static final int account_terminated_icon = 2130837509;
        public static final int group_edit_arrow_up = 2130837791;
        public static final int group_settins_icon = 2130837794;


        public static final int enter_arrow = 2130837750;
        public static final int add_group_icon = 2130837512;
        public static final int edit_school_photo = 2130837733;
        public static final int icon_reportabuse = 2130837996;
        public static final int icon_gender_female = 2130837920;
        public static final int icon_gender_male = 2130837921;

        public static final int apptentive_paper_bg = 2130837538;
        public static final int apptentive_survey_question_background_invalid = 2130837540;


        public static final int fuel_click_cancel = 2130837767;
        public static final int fuel_learn_more_grey = 2130837773;
        public static final int fuel_claim_coin_coin = 2130837766;
        public static final int fuel_flame_red = 2130837771;
        public static final int fuel_flame_orange = 2130837770;
        public static final int warning_gray = 2130838685;
        public static final int fuel_circle_reverse = 2130837764;

        public static final int verify_error_bg = 2130838681;

        public static final int avatar_small = 2130837548;
        public static final int avatar_large = 2130837546;
        public static final int avatar = 2130837544;

        /**
         * The guide images come as _phone, _left and _right variants under separate ids. Not every
         * guide has all three. For example, guide_stop_order has _phone and _right here but no
         * _left, so callers picking a variant by name must handle one being absent.
         */
        public static final int guide_user_voting_phone = 2130837827;
        public static final int guide_stop_order_right = 2130837822;
        public static final int guide_stop_order_phone = 2130837821;
        public static final int guide_stop_order2_right = 2130837819;
        public static final int guide_stop_order2_phone = 2130837818;
        public static final int guide_account_phone = 2130837797;
        public static final int guide_leaderboard_right = 2130837800;
        public static final int guide_leaderboard_phone = 2130837799;
        public static final int guide_order_quantity_phone = 2130837802;
        /**
         * Declared after guide_order_quantity_phone but one higher (2130837803 against
         * 2130837802). Neighbouring values do not mean neighbouring lines.
         */
        public static final int guide_order_quantity_right = 2130837803;
        public static final int guide_performance_phone = 2130837805;
        public static final int guide_price_alert_phone = 2130837807;
        public static final int guide_quick_trade_phone = 2130837810;
        public static final int guide_stop_loss_phone = 2130837815;
        public static final int guide_social_groups_phone = 2130837813;
        public static final int guide_timelines_phone = 2130837824;
        public static final int user_profile_click_freefollow = 2130838674;
        public static final int user_profile_click_follow_icon_unfollow = 2130838673;
        public static final int user_profile_click_premiumfollow = 2130838675;
        public static final int tab_me_non_focused = 2130838611;
        public static final int tab_me_focused = 2130838610;
        public static final int tradingassistant_me_click_coin = 2130838652;
        public static final int trading_assistant = 2130838651;
        public static final int icon_coin_large_tradingassistant_me = 2130837896;
        public static final int icon_date_tradingassistant_me = 2130837907;



        public static final int sys_selecor_btn_demo_testing_bg = 2130838582;
        public static final int sys_selecor_btn_demo_testing_text = 2130838583;

        public static final int system_arrow = 2130838601;
        public static final int sys_progressbar_bg = 2130838570;
        public static final int sys_seekbar_style_bg = 2130838574;
        public static final int sys_seekbar_style_buy = 2130838575;
        public static final int sys_seekbar_style_sell = 2130838576;
        public static final int system_nav_04 = 2130838602;

        public static final int sys_navi_send = 2130838569;

        public static final int sys_selecor_btn_bg = 2130838577;
        public static final int sys_selecor_btn_text = 2130838594;
        public static final int sys_selecor_btn_rectangle = 2130838584;
        public static final int sys_selecor_btn_round_buy = 2130838589;
        public static final int sys_selecor_btn_round_sell = 2130838590;
        public static final int sys_selecor_btn_white_bg = 2130838595;

        public static final int web_back2 = 2130838687;
        public static final int web_forward2 = 2130838690;

        public static final int contest_dot_start = 2130837656;
        public static final int contest_dot_stop = 2130837657;

        public static final int upgrade_coin = 2130838670;
        public static final int upgrade_coinb = 2130838671;
        public static final int upgrade_buy = 2130838669;

        public static final int time_white = 2130838626;


        public static final int guide_user_voting_left = 2130837826;
        public static final int guide_user_voting_right = 2130837828;

        public static final int guide_social_groups_left = 2130837812;

        public static final int guide_quick_trade_left = 2130837809;

        public static final int web_close = 2130838688;
        public static final int web_back = 2130838686;
        public static final int web_forward = 2130838689;
        public static final int web_more = 2130838691;

        public static final int sys_shape_btn_rectangle = 2130838599;
        public static final int sys_selector = 2130838596;
        public static final int sys_progressbar_white = 2130838573;

        public static final int sys_progressbar_grey = 2130838571;
        public static final int sys_progressbar_normal = 2130838572;
        public static final int sys_up_bg = 2130838600;

        public static final int ic_cancel = 2130837853;
        public static final int ic_ok = 2130837856;
        /**
         * A separate constant from tv_round_corner_normal further down, which has no trailing
         * underscore. They have different values (2130838662 here, 2130838661 there), so swapping
         * one name for the other changes which drawable is shown.
         */
        public static final int tv_round_corner_normal_ = 2130838662;
        public static final int tv_round_corner_pressed = 2130838663;
        public static final int tv_round_corner_gray_pressed = 2130838658;
        public static final int tv_round_corner_green_pressed = 2130838660;
        public static final int tv_round_corner_blue_pressed = 2130838656;
        public static final int tv_round_corner_green = 2130838659;
        public static final int tv_round_corner_gray = 2130838657;
        public static final int tv_round_corner_blue = 2130838655;
        public static final int tv_round_corner_white = 2130838664;
        public static final int bg_bull_pass = 2130837566;

        public static final int icon_nav_question_default = 2130837948;

        public static final int tab_background_selected = 2130838604;
        public static final int tab_background_selector = 2130838605;
        public static final int title_bar = 2130838637;

        /**
         * These one- and two-letter names are kept exactly as spelled. Any code that picks a
         * constant by its field name must use the same spelling.
         */
        public static final int tp = 2130838649;
        public static final int tn = 2130838640;
        public static final int to = 2130838641;
        public static final int th = 2130838625;
        public static final int tg = 2130838624;
        public static final int tr = 2130838650;
        public static final int td = 2130838623;
        public static final int tm = 2130838639;
        public static final int tj = 2130838638;
        public static final int ug = 2130838668;
        public static final int us = 2130838672;
        public static final int ua = 2130838667;
        public static final int ye = 2130838695;
        public static final int za = 2130838697;
        public static final int uy = 2130838676;
        public static final int zm = 2130838698;
        public static final int va = 2130838678;
        public static final int uz = 2130838677;
        public static final int ws = 2130838694;
        public static final int ve = 2130838680;
        public static final int yk = 2130838696;
        public static final int vc = 2130838679;
        public static final int zw = 2130838699;
        public static final int tz = 2130838666;
        public static final int vn = 2130838682;
        public static final int vu = 2130838684;

        public static final int tw = 2130838665;
        public static final int tt = 2130838653;
        public static final int tv = 2130838654;
        public static final int tab_discover_focused = 2130838606;
        public static final int tab_discover_non_focused = 2130838607;
        public static final int tab_discovery = 2130838608;
        public static final int tab_me = 2130838609;
        public static final int tab_notification_focused = 2130838615;
        public static final int tab_notification_non_focused = 2130838616;
        public static final int tab_portfolio_focused = 2130838619;
        public static final int tab_portfolio_non_focused = 2130838620;
        public static final int tab_portfolio = 2130838618;
        public static final int tab_timelines_focused = 2130838621;
        public static final int tab_timelines_non_focused = 2130838622;
        public static final int tab_newsfeed = 2130838614;
        public static final int tab_notifications = 2130838617;
        public static final int sz = 2130838603;
        public static final int icon_empty_no_internet = 2130837914;
        public static final int timelines = 2130838627;

        /**
         * Distinct from tv_round_corner_normal_ above; see the value difference noted there.
         */
        public static final int tv_round_corner_normal = 2130838661;

        public static final int timelines_post_new_user_btn = 2130838631;
        public static final int timelines_post_new_symble_btn = 2130838630;
        public static final int timelines_post_new_photo_btn = 2130838629;
        public static final int timelines_upload_photo_albums_btn = 2130838632;
        public static final int timelines_upload_photo_back_btn = 2130838633;

        public static final int timelines_comment_inputbar_send_btn = 2130838628;

        public static final int top_dropdown_down = 2130838644;
        public static final int top_dropdown_up = 2130838645;
        public static final int top_send = 2130838647;
        public static final int top_write = 2130838648;
        public static final int top_search = 2130838646;
        public static final int timelines_user_profile_tab_selector = 2130838635;
        public static final int timelines_user_profile_tab_focus = 2130838634;
        public static final int timelines_user_profile_tab_text_selector = 2130838636;

        public static final int btn_search_back = 2130837610;
        public static final int sys_selecor_btn_blue_bg = 2130838578;

        public static final int sys_selecor_btn_rectangle_grey = 2130838585;
        public static final int sys_selecor_btn_red_bg = 2130838586;
        public static final int sys_selecor_btn_red_text = 2130838587;
        public static final int sys_selecor_btn_blue_text = 2130838579;
        public static final int sys_selecor_btn_buy_bg = 2130838580;
        public static final int sys_selecor_btn_buy_text = 2130838581;
        public static final int sys_selecor_btn_sell_bg = 2130838592;
        public static final int sys_selecor_btn_sell_text = 2130838593;
        public static final int sys_selecor_btn_round_white = 2130838591;
        public static final int sys_selector_btn_thunder_buy = 2130838597;
        public static final int sys_selector_btn_thunder_sell = 2130838598;
        public static final int toolbar_delete = 2130838642;
        public static final int whiteborder = 2130838692;
        public static final int whiteborder_nopadding = 2130838693;

        public static final int icon_clearchathisory = 2130837893;
        public static final int icon_mute = 2130837947;

        public static final int icon_contest_empty_discover = 2130837902;
        public static final int icon_group_empty_discover = 2130837925;
        public static final int icon_ambassador_empty_discover = 2130837876;
        public static final int icon_school_empty_discover = 2130838000;
        public static final int icon_feedback = 2130837919;
        public static final int icon_alert = 2130837874;
        public static final int alert_more = 2130837519;
        public static final int icon_circlebull = 2130837890;
        public static final int icon_reset_password = 2130837997;

        public static final int icon_clear_cache = 2130837892;
        public static final int icon_data = 2130837906;

        public static final int ic_arrow_green_right = 2130837852;

        public static final int icon_profile_user_guide = 2130837992;
        public static final int icon_profile_store = 2130837991;
        public static final int icon_profile_reset_account = 2130837987;
        public static final int icon_profile_app_update = 2130837977;
        public static final int icon_profile_invite_friends = 2130837982;
        public static final int icon_profile_setting = 2130837988;

        public static final int icon_community1 = 2130837899;
        public static final int icon_community2 = 2130837900;

        public static final int icon_list_community1_link = 2130837937;
        public static final int icon_list_community2_link = 2130837938;
        public static final int icon_list_faq_link = 2130837939;
        public static final int icon_list_qrcode_link = 2130837940;
        public static final int icon_list_resetaccount_link = 2130837941;
        public static final int icon_list_socailaccount_link = 2130837942;

        public static final int icon_cir_default_symbol_portfolio = 2130837888;
        public static final int icon_cir_select_symbol_portfolio = 2130837889;
        public static final int icon_create_disable_portfolio_editportfolio = 2130837903;
        public static final int icon_create_portfolio_editportfolio = 2130837904;
        public static final int icon_delete_symbol_portfolio = 2130837908;
        public static final int icon_delete_symbol_portfolio_disable = 2130837909;
        public static final int icon_move_symbol_portfolio = 2130837945;
        public static final int icon_move_symbol_portfolio_disable = 2130837946;
        /**
         * The _n and _f suffixes mark two separate ids, 2130837971 and 2130837970. The _f one is
         * lower, so suffix order and value order disagree.
         */
        public static final int icon_portfolio_quick_edit_n = 2130837971;
        public static final int icon_portfolio_quick_edit_f = 2130837970;

        // Ids of the drawables whose fields are declared with the rest of this class

    }
/**
 * Holds Android resource ids copied from the generated R class, one nested class per resource
 * type. Each field has the same name as its R entry, so renaming or deleting a resource makes the
 * matching line here fail to compile; change both together. Every value is an int that identifies
 * a resource, never the text, color, size or animation itself.
 */
	
	// String
	public static final class StringRes
	{	
		/**
		 * These are string ids, not text. Resolve them with getString, or pass them to a setter
		 * that accepts a resource id. Concatenating one into a message or calling String.valueOf
		 * on it shows the id digits instead of the words.
		 */
		public static final int notification_main_title_tabs_name = R.array.notification_main_title_tabs_name;
		public static final int quote_main_title_tabs_name = R.array.quote_main_title_tabs_name;
		public static final int chart_tabs_name = R.array.chart_tabs_name;
		public static final int chart_orient_tabs_name = R.array.chart_orient_tabs_name;
	    public static final int discover_leader_tab = R.array.discover_leader_tab;
	    public static final int dis_contests_tabs_name = R.array.dis_contests_tabs_name;
	    public static final int create_group = R.array.create_group;    
	    public static final int discover_search_tab = R.array.discover_search_tab;
	    public static final int market_list_title = R.array.market_list_title;
	    public static final int im_system_users = R.array.im_system_users;
	    public static final int im_add_contact_tab_title = R.array.im_add_contact_tab_title;
	    public static final int me_title_tabs_name = R.array.me_title_tabs_name;
	    public static final int me_trading_report_title_tabs_name = R.array.me_trading_report_title_tabs_name;
	    public static final int me_performance_tabs_history = R.array.me_performance_tabs_history;
	}

	public static final class AnimRes
	{	
		/**
		 * Each entry is an R.anim id and should go only where an animation id is expected. A color
		 * or dimen id passed to an animation loader names a resource of the wrong type, and the
		 * load fails at run time rather than at compile time.
		 */
		public static final int animotion_sleeping_bull = R.anim.animotion_sleeping_bull;
		public static final int animotion_white_min_bull = R.anim.animotion_white_min_bull;
	    public static final int dialog_enter = R.anim.dialog_enter;
		public static final int dialog_exit = R.anim.dialog_exit;
	    public static final int disappear = R.anim.disappear;
	    public static final int fade_out = R.anim.fade_out;
	    public static final int grow_from_bottom = R.anim.grow_from_bottom;
	    public static final int grow_from_bottomleft_to_topright = R.anim.grow_from_bottomleft_to_topright;
	    public static final int grow_from_bottomright_to_topleft = R.anim.grow_from_bottomright_to_topleft;
	    public static final int grow_from_top = R.anim.grow_from_top;
	    public static final int grow_from_topleft_to_bottomright = R.anim.grow_from_topleft_to_bottomright;
	    public static final int grow_from_topright_to_bottomleft = R.anim.grow_from_topright_to_bottomleft;
	    // "in" is a Java keyword, so this one is given by its raw id
	    public static final int anim_in = 2130968588;
	    /**
	     * anim_in above is the only value in this file not read from R, so it does not follow the
	     * generated id table. After anim files are added, removed or renamed, check that it still
	     * equals the id the build assigned to that animation, or a different animation loads, or
	     * none does.
	     */
	    public static final int out = R.anim.out;
	    public static final int pump_bottom = R.anim.pump_bottom;
	    public static final int pump_top = R.anim.pump_top;
	    public static final int rail = R.anim.rail;
	    public static final int shrink_from_bottom = R.anim.shrink_from_bottom;
	    public static final int shrink_from_bottomleft_to_topright = R.anim.shrink_from_bottomleft_to_topright;
	    public static final int shrink_from_bottomright_to_topleft = R.anim.shrink_from_bottomright_to_topleft;
	    public static final int shrink_from_top = R.anim.shrink_from_top;
	    public static final int shrink_from_topleft_to_bottomright = R.anim.shrink_from_topleft_to_bottomright;
	    public static final int shrink_from_topright_to_bottomleft = R.anim.shrink_from_topright_to_bottomleft;
	    public static final int slide_down_out = R.anim.slide_down_out;
	    public static final int slide_up_in = R.anim.slide_up_in;
	}

	// Color
	public static final class ColorRes
	{	
		/**
		 * Color entries are resource ids, not ARGB values. Resolve them through
		 * Resources.getColor, or getColorStateList where the resource is a state list, before
		 * handing them to setTextColor, setBackgroundColor or Paint.setColor. Passing the raw
		 * field paints with the id's bits as if they were a color.
		 */
		public static final int me_orders_listview_bg = R.color.me_orders_listview_bg;
		public static final int me_traders_listview_bg = R.color.me_traders_listview_bg;
		/**
		 * The field name keeps the spelling of the resource name. A spelling change has to be made
		 * in the color resource and here at the same time, or this line stops compiling.
		 */
		public static final int me_orders_trders_listview_divide_color = R.color.me_orders_trders_listview_divide_color;
		public static final int sys_volume = R.color.sys_volume;
		public static final int order_bg = R.color.order_bg;
		public static final int fdt_rise = R.color.fdt_rise;
		/**
		 * Mixed casing such as onGoing is part of the resource name and has to stay as written to
		 * match R.
		 */
		public static final int dis_contest_onGoing_row_reward = R.color.dis_contest_onGoing_row_reward;
		public static final int dis_item_text = R.color.dis_item_text;
		public static final int dis_contest_onGoing_row_bg = R.color.dis_contest_onGoing_row_bg;	
		public static final int dis_list_background = R.color.dis_list_background;	
		public static final int dis_contest_onGoing_row_date = R.color.dis_contest_onGoing_row_date;
		public static final int dis_item_money = R.color.dis_item_money;
		public static final int dis_contest_leaders_time_left = R.color.dis_contest_leaders_time_left;
		public static final int dis_item_buttontext = R.color.dis_item_buttontext;
		public static final int dis_lastupdate_background = R.color.dis_lastupdate_background;
		public static final int dis_item_text_blue = R.color.dis_item_text_blue;
		public static final int dis_item_lastupdate = R.color.dis_item_lastupdate;
		public static final int dis_action_red = R.color.dis_action_red;
		public static final int dis_item_buttonborder = R.color.dis_item_buttonborder;
		public static final int dis_action_blue = R.color.dis_action_blue;
		public static final int ui_titlebar = R.color.ui_titlebar;
		public static final int sys_navigation_text = R.color.sys_navigation_text;
		public static final int other_tab_text_color = R.color.other_tab_text_color;
		public static final int selector_quote_quick_txt_off = R.color.selector_quote_quick_txt_off;
		public static final int selector_quote_quick_txt_on = R.color.selector_quote_quick_txt_on;
		public static final int share_common_color_main_tab_text = R.color.share_common_color_main_tab_text;
		public static final int me_fdt_pass_gradient_top = R.color.me_fdt_pass_gradient_top;
		public static final int me_fdt_pass_gradient_bottom = R.color.me_fdt_pass_gradient_bottom;
		public static final int quote_detail_order_book_title = R.color.quote_detail_order_book_title;
		public static final int quote_detail_position_title = R.color.quote_detail_position_title;
		public static final int order_text = R.color.order_text;
		public static final int fdt_fall = R.color.fdt_fall;
		public static final int color_tab_item = R.color.color_tab_item;
		public static final int portfolio_quote_title = R.color.portfolio_quote_title;
		public static final int order_quick_edit_text_bg = R.color.order_quick_edit_text_bg;
		public static final int order_quick_trade_value = R.color.order_quick_trade_value;
		public static final int portfolio_symbol_shortname = R.color.portfolio_symbol_shortname;
		public static final int order_quick_available_cash_not_enough = R.color.order_quick_available_cash_not_enough;
		public static final int sys_button_blue = R.color.sys_button_blue;
		public static final int list_btn_sell = R.color.list_btn_sell;
		public static final int list_btn_alert = R.color.list_btn_alert;
		public static final int list_btn_buy = R.color.list_btn_buy;
		public static final int sys_edit_title = R.color.sys_edit_title;
		public static final int dis_cover_gray = R.color.dis_cover_gray;
		public static final int create_alert_bg = R.color.create_alert_bg;
		public static final int create_alert_info_text = R.color.create_alert_info_text;
		public static final int list_btn_close = R.color.list_btn_close;
		public static final int quote_detail_orient_title = R.color.quote_detail_orient_title;
		public static final int notification_alert_text_normal = R.color.notification_alert_text_normal;
		public static final int notification_alert_text_focus = R.color.notification_alert_text_focus;
		public static final int notification_off_text = R.color.notification_off_text;
		public static final int notification_on_text = R.color.notification_on_text;
		public static final int notification_tab_text_unfocus = R.color.notification_tab_text_unfocus;
		public static final int color_main_blue = R.color.color_main_blue;
		public static final int color_main_green = R.color.color_main_green;
		public static final int sys_popup_bg = R.color.sys_popup_bg;
		public static final int im_head_title = R.color.im_head_title;
		public static final int im_head_title_bg = R.color.im_head_title_bg;
		public static final int search_bg = R.color.search_bg;
		public static final int sep_line = R.color.sep_line;
		public static final int line_login = R.color.line_login;
		public static final int line = R.color.line;
		public static final int text_hint_color = R.color.text_hint_color;
		public static final int btn_login_bg = R.color.btn_login_bg;
		public static final int btn_login_pressed = R.color.btn_login_pressed;
		public static final int dialog_title = R.color.dialog_title;
		public static final int search_bg_deep = R.color.search_bg_deep;
		public static final int im_grey = R.color.im_grey;
		public static final int dialog_message = R.color.dialog_message;		
		public static final int error_text = R.color.error_text;	
		public static final int alert_list_bg = R.color.alert_list_bg;	
		public static final int alert_list_text = R.color.alert_list_text;	
		public static final int text_color_black = R.color.text_color_black;	
		public static final int order_text_unchoose = R.color.order_text_unchoose;
		public static final int order_bid_ask_bg = R.color.order_bid_ask_bg;
		public static final int selector_sys_bg_to_white = R.color.selector_sys_bg_to_white;
		public static final int login_error_text = R.color.login_error_text;
		
		public static final int portfolio_chart_line_color = R.color.portfolio_chart_line_color;

		/**
		 * roundProgressColor and roundProgressCircleColor are camelCase while their neighbours use
		 * underscores. They follow the resource names, so they stay as they are.
		 */
		public static final int roundProgressColor = R.color.roundProgressColor;
		public static final int round_progress_title_color = R.color.round_progress_title_color;

		public static final int sys_progressbar_normal_bg = R.color.sys_progressbar_normal_bg;
		public static final int sys_progressbar_normal_progress = R.color.sys_progressbar_normal_progress;

		public static final int roundtab_divider_bg = R.color.roundtab_divider_bg;

		public static final int roundProgressCircleColor = R.color.roundProgressCircleColor;
		/**
		 * Names in this apptentive_ group also appear in DimenRes, for example
		 * apptentive_dialog_body_text and apptentive_dialog_title_text. The two fields of the same
		 * name hold different ids of different types, so always qualify them with ColorRes or
		 * DimenRes, and pass each only to the matching getter.
		 */
		public static final int apptentive_about_link  = R.color.apptentive_about_link;
		public static final int apptentive_about_text  = R.color.apptentive_about_text;
		public static final int apptentive_about_title  = R.color.apptentive_about_title ;
		public static final int apptentive_about_version  = R.color.apptentive_about_version;
		public static final int apptentive_activity_background  = R.color.apptentive_activity_background;
		public static final int apptentive_activity_frame  = R.color.apptentive_activity_frame;
		public static final int apptentive_branding_text  = R.color.apptentive_branding_text;
		public static final int apptentive_dialog_background  = R.color.apptentive_dialog_background;
		public static final int apptentive_dialog_body_text = R.color.apptentive_dialog_body_text ;
		public static final int apptentive_dialog_button_negative = R.color.apptentive_dialog_button_negative ;

		public static final int apptentive_dialog_button_negative_border_focused  = R.color.apptentive_dialog_button_negative_border_focused ;
		public static final int apptentive_dialog_button_negative_disabled = R.color.apptentive_dialog_button_negative_disabled ;
		public static final int apptentive_dialog_button_negative_disabled_text = R.color.apptentive_dialog_button_negative_disabled_text ;
		public static final int apptentive_dialog_button_negative_focused  = R.color.apptentive_dialog_button_negative_focused ;
		public static final int apptentive_dialog_button_negative_focused_text = R.color.apptentive_dialog_button_negative_focused_text ;
		public static final int apptentive_dialog_button_negative_pressed = R.color.apptentive_dialog_button_negative_pressed ;
		public static final int apptentive_dialog_button_negative_pressed_text = R.color.apptentive_dialog_button_negative_pressed_text ;
		public static final int apptentive_dialog_button_negative_text = R.color.apptentive_dialog_button_negative_text ;

		public static final int apptentive_dialog_button_positive = R.color.apptentive_dialog_button_positive ;
		public static final int apptentive_dialog_button_positive_border_focused = R.color.apptentive_dialog_button_positive_border_focused ;
		public static final int apptentive_dialog_button_positive_disabled  = R.color.apptentive_dialog_button_positive_disabled ;
		public static final int apptentive_dialog_button_positive_disabled_text  = R.color.apptentive_dialog_button_positive_disabled_text ;
		public static final int apptentive_dialog_button_positive_focused = R.color.apptentive_dialog_button_positive_focused ;
		public static final int apptentive_dialog_button_positive_focused_text  = R.color.apptentive_dialog_button_positive_focused_text ;
		public static final int apptentive_dialog_button_positive_pressed  = R.color.apptentive_dialog_button_positive_pressed ;
		public static final int apptentive_dialog_button_positive_pressed_text  = R.color.apptentive_dialog_button_positive_pressed_text ;
		public static final int apptentive_dialog_button_positive_text  = R.color.apptentive_dialog_button_positive_text;

		public static final int apptentive_dialog_form_text  = R.color.apptentive_dialog_form_text ;
		public static final int apptentive_dialog_title_text  = R.color.apptentive_dialog_title_text;
		public static final int apptentive_message_auto_separator  = R.color.apptentive_message_auto_separator ;
		public static final int apptentive_message_auto_text  = R.color.apptentive_message_auto_text ;
		public static final int apptentive_message_center_header_background  = R.color.apptentive_message_center_header_background ;
		public static final int apptentive_message_center_header_text  = R.color.apptentive_message_center_header_text;
		public static final int apptentive_message_center_header_text_shadow  = R.color.apptentive_message_center_header_text_shadow;
		public static final int apptentive_message_center_main_area_background  = R.color.apptentive_message_center_main_area_background;
		public static final int apptentive_message_center_timestamp  = R.color.apptentive_message_center_timestamp;
		public static final int apptentive_message_sender_text  = R.color.apptentive_message_sender_text ;
		public static final int apptentive_survey_answer_text= R.color.apptentive_survey_answer_text ;
		public static final int apptentive_survey_content_background  = R.color.apptentive_survey_content_background ;
		public static final int apptentive_survey_footer_background  = R.color.apptentive_survey_footer_background ;
		public static final int apptentive_survey_question_answer_text  = R.color.apptentive_survey_question_answer_text;
		public static final int apptentive_survey_question_background  = R.color.apptentive_survey_question_background ;

		public static final int apptentive_survey_question_instruction_background_invalid  = R.color.apptentive_survey_question_instruction_background_invalid;
		public static final int apptentive_survey_question_instruction_background_valid  = R.color.apptentive_survey_question_instruction_background_valid;
		public static final int apptentive_survey_question_instruction_text= R.color.apptentive_survey_question_instruction_text;
		public static final int apptentive_survey_question_instruction_text_invalid  = R.color.apptentive_survey_question_instruction_text_invalid;
		public static final int apptentive_survey_question_instruction_text_valid= R.color.apptentive_survey_question_instruction_text_valid;
		public static final int apptentive_survey_question_separator = R.color.apptentive_survey_question_separator;

		public static final int apptentive_survey_question_text = R.color.apptentive_survey_question_text;
		public static final int apptentive_survey_separator= R.color.apptentive_survey_separator;

		public static final int apptentive_survey_thank_you_dialog_border = R.color.apptentive_survey_thank_you_dialog_border;
		public static final int apptentive_survey_title_text = R.color.apptentive_survey_title_text;
		public static final int apptentive_text_message_text  = R.color.apptentive_text_message_text ;
		public static final int badge_green  = R.color.badge_green;
		public static final int badge_sys_color  = R.color.badge_sys_color;
		public static final int badge_yellow = R.color.badge_yellow;
		/**
		 * This is the id of a color resource, not Color.TRANSPARENT. Handing the field itself to
		 * setBackgroundColor paints a color made of the id's bits, not a clear one; resolve it
		 * first.
		 */
		public static final int transparent = R.color.transparent;
		public static final int dis_background = R.color.dis_background;
		
		public static final int sys_dialog_button_bg_pressed = R.color.sys_dialog_button_bg_pressed;
		/**
		 * sys_layout_boarder is spelled as in R; keep both spellings identical.
		 */
		public static final int sys_layout_boarder = R.color.sys_layout_boarder;
		public static final int notification_date = R.color.notification_date;
		public static final int notification_bg = R.color.notification_bg;

		public static final int sys_bg = R.color.sys_bg;
		public static final int sys_blue = R.color.sys_blue;
		public static final int sys_grey = R.color.sys_grey;
		public static final int sys_halt = R.color.sys_halt;
		
		public static final int dis_list_separate = R.color.dis_list_separate;
		public static final int sys_half_white = R.color.sys_half_white;
		
		public static final int tab_background = R.color.tab_background;
		public static final int tab_background_selected = R.color.tab_background_selected;
		public static final int normal_bg = R.color.normal_bg;
		public static final int download_bg = R.color.download_bg;
		public static final int download_text = R.color.download_text;
		
		public static final int ios_window_textcolor = R.color.ios_window_textcolor;
		public static final int ios_window_title_textcolor = R.color.ios_window_title_textcolor;

		public static final int sys_button_red = R.color.sys_button_red;
		public static final int sys_up = R.color.sys_up;

		public static final int sys_down = R.color.sys_down;
		public static final int sys_even = R.color.sys_even;
		public static final int sys_sell = R.color.sys_sell;
		public static final int sys_buy = R.color.sys_buy;
		
		public static final int bubbleprogressbar_middle = R.color.bubbleprogressbar_middle;
		public static final int bubbleprogressbar_middle_bar_back_light = R.color.bubbleprogressbar_middle_bar_back_light;
		public static final int bubbleprogressbar_middle_bar_back_dark = R.color.bubbleprogressbar_middle_bar_back_dark;
		public static final int bubbleprogressbar_middle_bar_front = R.color.bubbleprogressbar_middle_bar_front;
		public static final int bubbleprogressbar_middle_font = R.color.bubbleprogressbar_middle_font;
		public static final int bubbleprogressbar_generic_bar = R.color.bubbleprogressbar_generic_bar;

		public static final int im_popup_sys_msg = R.color.im_popup_sys_msg;
		public static final int item_click = R.color.item_click;
		
		public static final int sys_bottom_bar_bg = R.color.sys_bottom_bar_bg;
		
		public static final int sys_highlight_bg = R.color.sys_highlight_bg;
		public static final int sys_highlight_blue = R.color.sys_highlight_blue;
		public static final int im_line_color = R.color.im_line_color;
		public static final int im_highlight_bg = R.color.im_highlight_bg;
		public static final int im_time_color = R.color.im_time_color;
		public static final int im_black = R.color.im_black;
		/**
		 * quote_detial_text is spelled as in R; keep both spellings identical.
		 */
		public static final int quote_detial_text = R.color.quote_detial_text;
		public static final int sys_item_focus = R.color.sys_item_focus;

	    public static final int create_alert_info_bg = R.color.create_alert_info_bg;
	    public static final int create_alert_price_text = R.color.create_alert_price_text;
	    
	    public static final int me_edit_profile_gender_select = R.color.me_edit_profile_gender_select;
	    public static final int me_edit_profile_gender_unselect = R.color.me_edit_profile_gender_unselect;
	    
	    public static final int find_people_separator = R.color.find_people_separator;
	    public static final int find_people_friend_header_bg = R.color.find_people_friend_header_bg;
	    public static final int find_people_list_item_primary = R.color.find_people_list_item_primary;
	    public static final int find_people_list_item_secondary = R.color.find_people_list_item_secondary;
	    
	    /**
	     * The common_signin_btn_ entries here and at the later text_dark and text_light lines come
	     * from R like the rest. They exist only while that resource set stays in the build.
	     */
	    public static final int common_signin_btn_dark_text_default = R.color.common_signin_btn_dark_text_default;
	    public static final int common_signin_btn_dark_text_disabled = R.color.common_signin_btn_dark_text_disabled;
	    public static final int common_signin_btn_dark_text_focused = R.color.common_signin_btn_dark_text_focused;
	    public static final int common_signin_btn_dark_text_pressed = R.color.common_signin_btn_dark_text_pressed;
	    public static final int common_signin_btn_light_text_default = R.color.common_signin_btn_light_text_default;
	    public static final int common_signin_btn_light_text_disabled = R.color.common_signin_btn_light_text_disabled;
	    public static final int common_signin_btn_light_text_focused = R.color.common_signin_btn_light_text_focused;
	    public static final int common_signin_btn_light_text_pressed = R.color.common_signin_btn_light_text_pressed;
	    public static final int common_signin_btn_default_background = R.color.common_signin_btn_default_background;
	    
	    public static final int fuel_pop_bg = R.color.fuel_pop_bg;
	    
	    public static final int im_group_member_search_bg = R.color.im_group_member_search_bg;
	    public static final int im_group_member_search_text_color = R.color.im_group_member_search_text_color;
	    public static final int password_reset_repeat_normal = R.color.password_reset_repeat_normal;
	    public static final int im_trade_bot = R.color.im_trade_bot;
	    public static final int im_trade_sld = R.color.im_trade_sld;
	    public static final int im_popup_sys_cancel_text = R.color.im_popup_sys_cancel_text;
	    public static final int im_social_button_text = R.color.im_social_button_text;
	    
	    public static final int mma_5 = R.color.mma_5;
	    public static final int mma_10 = R.color.mma_10;
	    public static final int mma_20 = R.color.mma_20;
	    public static final int wallet_coins_title_bg = R.color.wallet_coins_title_bg;
	    
	    public static final int discover_group_divider_line = R.color.discover_group_divider_line;
	    public static final int btn_unclick_color = R.color.btn_unclick_color;
	    
	    public static final int common_action_bar_splitter = R.color.common_action_bar_splitter;

	    public static final int button_choose = R.color.button_choose;
	    public static final int button_unchoose = R.color.button_unchoose;
	    public static final int color_main_red = R.color.color_main_red;
	    public static final int common_signin_btn_text_dark = R.color.common_signin_btn_text_dark;
	    public static final int common_signin_btn_text_light = R.color.common_signin_btn_text_light;
	    public static final int dis_contest_leaders_date = R.color.dis_contest_leaders_date;
	    public static final int dis_contest_onGoing_row_joined = R.color.dis_contest_onGoing_row_joined;
	    public static final int dis_contest_onGoing_row_title = R.color.dis_contest_onGoing_row_title;
	    public static final int dis_item_ratio = R.color.dis_item_ratio;
	    public static final int dis_lastupdate_text = R.color.dis_lastupdate_text;
	    public static final int edit_school_photo_title = R.color.edit_school_photo_title;
	    public static final int edit_school_photo_title_cn = R.color.edit_school_photo_title_cn;
	    public static final int im_alert_trade_gray = R.color.im_alert_trade_gray;
	    public static final int im_search_item_text_color = R.color.im_search_item_text_color;
	    public static final int list_background = R.color.list_background;
	    public static final int list_title_background = R.color.list_title_background;
	    public static final int login_edittext_line = R.color.login_edittext_line;
	    public static final int notification_trade_bought_text = R.color.notification_trade_bought_text;
	    public static final int notification_trade_normal_text = R.color.notification_trade_normal_text;
	    public static final int notification_trade_sold_text = R.color.notification_trade_sold_text;
	    public static final int notification_unread_bg = R.color.notification_unread_bg;
	    public static final int order_margin = R.color.order_margin;
	    public static final int password_reset_repeat_error = R.color.password_reset_repeat_error;
	    public static final int quote_detail_bg = R.color.quote_detail_bg;
	    public static final int referral_code_code = R.color.referral_code_code;
	    public static final int referral_code_subtitle = R.color.referral_code_subtitle;
	    public static final int search_school_btn_skip_press = R.color.search_school_btn_skip_press;
	    public static final int sys_button_bg = R.color.sys_button_bg;
	    public static final int sys_dialog_button_bg = R.color.sys_dialog_button_bg;
	    public static final int sys_dialog_button_bg_disable = R.color.sys_dialog_button_bg_disable;
	    public static final int sys_lightGray = R.color.sys_lightGray;
	    public static final int sys_tab_text_focus = R.color.sys_tab_text_focus;
	    public static final int sys_white_bg = R.color.sys_white_bg;
	    public static final int text_color_gray = R.color.text_color_gray;
	    public static final int third_party_facebook_btn_bg = R.color.third_party_facebook_btn_bg;

	    /**
	     * These are twelve separate fields with suffixes 00 to 11, not an array. Nothing here ties
	     * their count to other code, so adding a bg12 means adding both the resource and a line
	     * here.
	     */
	    public static final int user_guild_bg00 = R.color.user_guild_bg00;
	    public static final int user_guild_bg01 = R.color.user_guild_bg01;
	    public static final int user_guild_bg02 = R.color.user_guild_bg02;
	    public static final int user_guild_bg03 = R.color.user_guild_bg03;
	    public static final int user_guild_bg04 = R.color.user_guild_bg04;
	    public static final int user_guild_bg05 = R.color.user_guild_bg05;
	    public static final int user_guild_bg06 = R.color.user_guild_bg06;
	    public static final int user_guild_bg07 = R.color.user_guild_bg07;
	    public static final int user_guild_bg08 = R.color.user_guild_bg08;
	    public static final int user_guild_bg09 = R.color.user_guild_bg09;
	    public static final int user_guild_bg10 = R.color.user_guild_bg10;
	    public static final int user_guild_bg11 = R.color.user_guild_bg11;
	}
	
	// Dimen
	public static final class DimenRes
	{
		/**
		 * Dimension entries are ids, not pixel counts. Resolve them with getDimension (a float in
		 * pixels), getDimensionPixelOffset (truncated) or getDimensionPixelSize (rounded, and at
		 * least 1 for a nonzero value). For a resolved 10.6px the offset is 10 and the size is 11.
		 * Using the raw field as a size gives a dimension in the billions.
		 */
		public static final int activity_horizontal_margin= R.dimen.activity_horizontal_margin;		
	    public static final int actionbar_ibutton_size = R.dimen.actionbar_ibutton_size;
		public static final int actionbar_padding_left_right = R.dimen.actionbar_padding_left_right;
		public static final int sys_default_padding = R.dimen.sys_default_padding;
		public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;

		public static final int xl_size= R.dimen.xl_size;
		public static final int l_size= R.dimen.l_size;
		public static final int m_size= R.dimen.m_size;
		public static final int s_size= R.dimen.s_size;
		public static final int mini_size= R.dimen.mini_size;
		public static final int search_bar_height = R.dimen.search_bar_height;
		public static final int title_bar_height = R.dimen.title_bar_height;
		public static final int title_bar_height_m = R.dimen.title_bar_height_m;
		public static final int title_size= R.dimen.title_size;
		public static final int xm_size= R.dimen.xm_size;
		public static final int search_input_height = R.dimen.search_input_height;
		public static final int btn_radius = R.dimen.btn_radius;	
		public static final int btn_login_height = R.dimen.btn_login_height;
		public static final int me_list_title_height = R.dimen.me_list_title_height;	
		public static final int me_list_row_height = R.dimen.me_list_row_height;
	    public static final int apptentive_text_large = R.dimen.apptentive_text_large;

	    public static final int apptentive_text_medium = R.dimen.apptentive_text_medium;
		public static final int apptentive_text_medium_large = R.dimen.apptentive_text_medium_large;
		public static final int apptentive_text_medium_small = R.dimen.apptentive_text_medium_small;
		public static final int apptentive_text_small = R.dimen.apptentive_text_small;

	    public static final int apptentive_text_small_tiny = R.dimen.apptentive_text_small_tiny;
	    public static final int apptentive_activity_side_padding = R.dimen.apptentive_activity_side_padding;
	    public static final int apptentive_activity_vertical_padding = R.dimen.apptentive_activity_vertical_padding;
	 
	    /**
	     * apptentive_dialog_body_text and apptentive_dialog_title_text also exist in ColorRes with
	     * other ids. Read these through a dimension getter only.
	     */
	    public static final int apptentive_dialog_body_text = R.dimen.apptentive_dialog_body_text;
	    public static final int apptentive_dialog_button_text = R.dimen.apptentive_dialog_button_text;
	    public static final int apptentive_dialog_side_padding = R.dimen.apptentive_dialog_side_padding;

	 
	    public static final int apptentive_dialog_title_text = R.dimen.apptentive_dialog_title_text;
	    public static final int apptentive_dialog_vertical_padding = R.dimen.apptentive_dialog_vertical_padding;
	    
	    public static final int sys_default_arrow_edge = R.dimen.sys_default_arrow_edge;
	    public static final int ll_bottom_height = R.dimen.ll_bottom_height;
	    public static final int tv_bottom_size = R.dimen.tv_bottom_size;

		public static final int im_user_size= R.dimen.im_user_size;

		public static final int sys_list_item_height= R.dimen.sys_list_item_height;
		public static final int im_recent_item_height = R.dimen.im_recent_item_height;
		
		public static final int input_padding = R.dimen.input_padding;
		public static final int btn_action_height= R.dimen.btn_action_height;
		
		public static final int portfolio_list_detail_padding = R.dimen.portfolio_list_detail_padding;
		/**
		 * paddint in these two names matches the resource names in R; a rename must change both.
		 */
		public static final int portfolio_list_header_paddint_bottom = R.dimen.portfolio_list_header_paddint_bottom;
		public static final int portfolio_list_header_paddint_top = R.dimen.portfolio_list_header_paddint_top;
		public static final int search_input_height_new = R.dimen.search_input_height_new;
		
		public static final int l_margin = R.dimen.l_margin;
		public static final int xl_margin = R.dimen.xl_margin;
		public static final int s_margin = R.dimen.s_margin;
		public static final int ss_margin = R.dimen.ss_margin;
		public static final int m_margin = R.dimen.m_margin;
		public static final int s_corner = R.dimen.s_corner;
		/**
		 * m_coner sits between s_corner and l_corner but keeps the spelling of its resource.
		 * Renaming it alone breaks compilation.
		 */
		public static final int m_coner = R.dimen.m_coner;
		public static final int l_corner = R.dimen.l_corner;
		public static final int mini_margin = R.dimen.mini_margin;
		public static final int xmini_margin = R.dimen.xmini_margin;
		
		public static final int login_padding = R.dimen.login_padding;
		
		public static final int sys_default_normal_row_height= R.dimen.sys_default_normal_row_height;
		public static final int sys_default_btn_board_width = R.dimen.sys_default_btn_board_width;
		public static final int sys_default_quote_row_expand_height = R.dimen.sys_default_quote_row_expand_height;
		public static final int sys_default_quote_row_height = R.dimen.sys_default_quote_row_height;
		public static final int sys_default_tab_control_height= R.dimen.sys_default_tab_control_height;
		public static final int sys_default_btn_corner_radius = R.dimen.sys_default_btn_corner_radius;
		/**
		 * The _tw_cn variant and the plain one below are distinct ids. Nothing in this class picks
		 * one by locale, so the caller decides which one to read.
		 */
		public static final int configuration_edittext_margin_right_tw_cn = R.dimen.configuration_edittext_margin_right_tw_cn;
		public static final int configuration_edittext_margin_right = R.dimen.configuration_edittext_margin_right;
		public static final int find_people_list_item_avatar_width_height= R.dimen.find_people_list_item_avatar_width_height;
		
		public static final int find_people_friend_type_header_icon_height_width = R.dimen.find_people_friend_type_header_icon_height_width;
		public static final int find_people_list_item_primary_line_text_size= R.dimen.find_people_list_item_primary_line_text_size;
		public static final int find_people_list_item_secondary_line_text_size= R.dimen.find_people_list_item_secondary_line_text_size;
		public static final int find_people_list_item_follow_width= R.dimen.find_people_list_item_follow_width;
		public static final int find_people_list_item_follow_height = R.dimen.find_people_list_item_follow_height;		
		
		public static final int configuration_separator_height = R.dimen.configuration_separator_height;
		public static final int configuration_separator_text_size= R.dimen.configuration_separator_text_size;
		public static final int third_party_btn_height= R.dimen.third_party_btn_height;
		public static final int third_party_btn_image_padding= R.dimen.third_party_btn_image_padding;
		public static final int title_bar_left_size = R.dimen.title_bar_left_size;
	    public static final int im_image_corner_radius = R.dimen.im_image_corner_radius;
	    /**
	     * The resolved maximums are pixels for the current display density, so the same resource
	     * gives different pixel limits on different screens.
	     */
	    public static final int im_image_max_height = R.dimen.im_image_max_height;
	    public static final int im_image_max_width = R.dimen.im_image_max_width;
	}
}
