/*
 * Maps names to the int ids of string resources, so code can ask Android's resource system for
 * text by a symbolic name instead of a raw number. Every field is a public static final int marked
 * @StringRes, and the class has no state or methods besides these. Most fields get their value in
 * their own declaration and are compile-time constants, which the compiler copies into each class
 * that reads them. Thirty are blank finals that the static block at the end fills in, and readers
 * fetch those from this class at run time. The values grow down the listing in the character-code
 * order of the names, with gaps.
 */
package com.briletia.home;

import androidx.annotation.StringRes;

public final class R$string {
  /**
   * This is the lowest id here, 2131820544. Names that start with capital letters come first
   * because the order follows character codes, and 'A' to 'Z' sort below 'a' to 'z'. Since this
   * field has an initializer it is a constant expression. A class compiled against it stores
   * 2131820544 itself and keeps that number until it is recompiled, even if this line changes.
   */
  @StringRes public static final int LOADING=2131820544;

  @StringRes public static final int N_A=2131820545;

  @StringRes public static final int TrackType_audio=2131820546;

  @StringRes public static final int TrackType_metadata=2131820547;

  @StringRes public static final int TrackType_subtitle=2131820548;

  @StringRes public static final int TrackType_timedtext=2131820549;

  @StringRes public static final int TrackType_unknown=2131820550;

  @StringRes public static final int TrackType_video=2131820551;

  @StringRes public static final int VideoView_ar_16_9_fit_parent=2131820552;

  @StringRes public static final int VideoView_ar_4_3_fit_parent=2131820553;

  @StringRes public static final int VideoView_ar_aspect_fill_parent=2131820554;

  @StringRes public static final int VideoView_ar_aspect_fit_parent=2131820555;

  @StringRes public static final int VideoView_ar_aspect_wrap_content=2131820556;

  @StringRes public static final int VideoView_ar_match_parent=2131820557;

  @StringRes public static final int VideoView_error_button=2131820558;

  @StringRes public static final int VideoView_error_text_invalid_progressive_playback=2131820559;

  @StringRes public static final int VideoView_error_text_unknown=2131820560;

  @StringRes public static final int VideoView_player_AndroidMediaPlayer=2131820561;

  @StringRes public static final int VideoView_player_IjkExoMediaPlayer=2131820562;

  @StringRes public static final int VideoView_player_IjkMediaPlayer=2131820563;

  @StringRes public static final int VideoView_player_none=2131820564;

  @StringRes public static final int VideoView_render_none=2131820565;

  @StringRes public static final int VideoView_render_surface_view=2131820566;

  @StringRes public static final int VideoView_render_texture_view=2131820567;

  @StringRes public static final int a_open_pass_close_tips=2131820568;

  @StringRes public static final int abc_action_bar_home_description=2131820569;

  @StringRes public static final int abc_action_bar_up_description=2131820570;

  @StringRes public static final int abc_action_menu_overflow_description=2131820571;

  @StringRes public static final int abc_action_mode_done=2131820572;

  @StringRes public static final int abc_activity_chooser_view_see_all=2131820573;

  @StringRes public static final int abc_activitychooserview_choose_application=2131820574;

  @StringRes public static final int abc_capital_off=2131820575;

  @StringRes public static final int abc_capital_on=2131820576;

  @StringRes public static final int abc_menu_alt_shortcut_label=2131820577;

  @StringRes public static final int abc_menu_ctrl_shortcut_label=2131820578;

  @StringRes public static final int abc_menu_delete_shortcut_label=2131820579;

  @StringRes public static final int abc_menu_enter_shortcut_label=2131820580;

  @StringRes public static final int abc_menu_function_shortcut_label=2131820581;

  @StringRes public static final int abc_menu_meta_shortcut_label=2131820582;

  @StringRes public static final int abc_menu_shift_shortcut_label=2131820583;

  @StringRes public static final int abc_menu_space_shortcut_label=2131820584;

  @StringRes public static final int abc_menu_sym_shortcut_label=2131820585;

  @StringRes public static final int abc_prepend_shortcut_label=2131820586;

  @StringRes public static final int abc_search_hint=2131820587;

  @StringRes public static final int abc_searchview_description_clear=2131820588;

  @StringRes public static final int abc_searchview_description_query=2131820589;

  @StringRes public static final int abc_searchview_description_search=2131820590;

  @StringRes public static final int abc_searchview_description_submit=2131820591;

  @StringRes public static final int abc_searchview_description_voice=2131820592;

  @StringRes public static final int abc_shareactionprovider_share_with=2131820593;

  @StringRes public static final int abc_shareactionprovider_share_with_application=2131820594;

  @StringRes public static final int abc_toolbar_collapse_description=2131820595;

  @StringRes public static final int about_us=2131820596;

  @StringRes public static final int account=2131820597;

  @StringRes public static final int account_balance=2131820598;

  /**
   * The value jumps from account_balance's 2131820598 to 2131820601, skipping two numbers. The ids
   * are not consecutive, so code must name the field and never add an offset to a neighbour. For
   * example, account_balance + 1 gives 2131820599, which matches no field in this class.
   */
  @StringRes public static final int account_security=2131820601;

  @StringRes public static final int add_common_language=2131820602;

  @StringRes public static final int add_common_language_hint=2131820603;

  @StringRes public static final int add_company=2131820604;

  @StringRes public static final int add_contact_title=2131820605;

  @StringRes public static final int add_emergent_contacts=2131820606;

  /**
   * The value skips 2131820607, which lies between add_emergent_contacts (2131820606) and this
   * 2131820608. It is another gap that rules out stepping through ids by counting.
   */
  @StringRes public static final int add_job=2131820608;

  @StringRes public static final int add_self_sign=2131820609;

  @StringRes public static final int add_temp_contact_close=2131820611;

  @StringRes public static final int add_temp_contact_phone_isempty=2131820612;

  @StringRes public static final int add_temp_contact_phone_owner=2131820613;

  @StringRes public static final int address_get_locaioning=2131820616;

  @StringRes public static final int address_title=2131820623;

  @StringRes public static final int ads_btn_tip=2131820626;

  @StringRes public static final int ads_direct_coupon_tip=2131820627;

  @StringRes public static final int ads_highest_money_tip=2131820628;

  @StringRes public static final int ads_new_accepted_tip=2131820629;

  @StringRes public static final int ads_new_amount_login=2131820630;

  @StringRes public static final int ads_new_amount_unlogin=2131820631;

  @StringRes public static final int ads_new_btn_accept=2131820632;

  @StringRes public static final int ads_new_btn_detail=2131820633;

  @StringRes public static final int ads_new_title_tip=2131820634;

  @StringRes public static final int ads_new_valid_days=2131820635;

  @StringRes public static final int advance_argeement=2131820636;

  @StringRes public static final int advance_argeement_toast=2131820637;

  @StringRes public static final int advance_pay_replace_call=2131820638;

  @StringRes public static final int advance_pay_replace_tips=2131820639;

  @StringRes public static final int advance_pay_replace_tips_one=2131820640;

  @StringRes public static final int advance_pay_tips=2131820641;

  @StringRes public static final int advance_pay_title=2131820642;

  @StringRes public static final int advance_totalfee=2131820643;

  @StringRes public static final int advancepay_select=2131820644;

  @StringRes public static final int age=2131820647;

  @StringRes public static final int agree=2131820648;

  /**
   * The value climbs from agree's 2131820648 to 2131820655, a gap of seven. A loop from one
   * field's value to another's would pass through numbers that no field here names.
   */
  @StringRes public static final int agreement=2131820655;

  @StringRes public static final int airport_after_arrive=2131820657;

  @StringRes public static final int airport_has_package_recommend=2131820660;

  @StringRes public static final int airport_no_package_recommend=2131820661;

  @StringRes public static final int album_permission_needed=2131820668;

  @StringRes public static final int alipay_open_pass=2131820669;

  @StringRes public static final int alipay_open_pass_close_tips=2131820670;

  @StringRes public static final int alipay_opne_pass_installed=2131820671;

  /**
   * This field has no initializer; the static block sets it to 2131820673, between
   * alipay_opne_pass_installed (2131820671) and anonymous_commit (2131820675). As a blank final it
   * is not a constant expression. It cannot be a switch case label or an annotation argument, and
   * readers load it from this class at run time instead of carrying a copied number.
   */
  @StringRes public static final int amount_tip_rmb;

  /**
   * Also a blank final, set to 2131820674 in the static block, one above amount_tip_rmb's
   * 2131820673. The static block must assign it exactly once. Leaving out the assignment or
   * repeating it stops the class from compiling.
   */
  @StringRes public static final int amount_tip_tb;

  @StringRes public static final int anonymous_commit=2131820675;

  @StringRes public static final int anonymous_evaluation=2131820676;

  @StringRes public static final int anti_bracket=2131820684;

  @StringRes public static final int app_config_contact_us_phone=2131820685;

  @StringRes public static final int app_config_map_key=2131820686;

  @StringRes public static final int app_exit_tips=2131820687;

  @StringRes public static final int app_name=2131820688;

  @StringRes public static final int app_update_content_tip=2131820694;

  @StringRes public static final int appbar_scrolling_view_behavior=2131820695;

  @StringRes public static final int apply_car=2131820696;

  @StringRes public static final int apply_detail_cancel=2131820697;

  @StringRes public static final int apply_detail_dialog_call_failed=2131820698;

  @StringRes public static final int apply_detail_dialog_cancel_no=2131820699;

  @StringRes public static final int apply_detail_dialog_cancel_success=2131820700;

  @StringRes public static final int apply_detail_dialog_cancel_tip=2131820701;

  @StringRes public static final int apply_detail_no_data=2131820702;

  @StringRes public static final int apply_detail_progress_level=2131820703;

  @StringRes public static final int apply_detail_status_cancel=2131820704;

  @StringRes public static final int apply_detail_status_doing=2131820705;

  @StringRes public static final int apply_detail_status_long_no_pass=2131820706;

  @StringRes public static final int apply_detail_status_no_pass=2131820707;

  @StringRes public static final int apply_detail_status_pass=2131820708;

  @StringRes public static final int apply_detail_status_response_error=2131820709;

  @StringRes public static final int apply_detail_status_wait=2131820710;

  @StringRes public static final int apply_detail_title=2131820711;

  @StringRes public static final int area_not_open=2131820713;

  @StringRes public static final int arrived_title=2131820714;

  @StringRes public static final int audio_permission_tips=2131820715;

  @StringRes public static final int audio_permission_tips_no=2131820716;

  @StringRes public static final int auto_cancel=2131820718;

  @StringRes public static final int balance=2131820719;

  @StringRes public static final int balance_details=2131820720;

  @StringRes public static final int balance_details_no=2131820721;

  @StringRes public static final int balance_details_title=2131820722;

  @StringRes public static final int balance_yuan=2131820723;

  @StringRes public static final int bank_open_pass=2131820725;

  @StringRes public static final int banner_go_get=2131820726;

  @StringRes public static final int banner_go_open=2131820727;

  @StringRes public static final int base_self_age_info_tips=2131820728;

  @StringRes public static final int base_self_sex_info_tips=2131820729;

  @StringRes public static final int binding_mobile_dialog_content=2131820732;

  @StringRes public static final int black_list_content=2131820734;

  @StringRes public static final int book_express=2131820737;

  @StringRes public static final int book_limit_stop_desc=2131820739;

  @StringRes public static final int book_special=2131820740;

  @StringRes public static final int book_taxi=2131820741;

  @StringRes public static final int book_use_special=2131820743;

  @StringRes public static final int booking=2131820744;

  @StringRes public static final int bottom_sheet_behavior=2131820747;

  @StringRes public static final int btn_add_member=2131820748;

  /**
   * The static block gives this 2131820749, the slot between btn_add_member (2131820748) and
   * btn_not_login (2131820750). Code that branches on string ids has to test this one with
   * if/else, because a switch case needs a compile-time constant.
   */
  @StringRes public static final int btn_know;

  @StringRes public static final int btn_not_login=2131820750;

  @StringRes public static final int btn_notic_content=2131820751;

  @StringRes public static final int btn_notic_content2=2131820752;

  @StringRes public static final int btn_notic_title=2131820753;

  @StringRes public static final int btn_open_now=2131820754;

  @StringRes public static final int bubble_about=2131820756;

  @StringRes public static final int bubble_diatance=2131820757;

  @StringRes public static final int bubble_diatance_from_end=2131820758;

  @StringRes public static final int bubble_driver_arrive=2131820759;

  @StringRes public static final int bubble_driver_come_over=2131820760;

  @StringRes public static final int bubble_expect=2131820761;

  @StringRes public static final int bubble_kilometre=2131820762;

  @StringRes public static final int bubble_kilometre2=2131820763;

  @StringRes public static final int bubble_kilometre_n=2131820764;

  @StringRes public static final int bubble_meter=2131820765;

  @StringRes public static final int bubble_time_2=2131820766;

  @StringRes public static final int bubble_wait_car_sharing=2131820767;

  @StringRes public static final int bubble_waiting_1=2131820768;

  @StringRes public static final int business_evalute_customer_service=2131820769;

  @StringRes public static final int business_evalute_more_problem=2131820770;

  @StringRes public static final int business_night_service_detail=2131820771;

  @StringRes public static final int business_night_service_know=2131820772;

  @StringRes public static final int business_night_service_title=2131820773;

  @StringRes public static final int business_not_finishing_orders=2131820774;

  @StringRes public static final int button_goon=2131820775;

  @StringRes public static final int call=2131820776;

  @StringRes public static final int call_car_title=2131820777;

  @StringRes public static final int call_car_title_tips=2131820778;

  @StringRes public static final int call_customer=2131820779;

  @StringRes public static final int call_express=2131820780;

  @StringRes public static final int call_fail=2131820782;

  @StringRes public static final int call_permission_needed=2131820784;

  @StringRes public static final int call_permission_tips=2131820785;

  @StringRes public static final int call_permission_tips_no=2131820786;

  @StringRes public static final int call_phone=2131820787;

  @StringRes public static final int call_police_dialog_title=2131820788;

  @StringRes public static final int call_police_success=2131820789;

