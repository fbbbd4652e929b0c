package com.gallerex.forex;

/**
 * Groups integer drawable ids under one name and keeps no other state. Every value is a fixed
 * number written into the source, not looked up at run time. A changed or reordered resource set
 * therefore has to be mirrored here by hand.
 */
public final class AppResources {

    /**
     * Each field is a drawable id. The ones declared "static final int" with a literal are
     * compile-time constants, so javac copies the number into every class that reads them.
     * Changing a value here has no effect on callers until they are recompiled too.
     */
    public static final class Drawable2 {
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

        public static final int icon_usertype_high = 2130838032;
        public static final int icon_usertype_low = 2130838033;
        public static final int icon_usertype_middle = 2130838034;

        public static final int guide_user_voting_left = 2130837826;
        public static final int guide_user_voting_right = 2130837828;

        public static final int guide_social_groups_left = 2130837812;

        public static final int guide_quick_trade_left = 2130837809;

        public static final int web_close = 2130838688;
        public static final int web_back = 2130838686;
        public static final int web_forward = 2130838689;
        public static final int web_more = 2130838691;

        public static final int message_success = 2130838256;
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
        /**
         * The sort icon and its two direction variants hold consecutive ids: 2130838025, then
         * high2low at 2130838026 and low2high at 2130838027. That adjacency is only how the
         * numbers happen to fall; callers still refer to each by name.
         */
        public static final int icon_subtitle_sort = 2130838025;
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
        public static final int icon_settingblock = 2130838010;

        public static final int icon_contest_empty_discover = 2130837902;
        public static final int icon_group_empty_discover = 2130837925;
        public static final int icon_ambassador_empty_discover = 2130837876;
        public static final int icon_school_empty_discover = 2130838000;
        public static final int icon_feedback = 2130837919;
        public static final int icon_terms = 2130838029;
        public static final int icon_alert = 2130837874;
        public static final int alert_more = 2130837519;
        public static final int icon_circlebull = 2130837890;
        public static final int icon_select_unenable = 2130838008;
        public static final int icon_social_connect = 2130838014;
        public static final int icon_reset_password = 2130837997;

        public static final int icon_clear_cache = 2130837892;
        public static final int icon_data = 2130837906;

