/*
 * Maps each string resource name to the int id that Android's resource table uses for it, so code
 * passes R$string.name to calls such as Context.getString instead of a raw number. Every field is
 * a static final int sharing the 0x7f11 prefix. Most are compile-time constants, which javac
 * copies into each calling class, so a changed value here reaches a caller only after that caller
 * is recompiled. The rest are declared blank and given their values in the static initializer at
 * the end, and the first read of any of them triggers initialization of this class.
 */
package com.briletia.passenger.base;

/**
 * Final, with static fields only, so it serves as a namespace: members are read as R$string.name
 * and no instance state is kept.
 */
public final class R$string {
  /**
   * Java names are case-sensitive, so LOADING and the lower-case loading further down are separate
   * fields with separate ids, 0x7f110000 and 0x7f1104b8; using the wrong one still compiles but
   * resolves a different resource entry. This field holds the lowest id in the file.
   */
  public static final int LOADING = 0x7f110000;

  /**
   * An id splits into a package byte (0x7f), a type byte (0x11, the same for every field here) and
   * a 16-bit entry index; here the index is 0x0019, that is 25, and the field below has 0x001a,
   * that is 26.
   */
  public static final int abc_action_bar_home_description = 0x7f110019;

  public static final int abc_action_bar_up_description = 0x7f11001a;

  public static final int abc_action_menu_overflow_description = 0x7f11001b;

  public static final int abc_action_mode_done = 0x7f11001c;

  public static final int abc_activity_chooser_view_see_all = 0x7f11001d;

  public static final int abc_activitychooserview_choose_application = 0x7f11001e;

  public static final int abc_capital_off = 0x7f11001f;

  public static final int abc_capital_on = 0x7f110020;

  public static final int abc_menu_alt_shortcut_label = 0x7f110021;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110022;

  public static final int abc_menu_delete_shortcut_label = 0x7f110023;

  public static final int abc_menu_enter_shortcut_label = 0x7f110024;

  public static final int abc_menu_function_shortcut_label = 0x7f110025;

  public static final int abc_menu_meta_shortcut_label = 0x7f110026;

  public static final int abc_menu_shift_shortcut_label = 0x7f110027;

  public static final int abc_menu_space_shortcut_label = 0x7f110028;

  public static final int abc_menu_sym_shortcut_label = 0x7f110029;

  public static final int abc_prepend_shortcut_label = 0x7f11002a;

  public static final int abc_search_hint = 0x7f11002b;

  public static final int abc_searchview_description_clear = 0x7f11002c;

  public static final int abc_searchview_description_query = 0x7f11002d;

  public static final int abc_searchview_description_search = 0x7f11002e;

  public static final int abc_searchview_description_submit = 0x7f11002f;

  public static final int abc_searchview_description_voice = 0x7f110030;

  public static final int abc_shareactionprovider_share_with = 0x7f110031;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110032;

  public static final int abc_toolbar_collapse_description = 0x7f110033;

  /**
   * Ids rise with the alphabetical order of the names but skip values:
   * abc_toolbar_collapse_description is 0x7f110033, this is 0x7f110035 and the next is 0x7f11008d,
   * so no id can be derived by adding one to a neighbour.
   */
  public static final int account = 0x7f110035;

  /**
   * Like most fields here, a compile-time constant: a class that reads app_config_contact_us_phone
   * stores 0x7f11008d in its own bytecode rather than looking it up in this class.
   */
  public static final int app_config_contact_us_phone = 0x7f11008d;

  public static final int app_config_map_key = 0x7f11008e;

  /**
   * Declared without a value, so Java requires exactly one assignment, made in the static block at
   * the end; adding an initializer here while that assignment remains, or dropping the assignment
   * there, stops the build.
   */
  public static final int app_name;

  public static final int appbar_scrolling_view_behavior = 0x7f110097;

  public static final int arrived_title = 0x7f1100aa;

  /**
   * Not a constant expression, so this field, like every blank one in the class, can't be used as
   * a case label in a switch; callers have to compare it with if statements instead.
   */
  public static final int audio_permission_tips;

  public static final int audio_permission_tips_no;

  public static final int bottom_sheet_behavior = 0x7f1100cb;

  public static final int btn_know = 0x7f1100cd;

  public static final int btn_notic_content = 0x7f1100cf;

  public static final int btn_notic_content2 = 0x7f1100d0;