  @StringRes public static final int call_special=2131820790;

  @StringRes public static final int call_taxi=2131820791;

  @StringRes public static final int calling=2131820792;

  @StringRes public static final int calling_find_car=2131820793;

  @StringRes public static final int calling_find_car_double_fast=2131820794;

  @StringRes public static final int calling_find_car_fast=2131820795;

  @StringRes public static final int camera_permission_needed=2131820796;

  @StringRes public static final int camera_permission_tips=2131820797;

  @StringRes public static final int camera_permission_tips_no=2131820798;

  @StringRes public static final int cancel=2131820800;

  /**
   * The value leaps from cancel's 2131820800 to 2131820811, so ten numbers in between belong to no
   * field here.
   */
  @StringRes public static final int cancel_all_order=2131820811;

  @StringRes public static final int cancel_call_center=2131820812;

  @StringRes public static final int cancel_contract_driver=2131820813;

  @StringRes public static final int cancel_driver_late=2131820816;

  @StringRes public static final int cancel_order=2131820820;

  /**
   * The double underscore puts this name ahead of cancel_order_bottom, because '_' (95) sorts
   * below 'b' (98). That is why this value is 2131820821, one below 2131820822.
   */
  @StringRes public static final int cancel_order__confirm_btn=2131820821;

  @StringRes public static final int cancel_order_bottom=2131820822;

  @StringRes public static final int cancel_order_cancel_btn=2131820823;

  @StringRes public static final int cancel_order_confirm=2131820824;

  @StringRes public static final int cancel_order_content=2131820825;

  @StringRes public static final int cancel_order_hint=2131820828;

  @StringRes public static final int cancel_order_hint2=2131820829;

  @StringRes public static final int cancel_order_reason=2131820830;

  @StringRes public static final int cancel_order_route=2131820831;

  @StringRes public static final int cancel_order_success=2131820832;

  @StringRes public static final int cancel_order_tip=2131820833;

  @StringRes public static final int cancel_order_title=2131820834;

  @StringRes public static final int cancel_passenger_pay=2131820835;

  @StringRes public static final int cancel_reason=2131820836;

  @StringRes public static final int cancel_reason_black_dialog_title=2131820837;

  @StringRes public static final int cancel_reason_tips=2131820838;

  @StringRes public static final int cancel_rules=2131820840;

  @StringRes public static final int cancel_set=2131820841;

  @StringRes public static final int cancel_success=2131820842;

  @StringRes public static final int cancel_three_minute=2131820844;

  @StringRes public static final int cancel_without_cost=2131820845;

  @StringRes public static final int canceled=2131820846;

  @StringRes public static final int cannot_thank_driver=2131820847;

  @StringRes public static final int car=2131820849;

  @StringRes public static final int car_pool_rule=2131820850;

  @StringRes public static final int car_pool_rule_desc=2131820851;

  @StringRes public static final int car_type=2131820853;

  @StringRes public static final int carpool_fare=2131820854;

  @StringRes public static final int carpool_fare_content=2131820855;

  @StringRes public static final int change_passager=2131820856;

  @StringRes public static final int change_passenger=2131820857;

  @StringRes public static final int change_passenger_tips1=2131820858;

  @StringRes public static final int change_passenger_tips2=2131820859;

  @StringRes public static final int change_passenger_tips3=2131820860;

  @StringRes public static final int change_person=2131820861;

  @StringRes public static final int character_counter_content_description=2131820862;

  @StringRes public static final int character_counter_overflowed_content_description=2131820863;

  @StringRes public static final int character_counter_pattern=2131820864;

  @StringRes public static final int charge=2131820865;

  @StringRes public static final int chartered_car_designated_driver=2131820866;

  @StringRes public static final int chartered_car_valuate=2131820867;

  @StringRes public static final int chartered_origin_address_tips=2131820868;

  @StringRes public static final int chartered_without_open=2131820869;

  @StringRes public static final int chat_audio_too_long=2131820870;

  @StringRes public static final int chat_audio_too_short=2131820871;

  @StringRes public static final int chat_call=2131820872;

  @StringRes public static final int chat_content_bad=2131820873;

  @StringRes public static final int chat_input_content=2131820874;

  @StringRes public static final int chat_msg_dial=2131820875;

  @StringRes public static final int chat_msg_do_not_dial=2131820876;

  @StringRes public static final int chat_msg_more_than=2131820877;

  @StringRes public static final int chat_msg_more_than_driver=2131820878;

  @StringRes public static final int chat_msg_more_than_new=2131820879;

  @StringRes public static final int chat_msg_receive_voice=2131820880;

  @StringRes public static final int chat_msg_refuse_send=2131820881;

  @StringRes public static final int chat_msg_status_read=2131820882;

  @StringRes public static final int chat_msg_status_unread=2131820883;

  @StringRes public static final int chat_msg_without_send=2131820884;

  @StringRes public static final int chat_summary_voice=2131820885;

  @StringRes public static final int chat_typing=2131820886;

  @StringRes public static final int chat_without_history_msg=2131820887;

  @StringRes public static final int chat_without_msg=2131820888;

  @StringRes public static final int check_cancle_btn_cancel=2131820890;

  @StringRes public static final int check_cancle_btn_continue=2131820891;

  @StringRes public static final int check_cancle_content_going=2131820892;

  @StringRes public static final int check_cancle_content_waiting=2131820893;

  @StringRes public static final int check_cancle_desc_going=2131820894;

  @StringRes public static final int check_cancle_desc_waiting=2131820895;

  @StringRes public static final int check_cancle_tip_going=2131820896;

  @StringRes public static final int check_cancle_title_going=2131820897;

  @StringRes public static final int check_ticket=2131820898;

  @StringRes public static final int chip_text=2131820899;

  @StringRes public static final int choose_histroy_contact_tips=2131820900;

  @StringRes public static final int city_name_or_pinying=2131820902;

  @StringRes public static final int city_not_open=2131820903;

  @StringRes public static final int city_not_open_dest=2131820904;

  @StringRes public static final int city_not_open_origin=2131820905;

  @StringRes public static final int clear=2131820906;

  @StringRes public static final int clear_text_end_icon_content_description=2131820909;

  @StringRes public static final int click_look=2131820910;

  @StringRes public static final int close_alipay_confirm=2131820911;

  @StringRes public static final int close_cmbpay_confirm=2131820912;

  @StringRes public static final int close_pay_without_passwd=2131820914;

  @StringRes public static final int close_wxpay_answer=2131820917;

  @StringRes public static final int close_wxpay_confirm=2131820918;

  @StringRes public static final int close_wxpay_content=2131820919;

  @StringRes public static final int close_wxpay_tips=2131820920;

  @StringRes public static final int closed=2131820921;

  @StringRes public static final int cmb_open_pass=2131820922;

  @StringRes public static final int cmb_open_pass_1=2131820923;

  @StringRes public static final int cmb_open_pass_close_tips=2131820924;

  @StringRes public static final int come_arived=2131820926;

  @StringRes public static final int come_over=2131820927;

  @StringRes public static final int come_over_book_before=2131820928;

  @StringRes public static final int come_over_booking_success=2131820929;

  @StringRes public static final int come_over_title=2131820930;

  @StringRes public static final int common_address_map=2131820931;

  @StringRes public static final int common_allow=2131820932;

  @StringRes public static final int common_cancel=2131820933;

  @StringRes public static final int common_company=2131820934;

  @StringRes public static final int common_confirm=2131820935;

  @StringRes public static final int common_evironment_switch=2131820936;

  @StringRes public static final int common_finish=2131820937;

  @StringRes public static final int common_home=2131820938;

  @StringRes public static final int common_language=2131820939;

  @StringRes public static final int common_language_not_support_modify=2131820940;

  @StringRes public static final int common_loading_faile_to_retry=2131820941;

  @StringRes public static final int common_next=2131820942;

  @StringRes public static final int common_open=2131820943;

  @StringRes public static final int common_problem=2131820945;

  @StringRes public static final int common_problem_answer_accounting_rules=2131820946;

  @StringRes public static final int common_problem_answer_apply_invoice=2131820947;

  @StringRes public static final int common_problem_answer_business_cooperation=2131820948;

  @StringRes public static final int common_problem_answer_cancel_order=2131820949;

  @StringRes public static final int common_problem_answer_change_phone_number=2131820950;

  @StringRes public static final int common_problem_answer_electronic_itinerary=2131820951;

  @StringRes public static final int common_problem_answer_invoice_specification=2131820952;

  @StringRes public static final int common_problem_answer_limit_person_count=2131820953;

  @StringRes public static final int common_problem_answer_loss_articles=2131820954;

  @StringRes public static final int common_problem_answer_modify_destination=2131820955;

  @StringRes public static final int common_problem_answer_payment_method=2131820956;

  @StringRes public static final int common_problem_answer_preferential_activities=2131820957;

  @StringRes public static final int common_problem_request_accounting_rules=2131820958;

  @StringRes public static final int common_problem_request_apply_invoice=2131820959;

  @StringRes public static final int common_problem_request_business_cooperation=2131820960;

  @StringRes public static final int common_problem_request_cancel_order=2131820961;

  @StringRes public static final int common_problem_request_change_phone_number=2131820962;

  @StringRes public static final int common_problem_request_electronic_itinerary=2131820963;

  @StringRes public static final int common_problem_request_invoice_specification=2131820964;

  @StringRes public static final int common_problem_request_limit_person_count=2131820965;

  @StringRes public static final int common_problem_request_loss_articles=2131820966;

  @StringRes public static final int common_problem_request_modify_destination=2131820967;

  @StringRes public static final int common_problem_request_payment_method=2131820968;

  @StringRes public static final int common_problem_request_preferential_activities=2131820969;

  @StringRes public static final int common_separator_vertical_line=2131820970;

  @StringRes public static final int common_settings=2131820971;

  @StringRes public static final int common_skip=2131820972;

  @StringRes public static final int common_submit=2131820973;

  @StringRes public static final int common_sure=2131820974;

  /**
   * A blank final, set to 2131820975 in the static block, between common_sure (2131820974) and
   * company (2131820976). Its inline neighbours are inlined into callers at compile time, but this
   * one is read at run time.
   */
  @StringRes public static final int common_tips;

  @StringRes public static final int company=2131820976;

  @StringRes public static final int complain_driver=2131820977;

  @StringRes public static final int complain_status=2131820978;

  @StringRes public static final int complain_status_do=2131820979;

  @StringRes public static final int complain_status_doing=2131820980;

  @StringRes public static final int complain_status_done=2131820981;

  @StringRes public static final int complete_title=2131820983;

  @StringRes public static final int completed_share=2131820984;

  @StringRes public static final int completed_title=2131820985;

  @StringRes public static final int confirm=2131820986;

  @StringRes public static final int confirm_add=2131820987;

  @StringRes public static final int confirm_add_common_language=2131820988;

  @StringRes public static final int confirm_call_mobile_dialog_title=2131820990;

  @StringRes public static final int confirm_confirm_book=2131820991;

  @StringRes public static final int confirm_confirm_call=2131820992;

  @StringRes public static final int confirm_delete=2131820993;

  @StringRes public static final int confirm_delete_all_history=2131820994;

  @StringRes public static final int confirm_modify=2131820995;

  @StringRes public static final int confirm_pay=2131820997;

  @StringRes public static final int confirm_title=2131820998;

  @StringRes public static final int confirm_unbind=2131820999;

  @StringRes public static final int confirm_user_car=2131821000;

  @StringRes public static final int contact=2131821002;

  @StringRes public static final int contact_add=2131821003;

  @StringRes public static final int contact_add_tip=2131821005;

  @StringRes public static final int contact_datepk_desc=2131821006;

  @StringRes public static final int contact_datepk_title=2131821007;

  @StringRes public static final int contact_datepk_to=2131821008;

  @StringRes public static final int contact_effect_time=2131821010;

  @StringRes public static final int contact_input_name=2131821011;

  @StringRes public static final int contact_input_phone=2131821012;

  @StringRes public static final int contact_now=2131821017;

  @StringRes public static final int contact_on_tip=2131821018;

  @StringRes public static final int contact_on_tip_1=2131821019;

  @StringRes public static final int contact_on_tip_2=2131821020;

  @StringRes public static final int contact_on_tip_3=2131821021;

  @StringRes public static final int contact_permission_tips=2131821022;

  @StringRes public static final int contact_permission_tips_no=2131821023;

  @StringRes public static final int contact_share=2131821026;

  @StringRes public static final int contact_share_tip=2131821027;

  @StringRes public static final int continue_binding=2131821028;

  @StringRes public static final int continue_know=2131821029;

  @StringRes public static final int contract_custom=2131821032;

  @StringRes public static final int contract_permission_needed=2131821033;

  @StringRes public static final int contracts=2131821034;

  @StringRes public static final int conversation_draft=2131821035;

  @StringRes public static final int cost_detail=2131821037;

  @StringRes public static final int cost_detail_total=2131821038;

  @StringRes public static final int cost_float=2131821039;

  @StringRes public static final int cost_mile=2131821040;

  @StringRes public static final int cost_time=2131821041;

  @StringRes public static final int cost_total=2131821042;

  @StringRes public static final int counpons=2131821043;

  @StringRes public static final int counted=2131821044;

  @StringRes public static final int coupon_already_fee=2131821045;

  @StringRes public static final int coupon_can_discount=2131821046;

  /**
   * The static block fills this with 2131821047, between coupon_can_discount (2131821046) and
   * create_group_fail (2131821048). Like the other blank finals, it cannot appear as a case label.
   */
  @StringRes public static final int coupon_title;

  @StringRes public static final int create_group_fail=2131821048;

  @StringRes public static final int create_group_fail_because_wording=2131821049;

  @StringRes public static final int create_group_need_name=2131821050;

  @StringRes public static final int create_group_succeed=2131821051;

  @StringRes public static final int create_order_need_pay_tip=2131821052;

  @StringRes public static final int create_order_params_error=2131821053;

  @StringRes public static final int cross_pay_title=2131821054;

  /**
   * A blank final, set to 2131821055, between cross_pay_title (2131821054) and
   * current_order_not_found_error (2131821056). Anyone changing its value edits the static block,
   * not this line.
   */
  @StringRes public static final int current_device_has_needpay_order;

