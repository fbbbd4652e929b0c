package com.gallerex.forex;

/*
 * This file holds one section of the AppResources class. This section contains
 * view identifier constants.
 */
public final class AppResources
{
    /**
     * Holds one int per view identifier. Members are declared in plain character-code order of
     * their names: uppercase sorts before the underscore, which sorts before lowercase. That is
     * why clickRemove precedes click_remove and etPort_Group precedes et_group_name. Placing a new
     * member by that rule keeps any name easy to find in this long list.
     */
    public static final class Id
    {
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
    }
}
