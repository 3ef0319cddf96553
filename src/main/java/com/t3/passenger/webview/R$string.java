/*
 * Gives fixed int values names, one public static final field per value, and holds nothing else:
 * no methods, no instance state and no call order to keep. Every initializer is a literal, so each
 * field is a compile-time constant. A class that reads one, say app_name, has 2131820688 written
 * into its own compiled form, so a changed number here reaches such readers only after they are
 * recompiled. Values rise strictly from top to bottom with no repeats. Fields are ordered by name
 * character by character, which puts the one uppercase name ahead of all the lowercase ones.
 */
package com.t3.passenger.webview;

/**
 * Declared final so no subclass can add to or shadow these fields. No constructor is written, so
 * the default one exists, but every member is static, so readers go through the class name and
 * never need an instance.
 */
public final class R$string {
  /**
   * Smallest value in the class, and listed first because uppercase letters sort before lowercase
   * ones. Java names are case-sensitive, so this field and loading further down are two separate
   * constants, 2131820544 and 2131821752. Using one in place of the other compiles without
   * complaint and yields the other number.
   */
  public static final int LOADING = 2131820544;

  /**
   * Opens a run of 27 fields whose values are consecutive, 2131820569 through 2131820595, so
   * neighbours here differ by exactly one. The step from LOADING above is 25, which shows the
   * values need not be contiguous: the file keeps them in order and unique, not dense.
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
   * Skips 2131820596 after the last abc_ field at 2131820595. A gap like this leaves room to add a
   * field later between two names without renumbering, as long as its value stays strictly between
   * its neighbours.
   */
  public static final int account = 2131820597;

  public static final int app_config_contact_us_phone = 2131820685;

  public static final int app_config_map_key = 2131820686;

  public static final int app_name = 2131820688;

  public static final int appbar_scrolling_view_behavior = 2131820695;

  public static final int arrived_title = 2131820714;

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

  /**
   * Several fields end in cancel, such as common_cancel, dialog_cancel, grant_auth_cancel,
   * mtrl_picker_cancel and upgrade_cancel, and each has its own value, for example 2131820800 here
   * against 2131820933 for common_cancel. All of them are plain int, so the compiler accepts any
   * of them wherever an int is wanted and cannot flag the wrong pick.
   */
  public static final int cancel = 2131820800;

  public static final int cancel_rules = 2131820840;

  public static final int character_counter_content_description = 2131820862;

  public static final int character_counter_overflowed_content_description = 2131820863;

  public static final int character_counter_pattern = 2131820864;

  public static final int check_ticket = 2131820898;

  public static final int chip_text = 2131820899;

  public static final int clear_text_end_icon_content_description = 2131820909;

  public static final int come_arived = 2131820926;

  public static final int come_over = 2131820927;

  public static final int come_over_book_before = 2131820928;

  public static final int come_over_booking_success = 2131820929;

  /**
   * No integer lies between this value, 2131820930, and common_address_map at 2131820931. A new
   * name that sorts between the two therefore cannot also keep the rising order of values, and
   * adding one would break one of the two orders or force later fields to be renumbered.
   */
  public static final int come_over_title = 2131820930;

  public static final int common_address_map = 2131820931;

  public static final int common_allow = 2131820932;

  public static final int common_cancel = 2131820933;

  public static final int common_company = 2131820934;

  public static final int common_confirm = 2131820935;

  public static final int common_finish = 2131820937;

  public static final int common_home = 2131820938;

  public static final int common_next = 2131820942;

  public static final int common_open = 2131820943;

  public static final int common_settings = 2131820971;

  public static final int common_skip = 2131820972;

  public static final int common_submit = 2131820973;

  public static final int common_sure = 2131820974;

  public static final int common_tips = 2131820975;

  public static final int complete_title = 2131820983;

  public static final int confirm = 2131820986;

  public static final int contact_now = 2131821017;

  public static final int contact_permission_tips = 2131821022;

  public static final int contact_permission_tips_no = 2131821023;

  public static final int dialog_cancel = 2131821084;

  public static final int dialog_cancel_order_content_come_over = 2131821085;

  public static final int dialog_cancel_order_content_come_over_pkupcar = 2131821086;

  public static final int dialog_cancel_order_title = 2131821088;

  public static final int dialog_cancel_order_when_booking = 2131821089;

  public static final int dialog_default_title = 2131821090;

  /**
   * Because these are compile-time constants with no duplicate value anywhere in the class, any of
   * them can serve together as case labels in one switch statement. Two equal values in the same
   * switch would be rejected at compile time.
   */
  public static final int dialog_ok = 2131821096;

