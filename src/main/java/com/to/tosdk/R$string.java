package com.to.tosdk;

/**
 * Holds the generated integer ids of the string resources, one constant per string. The values
 * only mean something to the resource table built with them, so code should refer to the names and
 * never copy the numbers. Editing a value by hand makes it point at a different string or at none.
 * Because the fields are static final int constants, the compiler copies them into any class that
 * uses them. Code compiled against one set of values keeps those numbers even if this class is
 * regenerated with new ones.
 */
public final class R$string {
    /**
     * Ids of one resource type are handed out in a consecutive run. This one is 2131623936 and the
     * next is 2131623937, so each step adds exactly 1.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    /**
     * The abc_ entries come from the support library's resources and are merged into this
     * package's table. Removing that dependency removes these names, and any code that uses them
     * stops compiling.
     */
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * After app_name (2131623975) the next id listed is search_menu_title at 2131623993, a jump of
     * 18. That range is taken by string resources that have no constant in this class. Nothing
     * here should assume there are no gaps between neighbours.
     */
    public static final int app_name = 2131623975;
    /**
     * search_menu_title is 2131623993 and status_bar_notification_info_overflow is 2131623995. The
     * id 2131623994 between them has no constant here, so it is not a valid key to use through
     * this class.
     */
    public static final int search_menu_title = 2131623993;
    public static final int status_bar_notification_info_overflow = 2131623995;
    /**
     * This constant comes before to_agree in the file but its id is higher: 2131623998 against
     * 2131623996. Ids follow the sorted order of the names, not the order of the fields. The
     * position of a field says nothing about its value.
     */
    public static final int to_app_statement_title = 2131623998;
    /**
     * to_agree and to_agree_retain take 2131623996 and 2131623997. to_app_statement_title sorts
     * after them and takes 2131623998, and to_disagree follows with 2131623999.
     */
    public static final int to_agree = 2131623996;
    public static final int to_agree_retain = 2131623997;
    public static final int to_disagree = 2131623999;
    public static final int to_exit_cancel = 2131624000;
    public static final int to_exit_confirm = 2131624001;
    public static final int to_exit_title = 2131624002;
    public static final int to_external_popup_content = 2131624003;
    public static final int to_external_popup_title = 2131624004;
    /**
     * Several of these strings are probably format strings that callers fill with amounts or
     * counts. That cannot be seen from the id alone. The string resource itself decides how many
     * arguments a caller must pass.
     */
    public static final int to_external_reward_result_rmb = 2131624005;
    public static final int to_external_reward_result_tips = 2131624006;
    public static final int to_native_ad_btn_no = 2131624007;
    public static final int to_native_ad_btn_yes = 2131624008;
    public static final int to_not_wd = 2131624009;
    public static final int to_privacy_policy = 2131624010;
    public static final int to_reward_video_toast_text = 2131624011;
    public static final int to_service_suspension_title = 2131624012;
    public static final int to_user_agreement = 2131624013;
    public static final int to_wd = 2131624014;
    public static final int to_wd2_100_rmb = 2131624015;
    public static final int to_wd2_already_got = 2131624016;
    public static final int to_wd2_available = 2131624017;
    public static final int to_wd2_card = 2131624018;
    public static final int to_wd2_card_reward_tips = 2131624019;
    public static final int to_wd2_card_title = 2131624020;
    public static final int to_wd2_card_title2 = 2131624021;
    public static final int to_wd2_card_title3 = 2131624022;
    public static final int to_wd2_collect = 2131624023;
    public static final int to_wd2_continue_earn = 2131624024;
    public static final int to_wd2_exchange = 2131624025;
    public static final int to_wd2_exchange_now = 2131624026;
    public static final int to_wd2_fake_success = 2131624027;
    public static final int to_wd2_get_card = 2131624028;
    public static final int to_wd2_level_limit = 2131624029;
    public static final int to_wd2_limit_left = 2131624030;
    public static final int to_wd2_max_reward = 2131624031;
    public static final int to_wd2_red_packet = 2131624032;
    public static final int to_wd2_red_packet_title = 2131624033;
    public static final int to_wd2_red_packet_title2 = 2131624034;
    public static final int to_wd2_red_packet_title3 = 2131624035;
    /**
     * Digits in a name such as 15 or 100 are part of the resource name only. The constant holds an
     * id, not that number, so the number cannot be read from the value.
     */
    public static final int to_wd2_sign_in_15_days = 2131624036;
    public static final int to_wd2_sign_in_limit = 2131624037;
    public static final int to_wd2_x_rmb_card = 2131624038;
    public static final int to_wd_about_rmb = 2131624039;
    public static final int to_wd_active_full_tips = 2131624040;
    public static final int to_wd_active_target = 2131624041;
    public static final int to_wd_ad_not_ready = 2131624042;
    public static final int to_wd_already_check_in_days = 2131624043;
    public static final int to_wd_apply_serial_num = 2131624044;
    public static final int to_wd_apply_timestamp = 2131624045;
    public static final int to_wd_balance = 2131624046;
    public static final int to_wd_cash = 2131624047;
    public static final int to_wd_cash_balance_not_enough = 2131624048;
    public static final int to_wd_cash_not_enough_100 = 2131624049;
    public static final int to_wd_cash_reach_100 = 2131624050;
    public static final int to_wd_check_in = 2131624051;
    public static final int to_wd_check_in_detail = 2131624052;
    public static final int to_wd_check_in_full_tips = 2131624053;
    /**
     * The numbered series _1 to _5 gets consecutive ids, from 2131624054 to 2131624058. Even so,
     * code should not pick a member by adding an offset to the first id. A new string whose name
     * sorts inside the series would shift every later id by 1.
     */
    public static final int to_wd_check_in_goal_1 = 2131624054;
    public static final int to_wd_check_in_goal_2 = 2131624055;
    public static final int to_wd_check_in_goal_3 = 2131624056;
    public static final int to_wd_check_in_goal_4 = 2131624057;
    public static final int to_wd_check_in_goal_5 = 2131624058;
    public static final int to_wd_check_in_tips = 2131624059;
    public static final int to_wd_check_in_title = 2131624060;
    public static final int to_wd_check_in_tomorrow = 2131624061;
    public static final int to_wd_choose_amount = 2131624062;
    public static final int to_wd_click_and_get = 2131624063;
    public static final int to_wd_click_and_send = 2131624064;
    public static final int to_wd_coins = 2131624065;
    public static final int to_wd_coins_balance_not_enough = 2131624066;
    public static final int to_wd_coins_to_rmb_tips = 2131624067;
    public static final int to_wd_condition = 2131624068;
    public static final int to_wd_congratulation = 2131624069;
    public static final int to_wd_congratulation_done = 2131624070;
    public static final int to_wd_contact_details = 2131624071;
    public static final int to_wd_continue_earn = 2131624072;
    public static final int to_wd_continue_game = 2131624073;
    public static final int to_wd_current_active = 2131624074;
    public static final int to_wd_current_level = 2131624075;
    public static final int to_wd_default_coin_text = 2131624076;
    public static final int to_wd_detail = 2131624077;
    public static final int to_wd_done = 2131624078;
    public static final int to_wd_earn_more = 2131624079;
    public static final int to_wd_earn_more_available = 2131624080;
    public static final int to_wd_earn_more_first = 2131624081;
    public static final int to_wd_feedback = 2131624082;
    public static final int to_wd_feedback_success = 2131624083;
    public static final int to_wd_feedback_type = 2131624084;
    public static final int to_wd_feedback_type_choose = 2131624085;
    public static final int to_wd_five_rmb = 2131624086;
    public static final int to_wd_fresher_reward = 2131624087;
    public static final int to_wd_full_tips = 2131624088;
    public static final int to_wd_game_tips = 2131624089;
    public static final int to_wd_game_to_cash = 2131624090;
    public static final int to_wd_go_play_game = 2131624091;
    public static final int to_wd_go_to_my_wallet = 2131624092;
    public static final int to_wd_got_new_user_reward = 2131624093;
    public static final int to_wd_input_contact_details = 2131624094;
    public static final int to_wd_input_problem = 2131624095;
    public static final int to_wd_input_problem2 = 2131624096;
    public static final int to_wd_level_full_tips = 2131624097;
    public static final int to_wd_level_target = 2131624098;
    public static final int to_wd_limit = 2131624099;
    public static final int to_wd_login = 2131624100;
    public static final int to_wd_login_tips = 2131624101;
    public static final int to_wd_login_user_agreement = 2131624102;
    public static final int to_wd_lottery_all_rights_reserved = 2131624103;
    public static final int to_wd_lottery_check_in_7_days_surprise = 2131624104;
    public static final int to_wd_lottery_check_in_surprise = 2131624105;
    public static final int to_wd_lottery_collect_all_reward = 2131624106;
    /**
     * to_wd_lottery_day_1 to to_wd_lottery_day_7 run from 2131624107 to 2131624113, which is 7 ids
     * in a row. The arithmetic caution given for the check-in goals applies here too.
     */
    public static final int to_wd_lottery_day_1 = 2131624107;
    public static final int to_wd_lottery_day_2 = 2131624108;
    public static final int to_wd_lottery_day_3 = 2131624109;
    public static final int to_wd_lottery_day_4 = 2131624110;
    public static final int to_wd_lottery_day_5 = 2131624111;
    public static final int to_wd_lottery_day_6 = 2131624112;
    public static final int to_wd_lottery_day_7 = 2131624113;
    public static final int to_wd_lottery_fill_in_address = 2131624114;
    public static final int to_wd_lottery_left_times = 2131624115;
    public static final int to_wd_lottery_miss = 2131624116;
    public static final int to_wd_lottery_prize_content = 2131624117;
    public static final int to_wd_lottery_reset_tips = 2131624118;
    public static final int to_wd_lottery_reward_progress = 2131624119;
    /**
     * to_wd_lottery_start_1 to _4 take 2131624120 to 2131624123. They are consecutive only because
     * no other name sorts between them.
     */
    public static final int to_wd_lottery_start_1 = 2131624120;
    public static final int to_wd_lottery_start_2 = 2131624121;
    public static final int to_wd_lottery_start_3 = 2131624122;
    public static final int to_wd_lottery_start_4 = 2131624123;
    public static final int to_wd_max_reward = 2131624124;
    public static final int to_wd_mine_cash = 2131624125;
    public static final int to_wd_mine_coins = 2131624126;
    public static final int to_wd_mine_wallet = 2131624127;
    public static final int to_wd_network_error = 2131624128;
    public static final int to_wd_no_records = 2131624129;
    public static final int to_wd_now = 2131624130;
    public static final int to_wd_one_rmb_limits = 2131624131;
    public static final int to_wd_one_rmb_run_out = 2131624132;
    public static final int to_wd_plus_x_rmb = 2131624133;
    public static final int to_wd_plz_input_contact_details = 2131624134;
    public static final int to_wd_plz_input_feedback = 2131624135;
    public static final int to_wd_privacy_policy = 2131624136;
    public static final int to_wd_problem_meet = 2131624137;
    public static final int to_wd_red_packet_interval_toast = 2131624138;
    public static final int to_wd_reply_tips = 2131624139;
    public static final int to_wd_retain_no = 2131624140;
    public static final int to_wd_retain_subtitle = 2131624141;
    public static final int to_wd_retain_title = 2131624142;
    public static final int to_wd_retain_yes = 2131624143;
    public static final int to_wd_review_failed = 2131624144;
    public static final int to_wd_reviewing = 2131624145;
    public static final int to_wd_reward_coins = 2131624146;
    public static final int to_wd_rules = 2131624147;
    public static final int to_wd_save_subtitle = 2131624148;
    public static final int to_wd_save_title = 2131624149;
    public static final int to_wd_saved_to_wallet = 2131624150;
    public static final int to_wd_screen_capture_current = 2131624151;
    public static final int to_wd_screen_capture_exists = 2131624152;
    public static final int to_wd_screen_capture_format = 2131624153;
    public static final int to_wd_screen_capture_optional = 2131624154;
    public static final int to_wd_screen_capture_size = 2131624155;
    public static final int to_wd_size_over_500 = 2131624156;
    public static final int to_wd_sorry_active_not_enough = 2131624157;
    public static final int to_wd_sorry_check_in_not_enough = 2131624158;
    public static final int to_wd_sorry_level_not_enough = 2131624159;
    public static final int to_wd_sorry_not_enough = 2131624160;
    public static final int to_wd_statement_full = 2131624161;
    public static final int to_wd_statement_jump = 2131624162;
    public static final int to_wd_statement_retain = 2131624163;
    public static final int to_wd_submit_feedback = 2131624164;
    public static final int to_wd_success = 2131624165;
    public static final int to_wd_tips = 2131624166;
    public static final int to_wd_tips_1 = 2131624167;
    public static final int to_wd_tips_2 = 2131624168;
    public static final int to_wd_tips_3 = 2131624169;
    public static final int to_wd_tips_subtitle = 2131624170;
    public static final int to_wd_tips_title = 2131624171;
    public static final int to_wd_toast_login = 2131624172;
    public static final int to_wd_today_not_check_in = 2131624173;
    public static final int to_wd_total_cash = 2131624174;
    public static final int to_wd_transfer_failed = 2131624175;
    public static final int to_wd_transfer_tips = 2131624176;
    public static final int to_wd_unbind_user = 2131624177;
    public static final int to_wd_update_check_in = 2131624178;
    public static final int to_wd_user_agreement = 2131624179;
    public static final int to_wd_watch_ad = 2131624180;
    public static final int to_wd_wx_deal_success = 2131624181;
    public static final int to_wd_wx_dealing = 2131624182;
    public static final int to_wd_wx_get = 2131624183;
    public static final int to_wd_wx_login_five_rmb = 2131624184;
    public static final int to_wd_wx_login_withdraw = 2131624185;
    public static final int to_wd_wx_not_install = 2131624186;
    public static final int to_wd_x_coins = 2131624187;
    public static final int to_wd_x_rmb = 2131624188;
    public static final int to_wd_x_rmb_already_apply = 2131624189;
    public static final int to_wd_x_rmb_s = 2131624190;
    /**
     * to_widget_label and the to_withdraw_ entries that follow are the last names in sorted order,
     * so they hold the highest ids. The last one, to_withdraw_widget_tips2, is 2131624197.
     */
    public static final int to_widget_label = 2131624191;
    public static final int to_withdraw_rest_count = 2131624192;
    public static final int to_withdraw_rest_count_today = 2131624193;
    public static final int to_withdraw_rest_count_today_use_up_tips = 2131624194;
    public static final int to_withdraw_total_count = 2131624195;
    public static final int to_withdraw_widget_tips = 2131624196;
    public static final int to_withdraw_widget_tips2 = 2131624197;

    /**
     * The private constructor stops instances from being made. The class is only a namespace for
     * the constants.
     */
    private R$string() {
    }
}
