package com.briletia.passenger;

import androidx.annotation.IdRes;

/**
 * Each constant is a resource ID from the Android build, in the platform's 0xPPTTEEEE form:
 * package byte, type byte, then entry index. For example, 2131299320 is 0x7F090BF8, so package
 * 0x7F (the app), type 0x09, entry 0x0BF8. The entries here run one after another in name order,
 * so adding or removing an ID renumbers every later one. Code should refer to these names and
 * never store or hard-code the numbers, since a number saved in one build can point at a different
 * view in the next.
 */
public final class R$id {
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

  /**
   * The name must match the android:id spelling in the layout XML letter for letter. Changing it
   * here alone breaks every reference that uses it.
   */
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
   * This spelling also comes from the layout ID. A rename has to happen in the XML and in every
   * use at the same time.
   */
  @IdRes
  public static final int tv_titlebar_tilte = 2131299450;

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

  @IdRes
  public static final int tv_trip = 2131299462;

  @IdRes
  public static final int tv_tripDistance = 2131299463;

  @IdRes
  public static final int tv_tripDuration = 2131299464;

  @IdRes
  public static final int tv_tues = 2131299465;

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

  @IdRes
  public static final int ucrop = 2131299571;

  @IdRes
  public static final int ucrop_frame = 2131299572;

  @IdRes
  public static final int ucrop_photobox = 2131299573;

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

  @IdRes
  public static final int v_cashier_payment_balance = 2131299602;

  /**
   * This ID and v_cashier_payment_balance just above are separate entries with different values.
   * Code that looks up one will not find a view declared with the other.
   */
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

  @IdRes
  public static final int view_group_all_city = 2131299660;

  @IdRes
  public static final int view_group_open_city = 2131299661;

  @IdRes
  public static final int view_group_search = 2131299662;

  /**
   * The name follows the layout ID exactly as written, so it sits in name order next to
   * view_group_search, not where a differently spelled name would fall.
   */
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

  @IdRes
  public static final int visible_removing_fragment_view_tag = 2131299697;

  @IdRes
  public static final int voice_sending = 2131299698;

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

  @IdRes
  public static final int web_view = 2131299711;

  @IdRes
  public static final int web_view_top_margin = 2131299712;

  @IdRes
  public static final int webview = 2131299713;

  @IdRes
  public static final int webview1 = 2131299714;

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

  /**
   * Short IDs like this are still unique within this class. Two layouts that use the same name
   * share one value, and findViewById returns the first match in the tree it searches.
   */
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
   * This is the last entry in the sequence. A new ID whose name sorts after it gets the next
   * value, and one that sorts earlier shifts everything after it by one.
   */
  @IdRes
  public static final int zoom_controller_view = 2131299746;
}