  public static final int btn_notic_title = 0x7f1100d1;

  public static final int btn_open_now = 0x7f1100d2;

  public static final int call_permission_tips = 0x7f1100f1;

  public static final int call_permission_tips_no = 0x7f1100f2;

  public static final int camera_permission_tips;

  public static final int camera_permission_tips_no;

  /**
   * cancel, common_cancel, dialog_cancel, mtrl_picker_cancel and upgrade_cancel each have their
   * own id (0x7f110100, 0x7f110185, 0x7f11021c, 0x7f110539, 0x7f110894), so swapping one for
   * another compiles but points at a different entry.
   */
  public static final int cancel = 0x7f110100;

  public static final int cancel_rules = 0x7f110128;

  public static final int character_counter_content_description = 0x7f11013e;

  public static final int character_counter_overflowed_content_description = 0x7f11013f;

  public static final int character_counter_pattern = 0x7f110140;

  public static final int chip_text = 0x7f110163;

  public static final int clear_text_end_icon_content_description = 0x7f11016d;

  public static final int come_arived = 0x7f11017e;

  public static final int come_over = 0x7f11017f;

  public static final int come_over_book_before = 0x7f110180;

  public static final int come_over_booking_success = 0x7f110181;

  public static final int come_over_title = 0x7f110182;

  public static final int common_address_map = 0x7f110183;

  public static final int common_allow = 0x7f110184;

  public static final int common_cancel = 0x7f110185;

  public static final int common_company = 0x7f110186;

  public static final int common_confirm = 0x7f110187;

  public static final int common_finish = 0x7f110189;

  public static final int common_home = 0x7f11018a;

  public static final int common_next = 0x7f11018e;

  public static final int common_open = 0x7f11018f;

  public static final int common_settings = 0x7f1101ab;

  public static final int common_skip = 0x7f1101ac;

  public static final int common_submit = 0x7f1101ad;

  public static final int common_sure = 0x7f1101ae;

  public static final int common_tips = 0x7f1101af;

  public static final int complete_title = 0x7f1101b7;

  public static final int confirm = 0x7f1101ba;

  public static final int contact_now = 0x7f1101d9;

  public static final int contact_permission_tips;

  public static final int contact_permission_tips_no;

  public static final int dialog_cancel = 0x7f11021c;

  public static final int dialog_cancel_order_content_come_over = 0x7f11021d;

  public static final int dialog_cancel_order_content_come_over_pkupcar = 0x7f11021e;

  public static final int dialog_cancel_order_title = 0x7f110220;

  public static final int dialog_cancel_order_when_booking = 0x7f110221;

  public static final int dialog_default_title = 0x7f110222;

  public static final int dialog_ok = 0x7f110228;

  public static final int dialog_selector_title = 0x7f110232;

  public static final int error_icon_content_description = 0x7f1102c9;

  public static final int exposed_dropdown_menu_content_description = 0x7f1102dc;

  public static final int fab_transformation_scrim_behavior = 0x7f110320;

  public static final int fab_transformation_sheet_behavior = 0x7f110321;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11043a;

  public static final int hint_dest_address = 0x7f11043d;

  public static final int hint_new_dest_address = 0x7f110440;

  public static final int hint_new_origin_address = 0x7f110441;

  public static final int hint_origin_address = 0x7f110442;

  public static final int hint_origin_address_new = 0x7f110443;

  public static final int hint_pass_address = 0x7f110444;

  public static final int hint_use_sence = 0x7f110445;

  public static final int icon_content_description = 0x7f11047a;

  public static final int imei_permission_tips_no;

  public static final int imei_permission_tips_yes;

  public static final int input_pass_address = 0x7f1104a5;

  public static final int item_view_role_description = 0x7f1104ad;

  /**
   * See LOADING near the top for the case-sensitive twin of this field.
   */
  public static final int loading = 0x7f1104b8;

  public static final int location_close = 0x7f1104bc;

  /**
   * Unlike location_close just above, which is a constant copied into callers, this one is blank:
   * if only this class is rebuilt with new ids, callers pick up the new value here without
   * recompiling but keep the old one for location_close.
   */
  public static final int location_close_content;

  public static final int location_permission_tips;

  public static final int location_permission_tips_no;

  public static final int map_search_words_types = 0x7f110509;

  public static final int material_slider_range_end = 0x7f11050a;

