/*
 * Holds integer identifiers for Android string resources, one public static final int per entry.
 * Android code passes these to calls such as Context.getString or Resources.getString to fetch the
 * text. Every field is set from a literal, so each is a compile-time constant that javac copies
 * into any class that reads it; a changed value reaches those callers only when they are
 * recompiled. The class has no behavior or mutable state and needs no call order. Declarations
 * follow ASCII name order, uppercase names first, and the values mostly rise with that order,
 * though with gaps and one exception.
 */
package com.briletia.componentbusiness;

/**
 * Final, so it cannot be subclassed; callers reach the values statically, e.g. R$string.LOADING,
 * and never need an instance.
 */
public final class R$string {
  /**
   * In decimal, 0x7f110000 is 127 × 16777216 + 17 × 65536 = 2130706432 + 1114112 = 2131820544,
   * which is how this value appears when an int is printed or logged. It is below 0x80000000, so
   * it stays positive as a Java int. LOADING and the lowercase loading further down are different
   * identifiers, because Java is case-sensitive, and they have different values: 0x7f110000 and
   * 0x7f1104b8.
   */
  public static final int LOADING = 0x7f110000;

  public static final int N_A = 0x7f110001;

  /**
   * The six TrackType_ constants take the consecutive values 0x7f110002 through 0x7f110007.
   * Because each is a constant expression, a switch elsewhere can use them directly as case
   * labels.
   */
  public static final int TrackType_audio = 0x7f110002;

  public static final int TrackType_metadata = 0x7f110003;

  public static final int TrackType_subtitle = 0x7f110004;

  public static final int TrackType_timedtext = 0x7f110005;

  public static final int TrackType_unknown = 0x7f110006;

  public static final int TrackType_video = 0x7f110007;

  /**
   * The sixteen VideoView_ constants run without gaps from 0x7f110008 to 0x7f110017. Sixteen names
   * match sixteen values, 0x17 − 0x08 + 1 = 16.
   */
  public static final int VideoView_ar_16_9_fit_parent = 0x7f110008;

  public static final int VideoView_ar_4_3_fit_parent = 0x7f110009;

  public static final int VideoView_ar_aspect_fill_parent = 0x7f11000a;

  public static final int VideoView_ar_aspect_fit_parent = 0x7f11000b;

  public static final int VideoView_ar_aspect_wrap_content = 0x7f11000c;

  public static final int VideoView_ar_match_parent = 0x7f11000d;

  public static final int VideoView_error_button = 0x7f11000e;

  public static final int VideoView_error_text_invalid_progressive_playback = 0x7f11000f;

  public static final int VideoView_error_text_unknown = 0x7f110010;

  public static final int VideoView_player_AndroidMediaPlayer = 0x7f110011;

  public static final int VideoView_player_IjkExoMediaPlayer = 0x7f110012;

  public static final int VideoView_player_IjkMediaPlayer = 0x7f110013;

  public static final int VideoView_player_none = 0x7f110014;

  public static final int VideoView_render_none = 0x7f110015;

  public static final int VideoView_render_surface_view = 0x7f110016;

  public static final int VideoView_render_texture_view = 0x7f110017;

  public static final int a_open_pass_close_tips = 0x7f110018;

  /**
   * The 27 abc_ constants run contiguously from 0x7f110019 to 0x7f110033, since 0x33 − 0x19 + 1 =
   * 27.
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

  public static final int about_us = 0x7f110034;

  public static final int account = 0x7f110035;

  /**
   * The next declared constant, account_security, is 0x7f110039. The values 0x7f110037 and
   * 0x7f110038 have no field in this class, so a value's position in the list does not give its
   * numeric value.
   */
  public static final int account_balance = 0x7f110036;

  public static final int account_security = 0x7f110039;

  public static final int add_company = 0x7f11003c;

  public static final int add_contact_title = 0x7f11003d;

  public static final int add_emergent_contacts = 0x7f11003e;

  public static final int add_job = 0x7f110040;

  public static final int add_self_sign = 0x7f110041;

  public static final int add_temp_contact_close = 0x7f110043;

  public static final int add_temp_contact_phone_isempty = 0x7f110044;

  public static final int add_temp_contact_phone_owner = 0x7f110045;

  public static final int address_get_locaioning = 0x7f110048;

  public static final int address_title = 0x7f11004f;

  public static final int ads_btn_tip = 0x7f110052;

  public static final int ads_direct_coupon_tip = 0x7f110053;

  public static final int ads_highest_money_tip = 0x7f110054;

  public static final int ads_new_accepted_tip = 0x7f110055;

  public static final int ads_new_amount_login = 0x7f110056;

  public static final int ads_new_amount_unlogin = 0x7f110057;

  public static final int ads_new_btn_accept = 0x7f110058;

  public static final int ads_new_btn_detail = 0x7f110059;

  public static final int ads_new_title_tip = 0x7f11005a;

  public static final int ads_new_valid_days = 0x7f11005b;

  public static final int advance_argeement = 0x7f11005c;

  public static final int advance_argeement_toast = 0x7f11005d;

  public static final int advance_pay_replace_call = 0x7f11005e;

  public static final int advance_pay_replace_tips = 0x7f11005f;

  public static final int advance_pay_replace_tips_one = 0x7f110060;

  public static final int advance_pay_tips = 0x7f110061;

  public static final int advance_pay_title = 0x7f110062;

  public static final int advance_totalfee = 0x7f110063;

  public static final int advancepay_select = 0x7f110064;

  /**
   * age is 0x7f110067 while the constant before it, advancepay_select, is 0x7f110064, so 0x65 and
   * 0x66 are skipped here.
   */
  public static final int age = 0x7f110067;

  public static final int agree = 0x7f110068;

  public static final int agreement = 0x7f11006f;

  public static final int airport_after_arrive = 0x7f110071;

  public static final int airport_has_package_recommend = 0x7f110074;

  public static final int airport_no_package_recommend = 0x7f110075;

  public static final int album_permission_needed = 0x7f11007c;

  public static final int alipay_open_pass = 0x7f11007d;

  public static final int alipay_open_pass_close_tips = 0x7f11007e;

  public static final int alipay_opne_pass_installed = 0x7f11007f;

  public static final int anonymous_commit = 0x7f110083;

  public static final int anonymous_evaluation = 0x7f110084;

  public static final int anti_bracket = 0x7f11008c;

  public static final int app_config_contact_us_phone = 0x7f11008d;

  public static final int app_config_map_key = 0x7f11008e;

  public static final int app_exit_tips = 0x7f11008f;

  public static final int app_name = 0x7f110090;

  public static final int appbar_scrolling_view_behavior = 0x7f110097;

  public static final int apply_car = 0x7f110098;

  public static final int apply_detail_cancel = 0x7f110099;

  public static final int apply_detail_dialog_call_failed = 0x7f11009a;

  public static final int apply_detail_dialog_cancel_no = 0x7f11009b;

  public static final int apply_detail_dialog_cancel_success = 0x7f11009c;

  public static final int apply_detail_dialog_cancel_tip = 0x7f11009d;

  public static final int apply_detail_no_data = 0x7f11009e;

  public static final int apply_detail_progress_level = 0x7f11009f;

  public static final int apply_detail_status_cancel = 0x7f1100a0;

  public static final int apply_detail_status_doing = 0x7f1100a1;

  public static final int apply_detail_status_long_no_pass = 0x7f1100a2;

  public static final int apply_detail_status_no_pass = 0x7f1100a3;

  public static final int apply_detail_status_pass = 0x7f1100a4;

  public static final int apply_detail_status_response_error = 0x7f1100a5;

  public static final int apply_detail_status_wait = 0x7f1100a6;

  public static final int apply_detail_title = 0x7f1100a7;

  public static final int area_not_open = 0x7f1100a9;

  public static final int arrived_title = 0x7f1100aa;

  public static final int audio_permission_tips = 0x7f1100ab;

  public static final int audio_permission_tips_no = 0x7f1100ac;

  public static final int auto_cancel = 0x7f1100ae;

  public static final int balance = 0x7f1100af;

  public static final int balance_details = 0x7f1100b0;

  public static final int balance_details_no = 0x7f1100b1;

  public static final int balance_details_title = 0x7f1100b2;

  public static final int balance_yuan = 0x7f1100b3;

  public static final int bank_open_pass = 0x7f1100b5;

  public static final int banner_go_get = 0x7f1100b6;

  public static final int banner_go_open = 0x7f1100b7;

  public static final int base_self_age_info_tips = 0x7f1100b8;

  public static final int base_self_sex_info_tips = 0x7f1100b9;

  public static final int binding_mobile_dialog_content = 0x7f1100bc;

  public static final int black_list_content = 0x7f1100be;

  public static final int book_express = 0x7f1100c1;

  public static final int book_limit_stop_desc = 0x7f1100c3;

  public static final int book_special = 0x7f1100c4;

  public static final int book_taxi = 0x7f1100c5;

  public static final int book_use_special = 0x7f1100c7;

  public static final int booking = 0x7f1100c8;

  public static final int bottom_sheet_behavior = 0x7f1100cb;

  public static final int btn_add_member = 0x7f1100cc;

  public static final int btn_know = 0x7f1100cd;

  public static final int btn_not_login = 0x7f1100ce;

  public static final int btn_notic_content = 0x7f1100cf;

  public static final int btn_notic_content2 = 0x7f1100d0;

  public static final int btn_notic_title = 0x7f1100d1;

  public static final int btn_open_now = 0x7f1100d2;

  public static final int bubble_about = 0x7f1100d4;

  public static final int bubble_diatance = 0x7f1100d5;

  public static final int bubble_diatance_from_end = 0x7f1100d6;

  public static final int bubble_driver_arrive = 0x7f1100d7;

  public static final int bubble_driver_come_over = 0x7f1100d8;

  public static final int bubble_expect = 0x7f1100d9;

  public static final int bubble_kilometre = 0x7f1100da;

  public static final int bubble_kilometre2 = 0x7f1100db;

  public static final int bubble_kilometre_n = 0x7f1100dc;

  public static final int bubble_meter = 0x7f1100dd;

  public static final int bubble_time_2 = 0x7f1100de;

  public static final int bubble_wait_car_sharing = 0x7f1100df;

  public static final int bubble_waiting_1 = 0x7f1100e0;

  public static final int business_evalute_customer_service = 0x7f1100e1;

  public static final int business_evalute_more_problem = 0x7f1100e2;

  public static final int business_night_service_detail = 0x7f1100e3;

  public static final int business_night_service_know = 0x7f1100e4;

  public static final int business_night_service_title = 0x7f1100e5;

