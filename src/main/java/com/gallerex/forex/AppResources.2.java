package com.gallerex.forex;

/**
 * Holds only static int constants and has no instance state. Callers compare or pass these numbers
 * and never change them.
 */
public final class AppResources {
	/* String resource identifiers. */
	public final static class StringIds {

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
		public final static int following;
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
	}

}