  @StringRes public static final int current_order_not_found_error=2131821056;

  @StringRes public static final int current_position=2131821057;

  @StringRes public static final int custom_address=2131821058;

  @StringRes public static final int customer_select_request=2131821059;

  @StringRes public static final int customer_title=2131821060;

  @StringRes public static final int customer_type_express=2131821061;

  @StringRes public static final int customer_type_special=2131821062;

  @StringRes public static final int data_load_error=2131821063;

  @StringRes public static final int deduct_priority_close_tip=2131821064;

  @StringRes public static final int deduct_priority_open_tip=2131821065;

  @StringRes public static final int deduction_amount=2131821066;

  @StringRes public static final int delete=2131821067;

  @StringRes public static final int delete_contact_tip=2131821070;

  @StringRes public static final int dest_area_not_open=2131821074;

  @StringRes public static final int detail_cancel_order=2131821075;

  @StringRes public static final int details=2131821077;

  @StringRes public static final int dialog_call_protect_confirm=2131821079;

  @StringRes public static final int dialog_call_protect_msg=2131821080;

  @StringRes public static final int dialog_call_protect_title=2131821081;

  @StringRes public static final int dialog_callcar=2131821082;

  @StringRes public static final int dialog_callcar_no=2131821083;

  @StringRes public static final int dialog_cancel=2131821084;

  @StringRes public static final int dialog_cancel_order_content_come_over=2131821085;

  @StringRes public static final int dialog_cancel_order_content_come_over_pkupcar=2131821086;

  @StringRes public static final int dialog_cancel_order_continue_waiting=2131821087;

  @StringRes public static final int dialog_cancel_order_title=2131821088;

  @StringRes public static final int dialog_cancel_order_when_booking=2131821089;

  @StringRes public static final int dialog_default_title=2131821090;

  @StringRes public static final int dialog_evaluating_commit_button=2131821091;

  @StringRes public static final int dialog_evaluating_modify=2131821092;

  @StringRes public static final int dialog_evaluating_pre=2131821093;

  @StringRes public static final int dialog_evaluating_result=2131821094;

  @StringRes public static final int dialog_evaluating_title=2131821095;

  @StringRes public static final int dialog_ok=2131821096;

  @StringRes public static final int dialog_payment_confirm=2131821097;

  @StringRes public static final int dialog_payment_method_alipauy=2131821098;

  @StringRes public static final int dialog_payment_method_alipay=2131821099;

  @StringRes public static final int dialog_payment_method_bank=2131821100;

  @StringRes public static final int dialog_payment_method_netcom=2131821101;

  @StringRes public static final int dialog_payment_method_wechat=2131821102;

  @StringRes public static final int dialog_payment_require_pay=2131821103;

  @StringRes public static final int dialog_payment_title=2131821104;

  @StringRes public static final int dialog_payment_unit=2131821105;

  @StringRes public static final int dialog_selector_title=2131821106;

  @StringRes public static final int dialog_time_button=2131821107;

  @StringRes public static final int dialog_time_select_earliest_title=2131821108;

  @StringRes public static final int dialog_time_select_latest_title=2131821109;

  @StringRes public static final int dialog_time_select_next=2131821110;

  @StringRes public static final int dialog_time_select_previous=2131821111;

  @StringRes public static final int dialog_time_select_title=2131821112;

  @StringRes public static final int dialog_time_select_title_off_duty=2131821113;

  @StringRes public static final int dialog_time_select_title_on_duty=2131821114;

  @StringRes public static final int dialog_tips=2131821115;

  @StringRes public static final int dialog_title_has_booking_order=2131821116;

  @StringRes public static final int dialog_title_has_ongoing_order=2131821117;

  @StringRes public static final int dialog_title_has_paying_order=2131821118;

  @StringRes public static final int dialog_title_has_timeout_order=2131821119;

  @StringRes public static final int dialog_title_has_waiting_order=2131821120;

  @StringRes public static final int dialog_title_schedule=2131821121;

  @StringRes public static final int discount=2131821122;

  @StringRes public static final int discount_value=2131821123;

  @StringRes public static final int distance_confirm=2131821124;

  @StringRes public static final int distance_too_closed=2131821129;

  @StringRes public static final int do_not_use_coupons=2131821130;

  @StringRes public static final int dont_add_schedule=2131821131;

  @StringRes public static final int double_confirm_delete=2131821132;

  @StringRes public static final int drink_add_contact_contracts=2131821133;

  @StringRes public static final int drink_add_contact_input_phone=2131821134;

  @StringRes public static final int drink_add_contact_subtitle=2131821135;

  @StringRes public static final int drink_add_contact_title=2131821136;

  @StringRes public static final int drink_banner_btn_no=2131821137;

  @StringRes public static final int drink_banner_btn_yes=2131821138;

  @StringRes public static final int drink_banner_tips=2131821139;

  @StringRes public static final int driver=2131821140;

  @StringRes public static final int driver_arrived_10s_cancel_free=2131821141;

  @StringRes public static final int driver_free_waiting=2131821144;

  @StringRes public static final int driver_lated=2131821145;

  @StringRes public static final int driver_nick_name=2131821146;

  @StringRes public static final int driver_received_red_envelop_desc=2131821147;

  @StringRes public static final int driver_received_red_envelop_toast=2131821148;

  @StringRes public static final int driver_status=2131821149;

  @StringRes public static final int duty_to_cancel=2131821150;

  @StringRes public static final int edit=2131821151;

  @StringRes public static final int edit_user_info=2131821152;

  /**
   * The value rises from edit_user_info's 2131821152 to 2131821191, a gap of 38. Neighbouring
   * names here do not imply neighbouring numbers.
   */
  @StringRes public static final int electronic_coupons=2131821191;

  @StringRes public static final int email=2131821192;

  @StringRes public static final int emergency_help=2131821193;

  @StringRes public static final int emergent_contacts=2131821194;

  @StringRes public static final int encrypted_call=2131821201;

  @StringRes public static final int encrypted_call_error=2131821202;

  /**
   * The value jumps from encrypted_call_error's 2131821202 to 2131821220, so the numbers from
   * 2131821203 to 2131821219 have no field in this class.
   */
  @StringRes public static final int enter_passenger_mobile_tip=2131821220;

  @StringRes public static final int enter_passenger_name_tip=2131821221;

  @StringRes public static final int enterprise=2131821222;

  @StringRes public static final int enterprise_money=2131821234;

  @StringRes public static final int enterprise_money_1=2131821235;

  @StringRes public static final int enterprise_money_for=2131821236;

  @StringRes public static final int enterprise_money_round=2131821237;

  @StringRes public static final int enterprise_not_pay_orders=2131821243;

  @StringRes public static final int enterprise_permission_closed=2131821244;

  @StringRes public static final int error_icon_content_description=2131821257;

  @StringRes public static final int estimates_of_failure=2131821258;

  @StringRes public static final int eva_contact_driver_over_time_dialog_cancel=2131821259;

  @StringRes public static final int eva_contact_driver_over_time_dialog_confirm=2131821260;

  @StringRes public static final int eva_contact_driver_over_time_dialog_title=2131821261;

  @StringRes public static final int eva_popup_skip_mini_program_dialog_title=2131821262;

  @StringRes public static final int eva_successe=2131821263;

  @StringRes public static final int eva_tip=2131821264;

  @StringRes public static final int evaluate_contact_driver=2131821265;

  @StringRes public static final int evaluate_edit_comment_hint=2131821267;

  @StringRes public static final int evaluating_dialog_commit=2131821268;

  @StringRes public static final int evaluating_dialog_modify_evaluate=2131821269;

  @StringRes public static final int evaluating_go_evaluate=2131821270;

  @StringRes public static final int evaluating_show_evaluate=2131821271;

  @StringRes public static final int evaluating_title=2131821272;

  @StringRes public static final int expand_down_more=2131821275;

  @StringRes public static final int exposed_dropdown_menu_content_description=2131821276;

  @StringRes public static final int express=2131821277;

  @StringRes public static final int express_call_dest_location_error=2131821293;

  @StringRes public static final int express_call_origin_location_error=2131821294;

  @StringRes public static final int express_cartype=2131821296;

  @StringRes public static final int express_confirm=2131821297;

  @StringRes public static final int express_enterprise_car_mark=2131821303;

  @StringRes public static final int express_enterprise_car_reason=2131821304;

  @StringRes public static final int express_enterprise_department=2131821305;

  @StringRes public static final int express_enterprise_hint_reason=2131821306;

  @StringRes public static final int express_enterprise_input=2131821307;

  @StringRes public static final int express_fee_detail=2131821309;

  @StringRes public static final int express_hint_dest_address=2131821318;

  @StringRes public static final int express_reception_number=2131821330;

  @StringRes public static final int express_reception_prompt=2131821331;

  @StringRes public static final int express_select_time_for_car=2131821334;

  @StringRes public static final int express_valuate_find_coupon=2131821338;

  @StringRes public static final int express_valuate_find_coupon_tips=2131821339;

  @StringRes public static final int fab_transformation_scrim_behavior=2131821344;

  @StringRes public static final int fab_transformation_sheet_behavior=2131821345;

  /**
   * This is the largest gap in the listing: fab_transformation_sheet_behavior is 2131821345 and
   * this is 2131821479, so 133 numbers between them match no field here.
   */
  @StringRes public static final int fast_get_on_car=2131821479;

  @StringRes public static final int fbd_title=2131821481;

  @StringRes public static final int fee_change=2131821482;

  @StringRes public static final int fee_change_notice=2131821483;

  @StringRes public static final int fee_change_tip=2131821484;

  @StringRes public static final int fee_confirm_pay=2131821485;

  @StringRes public static final int fee_detail=2131821486;

  @StringRes public static final int feedback_submitted=2131821488;

  /**
   * The static block sets this to 2131821489, between feedback_submitted (2131821488) and
   * finding_car (2131821490). "find_" sorts below "findi" because '_' (95) is below 'i' (105).
   */
  @StringRes public static final int find_new_version;

  @StringRes public static final int finding_car=2131821490;

  @StringRes public static final int finish_nomore_data=2131821491;

  @StringRes public static final int first_pay=2131821492;

  @StringRes public static final int fixe_price_tips=2131821493;

  @StringRes public static final int fixe_price_tips_and_highspeed_tips=2131821494;

  @StringRes public static final int fixed_price=2131821495;

  @StringRes public static final int forbid_accout=2131821497;

  @StringRes public static final int free_cancel=2131821499;

  @StringRes public static final int free_card_content=2131821500;

  @StringRes public static final int free_card_tips=2131821501;

  @StringRes public static final int free_wait_extension=2131821502;

  @StringRes public static final int from=2131821503;

  @StringRes public static final int from_album=2131821504;

  @StringRes public static final int gd_audio_permission_desc=2131821506;

  @StringRes public static final int gd_begin_record_voice=2131821507;

  @StringRes public static final int gd_camera_permission_desc=2131821508;

  @StringRes public static final int gd_cancel=2131821509;

  @StringRes public static final int gd_default_content_desc=2131821510;

  @StringRes public static final int gd_end_record_voice=2131821511;

  @StringRes public static final int gd_file_error=2131821512;

  @StringRes public static final int gd_file_num_exceeds=2131821513;

  @StringRes public static final int gd_file_over_sized=2131821514;

  @StringRes public static final int gd_file_unknown_error=2131821515;

  @StringRes public static final int gd_from_camera=2131821516;

  @StringRes public static final int gd_from_gallery=2131821517;

  @StringRes public static final int gd_image=2131821518;

  @StringRes public static final int gd_location_permission_desc=2131821519;

  @StringRes public static final int gd_low_system_version_desc=2131821520;

  @StringRes public static final int gd_net_error=2131821521;

  @StringRes public static final int gd_net_error_desc1=2131821522;

  @StringRes public static final int gd_net_error_desc2=2131821523;

  @StringRes public static final int gd_net_error_desc3=2131821524;

  @StringRes public static final int gd_no_camera=2131821525;

  @StringRes public static final int gd_ok=2131821526;

  @StringRes public static final int gd_open_setting=2131821527;

  @StringRes public static final int gd_pick_audio=2131821528;

  @StringRes public static final int gd_pick_image=2131821529;

  @StringRes public static final int gd_pick_video=2131821530;

  @StringRes public static final int gd_processing=2131821531;

  @StringRes public static final int gd_retry=2131821532;

  @StringRes public static final int gd_server_error=2131821533;

  @StringRes public static final int gd_set_permission=2131821534;

  @StringRes public static final int gd_storage_permission_desc=2131821535;

  @StringRes public static final int gd_time_zero=2131821536;

  @StringRes public static final int gd_upload_error=2131821537;

  @StringRes public static final int gd_upload_max=2131821538;

  @StringRes public static final int gd_uploading=2131821539;

  @StringRes public static final int gd_video=2131821540;

  @StringRes public static final int gd_video_accept_video=2131821541;

  @StringRes public static final int gd_video_allow_all_settings=2131821542;

  @StringRes public static final int gd_video_camera_error_desc=2131821543;

  @StringRes public static final int gd_video_cancel=2131821544;

  @StringRes public static final int gd_video_confirm_end=2131821545;

  @StringRes public static final int gd_video_confirm_end_conversation_desc=2131821546;

  @StringRes public static final int gd_video_confirm_return=2131821547;

  @StringRes public static final int gd_video_confirm_video_desc=2131821548;

  @StringRes public static final int gd_video_connecting_time_out=2131821549;

  @StringRes public static final int gd_video_connecting_timeout_desc=2131821550;

  @StringRes public static final int gd_video_connection=2131821551;

  @StringRes public static final int gd_video_emergency_desc=2131821552;

  @StringRes public static final int gd_video_end_call_remote_desc=2131821553;

  @StringRes public static final int gd_video_error_joint_video_desc=2131821554;

  @StringRes public static final int gd_video_error_start_video_desc=2131821555;

  @StringRes public static final int gd_video_get_permission=2131821556;

  @StringRes public static final int gd_video_get_permission_failed=2131821557;

