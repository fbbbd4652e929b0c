package com.gallerex.forex;

/**
 * Every constant here is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies such values into each class that uses them when that class is compiled. If
 * a value here changes, every user must be recompiled or it keeps the old number.
 */
public final class AppResources
{

  /**
   * The values in this class run from 2130838004 to 2130838568, which spans 565 numbers, but only
   * 506 constants are declared. The missing 59 are the gaps marked below, so no value can be found
   * by counting entries from the first one. Each value is distinct, and the values rise in the
   * same order as the names sort alphabetically. Because the values are distinct, a switch can use
   * any set of them as case labels. Giving two constants the same value would make such a switch
   * fail to compile with a duplicate label.
   */
  public static final class drawable
  {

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
	  public static final int icon_subtitle_sort = 2130838025;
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
  }
}
