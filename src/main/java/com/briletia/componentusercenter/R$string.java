/*
 * Declares integer identifiers for string resources as public static final int fields, with no
 * methods, no mutable state and no required call order, so reading a field is just a constant
 * lookup. Names run in byte order, which puts uppercase letters, digits and underscores ahead of
 * lowercase letters, and the values rise with the names from 2131820544 on the first field to
 * 2131822872 on the last. That span holds 2329 numbers but only 821 fields, so 1508 numbers inside
 * it belong to no field here. Every field is a compile-time constant, so javac copies its value
 * into each class that reads it, and a changed value reaches such a class only when that class is
 * recompiled.
 */
package com.briletia.componentusercenter;

/**
 * The class holds only static fields, so callers read values such as R$string.cancel without
 * creating an instance; the dollar sign is part of the class name as declared, so references must
 * spell it R$string.
 */
public final class R$string {
    /**
     * LOADING comes first because uppercase 'L' sorts before every lowercase letter. It is a
     * separate constant from loading further down (2131820544 against 2131821752, which are 1208
     * apart), so the two names are not interchangeable even though they differ only in case. The
     * next field starts at 2131820569, so the 24 numbers from 2131820545 to 2131820568 are used by
     * no field in this class.
     */
    public static final int LOADING = 2131820544;
    /**
     * The abc_ names on this line and the 26 lines after it form one contiguous run: 27 fields
     * hold 2131820569 through 2131820595 with no number skipped, and about_us carries the sequence
     * on at 2131820596 because "abo" sorts after "abc_".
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
    public static final int about_us = 2131820596;
    public static final int account = 2131820597;
    /**
     * account sits at 2131820597 and account_kill at 2131820599, so 2131820598 is one of the
     * numbers inside the range that no field here holds; gaps like this are common and mean
     * neighbouring names do not always differ by exactly one.
     */
    public static final int account_kill = 2131820599;
    public static final int account_mobile = 2131820600;
    public static final int account_security = 2131820601;
    /**
     * add_company jumps from account_security at 2131820601 to 2131820604, leaving 2131820602 and
     * 2131820603 without a field, so code cannot reach a name's neighbour by adding one to its
     * value.
     */
    public static final int add_company = 2131820604;
    public static final int add_contact_title = 2131820605;
    public static final int add_emergent_contacts = 2131820606;
    public static final int add_job = 2131820608;
    public static final int add_self_sign = 2131820609;
    public static final int add_success = 2131820610;
    /**
     * after_contact_add at 2131820645 follows add_success at 2131820610, a jump of 35 that leaves
     * the 34 numbers 2131820611 to 2131820644 unassigned in this class, one of the wider holes
     * early in the list.
     */
    public static final int after_contact_add = 2131820645;
    public static final int after_second_obtain_again = 2131820646;
    public static final int age = 2131820647;
    /**
     * agree_and_authentication (2131820649) follows age (2131820647) with 2131820648 skipped; the
     * agree_ names after it then run without a gap from 2131820649 to 2131820654.
     */
    public static final int agree_and_authentication = 2131820649;
    public static final int agree_camera = 2131820650;
    public static final int agree_contact = 2131820651;
    public static final int agree_location = 2131820652;
    public static final int agree_picture = 2131820653;
    public static final int agree_say = 2131820654;
    /**
     * The value 2131820669 follows agree_say at 2131820654, a step of 15, so the 14 numbers from
     * 2131820655 to 2131820668 have no field here.
     */
    public static final int alipay_open_pass = 2131820669;
    public static final int alipay_open_pass_close_tips = 2131820670;
    public static final int alipay_opne_pass_installed = 2131820671;
    /**
     * Like every other field, the app_config_ entries hold only an int id; the text they select is
     * not stored in this class, so reading one gives a number and the string itself must still be
     * fetched through that id.
     */
    public static final int app_config_contact_us_phone = 2131820685;
    public static final int app_config_map_key = 2131820686;
    public static final int app_exit_tips = 2131820687;
    public static final int app_name = 2131820688;
    public static final int app_ops_detail = 2131820689;
    public static final int app_ops_export = 2131820690;
    public static final int app_ops_no_ok = 2131820691;
    public static final int app_ops_ok = 2131820692;
    public static final int app_permission = 2131820693;
    public static final int appbar_scrolling_view_behavior = 2131820695;
    /**
     * arrived_title at 2131820714 comes after appbar_scrolling_view_behavior at 2131820695,
     * leaving the 18 numbers 2131820696 to 2131820713 without a field in this class.
     */
    public static final int arrived_title = 2131820714;
    /**
     * Each of these permission tip names is paired with a _no variant one number higher
     * (2131820715 and 2131820716 here), and the same shape recurs for the call, camera, contact
     * and location entries below; the pairing is only a result of the sort order, not a link any
     * field declares.
     */
    public static final int audio_permission_tips = 2131820715;
    public static final int audio_permission_tips_no = 2131820716;
    public static final int balance_details = 2131820720;
    public static final int bank_card_id = 2131820724;
    public static final int bank_open_pass = 2131820725;
    public static final int base_self_age_info_tips = 2131820728;
    public static final int base_self_sex_info_tips = 2131820729;
    public static final int black_list = 2131820733;
    public static final int booking = 2131820744;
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
     * cancel (2131820800), common_cancel (2131820933), dialog_cancel (2131821084),
     * mtrl_picker_cancel (2131821881) and upgrade_cancel (2131822740) are five distinct ids, so
     * replacing one with another in a caller selects a different resource.
     */
    public static final int cancel = 2131820800;
    public static final int cancel_account = 2131820801;
    public static final int cancel_account_desc1 = 2131820802;
    public static final int cancel_account_desc2 = 2131820803;
    public static final int cancel_account_failure = 2131820804;
    public static final int cancel_account_failure_sms = 2131820805;
    public static final int cancel_account_success = 2131820806;
    public static final int cancel_account_tip1 = 2131820807;
    public static final int cancel_account_tip2 = 2131820808;
    public static final int cancel_account_tip3 = 2131820809;
    public static final int cancel_account_tip4 = 2131820810;
    public static final int cancel_dialog = 2131820814;
    public static final int cancel_dialog_confirm = 2131820815;
    public static final int cancel_login = 2131820818;
    public static final int cancel_mobile_not_use = 2131820819;
    /**
     * cancel_rules at 2131820840 follows cancel_mobile_not_use at 2131820819, so the 20 numbers
     * 2131820820 to 2131820839 belong to no field here even though both names share the cancel_
     * prefix.
     */
    public static final int cancel_rules = 2131820840;
    public static final int change_passenger_tips1 = 2131820858;
    public static final int change_passenger_tips2 = 2131820859;
    public static final int change_passenger_tips3 = 2131820860;
    /**
     * The three character_counter_ fields take 2131820862, 2131820863 and 2131820864 in a row;
     * "content" sorts before "overflowed", which sorts before "pattern", so the values follow the
     * alphabetical order of those suffixes.
     */
    public static final int character_counter_content_description = 2131820862;
    public static final int character_counter_overflowed_content_description = 2131820863;
    public static final int character_counter_pattern = 2131820864;
    public static final int chip_text = 2131820899;
    public static final int clear_text_end_icon_content_description = 2131820909;
    public static final int close_alipay_confirm = 2131820911;
    public static final int close_cmbpay_confirm = 2131820912;
    public static final int close_gesture = 2131820913;
    public static final int close_recommend_dest_tips = 2131820915;
    public static final int close_recommend_points_tips = 2131820916;
    public static final int close_wxpay_answer = 2131820917;
    public static final int close_wxpay_confirm = 2131820918;
    public static final int close_wxpay_content = 2131820919;
    public static final int close_wxpay_tips = 2131820920;
    public static final int cmb_open_pass = 2131820922;
    public static final int cmb_open_pass_1 = 2131820923;
    public static final int cmb_open_pass_close_tips = 2131820924;
    public static final int cmpt = 2131820925;
    public static final int come_arived = 2131820926;
    public static final int come_over = 2131820927;
    public static final int come_over_book_before = 2131820928;
    public static final int come_over_booking_success = 2131820929;
    public static final int come_over_title = 2131820930;
    public static final int common_address_map = 2131820931;
    public static final int common_allow = 2131820932;
    public static final int common_cancel = 2131820933;
    public static final int common_company = 2131820934;
    public static final int common_confirm = 2131820935;
    public static final int common_evironment_switch = 2131820936;
    public static final int common_finish = 2131820937;
    public static final int common_home = 2131820938;
    public static final int common_next = 2131820942;
    public static final int common_open = 2131820943;
    /**
     * The common_problem entries fill 25 consecutive numbers from 2131820945 to 2131820969.
     * Because every answer_ suffix sorts before every request_ suffix and both lists share the
     * same twelve endings, each request value is its answer value plus 12: accounting_rules has
     * 2131820946 and 2131820958. Nothing in the class ties these numbers together beyond that
     * ordering.
     */
    public static final int common_problem = 2131820945;
    public static final int common_problem_answer_accounting_rules = 2131820946;
    public static final int common_problem_answer_apply_invoice = 2131820947;
    public static final int common_problem_answer_business_cooperation = 2131820948;
    public static final int common_problem_answer_cancel_order = 2131820949;
    public static final int common_problem_answer_change_phone_number = 2131820950;
    public static final int common_problem_answer_electronic_itinerary = 2131820951;
    public static final int common_problem_answer_invoice_specification = 2131820952;
    public static final int common_problem_answer_limit_person_count = 2131820953;
    public static final int common_problem_answer_loss_articles = 2131820954;
    public static final int common_problem_answer_modify_destination = 2131820955;
    public static final int common_problem_answer_payment_method = 2131820956;
    public static final int common_problem_answer_preferential_activities = 2131820957;
    public static final int common_problem_request_accounting_rules = 2131820958;
    public static final int common_problem_request_apply_invoice = 2131820959;
    public static final int common_problem_request_business_cooperation = 2131820960;
    public static final int common_problem_request_cancel_order = 2131820961;
    public static final int common_problem_request_change_phone_number = 2131820962;
    public static final int common_problem_request_electronic_itinerary = 2131820963;
    public static final int common_problem_request_invoice_specification = 2131820964;
    public static final int common_problem_request_limit_person_count = 2131820965;
    public static final int common_problem_request_loss_articles = 2131820966;
    public static final int common_problem_request_modify_destination = 2131820967;
    public static final int common_problem_request_payment_method = 2131820968;
    public static final int common_problem_request_preferential_activities = 2131820969;
    public static final int common_settings = 2131820971;
    public static final int common_skip = 2131820972;
    public static final int common_submit = 2131820973;
    public static final int common_sure = 2131820974;
    public static final int common_tips = 2131820975;
    public static final int company = 2131820976;
    public static final int complete_title = 2131820983;
    /**
     * confirm (2131820986) and common_confirm (2131820935) are separate ids 51 apart, as are
     * confirm_unbind and the dialog and common variants, so names that read alike still select
     * different resources.
     */
    public static final int confirm = 2131820986;
    public static final int confirm_unbind = 2131820999;
    public static final int contact_add = 2131821003;
    public static final int contact_add_sub_title = 2131821004;
    public static final int contact_add_tip = 2131821005;
    public static final int contact_edit = 2131821009;
    public static final int contact_effect_time = 2131821010;
    public static final int contact_input_name = 2131821011;
    public static final int contact_input_phone = 2131821012;
    public static final int contact_input_phone_number = 2131821013;
    public static final int contact_main_tip_1 = 2131821014;
    public static final int contact_main_tip_2 = 2131821015;
    public static final int contact_main_tip_3 = 2131821016;
    public static final int contact_now = 2131821017;
    public static final int contact_on_tip = 2131821018;
    public static final int contact_permission_tips = 2131821022;
    public static final int contact_permission_tips_no = 2131821023;
    public static final int contact_service = 2131821024;
    public static final int contact_setting = 2131821025;
    public static final int contact_share = 2131821026;
    public static final int continue_know = 2131821029;
    public static final int contracts = 2131821034;
    public static final int cost_detail_total = 2131821038;
    public static final int custom_address = 2131821058;
    public static final int customer_select_request = 2131821059;
    public static final int customer_title = 2131821060;
    public static final int customer_type_express = 2131821061;
    public static final int customer_type_special = 2131821062;
    /**
     * delete, delete_contact and delete_success take 2131821067, 2131821069 and 2131821071, each
     * two apart, so the numbers between them carry no field here.
     */
    public static final int delete = 2131821067;
    public static final int delete_contact = 2131821069;
    public static final int delete_success = 2131821071;
    public static final int delete_this_contact_tip = 2131821072;
    public static final int delete_urgent_contact_tip = 2131821073;
    public static final int develop = 2131821078;
    public static final int dialog_cancel = 2131821084;
    public static final int dialog_cancel_order_content_come_over = 2131821085;
    public static final int dialog_cancel_order_content_come_over_pkupcar = 2131821086;
    public static final int dialog_cancel_order_title = 2131821088;
    public static final int dialog_cancel_order_when_booking = 2131821089;
    public static final int dialog_default_title = 2131821090;
    public static final int dialog_ok = 2131821096;
    public static final int dialog_selector_title = 2131821106;
    public static final int dialog_tips = 2131821115;
    public static final int edit_user_info = 2131821152;
    public static final int elderly_mode = 2131821180;
    public static final int elderly_mode_tips = 2131821181;
    public static final int email = 2131821192;
    public static final int emergent_contacts = 2131821194;
    public static final int emergent_contacts_name = 2131821195;
    /**
     * error_icon_content_description at 2131821257 comes after emergent_contacts_name at
     * 2131821195, a step of 62 that leaves 61 numbers unassigned in this class.
     */
    public static final int error_icon_content_description = 2131821257;
    public static final int exposed_dropdown_menu_content_description = 2131821276;
    /**
     * The two fab_transformation_ fields at 2131821344 and 2131821345 follow
     * exposed_dropdown_menu_content_description at 2131821276, so the 67 numbers from 2131821277
     * to 2131821343 have no field here.
     */
    public static final int fab_transformation_scrim_behavior = 2131821344;
    public static final int fab_transformation_sheet_behavior = 2131821345;
    /**
     * face_auth_announce holds 2131821346, and the face_detect_ run starts at 2131821349, so
     * 2131821347 and 2131821348 are skipped. From the next line down to face_nav_btn_video, 130
     * fields occupy 2131821349 through 2131821478 with no gap: for example
     * face_detect_windows_close is 2131821349 + 90 = 2131821439.
     */
    public static final int face_auth_announce = 2131821346;
    public static final int face_detect_abuse_security_photo = 2131821349;
    public static final int face_detect_action_blink = 2131821350;
    public static final int face_detect_action_face_in_screen = 2131821351;
    public static final int face_detect_action_mirror = 2131821352;
    public static final int face_detect_action_mounth = 2131821353;
    public static final int face_detect_action_movein_circle = 2131821354;
    public static final int face_detect_action_pitch_down_head = 2131821355;
    public static final int face_detect_action_raise_head = 2131821356;
    public static final int face_detect_action_turn_left = 2131821357;
    public static final int face_detect_action_turn_right = 2131821358;
    public static final int face_detect_action_turn_right_or_left = 2131821359;
    public static final int face_detect_alert_dialog_msg_cancle_text = 2131821360;
    public static final int face_detect_alert_dialog_msg_exit_text = 2131821361;
    public static final int face_detect_alert_dialog_msg_light_enough = 2131821362;
    public static final int face_detect_alert_dialog_msg_not_too_fast = 2131821363;
    public static final int face_detect_alert_dialog_msg_ok_text = 2131821364;
    public static final int face_detect_alert_dialog_msg_right_pose = 2131821365;
    public static final int face_detect_alert_dialog_msg_timeout = 2131821366;
    public static final int face_detect_auth_begin_cancel = 2131821367;
    public static final int face_detect_auth_begin_ok = 2131821368;
    public static final int face_detect_auth_begin_text = 2131821369;
    public static final int face_detect_auth_begin_title = 2131821370;
    public static final int face_detect_auth_pass = 2131821371;
    /**
     * face_detect_blink (2131821372) is a different constant from face_detect_action_blink
     * (2131821350); the two sort apart because "action_" comes before "blink" under the
     * face_detect_ prefix.
     */
    public static final int face_detect_blink = 2131821372;
    public static final int face_detect_btn_text = 2131821373;
    public static final int face_detect_camera_configuration_cpu_low_title = 2131821374;
    public static final int face_detect_camera_configuration_nofront_text = 2131821375;
    public static final int face_detect_camera_configuration_nofront_title = 2131821376;
    public static final int face_detect_camera_is_huawei_magic_window_text = 2131821377;
    public static final int face_detect_camera_is_huawei_magic_window_title = 2131821378;
    public static final int face_detect_camera_no_permission_text = 2131821379;
    public static final int face_detect_camera_no_permission_title = 2131821380;
    public static final int face_detect_camera_open_permission_text = 2131821381;
    public static final int face_detect_camera_unconnect_cancle_text = 2131821382;
    public static final int face_detect_camera_unconnect_ok_text = 2131821383;
    public static final int face_detect_camera_unconnect_text = 2131821384;
    public static final int face_detect_camera_unconnect_title = 2131821385;
    public static final int face_detect_circle_process_dialog_success = 2131821386;
    public static final int face_detect_circle_process_dialog_upload = 2131821387;
    public static final int face_detect_device_not_support = 2131821388;
    public static final int face_detect_dialog_algorithm_init_error = 2131821389;
    public static final int face_detect_dialog_btn_cancel = 2131821390;
    public static final int face_detect_dialog_btn_ok = 2131821391;
    public static final int face_detect_dialog_btn_retry = 2131821392;
    public static final int face_detect_dialog_btn_reupload = 2131821393;
    public static final int face_detect_dialog_btn_sure = 2131821394;
    public static final int face_detect_dialog_interrupt_error = 2131821395;
    public static final int face_detect_dialog_network_error = 2131821396;
    public static final int face_detect_dialog_preview_frame_error = 2131821397;
    public static final int face_detect_dialog_quality_not_enough_error = 2131821398;
    public static final int face_detect_dialog_too_much_error = 2131821399;
    public static final int face_detect_error_upload_retry_text = 2131821400;
    public static final int face_detect_face_id_inconsistent = 2131821401;
    public static final int face_detect_face_inconsistent_with_security = 2131821402;
    public static final int face_detect_id_blur = 2131821403;
    public static final int face_detect_id_expired = 2131821404;
    public static final int face_detect_id_illegal = 2131821405;
    public static final int face_detect_identify = 2131821406;
    public static final int face_detect_identity_not_exist = 2131821407;
    public static final int face_detect_invalid_id_photo = 2131821408;
    public static final int face_detect_mine = 2131821409;
    public static final int face_detect_not_account_self = 2131821410;
    public static final int face_detect_not_same_person = 2131821411;
    public static final int face_detect_not_yourself = 2131821412;
    public static final int face_detect_out_of_identity = 2131821413;
    public static final int face_detect_recap_fail = 2131821414;
    public static final int face_detect_reflect_fail = 2131821415;
    public static final int face_detect_result_login = 2131821416;
    public static final int face_detect_sample = 2131821417;
    public static final int face_detect_security_abnormal = 2131821418;
    public static final int face_detect_security_not_exist_or_need_update = 2131821419;
    public static final int face_detect_self_action = 2131821420;
    public static final int face_detect_toast_action_too_small = 2131821421;
    public static final int face_detect_toast_face_light = 2131821422;
    public static final int face_detect_toast_no_dectect_action = 2131821423;
    public static final int face_detect_toast_not_in_region = 2131821424;
    public static final int face_detect_toast_pitch_angle_not_suitable = 2131821425;
    public static final int face_detect_toast_raise_phone = 2131821426;
    public static final int face_detect_toast_too_close = 2131821427;
    public static final int face_detect_toast_too_dark = 2131821428;
    public static final int face_detect_toast_too_far = 2131821429;
    public static final int face_detect_toast_too_shake = 2131821430;
    public static final int face_detect_token_expired_or_invalid = 2131821431;
    public static final int face_detect_token_repeate_submit = 2131821432;
    public static final int face_detect_top_back_text = 2131821433;
    public static final int face_detect_unkonwn_error = 2131821434;
    public static final int face_detect_upload_process_text = 2131821435;
    public static final int face_detect_uploading = 2131821436;
    public static final int face_detect_verify_not_match = 2131821437;
    public static final int face_detect_verify_not_pass = 2131821438;
    public static final int face_detect_windows_close = 2131821439;
    /**
     * The face_dialog_ names follow the face_detect_ names directly (2131821439 then 2131821440)
     * because "de" sorts before "di", so the contiguous face_ run carries on unbroken into these
     * entries.
     */
    public static final int face_dialog_exit_button_cancel = 2131821440;
    public static final int face_dialog_exit_button_confirm = 2131821441;
    public static final int face_dialog_exit_message = 2131821442;
    public static final int face_guide_click_start_verify = 2131821443;
    public static final int face_guide_face_no_other_usage = 2131821444;
    public static final int face_guide_face_small_tip = 2131821445;
    public static final int face_guide_please = 2131821446;
    public static final int face_guide_self_operation = 2131821447;
    public static final int face_init_activating = 2131821448;
    public static final int face_init_activating_warning = 2131821449;
    public static final int face_init_net_connecting_error = 2131821450;
    public static final int face_init_progress = 2131821451;
    public static final int face_liveness_action_fail = 2131821452;
    public static final int face_liveness_action_fail_msg = 2131821453;
    public static final int face_liveness_action_fail_msg_timeout = 2131821454;
    public static final int face_liveness_action_fail_tip_action_wrong = 2131821455;
    public static final int face_liveness_action_fail_tip_common = 2131821456;
    public static final int face_liveness_action_fail_tip_face_error = 2131821457;
    public static final int face_liveness_action_fail_tip_occlusion = 2131821458;
    public static final int face_liveness_adjust_fail = 2131821459;
    public static final int face_liveness_adjust_fail_msg = 2131821460;
    public static final int face_liveness_business_reach_retry_threshold_1 = 2131821461;
    public static final int face_liveness_env_too_bright = 2131821462;
    public static final int face_liveness_file_upload_fail = 2131821463;
    public static final int face_liveness_nav_button_text = 2131821464;
    public static final int face_liveness_nav_hint_text = 2131821465;
    public static final int face_liveness_nav_tip_text = 2131821466;
    public static final int face_liveness_nav_title = 2131821467;
    public static final int face_liveness_ok = 2131821468;
    public static final int face_liveness_reach_retry_threshold = 2131821469;
    public static final int face_liveness_recognize_fail = 2131821470;
    public static final int face_liveness_recognize_fail_hint = 2131821471;
    public static final int face_liveness_recognize_fail_msg = 2131821472;
    public static final int face_liveness_recognize_fail_once_submitted = 2131821473;
    public static final int face_liveness_retry = 2131821474;
    public static final int face_liveness_success = 2131821475;
    public static final int face_liveness_upload_fail = 2131821476;
    public static final int face_liveness_upload_fail_msg = 2131821477;
    public static final int face_nav_btn_video = 2131821478;
    /**
     * finish_nomore_data at 2131821491 follows face_nav_btn_video at 2131821478, ending the
     * gapless face_ run with 12 numbers skipped.
     */
    public static final int finish_nomore_data = 2131821491;
    public static final int from_album = 2131821504;
    public static final int gather_person_info_list = 2131821505;
    /**
     * gesture_tips_hint at 2131821586 follows gather_person_info_list at 2131821505, so the 80
     * numbers from 2131821506 to 2131821585 have no field here.
     */
    public static final int gesture_tips_hint = 2131821586;
    public static final int gesture_tips_title = 2131821587;
    public static final int get_photos_from_album = 2131821597;
    public static final int go_complete_real_name = 2131821604;
    public static final int go_to_opened = 2131821608;
    public static final int go_verify_real_name = 2131821612;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821626;
    public static final int hint_dest_address = 2131821629;
    public static final int hint_new_dest_address = 2131821632;
    public static final int hint_new_origin_address = 2131821633;
    public static final int hint_origin_address = 2131821634;
    public static final int hint_origin_address_new = 2131821635;
    public static final int hint_pass_address = 2131821636;
    public static final int hint_use_sence = 2131821637;
    public static final int historical_record = 2131821638;
    public static final int hitchhiking_profit = 2131821646;
    public static final int hk_id_tips_hint = 2131821647;
    public static final int hk_id_tips_title = 2131821648;
    /**
     * hotfix at 2131821687 follows hk_id_tips_title at 2131821648, leaving 38 unassigned numbers;
     * the next name, icon_content_description, then continues at 2131821690.
     */
    public static final int hotfix = 2131821687;
    public static final int icon_content_description = 2131821690;
    /**
     * The id_hk_ and id_tw_ names sort ahead of every identity_ name because '_' (0x5F) comes
     * before 'e' (0x65), so id_hk_back_title (2131821691) and identity_hk_back_title (2131821708)
     * are distinct ids 17 apart despite their similar names.
     */
    public static final int id_hk_back_title = 2131821691;
    public static final int id_hk_front_title = 2131821692;
    public static final int id_hk_hint = 2131821693;
    public static final int id_tw_back_title = 2131821694;
    public static final int id_tw_front_title = 2131821695;
    public static final int id_tw_hint = 2131821696;
    public static final int identity_back_title = 2131821697;
    public static final int identity_fg_back_title = 2131821698;
    public static final int identity_fg_front_title = 2131821699;
    public static final int identity_fg_hint = 2131821700;
    public static final int identity_front_title = 2131821701;
    public static final int identity_guide_agree = 2131821702;
    public static final int identity_guide_alert = 2131821703;
    public static final int identity_guide_start = 2131821704;
    public static final int identity_guide_tip = 2131821705;
    public static final int identity_guide_welcome = 2131821706;
    public static final int identity_hint = 2131821707;
    public static final int identity_hk_back_title = 2131821708;
    public static final int identity_hk_front_title = 2131821709;
    public static final int identity_hk_hint = 2131821710;
    public static final int identity_privacy_authorization_statement = 2131821711;
    public static final int identity_privacy_authorization_statement_title = 2131821712;
    public static final int identity_tw_back_title = 2131821713;
    public static final int identity_tw_front_title = 2131821714;
    public static final int identity_tw_hint = 2131821715;
    /**
     * In this pair the _no name sorts before _yes, so imei_permission_tips_no takes the lower
     * number (2131821720) and _yes the next (2131821721); the sdcard pair further down has the
     * same order at 2131822453 and 2131822454.
     */
    public static final int imei_permission_tips_no = 2131821720;
    public static final int imei_permission_tips_yes = 2131821721;
    public static final int immediate_modify = 2131821722;
    public static final int input_email = 2131821729;
    public static final int input_pass_address = 2131821733;
    public static final int input_real_id_card = 2131821735;
    public static final int input_real_name = 2131821736;
    public static final int input_valid_email = 2131821737;
    public static final int input_verify_code = 2131821738;
    public static final int insurance = 2131821739;
    public static final int item_view_role_description = 2131821741;
    public static final int job = 2131821742;
    public static final int kae = 2131821743;
    public static final int laws_privacy = 2131821747;
    public static final int load_error = 2131821750;
    public static final int load_gesture_img_faild = 2131821751;
    public static final int loading = 2131821752;
    public static final int local = 2131821754;
    public static final int location_close = 2131821756;
    public static final int location_close_content = 2131821757;
    public static final int location_permission_tips = 2131821760;
    public static final int location_permission_tips_no = 2131821761;
    /**
     * login_after_second_obtain_again (2131821763) is separate from after_second_obtain_again
     * (2131820646); the two sit 1117 apart because the login_ prefix moves the name far down the
     * sort.
     */
    public static final int login_after_second_obtain_again = 2131821763;
    public static final int login_out = 2131821779;
    public static final int login_smscode_question = 2131821782;
    /**
     * logout (2131821792) and login_out (2131821779) are different constants 13 apart; "login_out"
     * sorts earlier because 'i' precedes 'o' in the third letter.
     */
    public static final int logout = 2131821792;
    public static final int logout_success = 2131821793;
    public static final int look_wallet = 2131821796;
    public static final int map_search_words_types = 2131821833;
    public static final int material_slider_range_end = 2131821834;
    public static final int material_slider_range_start = 2131821835;
    public static final int menu_my_trip = 2131821840;
    public static final int mobile_key = 2131821847;
    public static final int modify_head = 2131821851;
    public static final int modify_mobile = 2131821853;
    public static final int modify_phone_tips_content = 2131821860;
    public static final int modify_travel = 2131821861;
    public static final int modify_user_info_dialog_content = 2131821866;
    /**
     * The mtrl_ names on this line and the 34 after it hold 2131821874 through 2131821908 with no
     * gap, 35 fields in all, so the picker entries inside this run sit next to each other in
     * number as well as in name.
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
    public static final int my_tb = 2131821915;
    public static final int my_wallet = 2131821917;
    public static final int my_wallet_cash = 2131821918;
    public static final int my_wallet_gift_money = 2131821920;
    public static final int network_error = 2131821927;
    public static final int network_error_top_tips = 2131821928;
    public static final int network_loading_exception = 2131821929;
    /**
     * next_step (2131821945) and next_step_2 (2131821946) are adjacent but separate constants,
     * since a name that is a prefix of another always sorts before it.
     */
    public static final int next_step = 2131821945;
    public static final int next_step_2 = 2131821946;
    /**
     * nick_name_no_empty (2131821947) sorts before nickname (2131821948) because '_' (0x5F)
     * precedes the lowercase 'n' (0x6E) at the fifth character.
     */
    public static final int nick_name_no_empty = 2131821947;
    public static final int nickname = 2131821948;
    /**
     * no_opened (2131821962), opened (2131822054) and go_to_opened (2131821608) are three
     * unrelated ids; only the sort position of each full name sets its value.
     */
    public static final int no_opened = 2131821962;
    public static final int no_secret_descriptor = 2131821974;
    public static final int no_set_passanger_mobile = 2131821981;
    public static final int no_set_passanger_name = 2131821982;
    public static final int no_trip = 2131821984;
    public static final int not_name = 2131822000;
    public static final int not_save = 2131822003;
    public static final int not_set_signed = 2131822006;
    public static final int not_unbind = 2131822007;
    public static final int not_verify_real_name = 2131822009;
    public static final int not_write = 2131822010;
    public static final int ongoing_title = 2131822044;
    public static final int online_customer_service = 2131822046;
    public static final int open_gesture = 2131822047;
    public static final int open_recommend_dest_tips = 2131822049;
    public static final int open_recommend_points_tips = 2131822050;
    public static final int open_weixin_tips = 2131822053;
    public static final int opened = 2131822054;
    public static final int other_work = 2131822075;
    /**
     * params_host_null (2131822077) comes before params_null (2131822078) because 'h' precedes 'n'
     * right after the shared "params_" prefix.
     */
    public static final int params_host_null = 2131822077;
    public static final int params_null = 2131822078;
    public static final int passanger_is_self = 2131822082;
    public static final int passenger = 2131822083;
    public static final int passenger_mobile = 2131822087;
    public static final int passenger_name = 2131822088;
    public static final int passenger_oneself = 2131822090;
    public static final int passport_tips_hint = 2131822093;
    public static final int passport_tips_title = 2131822094;
    public static final int password_toggle_content_description = 2131822095;
    public static final int path_password_eye = 2131822098;
    public static final int path_password_eye_mask_strike_through = 2131822099;
    public static final int path_password_eye_mask_visible = 2131822100;
    public static final int path_password_strike_through = 2131822101;
    public static final int pay_by_alipay = 2131822103;
    public static final int pay_error_cancel = 2131822111;
    public static final int pay_error_order_msg = 2131822112;
    public static final int pay_error_wechat_upgrade = 2131822114;
    public static final int pay_error_without_installed_wechat = 2131822115;
    public static final int pay_error_without_pay = 2131822116;
    public static final int pay_fail = 2131822117;
    public static final int pay_for = 2131822118;
    public static final int pay_method_function_without_open = 2131822120;
    public static final int pay_method_net_com = 2131822121;
    public static final int pay_order_online_payment = 2131822136;
    public static final int pay_without_passwd = 2131822146;
    /**
     * The permission_ names here and on the next 29 lines hold 2131822159 through 2131822188 with
     * no gap. From permission_avatar_camera on, each name is followed by its _guide variant one
     * number higher: permission_avatar_camera is 2131822162 and permission_avatar_camera_guide is
     * 2131822163.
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
    public static final int personal_center = 2131822190;
    public static final int personalized_recommendation = 2131822191;
    public static final int phone = 2131822192;
    public static final int phone_has_exist = 2131822193;
    public static final int phone_me_tip = 2131822195;
    public static final int phone_number_protection_in_progress = 2131822198;
    public static final int phone_number_protection_tips = 2131822199;
    public static final int pick_photo = 2131822202;
    /**
     * please_input_valid_mobile (2131822217) and the pls_input_ names from 2131822225 on are
     * separate ids; pls_input_real_name (2131822226) also differs from input_real_name
     * (2131821736) above, so matching wording in two names does not imply a shared value.
     */
    public static final int please_input_valid_mobile = 2131822217;
    public static final int please_input_valid_name = 2131822218;
    public static final int pls_input_real_id_card = 2131822225;
    public static final int pls_input_real_name = 2131822226;
    public static final int pls_input_relate_phone = 2131822227;
    public static final int presstest = 2131822274;
    public static final int privacy = 2131822281;
    public static final int problem_validation = 2131822286;
    public static final int problem_validation_answer = 2131822287;
    public static final int problem_validation_input_answer = 2131822288;
    public static final int problem_validation_one = 2131822289;
    public static final int problem_validation_sub = 2131822290;
    public static final int problem_validation_three = 2131822291;
    public static final int problem_validation_tips = 2131822292;
    public static final int problem_validation_two = 2131822293;
    public static final int product = 2131822295;
    public static final int re_obtain_again = 2131822297;
    public static final int recharge_coupon = 2131822300;
    public static final int recharge_coupon_count = 2131822301;
    public static final int recharge_invoice = 2131822303;
    public static final int recharge_invoice_tips = 2131822304;
    public static final int recommend_dest_address = 2131822308;
    public static final int recommend_points = 2131822310;
    public static final int reload = 2131822324;
    public static final int resident_city_modify_not_tips = 2131822330;
    /**
     * These rm_rids_ fields end in _url but hold only int ids like the rest; whatever text they
     * select lives outside this class.
     */
    public static final int rm_rids_bg_img_url = 2131822335;
    public static final int rm_rids_card_bg_img_url = 2131822336;
    public static final int rm_rids_guide_login_bg_url = 2131822337;
    public static final int rm_rids_guide_login_icon_url = 2131822338;
    public static final int rm_rids_not_finish_img_url = 2131822339;
    public static final int rm_rids_notice_def_content = 2131822340;
    public static final int rm_rids_notice_empty_img_url = 2131822341;
    public static final int rp_guide_title = 2131822350;
    public static final int rp_privacy_title = 2131822351;
    public static final int rp_thanks_for_your_use = 2131822352;
    public static final int rule_description = 2131822353;
    public static final int safe_contact = 2131822356;
    public static final int safe_contact_descriptor = 2131822357;
    public static final int safe_contact_state_setting_has = 2131822358;
    public static final int safe_contact_state_setting_without = 2131822359;
    public static final int safe_police_helper = 2131822364;
    public static final int safe_private_prompt = 2131822365;
    public static final int safe_private_prompt_descriptor = 2131822366;
    public static final int safe_private_prompt_state_ing = 2131822367;
    public static final int safe_real_name = 2131822368;
    public static final int safe_real_name_descriptor = 2131822369;
    public static final int safe_real_name_state_has = 2131822370;
    public static final int safe_real_name_state_without = 2131822371;
    public static final int safe_record = 2131822372;
    public static final int safe_record_descriptor = 2131822373;
    public static final int safe_record_order_start = 2131822374;
    public static final int safe_share_trip = 2131822375;
    public static final int safe_sub_title = 2131822376;
    public static final int safe_take_video = 2131822377;
    public static final int safe_title = 2131822378;
    public static final int safe_trip_insurance = 2131822379;
    public static final int safe_trip_insurance_descriptor = 2131822380;
    /**
     * save at 2131822407 follows safe_trip_insurance_descriptor at 2131822380, so 26 numbers are
     * unassigned between them; the save_ names then run from 2131822407 to 2131822414 without a
     * gap.
     */
    public static final int save = 2131822407;
    public static final int save_contact = 2131822408;
    public static final int save_pic_success = 2131822410;
    public static final int save_poster_success = 2131822411;
    public static final int save_setting = 2131822412;
    public static final int save_success = 2131822413;
    public static final int save_to_phone = 2131822414;
    public static final int schedule_child_tab_hitcher = 2131822426;
    public static final int schedule_child_tab_hiting = 2131822427;
    public static final int schedule_tab_car_apply = 2131822443;
    public static final int schedule_tab_car_apply_history = 2131822444;
    public static final int schedule_tab_enterprise = 2131822445;
    public static final int schedule_tab_hitching = 2131822446;
    public static final int schedule_tab_user = 2131822447;
    public static final int schedule_title = 2131822448;
    public static final int schedule_title_right = 2131822449;
    public static final int sdcard_permission_tips_no = 2131822453;
    public static final int sdcard_permission_tips_yes = 2131822454;
    public static final int search_menu_title = 2131822456;
    public static final int security_travel = 2131822461;
    public static final int select_age = 2131822462;
    public static final int select_city = 2131822464;
    public static final int select_problem = 2131822474;
    public static final int select_problem_again = 2131822475;
    public static final int select_problem_error_tips = 2131822476;
    public static final int select_sex = 2131822486;
    public static final int select_time_for_car = 2131822488;
    public static final int select_work = 2131822489;
    public static final int self_service = 2131822490;
    public static final int self_sign = 2131822491;
    public static final int server_response_error = 2131822497;
    public static final int set_new_mobile = 2131822509;
    /**
     * setting (2131822512) and common_settings (2131820971) are different constants 1541 apart.
     */
    public static final int setting = 2131822512;
    public static final int sex = 2131822513;
    public static final int sex_female = 2131822514;
    public static final int sex_male = 2131822515;
    public static final int share_platform_message = 2131822518;
    public static final int share_route_sub_title = 2131822519;
    public static final int share_route_title = 2131822520;
    public static final int share_trip_add = 2131822522;
    public static final int share_trip_allselect = 2131822523;
    public static final int share_trip_share = 2131822524;
    public static final int share_trip_share_whole = 2131822525;
    public static final int share_trip_tip = 2131822526;
    public static final int show = 2131822535;
    public static final int special_manager = 2131822559;
    /**
     * The srl_ names hold 17 consecutive numbers, 2131822569 through 2131822585. The seven footer
     * entries (2131822571 to 2131822577) and the eight header entries (2131822578 to 2131822585)
     * do not mirror each other: only the footer has "nothing", and only the header has "secondary"
     * and "update".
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
    /**
     * The str_ names fill 41 consecutive numbers, 2131822589 through 2131822629, with no gap, from
     * str_back_upload to str_yes.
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
    /**
     * str_no (2131822598) sorts before str_not_save (2131822599) because it is a prefix of it, and
     * str_not_save is a separate id from not_save (2131822003) even though the two names end
     * alike.
     */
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
    public static final int sure_add = 2131822634;
    public static final int sure_logout = 2131822635;
    public static final int switch_gesture = 2131822637;
    public static final int switch_gesture_hint = 2131822638;
    /**
     * The t3_ names sort ahead of taiwan_ because the digit '3' (0x33) precedes every lowercase
     * letter; their values run from 2131822641 to 2131822672 with gaps, for example t3_getvercode
     * at 2131822642 and then t3_menu_wallet at 2131822657.
     */
    public static final int t3_common_problem = 2131822641;
    public static final int t3_getvercode = 2131822642;
    public static final int t3_menu_wallet = 2131822657;
    public static final int t3_wallet_go_invoice = 2131822669;
    public static final int t3_wallet_go_open = 2131822670;
    public static final int t3_wallet_recharge = 2131822672;
    public static final int taiwan_id_tips_hint = 2131822676;
    public static final int taiwan_id_tips_title = 2131822677;
    /**
     * take_photo (2131822678) and take_photos (2131822679) differ by one letter and one number,
     * and callers must use the exact name they need.
     */
    public static final int take_photo = 2131822678;
    public static final int take_photos = 2131822679;
    public static final int telephone_consultation = 2131822687;
    public static final int temporary_contact = 2131822688;
    public static final int temporary_contact_add_tip = 2131822689;
    public static final int test = 2131822690;
    public static final int test_temp = 2131822691;
    public static final int think_once_more = 2131822696;
    public static final int third_party_sdk_list = 2131822697;
    public static final int title_rp_h5 = 2131822709;
    public static final int title_rp_preview_photo = 2131822710;
    public static final int traffic_violation = 2131822717;
    /**
     * The five fields from here to ucrop_mutate_exception_hint hold 2131822722 through 2131822726
     * in an unbroken run.
     */
    public static final int ucrop_error_input_data_is_absent = 2131822722;
    public static final int ucrop_label_edit_photo = 2131822723;
    public static final int ucrop_label_original = 2131822724;
    public static final int ucrop_menu_crop = 2131822725;
    public static final int ucrop_mutate_exception_hint = 2131822726;
    public static final int un_cancel_desc = 2131822727;
    public static final int unbind_wechat_content = 2131822730;
    public static final int unbind_weixin_content = 2131822731;
    public static final int unbind_weixin_title = 2131822732;
    public static final int union_open_pass_close_tips = 2131822733;
    public static final int update_tip_desc = 2131822738;
    /**
     * The upgrade_ names take 2131822740 through 2131822749 without a gap, then upgrade_progress
     * jumps to 2131822752, upgrade_retry to 2131822753 and upgrade_write_permission_deny to
     * 2131822755, so 2131822750, 2131822751 and 2131822754 have no field here.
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
    public static final int upload_img_tip = 2131822756;
    public static final int urgent_contact_name_hit = 2131822780;
    public static final int user_center_pls_login = 2131822782;
    /**
     * user_info and the 17 user_info_ names after it hold 2131822783 through 2131822800 in order
     * with no gap; the bare name comes first because it is a prefix of the others.
     */
    public static final int user_info = 2131822783;
    public static final int user_info_account = 2131822784;
    public static final int user_info_coupon_order_info = 2131822785;
    public static final int user_info_family_info = 2131822786;
    public static final int user_info_gift_order_info = 2131822787;
    public static final int user_info_home = 2131822788;
    public static final int user_info_manager = 2131822789;
    public static final int user_info_no_data = 2131822790;
    public static final int user_info_not_real = 2131822791;
    public static final int user_info_order_info = 2131822792;
    public static final int user_info_phone = 2131822793;
    public static final int user_info_real = 2131822794;
    public static final int user_info_real_fail = 2131822795;
    public static final int user_info_real_ing = 2131822796;
    public static final int user_info_real_name = 2131822797;
    public static final int user_info_real_no = 2131822798;
    public static final int user_info_real_type = 2131822799;
    public static final int user_info_travel_order_info = 2131822800;
    /**
     * The usercenter_ names continue at 2131822802 after user_info_travel_order_info at
     * 2131822800, so 2131822801 is skipped, and they then run without a gap to 2131822807.
     */
    public static final int usercenter_btn_certification = 2131822802;
    public static final int usercenter_btn_open = 2131822803;
    public static final int usercenter_input_verify_code = 2131822804;
    public static final int usercenter_t3_phone = 2131822805;
    public static final int usercenter_trip_city_video_detial = 2131822806;
    public static final int usercenter_video_detail = 2131822807;
    public static final int verified_real_name = 2131822812;
    public static final int verify_code_error_tip = 2131822813;
    public static final int verify_code_send_tip = 2131822814;
    public static final int verify_method = 2131822816;
    public static final int verify_real_name = 2131822817;
    public static final int verify_real_name_choose = 2131822818;
    public static final int verify_real_name_tips = 2131822819;
    public static final int waiting_driver_confirm = 2131822829;
    public static final int wechat_open_pass_close_tips = 2131822850;
    public static final int wechat_opne_pass_installed = 2131822851;
    public static final int wechat_share_circle = 2131822860;
    public static final int wechat_share_hy = 2131822861;
    public static final int weixin_account = 2131822862;
    public static final int weixin_binding = 2131822863;
    public static final int weixin_unbind = 2131822864;
    public static final int work = 2131822867;
    public static final int wx_bind_success = 2131822868;
    public static final int wx_unbind_success = 2131822869;
    public static final int wxpay_open_pass = 2131822870;
    /**
     * yuan holds 2131822872, the highest value here; the field above it holds 2131822870, so
     * 2131822871 belongs to no field, and the range from the first field's 2131820544 spans 2329
     * numbers for the 821 fields declared.
     */
    public static final int yuan = 2131822872;
}