  public static final int business_not_finishing_orders = 0x7f1100e6;

  public static final int button_goon = 0x7f1100e7;

  public static final int call = 0x7f1100e8;

  public static final int call_car_title = 0x7f1100e9;

  public static final int call_car_title_tips = 0x7f1100ea;

  public static final int call_customer = 0x7f1100eb;

  public static final int call_express = 0x7f1100ec;

  public static final int call_fail = 0x7f1100ee;

  public static final int call_permission_needed = 0x7f1100f0;

  public static final int call_permission_tips = 0x7f1100f1;

  public static final int call_permission_tips_no = 0x7f1100f2;

  public static final int call_phone = 0x7f1100f3;

  public static final int call_police_dialog_title = 0x7f1100f4;

  public static final int call_police_success = 0x7f1100f5;

  public static final int call_special = 0x7f1100f6;

  public static final int call_taxi = 0x7f1100f7;

  public static final int calling = 0x7f1100f8;

  public static final int calling_find_car = 0x7f1100f9;

  public static final int calling_find_car_double_fast = 0x7f1100fa;

  public static final int calling_find_car_fast = 0x7f1100fb;

  public static final int camera_permission_needed = 0x7f1100fc;

  public static final int camera_permission_tips = 0x7f1100fd;

  public static final int camera_permission_tips_no = 0x7f1100fe;

  /**
   * This is the one declaration out of numeric order. car is 0x7f110131, yet it sits above cancel
   * at 0x7f110100. Within this class, numeric order and declaration order are not the same thing.
   */
  public static final int car = 0x7f110131;

  /**
   * cancel, common_cancel (0x7f110185), dialog_cancel (0x7f11021c), hms_cancel, upsdk_cancel and
   * upgrade_cancel are separate constants with separate values. Choosing one over another selects
   * a different resource entry, not an alias of the same one.
   */
  public static final int cancel = 0x7f110100;

  public static final int cancel_all_order = 0x7f11010b;

  public static final int cancel_call_center = 0x7f11010c;

  public static final int cancel_contract_driver = 0x7f11010d;

  public static final int cancel_driver_late = 0x7f110110;

  public static final int cancel_order = 0x7f110114;

  /**
   * The identifier contains a double underscore, and references must use it exactly as declared.
   * cancel_order_confirm at 0x7f110118 is a different constant.
   */
  public static final int cancel_order__confirm_btn = 0x7f110115;

  public static final int cancel_order_bottom = 0x7f110116;

  public static final int cancel_order_cancel_btn = 0x7f110117;

  public static final int cancel_order_confirm = 0x7f110118;

  public static final int cancel_order_content = 0x7f110119;

  public static final int cancel_order_hint = 0x7f11011c;

  public static final int cancel_order_hint2 = 0x7f11011d;

  public static final int cancel_order_reason = 0x7f11011e;

  public static final int cancel_order_route = 0x7f11011f;

  public static final int cancel_order_success = 0x7f110120;

  public static final int cancel_order_tip = 0x7f110121;

  public static final int cancel_order_title = 0x7f110122;

  public static final int cancel_passenger_pay = 0x7f110123;

  public static final int cancel_reason = 0x7f110124;

  public static final int cancel_reason_black_dialog_title = 0x7f110125;

  public static final int cancel_reason_tips = 0x7f110126;

  public static final int cancel_rules = 0x7f110128;

  public static final int cancel_set = 0x7f110129;

  public static final int cancel_success = 0x7f11012a;

  public static final int cancel_three_minute = 0x7f11012c;

  public static final int cancel_without_cost = 0x7f11012d;

  public static final int canceled = 0x7f11012e;

  public static final int cannot_thank_driver = 0x7f11012f;

  public static final int car_type = 0x7f110135;

  public static final int carpool_fare = 0x7f110136;

  public static final int carpool_fare_content = 0x7f110137;

  /**
   * change_passager (0x7f110138) and change_passenger (0x7f110139) differ by one letter and are
   * distinct fields with distinct values, so they are not interchangeable.
   */
  public static final int change_passager = 0x7f110138;

  public static final int change_passenger = 0x7f110139;

  public static final int change_passenger_tips1 = 0x7f11013a;

  public static final int change_passenger_tips2 = 0x7f11013b;

  public static final int change_passenger_tips3 = 0x7f11013c;

  public static final int change_person = 0x7f11013d;

  public static final int character_counter_content_description = 0x7f11013e;

  public static final int character_counter_overflowed_content_description = 0x7f11013f;

  public static final int character_counter_pattern = 0x7f110140;

  public static final int charge = 0x7f110141;

  public static final int chartered_car_designated_driver = 0x7f110142;

  public static final int chartered_car_valuate = 0x7f110143;

  public static final int chartered_origin_address_tips = 0x7f110144;

  public static final int chartered_without_open = 0x7f110145;

  public static final int check_cancle_btn_cancel = 0x7f11015a;

  public static final int check_cancle_btn_continue = 0x7f11015b;

  public static final int check_cancle_content_going = 0x7f11015c;

  public static final int check_cancle_content_waiting = 0x7f11015d;

  public static final int check_cancle_desc_going = 0x7f11015e;

  public static final int check_cancle_desc_waiting = 0x7f11015f;

  public static final int check_cancle_tip_going = 0x7f110160;

  public static final int check_cancle_title_going = 0x7f110161;

  public static final int check_ticket = 0x7f110162;

  public static final int chip_text = 0x7f110163;

  public static final int choose_histroy_contact_tips = 0x7f110164;

  public static final int city_name_or_pinying = 0x7f110166;

  public static final int city_not_open = 0x7f110167;

  public static final int city_not_open_dest = 0x7f110168;

  public static final int city_not_open_origin = 0x7f110169;

  public static final int clear = 0x7f11016a;

  public static final int clear_text_end_icon_content_description = 0x7f11016d;

  public static final int click_look = 0x7f11016e;

  public static final int close_alipay_confirm = 0x7f11016f;

  public static final int close_cmbpay_confirm = 0x7f110170;

  public static final int close_pay_without_passwd = 0x7f110172;

  public static final int close_wxpay_answer = 0x7f110175;

  public static final int close_wxpay_confirm = 0x7f110176;

  public static final int close_wxpay_content = 0x7f110177;

  public static final int close_wxpay_tips = 0x7f110178;

  public static final int closed = 0x7f110179;

  public static final int cmb_open_pass = 0x7f11017a;

  public static final int cmb_open_pass_1 = 0x7f11017b;

  public static final int cmb_open_pass_close_tips = 0x7f11017c;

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

  public static final int common_evironment_switch = 0x7f110188;

  public static final int common_finish = 0x7f110189;

  public static final int common_home = 0x7f11018a;

  public static final int common_loading_faile_to_retry = 0x7f11018d;

  public static final int common_next = 0x7f11018e;

  public static final int common_open = 0x7f11018f;

  public static final int common_problem = 0x7f110191;

  public static final int common_problem_answer_accounting_rules = 0x7f110192;

  public static final int common_problem_answer_apply_invoice = 0x7f110193;

  public static final int common_problem_answer_business_cooperation = 0x7f110194;

  public static final int common_problem_answer_cancel_order = 0x7f110195;

  public static final int common_problem_answer_change_phone_number = 0x7f110196;

  public static final int common_problem_answer_electronic_itinerary = 0x7f110197;

  public static final int common_problem_answer_invoice_specification = 0x7f110198;

  public static final int common_problem_answer_limit_person_count = 0x7f110199;

  public static final int common_problem_answer_loss_articles = 0x7f11019a;

  public static final int common_problem_answer_modify_destination = 0x7f11019b;

  public static final int common_problem_answer_payment_method = 0x7f11019c;

  public static final int common_problem_answer_preferential_activities = 0x7f11019d;

  public static final int common_problem_request_accounting_rules = 0x7f11019e;

  public static final int common_problem_request_apply_invoice = 0x7f11019f;

  public static final int common_problem_request_business_cooperation = 0x7f1101a0;

  public static final int common_problem_request_cancel_order = 0x7f1101a1;

  public static final int common_problem_request_change_phone_number = 0x7f1101a2;

  public static final int common_problem_request_electronic_itinerary = 0x7f1101a3;

  public static final int common_problem_request_invoice_specification = 0x7f1101a4;

  public static final int common_problem_request_limit_person_count = 0x7f1101a5;

  public static final int common_problem_request_loss_articles = 0x7f1101a6;

  public static final int common_problem_request_modify_destination = 0x7f1101a7;

  public static final int common_problem_request_payment_method = 0x7f1101a8;

  public static final int common_problem_request_preferential_activities = 0x7f1101a9;

  public static final int common_separator_vertical_line = 0x7f1101aa;

  public static final int common_settings = 0x7f1101ab;

  public static final int common_skip = 0x7f1101ac;

  public static final int common_submit = 0x7f1101ad;

  public static final int common_sure = 0x7f1101ae;

  public static final int common_tips = 0x7f1101af;

  public static final int company = 0x7f1101b0;

  public static final int complain_driver = 0x7f1101b1;

  public static final int complain_status = 0x7f1101b2;

  public static final int complain_status_do = 0x7f1101b3;

  public static final int complain_status_doing = 0x7f1101b4;

  public static final int complain_status_done = 0x7f1101b5;

  public static final int complete_title = 0x7f1101b7;

  public static final int completed_share = 0x7f1101b8;

  public static final int completed_title = 0x7f1101b9;

  public static final int confirm = 0x7f1101ba;

  public static final int confirm_add = 0x7f1101bb;

  public static final int confirm_call_mobile_dialog_title = 0x7f1101be;

  public static final int confirm_confirm_book = 0x7f1101bf;

  public static final int confirm_confirm_call = 0x7f1101c0;

  public static final int confirm_delete = 0x7f1101c1;

  public static final int confirm_delete_all_history = 0x7f1101c2;

  public static final int confirm_modify = 0x7f1101c3;

  public static final int confirm_pay = 0x7f1101c5;

  public static final int confirm_title = 0x7f1101c6;

  public static final int confirm_unbind = 0x7f1101c7;

  public static final int confirm_user_car = 0x7f1101c8;

  public static final int contact = 0x7f1101ca;

  public static final int contact_add = 0x7f1101cb;

  public static final int contact_add_tip = 0x7f1101cd;

  public static final int contact_datepk_desc = 0x7f1101ce;

  public static final int contact_datepk_title = 0x7f1101cf;

  public static final int contact_datepk_to = 0x7f1101d0;

  public static final int contact_effect_time = 0x7f1101d2;

  public static final int contact_input_name = 0x7f1101d3;

  public static final int contact_input_phone = 0x7f1101d4;