        /**
         * Paired with icon_subtitle_sort_low2high on the next line. A toggle between the two
         * directions must reference both fields.
         */
        public static final int icon_subtitle_sort_high2low = 2130838026;
        public static final int icon_subtitle_sort_low2high   = 2130838027;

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
        static {
            // This block runs once, when Drawable2 is first initialized. Reading one of the
            // literal-initialized constants above does not trigger that, because the literal is
            // already inlined into the caller. The fields set here are not compile-time constants.
            // They are read from the class at run time, so they cannot be used as case labels in a
            // switch. Unlike the constants above, changing one of these values takes effect
            // without recompiling callers.
            icon_usertype_unverified = 2130838035;
            icon_wallet = 2130838036;
            im_btn_addpeople = 2130838044;
            im_btn_check = 2130838047;
            im_btn_exchange = 2130838050;
            im_btn_invite = 2130838056;
            im_btn_refuse = 2130838059;
            im_btn_update = 2130838062;
            im_msg_date_bg = 2130838075;
            im_searchh = 2130838082;
            im_session_muted = 2130838085;
            im_talks = 2130838096;
            im_yes = 2130838098;
            image_choosblank_grey = 2130838100;
            leaderitem_click_follow_icon_freefollow = 2130838138;
            leaderitem_click_follow_icon_premiumfollow = 2130838139;
            leaderitem_click_follow_icon_unfollow = 2130838140;
            leaderitem_click_freefollow = 2130838143;
            leaderitem_click_premiumfollow = 2130838144;
            leaderitem_click_profile = 2130838145;
            lightning_buy = 2130838151;
            lightning_sell = 2130838152;
            list_btn_follow = 2130838153;
            list_btn_follow_premium = 2130838154;
            list_btn_following = 2130838157;
            login_logo = 2130838223;
            market_closed_popup_z = 2130838240;
            market_refresh = 2130838241;
            me_notification_off = 2130838246;
            me_notification_on = 2130838247;
            // Its counterpart message_success is declared among the constants above, so of the
            // pair only that one is inlined into callers.
            message_failed = 2130838255;
            mytimeline_background = 2130838301;
            notifications_accept_request_btn = 2130838318;
            notifications_comment = 2130838321;
            notifications_cup = 2130838323;
            notifications_deletegroup = 2130838324;
            notifications_deny_request_btn = 2130838326;
            notifications_follow = 2130838328;
            notifications_group = 2130838329;
            notifications_group_accepted = 2130838330;
            notifications_kickout = 2130838332;
            notifications_like = 2130838333;
            notifications_no_data = 2130838334;
            november_contest_button_joined = 2130838338;
            // The counterpart of closeeye. The two ids are far apart (2130838344 against
            // 2130837644), so toggling visibility means naming both fields.
            openeye = 2130838344;
            photo_camera = 2130838366;
            photo_upload_selected_border = 2130838368;
            pop_arrow_down = 2130838371;
            pop_arrow_up = 2130838372;
            popup_bubble_bg = 2130838373;
            popup_bubble_group_edit_bg = 2130838374;
            popup_delete = 2130838375;
            portfolio_add_contract = 2130838380;
            post_comment = 2130838390;
            post_commentb = 2130838391;
            post_like = 2130838393;
            post_likeb = 2130838394;
            post_repost = 2130838397;
            post_repostb = 2130838398;
            pupup_bubble_arrow_down = 2130838410;
            pupup_bubble_arrow_up = 2130838411;
            // Each quote icon has separate _off and _on ids. The bullish pair sits at 2130838420
            // and 2130838421, while the bearish pair sits at 2130838417 and 2130838418. Callers
            // choose by name, not by adding 1.
            quote_bearish_off = 2130838417;
            quote_bearish_on = 2130838418;
            quote_bullish_off = 2130838420;
            quote_bullish_on = 2130838421;
            ranking_down = 2130838425;
            ranking_up = 2130838426;
            school_profilling_click = 2130838439;
            search_symbol_empty = 2130838445;
            select01 = 2130838452;
            select_done = 2130838453;
            selector_add_contract = 2130838454;
            selector_added_contract = 2130838455;
            selector_big_add_contract = 2130838456;
            selector_edittext_background = 2130838458;
            selector_portfolio_edit_group_check = 2130838464;
            selector_quote_quick_img_off = 2130838469;
            selector_quote_quick_img_on = 2130838470;
            selector_school_btn_light_gray = 2130838473;
            settings = 2130838482;
            settings_add_members = 2130838483;
            settings_delete_group = 2130838484;
            settings_kick_out = 2130838487;
            settings_leave_group = 2130838488;
            settings_notifications_off = 2130838489;
            settings_notifications_on = 2130838490;
            settings_search = 2130838491;
            // The share icons and the social_binding icons below are separate sets of ids, even
            // where they cover the same service.
            share_facebook = 2130838507;
            share_twitter = 2130838508;
            share_weibo = 2130838509;
            slider_dot = 2130838514;
            social_binding_email = 2130838518;
            social_binding_line = 2130838519;
            social_binding_messenger = 2130838520;
            social_binding_qq = 2130838521;
            social_binding_qqzone = 2130838522;
            social_binding_wechat = 2130838523;
            social_binding_wechat_friend = 2130838524;
            social_binding_whatsapp = 2130838525;
            // Each social_post_detail_background position has a plain and a _focus id whose values
            // differ by one, for example 2130838527 and 2130838528 for bottom. Callers still name
            // both rather than relying on that gap.
            social_post_detail_background_bottom = 2130838527;
            social_post_detail_background_bottom_focus = 2130838528;
            social_post_detail_background_middle = 2130838529;
            social_post_detail_background_middle_focus = 2130838530;
            social_post_detail_background_right = 2130838531;
            social_post_detail_background_right_focus = 2130838532;
            social_post_detail_background_top = 2130838533;
            social_post_detail_background_top_focus = 2130838534;
            stop_loss_icon = 2130838540;
            suggestion_facebook_no = 2130838546;
            suggestion_facebook_yes = 2130838547;
            sys_btn_focus = 2130838561;
            sys_btn_round_bg = 2130838564;
        }

    }
}
