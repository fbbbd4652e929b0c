package com.gallerex.forex;

/**
 * Holds only nested groups of int constants and is final, so nothing can subclass it to add or
 * shadow ids.
 */
public final class AppResources {
    /**
     * Each field is an int id for one string. Fields with an initializer are compile-time
     * constants, so Java copies their values into every class that reads them. Changing one of
     * those values takes effect in a caller only once that caller is recompiled. Only those
     * initialized fields can serve as case labels in a switch, since a case label needs a constant
     * expression.
     */
    public static final class StringIds {

        /**
         * Where values are given, they rise in the same order as the field names and no two are
         * equal. Keep a new entry's value distinct from every other in this class. Two equal ids
         * would make two names lead to the same string.
         */
        public static final int settings_list_title_pay_pal = 2131100933;

        /**
         * The values are not contiguous: 2131100933 is followed by 2131100935. Code must not
         * derive one id from another by adding an offset.
         */
        public static final int settings_list_title_store = 2131100935;

        public static final int settings_list_title_reset_password;

        public static final int settings_list_title_user_feedback;

        public static final int settings_logout;

        public static final int settings_logout_cancel = 2131100938;

        public static final int settings_logout_logout = 2131100939;

        public static final int settings_title;

        public static final int sign_bind_phone_or_email = 2131100941;

        public static final int sign_done = 2131100942;

        public static final int sign_done_with_protocol = 2131100943;

        public static final int sign_get_pin = 2131100944;

        public static final int sign_has_registered;

        public static final int sign_in = 2131100946;

        public static final int sign_in_forget_pwd = 2131100947;

        public static final int sign_in_known = 2131100948;

        public static final int sign_in_no_data = 2131100949;

        public static final int sign_in_no_phone = 2131100950;

        public static final int sign_in_reset_failed = 2131100951;

        public static final int sign_in_set_password = 2131100952;

        public static final int sign_in_third_user_expired = 2131100953;

        public static final int sign_in_with_fdt_or_email;

        public static final int sign_in_with_next = 2131100955;

        public static final int sign_in_with_phone;

        public static final int sign_login_or_register;

        public static final int sign_next = 2131100958;

        public static final int sign_password = 2131100959;

        public static final int sign_phone = 2131100960;

        public static final int sign_pin_code = 2131100961;

        public static final int sign_pin_code_sended = 2131100962;

        public static final int sign_pwd_check_email = 2131100963;

        public static final int sign_pwd_email_reset = 2131100964;

        public static final int sign_pwd_fdt_or_email_no;

        public static final int sign_pwd_phone_reset = 2131100966;

        public static final int sign_pwd_reset;

        public static final int sign_pwd_reset_title = 2131100968;

        public static final int sign_pwd_set_new = 2131100969;

        public static final int sign_referral_code = 2131100970;

        public static final int sign_referral_code_retry = 2131100971;

        public static final int sign_resend = 2131100972;

        public static final int sign_resend_pin = 2131100973;

        public static final int sign_reset_pwd_email_sent = 2131100974;

        public static final int sign_sent = 2131100975;

        public static final int sign_set_email = 2131100976;

        public static final int sign_set_nickname = 2131100977;

        public static final int sign_set_password = 2131100978;

        public static final int sign_sign_in;

        public static final int sign_sign_in_directly;

        public static final int sign_sign_up;

        public static final int sign_up_add_photo = 2131100982;

        public static final int sign_up_bottom_text1;

        public static final int sign_up_create_account = 2131100984;

        public static final int sign_up_des = 2131100985;

        public static final int sign_up_des_link = 2131100986;

        public static final int sign_up_email = 2131100987;

        public static final int sign_up_err_empty_email;

        public static final int sign_up_err_empty_id;

        public static final int sign_up_err_empty_pw;

        public static final int sign_up_err_first_letter;

        public static final int sign_up_err_incorrect_email;

        public static final int sign_up_err_pw_simple;

        public static final int sign_up_err_repw_simple;

        public static final int sign_up_go_editprofile_msg;

        public static final int sign_up_hint_email_address;

        public static final int sign_up_hint_last_name = 2131100997;

        public static final int sign_up_hint_name = 2131100998;

        public static final int sign_up_hint_organization = 2131100999;