  public static final int contact_now = 0x7f1101d9;

  public static final int contact_on_tip = 0x7f1101da;

  public static final int contact_on_tip_1 = 0x7f1101db;

  public static final int contact_on_tip_2 = 0x7f1101dc;

  public static final int contact_on_tip_3 = 0x7f1101dd;

  public static final int contact_permission_tips = 0x7f1101de;

  public static final int contact_permission_tips_no = 0x7f1101df;

  public static final int contact_share = 0x7f1101e2;

  public static final int contact_share_tip = 0x7f1101e3;

  public static final int continue_binding = 0x7f1101e4;

  public static final int continue_know = 0x7f1101e5;

  public static final int contract_custom = 0x7f1101e8;

  public static final int contract_permission_needed = 0x7f1101e9;

  public static final int contracts = 0x7f1101ea;

  public static final int cost_detail = 0x7f1101ed;

  public static final int cost_detail_total = 0x7f1101ee;

  public static final int cost_float = 0x7f1101ef;

  public static final int cost_mile = 0x7f1101f0;

  public static final int cost_time = 0x7f1101f1;

  public static final int cost_total = 0x7f1101f2;

  public static final int counpons = 0x7f1101f3;

  public static final int counted = 0x7f1101f4;

  public static final int coupon_already_fee = 0x7f1101f5;

  public static final int coupon_can_discount = 0x7f1101f6;

  public static final int coupon_title = 0x7f1101f7;

  public static final int create_group_fail = 0x7f1101f8;

  public static final int create_group_fail_because_wording = 0x7f1101f9;

  public static final int create_group_need_name = 0x7f1101fa;

  public static final int create_group_succeed = 0x7f1101fb;

  public static final int create_order_need_pay_tip = 0x7f1101fc;

  public static final int create_order_params_error = 0x7f1101fd;

  public static final int cross_pay_title = 0x7f1101fe;

  public static final int current_device_has_needpay_order = 0x7f1101ff;

  public static final int current_order_not_found_error = 0x7f110200;

  public static final int current_position = 0x7f110201;

  public static final int custom_address = 0x7f110202;

  public static final int customer_select_request = 0x7f110203;

  public static final int customer_title = 0x7f110204;

  public static final int customer_type_express = 0x7f110205;

  public static final int customer_type_special = 0x7f110206;

  public static final int data_load_error = 0x7f110207;

  public static final int deduct_priority_close_tip = 0x7f110208;

  public static final int deduct_priority_open_tip = 0x7f110209;

  public static final int deduction_amount = 0x7f11020a;

  public static final int delete = 0x7f11020b;

  public static final int delete_contact_tip = 0x7f11020e;

  public static final int dest_area_not_open = 0x7f110212;

  public static final int detail_cancel_order = 0x7f110213;

  public static final int details = 0x7f110215;

  public static final int dialog_call_protect_confirm = 0x7f110217;

  public static final int dialog_call_protect_msg = 0x7f110218;

  public static final int dialog_call_protect_title = 0x7f110219;

  public static final int dialog_callcar = 0x7f11021a;

  public static final int dialog_callcar_no = 0x7f11021b;

  public static final int dialog_cancel = 0x7f11021c;

  public static final int dialog_cancel_order_content_come_over = 0x7f11021d;

  public static final int dialog_cancel_order_content_come_over_pkupcar = 0x7f11021e;

  public static final int dialog_cancel_order_continue_waiting = 0x7f11021f;

  public static final int dialog_cancel_order_title = 0x7f110220;

  public static final int dialog_cancel_order_when_booking = 0x7f110221;

  public static final int dialog_default_title = 0x7f110222;

  public static final int dialog_evaluating_commit_button = 0x7f110223;

  public static final int dialog_evaluating_modify = 0x7f110224;

  public static final int dialog_evaluating_pre = 0x7f110225;

  public static final int dialog_evaluating_result = 0x7f110226;

  public static final int dialog_evaluating_title = 0x7f110227;

  public static final int dialog_ok = 0x7f110228;

  public static final int dialog_payment_method_alipay = 0x7f11022b;

  public static final int dialog_payment_method_bank = 0x7f11022c;

  public static final int dialog_payment_method_netcom = 0x7f11022d;

  public static final int dialog_payment_method_wechat = 0x7f11022e;

  public static final int dialog_selector_title = 0x7f110232;

  public static final int dialog_time_button = 0x7f110233;

  public static final int dialog_time_select_earliest_title = 0x7f110234;

  public static final int dialog_time_select_latest_title = 0x7f110235;

  public static final int dialog_time_select_next = 0x7f110236;

  public static final int dialog_time_select_previous = 0x7f110237;

  public static final int dialog_time_select_title = 0x7f110238;

  public static final int dialog_time_select_title_off_duty = 0x7f110239;

  public static final int dialog_time_select_title_on_duty = 0x7f11023a;

  public static final int dialog_tips = 0x7f11023b;

  public static final int dialog_title_has_booking_order = 0x7f11023c;

  public static final int dialog_title_has_ongoing_order = 0x7f11023d;

  public static final int dialog_title_has_paying_order = 0x7f11023e;

  public static final int dialog_title_has_timeout_order = 0x7f11023f;

  public static final int dialog_title_has_waiting_order = 0x7f110240;

  public static final int dialog_title_schedule = 0x7f110241;

  public static final int discount = 0x7f110242;

  public static final int discount_value = 0x7f110243;

  public static final int distance_confirm = 0x7f110244;

  public static final int distance_too_closed = 0x7f110249;

  public static final int do_not_use_coupons = 0x7f11024a;

  public static final int dont_add_schedule = 0x7f11024b;

  public static final int double_confirm_delete = 0x7f11024c;

  public static final int drink_add_contact_contracts = 0x7f11024d;

  public static final int drink_add_contact_input_phone = 0x7f11024e;

  public static final int drink_add_contact_subtitle = 0x7f11024f;

  public static final int drink_add_contact_title = 0x7f110250;

  public static final int drink_banner_btn_no = 0x7f110251;

  public static final int drink_banner_btn_yes = 0x7f110252;

  public static final int drink_banner_tips = 0x7f110253;

  public static final int driver = 0x7f110254;

  public static final int driver_arrived_10s_cancel_free = 0x7f110255;

  public static final int driver_free_waiting = 0x7f110258;

  public static final int driver_lated = 0x7f110259;

  public static final int driver_received_red_envelop_desc = 0x7f11025b;

  public static final int driver_received_red_envelop_toast = 0x7f11025c;

  public static final int driver_status = 0x7f11025d;

  public static final int duty_to_cancel = 0x7f11025e;

  public static final int edit = 0x7f11025f;

  public static final int edit_user_info = 0x7f110260;

  /**
   * electronic_coupons is 0x7f110287, while the preceding edit_user_info is 0x7f110260. That
   * leaves 0x261 through 0x286, 38 values, with no field here.
   */
  public static final int electronic_coupons = 0x7f110287;

  public static final int email = 0x7f110288;

  public static final int emergency_help = 0x7f110289;

  public static final int emergent_contacts = 0x7f11028a;

  public static final int encrypted_call = 0x7f110291;

  public static final int encrypted_call_error = 0x7f110292;

  public static final int enter_passenger_mobile_tip = 0x7f1102a4;

  public static final int enter_passenger_name_tip = 0x7f1102a5;

  public static final int enterprise = 0x7f1102a6;

  public static final int enterprise_money = 0x7f1102b2;

  public static final int enterprise_money_1 = 0x7f1102b3;

  public static final int enterprise_money_for = 0x7f1102b4;

  public static final int enterprise_money_round = 0x7f1102b5;

  public static final int enterprise_not_pay_orders = 0x7f1102bb;

  public static final int enterprise_permission_closed = 0x7f1102bc;

  public static final int error_icon_content_description = 0x7f1102c9;

  public static final int estimates_of_failure = 0x7f1102ca;

  public static final int eva_contact_driver_over_time_dialog_cancel = 0x7f1102cb;

  public static final int eva_contact_driver_over_time_dialog_confirm = 0x7f1102cc;

  public static final int eva_contact_driver_over_time_dialog_title = 0x7f1102cd;

  public static final int eva_popup_skip_mini_program_dialog_title = 0x7f1102ce;

  public static final int eva_successe = 0x7f1102cf;

  public static final int eva_tip = 0x7f1102d0;

  public static final int evaluate_contact_driver = 0x7f1102d1;

  public static final int evaluate_edit_comment_hint = 0x7f1102d3;

  public static final int evaluating_dialog_commit = 0x7f1102d4;

  public static final int evaluating_dialog_modify_evaluate = 0x7f1102d5;

  public static final int evaluating_go_evaluate = 0x7f1102d6;

  public static final int evaluating_show_evaluate = 0x7f1102d7;

  public static final int evaluating_title = 0x7f1102d8;

  public static final int expand_down_more = 0x7f1102db;

  public static final int exposed_dropdown_menu_content_description = 0x7f1102dc;

  public static final int express_call_dest_location_error = 0x7f1102ed;

  public static final int express_call_origin_location_error = 0x7f1102ee;

  public static final int express_cartype = 0x7f1102f0;

  public static final int express_confirm = 0x7f1102f1;

  public static final int express_enterprise_car_mark = 0x7f1102f7;

  public static final int express_enterprise_car_reason = 0x7f1102f8;

  public static final int express_enterprise_department = 0x7f1102f9;

  public static final int express_enterprise_hint_reason = 0x7f1102fa;

  public static final int express_enterprise_input = 0x7f1102fb;

  public static final int express_fee_detail = 0x7f1102fd;

  public static final int express_hint_dest_address = 0x7f110306;

  public static final int express_reception_number = 0x7f110312;

  public static final int express_reception_prompt = 0x7f110313;

  public static final int express_select_time_for_car = 0x7f110316;

  public static final int express_valuate_find_coupon = 0x7f11031a;

  public static final int express_valuate_find_coupon_tips = 0x7f11031b;

  public static final int fab_transformation_scrim_behavior = 0x7f110320;

  public static final int fab_transformation_sheet_behavior = 0x7f110321;

  /**
   * fast_get_on_car is 0x7f1103a7, directly after fab_transformation_sheet_behavior at 0x7f110321.
   * The 133 values from 0x322 to 0x3a6 have no constant in this class.
   */
  public static final int fast_get_on_car = 0x7f1103a7;

  public static final int fbd_title = 0x7f1103a9;

  public static final int fee_change = 0x7f1103aa;

  public static final int fee_change_notice = 0x7f1103ab;

  public static final int fee_change_tip = 0x7f1103ac;

