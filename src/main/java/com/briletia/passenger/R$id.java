/*
 * Maps ID resource names to their int values, one public static final int field per name, and the
 * fields from tv_planDuration on also carry the androidx @IdRes annotation. Code passes these
 * values to calls such as View.findViewById or compares them with View.getId(). The class has no
 * methods and no mutable state. Apart from the three fields at the top, values rise by one from
 * each field to the next in the listed order. The names are ordered by character code, so digits
 * and uppercase letters come before '_' and '_' comes before lowercase letters.
 */
package com.briletia.passenger;

import androidx.annotation.IdRes;

/**
 * Declared final with no constructor of its own, so it cannot be subclassed. The implicit
 * constructor still allows an instance, but an instance carries nothing because every field is
 * static. A static final int set from a literal is a constant variable, so javac copies its number
 * into each class that reads it. Reading a field therefore neither loads nor initialises this
 * class at run time, and code compiled against a different value must be rebuilt together with
 * this class.
 */
public final class R$id {

    /**
     * Listed ahead of its neighbours, yet its value fits the name order. layout_ent_header is
     * 2131297592 and layout_express_form is 2131297594. "exactly" sorts after "ent" ('n' before
     * 'x') and before "express" ('a' before 'p'), which leaves 2131297593 for this field. Moving
     * the line elsewhere in the class changes nothing, since Java resolves fields by name, not by
     * position.
     */
    public final static int layout_exactly_call = 2131297593;
    /**
     * Also placed out of listed order. msg_content_tv holds 2131297920 and msg_icon_iv holds
     * 2131297922. "copy" falls between them because "con" sorts before "cop" and 'c' before 'i',
     * so this field takes 2131297921. A switch on view IDs can list msg_copy and msg_content_tv as
     * separate case labels only because their numbers differ.
     */
    public final static int msg_copy = 2131297921;
    public final static int msg_add_to_common = 2131297917;
    /**
     * Starts the consecutive run at 2131297589. layout_ent_body, layout_ent_coupon_center and
     * layout_ent_header follow at 2131297590, 2131297591 and 2131297592. "behavior" comes before
     * "body" because 'e' sorts before 'o' at the second letter, and the shared "layout_ent_"
     * prefix keeps the four together.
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


    /**
     * layout_returnTrip (2131297606) sits before layout_root (2131297607) because the suffixes
     * first differ at their second letter, where 'e' sorts before 'o'. The uppercase 'T' later in
     * the name plays no part in ordering this pair.
     */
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


    /**
     * left is 2131297622, one more than layout_wave at 2131297621, since "la" sorts before "le".
     * leftMessage follows at 2131297623 because a name sorts directly after its own prefix when no
     * other name lies between them.
     */
    public final static int left = 2131297622;


    public final static int leftMessage = 2131297623;


    public final static int limit_stop_iv = 2131297624;


    public final static int limit_stop_tv = 2131297625;


    public final static int line = 2131297626;


    public final static int line1 = 2131297627;


    /**
     * line1 is 2131297627 and line3 is 2131297628, so values stay consecutive however the names
     * are numbered. The value of one numbered name cannot be worked out from the digit in another,
     * so code should reference the fields rather than computed numbers.
     */
    public final static int line3 = 2131297628;


    /**
     * lineLeft gets 2131297629, after line3 (2131297628) and before line_remark (2131297633). '3'
     * (code 51) is below 'L' (76), which is below '_' (95). So lineLeft, lineLeftSub, lineRight
     * and lineRightSub all fall between line3 and line_remark.
     */
    public final static int lineLeft = 2131297629;


    public final static int lineLeftSub = 2131297630;


    public final static int lineRight = 2131297631;


    public final static int lineRightSub = 2131297632;


    public final static int line_remark = 2131297633;


    public final static int line_uses_times = 2131297634;


    /**
     * linear (2131297635) follows line_uses_times (2131297634) because '_' has a lower code than
     * 'a'. linearLayout (2131297636) and linearLayout_focus (2131297637) then precede
     * linear_buttons (2131297638), since uppercase 'L' is below '_'.
     */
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


    /**
     * llContent holds 2131297646, between ll2 (2131297645) and ll_add_address (2131297647).
     * Uppercase 'C' has a lower code than '_', so this camel-case name lands ahead of
     * ll_add_address, the first of the ll_ names.
     */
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


    /**
     * ll_cashier_fee_detail (2131297668) and ll_cashier_fee_detail_top (2131297669) differ by one,
     * because a name that is a prefix of another sorts first. The same holds for ll_fee
     * (2131297704), ll_fee_detail (2131297705) and ll_fee_top (2131297706).
     */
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


    /**
     * findViewById returns null when no view in the searched hierarchy carries this value, so a
     * layout lacking an element with ll_empty yields null rather than an exception.
     * ll_empty_layout (2131297698) is a separate number and never matches a lookup for ll_empty.
     */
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


    /**
     * ll_paylist (2131297753) follows ll_pay_type (2131297752) and precedes
     * ll_payment_advance_bottom (2131297754). After "ll_pay", '_' sorts before 'l', and then 'l'
     * sorts before 'm'.
     */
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


    /**
     * ll_tip, ll_tip_1, ll_tip_2, ll_tip_3 and ll_tips take 2131297791 to 2131297795 in that
     * order. The digit names sit before ll_tips because '1', '2' and '3' come after '_' in the
     * name but are compared against 's', and '_' sorts below 's'.
     */
    public final static int ll_tip_1 = 2131297792;


    public final static int ll_tip_2 = 2131297793;


    public final static int ll_tip_3 = 2131297794;


    public final static int ll_tips = 2131297795;


    public final static int ll_tool_bar_parent = 2131297796;


    public final static int ll_top = 2131297797;


    public final static int ll_top_arrowdown = 2131297798;


    public final static int ll_top_layout = 2131297799;


    public final static int ll_top_tool_bar = 2131297800;


    /**
     * ll_totla_price is 2131297801, after ll_top_tool_bar (2131297800) and before ll_trip
     * (2131297802). The first pair of names differs at the third letter after "ll_", where 'p'
     * sorts before 't'.
     */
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


