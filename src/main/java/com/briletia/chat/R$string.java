/*
 * Holds a table of named int constants and nothing else: there are no methods and no state, so
 * nothing runs here and no call order applies. Fields are listed in name order, with the one
 * upper-case name first, and their values rise strictly down the list, so no two share a value.
 * Each field is a static final int set from a literal. Java therefore copies the number into every
 * class that reads it when that class is compiled, so a changed value only reaches callers that
 * are rebuilt.
 */
package com.briletia.chat;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java still supplies a
 * public no-argument one. An instance would carry no data, because every field is static and is
 * read through the class name.
 */
public final class R$string {
    /**
     * LOADING and the lower-case loading further down are separate fields with different values:
     * 2131820544 here and 2131821752 there. Java names are case-sensitive, so using one in place
     * of the other compiles without complaint but yields the other number. Written in hexadecimal,
     * 2131820544 is 0x7f110000, the lowest value in the class.
     */
    public static final int LOADING = 2131820544;
    /**
     * The abc_ entries take 27 consecutive values, 2131820569 through 2131820595, one per name in
     * order. The jump from 2131820544 straight to 2131820569 shows the numbering is not dense. A
     * caller must not derive one value from another by adding an offset; it has to name the field
     * it wants.
     */
    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_capital_off = 2131820575;
    public static final int abc_capital_on = 2131820576;
    public static final int abc_menu_alt_shortcut_label = 2131820577;
    public static final int abc_menu_ctrl_shortcut_label = 2131820578;
    public static final int abc_menu_delete_shortcut_label = 2131820579;
    public static final int abc_menu_enter_shortcut_label = 2131820580;
    public static final int abc_menu_function_shortcut_label = 2131820581;
    public static final int abc_menu_meta_shortcut_label = 2131820582;
    public static final int abc_menu_shift_shortcut_label = 2131820583;
    public static final int abc_menu_space_shortcut_label = 2131820584;
    public static final int abc_menu_sym_shortcut_label = 2131820585;
    public static final int abc_prepend_shortcut_label = 2131820586;
    public static final int abc_search_hint = 2131820587;
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * account is 2131820597, two past the last abc_ value, 2131820595. So 2131820596 belongs to no
     * field in this class. A number computed by counting up from a known field can land on such a
     * gap rather than on a neighbouring entry.
     */
    public static final int account = 2131820597;
    public static final int add_common_language = 2131820602;
    public static final int add_common_language_hint = 2131820603;
    /**
     * app_config_contact_us_phone, app_config_map_key and app_name sit at 2131820685, 2131820686
     * and 2131820688, with 2131820687 held by no field. For callers, only the names and their
     * current values are fixed; the spacing between values is not.
     */
    public static final int app_config_contact_us_phone = 2131820685;
    public static final int app_config_map_key = 2131820686;
    public static final int app_name = 2131820688;
    public static final int appbar_scrolling_view_behavior = 2131820695;
    public static final int arrived_title = 2131820714;
    /**
     * Several permission prompts come as a base name plus a _no name on adjacent values. Audio
     * uses 2131820715 and 2131820716, call uses 2131820785 and 2131820786, camera uses 2131820797
     * and 2131820798, and contact further down uses 2131821022 and 2131821023. Each half of a pair
     * is its own field with its own number.
     */
    public static final int audio_permission_tips = 2131820715;
    public static final int audio_permission_tips_no = 2131820716;
    public static final int bottom_sheet_behavior = 2131820747;
    public static final int btn_know = 2131820749;
    public static final int btn_notic_content = 2131820751;
    public static final int btn_notic_content2 = 2131820752;
    public static final int btn_notic_title = 2131820753;
    public static final int btn_open_now = 2131820754;
    public static final int call_permission_tips = 2131820785;
    public static final int call_permission_tips_no = 2131820786;
    public static final int camera_permission_tips = 2131820797;
    public static final int camera_permission_tips_no = 2131820798;
    public static final int cancel = 2131820800;
    public static final int cancel_rules = 2131820840;
    public static final int character_counter_content_description = 2131820862;
    public static final int character_counter_overflowed_content_description = 2131820863;
    public static final int character_counter_pattern = 2131820864;
    /**
     * The chat_ entries from chat_audio_too_long to chat_without_msg run without a gap, 2131820870
     * to 2131820888. That is 19 values for 19 names, since 2131820888 minus 2131820870 plus one is
     * 19. Because values rise strictly down the list, a field added among them needs a number not
     * already taken.
     */
    public static final int chat_audio_too_long = 2131820870;
    public static final int chat_audio_too_short = 2131820871;
    public static final int chat_call = 2131820872;
    public static final int chat_content_bad = 2131820873;
    public static final int chat_input_content = 2131820874;
    public static final int chat_msg_dial = 2131820875;
    public static final int chat_msg_do_not_dial = 2131820876;
    public static final int chat_msg_more_than = 2131820877;
    public static final int chat_msg_more_than_driver = 2131820878;
    public static final int chat_msg_more_than_new = 2131820879;
    public static final int chat_msg_receive_voice = 2131820880;
    public static final int chat_msg_refuse_send = 2131820881;
    public static final int chat_msg_status_read = 2131820882;
    public static final int chat_msg_status_unread = 2131820883;
    public static final int chat_msg_without_send = 2131820884;
    public static final int chat_summary_voice = 2131820885;
    public static final int chat_typing = 2131820886;
    public static final int chat_without_history_msg = 2131820887;
    public static final int chat_without_msg = 2131820888;
    public static final int chip_text = 2131820899;
    public static final int clear_text_end_icon_content_description = 2131820909;
    public static final int come_arived = 2131820926;
    public static final int come_over = 2131820927;
    public static final int come_over_book_before = 2131820928;
    public static final int come_over_booking_success = 2131820929;
    public static final int come_over_title = 2131820930;
    /**
     * common_address_map through common_confirm occupy 2131820931 to 2131820935. common_finish
     * then jumps to 2131820937, and common_settings to 2131820971. The common_ names therefore do
     * not form one unbroken range, and a loop over a numeric span to reach them would also pass
     * numbers that match no field here.
     */
    public static final int common_address_map = 2131820931;
    public static final int common_allow = 2131820932;
    public static final int common_cancel = 2131820933;
    public static final int common_company = 2131820934;
    public static final int common_confirm = 2131820935;
    public static final int common_finish = 2131820937;
    public static final int common_home = 2131820938;
    public static final int common_language = 2131820939;
    public static final int common_language_not_support_modify = 2131820940;
    public static final int common_next = 2131820942;
    public static final int common_open = 2131820943;
    public static final int common_settings = 2131820971;
    public static final int common_skip = 2131820972;
    public static final int common_submit = 2131820973;
    public static final int common_sure = 2131820974;
    public static final int common_tips = 2131820975;
    public static final int complete_title = 2131820983;
    public static final int confirm = 2131820986;
    public static final int confirm_add_common_language = 2131820988;
    public static final int contact_now = 2131821017;
    public static final int contact_permission_tips = 2131821022;
    public static final int contact_permission_tips_no = 2131821023;
    public static final int conversation_draft = 2131821035;
    public static final int delete = 2131821067;
    /**
     * The dialog_ names span 2131821084 to 2131821115 but skip values inside that span. For
     * example, dialog_cancel_order_title is 2131821088 after 2131821086, and
     * dialog_payment_method_netcom is 2131821101 after 2131821098. Each skipped number, such as
     * 2131821087 or 2131821099, is held by no field in this class.
     */
    public static final int dialog_cancel = 2131821084;
    public static final int dialog_cancel_order_content_come_over = 2131821085;
    public static final int dialog_cancel_order_content_come_over_pkupcar = 2131821086;
    public static final int dialog_cancel_order_title = 2131821088;
    public static final int dialog_cancel_order_when_booking = 2131821089;
    public static final int dialog_default_title = 2131821090;
    public static final int dialog_ok = 2131821096;
    public static final int dialog_payment_confirm = 2131821097;
    public static final int dialog_payment_method_alipauy = 2131821098;
    public static final int dialog_payment_method_netcom = 2131821101;
    public static final int dialog_payment_method_wechat = 2131821102;
    public static final int dialog_payment_require_pay = 2131821103;
    public static final int dialog_payment_title = 2131821104;
    public static final int dialog_payment_unit = 2131821105;
    public static final int dialog_selector_title = 2131821106;
    public static final int dialog_tips = 2131821115;
    public static final int driver_nick_name = 2131821146;
    public static final int error_icon_content_description = 2131821257;
    public static final int exposed_dropdown_menu_content_description = 2131821276;
    public static final int fab_transformation_scrim_behavior = 2131821344;
    public static final int fab_transformation_sheet_behavior = 2131821345;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821626;
    public static final int hint_dest_address = 2131821629;
    public static final int hint_new_dest_address = 2131821632;
    public static final int hint_new_origin_address = 2131821633;
    public static final int hint_origin_address = 2131821634;
    public static final int hint_origin_address_new = 2131821635;
    public static final int hint_pass_address = 2131821636;
    public static final int hint_use_sence = 2131821637;
    /**
     * hms_abort through hms_update_title form one run of 24 values, 2131821649 to 2131821672. The
     * field count equals the span: 2131821672 minus 2131821649 plus one is 24. So inside that
     * range no value is missing or repeated.
     */
    public static final int hms_abort = 2131821649;
    public static final int hms_abort_message = 2131821650;
    public static final int hms_bindfaildlg_message = 2131821651;
    public static final int hms_bindfaildlg_title = 2131821652;
    public static final int hms_cancel = 2131821653;
    public static final int hms_check_failure = 2131821654;
    public static final int hms_check_no_update = 2131821655;
    public static final int hms_checking = 2131821656;
    public static final int hms_confirm = 2131821657;
    public static final int hms_download_failure = 2131821658;
    public static final int hms_download_no_space = 2131821659;
    public static final int hms_download_retry = 2131821660;
    public static final int hms_downloading = 2131821661;
    public static final int hms_downloading_loading = 2131821662;
    public static final int hms_downloading_new = 2131821663;
    public static final int hms_gamebox_name = 2131821664;
    public static final int hms_install = 2131821665;
    public static final int hms_install_message = 2131821666;
    public static final int hms_push_channel = 2131821667;
    public static final int hms_retry = 2131821668;
    public static final int hms_update = 2131821669;
    public static final int hms_update_message = 2131821670;
    public static final int hms_update_message_new = 2131821671;
    public static final int hms_update_title = 2131821672;
    public static final int icon_content_description = 2131821690;
    public static final int imei_permission_tips_no = 2131821720;
    public static final int imei_permission_tips_yes = 2131821721;
    public static final int input_pass_address = 2131821733;
    public static final int item_view_role_description = 2131821741;
    public static final int limit_chat_message = 2131821748;
    public static final int loading = 2131821752;
    public static final int location_close = 2131821756;
    public static final int location_close_content = 2131821757;
    public static final int location_permission_tips = 2131821760;
    public static final int location_permission_tips_no = 2131821761;
    public static final int map_search_words_types = 2131821833;
    public static final int material_slider_range_end = 2131821834;
    public static final int material_slider_range_start = 2131821835;
    public static final int mobile_key = 2131821847;
    public static final int modify_travel = 2131821861;
    /**
     * The mtrl_ entries start at 2131821874 and continue unbroken to 2131821908, which is 35
     * fields for 35 numbers. The 31 mtrl_picker_ names fill the tail of that run, 2131821878 to
     * 2131821908. The two material_slider_ fields just before sit at 2131821834 and 2131821835,
     * which keeps the ordering strict.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821874;
    public static final int mtrl_chip_close_icon_content_description = 2131821875;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821876;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821877;
    public static final int mtrl_picker_a11y_next_month = 2131821878;
    public static final int mtrl_picker_a11y_prev_month = 2131821879;
    public static final int mtrl_picker_announce_current_selection = 2131821880;
    public static final int mtrl_picker_cancel = 2131821881;
    public static final int mtrl_picker_confirm = 2131821882;
    public static final int mtrl_picker_date_header_selected = 2131821883;
    public static final int mtrl_picker_date_header_title = 2131821884;
    public static final int mtrl_picker_date_header_unselected = 2131821885;
    public static final int mtrl_picker_day_of_week_column_header = 2131821886;
    public static final int mtrl_picker_invalid_format = 2131821887;
    public static final int mtrl_picker_invalid_format_example = 2131821888;
    public static final int mtrl_picker_invalid_format_use = 2131821889;
    public static final int mtrl_picker_invalid_range = 2131821890;
    public static final int mtrl_picker_navigate_to_year_description = 2131821891;
    public static final int mtrl_picker_out_of_range = 2131821892;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821893;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821894;
    public static final int mtrl_picker_range_header_selected = 2131821895;
    public static final int mtrl_picker_range_header_title = 2131821896;
    public static final int mtrl_picker_range_header_unselected = 2131821897;
    public static final int mtrl_picker_save = 2131821898;
    public static final int mtrl_picker_text_input_date_hint = 2131821899;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821900;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821901;
    public static final int mtrl_picker_text_input_day_abbr = 2131821902;
    public static final int mtrl_picker_text_input_month_abbr = 2131821903;
    public static final int mtrl_picker_text_input_year_abbr = 2131821904;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821905;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821906;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821907;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821908;
    /**
     * network_ values are 2131821927 to 2131821929. The 11 news_ values follow from 2131821934 to
     * 2131821944, so four numbers in between are held by no field.
     */
    public static final int network_error = 2131821927;
    public static final int network_error_top_tips = 2131821928;
    public static final int network_loading_exception = 2131821929;
    public static final int news_detail_describe = 2131821934;
    public static final int news_detail_describe_expired_activity = 2131821935;
    public static final int news_detail_describe_expired_news = 2131821936;
    public static final int news_expired_prompt = 2131821937;
    public static final int news_net_error = 2131821938;
    public static final int news_no_active_message = 2131821939;
    public static final int news_no_news_message = 2131821940;
    public static final int news_no_server_message = 2131821941;
    public static final int news_no_subscribe = 2131821942;
    public static final int news_tab_hitch_message = 2131821943;
    public static final int news_tab_message = 2131821944;
    /**
     * ongoing_title is 2131822044, exactly 100 above news_tab_message at 2131821944. The whole
     * hundred values between them belong to no field here.
     */
    public static final int ongoing_title = 2131822044;
    public static final int password_toggle_content_description = 2131822095;
    public static final int path_password_eye = 2131822098;
    public static final int path_password_eye_mask_strike_through = 2131822099;
    public static final int path_password_eye_mask_visible = 2131822100;
    public static final int path_password_strike_through = 2131822101;
    /**
     * permission_allow and permission_apply are 2131822159 and 2131822160. 2131822161 is skipped,
     * and the remaining 27 permission_ names fill 2131822162 to 2131822188 without a gap.
     */
    public static final int permission_allow = 2131822159;
    public static final int permission_apply = 2131822160;
    public static final int permission_avatar_camera = 2131822162;
    public static final int permission_avatar_camera_guide = 2131822163;
    public static final int permission_avatar_sdcard = 2131822164;
    public static final int permission_avatar_sdcard_guide = 2131822165;
    public static final int permission_chat_audio = 2131822166;
    public static final int permission_chat_audio_guide = 2131822167;
    public static final int permission_chat_sdcard = 2131822168;
    public static final int permission_chat_sdcard_guide = 2131822169;
    public static final int permission_contact = 2131822170;
    public static final int permission_contact_guide = 2131822171;
    public static final int permission_open = 2131822172;
    public static final int permission_settings_audio = 2131822173;
    public static final int permission_settings_audio_guide = 2131822174;
    public static final int permission_settings_camera = 2131822175;
    public static final int permission_settings_camera_guide = 2131822176;
    public static final int permission_settings_contact = 2131822177;
    public static final int permission_settings_contact_guide = 2131822178;
    public static final int permission_settings_location = 2131822179;
    public static final int permission_settings_location_guide = 2131822180;
    public static final int permission_settings_sdcard = 2131822181;
    public static final int permission_settings_sdcard_guide = 2131822182;
    public static final int permission_verify_info_camera = 2131822183;
    public static final int permission_verify_info_camera_guide = 2131822184;
    public static final int permission_web_camera = 2131822185;
    public static final int permission_web_camera_guide = 2131822186;
    public static final int permission_web_sdcard = 2131822187;
    public static final int permission_web_sdcard_guide = 2131822188;
    public static final int phone_number_protection_in_progress = 2131822198;
    public static final int phone_number_protection_tips = 2131822199;
    public static final int reload = 2131822324;
    /**
     * The rm_rids_ fields take seven consecutive values, 2131822335 to 2131822341. Like every
     * field here they hold int numbers, whatever their names end in, so text has to be fetched by
     * passing the number to whatever resolves it.
     */
    public static final int rm_rids_bg_img_url = 2131822335;
    public static final int rm_rids_card_bg_img_url = 2131822336;
    public static final int rm_rids_guide_login_bg_url = 2131822337;
    public static final int rm_rids_guide_login_icon_url = 2131822338;
    public static final int rm_rids_not_finish_img_url = 2131822339;
    public static final int rm_rids_notice_def_content = 2131822340;
    public static final int rm_rids_notice_empty_img_url = 2131822341;
    public static final int sdcard_permission_tips_no = 2131822453;
    public static final int sdcard_permission_tips_yes = 2131822454;
    public static final int search_menu_title = 2131822456;
    public static final int select_time_for_car = 2131822488;
    public static final int server_response_error = 2131822497;
    public static final int service_remind = 2131822504;
    /**
     * The srl_ entries run unbroken from 2131822569 to 2131822585, 17 values for 17 names. The
     * footer names occupy 2131822571 to 2131822577 and the header names 2131822578 to 2131822585,
     * because values follow alphabetical name order.
     */
    public static final int srl_component_falsify = 2131822569;
    public static final int srl_content_empty = 2131822570;
    public static final int srl_footer_failed = 2131822571;
    public static final int srl_footer_finish = 2131822572;
    public static final int srl_footer_loading = 2131822573;
    public static final int srl_footer_nothing = 2131822574;
    public static final int srl_footer_pulling = 2131822575;
    public static final int srl_footer_refreshing = 2131822576;
    public static final int srl_footer_release = 2131822577;
    public static final int srl_header_failed = 2131822578;
    public static final int srl_header_finish = 2131822579;
    public static final int srl_header_loading = 2131822580;
    public static final int srl_header_pulling = 2131822581;
    public static final int srl_header_refreshing = 2131822582;
    public static final int srl_header_release = 2131822583;
    public static final int srl_header_secondary = 2131822584;
    public static final int srl_header_update = 2131822585;
    public static final int status_bar_notification_info_overflow = 2131822587;
    public static final int system_default_channel = 2131822639;
    public static final int t3_un_login = 2131822664;
    public static final int time_more = 2131822702;
    public static final int tv_limit_chat_hint = 2131822720;
    /**
     * upgrade_ values run 2131822740 to 2131822749, then 2131822752, 2131822753 and 2131822755.
     * 2131822750, 2131822751 and 2131822754 are held by no field in this class.
     */
    public static final int upgrade_cancel = 2131822740;
    public static final int upgrade_check_new_version = 2131822741;
    public static final int upgrade_confirm = 2131822742;
    public static final int upgrade_download_apkname = 2131822743;
    public static final int upgrade_download_fail = 2131822744;
    public static final int upgrade_download_fail_retry = 2131822745;
    public static final int upgrade_download_finish = 2131822746;
    public static final int upgrade_download_progress = 2131822747;
    public static final int upgrade_downloading = 2131822748;
    public static final int upgrade_install = 2131822749;
    public static final int upgrade_progress = 2131822752;
    public static final int upgrade_retry = 2131822753;
    public static final int upgrade_write_permission_deny = 2131822755;
    /**
     * upsdk_ names fill 23 consecutive values, 2131822757 to 2131822779. 2131822757 minus
     * 2131822755, the last upgrade_ value, is two, so one number between the groups is unused.
     */
    public static final int upsdk_app_dl_installing = 2131822757;
    public static final int upsdk_app_download_info_new = 2131822758;
    public static final int upsdk_app_size = 2131822759;
    public static final int upsdk_app_version = 2131822760;
    public static final int upsdk_cancel = 2131822761;
    public static final int upsdk_checking_update_prompt = 2131822762;
    public static final int upsdk_choice_update = 2131822763;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131822764;
    public static final int upsdk_detail = 2131822765;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131822766;
    public static final int upsdk_install = 2131822767;
    public static final int upsdk_no_available_network_prompt_toast = 2131822768;
    public static final int upsdk_ota_app_name = 2131822769;
    public static final int upsdk_ota_cancel = 2131822770;
    public static final int upsdk_ota_force_cancel_new = 2131822771;
    public static final int upsdk_ota_notify_updatebtn = 2131822772;
    public static final int upsdk_ota_title = 2131822773;
    public static final int upsdk_storage_utils = 2131822774;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131822775;
    public static final int upsdk_third_app_dl_install_failed = 2131822776;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131822777;
    public static final int upsdk_update_check_no_new_version = 2131822778;
    public static final int upsdk_updating = 2131822779;
    /**
     * 2131822829, the last value, minus 2131820544, the first, is 2285, so the class spans 2286
     * numbers with 335 fields and leaves 1951 of them unassigned. In hexadecimal the values range
     * from 0x7f110000 to 0x7f1108ed, so every one shares the upper 16 bits 0x7f11.
     */
    public static final int voice_finger_slide_cancel_send = 2131822823;
    public static final int voice_loosen_finger_cancel_send = 2131822824;
    public static final int voice_press_talk = 2131822825;
    public static final int voice_release_over = 2131822826;
    public static final int waiting_driver_confirm = 2131822829;
}