  @StringRes public static final int gd_video_hang_up=2131821558;

  @StringRes public static final int gd_video_image_default_content_desc=2131821559;

  @StringRes public static final int gd_video_invitation_desc=2131821560;

  @StringRes public static final int gd_video_mute=2131821561;

  @StringRes public static final int gd_video_network_abort=2131821562;

  @StringRes public static final int gd_video_ok=2131821563;

  @StringRes public static final int gd_video_on_off_camera=2131821564;

  @StringRes public static final int gd_video_open_camera_setting_desc=2131821565;

  @StringRes public static final int gd_video_open_location_setting_desc=2131821566;

  @StringRes public static final int gd_video_open_mic_setting_desc=2131821567;

  @StringRes public static final int gd_video_open_permission=2131821568;

  @StringRes public static final int gd_video_open_storage_setting_desc=2131821569;

  @StringRes public static final int gd_video_permission_desc=2131821570;

  @StringRes public static final int gd_video_police_desc=2131821571;

  @StringRes public static final int gd_video_provider_desc=2131821572;

  @StringRes public static final int gd_video_provider_desc2=2131821573;

  @StringRes public static final int gd_video_refuse=2131821574;

  @StringRes public static final int gd_video_return_desc=2131821575;

  @StringRes public static final int gd_video_set_permission=2131821576;

  @StringRes public static final int gd_video_share_dialog_desc=2131821577;

  @StringRes public static final int gd_video_share_screen=2131821578;

  @StringRes public static final int gd_video_speaker=2131821579;

  @StringRes public static final int gd_video_switch_camera=2131821580;

  @StringRes public static final int gd_video_title=2131821581;

  @StringRes public static final int gd_video_too_many_people_desc=2131821582;

  @StringRes public static final int gd_voice=2131821583;

  @StringRes public static final int geocode_search_empty=2131821584;

  @StringRes public static final int geocode_search_error=2131821585;

  /**
   * The capital F puts getFarefail (2131821588) ahead of get_message_error (2131821590), because
   * 'F' (70) sorts below '_' (95). Character codes order the names, not dictionary order, so the
   * mixed case moves this field away from the other names that start with "get".
   */
  @StringRes public static final int getFarefail=2131821588;

  @StringRes public static final int get_message_error=2131821590;

  @StringRes public static final int get_on_car_here=2131821591;

  @StringRes public static final int get_on_not_location=2131821592;

  @StringRes public static final int get_on_the_car_here=2131821593;

  @StringRes public static final int get_on_the_car_here_return=2131821594;

  @StringRes public static final int get_on_without_car_here=2131821595;

  @StringRes public static final int get_one_no_nearbycar_wait=2131821596;

  @StringRes public static final int get_receive=2131821598;

  @StringRes public static final int getting_current_position=2131821599;

  @StringRes public static final int gift_red_envelop=2131821600;

  @StringRes public static final int gift_red_envelop_statement=2131821601;

  @StringRes public static final int giving=2131821602;

  @StringRes public static final int go=2131821603;

  @StringRes public static final int go_now=2131821605;

  @StringRes public static final int go_pay=2131821606;

  /**
   * A blank final, given 2131821607 in the static block, between go_pay (2131821606) and
   * go_to_opened (2131821608).
   */
  @StringRes public static final int go_to_check_onging_order;

  @StringRes public static final int go_to_opened=2131821608;

  /**
   * A blank final set to 2131821609, between go_to_opened (2131821608) and go_to_pay_amount
   * (2131821610). The static block assigns it in the same order as these declarations.
   */
  @StringRes public static final int go_to_pay;

  @StringRes public static final int go_to_pay_amount=2131821610;

  @StringRes public static final int go_to_setting=2131821611;

  @StringRes public static final int go_verify_real_name=2131821612;

  @StringRes public static final int going_route_charge_tips=2131821613;

  @StringRes public static final int goto_activity_center=2131821614;

  @StringRes public static final int goto_open=2131821615;

  @StringRes public static final int grant_auth_cancel=2131821616;

  @StringRes public static final int grant_auth_dialog_cancel=2131821617;

  @StringRes public static final int grant_auth_dialog_confirm=2131821618;

  @StringRes public static final int grant_auth_dialog_content=2131821619;

  @StringRes public static final int grant_auth_dialog_title=2131821620;

  @StringRes public static final int grant_auth_failed=2131821621;

  @StringRes public static final int has_discount=2131821622;

  @StringRes public static final int has_discount_limit=2131821623;

  @StringRes public static final int has_pass_address=2131821624;

  @StringRes public static final int height_discount=2131821625;

  @StringRes public static final int hide_bottom_view_on_scroll_behavior=2131821626;

  @StringRes public static final int highest_limit_coupon=2131821627;

  @StringRes public static final int hint_company_address=2131821628;

  @StringRes public static final int hint_dest_address=2131821629;

  @StringRes public static final int hint_evaluating=2131821630;

  @StringRes public static final int hint_home_address=2131821631;

  @StringRes public static final int hint_new_dest_address=2131821632;

  @StringRes public static final int hint_new_origin_address=2131821633;

  @StringRes public static final int hint_origin_address=2131821634;

  @StringRes public static final int hint_origin_address_new=2131821635;

  @StringRes public static final int hint_pass_address=2131821636;

  @StringRes public static final int hint_use_sence=2131821637;

  @StringRes public static final int historical_record=2131821638;

  @StringRes public static final int history_passenger=2131821639;

  @StringRes public static final int hitch_time_night=2131821640;

  @StringRes public static final int hitch_time_range_setting_hint=2131821641;

  @StringRes public static final int hitch_time_range_setting_hint2=2131821642;

  @StringRes public static final int hitch_time_range_setting_title=2131821643;

  @StringRes public static final int hitch_time_range_setting_title2=2131821644;

  @StringRes public static final int hitch_time_reservation=2131821645;

  @StringRes public static final int hitchhiking_profit=2131821646;

  @StringRes public static final int hms_abort=2131821649;

  @StringRes public static final int hms_abort_message=2131821650;

  @StringRes public static final int hms_bindfaildlg_message=2131821651;

  @StringRes public static final int hms_bindfaildlg_title=2131821652;

  @StringRes public static final int hms_cancel=2131821653;

  @StringRes public static final int hms_check_failure=2131821654;

  @StringRes public static final int hms_check_no_update=2131821655;

  @StringRes public static final int hms_checking=2131821656;

  @StringRes public static final int hms_confirm=2131821657;

  @StringRes public static final int hms_download_failure=2131821658;

  @StringRes public static final int hms_download_no_space=2131821659;

  @StringRes public static final int hms_download_retry=2131821660;

  @StringRes public static final int hms_downloading=2131821661;

  @StringRes public static final int hms_downloading_loading=2131821662;

  @StringRes public static final int hms_downloading_new=2131821663;

  @StringRes public static final int hms_gamebox_name=2131821664;

  @StringRes public static final int hms_install=2131821665;

  @StringRes public static final int hms_install_message=2131821666;

  @StringRes public static final int hms_push_channel=2131821667;

  @StringRes public static final int hms_retry=2131821668;

  @StringRes public static final int hms_update=2131821669;

  @StringRes public static final int hms_update_message=2131821670;

  @StringRes public static final int hms_update_message_new=2131821671;

  @StringRes public static final int hms_update_title=2131821672;

  @StringRes public static final int home_default_city=2131821675;

  @StringRes public static final int home_no_real_name_can_not_change=2131821676;

  @StringRes public static final int home_real_name=2131821678;

  /**
   * This is the first of three blank finals that the static block sets to 2131821679, 2131821680
   * and 2131821681. They fill the range between home_real_name (2131821678) and
   * home_tips_sub_location (2131821682).
   */
  @StringRes public static final int home_set_common_city;

  /**
   * A blank final that gets 2131821680, one above home_set_common_city, in the static block.
   */
  @StringRes public static final int home_set_common_city_failed;

  /**
   * A blank final that gets 2131821681, the last of the three home_set_common_city ids, just below
   * the inline home_tips_sub_location (2131821682).
   */
  @StringRes public static final int home_set_common_city_success;

  @StringRes public static final int home_tips_sub_location=2131821682;

  /**
   * A blank final with 2131821683, between the inline home_tips_sub_location (2131821682) and
   * home_tips_title_location (2131821684). In the run from 2131821682 to 2131821685, constants and
   * blank finals alternate, so a switch could hold only two of the four as case labels.
   */
  @StringRes public static final int home_tips_sub_phone;

  @StringRes public static final int home_tips_title_location=2131821684;

  /**
   * A blank final that gets 2131821685 in the static block, one above home_tips_title_location's
   * inline 2131821684.
   */
  @StringRes public static final int home_tips_title_phone;

  @StringRes public static final int i_know=2131821688;

  @StringRes public static final int ic_arrow=2131821689;

  @StringRes public static final int icon_content_description=2131821690;

  @StringRes public static final int if_change_mobile=2131821716;

  @StringRes public static final int ijkplayer_dummy=2131821717;

  @StringRes public static final int imagecode_input=2131821719;

  @StringRes public static final int imei_permission_tips_no=2131821720;

  @StringRes public static final int imei_permission_tips_yes=2131821721;

  @StringRes public static final int immediate_modify=2131821722;

  @StringRes public static final int incorrect_mobile=2131821723;

  @StringRes public static final int input_amount_range=2131821726;

  @StringRes public static final int input_destination=2131821728;

  @StringRes public static final int input_email=2131821729;

  @StringRes public static final int input_origin=2131821731;

  @StringRes public static final int input_other_reason=2131821732;

  @StringRes public static final int input_pass_address=2131821733;

  @StringRes public static final int input_real_id_card=2131821735;

  @StringRes public static final int input_real_name=2131821736;

  @StringRes public static final int input_valid_email=2131821737;

  @StringRes public static final int input_verify_code=2131821738;

  @StringRes public static final int is_to_use_coupons=2131821740;

  @StringRes public static final int item_view_role_description=2131821741;

  @StringRes public static final int job=2131821742;

  @StringRes public static final int laws_privacy=2131821747;

  @StringRes public static final int limit_chat_message=2131821748;

  @StringRes public static final int limit_coupon=2131821749;

  @StringRes public static final int load_error=2131821750;

  /**
   * This field is separate from LOADING (2131820544). Java names are case-sensitive, so this
   * lower-case loading is its own id, 2131821752. Using one in place of the other compiles either
   * way and fetches whichever resource that id names.
   */
  @StringRes public static final int loading=2131821752;

  @StringRes public static final int locate_error=2131821755;

  @StringRes public static final int location_close=2131821756;

  @StringRes public static final int location_close_content=2131821757;

  @StringRes public static final int location_permission=2131821759;

  @StringRes public static final int location_permission_tips=2131821760;

  @StringRes public static final int location_permission_tips_no=2131821761;

  @StringRes public static final int login_immediately=2131821774;

  @StringRes public static final int login_out=2131821779;

  @StringRes public static final int login_out_tips=2131821780;

  @StringRes public static final int login_smscode_question=2131821782;

  @StringRes public static final int login_with_other_account=2131821788;

  @StringRes public static final int login_with_verify_code=2131821790;

  @StringRes public static final int login_with_weixin=2131821791;

  @StringRes public static final int logout=2131821792;

  @StringRes public static final int logout_success=2131821793;

  @StringRes public static final int look_fee_detail=2131821794;

  @StringRes public static final int look_fee_rule=2131821795;

  @StringRes public static final int lottery_tip=2131821797;

  @StringRes public static final int main_app_permission_btn=2131821798;

  @StringRes public static final int main_app_permission_device_info=2131821799;

  @StringRes public static final int main_app_permission_device_info_desc=2131821800;

  @StringRes public static final int main_app_permission_device_location=2131821801;

  @StringRes public static final int main_app_permission_device_location_desc=2131821802;

  @StringRes public static final int main_app_permission_title=2131821803;

  @StringRes public static final int map_area_no_open=2131821804;

  @StringRes public static final int map_autocar_dialog_button_cancle=2131821805;

  @StringRes public static final int map_autocar_dialog_button_enter=2131821806;

  @StringRes public static final int map_autocar_dialog_content=2131821807;

  @StringRes public static final int map_autocar_dialog_title=2131821808;

  @StringRes public static final int map_block_selector_subtitle=2131821809;

  @StringRes public static final int map_block_selector_subtitle_offcar=2131821810;

  @StringRes public static final int map_block_selector_title=2131821811;

  @StringRes public static final int map_buuble_dest_title=2131821812;

  @StringRes public static final int map_buuble_origin_title=2131821813;

  @StringRes public static final int map_chartered_info_mile=2131821814;

  @StringRes public static final int map_chartered_info_mile_unit=2131821815;

  @StringRes public static final int map_chartered_info_price=2131821816;

  @StringRes public static final int map_chartered_info_price_unit=2131821817;

  @StringRes public static final int map_chartered_info_time=2131821818;

  @StringRes public static final int map_custom_spot_navigation=2131821819;

  @StringRes public static final int map_custom_spot_subtitle=2131821820;

  @StringRes public static final int map_dest_subtitle_middle=2131821821;

  @StringRes public static final int map_dest_subtitle_prefix=2131821822;

  @StringRes public static final int map_dest_subtitle_suffix=2131821823;

  @StringRes public static final int map_dest_tips_prefix=2131821824;

  @StringRes public static final int map_dest_tips_suffix=2131821825;

  @StringRes public static final int map_exception_invalid_address_parameter=2131821826;

  @StringRes public static final int map_move_point_tip=2131821827;

  @StringRes public static final int map_no_car_subtitle=2131821828;

  @StringRes public static final int map_no_car_title=2131821829;

  @StringRes public static final int map_origin_stop_tips_suffix=2131821830;

  @StringRes public static final int map_origin_tips_suffix=2131821831;

  @StringRes public static final int map_safe=2131821832;

  @StringRes public static final int map_search_words_types=2131821833;

  @StringRes public static final int material_slider_range_end=2131821834;

  @StringRes public static final int material_slider_range_start=2131821835;

  @StringRes public static final int member_upgrade_privilege=2131821836;

  @StringRes public static final int member_upgrade_tips=2131821837;