    /**
     * load_error_view (2131297814) follows ll_work_dialog_root (2131297813) because 'l' sorts
     * below 'o' at the second letter. loading (2131297815) comes next because '_' sorts below 'i'
     * after "load". The loading_ names then run to loading_view at 2131297819.
     */
    public final static int load_error_view = 2131297814;


    public final static int loading = 2131297815;


    public final static int loading_btn_root = 2131297816;


    public final static int loading_fail_to_retry = 2131297817;


    public final static int loading_text = 2131297818;


    public final static int loading_view = 2131297819;


    /**
     * location_city (2131297820), location_city_group (2131297821) and location_view (2131297822)
     * are consecutive. Each is a distinct number, so a view tagged with location_city_group is not
     * found by a lookup for location_city.
     */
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


    /**
     * ly_hot_city (2131297837), ly_hot_city_header (2131297838) and ly_hot_city_header_contaner
     * (2131297839) each extend the previous name, so each takes the next value. Java resolves
     * these names at compile time, so a reference to a name not declared here fails to build
     * rather than producing a wrong ID.
     */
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


    /**
     * mView holds 2131297851, after ly_volume_hint (2131297850) and before main_linear
     * (2131297852). After the shared 'm', uppercase 'V' (86) is below 'a' (97), so camel-case
     * names can land ahead of lowercase ones.
     */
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


    /**
     * The mask_ fields mask_bg, mask_left, mask_preview and mask_right hold 2131297863 to
     * 2131297866. masked (2131297867) comes after all of them, not before mask_bg, because '_'
     * (95) is lower than 'e' (101).
     */
    public final static int mask_bg = 2131297863;


    public final static int mask_left = 2131297864;


    public final static int mask_preview = 2131297865;


    public final static int mask_right = 2131297866;


    public final static int masked = 2131297867;


    public final static int matrix = 2131297868;


    /**
     * max1080p, max2160p, max480p, max720p and maxQvga hold 2131297869 to 2131297873. The order is
     * by character, not by numeric size: max2160p precedes max480p because '2' sorts before '4',
     * although 2160 is the larger number. maxQvga comes last because 'Q' is above every digit.
     */
    public final static int max1080p = 2131297869;


    public final static int max2160p = 2131297870;


    public final static int max480p = 2131297871;


    public final static int max720p = 2131297872;


    public final static int maxQvga = 2131297873;


    public final static int media_actions = 2131297874;


    /**
     * menuIconImageView, menuTitleNormalTextView and menuTitleSelectTextView hold 2131297875 to
     * 2131297877. All three precede menu_crop (2131297878) because uppercase 'I' and 'T' have
     * lower codes than '_'. "Normal" sorts before "Select" because 'N' comes before 'S'.
     */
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


    /**
     * menu_topll_left (2131297885) follows menu_top_right_second_ico (2131297884). After
     * "menu_top", the next character is 'l' here and '_' there, and '_' sorts first.
     */
    public final static int menu_topll_left = 2131297885;


    public final static int menu_topll_right = 2131297886;


    public final static int message = 2131297887;


    public final static int microphone = 2131297888;


    public final static int middle = 2131297889;


    public final static int middle_layout = 2131297890;


    public final static int middle_line = 2131297891;


    public final static int middle_vertical_line = 2131297892;


    /**
     * minSeekBar (2131297893) comes before mini (2131297894). Both start with "min", then
     * uppercase 'S' (83) is lower than 'i' (105).
     */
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


    /**
     * month_grid (2131297905) through month_title (2131297910) form a run of six. The four
     * month_navigation_ names between them order by their last part: bar, fragment_toggle, next,
     * previous.
     */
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
     * mtrl_calendar_day_selector_frame (2131297926) sorts before mtrl_calendar_days_of_week
     * (2131297927) because '_' is below 's' after "day". The mtrl_ names then fill 2131297926 to
     * 2131297946, twenty-one values for twenty-one names.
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


    /**
     * nest_scroll_view (2131297953) and nestedScrollView (2131297954) are different IDs with
     * different values. The first sorts earlier because '_' (95) is below 'e' (101). A lookup by
     * one never finds a view tagged with the other.
     */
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


    /**
     * noScroll (2131297968), no_complete (2131297969) and none (2131297970) show the three-way
     * order in one place: after "no", 'S' (83) sorts below '_' (95), which sorts below 'n' (110).
     */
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


    /**
     * num (2131297994) precedes numIndicator (2131297995), numIndicatorInside (2131297996) and
     * numericAndChinese (2131297997). After "num", 'I' (73) is below 'e' (101), so both
     * numIndicator names come before numericAndChinese.
     */
    public final static int num = 2131297994;


    public final static int numIndicator = 2131297995;


    public final static int numIndicatorInside = 2131297996;


    public final static int numericAndChinese = 2131297997;


    public final static int object = 2131297998;


    public final static int off = 2131297999;


    /**
     * off is 2131297999 and on is 2131298000, so the step across the change in the thousands digit
     * is still exactly one.
     */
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


    /**
     * Because operate_view and its neighbours are constant expressions, they can serve as case
     * labels in a switch on View.getId(). Two labels with the same value would not compile.
     * Consecutive values such as operate_recycler_view (2131298009) and operate_view (2131298010)
     * cannot collide in this way.
     */
    public final static int operate_view = 2131298010;


    public final static int operation_bg = 2131298011;


    /**
     * order_dest_address (2131298012) precedes order_origin_address (2131298013) only because 'd'
     * sorts before 'o'. The numeric order of these IDs says nothing about where the matching views
     * sit in a layout.
     */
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


    /**
     * parent (2131298027), parentPanel (2131298028), parentRelative (2131298029) and parent_matrix
     * (2131298030) share the prefix "parent". The camel-case forms come before parent_matrix
     * because 'P' and 'R' are below '_'.
     */
    public final static int parent = 2131298027;


    public final static int parentPanel = 2131298028;


    public final static int parentRelative = 2131298029;


    /**
     * Ends the first block at 2131298030. The next field, tv_planDuration, holds 2131299320, which
     * is 1290 higher, so the two blocks are separate runs and no value in one can be reached by
     * counting on from the other.
     */
    public final static int parent_matrix = 2131298030;

