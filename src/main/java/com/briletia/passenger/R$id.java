package com.briletia.passenger;

/**
 * Holds view ID constants for this package, one int per name, for lookups such as findViewById.
 * Each value is a static final int initialized with a literal, so it is a compile-time constant.
 * Java copies such constants into every class that reads them when those classes are compiled. A
 * value changed here is therefore not seen by classes already compiled against the old one until
 * they are recompiled too. Each name maps to a distinct value, and the values rise by one in name
 * order from layout_ent_behavior through parent_matrix. Two IDs that share a value would make
 * lookups by one name find the view meant for the other.
 */
public final class R$id {

    /**
     * This belongs between layout_ent_header and layout_express_form in the numeric run, so
     * declaration order is not numeric order. Nothing here depends on the order in which the
     * fields are declared.
     */
    public final static int layout_exactly_call = 2131297593;
    /**
     * The number fills the slot between msg_content_tv and msg_icon_iv further down. Moving this
     * line elsewhere in the class does not change any ID.
     */
    public final static int msg_copy = 2131297921;
    /**
     * The number fills the slot between motion_base and msg_banner_view. Together with msg_copy,
     * it leaves the later values from 2131297916 to 2131297925 with no gaps and no repeats.
     */
    public final static int msg_add_to_common = 2131297917;
    /**
     * From here on, each entry is one more than the entry before it. If a field is added or
     * removed in the middle, every later value has to shift, or a gap or a duplicate appears.
     */
    public final static int layout_ent_behavior = 2131297589;

    public final static int layout_ent_body = 2131297590;


    public final static int layout_ent_coupon_center = 2131297591;


    public final static int layout_ent_header = 2131297592;


    public final static int layout_express_form = 2131297594;


    public final static int layout_face_auth = 2131297595;


    public final static int layout_flash = 2131297596;


    public final static int layout_frequently_address = 2131297597;


    public final static int layout_home_company = 2131297598;


    public final static int layout_info = 2131297599;


    public final static int layout_origin_address = 2131297600;


    public final static int layout_privilege = 2131297601;


    public final static int layout_progress = 2131297602;


    public final static int layout_remark = 2131297603;


    public final static int layout_reminder = 2131297604;


    public final static int layout_reminder_trip = 2131297605;


    public final static int layout_returnTrip = 2131297606;


    public final static int layout_root = 2131297607;


    public final static int layout_rotate_wheel = 2131297608;


    public final static int layout_scale_wheel = 2131297609;


    public final static int layout_select = 2131297610;


    public final static int layout_switch_camera = 2131297611;


    public final static int layout_tab = 2131297612;


    public final static int layout_time_info = 2131297613;


    public final static int layout_title = 2131297614;


    public final static int layout_to_top = 2131297615;


    public final static int layout_top = 2131297616;


    public final static int layout_top_title_bar = 2131297617;


    public final static int layout_topbar = 2131297618;


    public final static int layout_trip = 2131297619;


    public final static int layout_type_ordered = 2131297620;


    public final static int layout_wave = 2131297621;


    public final static int left = 2131297622;


    public final static int leftMessage = 2131297623;


    public final static int limit_stop_iv = 2131297624;


    public final static int limit_stop_tv = 2131297625;


    public final static int line = 2131297626;


    public final static int line1 = 2131297627;


    public final static int line3 = 2131297628;


    public final static int lineLeft = 2131297629;


    public final static int lineLeftSub = 2131297630;


    public final static int lineRight = 2131297631;


    public final static int lineRightSub = 2131297632;


    public final static int line_remark = 2131297633;


    public final static int line_uses_times = 2131297634;


    public final static int linear = 2131297635;


    public final static int linearLayout = 2131297636;


    public final static int linearLayout_focus = 2131297637;


    public final static int linear_buttons = 2131297638;


    public final static int linear_icons = 2131297639;


    public final static int listMode = 2131297640;


    public final static int list_header_tips = 2131297641;


    public final static int list_item = 2131297642;


    public final static int ll = 2131297643;


    public final static int ll1 = 2131297644;