  public static final int fee_confirm_pay = 0x7f1103ad;

  public static final int fee_detail = 0x7f1103ae;

  public static final int feedback_submitted = 0x7f1103b0;

  public static final int finding_car = 0x7f1103b2;

  public static final int finish_nomore_data = 0x7f1103b3;

  public static final int first_pay = 0x7f1103b4;

  public static final int fixe_price_tips = 0x7f1103b5;

  public static final int fixe_price_tips_and_highspeed_tips = 0x7f1103b6;

  public static final int fixed_price = 0x7f1103b7;

  public static final int forbid_accout = 0x7f1103b9;

  public static final int free_cancel = 0x7f1103bb;

  public static final int free_card_content = 0x7f1103bc;

  public static final int free_card_tips = 0x7f1103bd;

  public static final int free_wait_extension = 0x7f1103be;

  public static final int from = 0x7f1103bf;

  public static final int from_album = 0x7f1103c0;

  /**
   * geocode_search_empty at 0x7f110410 follows from_album at 0x7f1103c0, which skips 79 values,
   * 0x3c1 to 0x40f.
   */
  public static final int geocode_search_empty = 0x7f110410;

  public static final int geocode_search_error = 0x7f110411;

  /**
   * This mixed-case identifier must be written with exactly this capitalization; getfarefail or
   * get_fare_fail would not compile.
   */
  public static final int getFarefail = 0x7f110414;

  public static final int get_message_error = 0x7f110416;

  public static final int get_on_car_here = 0x7f110417;

  public static final int get_on_not_location = 0x7f110418;

  public static final int get_on_the_car_here = 0x7f110419;

  public static final int get_on_the_car_here_return = 0x7f11041a;

  public static final int get_on_without_car_here = 0x7f11041b;

  public static final int get_one_no_nearbycar_wait = 0x7f11041c;

  public static final int get_receive = 0x7f11041e;

  public static final int getting_current_position = 0x7f11041f;

  public static final int gift_red_envelop = 0x7f110420;

  public static final int gift_red_envelop_statement = 0x7f110421;

  public static final int giving = 0x7f110422;

  public static final int go = 0x7f110423;

  public static final int go_now = 0x7f110425;

  public static final int go_pay = 0x7f110426;

  public static final int go_to_check_onging_order = 0x7f110427;

  public static final int go_to_opened = 0x7f110428;

  public static final int go_to_pay = 0x7f110429;

  public static final int go_to_pay_amount = 0x7f11042a;

  public static final int go_to_setting = 0x7f11042b;

  public static final int go_verify_real_name = 0x7f11042c;

  public static final int going_route_charge_tips = 0x7f11042d;

  public static final int goto_activity_center = 0x7f11042e;

  public static final int goto_open = 0x7f11042f;

  public static final int grant_auth_cancel = 0x7f110430;

  public static final int grant_auth_dialog_cancel = 0x7f110431;

  public static final int grant_auth_dialog_confirm = 0x7f110432;

  public static final int grant_auth_dialog_content = 0x7f110433;

  public static final int grant_auth_dialog_title = 0x7f110434;

  public static final int grant_auth_failed = 0x7f110435;

  public static final int has_discount = 0x7f110436;

  public static final int has_discount_limit = 0x7f110437;

  public static final int has_pass_address = 0x7f110438;

  public static final int height_discount = 0x7f110439;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11043a;

  public static final int highest_limit_coupon = 0x7f11043b;

  public static final int hint_company_address = 0x7f11043c;

  public static final int hint_dest_address = 0x7f11043d;

  public static final int hint_evaluating = 0x7f11043e;

  public static final int hint_home_address = 0x7f11043f;

  public static final int hint_new_dest_address = 0x7f110440;

  public static final int hint_new_origin_address = 0x7f110441;

  public static final int hint_origin_address = 0x7f110442;

  public static final int hint_origin_address_new = 0x7f110443;

  public static final int hint_pass_address = 0x7f110444;

  public static final int hint_use_sence = 0x7f110445;

  public static final int historical_record = 0x7f110446;

  public static final int history_passenger = 0x7f110447;

  public static final int hitch_time_night = 0x7f110448;

  public static final int hitch_time_range_setting_hint = 0x7f110449;

  public static final int hitch_time_range_setting_hint2 = 0x7f11044a;

  public static final int hitch_time_range_setting_title = 0x7f11044b;

  public static final int hitch_time_range_setting_title2 = 0x7f11044c;

  public static final int hitch_time_reservation = 0x7f11044d;

  public static final int hitchhiking_profit = 0x7f11044e;

  /**
   * The 24 hms_ constants cover 0x7f110451 to 0x7f110468 contiguously, since 0x468 − 0x451 + 1 =
   * 24.
   */
  public static final int hms_abort = 0x7f110451;

  public static final int hms_abort_message = 0x7f110452;

  public static final int hms_bindfaildlg_message = 0x7f110453;

  public static final int hms_bindfaildlg_title = 0x7f110454;

  public static final int hms_cancel = 0x7f110455;

  public static final int hms_check_failure = 0x7f110456;

  public static final int hms_check_no_update = 0x7f110457;

  public static final int hms_checking = 0x7f110458;

  public static final int hms_confirm = 0x7f110459;

  public static final int hms_download_failure = 0x7f11045a;

  public static final int hms_download_no_space = 0x7f11045b;

  public static final int hms_download_retry = 0x7f11045c;

  public static final int hms_downloading = 0x7f11045d;

  public static final int hms_downloading_loading = 0x7f11045e;

  public static final int hms_downloading_new = 0x7f11045f;

  public static final int hms_gamebox_name = 0x7f110460;

  public static final int hms_install = 0x7f110461;

  public static final int hms_install_message = 0x7f110462;

  public static final int hms_push_channel = 0x7f110463;

  public static final int hms_retry = 0x7f110464;

  public static final int hms_update = 0x7f110465;

  public static final int hms_update_message = 0x7f110466;

  public static final int hms_update_message_new = 0x7f110467;

  public static final int hms_update_title = 0x7f110468;

  public static final int home_default_city = 0x7f11046b;

  public static final int ic_arrow = 0x7f110479;

  public static final int icon_content_description = 0x7f11047a;

  public static final int if_change_mobile = 0x7f110494;

  public static final int ijkplayer_dummy = 0x7f110495;

  public static final int imagecode_input = 0x7f110497;

  public static final int imei_permission_tips_no = 0x7f110498;

  public static final int imei_permission_tips_yes = 0x7f110499;

  public static final int immediate_modify = 0x7f11049a;

  public static final int incorrect_mobile = 0x7f11049b;

  public static final int input_amount_range = 0x7f11049e;

  public static final int input_destination = 0x7f1104a0;

  public static final int input_email = 0x7f1104a1;

  public static final int input_origin = 0x7f1104a3;

  public static final int input_other_reason = 0x7f1104a4;

  public static final int input_pass_address = 0x7f1104a5;

  public static final int input_real_id_card = 0x7f1104a7;

  public static final int input_real_name = 0x7f1104a8;

  public static final int input_verify_code = 0x7f1104aa;

  public static final int is_to_use_coupons = 0x7f1104ac;

  public static final int item_view_role_description = 0x7f1104ad;

  public static final int job = 0x7f1104ae;

  public static final int laws_privacy = 0x7f1104b3;

  public static final int limit_coupon = 0x7f1104b5;

  public static final int load_error = 0x7f1104b6;

  /**
   * This lowercase loading (0x7f1104b8) is separate from the uppercase LOADING at the top of the
   * class (0x7f110000).
   */
  public static final int loading = 0x7f1104b8;

  public static final int locate_error = 0x7f1104bb;

  public static final int location_close = 0x7f1104bc;

  public static final int location_close_content = 0x7f1104bd;

  public static final int location_permission = 0x7f1104bf;

  public static final int location_permission_tips = 0x7f1104c0;

  public static final int location_permission_tips_no = 0x7f1104c1;

  public static final int login_immediately = 0x7f1104ce;

  public static final int login_out = 0x7f1104d3;

  public static final int login_out_tips = 0x7f1104d4;

  public static final int login_smscode_question = 0x7f1104d6;

  public static final int login_with_other_account = 0x7f1104dc;

  public static final int login_with_verify_code = 0x7f1104de;

  public static final int login_with_weixin = 0x7f1104df;

  public static final int logout = 0x7f1104e0;

  public static final int logout_success = 0x7f1104e1;

  public static final int look_fee_detail = 0x7f1104e2;

  public static final int look_fee_rule = 0x7f1104e3;

  public static final int lottery_tip = 0x7f1104e5;

  public static final int map_area_no_open = 0x7f1104ec;

  public static final int map_autocar_dialog_button_cancle = 0x7f1104ed;

  public static final int map_autocar_dialog_button_enter = 0x7f1104ee;

  public static final int map_autocar_dialog_content = 0x7f1104ef;

  public static final int map_autocar_dialog_title = 0x7f1104f0;

  public static final int map_block_selector_subtitle = 0x7f1104f1;

  public static final int map_block_selector_subtitle_offcar = 0x7f1104f2;

  public static final int map_block_selector_title = 0x7f1104f3;

  public static final int map_buuble_dest_title = 0x7f1104f4;

  public static final int map_buuble_origin_title = 0x7f1104f5;

  public static final int map_chartered_info_mile = 0x7f1104f6;

  public static final int map_chartered_info_mile_unit = 0x7f1104f7;

  public static final int map_chartered_info_price = 0x7f1104f8;

  public static final int map_chartered_info_price_unit = 0x7f1104f9;

  public static final int map_chartered_info_time = 0x7f1104fa;

  public static final int map_custom_spot_navigation = 0x7f1104fb;

  public static final int map_custom_spot_subtitle = 0x7f1104fc;

  public static final int map_dest_subtitle_middle = 0x7f1104fd;

  public static final int map_dest_subtitle_prefix = 0x7f1104fe;

  public static final int map_dest_subtitle_suffix = 0x7f1104ff;

  public static final int map_dest_tips_prefix = 0x7f110500;

  public static final int map_dest_tips_suffix = 0x7f110501;

  public static final int map_exception_invalid_address_parameter = 0x7f110502;

  public static final int map_move_point_tip = 0x7f110503;

  public static final int map_no_car_subtitle = 0x7f110504;

  public static final int map_no_car_title = 0x7f110505;

  public static final int map_origin_stop_tips_suffix = 0x7f110506;

  public static final int map_origin_tips_suffix = 0x7f110507;

  public static final int map_safe = 0x7f110508;

  public static final int map_search_words_types = 0x7f110509;

  public static final int material_slider_range_end = 0x7f11050a;