  @IdRes
  public static final int tv_planDuration = 2131299320;

  @IdRes
  public static final int tv_planFare = 2131299321;

  @IdRes
  public static final int tv_planTrip = 2131299322;

  @IdRes
  public static final int tv_post_time = 2131299323;

  @IdRes
  public static final int tv_presstest = 2131299324;

  /**
   * tv_problem_one is 2131299325, tv_problem_three is 2131299326 and tv_problem_two is 2131299327,
   * because "three" sorts before "two". Adding one to tv_problem_one therefore gives
   * tv_problem_three, so code must name each field rather than step through the values.
   */
  @IdRes
  public static final int tv_problem_one = 2131299325;

  @IdRes
  public static final int tv_problem_three = 2131299326;

  @IdRes
  public static final int tv_problem_two = 2131299327;

  @IdRes
  public static final int tv_problem_validate_confirm = 2131299328;

  @IdRes
  public static final int tv_product = 2131299329;

  @IdRes
  public static final int tv_progress = 2131299330;

  @IdRes
  public static final int tv_progress_tips = 2131299331;

  @IdRes
  public static final int tv_push_subtitle = 2131299332;

  @IdRes
  public static final int tv_push_title = 2131299333;

  @IdRes
  public static final int tv_query_coupon = 2131299334;

  @IdRes
  public static final int tv_question_title = 2131299335;

  @IdRes
  public static final int tv_quota = 2131299336;

  /**
   * tv_realFare (2131299337) comes before tv_real_duration (2131299338) because uppercase 'F' (70)
   * is below '_' (95). The remaining tv_real_ names follow in order through tv_real_trip at
   * 2131299342.
   */
  @IdRes
  public static final int tv_realFare = 2131299337;

  @IdRes
  public static final int tv_real_duration = 2131299338;

  @IdRes
  public static final int tv_real_fee = 2131299339;

  @IdRes
  public static final int tv_real_mount = 2131299340;

  @IdRes
  public static final int tv_real_name = 2131299341;

  @IdRes
  public static final int tv_real_trip = 2131299342;

  @IdRes
  public static final int tv_recall = 2131299343;

  @IdRes
  public static final int tv_recent_history = 2131299344;

  @IdRes
  public static final int tv_recommend_sub_title = 2131299345;

  @IdRes
  public static final int tv_recommend_title = 2131299346;

  @IdRes
  public static final int tv_recommond_dest = 2131299347;

  @IdRes
  public static final int tv_record_voice_progress = 2131299348;

  @IdRes
  public static final int tv_record_voice_release_time = 2131299349;

  @IdRes
  public static final int tv_record_voice_time = 2131299350;

  @IdRes
  public static final int tv_refresh = 2131299351;

  @IdRes
  public static final int tv_remind = 2131299352;

  @IdRes
  public static final int tv_repay = 2131299353;

  /**
   * tv_right (2131299354), tv_right_parent (2131299355), tv_right_search_parent (2131299356) and
   * tv_right_task_btn (2131299357) share a prefix and follow one another. tv_rights_name
   * (2131299358) comes after all four because '_' sorts before 's'.
   */
  @IdRes
  public static final int tv_right = 2131299354;

  @IdRes
  public static final int tv_right_parent = 2131299355;

  @IdRes
  public static final int tv_right_search_parent = 2131299356;

  @IdRes
  public static final int tv_right_task_btn = 2131299357;

  @IdRes
  public static final int tv_rights_name = 2131299358;

  @IdRes
  public static final int tv_route_distance = 2131299359;

  @IdRes
  public static final int tv_route_minute = 2131299360;

  @IdRes
  public static final int tv_route_name = 2131299361;

  @IdRes
  public static final int tv_route_red = 2131299362;

  @IdRes
  public static final int tv_rule_car = 2131299363;

  @IdRes
  public static final int tv_rule_click_refresh = 2131299364;

  @IdRes
  public static final int tv_rule_name = 2131299365;

  /**
   * tv_safe_center (2131299366) and tv_safe_tip_center (2131299367) come before
   * tv_safety_intervene (2131299368). After "tv_safe", '_' (95) is below 't' (116).
   */
  @IdRes
  public static final int tv_safe_center = 2131299366;

  @IdRes
  public static final int tv_safe_tip_center = 2131299367;

  @IdRes
  public static final int tv_safety_intervene = 2131299368;

  @IdRes
  public static final int tv_safety_list_desc = 2131299369;

  @IdRes
  public static final int tv_safety_list_more = 2131299370;

  @IdRes
  public static final int tv_safety_list_subtitle = 2131299371;

  @IdRes
  public static final int tv_safety_list_tag = 2131299372;

  @IdRes
  public static final int tv_safety_list_title = 2131299373;

  @IdRes
  public static final int tv_safety_normal = 2131299374;

  @IdRes
  public static final int tv_safety_police = 2131299375;

  @IdRes
  public static final int tv_safety_submsg = 2131299376;

  @IdRes
  public static final int tv_safety_title = 2131299377;

  /**
   * The weekday-named fields do not follow calendar order: tv_sat is 2131299378, tv_sun
   * 2131299418, tv_thur 2131299431, tv_tues 2131299465 and tv_wed 2131299562. Mapping a day to its
   * view needs an explicit table of these fields, not an offset from one of them.
   */
  @IdRes
  public static final int tv_sat = 2131299378;

  @IdRes
  public static final int tv_save_contact = 2131299379;

  @IdRes
  public static final int tv_scene = 2131299380;

  @IdRes
  public static final int tv_scene_name = 2131299381;

  @IdRes
  public static final int tv_seat_btn = 2131299382;

  @IdRes
  public static final int tv_seat_content = 2131299383;

  @IdRes
  public static final int tv_second = 2131299384;

  @IdRes
  public static final int tv_second_unit = 2131299385;

  @IdRes
  public static final int tv_select_address_cancel = 2131299386;

  @IdRes
  public static final int tv_select_address_city = 2131299387;

  @IdRes
  public static final int tv_sep_line = 2131299388;

  /**
   * tv_service_private_sub_content (2131299389) precedes tv_service_private_sub_content2
   * (2131299390), its own prefix extended by a digit. Both come before
   * tv_service_private_sub_title (2131299391) because 'c' sorts before 't'.
   */
  @IdRes
  public static final int tv_service_private_sub_content = 2131299389;