    public final static int ll2 = 2131297645;


    public final static int llContent = 2131297646;


    public final static int ll_add_address = 2131297647;


    public final static int ll_address_root = 2131297648;


    public final static int ll_advance_payment_top_layout = 2131297649;


    public final static int ll_agree = 2131297650;


    public final static int ll_airport_rights_item = 2131297651;


    public final static int ll_amount = 2131297652;


    public final static int ll_append_car = 2131297653;


    public final static int ll_apply_car = 2131297654;


    public final static int ll_apply_detail = 2131297655;


    public final static int ll_apply_detail_sub = 2131297656;


    public final static int ll_approve_empty = 2131297657;


    public final static int ll_approve_people = 2131297658;


    public final static int ll_arrival_time = 2131297659;


    public final static int ll_bottom = 2131297660;


    public final static int ll_bottom_btns = 2131297661;


    public final static int ll_bottom_control = 2131297662;


    public final static int ll_bottom_pay = 2131297663;


    public final static int ll_bottom_view_layout = 2131297664;


    public final static int ll_bubble = 2131297665;


    public final static int ll_can_chat = 2131297666;


    public final static int ll_cancel_order = 2131297667;


    public final static int ll_cashier_fee_detail = 2131297668;


    public final static int ll_cashier_fee_detail_top = 2131297669;


    public final static int ll_cashier_password_free_payment = 2131297670;


    public final static int ll_cashier_pay_bottom_content = 2131297671;


    public final static int ll_cashier_pay_close = 2131297672;


    public final static int ll_cashier_payment_balance = 2131297673;


    public final static int ll_cashier_payment_fee = 2131297674;


    public final static int ll_cashier_payment_integral = 2131297675;


    public final static int ll_common_address = 2131297676;


    public final static int ll_common_language = 2131297677;


    public final static int ll_company = 2131297678;


    public final static int ll_contact_list = 2131297679;


    public final static int ll_content = 2131297680;


    public final static int ll_content_container = 2131297681;


    public final static int ll_contract = 2131297682;


    public final static int ll_coupon = 2131297683;


    public final static int ll_coupon_amount = 2131297684;


    public final static int ll_coupon_date = 2131297685;


    public final static int ll_coupon_list = 2131297686;


    public final static int ll_data_loading = 2131297687;


    public final static int ll_dest_address = 2131297688;


    public final static int ll_dest_enter = 2131297689;


    public final static int ll_direct_car = 2131297690;


    public final static int ll_discount = 2131297691;


    public final static int ll_distance_reminder_location_layout = 2131297692;


    public final static int ll_download = 2131297693;


    public final static int ll_edit_nickname = 2131297694;


    public final static int ll_elderly_detail_going_header = 2131297695;


    public final static int ll_elderly_going_bottom = 2131297696;


    public final static int ll_empty = 2131297697;


    public final static int ll_empty_layout = 2131297698;


    public final static int ll_evaluate = 2131297699;


    public final static int ll_evaluate_bad_review = 2131297700;


    public final static int ll_evaluate_cards = 2131297701;


    public final static int ll_evaluate_good_review = 2131297702;


    public final static int ll_evaluate_title = 2131297703;


    public final static int ll_fee = 2131297704;


    public final static int ll_fee_detail = 2131297705;


    public final static int ll_fee_top = 2131297706;


    public final static int ll_first_container = 2131297707;


    public final static int ll_flight_input = 2131297708;


    public final static int ll_flight_tips = 2131297709;


    public final static int ll_flight_trip = 2131297710;


    public final static int ll_form = 2131297711;


    public final static int ll_free_ascription = 2131297712;


    public final static int ll_head = 2131297713;


    public final static int ll_head_title = 2131297714;


    public final static int ll_head_view = 2131297715;


    public final static int ll_hint_bind_wx = 2131297716;


    public final static int ll_hitch_bubble = 2131297717;


    public final static int ll_home = 2131297718;


    public final static int ll_homeMapAnimations = 2131297719;


    public final static int ll_icon = 2131297720;


    public final static int ll_image = 2131297721;