  public static final int material_slider_range_start = 0x7f11050b;

  public static final int member_upgrade_privilege = 0x7f11050c;

  public static final int member_upgrade_tips = 0x7f11050d;

  public static final int menu_help = 0x7f11050f;

  public static final int menu_my_trip = 0x7f110510;

  public static final int menu_share = 0x7f110511;

  public static final int menu_wallet = 0x7f110512;

  public static final int mini_program_content_call = 0x7f110513;

  public static final int mini_program_content_orderlist = 0x7f110514;

  public static final int mini_program_content_start = 0x7f110515;

  public static final int mobile_key = 0x7f110517;

  public static final int modify_head = 0x7f11051b;

  public static final int modify_local_mobile = 0x7f11051c;

  public static final int modify_mobile = 0x7f11051d;

  public static final int modify_mobile_dialog_tips = 0x7f11051e;

  public static final int modify_mobile_dialog_tips_can_not = 0x7f11051f;

  public static final int modify_phone_tips_content = 0x7f110524;

  public static final int modify_travel = 0x7f110525;

  public static final int modify_travel_fail = 0x7f110526;

  public static final int modify_travel_ongoing_add_cost_tips = 0x7f110527;

  public static final int modify_travel_ongoing_reduce_cost_tips = 0x7f110528;

  public static final int modify_travel_success = 0x7f110529;

  public static final int modify_user_info_dialog_content = 0x7f11052a;

  public static final int money = 0x7f11052b;

  public static final int more_oper = 0x7f11052d;

  public static final int more_oper_whole = 0x7f11052e;

  public static final int more_than_length = 0x7f11052f;

  public static final int most_recharge = 0x7f110530;

  public static final int most_user_fee_by_coupons = 0x7f110531;

  /**
   * The 35 mtrl_ constants cover 0x7f110532 through 0x7f110554 without gaps, since 0x554 − 0x532 +
   * 1 = 35.
   */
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

  public static final int must_arrive_content = 0x7f110555;

  public static final int must_arrive_tips = 0x7f110556;

  public static final int my_feedback = 0x7f110559;

  public static final int my_property = 0x7f11055a;

  public static final int my_tb = 0x7f11055b;

  public static final int my_trip_no = 0x7f11055c;

  public static final int my_wallet = 0x7f11055d;

  public static final int my_wallet_cash = 0x7f11055e;

  public static final int my_wallet_gift_card = 0x7f11055f;

  public static final int my_wallet_gift_money = 0x7f110560;

  public static final int my_wallet_pre_cash = 0x7f110561;

  public static final int name_deduct_priority = 0x7f110562;

  public static final int name_tb_deduct = 0x7f110563;

  public static final int nearby_car_less = 0x7f110565;

  public static final int need_pay_tip = 0x7f110566;

  public static final int network_error = 0x7f110567;

  public static final int network_error_top_tips = 0x7f110568;

  public static final int network_loading_exception = 0x7f110569;

  public static final int network_timeout = 0x7f11056a;

  public static final int network_tips_error = 0x7f11056b;

  public static final int new_customer_remind = 0x7f11056c;

  public static final int nick_name_no_empty = 0x7f11057b;

  public static final int nickname = 0x7f11057c;

  public static final int no_activity_info = 0x7f11057d;

  public static final int no_car_available_nearby = 0x7f11057f;

  public static final int no_choose_coupon = 0x7f110580;

  public static final int no_coupons = 0x7f110581;

  public static final int no_data = 0x7f110582;

  public static final int no_details = 0x7f110583;

  public static final int no_driver_response_content = 0x7f110584;

  public static final int no_driver_response_title = 0x7f110585;

  public static final int no_going_orders = 0x7f110587;

  public static final int no_more_coupon = 0x7f110588;

  public static final int no_need_for_help = 0x7f110589;

  public static final int no_opened = 0x7f11058a;

  public static final int no_opened_service = 0x7f11058b;

  public static final int no_pay_dialog_left = 0x7f11058c;

  public static final int no_pay_dialog_right_pay = 0x7f11058d;

  public static final int no_pay_multi_order_msg = 0x7f11058e;

  public static final int no_pay_order_msg = 0x7f11058f;

  public static final int no_pwd_pay_success = 0x7f110590;

  public static final int no_pwd_paying = 0x7f110591;

  public static final int no_response_content = 0x7f110592;

  public static final int no_response_title = 0x7f110593;

  public static final int no_secret_descriptor = 0x7f110596;

  public static final int no_secret_guide_descriptor = 0x7f110597;

  public static final int no_set_correct_time = 0x7f11059a;

  public static final int no_set_passanger_mobile = 0x7f11059d;

  public static final int no_set_passanger_name = 0x7f11059e;

  public static final int no_trip = 0x7f1105a0;

  public static final int no_use_coupon = 0x7f1105a1;

  public static final int no_use_coupons = 0x7f1105a2;

  public static final int no_use_rights_card = 0x7f1105a3;

  public static final int nopass_guide_btn_title = 0x7f1105a6;

  public static final int not_agree = 0x7f1105a7;

  public static final int not_agree_protocol_dialog_title = 0x7f1105a8;

  public static final int not_cancel = 0x7f1105a9;

  public static final int not_carpool_fare = 0x7f1105aa;

  public static final int not_carpool_fare_2 = 0x7f1105ab;

  public static final int not_exit = 0x7f1105ac;

  public static final int not_name = 0x7f1105b0;

  public static final int not_pass_verify = 0x7f1105b1;

  public static final int not_save = 0x7f1105b3;

  public static final int not_select_reason_hint = 0x7f1105b4;

  public static final int not_set = 0x7f1105b5;

  public static final int not_set_signed = 0x7f1105b6;

  public static final int not_unbind = 0x7f1105b7;

  public static final int not_verify_real_name = 0x7f1105b9;

  public static final int not_write = 0x7f1105ba;

  public static final int notify_now_get = 0x7f1105bb;

  public static final int now_cancel = 0x7f1105bc;

  public static final int now_update = 0x7f1105bd;

  public static final int now_use_special = 0x7f1105be;

  public static final int number_exceed_limit = 0x7f1105bf;

  public static final int obtain_contact_permission = 0x7f1105c0;

  public static final int obtain_permission = 0x7f1105c1;

  public static final int obtained_t_coin_use_car_deduction = 0x7f1105c2;

  public static final int on_going_arrive_dest = 0x7f1105c5;

  public static final int on_going_arrived_tip = 0x7f1105c6;

  public static final int on_going_booking_end = 0x7f1105c7;

  public static final int on_going_booking_start = 0x7f1105c8;

  public static final int on_going_come_over_tip = 0x7f1105c9;

  public static final int on_going_come_over_tip_m = 0x7f1105ca;

  public static final int on_going_on_booking_tip = 0x7f1105cb;

  public static final int on_going_on_going_tip = 0x7f1105cc;

  public static final int on_going_origin_limit = 0x7f1105cd;

  public static final int on_going_replied_tip = 0x7f1105ce;

  public static final int on_going_traffic_control = 0x7f1105cf;

  public static final int on_going_traffic_control_end = 0x7f1105d0;

  public static final int on_going_traffic_control_limit = 0x7f1105d1;

  public static final int one_touch_alarm = 0x7f1105d2;

  public static final int ongoing = 0x7f1105d3;

  public static final int ongoing_finish_pay = 0x7f1105d4;

  public static final int ongoing_modify_dest = 0x7f1105d5;

  public static final int ongoing_modify_order = 0x7f1105d6;

  public static final int ongoing_modify_passenger_mobile = 0x7f1105d7;

  public static final int ongoing_one_alarm = 0x7f1105d8;

  public static final int ongoing_people_car_no_match = 0x7f1105d9;

  public static final int ongoing_select_route = 0x7f1105da;

  public static final int ongoing_share_order = 0x7f1105db;

  public static final int ongoing_title = 0x7f1105dc;

  public static final int ongoing_travel = 0x7f1105dd;

  public static final int online_customer_service = 0x7f1105de;

  public static final int open_pwd_chartered_content = 0x7f1105e0;

  public static final int open_third_party_app_tip = 0x7f1105e3;

  public static final int open_time = 0x7f1105e4;

  public static final int open_weixin_tips = 0x7f1105e5;

  public static final int opened = 0x7f1105e6;

  public static final int order_cancel_success = 0x7f1105e7;

  public static final int order_canceled = 0x7f1105e8;

  public static final int order_completed = 0x7f1105e9;

  public static final int order_completed_call_driver_error = 0x7f1105ea;

  public static final int order_count = 0x7f1105eb;

  public static final int order_duration = 0x7f1105ed;

  public static final int order_ongoing = 0x7f1105f0;

  public static final int order_to_pay = 0x7f1105f2;

  public static final int order_wait_car = 0x7f1105f3;

  public static final int order_wait_reply = 0x7f1105f4;

  public static final int origin_area_not_open = 0x7f1105f6;

  public static final int origin_time = 0x7f1105f7;

  public static final int other_amount = 0x7f1105f8;

  public static final int other_city_open = 0x7f1105f9;

  public static final int other_reason = 0x7f1105fa;

  public static final int other_work = 0x7f1105fb;

  public static final int pass_address_select = 0x7f1105ff;

  public static final int pass_phone_empty = 0x7f110600;

  public static final int pass_phone_error = 0x7f110601;

  public static final int passanger_is_self = 0x7f110602;

  public static final int passenger = 0x7f110603;

  public static final int passenger_has_late = 0x7f110604;

  public static final int passenger_has_late_charges = 0x7f110605;

  public static final int passenger_lated = 0x7f110606;

  public static final int passenger_mobile = 0x7f110607;

  public static final int passenger_name = 0x7f110608;

  public static final int passenger_name_too_long_tip = 0x7f110609;

  public static final int passenger_oneself = 0x7f11060a;

  public static final int passenger_pls_select_first = 0x7f11060b;

  public static final int passenger_select = 0x7f11060c;

  public static final int password_toggle_content_description = 0x7f11060f;

  public static final int path_offset_tips = 0x7f110610;

  public static final int path_offset_warning = 0x7f110611;

  public static final int path_password_eye = 0x7f110612;

  public static final int path_password_eye_mask_strike_through = 0x7f110613;

  public static final int path_password_eye_mask_visible = 0x7f110614;

  public static final int path_password_strike_through = 0x7f110615;

  public static final int pay = 0x7f110616;

  public static final int pay_by_alipay = 0x7f110617;

  public static final int pay_by_balance = 0x7f110618;

  public static final int pay_by_wechat = 0x7f110619;

  public static final int pay_check_result_fail = 0x7f11061a;

