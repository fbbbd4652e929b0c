package com.gallerex.forex;

/**
 * Holds only static nested constant holders. Being final, it cannot be subclassed, so a name is
 * always read as AppResources.Id.<name> and cannot be shadowed by a subclass constant.
 */
public final class AppResources {
	/**
	 * Fields are listed alphabetically by name, not by value. Adding an entry means placing it by
	 * name; the number it carries does not show where it belongs.
	 */
	public static final class Id {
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
	}
}