  public static final int dialog_selector_title = 2131821106;

  public static final int error_icon_content_description = 2131821257;

  public static final int exposed_dropdown_menu_content_description = 2131821276;

  public static final int fab_transformation_scrim_behavior = 2131821344;

  public static final int fab_transformation_sheet_behavior = 2131821345;

  public static final int get_message_error = 2131821590;

  public static final int grant_auth_cancel = 2131821616;

  public static final int grant_auth_dialog_cancel = 2131821617;

  public static final int grant_auth_dialog_confirm = 2131821618;

  public static final int grant_auth_dialog_content = 2131821619;

  public static final int grant_auth_dialog_title = 2131821620;

  public static final int grant_auth_failed = 2131821621;

  public static final int hide_bottom_view_on_scroll_behavior = 2131821626;

  public static final int hint_dest_address = 2131821629;

  public static final int hint_new_dest_address = 2131821632;

  public static final int hint_new_origin_address = 2131821633;

  public static final int hint_origin_address = 2131821634;

  public static final int hint_origin_address_new = 2131821635;

  public static final int hint_pass_address = 2131821636;

  public static final int hint_use_sence = 2131821637;

  public static final int icon_content_description = 2131821690;

  public static final int imei_permission_tips_no = 2131821720;

  public static final int imei_permission_tips_yes = 2131821721;

  public static final int input_pass_address = 2131821733;

  public static final int item_view_role_description = 2131821741;

  public static final int load_error = 2131821750;

  /**
   * Lowercase twin of LOADING at the top: 2131821752 here against 2131820544 there, so code must
   * name the exact spelling it means.
   */
  public static final int loading = 2131821752;

  public static final int location_close = 2131821756;

  public static final int location_close_content = 2131821757;

  public static final int location_permission_tips = 2131821760;

  public static final int location_permission_tips_no = 2131821761;

  public static final int login_out_tips = 2131821780;

  public static final int map_search_words_types = 2131821833;

  public static final int material_slider_range_end = 2131821834;

  public static final int material_slider_range_start = 2131821835;

  public static final int mobile_key = 2131821847;

  public static final int modify_travel = 2131821861;

  /**
   * Starts a run of 35 fields, through mtrl_picker_toggle_to_year_selection, holding the
   * consecutive values 2131821874 to 2131821908. That is 35 names for 35 numbers, so a field
   * cannot be added inside this run without moving the numbers after it.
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

  public static final int network_error = 2131821927;

  public static final int network_error_top_tips = 2131821928;

  public static final int network_loading_exception = 2131821929;

  public static final int not_agree_protocol_dialog_title = 2131821992;

  public static final int ongoing_title = 2131822044;

  public static final int password_toggle_content_description = 2131822095;

  public static final int path_password_eye = 2131822098;

  public static final int path_password_eye_mask_strike_through = 2131822099;

  public static final int path_password_eye_mask_visible = 2131822100;

  public static final int path_password_strike_through = 2131822101;

  public static final int pay_error_wechat_upgrade = 2131822114;

  public static final int pay_error_without_installed_wechat = 2131822115;

  /**
   * Begins 30 consecutive values, 2131822159 through 2131822188 at permission_web_sdcard_guide. As
   * in the other dense runs, each value is exactly one above the value before it.
   */
  public static final int permission_allow = 2131822159;

  public static final int permission_apply = 2131822160;

  public static final int permission_apply_fail = 2131822161;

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
   * Seven fields sharing the rm_rids_ prefix take 2131822335 to 2131822341 in a row, and the
   * character after the prefix sets their order.
   */
  public static final int rm_rids_bg_img_url = 2131822335;

  public static final int rm_rids_card_bg_img_url = 2131822336;

  public static final int rm_rids_guide_login_bg_url = 2131822337;

  public static final int rm_rids_guide_login_icon_url = 2131822338;

  public static final int rm_rids_not_finish_img_url = 2131822339;

  public static final int rm_rids_notice_def_content = 2131822340;

  public static final int rm_rids_notice_empty_img_url = 2131822341;

  public static final int save_failed_please_try_again = 2131822409;

  public static final int save_pic_success = 2131822410;

  public static final int save_poster_success = 2131822411;

  public static final int save_success = 2131822413;

  public static final int save_to_phone = 2131822414;

  public static final int sdcard_permission_tips_no = 2131822453;

  public static final int sdcard_permission_tips_yes = 2131822454;

  public static final int search_menu_title = 2131822456;

  public static final int select_time_for_car = 2131822488;