  public static final int material_slider_range_start = 0x7f11050b;

  /**
   * Set to 0x7f110517 in the static block like the other blank fields; although the name ends in
   * key, the field itself holds only the id of a string entry, not the string.
   */
  public static final int mobile_key;

  public static final int modify_travel = 0x7f110525;

  public static final int mtrl_badge_numberless_content_description = 0x7f110532;

  public static final int mtrl_chip_close_icon_content_description = 0x7f110533;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110534;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110535;

  public static final int mtrl_picker_a11y_next_month = 0x7f110536;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110537;

  public static final int mtrl_picker_announce_current_selection = 0x7f110538;

  public static final int mtrl_picker_cancel = 0x7f110539;

  public static final int mtrl_picker_confirm = 0x7f11053a;

  public static final int mtrl_picker_date_header_selected = 0x7f11053b;

  public static final int mtrl_picker_date_header_title = 0x7f11053c;

  public static final int mtrl_picker_date_header_unselected = 0x7f11053d;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f11053e;

  public static final int mtrl_picker_invalid_format = 0x7f11053f;

  public static final int mtrl_picker_invalid_format_example = 0x7f110540;

  public static final int mtrl_picker_invalid_format_use = 0x7f110541;

  public static final int mtrl_picker_invalid_range = 0x7f110542;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110543;

  public static final int mtrl_picker_out_of_range = 0x7f110544;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110545;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110546;

  public static final int mtrl_picker_range_header_selected = 0x7f110547;

  public static final int mtrl_picker_range_header_title = 0x7f110548;

  public static final int mtrl_picker_range_header_unselected = 0x7f110549;

  public static final int mtrl_picker_save = 0x7f11054a;

  public static final int mtrl_picker_text_input_date_hint = 0x7f11054b;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11054c;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11054d;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f11054e;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f11054f;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110550;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110551;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110552;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110553;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110554;

  /**
   * network_error and network_error_top_tips are constants; network_loading_exception below is
   * blank, so of these three only it can change for callers without their being recompiled.
   */
  public static final int network_error = 0x7f110567;

  public static final int network_error_top_tips = 0x7f110568;

  public static final int network_loading_exception;

  public static final int ongoing_title = 0x7f1105dc;

  public static final int password_toggle_content_description = 0x7f11060f;

  public static final int path_password_eye = 0x7f110612;

  public static final int path_password_eye_mask_strike_through = 0x7f110613;

  public static final int path_password_eye_mask_visible = 0x7f110614;

  public static final int path_password_strike_through = 0x7f110615;

  /**
   * Apart from permission_allow, permission_apply and permission_open, the fields from here to
   * permission_web_sdcard_guide pair a name with name_guide on consecutive ids, for example
   * permission_chat_audio 0x7f110656 and permission_chat_audio_guide 0x7f110657.
   */
  public static final int permission_allow = 0x7f11064f;

  public static final int permission_apply = 0x7f110650;

  public static final int permission_avatar_camera = 0x7f110652;

  public static final int permission_avatar_camera_guide = 0x7f110653;

  public static final int permission_avatar_sdcard = 0x7f110654;

  public static final int permission_avatar_sdcard_guide = 0x7f110655;

  public static final int permission_chat_audio = 0x7f110656;

  public static final int permission_chat_audio_guide = 0x7f110657;

  public static final int permission_chat_sdcard = 0x7f110658;

  public static final int permission_chat_sdcard_guide = 0x7f110659;

  public static final int permission_contact = 0x7f11065a;

  public static final int permission_contact_guide = 0x7f11065b;

  public static final int permission_open = 0x7f11065c;

  public static final int permission_settings_audio = 0x7f11065d;

  public static final int permission_settings_audio_guide = 0x7f11065e;

  public static final int permission_settings_camera = 0x7f11065f;

  public static final int permission_settings_camera_guide = 0x7f110660;

  public static final int permission_settings_contact = 0x7f110661;

  public static final int permission_settings_contact_guide = 0x7f110662;

  public static final int permission_settings_location = 0x7f110663;

  public static final int permission_settings_location_guide = 0x7f110664;

  public static final int permission_settings_sdcard = 0x7f110665;

  public static final int permission_settings_sdcard_guide = 0x7f110666;

  public static final int permission_verify_info_camera = 0x7f110667;

  public static final int permission_verify_info_camera_guide = 0x7f110668;

