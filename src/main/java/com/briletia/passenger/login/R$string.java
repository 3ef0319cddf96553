/*
 * Maps the names of string resources to the int identifiers that Android's Resources and Context
 * methods, such as getString, accept, so code can refer to text by name rather than by number. The
 * class holds only public static final int fields, with no methods and no mutable state, so there
 * is no call order to keep. Each value packs a package byte, a type byte and an entry index in the
 * usual Android resource identifier layout. In this listing the values rise in the same order as
 * the names.
 */
package com.briletia.passenger.login;

/**
 * The class is final and holds only static constants, so nothing extends it and no instance
 * carries data; a value is read as R$string.cancel. Each field is a compile-time constant, so
 * javac copies its number into every class that reads it. Those classes hold the number itself,
 * not a link to this field, and must be compiled together with it.
 */
public final class R$string {
    /**
     * Worked example: 2131820544 is 0x7F110000, with package byte 0x7F, type byte 0x11 and entry
     * 0. Java names are case-sensitive, so LOADING and the lowercase loading further down are
     * separate fields with separate identifiers (2131820544 against 2131821752), and using one in
     * place of the other shows different text.
     */
    public static final int LOADING = 2131820544;
    /**
     * Identifiers are not contiguous: this one is 2131820569, 25 above LOADING, while the fields
     * from here to abc_toolbar_collapse_description step by one up to 2131820595. No code should
     * work out one identifier by adding an offset to another; each must be read from its own
     * field.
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
     * account is 2131820597, two past the 2131820595 just above, so the run of single steps ends
     * here and counting from a neighbour would give a wrong value.
     */
    public static final int account = 2131820597;
    /**
     * These fields hold only the identifier of a string. The text they name is not in this class
     * and is returned by Resources at run time, so changing that text does not change any number
     * here.
     */
    public static final int app_config_contact_us_phone = 2131820685;
    public static final int app_config_map_key = 2131820686;
    public static final int app_name = 2131820688;
    public static final int appbar_scrolling_view_behavior = 2131820695;
    public static final int arrived_title = 2131820714;
    public static final int audio_permission_tips = 2131820715;
    public static final int audio_permission_tips_no = 2131820716;
    public static final int authsdk_app_name = 2131820717;
    public static final int bind_phone = 2131820731;
    public static final int binding_mobile_dialog_content = 2131820732;
    public static final int bottom_sheet_behavior = 2131820747;
    public static final int btn_know = 2131820749;
    public static final int btn_notic_content = 2131820751;
    public static final int btn_notic_content2 = 2131820752;
    public static final int btn_notic_title = 2131820753;
    public static final int btn_open_now = 2131820754;
    /**
     * Permission prompts come in pairs of adjacent identifiers, such as call_permission_tips
     * 2131820785 and call_permission_tips_no 2131820786. Each member of a pair is looked up
     * separately, so code showing the _no text must name that field explicitly.
     */
    public static final int call_permission_tips = 2131820785;
    public static final int call_permission_tips_no = 2131820786;
    public static final int camera_permission_tips = 2131820797;
    public static final int camera_permission_tips_no = 2131820798;
    /**
     * cancel, common_cancel, dialog_cancel, mtrl_picker_cancel and upgrade_cancel are five
     * distinct identifiers (2131820800, 2131820933, 2131821084, 2131821881, 2131822740). The field
     * a screen names decides which text appears, and editing one of these resources leaves the
     * other four unchanged.
     */
    public static final int cancel = 2131820800;
    public static final int cancel_rules = 2131820840;
    public static final int captcha_tip = 2131820848;
    public static final int character_counter_content_description = 2131820862;
    public static final int character_counter_overflowed_content_description = 2131820863;
    public static final int character_counter_pattern = 2131820864;
    public static final int chip_text = 2131820899;
    public static final int clear_text_end_icon_content_description = 2131820909;
    public static final int come_arived = 2131820926;
    public static final int come_over = 2131820927;
    public static final int come_over_book_before = 2131820928;
    public static final int come_over_booking_success = 2131820929;
    public static final int come_over_title = 2131820930;
    public static final int common_address_map = 2131820931;
    public static final int common_allow = 2131820932;
    public static final int common_cancel = 2131820933;
    public static final int common_company = 2131820934;
    /**
     * In the same way, common_confirm (2131820935), confirm (2131820986), dialog_ok and
     * mtrl_picker_confirm are separate entries, so a screen that uses common_confirm keeps its
     * text if the text behind confirm is edited.
     */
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
    public static final int continue_binding = 2131821028;
    public static final int continue_know = 2131821029;
    public static final int contract_custom = 2131821032;
    public static final int dialog_cancel = 2131821084;
    public static final int dialog_cancel_order_content_come_over = 2131821085;
    public static final int dialog_cancel_order_content_come_over_pkupcar = 2131821086;
    public static final int dialog_cancel_order_title = 2131821088;
    public static final int dialog_cancel_order_when_booking = 2131821089;
    public static final int dialog_default_title = 2131821090;
    public static final int dialog_ok = 2131821096;
    public static final int dialog_selector_title = 2131821106;
    public static final int error_icon_content_description = 2131821257;
    public static final int exposed_dropdown_menu_content_description = 2131821276;
    public static final int fab_transformation_scrim_behavior = 2131821344;
    public static final int fab_transformation_sheet_behavior = 2131821345;
    public static final int face_collect_dialog_confirm = 2131821347;
    public static final int face_collect_failed = 2131821348;
    public static final int forbid_accout = 2131821497;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821626;
    public static final int hint_dest_address = 2131821629;
    public static final int hint_new_dest_address = 2131821632;
    public static final int hint_new_origin_address = 2131821633;
    public static final int hint_origin_address = 2131821634;
    public static final int hint_origin_address_new = 2131821635;
    public static final int hint_pass_address = 2131821636;
    public static final int hint_use_sence = 2131821637;
    public static final int icon_content_description = 2131821690;
    /**
     * image_code and imagecode_input differ only by an underscore and map to adjacent identifiers,
     * 2131821718 and 2131821719. A slip between the two names still compiles and silently picks
     * the other text instead of failing.
     */
    public static final int image_code = 2131821718;
    public static final int imagecode_input = 2131821719;
    public static final int imei_permission_tips_no = 2131821720;
    public static final int imei_permission_tips_yes = 2131821721;
    public static final int input_pass_address = 2131821733;
    public static final int input_verify_code = 2131821738;
    public static final int item_view_role_description = 2131821741;
    public static final int load_error = 2131821750;
    /**
     * loading lies 1208 entries above LOADING (2131821752 minus 2131820544), so it is entry 0x4B8
     * of the same type. It shares nothing with LOADING apart from the word.
     */
    public static final int loading = 2131821752;
    public static final int location_close = 2131821756;
    public static final int location_close_content = 2131821757;
    public static final int location_permission_tips = 2131821760;
    public static final int location_permission_tips_no = 2131821761;
    public static final int login_after_second_obtain_again = 2131821763;
    public static final int login_bind_with_one_key = 2131821764;
    public static final int login_bind_wx_hint_1 = 2131821765;
    public static final int login_bind_wx_hint_2 = 2131821766;
    public static final int login_com_login = 2131821767;
    public static final int login_com_need_user_agreement = 2131821768;
    public static final int login_com_user_agreement_part_end = 2131821769;
    public static final int login_com_user_agreement_part_head = 2131821770;
    public static final int login_com_welcome_login = 2131821771;
    public static final int login_error_tip = 2131821772;
    public static final int login_error_wx_tip = 2131821773;
    public static final int login_loading_tip = 2131821775;
    public static final int login_other = 2131821776;
    public static final int login_other_device_content = 2131821777;
    public static final int login_other_device_title = 2131821778;
    public static final int login_out = 2131821779;
    public static final int login_phone = 2131821781;
    public static final int login_smscode_question = 2131821782;
    public static final int login_start = 2131821783;
    public static final int login_user_agreement_notice = 2131821784;
    public static final int login_wechat = 2131821785;
    public static final int login_with_face = 2131821786;
    public static final int login_with_one_key = 2131821787;
    public static final int login_with_other_account = 2131821788;
    public static final int login_with_other_phone = 2131821789;
    public static final int login_with_verify_code = 2131821790;
    public static final int logout = 2131821792;
    public static final int map_search_words_types = 2131821833;
    public static final int material_slider_range_end = 2131821834;
    public static final int material_slider_range_start = 2131821835;
    public static final int mobile_key = 2131821847;
    public static final int modify_travel = 2131821861;
    /**
     * The mtrl_ fields form an unbroken run from 2131821874 to 2131821908, 35 identifiers for 35
     * fields. Even so, this run is only how the values fall in this listing and not a rule any
     * lookup may rely on.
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
    /**
     * next_step (2131821945) and common_next (2131820942) are separate entries, so each of the two
     * labels can be changed without touching the other.
     */
    public static final int next_step = 2131821945;
    public static final int ongoing_title = 2131822044;
    public static final int open_weixin_tips = 2131822053;
    public static final int password_toggle_content_description = 2131822095;
    public static final int path_password_eye = 2131822098;
    public static final int path_password_eye_mask_strike_through = 2131822099;
    public static final int path_password_eye_mask_visible = 2131822100;
    public static final int path_password_strike_through = 2131822101;
    /**
     * The permission_ entries mostly pair a base name with a _guide partner one step above it; for
     * example, permission_avatar_camera is 2131822162 and permission_avatar_camera_guide is
     * 2131822163. Each of the pair is still resolved through its own field.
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
    public static final int phone_input = 2131822194;
    public static final int phone_number_empty = 2131822196;
    public static final int phone_number_error = 2131822197;
    public static final int phone_number_protection_in_progress = 2131822198;
    public static final int phone_number_protection_tips = 2131822199;
    public static final int please_input_valid_image_code = 2131822216;
    public static final int please_input_valid_mobile = 2131822217;
    public static final int re_obtain_again = 2131822297;
    public static final int reload = 2131822324;
    /**
     * Although these names end in _url, the fields are int identifiers, not text. The string has
     * to be fetched through Resources before it can be used as an address, and passing the int
     * itself where text is expected would not give the URL.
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
    public static final int status_bar_notification_info_overflow = 2131822587;
    public static final int sure_logout = 2131822635;
    /**
     * The t3_ entries are ordinary string identifiers like the rest. Their values, 2131822640 to
     * 2131822667, continue the same rising order, and the prefix affects only the name used in
     * code.
     */
    public static final int t3_agree_error = 2131822640;
    public static final int t3_getvercode = 2131822642;
    public static final int t3_login_before = 2131822643;
    public static final int t3_phone = 2131822660;
    public static final int t3_userargee = 2131822665;
    public static final int t3_userargment = 2131822666;
    public static final int t3_vercode_login = 2131822667;
    /**
     * upgrade_download_progress (2131822747) and upgrade_progress (2131822752) are distinct
     * entries despite the similar names, as are upgrade_download_fail and
     * upgrade_download_fail_retry.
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
    public static final int upgrade_downloading = 2131822748;
    public static final int upgrade_install = 2131822749;
    public static final int upgrade_progress = 2131822752;
    public static final int upgrade_retry = 2131822753;
    public static final int upgrade_write_permission_deny = 2131822755;
    public static final int verify_code_error_tip = 2131822813;
    public static final int verify_code_send_tip = 2131822814;
    public static final int waiting_driver_confirm = 2131822829;
    /**
     * welcome_login, at 2131822865 or 0x7F110911, is the highest value here. It keeps type byte
     * 0x11 like LOADING, so every field in this class falls in the string type's range. It is also
     * a different entry from login_com_welcome_login (2131821771).
     */
    public static final int welcome_login = 2131822865;
}