    public final static int ll_input = 2131297722;


    public final static int ll_item_urgent_contact = 2131297723;


    public final static int ll_layout = 2131297724;


    public final static int ll_left_fisticon_layout = 2131297725;


    public final static int ll_left_line = 2131297726;


    public final static int ll_left_secondicon_layout = 2131297727;


    public final static int ll_limit_stop = 2131297728;


    public final static int ll_map_nail_root = 2131297729;


    public final static int ll_marker_tips = 2131297730;


    public final static int ll_member_content = 2131297731;


    public final static int ll_member_layout = 2131297732;


    public final static int ll_menu_head = 2131297733;


    public final static int ll_message_content = 2131297734;


    public final static int ll_my_wallet_cash = 2131297735;


    public final static int ll_my_wallet_cash_no = 2131297736;


    public final static int ll_my_wallet_detail_one = 2131297737;


    public final static int ll_my_wallet_nobalance_pre_cash = 2131297738;


    public final static int ll_my_wallet_pre_cash = 2131297739;


    public final static int ll_news_subscribe = 2131297740;


    public final static int ll_operate = 2131297741;


    public final static int ll_operation = 2131297742;


    public final static int ll_order_card = 2131297743;


    public final static int ll_order_info = 2131297744;


    public final static int ll_origin_address = 2131297745;


    public final static int ll_other_wx = 2131297746;


    public final static int ll_pay_and_sign = 2131297747;


    public final static int ll_pay_bottom_content = 2131297748;


    public final static int ll_pay_item_content = 2131297749;


    public final static int ll_pay_sxd_select = 2131297750;


    public final static int ll_pay_sxd_unselect = 2131297751;


    public final static int ll_pay_type = 2131297752;


    public final static int ll_paylist = 2131297753;


    public final static int ll_payment_advance_bottom = 2131297754;


    public final static int ll_payment_advance_friend_bottom = 2131297755;


    public final static int ll_payment_balance = 2131297756;


    public final static int ll_payment_integral = 2131297757;


    public final static int ll_payment_tips_content = 2131297758;


    public final static int ll_pick_time = 2131297759;


    public final static int ll_pin_title_container = 2131297760;


    public final static int ll_problem_dialog_root = 2131297761;


    public final static int ll_process_layout = 2131297762;


    public final static int ll_qa = 2131297763;


    public final static int ll_recycler_sub = 2131297764;


    public final static int ll_right = 2131297765;


    public final static int ll_right_fisticon_layout = 2131297766;


    public final static int ll_right_image_layout = 2131297767;


    public final static int ll_right_secondicon_layout = 2131297768;


    public final static int ll_root_authentication = 2131297769;


    public final static int ll_route_root_group = 2131297770;


    public final static int ll_rule_request_error = 2131297771;


    public final static int ll_safety_list_more = 2131297772;


    public final static int ll_safety_tip = 2131297773;


    public final static int ll_safety_tip_actions = 2131297774;


    public final static int ll_scene_detail_info = 2131297775;


    public final static int ll_second_container = 2131297776;


    public final static int ll_select_city_orgin = 2131297777;


    public final static int ll_setmeal_right = 2131297778;


    public final static int ll_share_disabled = 2131297779;


    public final static int ll_share_times_disabled = 2131297780;


    public final static int ll_share_trip_coupon = 2131297781;


    public final static int ll_shopmall_layout = 2131297782;


    public final static int ll_sign_bottom = 2131297783;


    public final static int ll_sign_count = 2131297784;


    public final static int ll_single_car_fee = 2131297785;


    public final static int ll_status_text = 2131297786;


    public final static int ll_sxd_content = 2131297787;


    public final static int ll_tab = 2131297788;


    public final static int ll_tap = 2131297789;


    public final static int ll_task_layout = 2131297790;


    public final static int ll_tip = 2131297791;


    public final static int ll_tip_1 = 2131297792;


    public final static int ll_tip_2 = 2131297793;


    public final static int ll_tip_3 = 2131297794;


    public final static int ll_tips = 2131297795;