  public static final int permission_web_camera = 0x7f110669;

  public static final int permission_web_camera_guide = 0x7f11066a;

  public static final int permission_web_sdcard = 0x7f11066b;

  public static final int permission_web_sdcard_guide = 0x7f11066c;

  public static final int phone_number_protection_in_progress = 0x7f110676;

  public static final int phone_number_protection_tips = 0x7f110677;

  public static final int reload = 0x7f1106f4;

  /**
   * The seven rm_rids fields are all blank and receive the consecutive ids 0x7f1106ff through
   * 0x7f110705 in the static block, in the same order as they are declared here.
   */
  public static final int rm_rids_bg_img_url;

  public static final int rm_rids_card_bg_img_url;

  public static final int rm_rids_guide_login_bg_url;

  public static final int rm_rids_guide_login_icon_url;

  public static final int rm_rids_not_finish_img_url;

  public static final int rm_rids_notice_def_content;

  public static final int rm_rids_notice_empty_img_url;

  /**
   * Like the imei pair, this pair ends in _no and _yes, whereas the audio, camera, contact and
   * location pairs leave one half without a suffix; the ids are 0x7f110775 and 0x7f110776.
   */
  public static final int sdcard_permission_tips_no;

  public static final int sdcard_permission_tips_yes;

  public static final int search_menu_title = 0x7f110778;

  public static final int select_time_for_car = 0x7f110798;

  public static final int server_response_error;

  public static final int status_bar_notification_info_overflow = 0x7f1107fb;

  public static final int upgrade_cancel = 0x7f110894;

  public static final int upgrade_check_new_version = 0x7f110895;

  public static final int upgrade_confirm = 0x7f110896;

  public static final int upgrade_download_apkname = 0x7f110897;

  public static final int upgrade_download_fail = 0x7f110898;

  public static final int upgrade_download_fail_retry = 0x7f110899;

  public static final int upgrade_download_finish = 0x7f11089a;

  public static final int upgrade_download_progress = 0x7f11089b;

  public static final int upgrade_downloading = 0x7f11089c;

  public static final int upgrade_install = 0x7f11089d;

  public static final int upgrade_progress = 0x7f1108a0;

  public static final int upgrade_retry = 0x7f1108a1;

  public static final int upgrade_write_permission_deny = 0x7f1108a3;

  /**
   * Holds the highest id listed, 0x7f1108ed, whose entry index is 2285.
   */
  public static final int waiting_driver_confirm = 0x7f1108ed;

  // Assigned here rather than inline so these ids are not compile-time constants.
  static {
    // Runs once, when the class is first initialized; the JVM finishes it before any other thread
    // can see the class as initialized, so no caller reads a half-set id. The order inside carries
    // no meaning, because no assignment reads another field.
    app_name = 0x7f110090;
    audio_permission_tips = 0x7f1100ab;
    audio_permission_tips_no = 0x7f1100ac;
    camera_permission_tips = 0x7f1100fd;
    camera_permission_tips_no = 0x7f1100fe;
    contact_permission_tips = 0x7f1101de;
    contact_permission_tips_no = 0x7f1101df;
    imei_permission_tips_no = 0x7f110498;
    imei_permission_tips_yes = 0x7f110499;
    location_close_content = 0x7f1104bd;
    location_permission_tips = 0x7f1104c0;
    location_permission_tips_no = 0x7f1104c1;
    mobile_key = 0x7f110517;
    // Sits between constants: network_error_top_tips is 0x7f110568 and this id is the next index,
    // 0x7f110569, yet only this one is read at runtime rather than inlined.
    network_loading_exception = 0x7f110569;
    rm_rids_bg_img_url = 0x7f1106ff;
    rm_rids_card_bg_img_url = 0x7f110700;
    rm_rids_guide_login_bg_url = 0x7f110701;
    rm_rids_guide_login_icon_url = 0x7f110702;
    rm_rids_not_finish_img_url = 0x7f110703;
    rm_rids_notice_def_content = 0x7f110704;
    rm_rids_notice_empty_img_url = 0x7f110705;
    sdcard_permission_tips_no = 0x7f110775;
    sdcard_permission_tips_yes = 0x7f110776;
    // Last of 24 assignments, one per blank field declared above; after it runs, each of them
    // holds its id.
    server_response_error = 0x7f1107a1;
  }
}
