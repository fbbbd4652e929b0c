package com.gallerex.forex;

/**
 * Holds integer constants only, in two nested groups, Layout and Id. Every value shown is below
 * 0x80000000, so each one is positive as a Java int and compares as expected with plain int
 * comparison. For example, 0x7f030000 is 2130903040.
 */
public final class AppResources {
    /**
     * Layout values all share the high bits 0x7f03, which Id never uses, so a layout value can
     * never equal an Id value. In declaration order the values rise strictly from 0x7f030000 to
     * 0x7f030179, so no two layouts share a value. Keep that order and keep the values unique when
     * adding an entry.
     */
    public static final class Layout {
        /**
         * Fields with an initializer like this one are compile-time constants, so javac copies the
         * number into every class that reads it. Changing the value therefore only takes effect in
         * callers after they are recompiled.
         */
        public static final int about_us = 0x7f030000;

        public static final int add_contract = 0x7f030001;

        public static final int add_contract_main = 0x7f030002;

        public static final int add_contract_row = 0x7f030003;

        /**
         * The values step from 0x7f030003 straight to 0x7f030007, so 0x7f030004 through 0x7f030006
         * are unused here. Gaps like this recur through both groups, so an unused value between
         * two neighbours cannot be taken as free without checking every entry.
         */
        public static final int apptentive_about = 0x7f030007;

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

        public static final int contest_invite_picker = 0x7f030020;

        public static final int country_code = 0x7f030021;

        public static final int dialog_blue_button = 0x7f030022;

        public static final int dialog_fdt_style = 0x7f030023;

        public static final int dialog_hearder_user = 0x7f030024;

        public static final int dialog_info_alert = 0x7f030025;

        public static final int dialog_list = 0x7f030026;

        public static final int dialog_post_more = 0x7f030028;

        public static final int dialog_white_button = 0x7f030029;

        public static final int discover = 0x7f03002a;

        public static final int discover_ba_detail = 0x7f03002b;

        public static final int discover_ba_detail_header = 0x7f03002c;

        public static final int discover_ba_list = 0x7f03002d;

        public static final int discover_check_contest_rule = 0x7f03002e;

        public static final int discover_contest_invite_picker_item = 0x7f030030;

        public static final int discover_contestpage_list_row_new = 0x7f030032;

        public static final int discover_contests_joinpage_new = 0x7f030034;

        public static final int discover_contests_list = 0x7f030035;

        public static final int discover_contests_main = 0x7f030036;

        public static final int discover_find_people_separator = 0x7f030037;

        public static final int discover_find_people_view_more = 0x7f030038;

        public static final int discover_followaction = 0x7f030039;

        public static final int discover_group = 0x7f03003a;

        public static final int discover_groupitem = 0x7f03003b;

        public static final int discover_leaderboard_contest = 0x7f03003f;

        public static final int discover_leaderboard_group = 0x7f030040;

        public static final int discover_leaderboard_item = 0x7f030041;

        public static final int discover_leaderboard_user = 0x7f030043;

        public static final int discover_search = 0x7f030047;

        public static final int discover_search_listitem = 0x7f030048;

        public static final int download = 0x7f03004b;

        public static final int fdtaccount_confirm = 0x7f030050;

        public static final int fdtaccount_signinto = 0x7f030051;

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

        public static final int im_popup_group = 0x7f03006f;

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

        public static final int item_choose_school = 0x7f030080;

        public static final int item_dialog_list = 0x7f030081;

        public static final int item_follows = 0x7f030082;

        public static final int item_member_type = 0x7f030083;

        public static final int item_search_school = 0x7f030084;

        public static final int layout_hearder_group_member = 0x7f030085;

        public static final int layout_login = 0x7f030086;

        public static final int layout_register = 0x7f030087;

        public static final int list_empty_view = 0x7f03008b;

        public static final int list_group = 0x7f03008c;

        public static final int list_group_member = 0x7f03008d;

        public static final int list_group_middle = 0x7f03008f;

        public static final int list_post_detail_comment = 0x7f030094;

        public static final int list_post_detail_footer = 0x7f030095;

        public static final int list_post_detail_header = 0x7f030096;

        public static final int list_simple = 0x7f030097;