  @StringRes public static final int menu_balance=2131821838;

  @StringRes public static final int menu_help=2131821839;

  @StringRes public static final int menu_my_trip=2131821840;

  @StringRes public static final int menu_share=2131821841;

  @StringRes public static final int menu_wallet=2131821842;

  @StringRes public static final int mini_program_content_call=2131821843;

  /**
   * A blank final that gets 2131821844, one above the inline mini_program_content_call
   * (2131821843).
   */
  @StringRes public static final int mini_program_content_orderlist;

  /**
   * A blank final that gets 2131821845. After it the values skip 2131821846, and mobile_key is
   * 2131821847.
   */
  @StringRes public static final int mini_program_content_start;

  @StringRes public static final int mobile_key=2131821847;

  @StringRes public static final int modify_head=2131821851;

  @StringRes public static final int modify_local_mobile=2131821852;

  @StringRes public static final int modify_mobile=2131821853;

  @StringRes public static final int modify_mobile_dialog_tips=2131821854;

  @StringRes public static final int modify_mobile_dialog_tips_can_not=2131821855;

  @StringRes public static final int modify_phone_tips_content=2131821860;

  @StringRes public static final int modify_travel=2131821861;

  @StringRes public static final int modify_travel_fail=2131821862;

  @StringRes public static final int modify_travel_ongoing_add_cost_tips=2131821863;

  @StringRes public static final int modify_travel_ongoing_reduce_cost_tips=2131821864;

  @StringRes public static final int modify_travel_success=2131821865;

  @StringRes public static final int modify_user_info_dialog_content=2131821866;

  @StringRes public static final int money=2131821867;

  @StringRes public static final int more_oper=2131821869;

  @StringRes public static final int more_oper_whole=2131821870;

  @StringRes public static final int more_than_length=2131821871;

  @StringRes public static final int most_recharge=2131821872;

  @StringRes public static final int most_user_fee_by_coupons=2131821873;

  @StringRes public static final int mtrl_badge_numberless_content_description=2131821874;

  @StringRes public static final int mtrl_chip_close_icon_content_description=2131821875;

  @StringRes public static final int mtrl_exceed_max_badge_number_content_description=2131821876;

  @StringRes public static final int mtrl_exceed_max_badge_number_suffix=2131821877;

  @StringRes public static final int mtrl_picker_a11y_next_month=2131821878;

  @StringRes public static final int mtrl_picker_a11y_prev_month=2131821879;

  @StringRes public static final int mtrl_picker_announce_current_selection=2131821880;

  @StringRes public static final int mtrl_picker_cancel=2131821881;

  @StringRes public static final int mtrl_picker_confirm=2131821882;

  @StringRes public static final int mtrl_picker_date_header_selected=2131821883;

  @StringRes public static final int mtrl_picker_date_header_title=2131821884;

  @StringRes public static final int mtrl_picker_date_header_unselected=2131821885;

  @StringRes public static final int mtrl_picker_day_of_week_column_header=2131821886;

  @StringRes public static final int mtrl_picker_invalid_format=2131821887;

  @StringRes public static final int mtrl_picker_invalid_format_example=2131821888;

  @StringRes public static final int mtrl_picker_invalid_format_use=2131821889;

  @StringRes public static final int mtrl_picker_invalid_range=2131821890;

  @StringRes public static final int mtrl_picker_navigate_to_year_description=2131821891;

  @StringRes public static final int mtrl_picker_out_of_range=2131821892;

  @StringRes public static final int mtrl_picker_range_header_only_end_selected=2131821893;

  @StringRes public static final int mtrl_picker_range_header_only_start_selected=2131821894;

  @StringRes public static final int mtrl_picker_range_header_selected=2131821895;

  @StringRes public static final int mtrl_picker_range_header_title=2131821896;

  @StringRes public static final int mtrl_picker_range_header_unselected=2131821897;

  @StringRes public static final int mtrl_picker_save=2131821898;

  @StringRes public static final int mtrl_picker_text_input_date_hint=2131821899;

  @StringRes public static final int mtrl_picker_text_input_date_range_end_hint=2131821900;

  @StringRes public static final int mtrl_picker_text_input_date_range_start_hint=2131821901;

  @StringRes public static final int mtrl_picker_text_input_day_abbr=2131821902;

  @StringRes public static final int mtrl_picker_text_input_month_abbr=2131821903;

  @StringRes public static final int mtrl_picker_text_input_year_abbr=2131821904;

  @StringRes public static final int mtrl_picker_toggle_to_calendar_input_mode=2131821905;

  @StringRes public static final int mtrl_picker_toggle_to_day_selection=2131821906;

  @StringRes public static final int mtrl_picker_toggle_to_text_input_mode=2131821907;

  @StringRes public static final int mtrl_picker_toggle_to_year_selection=2131821908;

  @StringRes public static final int must_arrive_content=2131821909;

  @StringRes public static final int must_arrive_tips=2131821910;

  @StringRes public static final int my_feedback=2131821913;

  @StringRes public static final int my_property=2131821914;

  @StringRes public static final int my_tb=2131821915;

  @StringRes public static final int my_trip_no=2131821916;

  @StringRes public static final int my_wallet=2131821917;

  @StringRes public static final int my_wallet_cash=2131821918;

  @StringRes public static final int my_wallet_gift_card=2131821919;

  @StringRes public static final int my_wallet_gift_money=2131821920;

  @StringRes public static final int my_wallet_pre_cash=2131821921;

  @StringRes public static final int name_deduct_priority=2131821922;

  @StringRes public static final int name_tb_deduct=2131821923;

  @StringRes public static final int nearby_car_less=2131821925;

  @StringRes public static final int need_pay_tip=2131821926;

  @StringRes public static final int network_error=2131821927;

  @StringRes public static final int network_error_top_tips=2131821928;

  @StringRes public static final int network_loading_exception=2131821929;

  @StringRes public static final int network_timeout=2131821930;

  @StringRes public static final int network_tips_error=2131821931;

  @StringRes public static final int new_customer_remind=2131821932;

  @StringRes public static final int news_detail_describe=2131821934;

  @StringRes public static final int news_detail_describe_expired_activity=2131821935;

  @StringRes public static final int news_detail_describe_expired_news=2131821936;

  @StringRes public static final int news_expired_prompt=2131821937;

  @StringRes public static final int news_net_error=2131821938;

  @StringRes public static final int news_no_active_message=2131821939;

  @StringRes public static final int news_no_news_message=2131821940;

  @StringRes public static final int news_no_server_message=2131821941;

  @StringRes public static final int news_no_subscribe=2131821942;

  @StringRes public static final int news_tab_hitch_message=2131821943;

  @StringRes public static final int news_tab_message=2131821944;

  @StringRes public static final int nick_name_no_empty=2131821947;

  @StringRes public static final int nickname=2131821948;

  @StringRes public static final int no_activity_info=2131821949;

  @StringRes public static final int no_car_available_nearby=2131821951;

  @StringRes public static final int no_choose_coupon=2131821952;

  @StringRes public static final int no_coupons=2131821953;

  @StringRes public static final int no_data=2131821954;

  @StringRes public static final int no_details=2131821955;

  @StringRes public static final int no_driver_response_content=2131821956;

  @StringRes public static final int no_driver_response_title=2131821957;

  @StringRes public static final int no_going_orders=2131821959;

  @StringRes public static final int no_more_coupon=2131821960;

  @StringRes public static final int no_need_for_help=2131821961;

  @StringRes public static final int no_opened=2131821962;

  @StringRes public static final int no_opened_service=2131821963;

  @StringRes public static final int no_pay_dialog_left=2131821964;

  @StringRes public static final int no_pay_dialog_right_pay=2131821965;

  @StringRes public static final int no_pay_multi_order_msg=2131821966;

  @StringRes public static final int no_pay_order_msg=2131821967;

  @StringRes public static final int no_pwd_pay_success=2131821968;

  @StringRes public static final int no_pwd_paying=2131821969;

  @StringRes public static final int no_response_content=2131821970;

  @StringRes public static final int no_response_title=2131821971;

  @StringRes public static final int no_secret_descriptor=2131821974;

  @StringRes public static final int no_secret_guide_descriptor=2131821975;

  @StringRes public static final int no_set_correct_time=2131821978;

  @StringRes public static final int no_set_passanger_mobile=2131821981;

  @StringRes public static final int no_set_passanger_name=2131821982;

  @StringRes public static final int no_trip=2131821984;

  @StringRes public static final int no_use_coupon=2131821985;

  @StringRes public static final int no_use_coupons=2131821986;

  @StringRes public static final int no_use_rights_card=2131821987;

  @StringRes public static final int nopass_guide_btn_title=2131821990;

  @StringRes public static final int not_agree=2131821991;

  @StringRes public static final int not_agree_protocol_dialog_title=2131821992;

  @StringRes public static final int not_cancel=2131821993;

  @StringRes public static final int not_carpool_fare=2131821994;

  @StringRes public static final int not_carpool_fare_2=2131821995;

  @StringRes public static final int not_exit=2131821996;

  /**
   * A blank final that gets 2131821997 in the static block, one above not_exit (2131821996).
   */
  @StringRes public static final int not_finished_orders_dialog_title;

  /**
   * A blank final with 2131821998. The values then skip 2131821999, and not_name is 2131822000.
   */
  @StringRes public static final int not_finishing_orders;

  @StringRes public static final int not_name=2131822000;

  @StringRes public static final int not_pass_verify=2131822001;

  @StringRes public static final int not_payed_orders=2131822002;

  @StringRes public static final int not_save=2131822003;

  @StringRes public static final int not_select_reason_hint=2131822004;

  @StringRes public static final int not_set=2131822005;

  @StringRes public static final int not_set_signed=2131822006;

  @StringRes public static final int not_unbind=2131822007;

  @StringRes public static final int not_user_now=2131822008;

  @StringRes public static final int not_verify_real_name=2131822009;

  @StringRes public static final int not_write=2131822010;

  @StringRes public static final int notify_now_get=2131822011;

  @StringRes public static final int now_cancel=2131822012;

  @StringRes public static final int now_update=2131822013;

  @StringRes public static final int now_use_special=2131822014;

  @StringRes public static final int number_exceed_limit=2131822015;

  @StringRes public static final int obtain_contact_permission=2131822016;

  @StringRes public static final int obtain_permission=2131822017;

  @StringRes public static final int obtained_t_coin_use_car_deduction=2131822018;

  @StringRes public static final int on_going_arrive_dest=2131822021;

  @StringRes public static final int on_going_arrived_tip=2131822022;

  @StringRes public static final int on_going_booking_end=2131822023;

  @StringRes public static final int on_going_booking_start=2131822024;

  @StringRes public static final int on_going_come_over_tip=2131822025;

  @StringRes public static final int on_going_come_over_tip_m=2131822026;

  @StringRes public static final int on_going_on_booking_tip=2131822027;

  @StringRes public static final int on_going_on_going_tip=2131822028;

  @StringRes public static final int on_going_origin_limit=2131822029;

  @StringRes public static final int on_going_replied_tip=2131822030;

  @StringRes public static final int on_going_traffic_control=2131822031;

  @StringRes public static final int on_going_traffic_control_end=2131822032;

  @StringRes public static final int on_going_traffic_control_limit=2131822033;

  @StringRes public static final int one_touch_alarm=2131822034;

  @StringRes public static final int ongoing=2131822035;

  @StringRes public static final int ongoing_finish_pay=2131822036;

  @StringRes public static final int ongoing_modify_dest=2131822037;

  @StringRes public static final int ongoing_modify_order=2131822038;

  @StringRes public static final int ongoing_modify_passenger_mobile=2131822039;

  @StringRes public static final int ongoing_one_alarm=2131822040;

  @StringRes public static final int ongoing_people_car_no_match=2131822041;

  @StringRes public static final int ongoing_select_route=2131822042;

  @StringRes public static final int ongoing_share_order=2131822043;

  @StringRes public static final int ongoing_title=2131822044;

  @StringRes public static final int ongoing_travel=2131822045;

  @StringRes public static final int online_customer_service=2131822046;

  @StringRes public static final int open_pwd_chartered_content=2131822048;

  @StringRes public static final int open_third_party_app_tip=2131822051;

  @StringRes public static final int open_time=2131822052;

  @StringRes public static final int open_weixin_tips=2131822053;

  @StringRes public static final int opened=2131822054;

  @StringRes public static final int order_cancel_success=2131822055;

  @StringRes public static final int order_canceled=2131822056;

  @StringRes public static final int order_completed=2131822057;

  @StringRes public static final int order_completed_call_driver_error=2131822058;

  @StringRes public static final int order_count=2131822059;

  @StringRes public static final int order_duration=2131822061;

  @StringRes public static final int order_ongoing=2131822064;

  @StringRes public static final int order_to_pay=2131822066;

  @StringRes public static final int order_wait_car=2131822067;

  @StringRes public static final int order_wait_reply=2131822068;

  @StringRes public static final int origin_area_not_open=2131822070;

  @StringRes public static final int origin_time=2131822071;

  @StringRes public static final int other_amount=2131822072;

  @StringRes public static final int other_city_open=2131822073;

  @StringRes public static final int other_reason=2131822074;

  @StringRes public static final int other_work=2131822075;

  @StringRes public static final int pass_address_select=2131822079;

  @StringRes public static final int pass_phone_empty=2131822080;

  @StringRes public static final int pass_phone_error=2131822081;

  @StringRes public static final int passanger_is_self=2131822082;

  @StringRes public static final int passenger=2131822083;

  @StringRes public static final int passenger_has_late=2131822084;

  @StringRes public static final int passenger_has_late_charges=2131822085;

  @StringRes public static final int passenger_lated=2131822086;

  @StringRes public static final int passenger_mobile=2131822087;

  @StringRes public static final int passenger_name=2131822088;

  @StringRes public static final int passenger_name_too_long_tip=2131822089;

  @StringRes public static final int passenger_oneself=2131822090;

  @StringRes public static final int passenger_pls_select_first=2131822091;

  @StringRes public static final int passenger_select=2131822092;

  @StringRes public static final int password_toggle_content_description=2131822095;