  public static final int server_response_error = 2131822497;

  public static final int share_platform_message = 2131822518;

  public static final int status_bar_notification_info_overflow = 2131822587;

  /**
   * Opens the longest consecutive run: 41 fields from here to str_yes, holding 2131822589 through
   * 2131822629. Names such as str_tip_common_3_2 come before str_tip_common_car_1 because of
   * character order, where digits sort before letters, and not because of any numeric reading of
   * the suffixes.
   */
  public static final int str_back_upload = 2131822589;

  public static final int str_capture_car = 2131822590;

  public static final int str_capture_drivercard = 2131822591;

  public static final int str_capture_driveringcard = 2131822592;

  public static final int str_capture_idcard_back = 2131822593;

  public static final int str_capture_idcard_front = 2131822594;

  public static final int str_capture_image_fail = 2131822595;

  public static final int str_capture_no_type = 2131822596;

  public static final int str_capture_video_fail = 2131822597;

  public static final int str_no = 2131822598;

  public static final int str_not_save = 2131822599;

  public static final int str_path_error = 2131822600;

  public static final int str_stop_upload = 2131822601;

  public static final int str_stop_upload_content = 2131822602;

  public static final int str_tip_camera_continue = 2131822603;

  public static final int str_tip_camera_end_confirm_use = 2131822604;

  public static final int str_tip_camera_end_retry = 2131822605;

  public static final int str_tip_camera_end_subtitle = 2131822606;

  public static final int str_tip_camera_end_title = 2131822607;

  public static final int str_tip_common_1 = 2131822608;

  public static final int str_tip_common_2_1 = 2131822609;

  public static final int str_tip_common_2_2 = 2131822610;

  public static final int str_tip_common_3_1 = 2131822611;

  public static final int str_tip_common_3_2 = 2131822612;

  public static final int str_tip_common_car_1 = 2131822613;

  public static final int str_tip_common_car_2_1 = 2131822614;

  public static final int str_tip_common_car_2_2 = 2131822615;

  public static final int str_tip_driver_bank_card = 2131822616;

  public static final int str_tip_driver_car = 2131822617;

  public static final int str_tip_drivercard_a = 2131822618;

  public static final int str_tip_drivercard_b = 2131822619;

  public static final int str_tip_driverlicense_a = 2131822620;

  public static final int str_tip_driverlicense_b = 2131822621;

  public static final int str_tip_driverlicense_c = 2131822622;

  public static final int str_tip_idcard_a = 2131822623;

  public static final int str_tip_idcard_b = 2131822624;

  public static final int str_tip_ower = 2131822625;

  public static final int str_title_exit = 2131822626;

  public static final int str_title_fail = 2131822627;

  public static final int str_title_stopupload = 2131822628;

  public static final int str_yes = 2131822629;

  public static final int ucrop_error_input_data_is_absent = 2131822722;

  public static final int ucrop_label_edit_photo = 2131822723;

  public static final int ucrop_label_original = 2131822724;

  public static final int ucrop_menu_crop = 2131822725;

  public static final int ucrop_mutate_exception_hint = 2131822726;

  /**
   * Sorts before the upgrade_ fields because d comes before g. Its value 2131822738 also sits
   * below upgrade_cancel at 2131822740, so value order and name order stay in step.
   */
  public static final int update_tip_desc = 2131822738;

  public static final int upgrade_cancel = 2131822740;

  public static final int upgrade_check_new_version = 2131822741;

  public static final int upgrade_confirm = 2131822742;

  public static final int upgrade_download_apkname = 2131822743;

  public static final int upgrade_download_fail = 2131822744;

  public static final int upgrade_download_fail_retry = 2131822745;

  public static final int upgrade_download_finish = 2131822746;

  public static final int upgrade_download_progress = 2131822747;

  /**
   * upgrade_download_progress comes before this field because the underscore character sorts
   * before the letter i. The values follow the same order, 2131822747 then 2131822748.
   */
  public static final int upgrade_downloading = 2131822748;

  public static final int upgrade_install = 2131822749;

  public static final int upgrade_progress = 2131822752;

  public static final int upgrade_retry = 2131822753;

  public static final int upgrade_write_permission_deny = 2131822755;

  public static final int waiting_driver_confirm = 2131822829;

  public static final int wechat_share_circle = 2131822860;

  /**
   * Last field and largest value, 2131822861. Every value in the class is positive and below
   * Integer.MAX_VALUE, 2147483647, which leaves 15660786 before a rising value would overflow into
   * negative numbers.
   */
  public static final int wechat_share_hy = 2131822861;
}