        public static final int list_social_post_new = 0x7f030099;

        public static final int login_check = 0x7f03009c;

        public static final int login_main_index = 0x7f03009e;

        public static final int login_main_new = 0x7f03009f;

        public static final int login_main_new_new = 0x7f0300a0;

        public static final int login_main_signin = 0x7f0300a1;

        public static final int login_main_signup = 0x7f0300a2;

        public static final int login_main_signup_verify = 0x7f0300a3;

        public static final int logout = 0x7f0300a5;

        public static final int me_coins = 0x7f0300a9;

        public static final int me_edit_profile_new = 0x7f0300ac;

        public static final int me_edit_school = 0x7f0300ae;

        public static final int me_edit_school_photo_view = 0x7f0300af;

        public static final int me_fdt_pass = 0x7f0300b1;

        public static final int me_main = 0x7f0300b2;

        public static final int me_market_net = 0x7f0300b3;

        public static final int me_mytimeline = 0x7f0300b5;

        public static final int me_mytimeline_header = 0x7f0300b6;

        public static final int me_notification_main = 0x7f0300b7;

        // The remaining layout ids are declared alongside the rest of this class.
        static {
            // These fields get their value in the static initializer, not at declaration. That
            // means they are not compile-time constants: they cannot appear as case labels in a
            // switch, and readers see them only after Layout is initialised. Each one must be
            // assigned exactly once, or compilation fails. The values continue the ascending run,
            // starting one above me_notification_main (0x7f0300b7 to 0x7f0300b8).
            me_notification_row = 0x7f0300b8;
            me_order_main = 0x7f0300be;
            me_referral_code = 0x7f0300bf;
            me_search_concentration = 0x7f0300c0;
            me_search_concentration_item = 0x7f0300c1;
            me_search_concentration_item_add = 0x7f0300c2;
            me_social_connections = 0x7f0300c3;
            me_store = 0x7f0300c4;
            me_store_row = 0x7f0300c5;
            me_tab_account = 0x7f0300c6;
            me_tab_account_pos_footer = 0x7f0300c7;
            me_tab_performance = 0x7f0300c9;
            me_tab_profile_fuel = 0x7f0300cb;
            me_tab_profile_new = 0x7f0300cd;
            me_trade_main = 0x7f0300d1;
            me_trade_report_main = 0x7f0300d4;
            me_user_feedback_main = 0x7f0300d5;
            menu_webview = 0x7f0300d6;
            msg_view_alert_and_trade = 0x7f0300d7;
            msg_view_image = 0x7f0300d8;
            notification_alert_row = 0x7f0300d9;
            notification_alerts = 0x7f0300da;
            notification_main = 0x7f0300db;
            notification_social = 0x7f0300dc;
            notification_social_row = 0x7f0300dd;
            notification_trade_row = 0x7f0300de;
            notification_trades = 0x7f0300df;
            order_main = 0x7f0300e1;
            order_quick = 0x7f0300e3;
            order_status_action_button = 0x7f0300e5;
            order_status_main = 0x7f0300e6;
            order_sub_option = 0x7f0300e7;
            page_add_member = 0x7f0300ed;
            page_find_people = 0x7f0300ee;
            page_fragment_list_base = 0x7f0300ef;
            page_group_edit = 0x7f0300f0;
            page_group_joined = 0x7f0300f1;
            page_group_nojoin = 0x7f0300f2;
            page_remove_member = 0x7f0300f5;
            page_search = 0x7f0300f6;
            page_search_post = 0x7f0300f8;
            page_social_user_profile = 0x7f0300f9;
            page_timelines = 0x7f0300fa;
            password_forget_main = 0x7f0300ff;
            password_reset_main = 0x7f030100;
            pin_setting = 0x7f030101;
            popup_advertising = 0x7f030103;
            popup_alert = 0x7f030104;
            popup_comment_delete = 0x7f030106;
            popup_configuration_coins = 0x7f030107;
            popup_configuration_help = 0x7f030108;
            popup_confirm = 0x7f030109;
            popup_edit = 0x7f03010a;
            popup_eula = 0x7f03010b;
            popup_fuel = 0x7f03010c;
            popup_horizontal_order = 0x7f03010d;
            popup_market_close = 0x7f03010e;
            popup_photo_selector = 0x7f03010f;
            popup_pin_view = 0x7f030110;
            popup_portfolio_create_group = 0x7f030111;
            popup_portfolio_edit = 0x7f030112;
            popup_portfolio_edit_item = 0x7f030113;
            popup_portfolio_expand = 0x7f030114;
            popup_portfolio_move_group = 0x7f030115;
            popup_portfolio_move_group_item = 0x7f030116;
            popup_post_more = 0x7f030117;
            popup_post_report = 0x7f030118;
            popup_reset_account = 0x7f03011a;
            popup_search_symbol = 0x7f03011b;
            popup_sharing = 0x7f03011c;
            popup_start_end_year = 0x7f03011d;
            popup_webview = 0x7f03011f;
            popwindow_chooseway_get_password_back = 0x7f030120;
            portfolio_alert_list = 0x7f030121;
            portfolio_alert_list_row = 0x7f030122;
            portfolio_create_alert = 0x7f030123;
            portfolio_edit_group = 0x7f030124;
            portfolio_edit_group_item = 0x7f030125;
            portfolio_edit_main = 0x7f030126;
            portfolio_edit_new_main = 0x7f030127;
            portfolio_edit_row = 0x7f030128;
            portfolio_fdtlist_content = 0x7f030129;
            portfolio_main = 0x7f03012f;
            qa_mode = 0x7f030131;
            quote_detail_list_header = 0x7f030132;
            quote_detail_main = 0x7f030136;
            quote_detail_orient = 0x7f030137;
            quote_detail_orient_bubble = 0x7f030138;
            quote_detail_orient_main = 0x7f030139;
            quote_main = 0x7f03013a;
            quote_title_bar = 0x7f03013b;
            quote_views = 0x7f03013c;
            quote_views_header = 0x7f03013d;
            search_school = 0x7f030141;
            search_school_confirm = 0x7f030142;
            search_school_row = 0x7f030143;
            search_school_send = 0x7f030144;
            settings = 0x7f030145;
            share_control_input_popup = 0x7f03014a;
            share_control_input_query_item = 0x7f03014b;
            sign_up_new_new = 0x7f030150;
            social_edit_group_member = 0x7f030151;
            splash_screen = 0x7f030152;
            timelines_albums = 0x7f030155;
            timelines_albums_item = 0x7f030156;
            timelines_follow_user_list_item = 0x7f030157;
            timelines_group_picker = 0x7f030158;
            timelines_group_picker_item = 0x7f030159;
            timelines_group_profile = 0x7f03015a;
            timelines_group_profile_header = 0x7f03015b;
            timelines_post_detail = 0x7f03015e;
            timelines_post_new = 0x7f03015f;
            timelines_post_photo_detail = 0x7f030160;
            timelines_upload_photo = 0x7f030161;
            timelines_user_list = 0x7f030162;
            timelines_user_profile_account_header = 0x7f030163;
            timelines_user_profile_account_pos_row = 0x7f030164;
            timelines_user_profile_header = 0x7f030165;
            timelines_user_profile_main = 0x7f030166;
            timelines_user_profile_performance_footer = 0x7f030167;
            timelines_wish_trader_header = 0x7f030169;
            timelines_wish_trader_more_people = 0x7f03016a;
            title_bar = 0x7f03016b;
            title_bar_left = 0x7f03016c;
            title_bar_me = 0x7f03016d;
            title_bar_normal = 0x7f03016e;
            title_bar_search = 0x7f03016f;
            title_bar_select_photo = 0x7f030170;
            title_bar_simple = 0x7f030171;
            title_bar_text = 0x7f030172;
            toast_clear_cache = 0x7f030173;
            toast_delete_post = 0x7f030174;
            verify_mail = 0x7f030176;
            verify_new = 0x7f030177;
            webview_container = 0x7f030178;
            // This is the highest layout value shown, 0x7f030179. Its low sixteen bits, 0x0179,
            // equal 377, which is an upper bound on how many distinct layout values can fit below
            // it.
            wechat_qr_code = 0x7f030179;
        }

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

    }
}