  @StringRes public static final int path_offset_tips=2131822096;

  @StringRes public static final int path_offset_warning=2131822097;

  @StringRes public static final int path_password_eye=2131822098;

  @StringRes public static final int path_password_eye_mask_strike_through=2131822099;

  @StringRes public static final int path_password_eye_mask_visible=2131822100;

  @StringRes public static final int path_password_strike_through=2131822101;

  @StringRes public static final int pay=2131822102;

  @StringRes public static final int pay_by_alipay=2131822103;

  @StringRes public static final int pay_by_balance=2131822104;

  @StringRes public static final int pay_by_wechat=2131822105;

  @StringRes public static final int pay_check_result_fail=2131822106;

  @StringRes public static final int pay_dialog_know=2131822107;

  @StringRes public static final int pay_enterprise_fare=2131822108;

  @StringRes public static final int pay_enterprise_tips=2131822109;

  @StringRes public static final int pay_error_cancel=2131822111;

  @StringRes public static final int pay_error_order_msg=2131822112;

  @StringRes public static final int pay_error_wechat_upgrade=2131822114;

  @StringRes public static final int pay_error_without_installed_wechat=2131822115;

  @StringRes public static final int pay_error_without_pay=2131822116;

  @StringRes public static final int pay_fail=2131822117;

  @StringRes public static final int pay_for=2131822118;

  @StringRes public static final int pay_integralpayed=2131822119;

  @StringRes public static final int pay_method_function_without_open=2131822120;

  @StringRes public static final int pay_method_net_com=2131822121;

  @StringRes public static final int pay_money_prefix=2131822122;

  @StringRes public static final int pay_money_suffix=2131822123;

  @StringRes public static final int pay_needpay=2131822124;

  @StringRes public static final int pay_order_balance_decimal_bit=2131822125;

  @StringRes public static final int pay_order_balance_int_bit=2131822126;

  @StringRes public static final int pay_order_balance_payment=2131822127;

  @StringRes public static final int pay_order_balance_payment_cash=2131822128;

  @StringRes public static final int pay_order_balance_payment_cash_limit=2131822129;

  @StringRes public static final int pay_order_cancel=2131822130;

  @StringRes public static final int pay_order_coupon_payed=2131822131;

  @StringRes public static final int pay_order_dynamic_discount=2131822132;

  @StringRes public static final int pay_order_fare=2131822133;

  @StringRes public static final int pay_order_fare_unit=2131822134;

  @StringRes public static final int pay_order_invoice=2131822135;

  @StringRes public static final int pay_order_online_payment=2131822136;

  @StringRes public static final int pay_order_online_payment_alipay=2131822137;

  @StringRes public static final int pay_order_online_payment_bank=2131822138;

  @StringRes public static final int pay_order_online_payment_netcom=2131822139;

  @StringRes public static final int pay_order_online_payment_wechat=2131822140;

  @StringRes public static final int pay_order_timeout_wait=2131822141;

  @StringRes public static final int pay_order_tips_third_pay=2131822142;

  @StringRes public static final int pay_success=2131822143;

  @StringRes public static final int pay_wallet_pre_payed=2131822144;

  @StringRes public static final int pay_walletpayed=2131822145;

  @StringRes public static final int pay_without_passwd=2131822146;

  @StringRes public static final int paying_coupon_deduction=2131822147;

  @StringRes public static final int paying_need_help=2131822148;

  @StringRes public static final int paying_not_suitable_coupon=2131822149;

  @StringRes public static final int paying_title=2131822150;

  @StringRes public static final int paying_view_details=2131822151;

  @StringRes public static final int payment_cashier_continue=2131822152;

  @StringRes public static final int payment_not_result_btn_close=2131822153;

  @StringRes public static final int payment_not_result_btn_update=2131822154;

  @StringRes public static final int payment_not_result_content=2131822155;

  @StringRes public static final int payment_not_result_title=2131822156;

  @StringRes public static final int payment_sign_jumping=2131822157;

  @StringRes public static final int payment_sign_signing=2131822158;

  @StringRes public static final int permission_allow=2131822159;

  @StringRes public static final int permission_apply=2131822160;

  @StringRes public static final int permission_apply_fail=2131822161;

  @StringRes public static final int permission_avatar_camera=2131822162;

  @StringRes public static final int permission_avatar_camera_guide=2131822163;

  @StringRes public static final int permission_avatar_sdcard=2131822164;

  @StringRes public static final int permission_avatar_sdcard_guide=2131822165;

  @StringRes public static final int permission_chat_audio=2131822166;

  @StringRes public static final int permission_chat_audio_guide=2131822167;

  @StringRes public static final int permission_chat_sdcard=2131822168;

  @StringRes public static final int permission_chat_sdcard_guide=2131822169;

  @StringRes public static final int permission_contact=2131822170;

  @StringRes public static final int permission_contact_guide=2131822171;

  @StringRes public static final int permission_open=2131822172;

  @StringRes public static final int permission_settings_audio=2131822173;

  @StringRes public static final int permission_settings_audio_guide=2131822174;

  @StringRes public static final int permission_settings_camera=2131822175;

  @StringRes public static final int permission_settings_camera_guide=2131822176;

  @StringRes public static final int permission_settings_contact=2131822177;

  @StringRes public static final int permission_settings_contact_guide=2131822178;

  @StringRes public static final int permission_settings_location=2131822179;

  @StringRes public static final int permission_settings_location_guide=2131822180;

  @StringRes public static final int permission_settings_sdcard=2131822181;

  @StringRes public static final int permission_settings_sdcard_guide=2131822182;

  @StringRes public static final int permission_verify_info_camera=2131822183;

  @StringRes public static final int permission_verify_info_camera_guide=2131822184;

  @StringRes public static final int permission_web_camera=2131822185;

  @StringRes public static final int permission_web_camera_guide=2131822186;

  @StringRes public static final int permission_web_sdcard=2131822187;

  @StringRes public static final int permission_web_sdcard_guide=2131822188;

  @StringRes public static final int person_title=2131822189;

  @StringRes public static final int personal_center=2131822190;

  @StringRes public static final int phone=2131822192;

  @StringRes public static final int phone_has_exist=2131822193;

  @StringRes public static final int phone_me_tip=2131822195;

  @StringRes public static final int phone_number_protection_in_progress=2131822198;

  @StringRes public static final int phone_number_protection_tips=2131822199;

  @StringRes public static final int phone_state_permission_needed=2131822200;

  @StringRes public static final int phone_true_tip=2131822201;

  @StringRes public static final int pickup_select_book_time=2131822204;

  @StringRes public static final int pickup_select_book_time_flight_arriver=2131822205;

  @StringRes public static final int pickup_select_start_flight_current_time=2131822207;

  @StringRes public static final int pickup_select_start_flight_time=2131822208;

  @StringRes public static final int pickup_time=2131822209;

  @StringRes public static final int platform=2131822212;

  @StringRes public static final int please_choose_reason=2131822213;

  @StringRes public static final int please_input_auth_code=2131822214;

  @StringRes public static final int please_input_local_mobile=2131822215;

  @StringRes public static final int please_input_valid_mobile=2131822217;

  @StringRes public static final int please_input_valid_name=2131822218;

  @StringRes public static final int please_login_first=2131822219;

  @StringRes public static final int please_provide_feedback=2131822220;

  @StringRes public static final int please_quick_arrive_origin=2131822221;

  @StringRes public static final int please_select_city=2131822222;

  @StringRes public static final int please_select_starting_point=2131822223;

  @StringRes public static final int pre_pay_tips=2131822229;

  /**
   * Despite the pref_key prefix, this field holds an int resource id, 2131822230, not a key
   * string. Code that needs the text must resolve the id through the resource system first, and
   * the same holds for every pref_ field below.
   */
  @StringRes public static final int pref_key_enable_background_play=2131822230;

  @StringRes public static final int pref_key_enable_detached_surface_texture=2131822231;

  @StringRes public static final int pref_key_enable_no_view=2131822232;

  @StringRes public static final int pref_key_enable_surface_view=2131822233;

  @StringRes public static final int pref_key_enable_texture_view=2131822234;

  @StringRes public static final int pref_key_first_play=2131822235;

  @StringRes public static final int pref_key_last_directory=2131822236;

  @StringRes public static final int pref_key_media_codec_handle_resolution_change=2131822237;

  @StringRes public static final int pref_key_pixel_format=2131822238;

  @StringRes public static final int pref_key_player=2131822239;

  @StringRes public static final int pref_key_using_android_player=2131822240;

  @StringRes public static final int pref_key_using_media_codec=2131822241;

  @StringRes public static final int pref_key_using_media_codec_auto_rotate=2131822242;

  @StringRes public static final int pref_key_using_mediadatasource=2131822243;

  @StringRes public static final int pref_key_using_opensl_es=2131822244;

  @StringRes public static final int pref_summary_enable_background_play=2131822245;

  @StringRes public static final int pref_summary_enable_detached_surface_texture=2131822246;

  @StringRes public static final int pref_summary_enable_no_view=2131822247;

  @StringRes public static final int pref_summary_enable_surface_view=2131822248;

  @StringRes public static final int pref_summary_enable_texture_view=2131822249;

  @StringRes public static final int pref_summary_media_codec_handle_resolution_change=2131822250;

  @StringRes public static final int pref_summary_using_android_player=2131822251;

  @StringRes public static final int pref_summary_using_media_codec=2131822252;

  @StringRes public static final int pref_summary_using_media_codec_auto_rotate=2131822253;

  @StringRes public static final int pref_summary_using_mediadatasource=2131822254;

  @StringRes public static final int pref_summary_using_opensl_es=2131822255;

  @StringRes public static final int pref_title_enable_background_play=2131822256;

  @StringRes public static final int pref_title_enable_detached_surface_texture=2131822257;

  @StringRes public static final int pref_title_enable_no_view=2131822258;

  @StringRes public static final int pref_title_enable_surface_view=2131822259;

  @StringRes public static final int pref_title_enable_texture_view=2131822260;

  @StringRes public static final int pref_title_general=2131822261;

  @StringRes public static final int pref_title_ijkplayer_audio=2131822262;

  @StringRes public static final int pref_title_ijkplayer_video=2131822263;

  @StringRes public static final int pref_title_media_codec_handle_resolution_change=2131822264;

  @StringRes public static final int pref_title_misc=2131822265;

  @StringRes public static final int pref_title_pixel_format=2131822266;

  @StringRes public static final int pref_title_player=2131822267;

  @StringRes public static final int pref_title_render_view=2131822268;

  @StringRes public static final int pref_title_using_android_player=2131822269;

  @StringRes public static final int pref_title_using_media_codec=2131822270;

  @StringRes public static final int pref_title_using_media_codec_auto_rotate=2131822271;

  @StringRes public static final int pref_title_using_mediadatasource=2131822272;

  @StringRes public static final int pref_title_using_opensl_es=2131822273;

  @StringRes public static final int price_by_meter=2131822275;

  @StringRes public static final int price_rule_detail=2131822276;

  @StringRes public static final int pricing_by_car=2131822277;

  @StringRes public static final int privilege_free_wait_tips=2131822284;

  @StringRes public static final int problem_validation=2131822286;

  @StringRes public static final int problem_validation_answer=2131822287;

  @StringRes public static final int problem_validation_input_answer=2131822288;

  @StringRes public static final int problem_validation_one=2131822289;

  @StringRes public static final int problem_validation_sub=2131822290;

  @StringRes public static final int problem_validation_three=2131822291;

  @StringRes public static final int problem_validation_two=2131822293;

  @StringRes public static final int processe_result=2131822294;

  /**
   * A blank final, set to 2131822296. The values skip 2131822295 after processe_result
   * (2131822294), and re_obtain_again (2131822297) follows.
   */
  @StringRes public static final int re_click_exit_application;

  @StringRes public static final int re_obtain_again=2131822297;

  @StringRes public static final int receive_complain=2131822298;

  @StringRes public static final int recharge=2131822299;

  @StringRes public static final int recharge_coupon=2131822300;

  @StringRes public static final int recharge_coupon_count=2131822301;

  @StringRes public static final int recharge_crash=2131822302;

  @StringRes public static final int recharge_invoice=2131822303;

  @StringRes public static final int recharge_invoice_tips=2131822304;

  @StringRes public static final int recharge_method=2131822305;

  @StringRes public static final int recharge_pay=2131822306;

  @StringRes public static final int recharge_realpay=2131822307;

  @StringRes public static final int reduction=2131822311;

  @StringRes public static final int reload=2131822324;

  @StringRes public static final int remain_count=2131822326;

  @StringRes public static final int remove=2131822327;

  @StringRes public static final int replied=2131822328;

  @StringRes public static final int report_success=2131822329;

  @StringRes public static final int revision_route=2131822333;

  /**
   * The only lower-case name in this stretch that holds capitals. It still lands between
   * revision_route (2131822333) and rm_rids_bg_img_url (2131822335), because "ri" sorts below
   * "rm".
   */
  @StringRes public static final int rightWayCar=2131822334;

  /**
   * Holds an int id, 2131822335, not a link. Code must look up the resource to get its text before
   * it treats the text as an address. The same holds for each rm_rids field that ends in _url.
   */
  @StringRes public static final int rm_rids_bg_img_url=2131822335;

  @StringRes public static final int rm_rids_card_bg_img_url=2131822336;

  @StringRes public static final int rm_rids_guide_login_bg_url=2131822337;

  @StringRes public static final int rm_rids_guide_login_icon_url=2131822338;

  /**
   * A blank final that gets 2131822339, between rm_rids_guide_login_icon_url (2131822338) and
   * rm_rids_notice_def_content (2131822340).
   */
  @StringRes public static final int rm_rids_not_finish_img_url;

  @StringRes public static final int rm_rids_notice_def_content=2131822340;

  @StringRes public static final int rm_rids_notice_empty_img_url=2131822341;

  @StringRes public static final int route_charge_tips=2131822342;

  @StringRes public static final int route_charge_tips_1=2131822343;

  @StringRes public static final int route_charge_tips_2=2131822344;

  @StringRes public static final int route_charge_tips_3=2131822345;