  @IdRes
  public static final int tv_service_private_sub_content2 = 2131299390;

  @IdRes
  public static final int tv_service_private_sub_title = 2131299391;

  @IdRes
  public static final int tv_service_private_title = 2131299392;

  @IdRes
  public static final int tv_service_remind_msg = 2131299393;

  @IdRes
  public static final int tv_service_remind_time = 2131299394;

  @IdRes
  public static final int tv_service_remind_title = 2131299395;

  @IdRes
  public static final int tv_set_city_other = 2131299396;

  @IdRes
  public static final int tv_set_city_sure = 2131299397;

  @IdRes
  public static final int tv_setting_address = 2131299398;

  @IdRes
  public static final int tv_sex = 2131299399;

  @IdRes
  public static final int tv_share_finish_des = 2131299400;

  @IdRes
  public static final int tv_share_finish_title = 2131299401;

  @IdRes
  public static final int tv_share_title = 2131299402;

  @IdRes
  public static final int tv_share_trip_coupon = 2131299403;

  @IdRes
  public static final int tv_share_trip_coupon_agreement_text = 2131299404;

  @IdRes
  public static final int tv_shop_mall_toPay = 2131299405;

  @IdRes
  public static final int tv_sign = 2131299406;

  @IdRes
  public static final int tv_sign_count = 2131299407;

  @IdRes
  public static final int tv_sign_total = 2131299408;

  @IdRes
  public static final int tv_socket = 2131299409;

  @IdRes
  public static final int tv_spot_image_name = 2131299410;

  @IdRes
  public static final int tv_spot_name = 2131299411;

  @IdRes
  public static final int tv_start_slider = 2131299412;

  @IdRes
  public static final int tv_status = 2131299413;

  @IdRes
  public static final int tv_status_and_get = 2131299414;

  @IdRes
  public static final int tv_stop_tips = 2131299415;

  /**
   * tv_sub_title (2131299416) and tv_subtitle (2131299417) are separate IDs. The underscore form
   * sorts first because '_' is below 't'. A layout using one of them is not reached by a lookup
   * with the other.
   */
  @IdRes
  public static final int tv_sub_title = 2131299416;

  @IdRes
  public static final int tv_subtitle = 2131299417;

  @IdRes
  public static final int tv_sun = 2131299418;

  @IdRes
  public static final int tv_sure_add = 2131299419;

  @IdRes
  public static final int tv_switch = 2131299420;

  @IdRes
  public static final int tv_switch_gesture = 2131299421;

  @IdRes
  public static final int tv_tab_title = 2131299422;

  @IdRes
  public static final int tv_tag = 2131299423;

  @IdRes
  public static final int tv_tag_car = 2131299424;

  @IdRes
  public static final int tv_take_photo_hint = 2131299425;

  @IdRes
  public static final int tv_tb_money = 2131299426;

  @IdRes
  public static final int tv_tb_unit = 2131299427;

  @IdRes
  public static final int tv_test = 2131299428;

  @IdRes
  public static final int tv_text_append = 2131299429;

  @IdRes
  public static final int tv_text_prefix = 2131299430;

  @IdRes
  public static final int tv_thur = 2131299431;

  @IdRes
  public static final int tv_time = 2131299432;

  @IdRes
  public static final int tv_time_count = 2131299433;

  @IdRes
  public static final int tv_time_range_hint = 2131299434;

  @IdRes
  public static final int tv_time_range_title = 2131299435;

  @IdRes
  public static final int tv_time_reservation = 2131299436;

  @IdRes
  public static final int tv_tip = 2131299437;

  /**
   * tv_tip (2131299437), tv_tip_1 (2131299438), tv_tip_2_1 (2131299439), tv_tip_2_2, tv_tip_3_1
   * and tv_tip_3_2 (2131299442) run without a break, and tv_tips takes 2131299443. Only the name
   * order fixes these values; the numbering inside the names plays no other part.
   */
  @IdRes
  public static final int tv_tip_1 = 2131299438;

  @IdRes
  public static final int tv_tip_2_1 = 2131299439;

  @IdRes
  public static final int tv_tip_2_2 = 2131299440;

  @IdRes
  public static final int tv_tip_3_1 = 2131299441;

  @IdRes
  public static final int tv_tip_3_2 = 2131299442;

  @IdRes
  public static final int tv_tips = 2131299443;

  @IdRes
  public static final int tv_tips_content = 2131299444;

  @IdRes
  public static final int tv_title = 2131299445;

  @IdRes
  public static final int tv_title_city = 2131299446;

  @IdRes
  public static final int tv_title_info = 2131299447;

  @IdRes
  public static final int tv_title_prompt = 2131299448;

  @IdRes
  public static final int tv_title_tip = 2131299449;

  /**
   * tv_titlebar_tilte (2131299450) follows tv_title_tip (2131299449) because, after "tv_title",
   * '_' sorts below 'b'. It precedes tv_toPay (2131299451) because 'i' is below 'o'.
   */
  @IdRes
  public static final int tv_titlebar_tilte = 2131299450;

  /**
   * tv_toPay, tv_toShare and tv_toUse (2131299451 to 2131299453) come before tv_to_add_contact
   * (2131299454), since uppercase letters are below '_'. tv_to_add_contact in turn precedes tv_top
   * (2131299455) because '_' is below 'p'.
   */
  @IdRes
  public static final int tv_toPay = 2131299451;

  @IdRes
  public static final int tv_toShare = 2131299452;

  @IdRes
  public static final int tv_toUse = 2131299453;

  @IdRes
  public static final int tv_to_add_contact = 2131299454;

  @IdRes
  public static final int tv_top = 2131299455;

  @IdRes
  public static final int tv_top_back = 2131299456;

  @IdRes
  public static final int tv_top_menu = 2131299457;

  @IdRes
  public static final int tv_top_title = 2131299458;

  @IdRes
  public static final int tv_total_price = 2131299459;

  @IdRes
  public static final int tv_total_time = 2131299460;

  @IdRes
  public static final int tv_triangle = 2131299461;

