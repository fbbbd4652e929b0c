package com.gallerex.forex;

/*
* String resource identifiers for the profile, referral, settings, portfolio,
* order, password, post and quote screens.
*/
public final class AppResources {
	/**
	 * Each constant is an int id looked up by its exact name, and names are in ascending
	 * alphabetical order. Where literals are given they also ascend, but not always by one per
	 * name. For example, two names sit between 2131100711 and 2131100723. Work out a value from
	 * the literal shown, not by counting positions.
	 */
	public static final class StringIds {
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
	}
}
