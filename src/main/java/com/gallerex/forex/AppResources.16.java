package com.gallerex.forex;

/**
 * Holds Android resource ids copied from the generated R class, one nested class per resource
 * type. Each field has the same name as its R entry, so renaming or deleting a resource makes the
 * matching line here fail to compile; change both together. Every value is an int that identifies
 * a resource, never the text, color, size or animation itself.
 */
public final class AppResources {
	
	// String
	public static final class StringRes
	{	
		/**
		 * These are string ids, not text. Resolve them with getString, or pass them to a setter
		 * that accepts a resource id. Concatenating one into a message or calling String.valueOf
		 * on it shows the id digits instead of the words.
		 */
		public static final int notification_main_title_tabs_name = R.string.notification_main_title_tabs_name;
		public static final int quote_main_title_tabs_name = R.string.quote_main_title_tabs_name;
		public static final int chart_tabs_name = R.string.chart_tabs_name;
		public static final int chart_orient_tabs_name = R.string.chart_orient_tabs_name;
	    public static final int discover_leader_tab = R.string.discover_leader_tab;
	    public static final int dis_contests_tabs_name = R.string.dis_contests_tabs_name;
	    public static final int create_group = R.string.create_group;    
	    public static final int discover_search_tab = R.string.discover_search_tab;
	    public static final int market_list_title = R.string.market_list_title;
	    public static final int im_system_users = R.string.im_system_users;
	    public static final int im_add_contact_tab_title = R.string.im_add_contact_tab_title;
	    public static final int me_title_tabs_name = R.string.me_title_tabs_name;
	    public static final int me_trading_report_title_tabs_name = R.string.me_trading_report_title_tabs_name;
	    public static final int me_performance_tabs_history = R.string.me_performance_tabs_history;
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