  /**
   * tv_trip (2131299462), tv_tripDistance (2131299463), tv_tripDuration (2131299464) and tv_tues
   * (2131299465) follow the character order. The prefix comes first, 'i' sorts before 'u' in the
   * two camel-case names, and "tr" sorts before "tu".
   */
  @IdRes
  public static final int tv_trip = 2131299462;

  @IdRes
  public static final int tv_tripDistance = 2131299463;

  @IdRes
  public static final int tv_tripDuration = 2131299464;

  @IdRes
  public static final int tv_tues = 2131299465;

  /**
   * tv_type_express, tv_type_name and tv_type_special (2131299466 to 2131299468) come before
   * tv_typetrip (2131299469) because '_' is below 't'.
   */
  @IdRes
  public static final int tv_type_express = 2131299466;

  @IdRes
  public static final int tv_type_name = 2131299467;

  @IdRes
  public static final int tv_type_special = 2131299468;

  @IdRes
  public static final int tv_typetrip = 2131299469;

  @IdRes
  public static final int tv_un_agree = 2131299470;

  @IdRes
  public static final int tv_urgent_contact_mobile = 2131299471;

  @IdRes
  public static final int tv_use_car_rule = 2131299472;

  @IdRes
  public static final int tv_use_frequency = 2131299473;

  @IdRes
  public static final int tv_used_equity = 2131299474;

  @IdRes
  public static final int tv_user_info_company = 2131299475;

  @IdRes
  public static final int tv_user_info_company_title = 2131299476;

  @IdRes
  public static final int tv_user_info_home = 2131299477;

  @IdRes
  public static final int tv_user_info_home_title = 2131299478;

  @IdRes
  public static final int tv_user_info_nick = 2131299479;

  @IdRes
  public static final int tv_user_info_phone = 2131299480;

  /**
   * tv_user_info_real (2131299481) is followed by tv_user_info_real_empty, tv_user_info_real_name
   * and tv_user_info_real_no (2131299482 to 2131299484). Each is a distinct value, so showing or
   * hiding one of these views does not affect the others.
   */
  @IdRes
  public static final int tv_user_info_real = 2131299481;

  @IdRes
  public static final int tv_user_info_real_empty = 2131299482;

  @IdRes
  public static final int tv_user_info_real_name = 2131299483;

  @IdRes
  public static final int tv_user_info_real_no = 2131299484;

  @IdRes
  public static final int tv_value = 2131299485;

  @IdRes
  public static final int tv_value_desc = 2131299486;

  @IdRes
  public static final int tv_version = 2131299487;

  @IdRes
  public static final int tv_video_disable = 2131299488;

  @IdRes
  public static final int tv_video_finish = 2131299489;

  @IdRes
  public static final int tv_video_more = 2131299490;

  @IdRes
  public static final int tv_video_subtitle = 2131299491;

  @IdRes
  public static final int tv_video_title = 2131299492;

  @IdRes
  public static final int tv_video_volume = 2131299493;

  @IdRes
  public static final int tv_voice_panel = 2131299494;

  @IdRes
  public static final int tv_wait = 2131299495;

  @IdRes
  public static final int tv_wait_cancel = 2131299496;

  @IdRes
  public static final int tv_wait_confirm = 2131299497;

  @IdRes
  public static final int tv_wait_content = 2131299498;

  @IdRes
  public static final int tv_wait_ordered_subtitle = 2131299499;

  @IdRes
  public static final int tv_wait_ordered_title = 2131299500;

  @IdRes
  public static final int tv_wait_subtitle = 2131299501;

  @IdRes
  public static final int tv_wait_title = 2131299502;

  @IdRes
  public static final int tv_wait_title_head = 2131299503;

  @IdRes
  public static final int tv_waiting = 2131299504;

  @IdRes
  public static final int tv_wallet = 2131299505;

  /**
   * tv_wallet_balance (2131299506) starts a run of seventeen tv_wallet_balance names ending at
   * tv_wallet_balance_title_pre_cash_tag (2131299522). tv_wallet_balance_cash_pre_decimal
   * (2131299509) precedes tv_wallet_balance_decimal (2131299510) because "cash" sorts before
   * "decimal". The fields group by the word right after "tv_wallet_balance_".
   */
  @IdRes
  public static final int tv_wallet_balance = 2131299506;

  @IdRes
  public static final int tv_wallet_balance_cash = 2131299507;

  @IdRes
  public static final int tv_wallet_balance_cash_decimal = 2131299508;

  @IdRes
  public static final int tv_wallet_balance_cash_pre_decimal = 2131299509;

  @IdRes
  public static final int tv_wallet_balance_decimal = 2131299510;

  @IdRes
  public static final int tv_wallet_balance_gift_card = 2131299511;

  @IdRes
  public static final int tv_wallet_balance_gift_card_decimal = 2131299512;

  @IdRes
  public static final int tv_wallet_balance_gift_money = 2131299513;

  @IdRes
  public static final int tv_wallet_balance_gift_money_decimal = 2131299514;

  @IdRes
  public static final int tv_wallet_balance_pre_cash = 2131299515;

  @IdRes
  public static final int tv_wallet_balance_pre_cash_4_empty = 2131299516;

  @IdRes
  public static final int tv_wallet_balance_title_cash = 2131299517;

  @IdRes
  public static final int tv_wallet_balance_title_cash_no = 2131299518;

  @IdRes
  public static final int tv_wallet_balance_title_gift_card = 2131299519;

  @IdRes
  public static final int tv_wallet_balance_title_gift_money = 2131299520;

  @IdRes
  public static final int tv_wallet_balance_title_pre_cash = 2131299521;

  @IdRes
  public static final int tv_wallet_balance_title_pre_cash_tag = 2131299522;

  @IdRes
  public static final int tv_wallet_coupon_title = 2131299523;

  @IdRes
  public static final int tv_wallet_coupon_unit = 2131299524;

  @IdRes
  public static final int tv_wallet_coupon_value = 2131299525;

  @IdRes
  public static final int tv_wallet_hitch_money = 2131299526;

  @IdRes
  public static final int tv_wallet_hitch_money_decimal = 2131299527;

  @IdRes
  public static final int tv_wallet_invoice_more = 2131299528;

