package com.gallerex.forex;

// Resource identifier constants for views and layout elements.
public final class AppResources
{
    /**
     * Nested static class, so each identifier is reached as AppResources.Id.name without creating
     * an AppResources instance. The outer class is final and declares only this holder.
     */
    public static final class Id {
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
    }
}