  public static final int pay_dialog_know = 0x7f11061b;

  public static final int pay_enterprise_fare = 0x7f11061c;

  public static final int pay_enterprise_tips = 0x7f11061d;

  public static final int pay_error_cancel = 0x7f11061f;

  public static final int pay_error_order_msg = 0x7f110620;

  public static final int pay_error_wechat_upgrade = 0x7f110622;

  public static final int pay_error_without_installed_wechat = 0x7f110623;

  public static final int pay_error_without_pay = 0x7f110624;

  public static final int pay_fail = 0x7f110625;

  public static final int pay_for = 0x7f110626;

  public static final int pay_integralpayed = 0x7f110627;

  public static final int pay_method_function_without_open = 0x7f110628;

  public static final int pay_method_net_com = 0x7f110629;

  public static final int pay_money_prefix = 0x7f11062a;

  public static final int pay_money_suffix = 0x7f11062b;

  public static final int pay_needpay = 0x7f11062c;

  public static final int pay_order_balance_decimal_bit = 0x7f11062d;

  public static final int pay_order_balance_int_bit = 0x7f11062e;

  public static final int pay_order_balance_payment = 0x7f11062f;

  public static final int pay_order_balance_payment_cash = 0x7f110630;

  public static final int pay_order_balance_payment_cash_limit = 0x7f110631;

  public static final int pay_order_cancel = 0x7f110632;

  public static final int pay_order_coupon_payed = 0x7f110633;

  public static final int pay_order_dynamic_discount = 0x7f110634;

  public static final int pay_order_fare = 0x7f110635;

  public static final int pay_order_fare_unit = 0x7f110636;

  public static final int pay_order_invoice = 0x7f110637;

  public static final int pay_order_online_payment = 0x7f110638;

  public static final int pay_order_online_payment_alipay = 0x7f110639;

  public static final int pay_order_online_payment_bank = 0x7f11063a;

  public static final int pay_order_online_payment_netcom = 0x7f11063b;

  public static final int pay_order_online_payment_wechat = 0x7f11063c;

  public static final int pay_order_timeout_wait = 0x7f11063d;

  public static final int pay_order_tips_third_pay = 0x7f11063e;

  public static final int pay_success = 0x7f11063f;

  public static final int pay_wallet_pre_payed = 0x7f110640;

  public static final int pay_walletpayed = 0x7f110641;

  public static final int pay_without_passwd = 0x7f110642;

  public static final int paying_coupon_deduction = 0x7f110643;

  public static final int paying_need_help = 0x7f110644;

  public static final int paying_not_suitable_coupon = 0x7f110645;

  public static final int paying_title = 0x7f110646;

  public static final int paying_view_details = 0x7f110647;

  public static final int payment_cashier_continue = 0x7f110648;

  public static final int payment_not_result_btn_close = 0x7f110649;

  public static final int payment_not_result_btn_update = 0x7f11064a;

  public static final int payment_not_result_content = 0x7f11064b;

  public static final int payment_not_result_title = 0x7f11064c;

  public static final int payment_sign_jumping = 0x7f11064d;

  public static final int payment_sign_signing = 0x7f11064e;

  public static final int permission_allow = 0x7f11064f;

  public static final int permission_apply = 0x7f110650;

  public static final int permission_apply_fail = 0x7f110651;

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

  public static final int person_title = 0x7f11066d;

  public static final int personal_center = 0x7f11066e;

  public static final int phone = 0x7f110670;

  public static final int phone_has_exist = 0x7f110671;

  public static final int phone_me_tip = 0x7f110673;

  public static final int phone_number_protection_in_progress = 0x7f110676;

  public static final int phone_number_protection_tips = 0x7f110677;

  public static final int phone_state_permission_needed = 0x7f110678;

  public static final int phone_true_tip = 0x7f110679;

  public static final int pickup_select_book_time = 0x7f11067c;

  public static final int pickup_select_book_time_flight_arriver = 0x7f11067d;

  public static final int pickup_select_start_flight_current_time = 0x7f11067f;

  public static final int pickup_select_start_flight_time = 0x7f110680;

  public static final int pickup_time = 0x7f110681;

  public static final int platform = 0x7f110684;

  public static final int please_choose_reason = 0x7f110685;

  public static final int please_input_local_mobile = 0x7f110687;

  public static final int please_input_valid_mobile = 0x7f110689;

  public static final int please_input_valid_name = 0x7f11068a;

  public static final int please_login_first = 0x7f11068b;

  public static final int please_provide_feedback = 0x7f11068c;

  public static final int please_quick_arrive_origin = 0x7f11068d;

  public static final int please_select_city = 0x7f11068e;

  public static final int please_select_starting_point = 0x7f11068f;

  public static final int pre_pay_tips = 0x7f110695;

  /**
   * Like every field here, the pref_key_ entries are int identifiers, not the text itself. Code
   * that needs the string must first resolve the id, for example through getString, before
   * comparing or storing it.
   */
  public static final int pref_key_enable_background_play = 0x7f110696;

  public static final int pref_key_enable_detached_surface_texture = 0x7f110697;

  public static final int pref_key_enable_no_view = 0x7f110698;

  public static final int pref_key_enable_surface_view = 0x7f110699;

  public static final int pref_key_enable_texture_view = 0x7f11069a;

  public static final int pref_key_first_play = 0x7f11069b;

  public static final int pref_key_last_directory = 0x7f11069c;

  public static final int pref_key_media_codec_handle_resolution_change = 0x7f11069d;

  public static final int pref_key_pixel_format = 0x7f11069e;

  public static final int pref_key_player = 0x7f11069f;

  public static final int pref_key_using_android_player = 0x7f1106a0;

  public static final int pref_key_using_media_codec = 0x7f1106a1;

  public static final int pref_key_using_media_codec_auto_rotate = 0x7f1106a2;

  public static final int pref_key_using_mediadatasource = 0x7f1106a3;

  public static final int pref_key_using_opensl_es = 0x7f1106a4;

  /**
   * The pref_summary_ run (0x7f1106a5–0x7f1106af) and the pref_title_ run that follows
   * (0x7f1106b0–0x7f1106c1) are contiguous with each other. Inserting or removing an entry in the
   * resource set can therefore shift the values of neighbouring names.
   */
  public static final int pref_summary_enable_background_play = 0x7f1106a5;

  public static final int pref_summary_enable_detached_surface_texture = 0x7f1106a6;

  public static final int pref_summary_enable_no_view = 0x7f1106a7;

  public static final int pref_summary_enable_surface_view = 0x7f1106a8;

  public static final int pref_summary_enable_texture_view = 0x7f1106a9;

  public static final int pref_summary_media_codec_handle_resolution_change = 0x7f1106aa;

  public static final int pref_summary_using_android_player = 0x7f1106ab;

  public static final int pref_summary_using_media_codec = 0x7f1106ac;

  public static final int pref_summary_using_media_codec_auto_rotate = 0x7f1106ad;

  public static final int pref_summary_using_mediadatasource = 0x7f1106ae;

  public static final int pref_summary_using_opensl_es = 0x7f1106af;

  public static final int pref_title_enable_background_play = 0x7f1106b0;

  public static final int pref_title_enable_detached_surface_texture = 0x7f1106b1;

  public static final int pref_title_enable_no_view = 0x7f1106b2;

  public static final int pref_title_enable_surface_view = 0x7f1106b3;

  public static final int pref_title_enable_texture_view = 0x7f1106b4;

  public static final int pref_title_general = 0x7f1106b5;

  public static final int pref_title_ijkplayer_audio = 0x7f1106b6;

  public static final int pref_title_ijkplayer_video = 0x7f1106b7;

  public static final int pref_title_media_codec_handle_resolution_change = 0x7f1106b8;

  public static final int pref_title_misc = 0x7f1106b9;

  public static final int pref_title_pixel_format = 0x7f1106ba;

  public static final int pref_title_player = 0x7f1106bb;

  public static final int pref_title_render_view = 0x7f1106bc;

  public static final int pref_title_using_android_player = 0x7f1106bd;

  public static final int pref_title_using_media_codec = 0x7f1106be;

  public static final int pref_title_using_media_codec_auto_rotate = 0x7f1106bf;

  public static final int pref_title_using_mediadatasource = 0x7f1106c0;

  public static final int pref_title_using_opensl_es = 0x7f1106c1;

  public static final int price_by_meter = 0x7f1106c3;

  public static final int price_rule_detail = 0x7f1106c4;

  public static final int pricing_by_car = 0x7f1106c5;

  public static final int privilege_free_wait_tips = 0x7f1106cc;

  public static final int problem_validation = 0x7f1106ce;

  public static final int problem_validation_answer = 0x7f1106cf;

  public static final int problem_validation_input_answer = 0x7f1106d0;

  public static final int problem_validation_one = 0x7f1106d1;

  public static final int problem_validation_sub = 0x7f1106d2;

  public static final int problem_validation_three = 0x7f1106d3;

  public static final int problem_validation_two = 0x7f1106d5;

  public static final int processe_result = 0x7f1106d6;

  public static final int re_click_exit_application = 0x7f1106d8;

  public static final int re_obtain_again = 0x7f1106d9;

  public static final int receive_complain = 0x7f1106da;

  public static final int recharge = 0x7f1106db;

  public static final int recharge_coupon = 0x7f1106dc;

  public static final int recharge_coupon_count = 0x7f1106dd;

  public static final int recharge_crash = 0x7f1106de;

  public static final int recharge_invoice = 0x7f1106df;

  public static final int recharge_invoice_tips = 0x7f1106e0;

  public static final int recharge_method = 0x7f1106e1;

  public static final int recharge_pay = 0x7f1106e2;

  public static final int recharge_realpay = 0x7f1106e3;

  public static final int reduction = 0x7f1106e7;

  public static final int reload = 0x7f1106f4;

  public static final int remain_count = 0x7f1106f6;

  public static final int remove = 0x7f1106f7;

  public static final int replied = 0x7f1106f8;

  public static final int report_success = 0x7f1106f9;

  public static final int revision_route = 0x7f1106fd;

  public static final int rightWayCar = 0x7f1106fe;

  /**
   * These are int resource ids; the int value is never the text. The text has to be looked up
   * before use.
   */
  public static final int rm_rids_bg_img_url = 0x7f1106ff;

  public static final int rm_rids_card_bg_img_url = 0x7f110700;

  public static final int rm_rids_guide_login_bg_url = 0x7f110701;

  public static final int rm_rids_guide_login_icon_url = 0x7f110702;

  public static final int rm_rids_not_finish_img_url = 0x7f110703;