        public static final int sign_up_hint_password = 2131101000;

        public static final int sign_up_hint_repassword;

        public static final int sign_up_hint_user_id;

        public static final int sign_up_psd = 2131101003;

        public static final int sign_up_psd_hint = 2131101004;

        public static final int sign_up_referral_code_input = 2131101005;

        public static final int sign_up_referral_code_invalid;

        public static final int sign_up_referral_code_valid;

        public static final int sign_up_repeat_psd = 2131101008;

        public static final int sign_up_title = 2131101009;

        public static final int sign_up_user_id = 2131101010;

        public static final int sign_up_user_id_hint = 2131101011;

        public static final int sign_visitor_login = 2131101012;

        public static final int signup_des = 2131101013;

        public static final int signup_title_create;

        public static final int signup_title_customize;

        public static final int skip;

        public static final int social_my_timeline;

        public static final int social_post_all = 2131101018;

        public static final int social_post_new;

        public static final int social_post_new_content_hint = 2131101020;

        public static final int social_share_with = 2131101021;

        public static final int social_sharing_banner_detail = 2131101022;

        public static final int social_sharing_banner_title = 2131101023;

        /**
         * 2131101024 sits between social_sharing_banner_title (2131101023) and this entry
         * (2131101025) and belongs to no field here. Adding 1 to a neighbour's id does not
         * reliably give the next name's id.
         */
        public static final int store_picture_message = 2131101025;

        public static final int store_picture_title = 2131101026;

        /**
         * The given values jump from 2131101026 to 2131101034 between store_picture_title and
         * sys_another_user_logged. The sys_ group does not start right after the store_ group.
         */
        public static final int sys_alert;

        public static final int sys_another_user_logged = 2131101034;

        public static final int sys_check_your_network;

        public static final int sys_connection_error = 2131101036;

        public static final int sys_download_error = 2131101037;

        public static final int sys_edit;

        public static final int sys_error;

        public static final int sys_force_newversion = 2131101040;

        public static final int sys_invalid_str;

        public static final int sys_msg = 2131101042;

        public static final int sys_network_login;

        public static final int sys_network_reconnect = 2131101044;

        public static final int sys_network_unavailable;

        public static final int sys_no;

        public static final int sys_no_network;

        public static final int sys_no_results;

        public static final int sys_ok;

        public static final int sys_order_cancelled = 2131101050;

        public static final int sys_order_filled = 2131101051;

        public static final int sys_order_modified = 2131101052;

        public static final int sys_order_partially_filled = 2131101053;

        /**
         * The ten sys_ordernote_ entries take the consecutive values 2131101054 through 2131101063
         * in name order. A lookup that depends on this run breaks if an entry is added, removed or
         * renamed out of alphabetical place.
         */
        public static final int sys_ordernote_accountStopLoss = 2131101054;

        public static final int sys_ordernote_closeOrder = 2131101055;

        public static final int sys_ordernote_companyDailyStopLoss = 2131101056;

        public static final int sys_ordernote_companyPositionStopLoss = 2131101057;

        public static final int sys_ordernote_dailyStopLoss = 2131101058;

        public static final int sys_ordernote_dayTradingMode = 2131101059;

        public static final int sys_ordernote_marginCall = 2131101060;

        public static final int sys_ordernote_positionStopLoss = 2131101061;

        public static final int sys_ordernote_stopOrder = 2131101062;

        public static final int sys_ordernote_trailingStop = 2131101063;

        public static final int sys_query_timeout = 2131101064;

        public static final int sys_rejected_msg = 2131101065;

        public static final int sys_server_failed;

        /**
         * The four sys_side_ values run 2131101067 to 2131101070 in the order bought, buy, sell,
         * sold. That is alphabetical order, not a pairing of buy with bought or sell with sold.
         */
        public static final int sys_side_bought = 2131101067;

        public static final int sys_side_buy = 2131101068;

        public static final int sys_side_sell = 2131101069;

        public static final int sys_side_sold = 2131101070;

        public static final int sys_str_save;

        public static final int sys_str_zero = 2131101072;

        public static final int sys_tag_dot = 2131101073;

        public static final int sys_tag_thound = 2131101074;

        public static final int sys_time_day;

        public static final int sys_time_hour;

        public static final int sys_time_min;

