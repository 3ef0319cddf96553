/*
 * Holds one public int constant per name, each set from a literal between 0x7f140000 and
 * 0x7f140918, so the class serves only as a fixed table that other code reads by field name.
 * Nothing here is computed or changed at run time: the class is final, declares no methods, and
 * its fields need no instance. Because each field is a static final int set from a literal, Java
 * treats it as a constant variable and copies its value into any class that names it when that
 * class is compiled. Names run in ASCII order and values rise strictly with them, so no two fields
 * share a value.
 */
package com.briletia.passenger.pay;

/**
 * Declared final, so no subclass can extend the table. No constructor is written, so Java supplies
 * a public no-argument one, but every member is static and is read as R$string.name without an
 * instance. The '$' is an ordinary identifier character in Java, so callers use this class by
 * exactly that name.
 */
public final class R$string {
    /**
     * Java names are case-sensitive, so LOADING here and loading further down are two separate
     * fields with different values, 0x7f140000 and 0x7f1404b8. Uppercase letters sort before
     * lowercase in ASCII, which is why this one comes first and holds the lowest value.
     */
    public static final int LOADING = 0x7f140000;
    /**
     * This field and the 26 after it, through abc_toolbar_collapse_description, take consecutive
     * values 0x7f140019 to 0x7f140033 with no gap, since 0x33 - 0x19 + 1 = 27. No field in the
     * class holds any value from 0x7f140001 to 0x7f140018.
     */
    public static final int abc_action_bar_home_description = 0x7f140019;
    public static final int abc_action_bar_up_description = 0x7f14001a;
    public static final int abc_action_menu_overflow_description = 0x7f14001b;
    public static final int abc_action_mode_done = 0x7f14001c;
    public static final int abc_activity_chooser_view_see_all = 0x7f14001d;
    public static final int abc_activitychooserview_choose_application = 0x7f14001e;
    public static final int abc_capital_off = 0x7f14001f;
    public static final int abc_capital_on = 0x7f140020;
    public static final int abc_menu_alt_shortcut_label = 0x7f140021;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f140022;
    public static final int abc_menu_delete_shortcut_label = 0x7f140023;
    public static final int abc_menu_enter_shortcut_label = 0x7f140024;
    public static final int abc_menu_function_shortcut_label = 0x7f140025;
    public static final int abc_menu_meta_shortcut_label = 0x7f140026;
    public static final int abc_menu_shift_shortcut_label = 0x7f140027;
    public static final int abc_menu_space_shortcut_label = 0x7f140028;
    public static final int abc_menu_sym_shortcut_label = 0x7f140029;
    public static final int abc_prepend_shortcut_label = 0x7f14002a;
    public static final int abc_search_hint = 0x7f14002b;
    public static final int abc_searchview_description_clear = 0x7f14002c;
    public static final int abc_searchview_description_query = 0x7f14002d;
    public static final int abc_searchview_description_search = 0x7f14002e;
    public static final int abc_searchview_description_submit = 0x7f14002f;
    public static final int abc_searchview_description_voice = 0x7f140030;
    public static final int abc_shareactionprovider_share_with = 0x7f140031;
    public static final int abc_shareactionprovider_share_with_application = 0x7f140032;
    public static final int abc_toolbar_collapse_description = 0x7f140033;
    /**
     * Values skip here: 0x7f140035 - 0x7f140033 = 2, so 0x7f140034 belongs to no field. Adding one
     * to a neighbour's value does not reliably land on the next field, so code has to name each
     * field it means.
     */
    public static final int account = 0x7f140035;
    public static final int advance_argeement = 0x7f14005c;
    public static final int advance_argeement_toast = 0x7f14005d;
    public static final int advance_pay_replace_call = 0x7f14005e;
    public static final int advance_pay_replace_tips = 0x7f14005f;
    public static final int advance_pay_replace_tips_one = 0x7f140060;
    public static final int advance_pay_tips = 0x7f140061;
    public static final int advance_pay_title = 0x7f140062;
    public static final int advance_totalfee = 0x7f140063;
    /**
     * Because these are compile-time constants, a class compiled against this table keeps the
     * numbers in its own bytecode. If a value here changes, every class that reads that field has
     * to be recompiled as well, or it keeps using the old number.
     */
    public static final int app_config_contact_us_phone = 0x7f14008d;
    public static final int app_config_map_key = 0x7f14008e;
    public static final int app_name = 0x7f140090;
    public static final int appbar_scrolling_view_behavior = 0x7f140097;
    public static final int arrived_title = 0x7f1400aa;
    public static final int audio_permission_tips = 0x7f1400ab;
    public static final int audio_permission_tips_no = 0x7f1400ac;
    public static final int bottom_sheet_behavior = 0x7f1400cb;
    public static final int btn_know = 0x7f1400cd;
    public static final int btn_notic_content = 0x7f1400cf;
    public static final int btn_notic_content2 = 0x7f1400d0;
    public static final int btn_notic_title = 0x7f1400d1;
    public static final int btn_open_now = 0x7f1400d2;
    public static final int call_permission_tips = 0x7f1400f1;
    public static final int call_permission_tips_no = 0x7f1400f2;
    public static final int camera_permission_tips = 0x7f1400fd;
    public static final int camera_permission_tips_no = 0x7f1400fe;
    /**
     * Several names here look alike but are distinct fields with distinct values, for example
     * cancel 0x7f140100, common_cancel 0x7f140185, dialog_cancel 0x7f14021c and upgrade_cancel
     * 0x7f140894. Nothing in this class links them, so the name a caller picks alone decides which
     * value it gets.
     */
    public static final int cancel = 0x7f140100;
    public static final int cancel_rules = 0x7f140128;
    public static final int character_counter_content_description = 0x7f14013e;
    public static final int character_counter_overflowed_content_description = 0x7f14013f;
    public static final int character_counter_pattern = 0x7f140140;
    public static final int chip_text = 0x7f140163;
    public static final int clear_text_end_icon_content_description = 0x7f14016d;
    public static final int come_arived = 0x7f14017e;
    public static final int come_over = 0x7f14017f;
    public static final int come_over_book_before = 0x7f140180;
    public static final int come_over_booking_success = 0x7f140181;
    public static final int come_over_title = 0x7f140182;
    public static final int common_address_map = 0x7f140183;
    public static final int common_allow = 0x7f140184;
    public static final int common_cancel = 0x7f140185;
    public static final int common_company = 0x7f140186;
    public static final int common_confirm = 0x7f140187;
    public static final int common_finish = 0x7f140189;
    public static final int common_home = 0x7f14018a;
    public static final int common_next = 0x7f14018e;
    public static final int common_open = 0x7f14018f;
    public static final int common_settings = 0x7f1401ab;
    public static final int common_skip = 0x7f1401ac;
    public static final int common_submit = 0x7f1401ad;
    public static final int common_sure = 0x7f1401ae;
    public static final int common_tips = 0x7f1401af;
    public static final int complete_title = 0x7f1401b7;
    public static final int confirm = 0x7f1401ba;
    public static final int contact_now = 0x7f1401d9;
    public static final int contact_permission_tips = 0x7f1401de;
    public static final int contact_permission_tips_no = 0x7f1401df;
    public static final int dialog_cancel = 0x7f14021c;
    public static final int dialog_cancel_order_content_come_over = 0x7f14021d;
    public static final int dialog_cancel_order_content_come_over_pkupcar = 0x7f14021e;
    public static final int dialog_cancel_order_title = 0x7f140220;
    public static final int dialog_cancel_order_when_booking = 0x7f140221;
    public static final int dialog_default_title = 0x7f140222;
    public static final int dialog_ok = 0x7f140228;
    /**
     * The four dialog_payment_method fields are consecutive, 0x7f14022b to 0x7f14022e. The
     * pay_order_online_payment fields further down share their last words but form a separate run,
     * 0x7f140639 to 0x7f14063c, so the two groups never share a value.
     */
    public static final int dialog_payment_method_alipay = 0x7f14022b;
    public static final int dialog_payment_method_bank = 0x7f14022c;
    public static final int dialog_payment_method_netcom = 0x7f14022d;
    public static final int dialog_payment_method_wechat = 0x7f14022e;
    public static final int dialog_selector_title = 0x7f140232;
    public static final int enterprise_money = 0x7f1402b2;
    public static final int enterprise_money_1 = 0x7f1402b3;
    public static final int enterprise_money_for = 0x7f1402b4;
    public static final int enterprise_money_round = 0x7f1402b5;
    public static final int error_icon_content_description = 0x7f1402c9;
    public static final int expand_down_more = 0x7f1402db;
    public static final int exposed_dropdown_menu_content_description = 0x7f1402dc;
    public static final int express_valuate_find_coupon = 0x7f14031a;
    public static final int express_valuate_find_coupon_tips = 0x7f14031b;
    public static final int fab_transformation_scrim_behavior = 0x7f140320;
    public static final int fab_transformation_sheet_behavior = 0x7f140321;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f14043a;
    public static final int hint_dest_address = 0x7f14043d;
    public static final int hint_new_dest_address = 0x7f140440;
    public static final int hint_new_origin_address = 0x7f140441;
    public static final int hint_origin_address = 0x7f140442;
    public static final int hint_origin_address_new = 0x7f140443;
    public static final int hint_pass_address = 0x7f140444;
    public static final int hint_use_sence = 0x7f140445;
    public static final int icon_content_description = 0x7f14047a;
    public static final int imei_permission_tips_no = 0x7f140498;
    public static final int imei_permission_tips_yes = 0x7f140499;
    public static final int input_pass_address = 0x7f1404a5;
    public static final int item_view_role_description = 0x7f1404ad;
    public static final int load_error = 0x7f1404b6;
    public static final int loading = 0x7f1404b8;
    public static final int location_close = 0x7f1404bc;
    public static final int location_close_content = 0x7f1404bd;
    public static final int location_permission_tips = 0x7f1404c0;
    public static final int location_permission_tips_no = 0x7f1404c1;
    public static final int map_search_words_types = 0x7f140509;
    /**
     * As constant expressions, these fields may serve as case labels in a switch on an int. The
     * compiler rejects two labels with the same value, and because the values here rise strictly,
     * any set of these fields is accepted together.
     */
    public static final int material_slider_range_end = 0x7f14050a;
    public static final int material_slider_range_start = 0x7f14050b;
    public static final int mobile_key = 0x7f140517;
    public static final int modify_travel = 0x7f140525;
    /**
     * Fields from here through mtrl_picker_toggle_to_year_selection form one unbroken run,
     * 0x7f140532 to 0x7f140554, which is 0x554 - 0x532 + 1 = 35 fields.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f140532;
    public static final int mtrl_chip_close_icon_content_description = 0x7f140533;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f140534;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f140535;
    public static final int mtrl_picker_a11y_next_month = 0x7f140536;
    public static final int mtrl_picker_a11y_prev_month = 0x7f140537;
    public static final int mtrl_picker_announce_current_selection = 0x7f140538;
    public static final int mtrl_picker_cancel = 0x7f140539;
    public static final int mtrl_picker_confirm = 0x7f14053a;
    public static final int mtrl_picker_date_header_selected = 0x7f14053b;
    public static final int mtrl_picker_date_header_title = 0x7f14053c;
    public static final int mtrl_picker_date_header_unselected = 0x7f14053d;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f14053e;
    public static final int mtrl_picker_invalid_format = 0x7f14053f;
    public static final int mtrl_picker_invalid_format_example = 0x7f140540;
    public static final int mtrl_picker_invalid_format_use = 0x7f140541;
    public static final int mtrl_picker_invalid_range = 0x7f140542;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f140543;
    public static final int mtrl_picker_out_of_range = 0x7f140544;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f140545;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f140546;
    public static final int mtrl_picker_range_header_selected = 0x7f140547;
    public static final int mtrl_picker_range_header_title = 0x7f140548;
    public static final int mtrl_picker_range_header_unselected = 0x7f140549;
    public static final int mtrl_picker_save = 0x7f14054a;
    public static final int mtrl_picker_text_input_date_hint = 0x7f14054b;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f14054c;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f14054d;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f14054e;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f14054f;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f140550;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f140551;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f140552;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f140553;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f140554;
    /**
     * network_error, network_error_top_tips and network_loading_exception are consecutive,
     * 0x7f140567 to 0x7f140569. server_response_error, at 0x7f1407a1, sits far from them by value
     * despite its similar name.
     */
    public static final int network_error = 0x7f140567;
    public static final int network_error_top_tips = 0x7f140568;
    public static final int network_loading_exception = 0x7f140569;
    public static final int no_choose_coupon = 0x7f140580;
    public static final int no_opened_service = 0x7f14058b;
    public static final int no_pay_dialog_left = 0x7f14058c;
    public static final int no_pay_dialog_right_pay = 0x7f14058d;
    public static final int no_pay_multi_order_msg = 0x7f14058e;
    public static final int no_pay_order_msg = 0x7f14058f;
    public static final int no_pwd_pay_success = 0x7f140590;
    public static final int no_pwd_paying = 0x7f140591;
    public static final int no_use_coupon = 0x7f1405a1;
    public static final int no_use_rights_card = 0x7f1405a3;
    public static final int not_cancel = 0x7f1405a9;
    public static final int ongoing_title = 0x7f1405dc;
    public static final int password_toggle_content_description = 0x7f14060f;
    public static final int path_password_eye = 0x7f140612;
    public static final int path_password_eye_mask_strike_through = 0x7f140613;
    public static final int path_password_eye_mask_visible = 0x7f140614;
    public static final int path_password_strike_through = 0x7f140615;
    /**
     * pay sorts before pay_check_result_fail because a name that is a prefix of another comes
     * first. pay_check_result_fail in turn sorts before paying_coupon_deduction because '_' (0x5F)
     * is lower than 'i' (0x69). The values follow the same order: 0x7f140616, 0x7f14061a,
     * 0x7f140643.
     */
    public static final int pay = 0x7f140616;
    public static final int pay_check_result_fail = 0x7f14061a;
    public static final int pay_dialog_know = 0x7f14061b;
    public static final int pay_enterprise_fare = 0x7f14061c;
    public static final int pay_fail = 0x7f140625;
    public static final int pay_for = 0x7f140626;
    public static final int pay_integralpayed = 0x7f140627;
    public static final int pay_method_function_without_open = 0x7f140628;
    public static final int pay_method_net_com = 0x7f140629;
    public static final int pay_money_prefix = 0x7f14062a;
    public static final int pay_money_suffix = 0x7f14062b;
    public static final int pay_needpay = 0x7f14062c;
    public static final int pay_order_balance_decimal_bit = 0x7f14062d;
    public static final int pay_order_balance_int_bit = 0x7f14062e;
    public static final int pay_order_balance_payment = 0x7f14062f;
    public static final int pay_order_balance_payment_cash = 0x7f140630;
    public static final int pay_order_balance_payment_cash_limit = 0x7f140631;
    public static final int pay_order_cancel = 0x7f140632;
    public static final int pay_order_coupon_payed = 0x7f140633;
    public static final int pay_order_dynamic_discount = 0x7f140634;
    public static final int pay_order_fare = 0x7f140635;
    public static final int pay_order_fare_unit = 0x7f140636;
    public static final int pay_order_invoice = 0x7f140637;
    public static final int pay_order_online_payment = 0x7f140638;
    public static final int pay_order_online_payment_alipay = 0x7f140639;
    public static final int pay_order_online_payment_bank = 0x7f14063a;
    public static final int pay_order_online_payment_netcom = 0x7f14063b;
    public static final int pay_order_online_payment_wechat = 0x7f14063c;
    public static final int pay_order_timeout_wait = 0x7f14063d;
    public static final int pay_order_tips_third_pay = 0x7f14063e;
    /**
     * 0x7f14063f, between pay_order_tips_third_pay at 0x7f14063e and this field at 0x7f140640, has
     * no field. This name precedes pay_walletpayed because '_' sorts before 'p'.
     */
    public static final int pay_wallet_pre_payed = 0x7f140640;
    public static final int pay_walletpayed = 0x7f140641;
    public static final int paying_coupon_deduction = 0x7f140643;
    public static final int paying_need_help = 0x7f140644;
    public static final int paying_not_suitable_coupon = 0x7f140645;
    public static final int paying_view_details = 0x7f140647;
    public static final int payment_cashier_continue = 0x7f140648;
    public static final int payment_not_result_btn_close = 0x7f140649;
    public static final int payment_not_result_btn_update = 0x7f14064a;
    public static final int payment_not_result_content = 0x7f14064b;
    public static final int payment_not_result_title = 0x7f14064c;
    public static final int payment_sign_jumping = 0x7f14064d;
    public static final int payment_sign_signing = 0x7f14064e;
    /**
     * After permission_allow and permission_apply, the value 0x7f140651 is unused. Most permission
     * fields then come in pairs, a name and the same name ending in _guide, on adjacent values
     * such as permission_avatar_camera 0x7f140652 and permission_avatar_camera_guide 0x7f140653.
     * permission_allow, permission_apply and permission_open have no _guide partner.
     */
    public static final int permission_allow = 0x7f14064f;
    public static final int permission_apply = 0x7f140650;
    public static final int permission_avatar_camera = 0x7f140652;
    public static final int permission_avatar_camera_guide = 0x7f140653;
    public static final int permission_avatar_sdcard = 0x7f140654;
    public static final int permission_avatar_sdcard_guide = 0x7f140655;
    public static final int permission_chat_audio = 0x7f140656;
    public static final int permission_chat_audio_guide = 0x7f140657;
    public static final int permission_chat_sdcard = 0x7f140658;
    public static final int permission_chat_sdcard_guide = 0x7f140659;
    public static final int permission_contact = 0x7f14065a;
    public static final int permission_contact_guide = 0x7f14065b;
    public static final int permission_open = 0x7f14065c;
    public static final int permission_settings_audio = 0x7f14065d;
    public static final int permission_settings_audio_guide = 0x7f14065e;
    public static final int permission_settings_camera = 0x7f14065f;
    public static final int permission_settings_camera_guide = 0x7f140660;
    public static final int permission_settings_contact = 0x7f140661;
    public static final int permission_settings_contact_guide = 0x7f140662;
    public static final int permission_settings_location = 0x7f140663;
    public static final int permission_settings_location_guide = 0x7f140664;
    public static final int permission_settings_sdcard = 0x7f140665;
    public static final int permission_settings_sdcard_guide = 0x7f140666;
    public static final int permission_verify_info_camera = 0x7f140667;
    public static final int permission_verify_info_camera_guide = 0x7f140668;
    public static final int permission_web_camera = 0x7f140669;
    public static final int permission_web_camera_guide = 0x7f14066a;
    public static final int permission_web_sdcard = 0x7f14066b;
    public static final int permission_web_sdcard_guide = 0x7f14066c;
    public static final int phone_number_protection_in_progress = 0x7f140676;
    public static final int phone_number_protection_tips = 0x7f140677;
    public static final int reload = 0x7f1406f4;
    /**
     * The seven rm_rids fields hold consecutive values, 0x7f1406ff to 0x7f140705. Whatever their
     * names suggest, each field holds only the int shown and carries no other data.
     */
    public static final int rm_rids_bg_img_url = 0x7f1406ff;
    public static final int rm_rids_card_bg_img_url = 0x7f140700;
    public static final int rm_rids_guide_login_bg_url = 0x7f140701;
    public static final int rm_rids_guide_login_icon_url = 0x7f140702;
    public static final int rm_rids_not_finish_img_url = 0x7f140703;
    public static final int rm_rids_notice_def_content = 0x7f140704;
    public static final int rm_rids_notice_empty_img_url = 0x7f140705;
    public static final int sdcard_permission_tips_no = 0x7f140775;
    public static final int sdcard_permission_tips_yes = 0x7f140776;
    public static final int search_menu_title = 0x7f140778;
    public static final int select_time_for_car = 0x7f140798;
    public static final int server_response_error = 0x7f1407a1;
    public static final int shrink_up_more = 0x7f1407c9;
    public static final int status_bar_notification_info_overflow = 0x7f1407fb;
    public static final int tb_hint = 0x7f14085e;
    public static final int update_tip_desc = 0x7f140892;
    /**
     * upgrade_cancel through upgrade_install run consecutively from 0x7f140894 to 0x7f14089d.
     * 0x7f14089e and 0x7f14089f are then skipped before upgrade_progress at 0x7f1408a0, and
     * 0x7f1408a2 is skipped before upgrade_write_permission_deny.
     */
    public static final int upgrade_cancel = 0x7f140894;
    public static final int upgrade_check_new_version = 0x7f140895;
    public static final int upgrade_confirm = 0x7f140896;
    public static final int upgrade_download_apkname = 0x7f140897;
    public static final int upgrade_download_fail = 0x7f140898;
    public static final int upgrade_download_fail_retry = 0x7f140899;
    public static final int upgrade_download_finish = 0x7f14089a;
    public static final int upgrade_download_progress = 0x7f14089b;
    public static final int upgrade_downloading = 0x7f14089c;
    public static final int upgrade_install = 0x7f14089d;
    public static final int upgrade_progress = 0x7f1408a0;
    public static final int upgrade_retry = 0x7f1408a1;
    public static final int upgrade_write_permission_deny = 0x7f1408a3;
    public static final int waiting_driver_confirm = 0x7f1408ed;
    /**
     * Last by name and highest by value at 0x7f140918, so every field in the class lies between
     * 0x7f140000 and 0x7f140918. All of these are below 0x80000000 and so are positive as an int.
     */
    public static final int yuan = 0x7f140918;
}