    public final static int ll_tool_bar_parent = 2131297796;


    public final static int ll_top = 2131297797;


    public final static int ll_top_arrowdown = 2131297798;


    public final static int ll_top_layout = 2131297799;


    public final static int ll_top_tool_bar = 2131297800;


    public final static int ll_totla_price = 2131297801;


    public final static int ll_trip = 2131297802;


    public final static int ll_un_agree = 2131297803;


    public final static int ll_update_phone = 2131297804;


    public final static int ll_use_car_times = 2131297805;


    public final static int ll_user_info = 2131297806;


    public final static int ll_user_info_real = 2131297807;


    public final static int ll_vip_head_left = 2131297808;


    public final static int ll_wallet_balance = 2131297809;


    public final static int ll_wallet_balance_title_gift_card = 2131297810;


    public final static int ll_wallet_no_balance = 2131297811;


    public final static int ll_wallet_no_balance_title_gift_card = 2131297812;


    public final static int ll_work_dialog_root = 2131297813;


    public final static int load_error_view = 2131297814;


    public final static int loading = 2131297815;


    public final static int loading_btn_root = 2131297816;


    public final static int loading_fail_to_retry = 2131297817;


    public final static int loading_text = 2131297818;


    public final static int loading_view = 2131297819;


    public final static int location_city = 2131297820;


    public final static int location_city_group = 2131297821;


    public final static int location_view = 2131297822;


    public final static int login_iv_top_back = 2131297823;


    public final static int logo_equity = 2131297824;


    public final static int look_night_service_detail = 2131297825;


    public final static int lottery_prize_container = 2131297826;


    public final static int lowest = 2131297827;


    public final static int lv_loading = 2131297828;


    public final static int ly_address = 2131297829;


    public final static int ly_bottom_contaner = 2131297830;


    public final static int ly_brightness_box = 2131297831;


    public final static int ly_bubble_top = 2131297832;


    public final static int ly_common = 2131297833;


    public final static int ly_error = 2131297834;


    public final static int ly_fastForward_box = 2131297835;


    public final static int ly_history = 2131297836;


    public final static int ly_hot_city = 2131297837;


    public final static int ly_hot_city_header = 2131297838;


    public final static int ly_hot_city_header_contaner = 2131297839;


    public final static int ly_light_hint = 2131297840;


    public final static int ly_look_fee_detail = 2131297841;


    public final static int ly_menu = 2131297842;


    public final static int ly_payment_advance = 2131297843;


    public final static int ly_payment_advance_friend = 2131297844;


    public final static int ly_payment_advance_friend_top = 2131297845;


    public final static int ly_payment_advance_top = 2131297846;


    public final static int ly_search_address = 2131297847;


    public final static int ly_top = 2131297848;


    public final static int ly_volume_box = 2131297849;


    public final static int ly_volume_hint = 2131297850;


    public final static int mView = 2131297851;


    public final static int main_linear = 2131297852;


    public final static int main_title_tv = 2131297853;


    public final static int maker_content_container = 2131297854;


    public final static int mall_order_pay_empty = 2131297855;


    public final static int mall_payment_pay_list_view = 2131297856;


    public final static int map = 2131297857;


    public final static int mapAnimation = 2131297858;


    public final static int map_fragment_container = 2131297859;


    public final static int map_view = 2131297860;


    public final static int map_wait_anim = 2131297861;


    public final static int market_iv = 2131297862;


    public final static int mask_bg = 2131297863;


    public final static int mask_left = 2131297864;


    public final static int mask_preview = 2131297865;


    public final static int mask_right = 2131297866;


    public final static int masked = 2131297867;


    public final static int matrix = 2131297868;


    /**
     * These five names differ only in their suffix, but each has its own ID. Code that compares
     * against one of them matches only that exact value.
     */
    public final static int max1080p = 2131297869;


    public final static int max2160p = 2131297870;


    public final static int max480p = 2131297871;


    public final static int max720p = 2131297872;


    public final static int maxQvga = 2131297873;


    public final static int media_actions = 2131297874;