  public static final int rm_rids_notice_def_content = 0x7f110704;

  public static final int rm_rids_notice_empty_img_url = 0x7f110705;

  public static final int route_charge_tips = 0x7f110706;

  public static final int route_charge_tips_1 = 0x7f110707;

  public static final int route_charge_tips_2 = 0x7f110708;

  public static final int route_charge_tips_3 = 0x7f110709;

  public static final int route_charge_tips_new = 0x7f11070a;

  public static final int route_charge_tips_title = 0x7f11070b;

  public static final int route_time_select_get_off_work = 0x7f11070c;

  public static final int route_time_select_go_to_work = 0x7f11070d;

  public static final int rule_description = 0x7f110711;

  public static final int rush_buy = 0x7f110712;

  public static final int safe = 0x7f110713;

  public static final int safe_contact = 0x7f110714;

  public static final int safe_contact_descriptor = 0x7f110715;

  public static final int safe_contact_state_setting_has = 0x7f110716;

  public static final int safe_contact_state_setting_without = 0x7f110717;

  public static final int safe_police_helper = 0x7f11071c;

  public static final int safe_private_prompt = 0x7f11071d;

  public static final int safe_private_prompt_descriptor = 0x7f11071e;

  public static final int safe_private_prompt_state_ing = 0x7f11071f;

  public static final int safe_real_name = 0x7f110720;

  public static final int safe_real_name_descriptor = 0x7f110721;

  public static final int safe_real_name_state_has = 0x7f110722;

  public static final int safe_real_name_state_without = 0x7f110723;

  public static final int safe_record = 0x7f110724;

  public static final int safe_record_descriptor = 0x7f110725;

  public static final int safe_record_order_start = 0x7f110726;

  public static final int safe_share_trip = 0x7f110727;

  public static final int safe_sub_title = 0x7f110728;

  public static final int safe_take_video = 0x7f110729;

  public static final int safe_title = 0x7f11072a;

  public static final int safe_trip_insurance = 0x7f11072b;

  public static final int safe_trip_insurance_descriptor = 0x7f11072c;

  public static final int save = 0x7f110747;

  public static final int save_failed_please_try_again = 0x7f110749;

  public static final int save_pic_success = 0x7f11074a;

  public static final int save_poster_success = 0x7f11074b;

  public static final int save_setting = 0x7f11074c;

  public static final int save_success = 0x7f11074d;

  public static final int save_to_phone = 0x7f11074e;

  public static final int scan_camera_permission_denied = 0x7f11074f;

  public static final int scan_camera_permission_granted = 0x7f110750;

  public static final int scan_camera_permission_tips = 0x7f110751;

  public static final int scan_camera_permission_tips2 = 0x7f110752;

  public static final int scan_qrcode_error = 0x7f110753;

  public static final int scan_qrcode_invalid_code = 0x7f110754;

  public static final int scan_qrcode_out_url_waring = 0x7f110755;

  public static final int scan_qrcode_tip = 0x7f110756;

  public static final int scan_qrcode_title = 0x7f110757;

  public static final int scan_qrcode_wait_tip = 0x7f110758;

  public static final int schedule = 0x7f110759;

  public static final int schedule_empty_no_apply = 0x7f11075c;

  public static final int schedule_item_order_status_appointment = 0x7f11075d;

  public static final int schedule_item_order_status_cancel = 0x7f11075e;

  public static final int schedule_item_order_status_complete = 0x7f11075f;

  public static final int schedule_item_order_status_doing = 0x7f110760;

  public static final int schedule_item_order_status_evaluate = 0x7f110761;

  public static final int schedule_item_order_status_notcall_car = 0x7f110762;

  public static final int schedule_item_order_status_pay = 0x7f110763;

  public static final int schedule_item_order_status_recall = 0x7f110764;

  public static final int schedule_item_order_status_wait_car = 0x7f110765;

  public static final int schedule_item_order_status_wait_evaluate = 0x7f110766;

  public static final int schedule_item_order_status_wait_pay = 0x7f110767;

  public static final int schedule_item_user_sence_name_quick = 0x7f110768;

  public static final int schedule_item_user_sence_name_special = 0x7f110769;

  public static final int schedule_item_user_sence_name_taxi = 0x7f11076a;

  public static final int schedule_tab_car_apply = 0x7f11076b;

  public static final int schedule_tab_enterprise = 0x7f11076d;

  public static final int schedule_tab_user = 0x7f11076f;

  public static final int schedule_title = 0x7f110770;

  public static final int schedule_title_right = 0x7f110771;

  public static final int scheduling_fee = 0x7f110774;

  public static final int sdcard_permission_tips_no = 0x7f110775;

  public static final int sdcard_permission_tips_yes = 0x7f110776;

  public static final int search_address_error = 0x7f110777;

  public static final int search_menu_title = 0x7f110778;

  public static final int searching_car_for_you = 0x7f110779;

  public static final int security_travel = 0x7f11077d;

  public static final int select_age = 0x7f11077e;

  public static final int select_car_type = 0x7f11077f;

  public static final int select_city = 0x7f110780;

  public static final int select_coupon_title = 0x7f110787;

  public static final int select_pay_type_hint = 0x7f110789;

  public static final int select_problem = 0x7f11078a;

  public static final int select_problem_again = 0x7f11078b;

  public static final int select_route_check_haspass_tips = 0x7f11078d;

  public static final int select_route_success = 0x7f11078e;

  public static final int select_route_success_syn = 0x7f11078f;

  public static final int select_route_success_syn_feedback = 0x7f110790;

  public static final int select_route_switch_success = 0x7f110791;

  public static final int select_route_switch_success_syn_feedback = 0x7f110792;

  public static final int select_route_trip = 0x7f110793;

  public static final int select_route_trip_end = 0x7f110794;

  public static final int select_route_trip_refresh = 0x7f110795;

  public static final int select_sex = 0x7f110796;

  public static final int select_start_time = 0x7f110797;

  public static final int select_time_for_car = 0x7f110798;

  public static final int select_work = 0x7f110799;

  public static final int self_service = 0x7f11079a;

  public static final int self_sign = 0x7f11079b;

  public static final int send = 0x7f11079c;

  public static final int send_msg = 0x7f11079d;

  public static final int send_word = 0x7f11079e;

  public static final int send_words = 0x7f11079f;

  public static final int sendword_to_driver = 0x7f1107a0;

  public static final int server_response_error = 0x7f1107a1;

  public static final int set_flight_info_input_tip = 0x7f1107aa;

  public static final int set_flight_info_label = 0x7f1107ab;

  public static final int set_flight_info_label_tip = 0x7f1107ac;

  public static final int set_new_mobile = 0x7f1107ad;

  public static final int set_new_mobile_tips = 0x7f1107ae;

  public static final int set_passenger = 0x7f1107af;

  public static final int setting = 0x7f1107b0;

  public static final int sex = 0x7f1107b1;

  public static final int sex_female = 0x7f1107b2;

  public static final int sex_male = 0x7f1107b3;

  public static final int share_coupon = 0x7f1107b4;

  public static final int share_order_name = 0x7f1107b5;

  public static final int share_platform_message = 0x7f1107b6;

  public static final int share_to_friend = 0x7f1107b9;

  public static final int share_trip_add = 0x7f1107ba;

  public static final int share_trip_allselect = 0x7f1107bb;

  public static final int share_trip_share = 0x7f1107bc;

  public static final int share_trip_share_whole = 0x7f1107bd;

  public static final int share_trip_tip = 0x7f1107be;

  public static final int show_unselected_vehicle_toast = 0x7f1107c8;

  public static final int shrink_up_more = 0x7f1107c9;

  public static final int soon_privilege_free_wait_tips = 0x7f1107cc;

  public static final int space_str = 0x7f1107cd;

  public static final int special_fee_detail = 0x7f1107d9;

  /**
   * The 17 srl_ constants take 0x7f1107e9 through 0x7f1107f9 in order, since 0x7f9 − 0x7e9 + 1 =
   * 17.
   */
  public static final int srl_component_falsify = 0x7f1107e9;

  public static final int srl_content_empty = 0x7f1107ea;

  public static final int srl_footer_failed = 0x7f1107eb;

  public static final int srl_footer_finish = 0x7f1107ec;

  public static final int srl_footer_loading = 0x7f1107ed;

  public static final int srl_footer_nothing = 0x7f1107ee;

  public static final int srl_footer_pulling = 0x7f1107ef;

  public static final int srl_footer_refreshing = 0x7f1107f0;

  public static final int srl_footer_release = 0x7f1107f1;

  public static final int srl_header_failed = 0x7f1107f2;

  public static final int srl_header_finish = 0x7f1107f3;

  public static final int srl_header_loading = 0x7f1107f4;

  public static final int srl_header_pulling = 0x7f1107f5;

  public static final int srl_header_refreshing = 0x7f1107f6;

  public static final int srl_header_release = 0x7f1107f7;

  public static final int srl_header_secondary = 0x7f1107f8;

  public static final int srl_header_update = 0x7f1107f9;

  public static final int start = 0x7f1107fa;

  public static final int status_bar_notification_info_overflow = 0x7f1107fb;

  public static final int storage_permission_needed = 0x7f1107fc;

  public static final int str_back_upload = 0x7f1107fd;

  public static final int str_capture_car = 0x7f1107fe;

  public static final int str_capture_drivercard = 0x7f1107ff;

  public static final int str_capture_driveringcard = 0x7f110800;

  public static final int str_capture_idcard_back = 0x7f110801;

  public static final int str_capture_idcard_front = 0x7f110802;

  public static final int str_capture_image_fail = 0x7f110803;

  public static final int str_capture_no_type = 0x7f110804;

  public static final int str_capture_video_fail = 0x7f110805;

  /**
   * str_no (0x7f110806) and str_yes (0x7f110825) are not adjacent in value, because the str_tip_
   * and str_title_ entries sort between them.
   */
  public static final int str_no = 0x7f110806;

  public static final int str_not_save = 0x7f110807;

  public static final int str_path_error = 0x7f110808;

  public static final int str_stop_upload = 0x7f110809;

  public static final int str_stop_upload_content = 0x7f11080a;

  public static final int str_tip_camera_continue = 0x7f11080b;

  public static final int str_tip_camera_end_confirm_use = 0x7f11080c;

  public static final int str_tip_camera_end_retry = 0x7f11080d;

  public static final int str_tip_camera_end_subtitle = 0x7f11080e;

  public static final int str_tip_camera_end_title = 0x7f11080f;

  public static final int str_tip_common_1 = 0x7f110810;

  public static final int str_tip_common_2_1 = 0x7f110811;