  @IdRes
  public static final int tv_wallet_invoice_open = 2131299529;

  @IdRes
  public static final int tv_wallet_invoice_title = 2131299530;

  @IdRes
  public static final int tv_wallet_need_pay_fee = 2131299531;

  @IdRes
  public static final int tv_wallet_new_coupon_notify = 2131299532;

  /**
   * tv_wallet_no_balance and its suffixed forms take 2131299533 to 2131299542. The
   * tv_wallet_nobalance_ names follow from 2131299543 to 2131299548, because '_' sorts below 'b'
   * after "tv_wallet_no". The two spellings are distinct fields with distinct values.
   */
  @IdRes
  public static final int tv_wallet_no_balance = 2131299533;

  @IdRes
  public static final int tv_wallet_no_balance_cash = 2131299534;

  @IdRes
  public static final int tv_wallet_no_balance_cash_decimal = 2131299535;

  @IdRes
  public static final int tv_wallet_no_balance_decimal = 2131299536;

  @IdRes
  public static final int tv_wallet_no_balance_gift_card = 2131299537;

  @IdRes
  public static final int tv_wallet_no_balance_gift_card_decimal = 2131299538;

  @IdRes
  public static final int tv_wallet_no_balance_gift_money = 2131299539;

  @IdRes
  public static final int tv_wallet_no_balance_gift_money_decimal = 2131299540;

  @IdRes
  public static final int tv_wallet_no_balance_hitch_money = 2131299541;

  @IdRes
  public static final int tv_wallet_no_balance_hitch_money_decimal = 2131299542;

  @IdRes
  public static final int tv_wallet_nobalance_cash_pre_decimal = 2131299543;

  @IdRes
  public static final int tv_wallet_nobalance_pre_cash = 2131299544;

  @IdRes
  public static final int tv_wallet_nobalance_pre_cash_4_empty = 2131299545;

  @IdRes
  public static final int tv_wallet_nobalance_title_gift_money = 2131299546;

  @IdRes
  public static final int tv_wallet_nobalance_title_pre_cash = 2131299547;

  @IdRes
  public static final int tv_wallet_nobalance_title_pre_cash_tag = 2131299548;

  @IdRes
  public static final int tv_wallet_pre_pay_fee = 2131299549;

  @IdRes
  public static final int tv_wallet_quanyi_detail = 2131299550;

  @IdRes
  public static final int tv_wallet_quanyi_detail_more = 2131299551;

  @IdRes
  public static final int tv_wallet_quanyi_more = 2131299552;

  @IdRes
  public static final int tv_wallet_quanyi_title = 2131299553;

  @IdRes
  public static final int tv_wallet_quanyi_value = 2131299554;

  @IdRes
  public static final int tv_wallet_tb_detail = 2131299555;

  @IdRes
  public static final int tv_wallet_tb_detail_more = 2131299556;

  @IdRes
  public static final int tv_wallet_tb_more = 2131299557;

  @IdRes
  public static final int tv_wallet_tb_title = 2131299558;

  @IdRes
  public static final int tv_wallet_tb_value = 2131299559;

  @IdRes
  public static final int tv_wallet_top_menu = 2131299560;

  @IdRes
  public static final int tv_wallet_top_title = 2131299561;

  @IdRes
  public static final int tv_wed = 2131299562;

  @IdRes
  public static final int tv_weixin_binding = 2131299563;

  @IdRes
  public static final int tv_work = 2131299564;

  /**
   * two_ball_data_loading (2131299565) follows tv_work (2131299564) because 'v' sorts below 'w' at
   * the second letter. The tx_ names come after it from 2131299566, because 'w' sorts below 'x'.
   */
  @IdRes
  public static final int two_ball_data_loading = 2131299565;

  @IdRes
  public static final int tx_head_confirm_title = 2131299566;

  @IdRes
  public static final int tx_head_right = 2131299567;

  @IdRes
  public static final int tx_head_title = 2131299568;

  @IdRes
  public static final int tx_login_imagecode_show = 2131299569;

  @IdRes
  public static final int tx_login_verify_btn = 2131299570;

  /**
   * ucrop (2131299571), ucrop_frame (2131299572) and ucrop_photobox (2131299573) come before
   * un_agree (2131299574) because 'c' sorts below 'n' at the second letter.
   */
  @IdRes
  public static final int ucrop = 2131299571;

  @IdRes
  public static final int ucrop_frame = 2131299572;

  @IdRes
  public static final int ucrop_photobox = 2131299573;

  /**
   * un_agree and its _iv, _ly and _tv forms take 2131299574 to 2131299577. unchecked (2131299578)
   * comes after all four because '_' is below 'c'.
   */
  @IdRes
  public static final int un_agree = 2131299574;

  @IdRes
  public static final int un_agree_iv = 2131299575;

  @IdRes
  public static final int un_agree_ly = 2131299576;

  @IdRes
  public static final int un_agree_tv = 2131299577;

  @IdRes
  public static final int unchecked = 2131299578;

  @IdRes
  public static final int uniform = 2131299579;

  @IdRes
  public static final int unlabeled = 2131299580;

  @IdRes
  public static final int up = 2131299581;

  /**
   * useLogo (2131299582) precedes use_car_time_tv (2131299583) because uppercase 'L' is below '_'.
   */
  @IdRes
  public static final int useLogo = 2131299582;

  @IdRes
  public static final int use_car_time_tv = 2131299583;

  @IdRes
  public static final int user_avatar = 2131299584;

  @IdRes
  public static final int user_car_action = 2131299585;

  @IdRes
  public static final int user_cart_scene_cl = 2131299586;

  @IdRes
  public static final int user_icon_chat_message = 2131299587;

  @IdRes
  public static final int user_icon_chat_message_left = 2131299588;

  @IdRes
  public static final int user_icon_chat_message_right = 2131299589;

  @IdRes
  public static final int user_privacy = 2131299590;

  @IdRes
  public static final int user_service_agreement = 2131299591;

  @IdRes
  public static final int v1 = 2131299592;

  @IdRes
  public static final int v2 = 2131299593;

  @IdRes
  public static final int v3 = 2131299594;

  @IdRes
  public static final int v4 = 2131299595;