  @StringRes public static final int route_charge_tips_new=2131822346;

  @StringRes public static final int route_charge_tips_title=2131822347;

  @StringRes public static final int route_time_select_get_off_work=2131822348;

  @StringRes public static final int route_time_select_go_to_work=2131822349;

  @StringRes public static final int rule_description=2131822353;

  @StringRes public static final int rush_buy=2131822354;

  @StringRes public static final int safe=2131822355;

  @StringRes public static final int safe_contact=2131822356;

  @StringRes public static final int safe_contact_descriptor=2131822357;

  @StringRes public static final int safe_contact_state_setting_has=2131822358;

  @StringRes public static final int safe_contact_state_setting_without=2131822359;

  @StringRes public static final int safe_emergency_card_state_setting_has=2131822360;

  @StringRes public static final int safe_emergency_card_state_setting_without=2131822361;

  @StringRes public static final int safe_emergency_card_subtitle=2131822362;

  @StringRes public static final int safe_emergency_card_title=2131822363;

  @StringRes public static final int safe_police_helper=2131822364;

  @StringRes public static final int safe_private_prompt=2131822365;

  @StringRes public static final int safe_private_prompt_descriptor=2131822366;

  @StringRes public static final int safe_private_prompt_state_ing=2131822367;

  @StringRes public static final int safe_real_name=2131822368;

  @StringRes public static final int safe_real_name_descriptor=2131822369;

  @StringRes public static final int safe_real_name_state_has=2131822370;

  @StringRes public static final int safe_real_name_state_without=2131822371;

  @StringRes public static final int safe_record=2131822372;

  @StringRes public static final int safe_record_descriptor=2131822373;

  @StringRes public static final int safe_record_order_start=2131822374;

  @StringRes public static final int safe_share_trip=2131822375;

  @StringRes public static final int safe_sub_title=2131822376;

  @StringRes public static final int safe_take_video=2131822377;

  @StringRes public static final int safe_title=2131822378;

  @StringRes public static final int safe_trip_insurance=2131822379;

  @StringRes public static final int safe_trip_insurance_descriptor=2131822380;

  @StringRes public static final int safe_video_subtitle=2131822381;

  @StringRes public static final int safe_video_title=2131822382;

  @StringRes public static final int safety_auth_always=2131822383;

  @StringRes public static final int safety_auth_name=2131822384;

  @StringRes public static final int safety_auth_per_agree=2131822385;

  @StringRes public static final int safety_cancel=2131822386;

  @StringRes public static final int safety_common_sure=2131822387;

  @StringRes public static final int safety_confirm_enter=2131822388;

  @StringRes public static final int safety_content_gd_alarm_center1=2131822389;

  @StringRes public static final int safety_content_gd_alarm_center2=2131822390;

  @StringRes public static final int safety_content_gd_video_alarm1=2131822391;

  @StringRes public static final int safety_content_gd_video_alarm2=2131822392;

  @StringRes public static final int safety_delete=2131822393;

  @StringRes public static final int safety_finish_nomore_data=2131822394;

  @StringRes public static final int safety_no_data=2131822395;

  @StringRes public static final int safety_sub_title_gd_alarm_center=2131822397;

  @StringRes public static final int safety_sub_title_gd_video_alarm=2131822398;

  @StringRes public static final int safety_tip_feedback=2131822399;

  @StringRes public static final int safety_tip_follow=2131822400;

  @StringRes public static final int safety_tip_intervene=2131822401;

  @StringRes public static final int safety_title_gd_alarm_center=2131822402;

  @StringRes public static final int safety_title_gd_video_alarm=2131822403;

  @StringRes public static final int safety_trip_auth_list_title=2131822404;

  @StringRes public static final int safety_trip_video_detail_title=2131822405;

  @StringRes public static final int safety_video_auth_toggle=2131822406;

  @StringRes public static final int save=2131822407;

  @StringRes public static final int save_failed_please_try_again=2131822409;

  @StringRes public static final int save_pic_success=2131822410;

  @StringRes public static final int save_poster_success=2131822411;

  @StringRes public static final int save_setting=2131822412;

  @StringRes public static final int save_success=2131822413;

  @StringRes public static final int save_to_phone=2131822414;

  @StringRes public static final int scan_camera_permission_denied=2131822415;

  @StringRes public static final int scan_camera_permission_granted=2131822416;

  @StringRes public static final int scan_camera_permission_tips=2131822417;

  @StringRes public static final int scan_camera_permission_tips2=2131822418;

  @StringRes public static final int scan_qrcode_error=2131822419;

  @StringRes public static final int scan_qrcode_invalid_code=2131822420;

  @StringRes public static final int scan_qrcode_out_url_waring=2131822421;

  @StringRes public static final int scan_qrcode_tip=2131822422;

  @StringRes public static final int scan_qrcode_title=2131822423;

  @StringRes public static final int scan_qrcode_wait_tip=2131822424;

  @StringRes public static final int schedule=2131822425;

  @StringRes public static final int schedule_empty_no_apply=2131822428;

  @StringRes public static final int schedule_item_order_status_appointment=2131822429;

  @StringRes public static final int schedule_item_order_status_cancel=2131822430;

  @StringRes public static final int schedule_item_order_status_complete=2131822431;

  @StringRes public static final int schedule_item_order_status_doing=2131822432;

  @StringRes public static final int schedule_item_order_status_evaluate=2131822433;

  @StringRes public static final int schedule_item_order_status_notcall_car=2131822434;

  @StringRes public static final int schedule_item_order_status_pay=2131822435;

  @StringRes public static final int schedule_item_order_status_recall=2131822436;

  @StringRes public static final int schedule_item_order_status_wait_car=2131822437;

  @StringRes public static final int schedule_item_order_status_wait_evaluate=2131822438;

  @StringRes public static final int schedule_item_order_status_wait_pay=2131822439;

  @StringRes public static final int schedule_item_user_sence_name_quick=2131822440;

  @StringRes public static final int schedule_item_user_sence_name_special=2131822441;

  @StringRes public static final int schedule_item_user_sence_name_taxi=2131822442;

  @StringRes public static final int schedule_tab_car_apply=2131822443;

  @StringRes public static final int schedule_tab_enterprise=2131822445;

  @StringRes public static final int schedule_tab_user=2131822447;

  @StringRes public static final int schedule_title=2131822448;

  @StringRes public static final int schedule_title_right=2131822449;

  @StringRes public static final int scheduling_fee=2131822452;

  @StringRes public static final int sdcard_permission_tips_no=2131822453;

  @StringRes public static final int sdcard_permission_tips_yes=2131822454;

  @StringRes public static final int search_address_error=2131822455;

  @StringRes public static final int search_menu_title=2131822456;

  @StringRes public static final int searching_car_for_you=2131822457;

  @StringRes public static final int seat_number_notice=2131822458;

  @StringRes public static final int seat_number_notice_sub_tip=2131822459;

  /**
   * A blank final set to 2131822460. "notice_tip" sorts after "notice_sub_tip" (2131822459)
   * because 't' follows 's', and security_travel (2131822461) comes next.
   */
  @StringRes public static final int seat_number_notice_tip;

  @StringRes public static final int security_travel=2131822461;

  @StringRes public static final int select_age=2131822462;

  @StringRes public static final int select_car_type=2131822463;

  @StringRes public static final int select_city=2131822464;

  @StringRes public static final int select_coupon_title=2131822471;

  @StringRes public static final int select_pay_type_hint=2131822473;

  @StringRes public static final int select_problem=2131822474;

  @StringRes public static final int select_problem_again=2131822475;

  @StringRes public static final int select_route_check_haspass_tips=2131822477;

  @StringRes public static final int select_route_success=2131822478;

  @StringRes public static final int select_route_success_syn=2131822479;

  @StringRes public static final int select_route_success_syn_feedback=2131822480;

  @StringRes public static final int select_route_switch_success=2131822481;

  @StringRes public static final int select_route_switch_success_syn_feedback=2131822482;

  @StringRes public static final int select_route_trip=2131822483;

  @StringRes public static final int select_route_trip_end=2131822484;

  @StringRes public static final int select_route_trip_refresh=2131822485;

  @StringRes public static final int select_sex=2131822486;

  @StringRes public static final int select_start_time=2131822487;

  @StringRes public static final int select_time_for_car=2131822488;

  @StringRes public static final int select_work=2131822489;

  @StringRes public static final int self_service=2131822490;

  @StringRes public static final int self_sign=2131822491;

  @StringRes public static final int send=2131822492;

  @StringRes public static final int send_msg=2131822493;

  @StringRes public static final int send_word=2131822494;

  @StringRes public static final int send_words=2131822495;

  @StringRes public static final int sendword_to_driver=2131822496;

  @StringRes public static final int server_response_error=2131822497;

  @StringRes public static final int service_private_btn_1=2131822498;

  @StringRes public static final int service_private_btn_2=2131822499;

  @StringRes public static final int service_private_sub_content=2131822500;

  @StringRes public static final int service_private_sub_content_2=2131822501;

  @StringRes public static final int service_private_sub_title=2131822502;

  @StringRes public static final int service_private_title=2131822503;

  @StringRes public static final int service_remind=2131822504;

  @StringRes public static final int set_flight_info_input_tip=2131822506;

  @StringRes public static final int set_flight_info_label=2131822507;

  @StringRes public static final int set_flight_info_label_tip=2131822508;

  @StringRes public static final int set_new_mobile=2131822509;

  @StringRes public static final int set_new_mobile_tips=2131822510;

  @StringRes public static final int set_passenger=2131822511;

  @StringRes public static final int setting=2131822512;

  @StringRes public static final int sex=2131822513;

  @StringRes public static final int sex_female=2131822514;

  @StringRes public static final int sex_male=2131822515;

  @StringRes public static final int share_coupon=2131822516;

  @StringRes public static final int share_order_name=2131822517;

  @StringRes public static final int share_platform_message=2131822518;

  @StringRes public static final int share_to_friend=2131822521;

  @StringRes public static final int share_trip_add=2131822522;

  @StringRes public static final int share_trip_allselect=2131822523;

  @StringRes public static final int share_trip_share=2131822524;

  @StringRes public static final int share_trip_share_whole=2131822525;

  @StringRes public static final int share_trip_tip=2131822526;

  @StringRes public static final int shell_now_experience=2131822530;

  @StringRes public static final int show_unselected_vehicle_toast=2131822536;

  @StringRes public static final int shrink_up_more=2131822537;

  @StringRes public static final int soon_privilege_free_wait_tips=2131822540;

  @StringRes public static final int space_str=2131822541;

  @StringRes public static final int special_fee_detail=2131822553;

  @StringRes public static final int srl_component_falsify=2131822569;

  @StringRes public static final int srl_content_empty=2131822570;

  @StringRes public static final int srl_footer_failed=2131822571;

  @StringRes public static final int srl_footer_finish=2131822572;

  @StringRes public static final int srl_footer_loading=2131822573;

  @StringRes public static final int srl_footer_nothing=2131822574;

  @StringRes public static final int srl_footer_pulling=2131822575;

  @StringRes public static final int srl_footer_refreshing=2131822576;

  @StringRes public static final int srl_footer_release=2131822577;

  @StringRes public static final int srl_header_failed=2131822578;

  @StringRes public static final int srl_header_finish=2131822579;

  @StringRes public static final int srl_header_loading=2131822580;

  @StringRes public static final int srl_header_pulling=2131822581;

  @StringRes public static final int srl_header_refreshing=2131822582;

  @StringRes public static final int srl_header_release=2131822583;

  @StringRes public static final int srl_header_secondary=2131822584;

  @StringRes public static final int srl_header_update=2131822585;

  @StringRes public static final int start=2131822586;

  @StringRes public static final int status_bar_notification_info_overflow=2131822587;

  @StringRes public static final int storage_permission_needed=2131822588;

  @StringRes public static final int str_back_upload=2131822589;

  @StringRes public static final int str_capture_car=2131822590;

  @StringRes public static final int str_capture_drivercard=2131822591;

  @StringRes public static final int str_capture_driveringcard=2131822592;

  @StringRes public static final int str_capture_idcard_back=2131822593;

  @StringRes public static final int str_capture_idcard_front=2131822594;

  @StringRes public static final int str_capture_image_fail=2131822595;

  @StringRes public static final int str_capture_no_type=2131822596;

  @StringRes public static final int str_capture_video_fail=2131822597;

  @StringRes public static final int str_no=2131822598;

  @StringRes public static final int str_not_save=2131822599;

  @StringRes public static final int str_path_error=2131822600;

  @StringRes public static final int str_stop_upload=2131822601;

  @StringRes public static final int str_stop_upload_content=2131822602;

  @StringRes public static final int str_tip_camera_continue=2131822603;

  @StringRes public static final int str_tip_camera_end_confirm_use=2131822604;

  @StringRes public static final int str_tip_camera_end_retry=2131822605;

  @StringRes public static final int str_tip_camera_end_subtitle=2131822606;

  @StringRes public static final int str_tip_camera_end_title=2131822607;

  @StringRes public static final int str_tip_common_1=2131822608;

  @StringRes public static final int str_tip_common_2_1=2131822609;

  @StringRes public static final int str_tip_common_2_2=2131822610;

  @StringRes public static final int str_tip_common_3_1=2131822611;

  @StringRes public static final int str_tip_common_3_2=2131822612;

  @StringRes public static final int str_tip_common_car_1=2131822613;

  @StringRes public static final int str_tip_common_car_2_1=2131822614;

  @StringRes public static final int str_tip_common_car_2_2=2131822615;

  @StringRes public static final int str_tip_driver_bank_card=2131822616;

  @StringRes public static final int str_tip_driver_car=2131822617;

  @StringRes public static final int str_tip_drivercard_a=2131822618;

  @StringRes public static final int str_tip_drivercard_b=2131822619;

  @StringRes public static final int str_tip_driverlicense_a=2131822620;

  @StringRes public static final int str_tip_driverlicense_b=2131822621;

  @StringRes public static final int str_tip_driverlicense_c=2131822622;

  @StringRes public static final int str_tip_idcard_a=2131822623;

  @StringRes public static final int str_tip_idcard_b=2131822624;

