/*
 * Assigns each string resource name a fixed int identifier, so Android code can refer to a piece
 * of text by number and look the text up at run time. The class declares no methods and holds no
 * changing state, only public static final int fields with literal values, so there is no call
 * order to respect. Because each field is a compile-time constant, its number is copied into every
 * class that uses it when that class is compiled; changing a value here has no effect on such a
 * class until it is rebuilt. Fields are listed by their names in character-code order, with upper
 * case before lower case and an underscore before letters, and each value is larger than the one
 * above it. The numbers have gaps, so no identifier can be worked out from its neighbour's.
 */
package com.briletia.passenger.wallet;

public final class R$string {
    /**
     * Java names are case-sensitive, so LOADING and the lower-case loading further down are
     * separate fields with different numbers, 2131820544 and 2131821752. Swapping one for the
     * other compiles but selects a different entry. LOADING comes first because upper-case letters
     * have lower character codes than lower-case ones.
     */
    public static final int LOADING = 2131820544;
    /**
     * Placed before every abc_ entry because the underscore after the leading a has a lower
     * character code than b. The jump from 2131820544 to 2131820568 shows that an entry's position
     * does not give its number.
     */
    public static final int a_open_pass_close_tips =
    2131820568;
    /**
     * The abc_ entries form one unbroken run of 27 numbers, from 2131820569 here to 2131820595 for
     * abc_toolbar_collapse_description, one number per field.
     */
    public static final int abc_action_bar_home_description =
    2131820569;
    public static final int abc_action_bar_up_description =
    2131820570;
    public static final int abc_action_menu_overflow_description =
    2131820571;
    public static final int abc_action_mode_done =
    2131820572;
    public static final int abc_activity_chooser_view_see_all =
    2131820573;
    public static final int abc_activitychooserview_choose_application =
    2131820574;
    public static final int abc_capital_off =
    2131820575;
    public static final int abc_capital_on =
    2131820576;
    /**
     * The nine abc_menu_..._shortcut_label entries hold the consecutive numbers 2131820577 through
     * 2131820585, but a label must still be referenced by its name rather than by adding an offset
     * to this one.
     */
    public static final int abc_menu_alt_shortcut_label =
    2131820577;
    public static final int abc_menu_ctrl_shortcut_label =
    2131820578;
    public static final int abc_menu_delete_shortcut_label =
    2131820579;
    public static final int abc_menu_enter_shortcut_label =
    2131820580;
    public static final int abc_menu_function_shortcut_label =
    2131820581;
    public static final int abc_menu_meta_shortcut_label =
    2131820582;
    public static final int abc_menu_shift_shortcut_label =
    2131820583;
    public static final int abc_menu_space_shortcut_label =
    2131820584;
    public static final int abc_menu_sym_shortcut_label =
    2131820585;
    public static final int abc_prepend_shortcut_label =
    2131820586;
    public static final int abc_search_hint =
    2131820587;
    public static final int abc_searchview_description_clear =
    2131820588;
    public static final int abc_searchview_description_query =
    2131820589;
    public static final int abc_searchview_description_search =
    2131820590;
    public static final int abc_searchview_description_submit =
    2131820591;
    public static final int abc_searchview_description_voice =
    2131820592;
    public static final int abc_shareactionprovider_share_with =
    2131820593;
    public static final int abc_shareactionprovider_share_with_application =
    2131820594;
    public static final int abc_toolbar_collapse_description =
    2131820595;
    public static final int account =
    2131820597;
    /**
     * alipay_open_pass (2131820669) and alipay_opne_pass_installed (2131820671) are spelled
     * differently. References must use the exact "opne" spelling, as must
     * wechat_opne_pass_installed, or they will not compile.
     */
    public static final int alipay_open_pass =
    2131820669;
    public static final int alipay_opne_pass_installed =
    2131820671;
    /**
     * The field holds only an identifier; the number 2131820685 stays the same whatever text it
     * maps to.
     */
    public static final int app_config_contact_us_phone =
    2131820685;
    public static final int app_config_map_key =
    2131820686;
    public static final int app_name =
    2131820688;
    public static final int appbar_scrolling_view_behavior =
    2131820695;
    public static final int arrived_title =
    2131820714;
    /**
     * Each *_permission_tips entry is followed by its _no variant at the next number, here
     * 2131820715 and 2131820716. The call, camera, contact and location pairs follow the same
     * pattern, while the imei and sdcard entries pair _no with _yes instead.
     */
    public static final int audio_permission_tips =
    2131820715;
    public static final int audio_permission_tips_no =
    2131820716;
    public static final int balance_details =
    2131820720;
    /**
     * balance_yuan (2131820723) and the plain yuan at the end (2131822872) are separate entries,
     * so each can carry its own text.
     */
    public static final int balance_yuan =
    2131820723;
    public static final int bank_open_pass =
    2131820725;
    public static final int bottom_sheet_behavior =
    2131820747;
    public static final int btn_know =
    2131820749;
    /**
     * btn_notic_content and btn_notic_content2 are distinct adjacent entries, 2131820751 and
     * 2131820752. The shorter name sorts first because it is a prefix of the longer one.
     */
    public static final int btn_notic_content =
    2131820751;
    public static final int btn_notic_content2 =
    2131820752;
    public static final int btn_notic_title =
    2131820753;
    public static final int btn_open_now =
    2131820754;
    public static final int button_goon =
    2131820775;
    public static final int call_permission_tips =
    2131820785;
    public static final int call_permission_tips_no =
    2131820786;
    public static final int camera_permission_tips =
    2131820797;
    public static final int camera_permission_tips_no =
    2131820798;
    /**
     * cancel, common_cancel, dialog_cancel, mtrl_picker_cancel and upgrade_cancel each have their
     * own number, so choosing one for a button has no effect on screens that use another.
     */
    public static final int cancel =
    2131820800;
    public static final int cancel_rules =
    2131820840;
    public static final int character_counter_content_description =
    2131820862;
    public static final int character_counter_overflowed_content_description =
    2131820863;
    public static final int character_counter_pattern =
    2131820864;
    public static final int chip_text =
    2131820899;
    public static final int clear_text_end_icon_content_description =
    2131820909;
    /**
     * The close_*_confirm entries for alipay, cmbpay and wxpay have the numbers 2131820911,
     * 2131820912 and 2131820918. Each payment channel's confirmation text is a separate entry.
     */
    public static final int close_alipay_confirm =
    2131820911;
    public static final int close_cmbpay_confirm =
    2131820912;
    public static final int close_wxpay_answer =
    2131820917;
    public static final int close_wxpay_confirm =
    2131820918;
    public static final int close_wxpay_content =
    2131820919;
    public static final int close_wxpay_tips =
    2131820920;
    public static final int cmb_open_pass =
    2131820922;
    /**
     * The suffix _1 sorts before _close_tips because the digit 1 has a lower character code than
     * c, so cmb_open_pass, cmb_open_pass_1 and cmb_open_pass_close_tips hold the consecutive
     * numbers 2131820922 to 2131820924.
     */
    public static final int cmb_open_pass_1 =
    2131820923;
    public static final int cmb_open_pass_close_tips =
    2131820924;
    /**
     * The name is spelled come_arived, and references must match it exactly.
     */
    public static final int come_arived =
    2131820926;
    public static final int come_over =
    2131820927;
    public static final int come_over_book_before =
    2131820928;
    public static final int come_over_booking_success =
    2131820929;
    public static final int come_over_title =
    2131820930;
    /**
     * The common_ entries run from 2131820931 to 2131820975 with breaks, for example from
     * common_confirm at 2131820935 to common_finish at 2131820937. No common_ number can be
     * derived from another.
     */
    public static final int common_address_map =
    2131820931;
    public static final int common_allow =
    2131820932;
    public static final int common_cancel =
    2131820933;
    public static final int common_company =
    2131820934;
    public static final int common_confirm =
    2131820935;
    public static final int common_finish =
    2131820937;
    public static final int common_home =
    2131820938;
    public static final int common_next =
    2131820942;
    public static final int common_open =
    2131820943;
    /**
     * Sorts before common_settings because "sep" comes before "set" (p before t).
     */
    public static final int common_separator_vertical_line =
    2131820970;
    public static final int common_settings =
    2131820971;
    public static final int common_skip =
    2131820972;
    public static final int common_submit =
    2131820973;
    public static final int common_sure =
    2131820974;
    public static final int common_tips =
    2131820975;
    public static final int complete_title =
    2131820983;
    /**
     * confirm, common_confirm, common_sure, dialog_ok, mtrl_picker_confirm and upgrade_confirm are
     * all separate numbers, even where their purpose may look alike.
     */
    public static final int confirm =
    2131820986;
    public static final int contact_now =
    2131821017;
    public static final int contact_permission_tips =
    2131821022;
    public static final int contact_permission_tips_no =
    2131821023;
    public static final int customer_title =
    2131821060;
    /**
     * The close and open variants sit at adjacent numbers, 2131821064 and 2131821065, while
     * name_deduct_priority and sub_name_deduct_priority sit far away, at 2131821922 and
     * 2131822630.
     */
    public static final int deduct_priority_close_tip =
    2131821064;
    public static final int deduct_priority_open_tip =
    2131821065;
    public static final int dialog_cancel =
    2131821084;
    /**
     * The base dialog_cancel_order_content_come_over entry and its _pkupcar variant are
     * consecutive, 2131821085 and 2131821086. Code has to pick one of them explicitly.
     */
    public static final int dialog_cancel_order_content_come_over =
    2131821085;
    public static final int dialog_cancel_order_content_come_over_pkupcar =
    2131821086;
    public static final int dialog_cancel_order_title =
    2131821088;
    public static final int dialog_cancel_order_when_booking =
    2131821089;
    public static final int dialog_default_title =
    2131821090;
    public static final int dialog_ok =
    2131821096;
    public static final int dialog_selector_title =
    2131821106;
    public static final int error_icon_content_description =
    2131821257;
    public static final int exposed_dropdown_menu_content_description =
    2131821276;
    public static final int fab_transformation_scrim_behavior =
    2131821344;
    public static final int fab_transformation_sheet_behavior =
    2131821345;
    public static final int first_pay =
    2131821492;
    /**
     * go_to_opened, go_to_setting and goto_open differ only in underscores and word form. The
     * go_to_ names come first because an underscore sorts before t.
     */
    public static final int go_to_opened =
    2131821608;
    public static final int go_to_setting =
    2131821611;
    public static final int goto_open =
    2131821615;
    public static final int hide_bottom_view_on_scroll_behavior =
    2131821626;
    /**
     * hint_new_origin_address (2131821633), hint_origin_address (2131821634) and
     * hint_origin_address_new (2131821635) are three different entries. The word order in the name
     * decides which one is used.
     */
    public static final int hint_dest_address =
    2131821629;
    public static final int hint_new_dest_address =
    2131821632;
    public static final int hint_new_origin_address =
    2131821633;
    public static final int hint_origin_address =
    2131821634;
    public static final int hint_origin_address_new =
    2131821635;
    public static final int hint_pass_address =
    2131821636;
    public static final int hint_use_sence =
    2131821637;
    public static final int hitchhiking_profit =
    2131821646;
    public static final int icon_content_description =
    2131821690;
    public static final int imei_permission_tips_no =
    2131821720;
    public static final int imei_permission_tips_yes =
    2131821721;
    public static final int input_pass_address =
    2131821733;
    public static final int item_view_role_description =
    2131821741;
    /**
     * load_error sorts before loading because an underscore sorts before i.
     */
    public static final int load_error =
    2131821750;
    public static final int loading =
    2131821752;
    public static final int location_close =
    2131821756;
    public static final int location_close_content =
    2131821757;
    public static final int location_permission_tips =
    2131821760;
    public static final int location_permission_tips_no =
    2131821761;
    public static final int map_search_words_types =
    2131821833;
    public static final int material_slider_range_end =
    2131821834;
    public static final int material_slider_range_start =
    2131821835;
    public static final int mobile_key =
    2131821847;
    public static final int modify_travel =
    2131821861;
    /**
     * The mtrl_picker_ entries that follow form one unbroken run of 31 numbers, from 2131821878 to
     * 2131821908.
     */
    public static final int mtrl_badge_numberless_content_description =
    2131821874;
    public static final int mtrl_chip_close_icon_content_description =
    2131821875;
    public static final int mtrl_exceed_max_badge_number_content_description =
    2131821876;
    public static final int mtrl_exceed_max_badge_number_suffix =
    2131821877;
    public static final int mtrl_picker_a11y_next_month =
    2131821878;
    public static final int mtrl_picker_a11y_prev_month =
    2131821879;
    public static final int mtrl_picker_announce_current_selection =
    2131821880;
    public static final int mtrl_picker_cancel =
    2131821881;
    public static final int mtrl_picker_confirm =
    2131821882;
    public static final int mtrl_picker_date_header_selected =
    2131821883;
    public static final int mtrl_picker_date_header_title =
    2131821884;
    public static final int mtrl_picker_date_header_unselected =
    2131821885;
    public static final int mtrl_picker_day_of_week_column_header =
    2131821886;
    public static final int mtrl_picker_invalid_format =
    2131821887;
    public static final int mtrl_picker_invalid_format_example =
    2131821888;
    public static final int mtrl_picker_invalid_format_use =
    2131821889;
    public static final int mtrl_picker_invalid_range =
    2131821890;
    public static final int mtrl_picker_navigate_to_year_description =
    2131821891;
    public static final int mtrl_picker_out_of_range =
    2131821892;
    public static final int mtrl_picker_range_header_only_end_selected =
    2131821893;
    public static final int mtrl_picker_range_header_only_start_selected =
    2131821894;
    public static final int mtrl_picker_range_header_selected =
    2131821895;
    public static final int mtrl_picker_range_header_title =
    2131821896;
    public static final int mtrl_picker_range_header_unselected =
    2131821897;
    public static final int mtrl_picker_save =
    2131821898;
    public static final int mtrl_picker_text_input_date_hint =
    2131821899;
    public static final int mtrl_picker_text_input_date_range_end_hint =
    2131821900;
    public static final int mtrl_picker_text_input_date_range_start_hint =
    2131821901;
    public static final int mtrl_picker_text_input_day_abbr =
    2131821902;
    public static final int mtrl_picker_text_input_month_abbr =
    2131821903;
    public static final int mtrl_picker_text_input_year_abbr =
    2131821904;
    public static final int mtrl_picker_toggle_to_calendar_input_mode =
    2131821905;
    public static final int mtrl_picker_toggle_to_day_selection =
    2131821906;
    public static final int mtrl_picker_toggle_to_text_input_mode =
    2131821907;
    public static final int mtrl_picker_toggle_to_year_selection =
    2131821908;
    public static final int my_property =
    2131821914;
    public static final int my_tb =
    2131821915;
    public static final int my_wallet =
    2131821917;
    /**
     * my_wallet_cash (2131821918) and my_wallet_gift_card (2131821919) are adjacent, but
     * my_wallet_pre_cash jumps to 2131821921.
     */
    public static final int my_wallet_cash =
    2131821918;
    public static final int my_wallet_gift_card =
    2131821919;
    public static final int my_wallet_pre_cash =
    2131821921;
    public static final int name_deduct_priority =
    2131821922;
    public static final int name_tb_deduct =
    2131821923;
    public static final int network_error =
    2131821927;
    public static final int network_error_top_tips =
    2131821928;
    public static final int network_loading_exception =
    2131821929;
    public static final int no_secret_descriptor =
    2131821974;
    public static final int no_secret_guide_descriptor =
    2131821975;
    public static final int ongoing_title =
    2131822044;
    /**
     * Sorts before opened because the underscore after "open" has a lower character code than e.
     */
    public static final int open_third_party_app_tip =
    2131822051;
    public static final int opened =
    2131822054;
    public static final int password_toggle_content_description =
    2131822095;
    /**
     * The four path_password_ entries hold the consecutive numbers 2131822098 to 2131822101.
     */
    public static final int path_password_eye =
    2131822098;
    public static final int path_password_eye_mask_strike_through =
    2131822099;
    public static final int path_password_eye_mask_visible =
    2131822100;
    public static final int path_password_strike_through =
    2131822101;
    public static final int pay_without_passwd =
    2131822146;
    /**
     * The four payment_not_result_ entries (2131822153 to 2131822156), the two payment_sign_
     * entries (2131822157 and 2131822158), permission_allow (2131822159) and permission_apply
     * (2131822160) follow one another with no gap.
     */
    public static final int payment_not_result_btn_close =
    2131822153;
    public static final int payment_not_result_btn_update =
    2131822154;
    public static final int payment_not_result_content =
    2131822155;
    public static final int payment_not_result_title =
    2131822156;
    public static final int payment_sign_jumping =
    2131822157;
    public static final int payment_sign_signing =
    2131822158;
    public static final int permission_allow =
    2131822159;
    public static final int permission_apply =
    2131822160;
    /**
     * From here on, each permission_ name is followed by its _guide counterpart at the next
     * number, for example permission_avatar_camera at 2131822162 and
     * permission_avatar_camera_guide at 2131822163. permission_allow, permission_apply and
     * permission_open have no _guide entry.
     */
    public static final int permission_avatar_camera =
    2131822162;
    public static final int permission_avatar_camera_guide =
    2131822163;
    public static final int permission_avatar_sdcard =
    2131822164;
    public static final int permission_avatar_sdcard_guide =
    2131822165;
    public static final int permission_chat_audio =
    2131822166;
    public static final int permission_chat_audio_guide =
    2131822167;
    public static final int permission_chat_sdcard =
    2131822168;
    public static final int permission_chat_sdcard_guide =
    2131822169;
    public static final int permission_contact =
    2131822170;
    public static final int permission_contact_guide =
    2131822171;
    public static final int permission_open =
    2131822172;
    public static final int permission_settings_audio =
    2131822173;
    public static final int permission_settings_audio_guide =
    2131822174;
    public static final int permission_settings_camera =
    2131822175;
    public static final int permission_settings_camera_guide =
    2131822176;
    public static final int permission_settings_contact =
    2131822177;
    public static final int permission_settings_contact_guide =
    2131822178;
    public static final int permission_settings_location =
    2131822179;
    public static final int permission_settings_location_guide =
    2131822180;
    public static final int permission_settings_sdcard =
    2131822181;
    public static final int permission_settings_sdcard_guide =
    2131822182;
    public static final int permission_verify_info_camera =
    2131822183;
    public static final int permission_verify_info_camera_guide =
    2131822184;
    public static final int permission_web_camera =
    2131822185;
    public static final int permission_web_camera_guide =
    2131822186;
    public static final int permission_web_sdcard =
    2131822187;
    public static final int permission_web_sdcard_guide =
    2131822188;
    /**
     * The in_progress and tips entries are adjacent, 2131822198 and 2131822199, and in_progress
     * sorts first because i comes before t.
     */
    public static final int phone_number_protection_in_progress =
    2131822198;
    public static final int phone_number_protection_tips =
    2131822199;
    public static final int recharge_coupon =
    2131822300;
    public static final int recharge_coupon_count =
    2131822301;
    public static final int recharge_invoice =
    2131822303;
    public static final int recharge_invoice_tips =
    2131822304;
    public static final int reload =
    2131822324;
    /**
     * The seven rm_rids_ entries take the consecutive numbers 2131822335 to 2131822341. Six of the
     * names end in _url, but like every field here they hold only an int identifier, not the text
     * itself.
     */
    public static final int rm_rids_bg_img_url =
    2131822335;
    public static final int rm_rids_card_bg_img_url =
    2131822336;
    public static final int rm_rids_guide_login_bg_url =
    2131822337;
    public static final int rm_rids_guide_login_icon_url =
    2131822338;
    public static final int rm_rids_not_finish_img_url =
    2131822339;
    public static final int rm_rids_notice_def_content =
    2131822340;
    public static final int rm_rids_notice_empty_img_url =
    2131822341;
    public static final int rule_description =
    2131822353;
    public static final int sdcard_permission_tips_no =
    2131822453;
    public static final int sdcard_permission_tips_yes =
    2131822454;
    public static final int search_menu_title =
    2131822456;
    public static final int select_time_for_car =
    2131822488;
    public static final int server_response_error =
    2131822497;
    public static final int setting =
    2131822512;
    public static final int status_bar_notification_info_overflow =
    2131822587;
    public static final int sub_name_deduct_priority =
    2131822630;
    /**
     * The t3_ entries sort after sub_name_deduct_priority because t follows s, and each still has
     * its own number.
     */
    public static final int t3_common_problem =
    2131822641;
    public static final int t3_menu_wallet =
    2131822657;
    public static final int t3_wallet_go_invoice =
    2131822669;
    public static final int t3_wallet_go_open =
    2131822670;
    public static final int t3_wallet_recharge =
    2131822672;
    public static final int union_open_pass_close_tips =
    2131822733;
    public static final int update_tip_desc =
    2131822738;
    public static final int upgrade_cancel =
    2131822740;
    public static final int upgrade_check_new_version =
    2131822741;
    public static final int upgrade_confirm =
    2131822742;
    public static final int upgrade_download_apkname =
    2131822743;
    /**
     * upgrade_download_fail, upgrade_download_fail_retry and upgrade_retry are three separate
     * entries, so retry text shown after a failed download is chosen by name.
     */
    public static final int upgrade_download_fail =
    2131822744;
    public static final int upgrade_download_fail_retry =
    2131822745;
    public static final int upgrade_download_finish =
    2131822746;
    public static final int upgrade_download_progress =
    2131822747;
    /**
     * upgrade_downloading sorts after upgrade_download_progress because the i that follows
     * "download" has a higher character code than the underscore.
     */
    public static final int upgrade_downloading =
    2131822748;
    public static final int upgrade_install =
    2131822749;
    public static final int upgrade_progress =
    2131822752;
    public static final int upgrade_retry =
    2131822753;
    public static final int upgrade_write_permission_deny =
    2131822755;
    /**
     * Sorts before the wallet_ entries because "wai" comes before "wal".
     */
    public static final int waiting_driver_confirm =
    2131822829;
    public static final int wallet_coupon_date =
    2131822841;
    public static final int wallet_gift_money =
    2131822843;
    public static final int wallet_payment_guide_method =
    2131822844;
    public static final int wallet_payment_method =
    2131822845;
    /**
     * wallet_tb_change_shop and wallet_tb_to_member_center are separate from my_tb and
     * name_tb_deduct, despite the shared tb fragment.
     */
    public static final int wallet_tb_change_shop =
    2131822846;
    public static final int wallet_tb_to_member_center =
    2131822847;
    public static final int wallet_title =
    2131822848;
    public static final int wechat_open_pass_close_tips =
    2131822850;
    public static final int wechat_opne_pass_installed =
    2131822851;
    public static final int wxpay_open_pass =
    2131822870;
    /**
     * yuan has the largest number in this class, 2131822872.
     */
    public static final int yuan =
    2131822872;
}