  @IdRes
  public static final int v5 = 2131299596;

  @IdRes
  public static final int v_airport_number_line = 2131299597;

  @IdRes
  public static final int v_bank = 2131299598;

  @IdRes
  public static final int v_bg_logo_equity = 2131299599;

  @IdRes
  public static final int v_card = 2131299600;

  @IdRes
  public static final int v_card_line = 2131299601;

  /**
   * v_cashier_payment_balance (2131299602) and v_cashier_payment_banlance (2131299603) are two
   * fields with different values, ordered by 'l' before 'n'. A view given one of them is found
   * only through that same field.
   */
  @IdRes
  public static final int v_cashier_payment_balance = 2131299602;

  @IdRes
  public static final int v_cashier_payment_banlance = 2131299603;

  @IdRes
  public static final int v_cashier_payment_integral = 2131299604;

  @IdRes
  public static final int v_color = 2131299605;

  @IdRes
  public static final int v_contact_line = 2131299606;

  @IdRes
  public static final int v_dest_dot = 2131299607;

  @IdRes
  public static final int v_divider = 2131299608;

  @IdRes
  public static final int v_drag = 2131299609;

  @IdRes
  public static final int v_eev = 2131299610;

  @IdRes
  public static final int v_line = 2131299611;

  @IdRes
  public static final int v_new_customer_more = 2131299612;

  @IdRes
  public static final int v_origin_dot = 2131299613;

  @IdRes
  public static final int v_pay_list_mask = 2131299614;

  @IdRes
  public static final int v_placeholder = 2131299615;

  @IdRes
  public static final int v_service = 2131299616;

  @IdRes
  public static final int v_shadow = 2131299617;

  @IdRes
  public static final int v_space = 2131299618;

  @IdRes
  public static final int v_sphere_icon = 2131299619;

  @IdRes
  public static final int v_tb_icon = 2131299620;

  @IdRes
  public static final int v_time_count_line = 2131299621;

  @IdRes
  public static final int v_to_add_contact_line = 2131299622;

  @IdRes
  public static final int value = 2131299623;

  /**
   * verify_Real_Name_Activity (2131299624) and verify_real_name_icon (2131299626) differ by case,
   * and verify_code_send_tip (2131299625) sorts between them. Uppercase 'R' (82) is below 'c'
   * (99), which is below 'r' (114), so case decides position as much as spelling does.
   */
  @IdRes
  public static final int verify_Real_Name_Activity = 2131299624;

  @IdRes
  public static final int verify_code_send_tip = 2131299625;

  @IdRes
  public static final int verify_real_name_icon = 2131299626;

  @IdRes
  public static final int version_layout = 2131299627;

  @IdRes
  public static final int version_textview = 2131299628;

  /**
   * vertical (2131299629) is followed by vertical_divider, vertical_rotation and
   * vertical_view_flipper (2131299630 to 2131299632). The suffixes order as 'd', 'r', 'v'.
   */
  @IdRes
  public static final int vertical = 2131299629;

  @IdRes
  public static final int vertical_divider = 2131299630;

  @IdRes
  public static final int vertical_rotation = 2131299631;

  @IdRes
  public static final int vertical_view_flipper = 2131299632;

  @IdRes
  public static final int video = 2131299633;

  @IdRes
  public static final int video_loading = 2131299634;

  @IdRes
  public static final int video_view = 2131299635;

  @IdRes
  public static final int view_actions = 2131299636;

  @IdRes
  public static final int view_add_point = 2131299637;

  @IdRes
  public static final int view_address = 2131299638;

  @IdRes
  public static final int view_address_dest = 2131299639;

  @IdRes
  public static final int view_address_origin = 2131299640;

  @IdRes
  public static final int view_apply_car = 2131299641;

  @IdRes
  public static final int view_cashier_pay_empty = 2131299642;

  @IdRes
  public static final int view_chartered_pay = 2131299643;

  @IdRes
  public static final int view_city = 2131299644;

  @IdRes
  public static final int view_content = 2131299645;

  @IdRes
  public static final int view_cover = 2131299646;

  @IdRes
  public static final int view_cross_account_payment = 2131299647;

  @IdRes
  public static final int view_data = 2131299648;

  @IdRes
  public static final int view_dialog_loading = 2131299649;

  @IdRes
  public static final int view_direct_car = 2131299650;

  @IdRes
  public static final int view_elderly_payment = 2131299651;

  @IdRes
  public static final int view_empty = 2131299652;

  @IdRes
  public static final int view_ent_business = 2131299653;

  @IdRes
  public static final int view_ent_card = 2131299654;

  @IdRes
  public static final int view_enterprise_payment = 2131299655;

  @IdRes
  public static final int view_express_payment = 2131299656;

  @IdRes
  public static final int view_flash_light = 2131299657;

  @IdRes
  public static final int view_fliper = 2131299658;

  @IdRes
  public static final int view_flipper_view = 2131299659;

  /**
   * view_group_all_city, view_group_open_city, view_group_search and view_group_serach_city take
   * 2131299660 to 2131299663. The last two first differ at their third letter, where 'a' sorts
   * before 'r'.
   */
  @IdRes
  public static final int view_group_all_city = 2131299660;

  @IdRes
  public static final int view_group_open_city = 2131299661;

  @IdRes
  public static final int view_group_search = 2131299662;

  @IdRes
  public static final int view_group_serach_city = 2131299663;

  @IdRes
  public static final int view_history = 2131299664;

  @IdRes
  public static final int view_line = 2131299665;

  @IdRes
  public static final int view_line_bottom = 2131299666;

  @IdRes
  public static final int view_line_middle = 2131299667;

  @IdRes
  public static final int view_loading = 2131299668;

  @IdRes
  public static final int view_margin_top = 2131299669;

  @IdRes
  public static final int view_mask = 2131299670;

  @IdRes
  public static final int view_minus = 2131299671;

  @IdRes
  public static final int view_offset_helper = 2131299672;

  @IdRes
  public static final int view_order_bar = 2131299673;

  @IdRes
  public static final int view_origin_address = 2131299674;

  @IdRes
  public static final int view_overlay = 2131299675;

  @IdRes
  public static final int view_pay_empty = 2131299676;