    public final static int menuIconImageView = 2131297875;


    public final static int menuTitleNormalTextView = 2131297876;


    public final static int menuTitleSelectTextView = 2131297877;


    public final static int menu_crop = 2131297878;


    public final static int menu_loader = 2131297879;


    public final static int menu_right_text = 2131297880;


    public final static int menu_top_left_ico = 2131297881;


    public final static int menu_top_left_second_ico = 2131297882;


    public final static int menu_top_right_ico = 2131297883;


    public final static int menu_top_right_second_ico = 2131297884;


    public final static int menu_topll_left = 2131297885;


    public final static int menu_topll_right = 2131297886;


    public final static int message = 2131297887;


    public final static int microphone = 2131297888;


    public final static int middle = 2131297889;


    public final static int middle_layout = 2131297890;


    public final static int middle_line = 2131297891;


    public final static int middle_vertical_line = 2131297892;


    public final static int minSeekBar = 2131297893;


    public final static int mini = 2131297894;


    public final static int mobile_tv = 2131297895;


    public final static int modify_cost_tv = 2131297896;


    public final static int modify_dest_btn = 2131297897;


    public final static int modify_local_mobile_btn = 2131297898;


    public final static int modify_local_mobile_et = 2131297899;


    public final static int modify_local_mobile_ly = 2131297900;


    public final static int modify_mobile_notice_tv = 2131297901;


    public final static int modify_no_open_city_ly = 2131297902;


    public final static int modify_normal_ly = 2131297903;


    public final static int modify_order_tips_tv = 2131297904;


    public final static int month_grid = 2131297905;


    public final static int month_navigation_bar = 2131297906;


    public final static int month_navigation_fragment_toggle = 2131297907;


    public final static int month_navigation_next = 2131297908;


    public final static int month_navigation_previous = 2131297909;


    public final static int month_title = 2131297910;


    public final static int more_operate_icon_iv = 2131297911;


    public final static int more_operate_iv = 2131297912;


    public final static int more_operate_name_tv = 2131297913;


    public final static int more_operate_view = 2131297914;


    public final static int more_recyclerview = 2131297915;


    public final static int motion_base = 2131297916;


    public final static int msg_banner_view = 2131297918;


    public final static int msg_bg_iv = 2131297919;


    public final static int msg_content_tv = 2131297920;


    public final static int msg_icon_iv = 2131297922;


    public final static int msg_label_tv = 2131297923;


    public final static int msg_ll_empty = 2131297924;


    public final static int msg_notify_view = 2131297925;


    /**
     * Names with the mtrl_ prefix sit in the same numeric range as the app's own names. The
     * uniqueness rule applies across both groups.
     */
    public final static int mtrl_calendar_day_selector_frame = 2131297926;


    public final static int mtrl_calendar_days_of_week = 2131297927;


    public final static int mtrl_calendar_frame = 2131297928;


    public final static int mtrl_calendar_main_pane = 2131297929;


    public final static int mtrl_calendar_months = 2131297930;


    public final static int mtrl_calendar_selection_frame = 2131297931;


    public final static int mtrl_calendar_text_input_frame = 2131297932;


    public final static int mtrl_calendar_year_selector_frame = 2131297933;


    public final static int mtrl_card_checked_layer_id = 2131297934;


    public final static int mtrl_child_content_container = 2131297935;


    public final static int mtrl_internal_children_alpha_tag = 2131297936;


    public final static int mtrl_motion_snapshot_view = 2131297937;


    public final static int mtrl_picker_fullscreen = 2131297938;


    public final static int mtrl_picker_header = 2131297939;


    public final static int mtrl_picker_header_selection_text = 2131297940;


    public final static int mtrl_picker_header_title_and_selection = 2131297941;


    public final static int mtrl_picker_header_toggle = 2131297942;


    public final static int mtrl_picker_text_input_date = 2131297943;


    public final static int mtrl_picker_text_input_range_end = 2131297944;


    public final static int mtrl_picker_text_input_range_start = 2131297945;


    public final static int mtrl_picker_title_text = 2131297946;