  public static final int str_tip_common_2_2 = 0x7f110812;

  public static final int str_tip_common_3_1 = 0x7f110813;

  public static final int str_tip_common_3_2 = 0x7f110814;

  public static final int str_tip_common_car_1 = 0x7f110815;

  public static final int str_tip_common_car_2_1 = 0x7f110816;

  public static final int str_tip_common_car_2_2 = 0x7f110817;

  public static final int str_tip_driver_bank_card = 0x7f110818;

  public static final int str_tip_driver_car = 0x7f110819;

  public static final int str_tip_drivercard_a = 0x7f11081a;

  public static final int str_tip_drivercard_b = 0x7f11081b;

  public static final int str_tip_driverlicense_a = 0x7f11081c;

  public static final int str_tip_driverlicense_b = 0x7f11081d;

  public static final int str_tip_driverlicense_c = 0x7f11081e;

  public static final int str_tip_idcard_a = 0x7f11081f;

  public static final int str_tip_idcard_b = 0x7f110820;

  public static final int str_tip_ower = 0x7f110821;

  public static final int str_title_exit = 0x7f110822;

  public static final int str_title_fail = 0x7f110823;

  public static final int str_title_stopupload = 0x7f110824;

  public static final int str_yes = 0x7f110825;

  public static final int sub_name_deduct_priority = 0x7f110826;

  public static final int submit_feedback = 0x7f110827;

  public static final int subtitle_create_group_name = 0x7f110828;

  public static final int suggest_point = 0x7f110829;

  public static final int sure_logout = 0x7f11082b;

  public static final int sure_share = 0x7f11082c;

  public static final int system_default_channel = 0x7f11082f;

  public static final int t3_common_problem = 0x7f110831;

  public static final int t3_getvercode = 0x7f110832;

  public static final int t3_menu_coupon = 0x7f110834;

  public static final int t3_menu_customer_center = 0x7f110835;

  public static final int t3_menu_invoice = 0x7f110836;

  public static final int t3_menu_member_common = 0x7f110837;

  public static final int t3_menu_online_customer = 0x7f110838;

  public static final int t3_menu_problem = 0x7f110839;

  public static final int t3_menu_recomm = 0x7f11083a;

  public static final int t3_menu_recomm_driver = 0x7f11083b;

  public static final int t3_menu_recomm_driver_prize = 0x7f11083c;

  public static final int t3_menu_safe = 0x7f11083d;

  public static final int t3_menu_setting = 0x7f11083e;

  public static final int t3_menu_shop = 0x7f11083f;

  public static final int t3_menu_trip = 0x7f110840;

  public static final int t3_menu_wallet = 0x7f110841;

  public static final int t3_pay_confirm = 0x7f110842;

  public static final int t3_pay_type = 0x7f110843;

  public static final int t3_phone = 0x7f110844;

  public static final int t3_set_booktime_tip = 0x7f110846;

  public static final int t3_time_format = 0x7f110847;

  public static final int t3_un_login = 0x7f110848;

  public static final int t3_waiting_accept_order = 0x7f11084c;

  public static final int t3_wallet_go_invoice = 0x7f11084d;

  public static final int t3_wallet_go_open = 0x7f11084e;

  public static final int t3_wallet_my_wallet = 0x7f11084f;

  public static final int t3_wallet_recharge = 0x7f110850;

  /**
   * t3_yuan (0x7f110851), yuan (0x7f110918) and balance_yuan (0x7f1100b3) are three distinct
   * entries. Code that shows one cannot assume it shares text with the others.
   */
  public static final int t3_yuan = 0x7f110851;

  public static final int t_money_discount_content_one = 0x7f110852;

  public static final int t_money_discount_content_two = 0x7f110853;

  public static final int take_photo = 0x7f110856;

  public static final int task_economize_money = 0x7f110858;

  public static final int task_item_title = 0x7f110859;

  public static final int task_status_1 = 0x7f11085a;

  public static final int task_status_2 = 0x7f11085b;

  public static final int taxi_fee_detail = 0x7f11085c;

  public static final int tb_hint = 0x7f11085e;

  public static final int telephone_consultation = 0x7f11085f;

  public static final int text_safe_blank = 0x7f110864;

  public static final int thank_red_envelope = 0x7f110865;

  public static final int the_day_after_tomorrow = 0x7f110866;

  public static final int think_again = 0x7f110867;

  public static final int time_day = 0x7f11086a;

  public static final int time_format_local_string = 0x7f11086b;

  public static final int time_minute = 0x7f11086c;

  public static final int time_month = 0x7f11086d;

  public static final int time_year = 0x7f11086f;

  public static final int time_yesterday = 0x7f110870;

  public static final int timeout_could_cancel = 0x7f110871;

  public static final int timeout_free_wait_privilege = 0x7f110872;

  public static final int title_choose_group_members = 0x7f110873;

  public static final int title_create_group = 0x7f110874;

  public static final int to_use_receive = 0x7f110877;

  public static final int today = 0x7f110878;

  public static final int tomorrow = 0x7f110879;

  public static final int total = 0x7f11087a;

  public static final int total_fee_after_change = 0x7f11087b;

  public static final int traffic_control_tips = 0x7f11087c;

  public static final int traffic_violation = 0x7f11087d;

  /**
   * The five ucrop_ constants run contiguously from 0x7f110882 to 0x7f110886.
   */
  public static final int ucrop_error_input_data_is_absent = 0x7f110882;

  public static final int ucrop_label_edit_photo = 0x7f110883;

  public static final int ucrop_label_original = 0x7f110884;

  public static final int ucrop_menu_crop = 0x7f110885;

  public static final int ucrop_mutate_exception_hint = 0x7f110886;

  public static final int un_pay_order_tips = 0x7f110888;

  public static final int unbind_weixin_content = 0x7f11088b;

  public static final int unbind_weixin_title = 0x7f11088c;

  public static final int union_open_pass_close_tips = 0x7f11088d;

  public static final int update_tip_desc = 0x7f110892;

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

  public static final int upload_img_tip = 0x7f1108a4;

  /**
   * The 23 upsdk_ constants occupy 0x7f1108a5 to 0x7f1108bb contiguously, since 0x8bb − 0x8a5 + 1
   * = 23.
   */
  public static final int upsdk_app_dl_installing = 0x7f1108a5;

  public static final int upsdk_app_download_info_new = 0x7f1108a6;

  public static final int upsdk_app_size = 0x7f1108a7;

  public static final int upsdk_app_version = 0x7f1108a8;

  public static final int upsdk_cancel = 0x7f1108a9;

  public static final int upsdk_checking_update_prompt = 0x7f1108aa;

  public static final int upsdk_choice_update = 0x7f1108ab;

  public static final int upsdk_connect_server_fail_prompt_toast = 0x7f1108ac;

  public static final int upsdk_detail = 0x7f1108ad;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f1108ae;

  public static final int upsdk_install = 0x7f1108af;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f1108b0;

  public static final int upsdk_ota_app_name = 0x7f1108b1;

  public static final int upsdk_ota_cancel = 0x7f1108b2;

  public static final int upsdk_ota_force_cancel_new = 0x7f1108b3;

  public static final int upsdk_ota_notify_updatebtn = 0x7f1108b4;

  public static final int upsdk_ota_title = 0x7f1108b5;

  public static final int upsdk_storage_utils = 0x7f1108b6;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f1108b7;

  public static final int upsdk_third_app_dl_install_failed = 0x7f1108b8;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f1108b9;

  public static final int upsdk_update_check_no_new_version = 0x7f1108ba;

  public static final int upsdk_updating = 0x7f1108bb;

  /**
   * valid_until is 0x7f1108d8, so 0x8bc through 0x8d7, 28 values after upsdk_updating, have no
   * field in this class.
   */
  public static final int valid_until = 0x7f1108d8;

  public static final int validity = 0x7f1108d9;

  public static final int valuate = 0x7f1108da;

  public static final int valuate_tip = 0x7f1108db;

  public static final int verified_real_name = 0x7f1108dc;

  public static final int verify_driver_status = 0x7f1108df;

  public static final int verify_real_name = 0x7f1108e1;

  public static final int verify_real_name_tips = 0x7f1108e3;

  public static final int visit_activity_center = 0x7f1108e6;

  public static final int wait_driver_confirm = 0x7f1108eb;

  public static final int wait_free = 0x7f1108ec;

  public static final int waiting_driver_confirm = 0x7f1108ed;

  public static final int waiting_order_status_call_success = 0x7f1108ee;

  public static final int waiting_order_status_calling = 0x7f1108ef;

  public static final int waiting_order_status_not_call = 0x7f1108f0;

  public static final int waiting_order_tip = 0x7f1108f1;

  public static final int waiting_order_tip_main_low = 0x7f1108f2;

  public static final int waiting_order_tip_main_search = 0x7f1108f3;

  public static final int waiting_order_tip_recall = 0x7f1108f4;

  public static final int waiting_order_tip_sub_holder = 0x7f1108f5;

  public static final int waiting_order_tip_sub_recall = 0x7f1108f6;

  public static final int waiting_title = 0x7f1108f7;

  public static final int wallet_coupon_date = 0x7f1108f9;

  public static final int wallet_coupon_no = 0x7f1108fa;

  public static final int wallet_gift_money = 0x7f1108fb;

  public static final int wallet_payment_guide_method = 0x7f1108fc;

  public static final int wallet_payment_method = 0x7f1108fd;

  public static final int wallet_tb_change_shop = 0x7f1108fe;

  public static final int wallet_tb_to_member_center = 0x7f1108ff;

  public static final int wallet_title = 0x7f110900;

  public static final int want_to_say = 0x7f110901;

  public static final int wechat_open_pass_close_tips = 0x7f110902;

  public static final int wechat_opne_pass_installed = 0x7f110903;

  public static final int wechat_share_circle = 0x7f11090c;

  public static final int wechat_share_hy = 0x7f11090d;

  public static final int weixin_account = 0x7f11090e;

  public static final int weixin_binding = 0x7f11090f;

  public static final int weixin_unbind = 0x7f110910;

  public static final int whether_call = 0x7f110912;

  public static final int work = 0x7f110913;

  public static final int wx_bind_success = 0x7f110914;

  public static final int wx_unbind_success = 0x7f110915;

  public static final int wxpay_open_pass = 0x7f110916;

  public static final int your_complaint_has_been_processed = 0x7f110917;

  /**
   * The last and highest value declared, 0x7f110918, is 2131820544 + 2328 = 2131822872 in decimal,
   * so every constant in this class lies between 2131820544 and 2131822872.
   */
  public static final int yuan = 0x7f110918;
}