  @IdRes
  public static final int view_payment_balance = 2131299677;

  @IdRes
  public static final int view_payment_integral = 2131299678;

  @IdRes
  public static final int view_payment_type = 2131299679;

  @IdRes
  public static final int view_pickup_time = 2131299680;

  @IdRes
  public static final int view_plus = 2131299681;

  @IdRes
  public static final int view_progress_line = 2131299682;

  @IdRes
  public static final int view_recommend = 2131299683;

  @IdRes
  public static final int view_shadow = 2131299684;

  @IdRes
  public static final int view_slide_shadow = 2131299685;

  @IdRes
  public static final int view_split = 2131299686;

  @IdRes
  public static final int view_status = 2131299687;

  @IdRes
  public static final int view_tag = 2131299688;

  @IdRes
  public static final int view_title = 2131299689;

  @IdRes
  public static final int view_top = 2131299690;

  @IdRes
  public static final int view_top_msg_parent = 2131299691;

  @IdRes
  public static final int viewfinder_view = 2131299692;

  @IdRes
  public static final int viewgroup_ll = 2131299693;

  @IdRes
  public static final int vip_img_head_left = 2131299694;

  @IdRes
  public static final int vip_name_head_left = 2131299695;

  @IdRes
  public static final int visible = 2131299696;

  /**
   * visible (2131299696) and visible_removing_fragment_view_tag (2131299697) sit next to each
   * other only through the name sort. A check against one value never matches the other.
   */
  @IdRes
  public static final int visible_removing_fragment_view_tag = 2131299697;

  @IdRes
  public static final int voice_sending = 2131299698;

  /**
   * vv_Line_Id (2131299699) comes before vv_dot_after_driving (2131299700) and
   * vv_reconfirm_lin_after_driving (2131299701) because uppercase 'L' is below every lowercase
   * letter.
   */
  @IdRes
  public static final int vv_Line_Id = 2131299699;

  @IdRes
  public static final int vv_dot_after_driving = 2131299700;

  @IdRes
  public static final int vv_reconfirm_lin_after_driving = 2131299701;

  @IdRes
  public static final int wait_divider_line = 2131299702;

  @IdRes
  public static final int wait_passenger_view = 2131299703;

  @IdRes
  public static final int wait_time_tv = 2131299704;

  @IdRes
  public static final int walk_guide_view = 2131299705;

  @IdRes
  public static final int wallet_detail_view = 2131299706;

  @IdRes
  public static final int wallet_toolbar = 2131299707;

  @IdRes
  public static final int want_to_say_et = 2131299708;

  @IdRes
  public static final int warning_frame = 2131299709;

  @IdRes
  public static final int water_mark = 2131299710;

  /**
   * web_view (2131299711) and web_view_top_margin (2131299712) come before webview (2131299713)
   * and webview1 (2131299714), because '_' (95) is below 'v' (118). web_view and webview are
   * unrelated values.
   */
  @IdRes
  public static final int web_view = 2131299711;

  @IdRes
  public static final int web_view_top_margin = 2131299712;

  @IdRes
  public static final int webview = 2131299713;

  @IdRes
  public static final int webview1 = 2131299714;

  /**
   * wheel_container (2131299715) and wheel_container2 (2131299716) precede
   * wheel_container_earliest (2131299717) and wheel_container_latest (2131299718), because the
   * digit '2' (50) is below '_' (95).
   */
  @IdRes
  public static final int wheel_container = 2131299715;

  @IdRes
  public static final int wheel_container2 = 2131299716;

  @IdRes
  public static final int wheel_container_earliest = 2131299717;

  @IdRes
  public static final int wheel_container_latest = 2131299718;

  @IdRes
  public static final int widget_abfl_detectaction = 2131299719;

  @IdRes
  public static final int widget_abfl_detectactionresult = 2131299720;

  @IdRes
  public static final int widget_abfl_guide = 2131299721;

  @IdRes
  public static final int widget_abfl_model_init = 2131299722;

  @IdRes
  public static final int widget_abfl_privacy = 2131299723;

  @IdRes
  public static final int widget_da_self_name = 2131299724;

  @IdRes
  public static final int widget_da_self_name_parent = 2131299725;

  @IdRes
  public static final int widget_title_bar = 2131299726;

  /**
   * width (2131299727), withText (2131299728) and withinBounds (2131299729) follow character
   * order. 'd' sorts before 'h', and after "with" uppercase 'T' (84) sorts before 'i' (105).
   */
  @IdRes
  public static final int width = 2131299727;

  @IdRes
  public static final int withText = 2131299728;

  @IdRes
  public static final int withinBounds = 2131299729;

  @IdRes
  public static final int work_close_dialog = 2131299730;

  @IdRes
  public static final int work_list_view = 2131299731;

  /**
   * wrap (2131299732), wrap_content (2131299733) and wrap_reverse (2131299734) come before the
   * four wrapper_ names (2131299735 to 2131299738), because '_' is below 'p'.
   */
  @IdRes
  public static final int wrap = 2131299732;

  @IdRes
  public static final int wrap_content = 2131299733;

  @IdRes
  public static final int wrap_reverse = 2131299734;

  @IdRes
  public static final int wrapper_controls = 2131299735;

  @IdRes
  public static final int wrapper_reset_rotate = 2131299736;

  @IdRes
  public static final int wrapper_rotate_by_angle = 2131299737;

  @IdRes
  public static final int wrapper_states = 2131299738;

  @IdRes
  public static final int x = 2131299739;

  @IdRes
  public static final int x_recycler_view = 2131299740;

  @IdRes
  public static final int y = 2131299741;

  @IdRes
  public static final int yellow_point_icon = 2131299742;

  @IdRes
  public static final int z = 2131299743;

  @IdRes
  public static final int zero_corner_chip = 2131299744;

  @IdRes
  public static final int zoom = 2131299745;

  /**
   * The last and largest value shown, 2131299746, is still below Integer.MAX_VALUE (2147483647),
   * so it fits a positive int. Because every value shown is positive, none equals View.NO_ID (-1),
   * which getId() returns for a view without an ID.
   */
  @IdRes
  public static final int zoom_controller_view = 2131299746;
}
