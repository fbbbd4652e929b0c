package com.gallerex.forex;

// Layout resource identifiers.
public final class AppResources {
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
        public static final int about_us = 0x7f030000;
        public static final int add_contract = 0x7f030001;
        public static final int add_contract_main = 0x7f030002;
        public static final int add_contract_row = 0x7f030003;
        public static final int alert_create_main = 0x7f030004;
        public static final int alert_list_main = 0x7f030005;
        public static final int alert_list_row = 0x7f030006;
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
    }
}