  @StringRes public static final int str_tip_ower=2131822625;

  @StringRes public static final int str_title_exit=2131822626;

  @StringRes public static final int str_title_fail=2131822627;

  @StringRes public static final int str_title_stopupload=2131822628;

  @StringRes public static final int str_yes=2131822629;

  @StringRes public static final int sub_name_deduct_priority=2131822630;

  @StringRes public static final int submit_feedback=2131822631;

  @StringRes public static final int subtitle_create_group_name=2131822632;

  @StringRes public static final int suggest_point=2131822633;

  @StringRes public static final int sure_logout=2131822635;

  @StringRes public static final int sure_share=2131822636;

  @StringRes public static final int system_default_channel=2131822639;

  /**
   * Names that start with "t3_" come before those that start with "t_", because '3' (51) sorts
   * below '_' (95). That is why t_money_discount_content_one (2131822674) follows t3_yuan
   * (2131822673).
   */
  @StringRes public static final int t3_common_problem=2131822641;

  @StringRes public static final int t3_getvercode=2131822642;

  @StringRes public static final int t3_menu_coupon=2131822644;

  /**
   * A blank final that gets 2131822645, between t3_menu_coupon (2131822644) and t3_menu_invoice
   * (2131822646).
   */
  @StringRes public static final int t3_menu_customer_center;

  @StringRes public static final int t3_menu_invoice=2131822646;

  @StringRes public static final int t3_menu_member_common=2131822647;

  @StringRes public static final int t3_menu_online_customer=2131822648;

  @StringRes public static final int t3_menu_problem=2131822649;

  @StringRes public static final int t3_menu_recomm=2131822650;

  @StringRes public static final int t3_menu_recomm_driver=2131822651;

  @StringRes public static final int t3_menu_recomm_driver_prize=2131822652;

  /**
   * A blank final that gets 2131822653, just above t3_menu_recomm_driver_prize (2131822652).
   */
  @StringRes public static final int t3_menu_safe;

  /**
   * A blank final that gets 2131822654, so it sits just below the inline t3_menu_shop
   * (2131822655).
   */
  @StringRes public static final int t3_menu_setting;

  @StringRes public static final int t3_menu_shop=2131822655;

  /**
   * A blank final that gets 2131822656, one above t3_menu_shop (2131822655).
   */
  @StringRes public static final int t3_menu_trip;

  /**
   * A blank final that gets 2131822657, one below t3_pay_confirm (2131822658).
   */
  @StringRes public static final int t3_menu_wallet;

  @StringRes public static final int t3_pay_confirm=2131822658;

  @StringRes public static final int t3_pay_type=2131822659;

  @StringRes public static final int t3_phone=2131822660;

  @StringRes public static final int t3_set_booktime_tip=2131822662;

  @StringRes public static final int t3_time_format=2131822663;

  /**
   * A blank final set to 2131822664, one above t3_time_format (2131822663). The values then skip
   * 2131822665 to 2131822667 before t3_waiting_accept_order (2131822668).
   */
  @StringRes public static final int t3_un_login;

  @StringRes public static final int t3_waiting_accept_order=2131822668;

  @StringRes public static final int t3_wallet_go_invoice=2131822669;

  @StringRes public static final int t3_wallet_go_open=2131822670;

  @StringRes public static final int t3_wallet_my_wallet=2131822671;

  @StringRes public static final int t3_wallet_recharge=2131822672;

  @StringRes public static final int t3_yuan=2131822673;

  @StringRes public static final int t_money_discount_content_one=2131822674;

  @StringRes public static final int t_money_discount_content_two=2131822675;

  @StringRes public static final int take_photo=2131822678;

  @StringRes public static final int task_economize_money=2131822680;

  @StringRes public static final int task_item_title=2131822681;

  @StringRes public static final int task_status_1=2131822682;

  @StringRes public static final int task_status_2=2131822683;

  @StringRes public static final int taxi_fee_detail=2131822684;

  @StringRes public static final int tb_hint=2131822686;

  @StringRes public static final int telephone_consultation=2131822687;

  @StringRes public static final int text_safe_blank=2131822692;

  @StringRes public static final int thank_red_envelope=2131822693;

  @StringRes public static final int the_day_after_tomorrow=2131822694;

  @StringRes public static final int think_again=2131822695;

  @StringRes public static final int time_day=2131822698;

  @StringRes public static final int time_format_local_string=2131822699;

  @StringRes public static final int time_minute=2131822700;

  @StringRes public static final int time_month=2131822701;

  @StringRes public static final int time_more=2131822702;

  @StringRes public static final int time_year=2131822703;

  @StringRes public static final int time_yesterday=2131822704;

  @StringRes public static final int timeout_could_cancel=2131822705;

  @StringRes public static final int timeout_free_wait_privilege=2131822706;

  @StringRes public static final int title_choose_group_members=2131822707;

  @StringRes public static final int title_create_group=2131822708;

  @StringRes public static final int to_use_receive=2131822711;

  @StringRes public static final int today=2131822712;

  @StringRes public static final int tomorrow=2131822713;

  @StringRes public static final int total=2131822714;

  @StringRes public static final int total_fee_after_change=2131822715;

  @StringRes public static final int traffic_control_tips=2131822716;

  @StringRes public static final int traffic_violation=2131822717;

  @StringRes public static final int tv_limit_chat_hint=2131822720;

  @StringRes public static final int ucrop_error_input_data_is_absent=2131822722;

  @StringRes public static final int ucrop_label_edit_photo=2131822723;

  @StringRes public static final int ucrop_label_original=2131822724;

  @StringRes public static final int ucrop_menu_crop=2131822725;

  @StringRes public static final int ucrop_mutate_exception_hint=2131822726;

  @StringRes public static final int un_pay_order_tips=2131822728;

  @StringRes public static final int unbind_weixin_content=2131822731;

  @StringRes public static final int unbind_weixin_title=2131822732;

  @StringRes public static final int union_open_pass_close_tips=2131822733;

  @StringRes public static final int update_desc1=2131822735;

  @StringRes public static final int update_desc2=2131822736;

  @StringRes public static final int update_desc3=2131822737;

  @StringRes public static final int update_tip_desc=2131822738;

  @StringRes public static final int updating=2131822739;

  @StringRes public static final int upgrade_cancel=2131822740;

  @StringRes public static final int upgrade_check_new_version=2131822741;

  @StringRes public static final int upgrade_confirm=2131822742;

  @StringRes public static final int upgrade_download_apkname=2131822743;

  @StringRes public static final int upgrade_download_fail=2131822744;

  @StringRes public static final int upgrade_download_fail_retry=2131822745;

  @StringRes public static final int upgrade_download_finish=2131822746;

  @StringRes public static final int upgrade_download_progress=2131822747;

  @StringRes public static final int upgrade_downloading=2131822748;

  @StringRes public static final int upgrade_install=2131822749;

  /**
   * A blank final that gets 2131822750, directly above upgrade_install (2131822749).
   */
  @StringRes public static final int upgrade_next;

  /**
   * A blank final that gets 2131822751, one above upgrade_next.
   */
  @StringRes public static final int upgrade_now;

  @StringRes public static final int upgrade_progress=2131822752;

  @StringRes public static final int upgrade_retry=2131822753;

  /**
   * A blank final set to 2131822754, between upgrade_retry (2131822753) and
   * upgrade_write_permission_deny (2131822755).
   */
  @StringRes public static final int upgrade_skip;

  @StringRes public static final int upgrade_write_permission_deny=2131822755;

  @StringRes public static final int upload_img_tip=2131822756;

  @StringRes public static final int upsdk_app_dl_installing=2131822757;

  @StringRes public static final int upsdk_app_download_info_new=2131822758;

  @StringRes public static final int upsdk_app_size=2131822759;

  @StringRes public static final int upsdk_app_version=2131822760;

  @StringRes public static final int upsdk_cancel=2131822761;

  @StringRes public static final int upsdk_checking_update_prompt=2131822762;

  @StringRes public static final int upsdk_choice_update=2131822763;

  @StringRes public static final int upsdk_connect_server_fail_prompt_toast=2131822764;

  @StringRes public static final int upsdk_detail=2131822765;

  @StringRes public static final int upsdk_getting_message_fail_prompt_toast=2131822766;

  @StringRes public static final int upsdk_install=2131822767;

  @StringRes public static final int upsdk_no_available_network_prompt_toast=2131822768;

  @StringRes public static final int upsdk_ota_app_name=2131822769;

  @StringRes public static final int upsdk_ota_cancel=2131822770;

  @StringRes public static final int upsdk_ota_force_cancel_new=2131822771;

  @StringRes public static final int upsdk_ota_notify_updatebtn=2131822772;

  @StringRes public static final int upsdk_ota_title=2131822773;

  @StringRes public static final int upsdk_storage_utils=2131822774;

  @StringRes public static final int upsdk_third_app_dl_cancel_download_prompt_ex=2131822775;

  @StringRes public static final int upsdk_third_app_dl_install_failed=2131822776;

  @StringRes public static final int upsdk_third_app_dl_sure_cancel_download=2131822777;

  @StringRes public static final int upsdk_update_check_no_new_version=2131822778;

  @StringRes public static final int upsdk_updating=2131822779;

  /**
   * The value leaps from upsdk_updating's 2131822779 to 2131822801, so 21 numbers between them
   * belong to no field here.
   */
  @StringRes public static final int user_now=2131822801;

  @StringRes public static final int valid_until=2131822808;

  @StringRes public static final int validity=2131822809;

  @StringRes public static final int valuate=2131822810;

  @StringRes public static final int valuate_tip=2131822811;

  @StringRes public static final int verified_real_name=2131822812;

  @StringRes public static final int verify_driver_status=2131822815;

  @StringRes public static final int verify_real_name=2131822817;

  @StringRes public static final int verify_real_name_tips=2131822819;

  @StringRes public static final int visit_activity_center=2131822822;

  @StringRes public static final int voice_finger_slide_cancel_send=2131822823;

  @StringRes public static final int voice_loosen_finger_cancel_send=2131822824;

  @StringRes public static final int voice_press_talk=2131822825;

  @StringRes public static final int voice_release_over=2131822826;

  @StringRes public static final int wait_driver_confirm=2131822827;

  @StringRes public static final int wait_free=2131822828;

  @StringRes public static final int waiting_driver_confirm=2131822829;

  @StringRes public static final int waiting_order_status_call_success=2131822830;

  @StringRes public static final int waiting_order_status_calling=2131822831;

  @StringRes public static final int waiting_order_status_not_call=2131822832;

  @StringRes public static final int waiting_order_tip=2131822833;

  @StringRes public static final int waiting_order_tip_main_low=2131822834;

  @StringRes public static final int waiting_order_tip_main_search=2131822835;

  @StringRes public static final int waiting_order_tip_recall=2131822836;

  @StringRes public static final int waiting_order_tip_sub_holder=2131822837;

  @StringRes public static final int waiting_order_tip_sub_recall=2131822838;

  @StringRes public static final int waiting_title=2131822839;

  @StringRes public static final int wallet_coupon_date=2131822841;

  @StringRes public static final int wallet_coupon_no=2131822842;

  @StringRes public static final int wallet_gift_money=2131822843;

  @StringRes public static final int wallet_payment_guide_method=2131822844;

  @StringRes public static final int wallet_payment_method=2131822845;

  @StringRes public static final int wallet_tb_change_shop=2131822846;

  @StringRes public static final int wallet_tb_to_member_center=2131822847;

  @StringRes public static final int wallet_title=2131822848;

  @StringRes public static final int want_to_say=2131822849;

  @StringRes public static final int wechat_open_pass_close_tips=2131822850;

  @StringRes public static final int wechat_opne_pass_installed=2131822851;

  @StringRes public static final int wechat_share_circle=2131822860;

  @StringRes public static final int wechat_share_hy=2131822861;

  @StringRes public static final int weixin_account=2131822862;

  @StringRes public static final int weixin_binding=2131822863;

  @StringRes public static final int weixin_unbind=2131822864;

  @StringRes public static final int whether_call=2131822866;

  @StringRes public static final int work=2131822867;

  @StringRes public static final int wx_bind_success=2131822868;

  @StringRes public static final int wx_unbind_success=2131822869;

  @StringRes public static final int wxpay_open_pass=2131822870;

  @StringRes public static final int your_complaint_has_been_processed=2131822871;

  /**
   * This is the highest id in the class, 2131822872, and the last name in character-code order.
   */
  @StringRes public static final int yuan=2131822872;

  static {
    // Java runs this block once, when the class is first initialized, which happens before any
    // other class can read one of these fields. Readers therefore never see the default 0. Each of
    // the thirty blank finals above must be assigned here exactly once, or the class will not
    // compile. These fields are read at run time, so a new value here reaches callers without
    // recompiling them, which is not true of the inline constants.
    amount_tip_rmb=2131820673;
    amount_tip_tb=2131820674;
    btn_know=2131820749;
    common_tips=2131820975;
    coupon_title=2131821047;
    current_device_has_needpay_order=2131821055;
    find_new_version=2131821489;
    go_to_check_onging_order=2131821607;
    go_to_pay=2131821609;
    home_set_common_city=2131821679;
    home_set_common_city_failed=2131821680;
    home_set_common_city_success=2131821681;
    home_tips_sub_phone=2131821683;
    home_tips_title_phone=2131821685;
    mini_program_content_orderlist=2131821844;
    mini_program_content_start=2131821845;
    not_finished_orders_dialog_title=2131821997;
    not_finishing_orders=2131821998;
    re_click_exit_application=2131822296;
    rm_rids_not_finish_img_url=2131822339;
    seat_number_notice_tip=2131822460;
    t3_menu_customer_center=2131822645;
    t3_menu_safe=2131822653;
    t3_menu_setting=2131822654;
    t3_menu_trip=2131822656;
    t3_menu_wallet=2131822657;
    t3_un_login=2131822664;
    upgrade_next=2131822750;
    upgrade_now=2131822751;
    // This is the last of the thirty assignments, and it follows the declarations' order. No field
    // initializer reads these values, so reordering the lines would not change any result.
    upgrade_skip=2131822754;
  }
}