        public static final int sys_time_second;

        public static final int sys_time_week;

        public static final int sys_warning;

        public static final int sys_yes;

        public static final int tab_account = 2131101082;

        public static final int tab_allpost;

        public static final int tab_friends = 2131101084;

        public static final int tab_mygroup;

        public static final int tab_numbers = 2131101086;

        public static final int tab_performance;

        public static final int tab_popular;

        public static final int tab_position;

        public static final int tab_profile;

        public static final int tab_timeline = 2131101091;

        public static final int tab_top_traders;

        public static final int tab_words = 2131101093;

        public static final int timeline_user_profile_account_lockmsg1 = 2131101094;

        public static final int timeline_user_profile_account_lockmsg2 = 2131101095;

        public static final int timelines;

        public static final int timelines_post_empty = 2131101097;

        public static final int timelines_post_retry = 2131101098;

        public static final int timelines_user_list_title;

        public static final int unfollow = 2131101100;

        public static final int unfollow_premium = 2131101101;

        /**
         * unit_wan, unit_week, unit_yee and unit_zhao take 2131101102 to 2131101105 in name order.
         * Their closeness in value implies nothing about how they relate to one another.
         */
        public static final int unit_wan = 2131101102;

        public static final int unit_week = 2131101103;

        public static final int unit_yee = 2131101104;

        public static final int unit_zhao = 2131101105;

        public static final int update_cancel;

        public static final int update_get_new_version;

        public static final int update_install;

        public static final int update_notification;

        public static final int upgrade_to = 2131101110;

        public static final int upgrade_to2 = 2131101111;

        public static final int use_market_data;

        public static final int use_phone_benefit = 2131101113;

        public static final int use_protocol = 2131101114;

        public static final int user_profile_no_post_message = 2131101115;

        public static final int username = 2131101116;

        public static final int usertype_fdt_ba;

        public static final int usertype_fdt_staff;

        public static final int usertype_group_member;

        public static final int usertype_incubatee;

        public static final int usertype_school_verified_user;

        public static final int usertype_teacher;

        public static final int usertype_twfutures_vip;

        public static final int verify_alert_msg = 2131101124;

        public static final int verify_alert_title = 2131101125;

        public static final int verify_bottom_text1 = 2131101126;

        public static final int verify_button_positive;

        public static final int verify_button_send_code_again;

        public static final int verify_button_send_code_again_second;

        public static final int verify_error_msg_code_expired = 2131101130;

        public static final int verify_error_msg_country_select;

        public static final int verify_error_msg_incorrect_code;

        public static final int verify_error_msg_phone_number_emptpty;

        public static final int verify_error_msg_phone_number_formate;

        public static final int verify_error_msg_phone_number_invalid;

        public static final int verify_hint_country = 2131101136;

        public static final int verify_hint_mobile_number = 2131101137;

        public static final int verify_hint_verification_code = 2131101138;

        public static final int verify_new_btn_mail1;

        public static final int verify_new_btn_mail2;

        public static final int verify_new_btn_pin;

        public static final int verify_new_btn_pin_again;

        public static final int verify_new_btn_verify = 2131101143;

        public static final int verify_new_mail_title;

        public static final int verify_new_send_mail_content;

        public static final int verify_new_send_mail_title;

        public static final int verify_new_verify_phone = 2131101147;

        public static final int verify_new_verify_pin;

        public static final int verify_title = 2131101149;

        public static final int verify_top_popuptitle = 2131101150;

        public static final int verify_top_text1 = 2131101151;

        public static final int verify_top_text2 = 2131101152;

        public static final int version_language;

        public static final int wallet_coins_available_coins = 2131101154;

        public static final int wallet_coins_exchange_description;

        public static final int wallet_coins_get = 2131101156;

        public static final int wallet_coins_learn_more_title;

        public static final int wallet_coins_one_coins;

        public static final int wallet_coins_title = 2131101159;

        public static final int wechat = 2131101160;

        /**
         * The value jumps from 2131101160 (wechat) to 2131101164, skipping three values. week and
         * weeks are then consecutive, but the gap means no offset from an earlier entry reaches
         * them.
         */
        public static final int week = 2131101164;

        public static final int weeks = 2131101165;

        public static final int year = 2131101166;

    }
}