    public final static int multiply = 2131297947;


    public final static int my_surfaceView = 2131297948;


    public final static int name_layout = 2131297949;


    public final static int name_textview = 2131297950;


    public final static int navigation_header_container = 2131297951;


    public final static int nd_view = 2131297952;


    public final static int nest_scroll_view = 2131297953;


    public final static int nestedScrollView = 2131297954;


    public final static int network_tips = 2131297955;


    public final static int neutral_button = 2131297956;


    public final static int never = 2131297957;


    public final static int new_comer_view = 2131297958;


    public final static int news_message_recycler_view = 2131297959;


    public final static int news_message_refresh_layout = 2131297960;


    public final static int news_recycler_view = 2131297961;


    public final static int news_refresh_layout = 2131297962;


    public final static int news_view_pager = 2131297963;


    public final static int next_button = 2131297964;


    public final static int nick_name = 2131297965;


    public final static int night_service_know = 2131297966;


    public final static int night_service_recyclerView = 2131297967;


    public final static int noScroll = 2131297968;


    public final static int no_complete = 2131297969;


    public final static int none = 2131297970;


    public final static int nopass_banner = 2131297971;


    public final static int nopass_content_tv = 2131297972;


    public final static int nopass_guide_icon = 2131297973;


    public final static int nopass_guide_tv = 2131297974;


    public final static int normal = 2131297975;


    public final static int not_finish = 2131297976;


    public final static int not_open_city_ly = 2131297977;


    public final static int notice_item_content = 2131297978;


    public final static int notice_item_icon = 2131297979;


    public final static int notification_background = 2131297980;


    public final static int notification_main_column = 2131297981;


    public final static int notification_main_column_container = 2131297982;


    public final static int notify_content_tv = 2131297983;


    public final static int notify_icon_iv = 2131297984;


    public final static int notify_item_icon = 2131297985;


    public final static int notify_item_num = 2131297986;


    public final static int notify_item_tb = 2131297987;


    public final static int notify_item_title = 2131297988;


    public final static int notify_loading = 2131297989;


    public final static int notify_nowgettask = 2131297990;


    public final static int notify_right_icon = 2131297991;


    public final static int nowrap = 2131297992;


    public final static int nsv_content = 2131297993;


    public final static int num = 2131297994;


    public final static int numIndicator = 2131297995;


    public final static int numIndicatorInside = 2131297996;


    public final static int numericAndChinese = 2131297997;


    public final static int object = 2131297998;


    public final static int off = 2131297999;


    public final static int on = 2131298000;


    public final static int on_board_view = 2131298001;


    public final static int oneself_sign_view = 2131298002;


    public final static int open = 2131298003;


    public final static int open_city_recycler_view = 2131298004;


    public final static int open_web = 2131298005;


    public final static int operate_icon_iv = 2131298006;


    public final static int operate_name_tv = 2131298007;


    public final static int operate_name_update_phone = 2131298008;


    public final static int operate_recycler_view = 2131298009;


    public final static int operate_view = 2131298010;


    public final static int operation_bg = 2131298011;


    public final static int order_dest_address = 2131298012;


    public final static int order_origin_address = 2131298013;


    public final static int order_pay_empty = 2131298014;


    public final static int order_pay_list_view = 2131298015;


    public final static int order_prompt_view = 2131298016;


    public final static int order_status = 2131298017;


    public final static int order_time = 2131298018;


    public final static int order_type = 2131298019;


    public final static int other_amount_et = 2131298020;


    public final static int other_amount_layout = 2131298021;


    public final static int outline = 2131298022;


    public final static int overlay_crop = 2131298023;


    public final static int packed = 2131298024;


    public final static int pageGoods = 2131298025;


    public final static int parallax = 2131298026;


    public final static int parent = 2131298027;


    public final static int parentPanel = 2131298028;


    public final static int parentRelative = 2131298029;


    /**
     * This is the highest value in the class. A new entry added at the end without renumbering
     * would take the next value, 2131298031.
     */
    public final static int parent_matrix = 2131298030;
}
