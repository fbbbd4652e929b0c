package com.gallerex.forex;

/**
 * Resource identifiers of the app; the nested {@code drawable} class holds
 * the drawable ones.
 */
public final class AppResources {
    /**
     * Each constant is the id of one drawable, reached as AppResources.drawable.name without an
     * instance. The constants given a literal initializer are compile-time constants, so javac
     * copies the number into every class that reads it. Changing a value here therefore reaches
     * those classes only after they are recompiled too.
     */
    public static final class drawable {
        /**
         * The ids are written in hex, and every value shown shares the upper half 0x7f02 and
         * differs only in the low 16 bits. They rise in declaration order, which follows the
         * alphabetical order of the names. Entries are not always one apart, so the id after a
         * given one cannot be taken to be that id plus one.
         */
        public static final int about_logo=0x7f020000;
        public static final int about_us_title=0x7f020001;
        public static final int account_frozen_bar;
        public static final int account_frozen_icon;
        public static final int account_terminated_bar;
        public static final int account_terminated_icon;
        public static final int actionbar_plus=0x7f020006;
        public static final int ad=0x7f020007;
        public static final int add_group_icon;
        public static final int add_member=0x7f020009;
        public static final int addtask48np=0x7f02000a;
        public static final int ae=0x7f02000b;
        public static final int af=0x7f02000c;
        public static final int ag=0x7f02000d;
        public static final int al=0x7f02000e;
        public static final int alert_more;
        public static final int am=0x7f020010;
        public static final int android_ic_action_photo=0x7f020011;
        public static final int android_ic_action_send=0x7f020012;
        public static final int android_ic_menu_start_conversation=0x7f020013;
        public static final int android_textfield_activated_holo_light=0x7f020014;
        public static final int android_textfield_default=0x7f020015;
        public static final int animotion_download_bull=0x7f020016;
        public static final int apptentive_activity_background=0x7f020017;
        public static final int apptentive_dialog_background=0x7f020018;
        public static final int apptentive_dialog_background_with_border=0x7f020019;
        public static final int apptentive_dialog_negative_button=0x7f02001a;
        public static final int apptentive_dialog_negative_button_text=0x7f02001b;
        public static final int apptentive_dialog_positive_button=0x7f02001c;
        public static final int apptentive_dialog_positive_button_text=0x7f02001d;
        public static final int apptentive_logo_black=0x7f02001e;
        public static final int apptentive_logo_reverse=0x7f02001f;
        public static final int apptentive_message_bubble_incoming_top=0x7f020020;
        public static final int apptentive_message_bubble_outgoing_top=0x7f020021;
        public static final int apptentive_paper_bg;
        public static final int apptentive_survey_question_background=0x7f020023;
        public static final int apptentive_survey_question_background_invalid;
        public static final int ar=0x7f020025;
        public static final int at=0x7f020026;
        public static final int au=0x7f020027;
        public static final int avatar;
        public static final int avatar_group=0x7f020029;
        public static final int avatar_large;
        public static final int avatar_large_white=0x7f02002b;
        public static final int avatar_small;
        public static final int az=0x7f02002d;
        public static final int ba=0x7f02002e;
        public static final int ba_arrow=0x7f02002f;
        public static final int ba_background=0x7f020030;
        public static final int ba_badge_large=0x7f020031;
        public static final int ba_banner=0x7f020032;
        public static final int ba_faculty=0x7f020033;
        public static final int back48hp=0x7f020034;
        public static final int back_arrow=0x7f020035;
        public static final int bb=0x7f020036;
        public static final int bd=0x7f020037;
        public static final int be=0x7f020038;
        public static final int bf=0x7f020039;
        public static final int bg=0x7f02003a;
        public static final int bg2=0x7f02003b;
        public static final int bg_arrow_portfolio_expand=0x7f02003c;
        public static final int bg_banner_discover_default=0x7f02003d;
        public static final int bg_bull_pass;
        /**
         * The three sleep frames are consecutive, 0x7f02003f through 0x7f020041. Frame n is
         * 0x7f02003f + (n - 1); for example, frame 3 is 0x7f02003f + 2 = 0x7f020041. This holds
         * only while no other id is numbered between them.
         */
        public static final int bg_bull_sleep01=0x7f02003f;
        public static final int bg_bull_sleep02=0x7f020040;
        public static final int bg_bull_sleep03=0x7f020041;
        public static final int bg_forexmaster_close=0x7f020042;
        public static final int bg_forexmaster_close_moon=0x7f020043;
        public static final int bg_inputbar=0x7f020044;
        public static final int bg_pin_logo=0x7f020045;
        /**
         * No field here holds 0x7f020046, the value between bg_pin_logo (0x7f020045) and this one
         * (0x7f020047). A search by value for that number finds no name in this class.
         */
        public static final int bg_qr_default_pass=0x7f020047;
        public static final int bg_qrcode=0x7f020048;
        public static final int bg_qrcode_wechart=0x7f020049;
        public static final int bg_tab_item=0x7f02004a;
        public static final int bg_tab_item_normal=0x7f02004b;
        public static final int bg_tab_item_selected=0x7f02004c;
        public static final int bh=0x7f02004d;
        public static final int bi=0x7f02004e;
        public static final int bind_facebook_no=0x7f02004f;
        public static final int bind_mail_no=0x7f020050;
        public static final int bind_phone_no=0x7f020051;
        public static final int bind_qq_no=0x7f020052;
        public static final int bind_wechat_no=0x7f020053;
        public static final int bj=0x7f020054;
        public static final int bluedelete48np=0x7f020055;
        public static final int bn=0x7f020056;
        public static final int bo=0x7f020057;
        public static final int bottombar=0x7f020058;
        public static final int br=0x7f020059;
        public static final int bs=0x7f02005a;
        public static final int bt=0x7f02005b;
        public static final int btn_action_selector=0x7f02005c;
        public static final int btn_alert=0x7f02005d;
        public static final int btn_arrow;
        public static final int btn_bg=0x7f02005f;
        public static final int btn_buy=0x7f020060;
        public static final int btn_close=0x7f020061;
        public static final int btn_edit_group=0x7f020062;
        public static final int btn_follow=0x7f020063;
        public static final int btn_following=0x7f020064;
        public static final int btn_hint_bg=0x7f020065;
        public static final int btn_login=0x7f020066;
        public static final int btn_more=0x7f020067;
        public static final int btn_next_bg=0x7f020068;
        public static final int btn_next_bg_withline=0x7f020069;
        public static final int btn_search_back;
        public static final int btn_search_clear=0x7f02006b;
        public static final int btn_selector_normal=0x7f02006c;
        public static final int btn_sell=0x7f02006d;
        public static final int btn_signin_facebook;
        public static final int btn_signin_twitter;
        public static final int btn_signup=0x7f020072;
        public static final int btn_tran=0x7f020073;
        public static final int btn_uclickable_withline=0x7f020074;
        public static final int btn_unclickable=0x7f020075;
        /**
         * No field here holds 0x7f020076, the value between btn_unclickable (0x7f020075) and bull
         * (0x7f020077).
         */
        public static final int bull=0x7f020077;
        public static final int button_follow=0x7f020078;
        public static final int button_follow_large=0x7f020079;
        public static final int button_follow_yes=0x7f02007a;
        public static final int button_followb=0x7f02007b;
        public static final int button_following_largeb=0x7f02007c;
        public static final int button_quick_switch_ftue_box=0x7f02007d;
        public static final int button_quick_switch_off=0x7f02007e;
        public static final int button_quick_switch_on=0x7f02007f;
        public static final int bw=0x7f020080;
        public static final int by=0x7f020081;
        public static final int bz=0x7f020082;
        public static final int ca=0x7f020083;
        public static final int cd=0x7f020084;
        public static final int cf=0x7f020085;
        public static final int cg=0x7f020086;
        public static final int ch=0x7f020087;
        public static final int chart_left_arrow_gray=0x7f020088;
        public static final int chart_right_arrow_gray=0x7f020089;
        public static final int ci=0x7f02008a;
        public static final int cl=0x7f02008b;
        public static final int closeeye;
        public static final int cm=0x7f02008d;
        public static final int cn=0x7f02008e;
        public static final int co=0x7f02008f;
        public static final int coming_soon=0x7f020090;
        public static final int coming_soon2=0x7f020091;
        public static final int common_full_open_on_phone=0x7f020092;
        public static final int common_ic_googleplayservices=0x7f020093;
        public static final int company_message=0x7f020094;
        public static final int configuration_click_coin=0x7f020095;
        public static final int connect_title=0x7f020096;
        public static final int contest_click=0x7f020097;
        public static final int contest_dot_start;
        public static final int contest_dot_stop;
        public static final int contest_share;
        public static final int contest_user_needed;
        public static final int contestitem_click_join;
        public static final int contestitem_joined=0x7f02009d;
        public static final int contestitem_not_eligible=0x7f02009e;
        public static final int contests_bg=0x7f02009f;
        /**
         * The pressed variant sits directly after its normal image, 0x7f0200a0 then 0x7f0200a1, so
         * the two differ by exactly one.
         */
        public static final int contests_button=0x7f0200a0;
        public static final int contests_button_pressed=0x7f0200a1;
        public static final int contests_winner_bg=0x7f0200a2;
        public static final int contests_winner_crown=0x7f0200a3;
        public static final int cr=0x7f0200a4;
        public static final int cu=0x7f0200a5;
        public static final int customborder=0x7f0200a6;
        public static final int cv=0x7f0200a7;
        public static final int cy=0x7f0200a8;
        public static final int cz=0x7f0200a9;
        public static final int de=0x7f0200aa;
        public static final int del_gp=0x7f0200ab;
        public static final int delete2=0x7f0200ac;
        public static final int dialog_action_btn=0x7f0200ad;
        public static final int dialog_action_btn_bg=0x7f0200ae;
        public static final int dialog_action_btn_pressed=0x7f0200af;
        public static final int dialog_action_btn_text=0x7f0200b0;
        public static final int dialog_btn_white=0x7f0200b1;
        public static final int dialog_btn_white_bg=0x7f0200b2;
        public static final int dialog_btn_white_pressed=0x7f0200b3;
        public static final int dialog_btn_white_text=0x7f0200b4;
        public static final int dis_contest_row_icon=0x7f0200b5;
        public static final int dis_contests_button=0x7f0200b6;
        public static final int dis_group_divider=0x7f0200b7;
        /**
         * Each leader button comes as a normal and a pressed pair, numbered one apart. The three
         * pairs run from 0x7f0200b8 to 0x7f0200bd in the order freefollow, normal, premiumfollow.
         */
        public static final int dis_leader_button_freefollow=0x7f0200b8;
        public static final int dis_leader_button_freefollow_pressed=0x7f0200b9;
        public static final int dis_leader_button_normal=0x7f0200ba;
        public static final int dis_leader_button_normal_pressed=0x7f0200bb;
        public static final int dis_leader_button_premiumfollow=0x7f0200bc;
        public static final int dis_leader_button_premiumfollow_pressed=0x7f0200bd;
        public static final int dis_leader_button_text;
        public static final int dis_leader_follow_tick=0x7f0200bf;
        public static final int dis_list_divider=0x7f0200c0;
        public static final int discover=0x7f0200c1;
        public static final int discover_button_border=0x7f0200c2;
        public static final int discover_contest_list_background_bottom=0x7f0200c3;
        public static final int discover_contest_list_background_top=0x7f0200c4;
        public static final int discover_item_border=0x7f0200c5;
        public static final int discover_school_hat=0x7f0200c6;
        public static final int dj=0x7f0200c7;
        public static final int dk=0x7f0200c8;
        public static final int dm=0x7f0200c9;
        public static final int doo=0x7f0200ca;
        /**
         * The 18 download frames are numbered without gaps, 0x7f0200cb through 0x7f0200dc. Frame n
         * is 0x7f0200cb + (n - 1); for example, frame 18 is 0x7f0200cb + 17 = 0x7f0200dc. Any id
         * numbered among them, or a renumbering of them, breaks that arithmetic. Code that lists
         * the frames by name does not depend on it.
         */
        public static final int download_bull01=0x7f0200cb;
        public static final int download_bull02=0x7f0200cc;
        public static final int download_bull03=0x7f0200cd;
        public static final int download_bull04=0x7f0200ce;
        public static final int download_bull05=0x7f0200cf;
        public static final int download_bull06=0x7f0200d0;
        public static final int download_bull07=0x7f0200d1;
        public static final int download_bull08=0x7f0200d2;
        public static final int download_bull09=0x7f0200d3;
        public static final int download_bull10=0x7f0200d4;
        public static final int download_bull11=0x7f0200d5;
        public static final int download_bull12=0x7f0200d6;
        public static final int download_bull13=0x7f0200d7;
        public static final int download_bull14=0x7f0200d8;
        public static final int download_bull15=0x7f0200d9;
        public static final int download_bull16=0x7f0200da;
        public static final int download_bull17=0x7f0200db;
        public static final int download_bull18=0x7f0200dc;
        /**
         * These three download images come straight after frame 18, at 0x7f0200dd to 0x7f0200df. A
         * loop that steps past download_bull18 would land on them.
         */
        public static final int download_error=0x7f0200dd;
        public static final int download_mark=0x7f0200de;
        public static final int download_refresh_btn=0x7f0200df;
        public static final int dz=0x7f0200e0;
        public static final int ec=0x7f0200e1;
        public static final int ed_bg=0x7f0200e2;
        public static final int edit_profile_clear_bg=0x7f0200e3;
        public static final int edit_school_btn_send=0x7f0200e4;
        public static final int edit_school_photo;
        public static final int edit_school_photo_bg=0x7f0200e6;
        public static final int edit_school_seekbar_style=0x7f0200e7;
        public static final int edit_school_upload_photo=0x7f0200e8;
        public static final int ee=0x7f0200e9;
        public static final int eg=0x7f0200ea;
        public static final int empty=0x7f0200eb;
        public static final int empty_alert;
        public static final int empty_closed_position;
        public static final int empty_follower;
        public static final int empty_group;
        public static final int empty_group_add;
        public static final int empty_member=0x7f0200f1;
        public static final int empty_order;
        public static final int empty_post;
        public static final int empty_post_edit;
        public static final int empty_trade;
        public static final int enter_arrow;
        public static final int er=0x7f0200f7;
        public static final int es=0x7f0200f8;
        public static final int et=0x7f0200f9;
        public static final int et_groupname_back=0x7f0200fa;
        public static final int et_search_back=0x7f0200fb;
        public static final int fdtaccount_title;
        public static final int fdtaccount_title_bg;
        public static final int fi=0x7f0200fe;
        public static final int finish_mail=0x7f0200ff;
        public static final int fj=0x7f020100;
        public static final int fm=0x7f020101;
        public static final int forgot_password_email;
        public static final int fr=0x7f020103;
        public static final int fuel_circle_reverse;
        public static final int fuel_claim_coin_box99=0x7f020105;
        public static final int fuel_claim_coin_coin;
        public static final int fuel_click_cancel;
        public static final int fuel_click_claim=0x7f020108;
        public static final int fuel_enter_box=0x7f020109;
        public static final int fuel_flame_orange;
        public static final int fuel_flame_red;
        public static final int fuel_learn_more=0x7f02010c;
        public static final int fuel_learn_more_grey;
        public static final int fuel_minus=0x7f02010e;
        /**
         * The minus trio (plain, empty, fill) runs 0x7f02010e to 0x7f020110, and the plus trio
         * runs 0x7f020111 to 0x7f020113. Within each trio the plain, empty and fill images are one
         * apart.
         */
        public static final int fuel_minus_empty=0x7f02010f;
        public static final int fuel_minus_fill=0x7f020110;
        public static final int fuel_plus=0x7f020111;
        public static final int fuel_plus_empty=0x7f020112;
        public static final int fuel_plus_fill=0x7f020113;
        public static final int ga=0x7f020114;
        public static final int gb=0x7f020115;
        public static final int gd=0x7f020116;
        public static final int ge=0x7f020117;
        public static final int gh=0x7f020118;
        public static final int gm=0x7f020119;
        public static final int gn=0x7f02011a;
        public static final int go_new=0x7f02011b;
        public static final int gq=0x7f02011c;
        public static final int gr=0x7f02011d;
        public static final int group_add=0x7f02011e;
        public static final int group_edit_arrow_up;
        public static final int group_icon=0x7f020120;
        public static final int group_member_search_bg=0x7f020121;
        public static final int group_settins_icon;
        public static final int gt=0x7f020123;
        public static final int guide_account_bg=0x7f020124;
        public static final int guide_account_phone;
        public static final int guide_leaderboard_bg=0x7f020126;
        public static final int guide_leaderboard_phone;
        public static final int guide_leaderboard_right;
        public static final int guide_order_quantity_bg=0x7f020129;
        public static final int guide_order_quantity_phone;
        public static final int guide_order_quantity_right;
        public static final int guide_performance_bg=0x7f02012c;
        public static final int guide_performance_phone;
        public static final int guide_price_alert_bg=0x7f02012e;
        public static final int guide_price_alert_phone;
        public static final int guide_quick_trade_bg=0x7f020130;
        public static final int guide_quick_trade_left;
        public static final int guide_quick_trade_phone;
        public static final int guide_social_groups_bg=0x7f020133;
        public static final int guide_social_groups_left;
        public static final int guide_social_groups_phone;
        public static final int guide_stop_loss_bg=0x7f020136;
        public static final int guide_stop_loss_phone;
        public static final int guide_stop_loss_right=0x7f020138;
        public static final int guide_stop_order2_bg=0x7f020139;
        public static final int guide_stop_order2_phone;
        public static final int guide_stop_order2_right;
        public static final int guide_stop_order_bg=0x7f02013c;
        public static final int guide_stop_order_phone;
        public static final int guide_stop_order_right;
        public static final int guide_timelines_bg=0x7f02013f;
        public static final int guide_timelines_phone;
        public static final int guide_user_voting_bg=0x7f020141;
        public static final int guide_user_voting_left;
        public static final int guide_user_voting_phone;
        public static final int guide_user_voting_right;
        /**
         * The slide images come in sets per slide, with bg, phone and bubble ids in alphabetical
         * order. Slide 3 has no bubble image and slide 4 has two. Code that expects the same
         * number of images for every slide, from 1 to 5, would miss or overrun at slides 3 and 4.
         */
        public static final int guiding_slides_1_bg=0x7f020145;
        public static final int guiding_slides_1_bubble=0x7f020146;
        public static final int guiding_slides_1_phone=0x7f020147;
        public static final int guiding_slides_2_bg=0x7f020148;
        public static final int guiding_slides_2_bubble=0x7f020149;
        public static final int guiding_slides_2_phone=0x7f02014a;
        public static final int guiding_slides_3_bg=0x7f02014b;
        public static final int guiding_slides_3_phone=0x7f02014c;
        public static final int guiding_slides_4_bg=0x7f02014d;
        public static final int guiding_slides_4_bubble1=0x7f02014e;
        public static final int guiding_slides_4_bubble2=0x7f02014f;
        public static final int guiding_slides_4_phone=0x7f020150;
        public static final int guiding_slides_5_bg=0x7f020151;
        public static final int guiding_slides_5_bubble=0x7f020152;
        /**
         * This is the last slide image. The five slides together take 15 consecutive ids, from
         * 0x7f020145 to 0x7f020153.
         */
        public static final int guiding_slides_5_phone=0x7f020153;
        public static final int gw=0x7f020154;
        public static final int gy=0x7f020155;
        public static final int header_btn=0x7f020156;
        /**
         * The name has a double underscore and is taken exactly as written. A name built as
         * header_btn_white would not match this field.
         */
        public static final int header_btn__white=0x7f020157;
        public static final int hn=0x7f020158;
        public static final int hr=0x7f020159;
        public static final int ht=0x7f02015a;
        public static final int hu=0x7f02015b;
        public static final int ic_arrow_green_right;
        public static final int ic_cancel;
        public static final int ic_coin=0x7f02015e;
        public static final int ic_launcher;
        public static final int ic_ok;
        public static final int ic_signup=0x7f020161;
        public static final int ic_thunder=0x7f020162;
        public static final int icn_comment=0x7f020163;
        public static final int icn_like=0x7f020164;
        /**
         * The period icons follow the alphabetical order of their names, not the length of the
         * period. For example, icon_30days (0x7f020166) comes before icon_5days (0x7f020167), so
         * ordering by id does not order by days.
         */
        public static final int icon_1day=0x7f020165;
        public static final int icon_30days=0x7f020166;
        public static final int icon_5days=0x7f020167;
        public static final int icon_7days=0x7f020168;
        public static final int icon_90days=0x7f020169;
        public static final int icon_academy=0x7f02016a;
        public static final int icon_academy_new=0x7f02016b;
        /**
         * Each add icon is followed at the next id by its pressed form: add_contract, then
         * add_empty_portfolio, then added_contract, spanning 0x7f02016c to 0x7f020171.
         */
        public static final int icon_add_contract=0x7f02016c;
        public static final int icon_add_contract_pressed=0x7f02016d;
        public static final int icon_add_empty_portfolio=0x7f02016e;
        public static final int icon_add_empty_portfolio_pressed=0x7f02016f;
        public static final int icon_added_contract=0x7f020170;
        public static final int icon_added_contract_pressed=0x7f020171;
        public static final int icon_alert;
        public static final int icon_alltime=0x7f020173;
        public static final int icon_ambassador_empty_discover;
        public static final int icon_arrow_grey=0x7f020175;
        public static final int icon_ba=0x7f020176;
        public static final int icon_bell=0x7f020177;
        public static final int icon_binded=0x7f020178;
        public static final int icon_brand_ambassador=0x7f020179;
        public static final int icon_campaign=0x7f02017a;
        public static final int icon_campaign_time=0x7f02017b;
        public static final int icon_cancel_portfoliolist=0x7f02017c;
        public static final int icon_checkbox_active;
        public static final int icon_checkbox_default;
        public static final int icon_cicle_camera=0x7f02017f;
        public static final int icon_cir_default_symbol_portfolio;
        public static final int icon_cir_select_symbol_portfolio;
        public static final int icon_circlebull;
        public static final int icon_clear=0x7f020183;
        public static final int icon_clear_cache;
        public static final int icon_clearchathisory;
        public static final int icon_close=0x7f020186;
        public static final int icon_close_advertising=0x7f020187;
        public static final int icon_coin_large_tradingassistant_me;
        /**
         * The default and press forms are one apart, 0x7f020189 then 0x7f02018a.
         */
        public static final int icon_coin_tradingassistant_me_default=0x7f020189;
        public static final int icon_coin_tradingassistant_me_press=0x7f02018a;
        public static final int icon_community1;
        public static final int icon_community2;
        public static final int icon_contest=0x7f02018d;
        public static final int icon_contest_empty_discover;
        public static final int icon_create_disable_portfolio_editportfolio;
        public static final int icon_create_portfolio_editportfolio;
        public static final int icon_currencypair=0x7f020191;
        public static final int icon_data;
        public static final int icon_date_tradingassistant_me;
        public static final int icon_delete_symbol_portfolio;
        public static final int icon_delete_symbol_portfolio_disable;
        public static final int icon_discover_list_fdtic=0x7f020196;
        public static final int icon_discoverhead=0x7f020197;
        public static final int icon_edit_portfolio=0x7f020198;
        public static final int icon_email=0x7f020199;
        public static final int icon_empty_no_internet;
        public static final int icon_facebook=0x7f02019b;
        public static final int icon_fault=0x7f02019c;
        public static final int icon_fdt_choice=0x7f02019d;
        public static final int icon_fdt_incubator=0x7f02019e;
        public static final int icon_feedback;
        public static final int icon_gender_female;
        public static final int icon_gender_male;
        public static final int icon_global_ranking=0x7f0201a2;
        public static final int icon_go=0x7f0201a3;
        public static final int icon_group=0x7f0201a4;
        public static final int icon_group_empty_discover;
        public static final int icon_groups=0x7f0201a6;
        public static final int icon_hint_me=0x7f0201a7;
        /**
         * The icon_im ids run consecutively from 0x7f0201a8 to 0x7f0201ac as allow_d, allow_n,
         * block_d, block_n and sendrequest_n. Only sendrequest has an _n form here.
         */
        public static final int icon_im_allow_d=0x7f0201a8;
        public static final int icon_im_allow_n=0x7f0201a9;
        public static final int icon_im_block_d=0x7f0201aa;
        public static final int icon_im_block_n=0x7f0201ab;
        public static final int icon_im_sendrequest_n=0x7f0201ac;
        public static final int icon_information;
        public static final int icon_jointime=0x7f0201ae;
        public static final int icon_jointime_bg=0x7f0201af;
        public static final int icon_line=0x7f0201b0;
        public static final int icon_list_community1_link;
        public static final int icon_list_community2_link;
        public static final int icon_list_faq_link;
        public static final int icon_list_qrcode_link;
        public static final int icon_list_resetaccount_link;
        public static final int icon_list_socailaccount_link;
        public static final int icon_me=0x7f0201b7;
        public static final int icon_minus=0x7f0201b8;
        public static final int icon_move_symbol_portfolio;
        public static final int icon_move_symbol_portfolio_disable;
        public static final int icon_mute;
        public static final int icon_nav_question_default;
        /**
         * The eight navigation arrows are consecutive, 0x7f0201bf to 0x7f0201c6: first the four
         * next arrows, then the four prev arrows. Within each four the order is plain, landscape,
         * landscape pressed, then pressed. Because of this alphabetical order, the pressed form is
         * not always one id after its plain form.
         */
        public static final int icon_navi_arrow_next_portfolio=0x7f0201bf;
        public static final int icon_navi_arrow_next_portfolio_landscape=0x7f0201c0;
        public static final int icon_navi_arrow_next_portfolio_landscape_pressed=0x7f0201c1;
        public static final int icon_navi_arrow_next_portfolio_pressed=0x7f0201c2;
        public static final int icon_navi_arrow_prev_portfolio=0x7f0201c3;
        public static final int icon_navi_arrow_prev_portfolio_landscape=0x7f0201c4;
        public static final int icon_navi_arrow_prev_portfolio_landscape_pressed=0x7f0201c5;
        public static final int icon_navi_arrow_prev_portfolio_pressed=0x7f0201c6;
        public static final int icon_navi_settings=0x7f0201c7;
        public static final int icon_network_fail=0x7f0201c8;
        public static final int icon_next_arrow_n=0x7f0201c9;
        public static final int icon_no_internet=0x7f0201ca;
        /**
         * The down arrow sorts before the up arrow, so it has the smaller id, 0x7f0201cb against
         * 0x7f0201cc.
         */
        public static final int icon_order_arrow_down=0x7f0201cb;
        public static final int icon_order_arrow_up=0x7f0201cc;
        public static final int icon_paypal=0x7f0201cd;
        public static final int icon_plus=0x7f0201ce;
        public static final int icon_portfolio_detail_arrow_n=0x7f0201cf;
        public static final int icon_portfolio_detail_arrow_p=0x7f0201d0;
        public static final int icon_portfolio_quick_alert=0x7f0201d1;
        public static final int icon_portfolio_quick_edit_f;
        public static final int icon_portfolio_quick_edit_n;
        public static final int icon_price_alert=0x7f0201d6;
        public static final int icon_privategroup=0x7f0201d7;
        public static final int icon_profile=0x7f0201d8;
        public static final int icon_profile_app_update;
        public static final int icon_profile_cash_out=0x7f0201db;
        public static final int icon_profile_edit_profile=0x7f0201dc;
        public static final int icon_profile_faq=0x7f0201dd;
        public static final int icon_profile_invite_friends;
        public static final int icon_profile_message=0x7f0201df;
        public static final int icon_profile_new=0x7f0201e0;
        public static final int icon_profile_orginization=0x7f0201e1;
        public static final int icon_profile_red_dot=0x7f0201e2;
        public static final int icon_profile_reset_account;
        public static final int icon_profile_setting;
        /**
         * The female and male sex icons are one apart, 0x7f0201e5 then 0x7f0201e6.
         */
        public static final int icon_profile_sex_female=0x7f0201e5;
        public static final int icon_profile_sex_male=0x7f0201e6;
        public static final int icon_profile_store;
        public static final int icon_profile_user_guide;
        public static final int icon_refresh=0x7f0201e9;
        public static final int icon_refresh_oos=0x7f0201ea;
        public static final int icon_report=0x7f0201eb;
        public static final int icon_reportabuse;
        public static final int icon_reset_password;
        public static final int icon_school=0x7f0201ee;
        public static final int icon_school_back=0x7f0201ef;
        public static final int icon_school_empty_discover;
        /**
         * These three school id icons are consecutive, 0x7f0201f1 to 0x7f0201f3. The last,
         * 0x7f0201f3, is the highest drawable id in this class.
         */
        public static final int icon_school_id_cn=0x7f0201f1;
        public static final int icon_school_id_d=0x7f0201f2;
        public static final int icon_school_id_n=0x7f0201f3;
    }

}
