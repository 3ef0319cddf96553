/*
 * Holds a flat table of 1803 named int constants in one final class with no methods, so other code
 * can only read a field by name, as in R$id.title. Each field is a public static final int set
 * from a literal, which makes it a compile-time constant: the number is copied into the reading
 * class when that class compiles, and it can serve as a switch case label. The values rise
 * strictly down the list, and the list follows character-code order of the names: digits sort
 * before uppercase letters, uppercase letters before the underscore, and the underscore before
 * lowercase letters. Values skip numbers in many places, so code must reach an entry by its name,
 * never by arithmetic on a neighbour's value. Nothing changes after class initialization, so there
 * is no mutable state and no call order to respect.
 */
package com.briletia.elderly;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static. The lowest
 * value is BLOCK at 2131296257 and the highest is zoom_controller_view at 2131299746, a span of
 * 3489. Every value is above half of Integer.MAX_VALUE, so adding any two in int arithmetic
 * overflows: BLOCK + BOTH = 4262592515, which wraps to -32374781. Sums of these values need long.
 */
public final class R$id {
  /**
   * This is the lowest value in the table. An offset computed as value minus BLOCK runs from 0
   * here to 3489 at zoom_controller_view, so a table indexed that way needs 3490 slots. Only 1803
   * of those slots are named below; the rest fall in gaps.
   */
  public static final int BLOCK = 2131296257;
  
  /**
   * BOTH sorts before BOTTOM because their fourth characters differ and 'H' (72) comes before 'T'
   * (84). The run from BLOCK to CENTER_VERTICAL is six consecutive numbers, 2131296257 to
   * 2131296262, only because no other name sorts between them.
   */
  public static final int BOTH = 2131296258;
  
  /**
   * BOTTOM and the lowercase bottom are separate constants because Java names are case-sensitive.
   * BOTTOM is 2131296259 and bottom is 2131296472, 213 apart, so using one in place of the other
   * still compiles but selects a different entry.
   */
  public static final int BOTTOM = 2131296259;
  
  public static final int BOTTOM_END = 2131296260;
  
  public static final int BOTTOM_START = 2131296261;
  
  /**
   * After this value the numbers jump from 2131296262 to 2131296265 for FixedBehind, skipping two.
   * Stepping by one from here lands on numbers that have no name in this class.
   */
  public static final int CENTER_VERTICAL = 2131296262;
  
  /**
   * Mixed-case names sort among the all-caps ones by plain character codes. 'F' (70) follows 'C'
   * (67) and precedes 'L' (76), so this name lands between CENTER_VERTICAL and LEFT whatever
   * lowercase letters follow.
   */
  public static final int FixedBehind = 2131296265;
  
  /**
   * FixedBehind and FixedFront first differ at 'B' versus 'F', giving 2131296265 and 2131296266.
   * They are adjacent only because no other name sorts between them.
   */
  public static final int FixedFront = 2131296266;
  
  /**
   * LEFT is 2131296267, while the lowercase left further down is 2131297622, 1355 higher. The two
   * never compare equal, so one switch can carry both as separate case labels.
   */
  public static final int LEFT = 2131296267;
  
  /**
   * The value jumps from 2131296267 (LEFT) to 2131296269, leaving 2131296268 unnamed. The MODE_
   * group therefore does not sit flush against LEFT.
   */
  public static final int MODE_EXACTLY = 2131296269;
  
  /**
   * The three MODE_ names hold 2131296269, 2131296270 and 2131296271 in the order EXACTLY,
   * MATCH_EDGE, WRAP_CONTENT. That is the spelling order of their suffixes, so comparing these
   * numbers ranks the names alphabetically and tells nothing else.
   */
  public static final int MODE_MATCH_EDGE = 2131296270;
  
  /**
   * MODE_WRAP_CONTENT (2131296271) and wrap_content (2131299733) share letters but not a value.
   * They are 3462 apart, and only the exact name selects the intended one.
   */
  public static final int MODE_WRAP_CONTENT = 2131296271;
  
  /**
   * MatchLayout comes after every MODE_ entry because, at the second character, 'O' (79) sorts
   * before 'a' (97). That order gives it 2131296272 here.
   */
  public static final int MatchLayout = 2131296272;
  
  /**
   * NONE (2131296273) and the lowercase none (2131297970) differ by 1697. Like the other
   * upper/lowercase pairs, they are not interchangeable.
   */
  public static final int NONE = 2131296273;
  
  /**
   * NORMAL comes before NO_DEBUG because, at the third character, 'R' (82) sorts before '_' (95),
   * and their values 2131296274 and 2131296275 follow that order. The lowercase normal sits 1701
   * higher, at 2131297975.
   */
  public static final int NORMAL = 2131296274;
  
  public static final int NO_DEBUG = 2131296275;
  
  /**
   * RIGHT (2131296276) and the lowercase right (2131298170) are 1894 apart, so a check against one
   * never matches the other.
   */
  public static final int RIGHT = 2131296276;
  
  /**
   * SELECT sorts ahead of the SHOW_ names because 'E' (69) precedes 'H' (72). The number
   * 2131296278 right after it has no name, so SHOW_ALL starts at 2131296279.
   */
  public static final int SELECT = 2131296277;
  
  /**
   * The three SHOW_ entries run from 2131296279 to 2131296281 in the order ALL, PATH, PROGRESS,
   * which is the spelling order of their suffixes.
   */
  public static final int SHOW_ALL = 2131296279;
  
  public static final int SHOW_PATH = 2131296280;
  
  public static final int SHOW_PROGRESS = 2131296281;
  
  /**
   * Scale follows SHOW_PROGRESS because 'c' (99) sorts after 'H' (72). It skips 2131296282 to land
   * on 2131296283, and the lowercase scale is 2131298466, 2183 higher.
   */
  public static final int Scale = 2131296283;
  
  /**
   * TOP, TOP_END and TOP_START hold 2131296284 to 2131296286. The bare name sorts first because a
   * name always precedes any longer name that begins with it. The lowercase top is 2131298784,
   * 2500 higher.
   */
  public static final int TOP = 2131296284;
  
  public static final int TOP_END = 2131296285;
  
  public static final int TOP_START = 2131296286;
  
  /**
   * TRIANGLE (2131296287) comes before Translate because, at the second character, 'R' (82)
   * precedes 'r' (114). The lowercase triangle is 2131298827, 2540 higher.
   */
  public static final int TRIANGLE = 2131296287;
  
  /**
   * Translate, at 2131296288, is the last name that starts with an uppercase letter. The next
   * value, for accelerate, is 2131296319, so the 30 numbers from 2131296289 to 2131296318 carry no
   * name here.
   */
  public static final int Translate = 2131296288;
  
  /**
   * This is the first of the names starting with a lowercase letter. They all sort after the
   * uppercase ones because lowercase character codes (97 to 122) exceed uppercase ones (65 to 90).
   */
  public static final int accelerate = 2131296319;
  
  public static final int accept_btn = 2131296320;
  
  public static final int accessibility_action_clickable_span = 2131296321;
  
  /**
   * The 32 numbered entries _0 to _31 fill 2131296322 to 2131296353 as one block with no gap, but
   * in string order rather than numeric order. _1 is 2131296323, then _10 through _19 take
   * 2131296324 to 2131296333, and _2 only comes at 2131296334. Adding n to the value of _0 is
   * correct only for n of 0 or 1; for n = 2 it gives 2131296324, which is _10.
   */
  public static final int accessibility_custom_action_0 = 2131296322;
  
  public static final int accessibility_custom_action_1 = 2131296323;
  
  public static final int accessibility_custom_action_10 = 2131296324;
  
  public static final int accessibility_custom_action_11 = 2131296325;
  
  public static final int accessibility_custom_action_12 = 2131296326;
  
  public static final int accessibility_custom_action_13 = 2131296327;
  
  public static final int accessibility_custom_action_14 = 2131296328;
  
  public static final int accessibility_custom_action_15 = 2131296329;
  
  public static final int accessibility_custom_action_16 = 2131296330;
  
  public static final int accessibility_custom_action_17 = 2131296331;
  
  public static final int accessibility_custom_action_18 = 2131296332;
  
  public static final int accessibility_custom_action_19 = 2131296333;
  
  /**
   * _2 sits twelve above _0, at 2131296334, because _1 and the ten names _10 to _19 sort between
   * them. Looking up entry n therefore has to go through the names or a table, not 2131296322 + n.
   */
  public static final int accessibility_custom_action_2 = 2131296334;
  
  public static final int accessibility_custom_action_20 = 2131296335;
  
  public static final int accessibility_custom_action_21 = 2131296336;
  
  public static final int accessibility_custom_action_22 = 2131296337;
  
  public static final int accessibility_custom_action_23 = 2131296338;
  
  public static final int accessibility_custom_action_24 = 2131296339;
  
  public static final int accessibility_custom_action_25 = 2131296340;
  
  public static final int accessibility_custom_action_26 = 2131296341;
  
  public static final int accessibility_custom_action_27 = 2131296342;
  
  public static final int accessibility_custom_action_28 = 2131296343;
  
  public static final int accessibility_custom_action_29 = 2131296344;
  
  /**
   * _3 at 2131296345 is followed by _30 and _31 at 2131296346 and 2131296347 before _4 arrives at
   * 2131296348. For _4 to _9 the offset from _0 is n + 22; for _4 that is 2131296348 − 2131296322
   * = 26.
   */
  public static final int accessibility_custom_action_3 = 2131296345;
  
  public static final int accessibility_custom_action_30 = 2131296346;
  
  public static final int accessibility_custom_action_31 = 2131296347;
  
  public static final int accessibility_custom_action_4 = 2131296348;
  
  public static final int accessibility_custom_action_5 = 2131296349;
  
  public static final int accessibility_custom_action_6 = 2131296350;
  
  public static final int accessibility_custom_action_7 = 2131296351;
  
  public static final int accessibility_custom_action_8 = 2131296352;
  
  /**
   * _9 is the highest of the numbered block, at 2131296353. That is 31 above _0, which matches 32
   * entries with no holes inside the block.
   */
  public static final int accessibility_custom_action_9 = 2131296353;
  
  /**
   * action (2131296354), action0 (2131296355) and action_bar (2131296356) show digits sorting
   * before the underscore. '0' is 48 and '_' is 95, so action0 precedes every action_ name.
   */
  public static final int action = 2131296354;
  
  public static final int action0 = 2131296355;
  
  public static final int action_bar = 2131296356;
  
  public static final int action_bar_activity_content = 2131296357;
  
  public static final int action_bar_container = 2131296358;
  
  public static final int action_bar_root = 2131296359;
  
  public static final int action_bar_spinner = 2131296360;
  
  public static final int action_bar_subtitle = 2131296361;
  
  public static final int action_bar_title = 2131296362;
  
  public static final int action_container = 2131296363;
  
  public static final int action_context_bar = 2131296364;
  
  public static final int action_divider = 2131296365;
  
  public static final int action_image = 2131296366;
  
  public static final int action_menu_divider = 2131296367;
  
  public static final int action_menu_presenter = 2131296368;
  
  public static final int action_mode_bar = 2131296369;
  
  public static final int action_mode_bar_stub = 2131296370;
  
  public static final int action_mode_close_button = 2131296371;
  
  public static final int action_text = 2131296372;
  
  /**
   * actions, at 2131296373, follows all action_ names, the last being action_text at 2131296372,
   * because '_' (95) precedes 's' (115).
   */
  public static final int actions = 2131296373;
  
  public static final int activity_chooser_view_content = 2131296374;
  
  public static final int activity_elderly_advance_payment_container = 2131296375;
  
  /**
   * A class that reads this field stores 2131296376 in its own compiled code, because a static
   * final int with a literal initializer is a constant. If the number changes here, readers
   * compiled earlier keep the old one until they are recompiled too.
   */
  public static final int activity_version_dialog = 2131296376;
  
  public static final int ad_content_iv = 2131296377;
  
  public static final int add = 2131296378;
  
  /**
   * Three numbers, 2131296379 to 2131296381, have no name between add and ads_view_pager. A
   * neighbour's value plus one is therefore not guaranteed to be any entry.
   */
  public static final int ads_view_pager = 2131296382;
  
  public static final int advance_pay_list_view = 2131296383;
  
  public static final int alertTitle = 2131296388;
  
  public static final int aligned = 2131296389;
  
  public static final int allsize_textview = 2131296392;
  
  public static final int already_comment_content = 2131296393;
  
  public static final int always = 2131296394;
  
  public static final int amount_icon = 2131296396;
  
  public static final int amount_tv = 2131296397;
  
  public static final int anim_container = 2131296398;
  
  public static final int animateToEnd = 2131296399;
  
  public static final int animateToStart = 2131296400;
  
  public static final int app_bar = 2131296402;
  
  public static final int app_video_center_box = 2131296403;
  
  public static final int appsize_textview = 2131296405;
  
  public static final int asConfigured = 2131296409;
  
  public static final int async = 2131296410;
  
  /**
   * auto jumps to 2131296426 from async at 2131296410, leaving 15 numbers unnamed between them.
   */
  public static final int auto = 2131296426;
  
  public static final int autoComplete = 2131296427;
  
  public static final int autoCompleteToEnd = 2131296428;
  
  public static final int autoCompleteToStart = 2131296429;
  
  public static final int auto_center = 2131296430;
  
  public static final int auto_focus = 2131296431;
  
  public static final int back = 2131296432;
  
  public static final int ball_loading = 2131296434;
  
  public static final int bannerContainer = 2131296436;
  
  public static final int bannerDefaultImage = 2131296437;
  
  public static final int bannerTitle = 2131296438;
  
  public static final int bannerViewPager = 2131296439;
  
  public static final int baseline = 2131296443;
  
  public static final int beginning = 2131296445;
  
  public static final int bg_bubble_start = 2131296451;
  
  public static final int bg_coupon = 2131296452;
  
  public static final int bg_image = 2131296453;
  
  public static final int bg_no_coupon = 2131296455;
  
  public static final int big_pic = 2131296457;
  
  public static final int blackLoadingAnim = 2131296458;
  
  public static final int black_list_btn = 2131296459;
  
  public static final int black_list_layout = 2131296460;
  
  public static final int black_list_txt = 2131296461;
  
  public static final int blocking = 2131296463;
  
  public static final int board_distance = 2131296464;
  
  public static final int board_fee = 2131296465;
  
  public static final int board_layout = 2131296466;
  
  public static final int board_time = 2131296467;
  
  public static final int board_view = 2131296468;
  
  public static final int booking_marker = 2131296469;
  
  public static final int booking_sub_title = 2131296470;
  
  public static final int booking_title = 2131296471;
  
  public static final int bottom = 2131296472;
  
  public static final int bottom_lay = 2131296477;
  
  public static final int bottom_layout = 2131296478;
  
  public static final int bottom_view = 2131296484;
  
  public static final int bottom_white_shadow = 2131296485;
  
  public static final int bounce = 2131296486;
  
  public static final int bounce_loading = 2131296487;
  
  public static final int btnDelete = 2131296493;
  
  public static final int btn_2home = 2131296499;
  
  public static final int btn_banner_mall_task_get = 2131296506;
  
  public static final int btn_cancel = 2131296507;
  
  public static final int btn_cashier_pay = 2131296509;
  
  public static final int btn_cashier_payment_more = 2131296510;
  
  public static final int btn_close = 2131296514;
  
  public static final int btn_confirm = 2131296515;
  
  public static final int btn_delete_contact = 2131296519;
  
  public static final int btn_dialog_close = 2131296520;
  
  public static final int btn_dialog_close_pay_cancel = 2131296521;
  
  public static final int btn_dialog_close_pay_confirm = 2131296522;
  
  public static final int btn_dialog_update = 2131296524;
  
  public static final int btn_elderly_going_cancel_order = 2131296525;
  
  public static final int btn_elderly_going_contact = 2131296526;
  
  public static final int btn_elderly_going_police = 2131296527;
  
  public static final int btn_elderly_going_share_trip = 2131296528;
  
  public static final int btn_has_dissent = 2131296530;
  
  public static final int btn_ly = 2131296535;
  
  public static final int btn_nopass_guide = 2131296540;
  
  public static final int btn_pay = 2131296543;
  
  public static final int btn_payment_balance_more = 2131296544;
  
  public static final int btn_refresh = 2131296549;
  
  public static final int btn_share_trip_coupon = 2131296554;
  
  public static final int btn_skip = 2131296555;
  
  public static final int btn_wallet_hitch_money_more = 2131296562;
  
  public static final int btn_wallet_no_balance_hitch_money_more = 2131296563;
  
  public static final int btn_wallet_top_back = 2131296564;
  
  /**
   * button1, button1_content and button2 take 2131296568, 2131296569 and 2131296570, so button2 is
   * two above button1, not one. button3 and button4 then follow at 2131296571 and 2131296572.
   */
  public static final int button1 = 2131296568;
  
  public static final int button1_content = 2131296569;
  
  public static final int button2 = 2131296570;
  
  public static final int button3 = 2131296571;
  
  public static final int button4 = 2131296572;
  
  /**
   * buttonPanel (2131296573) sorts before button_content (2131296574) because 'P' (80) precedes
   * '_' (95). button_known then skips 2131296575 to reach 2131296576.
   */
  public static final int buttonPanel = 2131296573;
  
  public static final int button_content = 2131296574;
  
  public static final int button_known = 2131296576;
  
  public static final int cancel_action = 2131296581;
  
  public static final int cancel_bg = 2131296582;
  
  public static final int cancel_btn = 2131296583;
  
  public static final int cancel_button = 2131296584;
  
  public static final int cancel_imageview = 2131296588;
  
  public static final int car_icon_iv = 2131296595;
  
  public static final int car_list_recycler_view = 2131296596;
  
  public static final int car_num = 2131296597;
  
  public static final int card_bottom_view = 2131296602;
  
  public static final int card_view = 2131296606;
  
  public static final int cashier_detail_list_view = 2131296608;
  
  public static final int cashier_pay_scroll_view = 2131296609;
  
  public static final int cashier_pay_type_list_view = 2131296610;
  
  public static final int cashier_recommend_icon = 2131296611;
  
  /**
   * The four cd_num_ entries are consecutive, 2131296614 to 2131296617, in the order day, hour,
   * minute, second, which is the spelling order of those suffixes. They are adjacent only because
   * no other name sorts between them.
   */
  public static final int cd_num_day = 2131296614;
  
  public static final int cd_num_hour = 2131296615;
  
  public static final int cd_num_minute = 2131296616;
  
  public static final int cd_num_second = 2131296617;
  
  public static final int center = 2131296618;
  
  public static final int center_crop = 2131296619;
  
  public static final int center_inside = 2131296621;
  
  public static final int chain = 2131296624;
  
  public static final int change = 2131296626;
  
  public static final int checkbox = 2131296635;
  
  public static final int checked = 2131296638;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group run from 2131296640 to 2131296644 with no gap, with
   * the digits again sorting ahead of the underscore.
   */
  public static final int chip = 2131296640;
  
  public static final int chip1 = 2131296641;
  
  public static final int chip2 = 2131296642;
  
  public static final int chip3 = 2131296643;
  
  public static final int chip_group = 2131296644;
  
  public static final int chronometer = 2131296645;
  
  public static final int circleIndicator = 2131296647;
  
  public static final int city_not_open = 2131296648;
  
  public static final int civ_title_left = 2131296649;
  
  public static final int ck_pay_setmeal_select = 2131296650;
  
  public static final int cl = 2131296651;
  
  public static final int cl_address_start = 2131296653;
  
  public static final int cl_empty = 2131296661;
  
  public static final int cl_icon = 2131296663;
  
  public static final int cl_root = 2131296667;
  
  public static final int cl_share = 2131296668;
  
  public static final int cl_week = 2131296669;
  
  public static final int clear_text = 2131296670;
  
  public static final int close_btn = 2131296674;
  
  public static final int close_dialog = 2131296675;
  
  public static final int close_free_pay = 2131296676;
  
  public static final int close_nopass_guide = 2131296680;
  
  public static final int close_payment_advance_dialog = 2131296681;
  
  public static final int cmb_progressBar = 2131296684;
  
  public static final int collapseActionView = 2131296685;
  
  public static final int column = 2131296687;
  
  public static final int column_reverse = 2131296688;
  
  public static final int common_loading_faile_to_retry = 2131296691;
  
  public static final int common_right_icon = 2131296692;
  
  public static final int confirmTextView = 2131296698;
  
  public static final int confirm_button = 2131296700;
  
  public static final int container = 2131296704;
  
  public static final int container_et = 2131296705;
  
  public static final int content = 2131296706;
  
  public static final int contentPanel = 2131296708;
  
  public static final int content_layout = 2131296709;
  
  public static final int content_ly = 2131296710;
  
  public static final int content_text = 2131296713;
  
  public static final int content_textview = 2131296714;
  
  public static final int coordinator = 2131296722;
  
  public static final int cos = 2131296724;
  
  public static final int cost_title = 2131296725;
  
  public static final int cost_value = 2131296726;
  
  public static final int coupon_bottom_btn = 2131296730;
  
  public static final int coupon_bottom_btn_tv = 2131296731;
  
  public static final int coupon_content = 2131296732;
  
  public static final int coupon_recycler = 2131296733;
  
  public static final int current_mobile_ly = 2131296735;
  
  public static final int current_mobile_tv = 2131296736;
  
  public static final int custom = 2131296737;
  
  public static final int customPanel = 2131296738;
  
  public static final int custom_image = 2131296739;
  
  public static final int custom_view_container = 2131296740;
  
  public static final int cut = 2131296741;
  
  public static final int date_picker_actions = 2131296743;
  
  public static final int decelerate = 2131296745;
  
  public static final int decelerateAndComplete = 2131296746;
  
  public static final int decode = 2131296747;
  
  public static final int decode_failed = 2131296748;
  
  public static final int decode_succeeded = 2131296749;
  
  public static final int decor_content_parent = 2131296750;
  
  public static final int default_activity_button = 2131296751;
  
  public static final int delete_modify_mobile_btn = 2131296754;
  
  public static final int deltaRelative = 2131296755;
  
  public static final int deny_btn = 2131296756;
  
  public static final int desc = 2131296760;
  
  public static final int design_bottom_sheet = 2131296763;
  
  public static final int design_menu_item_action_area = 2131296764;
  
  public static final int design_menu_item_action_area_stub = 2131296765;
  
  public static final int design_menu_item_text = 2131296766;
  
  public static final int design_navigation_view = 2131296767;
  
  public static final int detail_empty_view = 2131296770;
  
  public static final int dialog_bg = 2131296780;
  
  public static final int dialog_button = 2131296784;
  
  public static final int dialog_cancel_button = 2131296786;
  
  /**
   * dialog_cancel_button (2131296786), dialog_cancel_button_id (2131296787) and
   * dialog_cancle_button (2131296789) are three distinct values, with 2131296788 unnamed. The last
   * differs from the first only in the order of two letters, and 'e' (101) before 'l' (108) places
   * it after both.
   */
  public static final int dialog_cancel_button_id = 2131296787;
  
  public static final int dialog_cancle_button = 2131296789;
  
  public static final int dialog_close_button = 2131296792;
  
  public static final int dialog_close_dialog = 2131296793;
  
  public static final int dialog_close_pay_contents = 2131296794;
  
  public static final int dialog_confirm_button = 2131296801;
  
  public static final int dialog_content = 2131296802;
  
  /**
   * dialog_content2 (2131296803) sits between dialog_content (2131296802) and dialog_content_all
   * (2131296804) because '2' (50) precedes '_' (95).
   */
  public static final int dialog_content2 = 2131296803;
  
  public static final int dialog_content_all = 2131296804;
  
  public static final int dialog_flight_input_et = 2131296805;
  
  public static final int dialog_from_album_button = 2131296806;
  
  public static final int dialog_from_album_button_id = 2131296807;
  
  public static final int dialog_input_et = 2131296808;
  
  public static final int dialog_recy_view = 2131296811;
  
  public static final int dialog_recyclerView = 2131296812;
  
  public static final int dialog_take_photo_button = 2131296814;
  
  public static final int dialog_take_photo_button_id = 2131296815;
  
  public static final int dialog_time_range_checkbox = 2131296816;
  
  public static final int dialog_title = 2131296818;
  
  public static final int dialog_title_small = 2131296819;
  
  public static final int dialog_title_tip = 2131296820;
  
  public static final int disableHome = 2131296824;
  
  public static final int dismiss = 2131296828;
  
  public static final int distance_tv = 2131296830;
  
  public static final int divide_line = 2131296831;
  
  public static final int divider = 2131296832;
  
  public static final int download_info_progress = 2131296835;
  
  public static final int download_pic = 2131296836;
  
  public static final int dragBar = 2131296837;
  
  public static final int dragDown = 2131296838;
  
  public static final int dragEnd = 2131296839;
  
  public static final int dragLeft = 2131296840;
  
  public static final int dragRight = 2131296841;
  
  public static final int dragStart = 2131296842;
  
  public static final int dragUp = 2131296843;
  
  public static final int dropdown_menu = 2131296865;
  
  public static final int easeIn = 2131296866;
  
  public static final int easeInOut = 2131296867;
  
  public static final int easeOut = 2131296868;
  
  public static final int edit_content = 2131296869;
  
  public static final int edit_query = 2131296871;
  
  public static final int elderly_payment_advance_view = 2131296876;
  
  public static final int empty_image_view = 2131296877;
  
  public static final int empty_text_view = 2131296878;
  
  public static final int empty_view = 2131296879;
  
  public static final int empty_view_cross_account = 2131296880;
  
  public static final int encrypted_call_btn = 2131296883;
  
  public static final int end = 2131296884;
  
  public static final int end_padder = 2131296885;
  
  public static final int error_frame = 2131296890;
  
  public static final int error_tip = 2131296891;
  
  public static final int error_x = 2131296892;
  
  public static final int et = 2131296893;
  
  /**
   * This name sorts right after et and before et_address_name because 'I' (73) precedes 'a' (97).
   * That order gives it 2131296894, between 2131296893 and 2131296895.
   */
  public static final int et_Input_Address_After_Driving_Id = 2131296894;
  
  public static final int et_address_name = 2131296895;
  
  public static final int et_comment = 2131296899;
  
  public static final int et_input = 2131296905;
  
  public static final int et_mobile = 2131296909;
  
  public static final int et_passenger = 2131296912;
  
  public static final int et_passenger_name = 2131296913;
  
  public static final int et_passenger_phone = 2131296914;
  
  public static final int et_phone_no = 2131296916;
  
  public static final int expand_activities_button = 2131296927;
  
  public static final int expanded_menu = 2131296931;
  
  /**
   * express_bottom_view1 to express_bottom_view8 are consecutive, 2131296937 to 2131296944. Here,
   * value minus 2131296936 equals the trailing digit; that holds only because each suffix is a
   * single digit.
   */
  public static final int express_bottom_view1 = 2131296937;
  
  public static final int express_bottom_view2 = 2131296938;
  
  public static final int express_bottom_view3 = 2131296939;
  
  public static final int express_bottom_view4 = 2131296940;
  
  public static final int express_bottom_view5 = 2131296941;
  
  public static final int express_bottom_view6 = 2131296942;
  
  public static final int express_bottom_view7 = 2131296943;
  
  public static final int express_bottom_view8 = 2131296944;
  
  public static final int fade = 2131296954;
  
  public static final int fee_change_cancel = 2131296955;
  
  public static final int fee_change_confirm = 2131296956;
  
  public static final int fee_change_recyview = 2131296957;
  
  public static final int fee_change_tip = 2131296958;
  
  public static final int fee_change_title = 2131296959;
  
  public static final int fee_description_rv = 2131296960;
  
  public static final int fill = 2131296961;
  
  public static final int filled = 2131296964;
  
  public static final int fit_center = 2131296969;
  
  public static final int fit_end = 2131296970;
  
  public static final int fit_start = 2131296971;
  
  public static final int fit_xy = 2131296972;
  
  public static final int fixed = 2131296973;
  
  public static final int fixed_amount_rv = 2131296974;
  
  public static final int fl_activity_elder_detail_fragment_container = 2131296975;
  
  public static final int fl_activity_elder_detail_map_container = 2131296976;
  
  public static final int fl_advance_content_container = 2131296977;
  
  public static final int fl_advance_payment_top_back = 2131296978;
  
  public static final int fl_bottom = 2131296982;
  
  public static final int fl_contain = 2131296986;
  
  public static final int fl_container = 2131296987;
  
  public static final int fl_content_container = 2131296988;
  
  public static final int fl_control = 2131296989;
  
  public static final int fl_elderly_detail_container = 2131296993;
  
  public static final int fl_elderly_detail_other_container = 2131296994;
  
  public static final int fl_elderly_show_card = 2131296995;
  
  public static final int fl_head = 2131296997;
  
  public static final int fl_map_container = 2131297002;
  
  public static final int fl_my_container = 2131297004;
  
  public static final int fl_passenger_contact_container = 2131297006;
  
  public static final int fl_paylist = 2131297007;
  
  public static final int fl_pin_oval_container = 2131297008;
  
  public static final int fl_quanyi = 2131297009;
  
  public static final int fl_root = 2131297010;
  
  public static final int fl_time = 2131297014;
  
  public static final int fl_title_left = 2131297015;
  
  public static final int fl_top_title = 2131297017;
  
  public static final int fl_wallet = 2131297020;
  
  public static final int fl_wallet_balance_hitch = 2131297021;
  
  public static final int fl_wallet_invoice_open = 2131297022;
  
  public static final int fl_wallet_no_balance_hitch = 2131297023;
  
  public static final int fl_wallet_tb = 2131297024;
  
  public static final int fl_webview = 2131297025;
  
  public static final int fl_zxing_container = 2131297026;
  
  /**
   * flex_end, at 2131297028, comes after every fl_ name, the last being fl_zxing_container at
   * 2131297026, because at the third character '_' (95) sorts before 'e' (101). The number
   * 2131297027 has no name.
   */
  public static final int flex_end = 2131297028;
  
  public static final int flex_item = 2131297029;
  
  public static final int flex_start = 2131297030;
  
  public static final int flip = 2131297036;
  
  public static final int floating = 2131297037;
  
  public static final int forever = 2131297042;
  
  public static final int fragment_camera = 2131297043;
  
  public static final int fragment_container = 2131297045;
  
  public static final int fragment_web_pay = 2131297049;
  
  public static final int free_card_desc_tv = 2131297050;
  
  public static final int free_card_layout = 2131297051;
  
  public static final int free_card_member_bg = 2131297052;
  
  public static final int free_card_tips = 2131297053;
  
  /**
   * The jump from free_card_tips (2131297053) to ghost_view (2131297124) leaves 70 numbers
   * unnamed.
   */
  public static final int ghost_view = 2131297124;
  
  public static final int ghost_view_holder = 2131297125;
  
  public static final int glide_custom_view_target_tag = 2131297128;
  
  public static final int gone = 2131297132;
  
  public static final int group_bottom_layout = 2131297135;
  
  public static final int group_countdown_time = 2131297136;
  
  public static final int group_divider = 2131297137;
  
  public static final int group_minSlider = 2131297139;
  
  public static final int group_positive_time = 2131297140;
  
  public static final int group_time_range = 2131297141;
  
  public static final int guide_body_layout = 2131297148;
  
  public static final int guide_cancel = 2131297149;
  
  public static final int guide_content = 2131297150;
  
  public static final int guideline_dialog_loading = 2131297156;
  
  public static final int guideline_dialog_text = 2131297157;
  
  public static final int head_bg = 2131297161;
  
  public static final int head_view = 2131297165;
  
  public static final int hms_message_text = 2131297173;
  
  public static final int hms_progress_bar = 2131297174;
  
  public static final int hms_progress_text = 2131297175;
  
  public static final int home = 2131297176;
  
  public static final int homeAsUp = 2131297177;
  
  public static final int honorRequest = 2131297188;
  
  public static final int hsv = 2131297193;
  
  public static final int icon = 2131297194;
  
  public static final int icon_chat_message_tips = 2131297195;
  
  public static final int icon_group = 2131297196;
  
  public static final int icon_refresh = 2131297198;
  
  public static final int icon_tips = 2131297199;
  
  public static final int id_common_top_layout = 2131297200;
  
  /**
   * id_common_top_layout is 2131297200 and id_top_back is 2131297218, leaving 17 numbers unnamed
   * between two names that share a prefix.
   */
  public static final int id_top_back = 2131297218;
  
  public static final int id_top_layout = 2131297221;
  
  public static final int id_top_layout1 = 2131297222;
  
  public static final int id_top_layout2 = 2131297223;
  
  public static final int id_top_menu = 2131297224;
  
  public static final int id_top_title = 2131297226;
  
  public static final int ifRoom = 2131297231;
  
  public static final int ignore = 2131297232;
  
  public static final int ignoreRequest = 2131297233;
  
  public static final int il_update_tip = 2131297234;
  
  public static final int image = 2131297236;
  
  public static final int image_arrow = 2131297238;
  
  public static final int image_back = 2131297239;
  
  public static final int image_car = 2131297240;
  
  public static final int image_contact_logo = 2131297242;
  
  public static final int image_content = 2131297243;
  
  public static final int image_flash_light = 2131297245;
  
  public static final int image_logo = 2131297247;
  
  public static final int image_point = 2131297249;
  
  public static final int image_view_crop = 2131297254;
  
  public static final int image_view_logo = 2131297255;
  
  public static final int image_view_state_aspect_ratio = 2131297256;
  
  public static final int image_view_state_rotate = 2131297257;
  
  public static final int image_view_state_scale = 2131297258;
  
  public static final int imageloader_uri = 2131297259;
  
  public static final int img_badge = 2131297262;
  
  public static final int img_body = 2131297263;
  
  public static final int img_crop = 2131297264;
  
  public static final int img_empty = 2131297265;
  
  public static final int img_head_left = 2131297268;
  
  public static final int img_head_right = 2131297269;
  
  public static final int img_header = 2131297273;
  
  public static final int img_location = 2131297275;
  
  public static final int img_shine = 2131297277;
  
  public static final int img_star = 2131297278;
  
  public static final int img_tip = 2131297279;
  
  public static final int indicatorInside = 2131297283;
  
  public static final int indicator_container = 2131297284;
  
  public static final int info = 2131297285;
  
  public static final int input_complete = 2131297289;
  
  public static final int invisible = 2131297294;
  
  public static final int italic = 2131297295;
  
  public static final int item_eva_coupon_condition = 2131297306;
  
  public static final int item_eva_coupon_deadline = 2131297307;
  
  public static final int item_eva_coupon_icon = 2131297308;
  
  public static final int item_eva_coupon_money = 2131297309;
  
  public static final int item_eva_coupon_title = 2131297310;
  
  public static final int item_eva_partner_btn = 2131297311;
  
  public static final int item_eva_partner_content_container = 2131297312;
  
  public static final int item_eva_partner_des = 2131297313;
  
  public static final int item_eva_partner_logo = 2131297314;
  
  public static final int item_eva_partner_name = 2131297315;
  
  public static final int item_eva_partner_sub_name = 2131297316;
  
  public static final int item_history_passanger = 2131297318;
  
  public static final int item_swipe_layout = 2131297324;
  
  public static final int item_task_des = 2131297325;
  
  public static final int item_task_icon = 2131297326;
  
  public static final int item_task_title = 2131297327;
  
  public static final int item_touch_helper_previous_elevation = 2131297329;
  
  /**
   * This is the first of the iv_ names, at 2131297345, because 'C' (67) precedes every lowercase
   * letter. It comes 15 numbers after item_touch_helper_previous_elevation at 2131297329.
   */
  public static final int iv_Cancel_ChooseDialog_Id = 2131297345;
  
  public static final int iv_address_right_arrow = 2131297347;
  
  public static final int iv_arrow = 2131297352;
  
  public static final int iv_back = 2131297355;
  
  public static final int iv_back_white = 2131297356;
  
  public static final int iv_brightness = 2131297358;
  
  public static final int iv_bubble_icon = 2131297360;
  
  public static final int iv_camera_status = 2131297362;
  
  public static final int iv_cash_pay_select = 2131297366;
  
  public static final int iv_cashier_password_free_payment_icon = 2131297367;
  
  public static final int iv_cashier_pay_close = 2131297368;
  
  public static final int iv_cashier_recommend_icon = 2131297369;
  
  public static final int iv_change_screen = 2131297370;
  
  public static final int iv_change_sound = 2131297371;
  
  public static final int iv_checked = 2131297372;
  
  public static final int iv_cityopenno = 2131297374;
  
  public static final int iv_close = 2131297376;
  
  public static final int iv_contact_delete = 2131297379;
  
  public static final int iv_coupon = 2131297380;
  
  public static final int iv_drink_clear = 2131297395;
  
  public static final int iv_empty = 2131297399;
  
  public static final int iv_end_back = 2131297401;
  
  public static final int iv_end_image = 2131297402;
  
  public static final int iv_evalute_activity_icon = 2131297408;
  
  public static final int iv_flash = 2131297410;
  
  public static final int iv_free_cancel = 2131297411;
  
  public static final int iv_gitf = 2131297412;
  
  public static final int iv_go = 2131297413;
  
  public static final int iv_head = 2131297415;
  
  public static final int iv_history_passenger_more = 2131297416;
  
  public static final int iv_home_locate = 2131297418;
  
  public static final int iv_home_safeCentry = 2131297419;
  
  public static final int iv_icon = 2131297420;
  
  public static final int iv_image = 2131297422;
  
  public static final int iv_img = 2131297423;
  
  public static final int iv_integral_pay_select = 2131297424;
  
  public static final int iv_left = 2131297427;
  
  public static final int iv_left_start = 2131297431;
  
  public static final int iv_light = 2131297432;
  
  public static final int iv_logo = 2131297436;
  
  public static final int iv_lottery = 2131297439;
  
  public static final int iv_mall_payment_close = 2131297440;
  
  public static final int iv_marker_type = 2131297441;
  
  public static final int iv_member_icon = 2131297442;
  
  public static final int iv_more = 2131297448;
  
  public static final int iv_must_arrive = 2131297449;
  
  public static final int iv_name_delete = 2131297450;
  
  public static final int iv_new_message = 2131297451;
  
  public static final int iv_notice = 2131297454;
  
  public static final int iv_openpass = 2131297458;
  
  public static final int iv_origin = 2131297460;
  
  public static final int iv_pay_close = 2131297461;
  
  public static final int iv_pay_setmeal_bg = 2131297463;
  
  public static final int iv_pay_setmeal_more = 2131297464;
  
  public static final int iv_pay_type_icon = 2131297465;
  
  public static final int iv_payment_balance = 2131297466;
  
  public static final int iv_payment_integral = 2131297467;
  
  public static final int iv_paystats_loading = 2131297468;
  
  public static final int iv_personal_recommend = 2131297469;
  
  public static final int iv_pin_arrow = 2131297470;
  
  public static final int iv_pin_body = 2131297471;
  
  public static final int iv_pin_body_inner_circle = 2131297472;
  
  public static final int iv_pin_body_inner_loading = 2131297473;
  
  public static final int iv_pin_foot = 2131297474;
  
  public static final int iv_pin_parking = 2131297475;
  
  public static final int iv_play = 2131297476;
  
  public static final int iv_play_pause = 2131297477;
  
  public static final int iv_point = 2131297478;
  
  public static final int iv_preview = 2131297480;
  
  public static final int iv_recommond_left = 2131297483;
  
  public static final int iv_right = 2131297486;
  
  public static final int iv_rights_card_icon = 2131297490;
  
  public static final int iv_safe_center = 2131297493;
  
  public static final int iv_safe_tip_center = 2131297495;
  
  /**
   * iv_select_1 to iv_select_3 are consecutive, 2131297498 to 2131297500. iv_select_city follows
   * at 2131297503, after two unnamed numbers.
   */
  public static final int iv_select_1 = 2131297498;
  
  public static final int iv_select_2 = 2131297499;
  
  public static final int iv_select_3 = 2131297500;
  
  public static final int iv_select_city = 2131297503;
  
  public static final int iv_share = 2131297507;
  
  public static final int iv_share_trip_coupon = 2131297508;
  
  public static final int iv_spot_image = 2131297509;
  
  public static final int iv_start_icon = 2131297510;
  
  public static final int iv_status = 2131297511;
  
  public static final int iv_tab_icon = 2131297512;
  
  public static final int iv_tips_1 = 2131297513;
  
  public static final int iv_tips_2 = 2131297514;
  
  public static final int iv_title_gift = 2131297515;
  
  public static final int iv_title_rat = 2131297516;
  
  public static final int iv_toast_icon = 2131297517;
  
  public static final int iv_toggle_expandable = 2131297518;
  
  public static final int iv_top_back = 2131297519;
  
  public static final int iv_top_right = 2131297520;
  
  public static final int iv_type = 2131297521;
  
  public static final int iv_update = 2131297524;
  
  public static final int iv_video_title_back = 2131297527;
  
  public static final int iv_video_view_back = 2131297528;
  
  public static final int iv_video_volume = 2131297529;
  
  public static final int iv_vip_flag = 2131297530;
  
  public static final int jumpToEnd = 2131297532;
  
  public static final int jumpToStart = 2131297533;
  
  public static final int keyboardLayout = 2131297534;
  
  public static final int labeled = 2131297536;
  
  public static final int largeLabel = 2131297537;
  
  public static final int launch_product_query = 2131297538;
  
  public static final int laySafeCenter = 2131297540;
  
  public static final int layout = 2131297543;
  
  public static final int layout_aspect_ratio = 2131297565;
  
  public static final int layout_award = 2131297566;
  
  public static final int layout_badge = 2131297567;
  
  public static final int layout_bottom = 2131297570;
  
  public static final int layout_call = 2131297572;
  
  public static final int layout_camera = 2131297573;
  
  public static final int layout_camera2 = 2131297574;
  
  public static final int layout_cancel = 2131297575;
  
  public static final int layout_capture = 2131297577;
  
  public static final int layout_care_call = 2131297579;
  
  public static final int layout_close = 2131297581;
  
  public static final int layout_confirm = 2131297584;
  
  public static final int layout_container = 2131297585;
  
  public static final int layout_exactly_call = 2131297593;
  
  public static final int layout_express_form = 2131297594;
  
  public static final int layout_flash = 2131297596;
  
  public static final int layout_frequently_address = 2131297597;
  
  public static final int layout_info = 2131297599;
  
  public static final int layout_privilege = 2131297601;
  
  public static final int layout_progress = 2131297602;
  
  public static final int layout_reminder = 2131297604;
  
  public static final int layout_reminder_trip = 2131297605;
  
  public static final int layout_root = 2131297607;
  
  public static final int layout_rotate_wheel = 2131297608;
  
  public static final int layout_scale_wheel = 2131297609;
  
  public static final int layout_select = 2131297610;
  
  public static final int layout_switch_camera = 2131297611;
  
  public static final int layout_tab = 2131297612;
  
  public static final int layout_time_info = 2131297613;
  
  public static final int layout_title = 2131297614;
  
  public static final int layout_topbar = 2131297618;
  
  public static final int layout_trip = 2131297619;
  
  public static final int layout_wave = 2131297621;
  
  public static final int left = 2131297622;
  
  public static final int limit_stop_iv = 2131297624;
  
  public static final int limit_stop_tv = 2131297625;
  
  public static final int line = 2131297626;
  
  /**
   * line1 (2131297627) and line3 (2131297628) are adjacent because no line2 appears in the list. A
   * digit suffix therefore does not map to a fixed offset from line.
   */
  public static final int line1 = 2131297627;
  
  public static final int line3 = 2131297628;
  
  public static final int linear = 2131297635;
  
  public static final int linear_buttons = 2131297638;
  
  public static final int linear_icons = 2131297639;
  
  public static final int listMode = 2131297640;
  
  public static final int list_item = 2131297642;
  
  public static final int ll = 2131297643;
  
  /**
   * ll, ll1 and ll2 hold 2131297643 to 2131297645. ll_add_address skips 2131297646 and lands on
   * 2131297647.
   */
  public static final int ll1 = 2131297644;
  
  public static final int ll2 = 2131297645;
  
  public static final int ll_add_address = 2131297647;
  
  public static final int ll_advance_payment_top_layout = 2131297649;
  
  public static final int ll_arrival_time = 2131297659;
  
  public static final int ll_bottom = 2131297660;
  
  public static final int ll_bottom_btns = 2131297661;
  
  public static final int ll_bottom_pay = 2131297663;
  
  public static final int ll_bubble = 2131297665;
  
  public static final int ll_cashier_fee_detail = 2131297668;
  
  public static final int ll_cashier_fee_detail_top = 2131297669;
  
  public static final int ll_cashier_password_free_payment = 2131297670;
  
  public static final int ll_cashier_pay_bottom_content = 2131297671;
  
  public static final int ll_cashier_pay_close = 2131297672;
  
  public static final int ll_cashier_payment_balance = 2131297673;
  
  public static final int ll_cashier_payment_fee = 2131297674;
  
  public static final int ll_cashier_payment_integral = 2131297675;
  
  public static final int ll_content = 2131297680;
  
  public static final int ll_contract = 2131297682;
  
  public static final int ll_coupon_date = 2131297685;
  
  public static final int ll_coupon_list = 2131297686;
  
  public static final int ll_data_loading = 2131297687;
  
  public static final int ll_dest_address = 2131297688;
  
  public static final int ll_dest_enter = 2131297689;
  
  public static final int ll_discount = 2131297691;
  
  public static final int ll_download = 2131297693;
  
  public static final int ll_elderly_detail_going_header = 2131297695;
  
  public static final int ll_elderly_going_bottom = 2131297696;
  
  public static final int ll_empty = 2131297697;
  
  public static final int ll_empty_layout = 2131297698;
  
  public static final int ll_fee = 2131297704;
  
  public static final int ll_fee_detail = 2131297705;
  
  public static final int ll_fee_top = 2131297706;
  
  public static final int ll_flight_input = 2131297708;
  
  public static final int ll_hitch_bubble = 2131297717;
  
  public static final int ll_homeMapAnimations = 2131297719;
  
  public static final int ll_image = 2131297721;
  
  public static final int ll_item_urgent_contact = 2131297723;
  
  public static final int ll_layout = 2131297724;
  
  public static final int ll_left_fisticon_layout = 2131297725;
  
  public static final int ll_left_secondicon_layout = 2131297727;
  
  public static final int ll_limit_stop = 2131297728;
  
  public static final int ll_map_nail_root = 2131297729;
  
  public static final int ll_marker_tips = 2131297730;
  
  public static final int ll_member_content = 2131297731;
  
  public static final int ll_my_wallet_cash = 2131297735;
  
  public static final int ll_my_wallet_cash_no = 2131297736;
  
  public static final int ll_my_wallet_detail_one = 2131297737;
  
  public static final int ll_my_wallet_nobalance_pre_cash = 2131297738;
  
  public static final int ll_my_wallet_pre_cash = 2131297739;
  
  public static final int ll_operation = 2131297742;
  
  public static final int ll_origin_address = 2131297745;
  
  public static final int ll_pay_and_sign = 2131297747;
  
  public static final int ll_pay_bottom_content = 2131297748;
  
  public static final int ll_pay_item_content = 2131297749;
  
  public static final int ll_pay_sxd_select = 2131297750;
  
  public static final int ll_pay_sxd_unselect = 2131297751;
  
  public static final int ll_pay_type = 2131297752;
  
  public static final int ll_paylist = 2131297753;
  
  public static final int ll_payment_advance_bottom = 2131297754;
  
  public static final int ll_payment_advance_friend_bottom = 2131297755;
  
  public static final int ll_payment_balance = 2131297756;
  
  public static final int ll_payment_integral = 2131297757;
  
  public static final int ll_payment_tips_content = 2131297758;
  
  public static final int ll_pin_title_container = 2131297760;
  
  public static final int ll_right = 2131297765;
  
  public static final int ll_right_fisticon_layout = 2131297766;
  
  public static final int ll_right_image_layout = 2131297767;
  
  public static final int ll_right_secondicon_layout = 2131297768;
  
  public static final int ll_setmeal_right = 2131297778;
  
  public static final int ll_share_trip_coupon = 2131297781;
  
  public static final int ll_sign_bottom = 2131297783;
  
  public static final int ll_status_text = 2131297786;
  
  public static final int ll_sxd_content = 2131297787;
  
  public static final int ll_tap = 2131297789;
  
  public static final int ll_tip_1 = 2131297792;
  
  public static final int ll_tip_2 = 2131297793;
  
  /**
   * ll_tip_1 to ll_tip_3 are 2131297792 to 2131297794. ll_tips follows at 2131297795 because '_'
   * (95) precedes 's' (115).
   */
  public static final int ll_tip_3 = 2131297794;
  
  public static final int ll_tips = 2131297795;
  
  public static final int ll_tool_bar_parent = 2131297796;
  
  public static final int ll_totla_price = 2131297801;
  
  public static final int ll_trip = 2131297802;
  
  public static final int ll_vip_head_left = 2131297808;
  
  public static final int ll_wallet_balance = 2131297809;
  
  public static final int ll_wallet_balance_title_gift_card = 2131297810;
  
  public static final int ll_wallet_no_balance = 2131297811;
  
  public static final int ll_wallet_no_balance_title_gift_card = 2131297812;
  
  public static final int loading = 2131297815;
  
  public static final int loading_btn_root = 2131297816;
  
  public static final int loading_fail_to_retry = 2131297817;
  
  public static final int loading_text = 2131297818;
  
  public static final int location_view = 2131297822;
  
  public static final int look_night_service_detail = 2131297825;
  
  public static final int lottery_prize_container = 2131297826;
  
  public static final int lv_loading = 2131297828;
  
  public static final int ly_address = 2131297829;
  
  public static final int ly_bottom_contaner = 2131297830;
  
  public static final int ly_brightness_box = 2131297831;
  
  public static final int ly_bubble_top = 2131297832;
  
  public static final int ly_error = 2131297834;
  
  public static final int ly_fastForward_box = 2131297835;
  
  public static final int ly_light_hint = 2131297840;
  
  public static final int ly_payment_advance = 2131297843;
  
  public static final int ly_payment_advance_friend = 2131297844;
  
  public static final int ly_payment_advance_friend_top = 2131297845;
  
  public static final int ly_payment_advance_top = 2131297846;
  
  public static final int ly_top = 2131297848;
  
  public static final int ly_volume_box = 2131297849;
  
  public static final int ly_volume_hint = 2131297850;
  
  /**
   * mView (2131297851) sorts before main_linear (2131297852) because 'V' (86) precedes 'a' (97).
   */
  public static final int mView = 2131297851;
  
  public static final int main_linear = 2131297852;
  
  public static final int main_title_tv = 2131297853;
  
  public static final int maker_content_container = 2131297854;
  
  public static final int mall_order_pay_empty = 2131297855;
  
  public static final int mall_payment_pay_list_view = 2131297856;
  
  public static final int map = 2131297857;
  
  public static final int mapAnimation = 2131297858;
  
  public static final int map_view = 2131297860;
  
  public static final int map_wait_anim = 2131297861;
  
  public static final int mask_left = 2131297864;
  
  public static final int mask_preview = 2131297865;
  
  public static final int mask_right = 2131297866;
  
  public static final int masked = 2131297867;
  
  public static final int matrix = 2131297868;
  
  public static final int media_actions = 2131297874;
  
  public static final int menuIconImageView = 2131297875;
  
  public static final int menuTitleNormalTextView = 2131297876;
  
  public static final int menuTitleSelectTextView = 2131297877;
  
  public static final int menu_crop = 2131297878;
  
  public static final int menu_loader = 2131297879;
  
  public static final int menu_right_text = 2131297880;
  
  public static final int menu_top_left_ico = 2131297881;
  
  public static final int menu_top_left_second_ico = 2131297882;
  
  public static final int menu_top_right_ico = 2131297883;
  
  public static final int menu_top_right_second_ico = 2131297884;
  
  public static final int menu_topll_left = 2131297885;
  
  public static final int menu_topll_right = 2131297886;
  
  public static final int message = 2131297887;
  
  public static final int middle = 2131297889;
  
  public static final int middle_layout = 2131297890;
  
  public static final int middle_vertical_line = 2131297892;
  
  public static final int minSeekBar = 2131297893;
  
  public static final int mini = 2131297894;
  
  public static final int modify_local_mobile_btn = 2131297898;
  
  public static final int modify_local_mobile_et = 2131297899;
  
  public static final int modify_local_mobile_ly = 2131297900;
  
  public static final int month_grid = 2131297905;
  
  public static final int month_navigation_bar = 2131297906;
  
  public static final int month_navigation_fragment_toggle = 2131297907;
  
  public static final int month_navigation_next = 2131297908;
  
  public static final int month_navigation_previous = 2131297909;
  
  public static final int month_title = 2131297910;
  
  public static final int motion_base = 2131297916;
  
  /**
   * The mtrl_ entries form one run of 21 consecutive values, 2131297926 to 2131297946, ending with
   * mtrl_picker_title_text.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297926;
  
  public static final int mtrl_calendar_days_of_week = 2131297927;
  
  public static final int mtrl_calendar_frame = 2131297928;
  
  public static final int mtrl_calendar_main_pane = 2131297929;
  
  public static final int mtrl_calendar_months = 2131297930;
  
  public static final int mtrl_calendar_selection_frame = 2131297931;
  
  public static final int mtrl_calendar_text_input_frame = 2131297932;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297933;
  
  public static final int mtrl_card_checked_layer_id = 2131297934;
  
  public static final int mtrl_child_content_container = 2131297935;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297936;
  
  public static final int mtrl_motion_snapshot_view = 2131297937;
  
  public static final int mtrl_picker_fullscreen = 2131297938;
  
  public static final int mtrl_picker_header = 2131297939;
  
  public static final int mtrl_picker_header_selection_text = 2131297940;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297941;
  
  public static final int mtrl_picker_header_toggle = 2131297942;
  
  public static final int mtrl_picker_text_input_date = 2131297943;
  
  public static final int mtrl_picker_text_input_range_end = 2131297944;
  
  public static final int mtrl_picker_text_input_range_start = 2131297945;
  
  public static final int mtrl_picker_title_text = 2131297946;
  
  public static final int multiply = 2131297947;
  
  public static final int name_layout = 2131297949;
  
  public static final int name_textview = 2131297950;
  
  public static final int navigation_header_container = 2131297951;
  
  public static final int nestedScrollView = 2131297954;
  
  public static final int neutral_button = 2131297956;
  
  public static final int never = 2131297957;
  
  public static final int night_service_know = 2131297966;
  
  public static final int night_service_recyclerView = 2131297967;
  
  public static final int none = 2131297970;
  
  public static final int nopass_content_tv = 2131297972;
  
  public static final int nopass_guide_icon = 2131297973;
  
  public static final int nopass_guide_tv = 2131297974;
  
  public static final int normal = 2131297975;
  
  public static final int notice_item_content = 2131297978;
  
  public static final int notice_item_icon = 2131297979;
  
  public static final int notification_background = 2131297980;
  
  public static final int notification_main_column = 2131297981;
  
  public static final int notification_main_column_container = 2131297982;
  
  public static final int notify_item_icon = 2131297985;
  
  public static final int notify_item_num = 2131297986;
  
  public static final int notify_item_tb = 2131297987;
  
  public static final int notify_item_title = 2131297988;
  
  public static final int notify_loading = 2131297989;
  
  public static final int notify_nowgettask = 2131297990;
  
  public static final int notify_right_icon = 2131297991;
  
  public static final int nowrap = 2131297992;
  
  public static final int num = 2131297994;
  
  public static final int numIndicator = 2131297995;
  
  public static final int numIndicatorInside = 2131297996;
  
  public static final int object = 2131297998;
  
  public static final int off = 2131297999;
  
  public static final int on = 2131298000;
  
  public static final int on_board_view = 2131298001;
  
  public static final int operation_bg = 2131298011;
  
  public static final int order_dest_address = 2131298012;
  
  public static final int order_origin_address = 2131298013;
  
  public static final int order_pay_empty = 2131298014;
  
  public static final int order_pay_list_view = 2131298015;
  
  public static final int order_status = 2131298017;
  
  public static final int order_time = 2131298018;
  
  public static final int order_type = 2131298019;
  
  public static final int other_amount_et = 2131298020;
  
  public static final int other_amount_layout = 2131298021;
  
  public static final int outline = 2131298022;
  
  public static final int overlay_crop = 2131298023;
  
  public static final int packed = 2131298024;
  
  public static final int parallax = 2131298026;
  
  /**
   * parent, parentPanel, parentRelative and parent_matrix run from 2131298027 to 2131298030. The
   * two camel-case names precede parent_matrix because 'P' and 'R' sort before '_'.
   */
  public static final int parent = 2131298027;
  
  public static final int parentPanel = 2131298028;
  
  public static final int parentRelative = 2131298029;
  
  public static final int parent_matrix = 2131298030;
  
  public static final int password_toggle = 2131298032;
  
  public static final int path = 2131298033;
  
  public static final int pathRelative = 2131298034;
  
  /**
   * payChannelView through payStatusLoadView (2131298035 to 2131298038) precede pay_bottom_btn
   * (2131298039) because uppercase letters after pay sort before '_'. payStateQueryView precedes
   * payStatusLoadView since 'e' (101) comes before 'u' (117).
   */
  public static final int payChannelView = 2131298035;
  
  public static final int payFeeListView = 2131298036;
  
  public static final int payStateQueryView = 2131298037;
  
  public static final int payStatusLoadView = 2131298038;
  
  public static final int pay_bottom_btn = 2131298039;
  
  public static final int pay_btn = 2131298040;
  
  public static final int pay_name = 2131298041;
  
  public static final int pay_scroll_view = 2131298042;
  
  public static final int pay_type_checked = 2131298043;
  
  public static final int pay_type_icon = 2131298044;
  
  public static final int pay_type_list_view = 2131298045;
  
  public static final int pay_type_name = 2131298046;
  
  public static final int payment_advance_content = 2131298047;
  
  public static final int payment_advance_content_friend = 2131298048;
  
  public static final int payment_advance_empty = 2131298049;
  
  public static final int payment_advance_list_view = 2131298050;
  
  public static final int payment_advance_tips_fee = 2131298051;
  
  public static final int payment_advance_tips_fee_friend = 2131298052;
  
  public static final int payment_advance_tips_friend = 2131298053;
  
  public static final int payment_advance_title = 2131298054;
  
  public static final int pb = 2131298055;
  
  public static final int percent = 2131298062;
  
  public static final int pic_preview = 2131298063;
  
  public static final int pickup_distance = 2131298065;
  
  public static final int pickup_divider_line = 2131298066;
  
  public static final int pickup_relay_ll = 2131298067;
  
  public static final int pickup_relay_subtitle = 2131298068;
  
  public static final int pickup_relay_title = 2131298069;
  
  public static final int pickup_time = 2131298070;
  
  public static final int pickup_view = 2131298071;
  
  public static final int pin = 2131298073;
  
  public static final int position = 2131298083;
  
  public static final int positive_map_wait_anim = 2131298084;
  
  public static final int postLayout = 2131298085;
  
  public static final int poster_avatar_border = 2131298086;
  
  public static final int poster_avatar_iv = 2131298087;
  
  public static final int poster_bg_iv = 2131298088;
  
  public static final int poster_name_tv = 2131298089;
  
  public static final int poster_qr_iv = 2131298090;
  
  public static final int pre_surfaceview = 2131298091;
  
  public static final int preview_view = 2131298092;
  
  /**
   * progressBar (2131298098) and progressWheel (2131298099) precede progress_bar (2131298100).
   * progressBar and progress_bar are separate values, two apart.
   */
  public static final int progressBar = 2131298098;
  
  public static final int progressWheel = 2131298099;
  
  public static final int progress_bar = 2131298100;
  
  public static final int progress_circular = 2131298101;
  
  public static final int progress_dialog = 2131298102;
  
  public static final int progress_horizontal = 2131298103;
  
  public static final int progress_loading = 2131298104;
  
  public static final int progress_view = 2131298105;
  
  public static final int progress_webview = 2131298106;
  
  public static final int pureSeekBar = 2131298109;
  
  public static final int quit = 2131298110;
  
  public static final int radio = 2131298111;
  
  public static final int ratingbar = 2131298115;
  
  public static final int rb_agreement_state = 2131298117;
  
  public static final int rb_pay_type_checked = 2131298118;
  
  public static final int rb_payment_advance_agreement_state = 2131298119;
  
  public static final int rb_share_trip_coupon_agreement_state = 2131298120;
  
  public static final int reclycleview_pay_coupon = 2131298128;
  
  public static final int record = 2131298129;
  
  public static final int rectangles = 2131298131;
  
  public static final int recy_view = 2131298132;
  
  public static final int recy_view_activity = 2131298133;
  
  public static final int recy_view_contact = 2131298134;
  
  public static final int recy_view_cross_account = 2131298135;
  
  public static final int recy_view_customer_service = 2131298136;
  
  public static final int recycler = 2131298137;
  
  public static final int recycler_View_AuMethod_Dialog_Id = 2131298142;
  
  /**
   * recycler_View_AuMethod_Dialog_Id (2131298142) precedes recycler_view (2131298145) because 'V'
   * (86) sorts before 'v' (118). They are distinct values three apart, with recycler at 2131298137
   * ahead of both.
   */
  public static final int recycler_view = 2131298145;
  
  public static final int reminder_content = 2131298155;
  
  public static final int restart_preview = 2131298159;
  
  public static final int return_scan_result = 2131298163;
  
  public static final int reverseSawtooth = 2131298164;
  
  public static final int reward_condition = 2131298165;
  
  public static final int reward_container = 2131298166;
  
  public static final int reward_money = 2131298167;
  
  public static final int reward_type = 2131298168;
  
  public static final int right = 2131298170;
  
  public static final int right_btn = 2131298172;
  
  public static final int right_icon = 2131298173;
  
  public static final int right_side = 2131298174;
  
  /**
   * The five rl_ names with an uppercase letter after the prefix sit at 2131298175 to 2131298180,
   * with 2131298179 unnamed. All five sort before rl_actual_fare at 2131298186.
   */
  public static final int rl_Call_Driver_After_Driving = 2131298175;
  
  public static final int rl_Call_Friend_Phone_Id = 2131298176;
  
  public static final int rl_Destination_Show_Id = 2131298177;
  
  public static final int rl_Input_Address_After_Driving = 2131298178;
  
  public static final int rl_Pay_Money_after_driving = 2131298180;
  
  public static final int rl_actual_fare = 2131298186;
  
  public static final int rl_address = 2131298188;
  
  public static final int rl_address_detail = 2131298189;
  
  public static final int rl_amap_zoom_distance_new = 2131298196;
  
  public static final int rl_balance = 2131298201;
  
  public static final int rl_balance_pre_pay_payed = 2131298202;
  
  public static final int rl_bg_content = 2131298204;
  
  public static final int rl_bg_mantle = 2131298205;
  
  public static final int rl_bg_mantle_balance = 2131298206;
  
  public static final int rl_bg_mantle_integral = 2131298207;
  
  public static final int rl_carId_and_color = 2131298215;
  
  public static final int rl_car_fee = 2131298216;
  
  public static final int rl_cashier_pay_detail_info = 2131298218;
  
  public static final int rl_cashier_pay_root = 2131298219;
  
  public static final int rl_cashier_pay_top_title = 2131298220;
  
  public static final int rl_cashier_payment_integral = 2131298221;
  
  public static final int rl_cityopen_no = 2131298227;
  
  public static final int rl_close = 2131298228;
  
  public static final int rl_confirm_lay = 2131298230;
  
  public static final int rl_contact_1 = 2131298231;
  
  public static final int rl_contact_2 = 2131298232;
  
  public static final int rl_contact_3 = 2131298233;
  
  public static final int rl_container = 2131298237;
  
  public static final int rl_coupon = 2131298239;
  
  public static final int rl_coupon_layout = 2131298240;
  
  public static final int rl_coupon_list = 2131298241;
  
  public static final int rl_cross_account = 2131298243;
  
  public static final int rl_data_loading_margin_top = 2131298244;
  
  public static final int rl_day = 2131298245;
  
  public static final int rl_dest_address = 2131298246;
  
  public static final int rl_detail_empty_view = 2131298247;
  
  public static final int rl_dialog_night_id = 2131298248;
  
  public static final int rl_discount_price = 2131298249;
  
  public static final int rl_drink_contact_top = 2131298250;
  
  public static final int rl_edit_contact = 2131298251;
  
  public static final int rl_elderly_going_header = 2131298253;
  
  public static final int rl_elderly_root = 2131298254;
  
  public static final int rl_enterprise_payfee = 2131298256;
  
  public static final int rl_enterprise_root = 2131298257;
  
  public static final int rl_express_root = 2131298259;
  
  public static final int rl_fragment_elderly_going_item_going = 2131298260;
  
  public static final int rl_fragment_elderly_going_item_receiver = 2131298261;
  
  public static final int rl_head = 2131298265;
  
  public static final int rl_header = 2131298267;
  
  public static final int rl_history_contact = 2131298268;
  
  public static final int rl_integral_pre_pay_payed = 2131298272;
  
  public static final int rl_loading = 2131298276;
  
  public static final int rl_mall_payment_detail_info = 2131298278;
  
  public static final int rl_mall_payment_header = 2131298279;
  
  public static final int rl_mall_payment_root = 2131298280;
  
  public static final int rl_margin_top = 2131298281;
  
  public static final int rl_mobile_enter = 2131298287;
  
  public static final int rl_notice = 2131298292;
  
  public static final int rl_obtain_coupon = 2131298293;
  
  public static final int rl_operator = 2131298294;
  
  public static final int rl_origin_address = 2131298295;
  
  public static final int rl_oval_content_container = 2131298297;
  
  public static final int rl_passenger_history_contact = 2131298298;
  
  public static final int rl_passenger_history_contact_list = 2131298299;
  
  public static final int rl_passenger_name_phone = 2131298300;
  
  public static final int rl_pay_car_fee = 2131298301;
  
  public static final int rl_pay_detail_info = 2131298302;
  
  public static final int rl_pay_enterprise_fee = 2131298303;
  
  public static final int rl_pay_root = 2131298304;
  
  public static final int rl_pay_setmeal = 2131298305;
  
  public static final int rl_pay_top_title = 2131298306;
  
  public static final int rl_payment_advance_top = 2131298307;
  
  public static final int rl_payment_balance = 2131298308;
  
  public static final int rl_payment_cancel = 2131298309;
  
  public static final int rl_payment_coupon_payed = 2131298310;
  
  public static final int rl_payment_dynamic_discount = 2131298311;
  
  public static final int rl_payment_integral = 2131298312;
  
  public static final int rl_payment_invoice = 2131298313;
  
  public static final int rl_payment_timeout_wait = 2131298315;
  
  public static final int rl_play_pause = 2131298317;
  
  public static final int rl_poster = 2131298318;
  
  public static final int rl_preview = 2131298320;
  
  public static final int rl_recommond_dest = 2131298337;
  
  public static final int rl_recommond_dest_close = 2131298338;
  
  /**
   * rl_rl_dialog_night_layout_id (2131298339) and rl_dialog_night_id (2131298248) are 91 apart,
   * even though the longer name contains most of the shorter one.
   */
  public static final int rl_rl_dialog_night_layout_id = 2131298339;
  
  public static final int rl_root = 2131298340;
  
  public static final int rl_route_change_close = 2131298341;
  
  public static final int rl_safe_center = 2131298343;
  
  public static final int rl_tb_setting = 2131298356;
  
  public static final int rl_text_payment_message_id = 2131298357;
  
  public static final int rl_title_gift = 2131298360;
  
  public static final int rl_title_rat = 2131298361;
  
  public static final int rl_title_right = 2131298362;
  
  public static final int rl_toggle_expandable = 2131298363;
  
  public static final int rl_top = 2131298364;
  
  public static final int rl_top_layout = 2131298365;
  
  public static final int rl_vertical_tips = 2131298387;
  
  public static final int rl_wallet_balance = 2131298392;
  
  public static final int rl_wallet_balance_title_gift_money = 2131298393;
  
  public static final int rl_wallet_item_balance = 2131298394;
  
  public static final int rl_wallet_item_no_balance = 2131298395;
  
  public static final int rl_wallet_need_payed = 2131298396;
  
  public static final int rl_wallet_no_balance_title_gift_money = 2131298397;
  
  public static final int rl_wallet_pre_payed = 2131298398;
  
  public static final int root_layout = 2131298404;
  
  public static final int root_view = 2131298407;
  
  public static final int rotate_scroll_wheel = 2131298408;
  
  public static final int rounded = 2131298409;
  
  public static final int row = 2131298411;
  
  public static final int row_index_key = 2131298412;
  
  public static final int row_reverse = 2131298413;
  
  public static final int rtv_msg_tip = 2131298425;
  
  public static final int rush_buy_desc_tv = 2131298429;
  
  public static final int rush_buy_layout = 2131298430;
  
  public static final int rv_address = 2131298431;
  
  public static final int rv_block_tab = 2131298434;
  
  public static final int rv_calendar = 2131298435;
  
  public static final int rv_coupon = 2131298438;
  
  public static final int rv_history_contact = 2131298440;
  
  public static final int rv_history_passenger_list = 2131298441;
  
  public static final int rv_menu = 2131298442;
  
  public static final int rv_module = 2131298443;
  
  public static final int rv_pass = 2131298445;
  
  public static final int rv_payment = 2131298446;
  
  public static final int rv_selector = 2131298448;
  
  public static final int rv_share = 2131298449;
  
  public static final int rv_spot_image = 2131298450;
  
  /**
   * sView (2131298452) comes before safe_center_iv (2131298453) because 'V' (86) precedes 'a'
   * (97).
   */
  public static final int sView = 2131298452;
  
  public static final int safe_center_iv = 2131298453;
  
  public static final int safe_center_ly = 2131298454;
  
  public static final int safe_center_tv = 2131298455;
  
  public static final int safe_center_view = 2131298456;
  
  public static final int safe_tips = 2131298460;
  
  public static final int safe_view_flipper_content = 2131298462;
  
  public static final int save_non_transition_alpha = 2131298463;
  
  public static final int save_overlay_view = 2131298464;
  
  public static final int sawtooth = 2131298465;
  
  public static final int scale = 2131298466;
  
  public static final int scale_scroll_wheel = 2131298467;
  
  public static final int screen = 2131298475;
  
  public static final int scrollIndicatorDown = 2131298477;
  
  public static final int scrollIndicatorUp = 2131298478;
  
  /**
   * scrollView (2131298479) and scroll_view (2131298484) are five apart. scrollable, at
   * 2131298485, comes after every scroll_ name because '_' (95) precedes 'a' (97).
   */
  public static final int scrollView = 2131298479;
  
  public static final int scroll_layout = 2131298483;
  
  public static final int scroll_view = 2131298484;
  
  public static final int scrollable = 2131298485;
  
  public static final int scroller_safe_tips = 2131298486;
  
  public static final int search_badge = 2131298489;
  
  public static final int search_bar = 2131298490;
  
  public static final int search_button = 2131298491;
  
  public static final int search_close_btn = 2131298492;
  
  public static final int search_edit_frame = 2131298493;
  
  public static final int search_go_btn = 2131298494;
  
  public static final int search_mag_icon = 2131298495;
  
  public static final int search_plate = 2131298496;
  
  public static final int search_src_text = 2131298498;
  
  public static final int search_voice_btn = 2131298499;
  
  public static final int seekBar = 2131298500;
  
  public static final int select_dialog_listview = 2131298501;
  
  public static final int selected = 2131298508;
  
  public static final int selected_stroke_view = 2131298509;
  
  /**
   * This entry begins a run of 25 consecutive values, 2131298513 to 2131298537, ending with the
   * four numbered loading_image entries.
   */
  public static final int sensors_analytics_debug_mode_cancel = 2131298513;
  
  public static final int sensors_analytics_debug_mode_message = 2131298514;
  
  public static final int sensors_analytics_debug_mode_only = 2131298515;
  
  public static final int sensors_analytics_debug_mode_title = 2131298516;
  
  public static final int sensors_analytics_debug_mode_track = 2131298517;
  
  public static final int sensors_analytics_loading = 2131298518;
  
  public static final int sensors_analytics_pairing_code = 2131298519;
  
  public static final int sensors_analytics_rotate_layout = 2131298520;
  
  public static final int sensors_analytics_tag_view_activity = 2131298521;
  
  public static final int sensors_analytics_tag_view_fragment_name = 2131298522;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 2131298523;
  
  public static final int sensors_analytics_tag_view_id = 2131298524;
  
  public static final int sensors_analytics_tag_view_ignored = 2131298525;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 2131298526;
  
  public static final int sensors_analytics_tag_view_properties = 2131298527;
  
  public static final int sensors_analytics_tag_view_rn_key = 2131298528;
  
  public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131298529;
  
  public static final int sensors_analytics_tag_view_value = 2131298530;
  
  public static final int sensors_analytics_tag_view_webview = 2131298531;
  
  public static final int sensors_analytics_tag_view_webview_visual = 2131298532;
  
  public static final int sensors_analytics_verification_code_title = 2131298533;
  
  /**
   * The image1 to image4 entries are 2131298534 to 2131298537. They sort after the entries with
   * the shorter prefix because, at the eighth character, '_' (95) precedes 'd' (100).
   */
  public static final int sensorsdata_analytics_loading_image1 = 2131298534;
  
  public static final int sensorsdata_analytics_loading_image2 = 2131298535;
  
  public static final int sensorsdata_analytics_loading_image3 = 2131298536;
  
  public static final int sensorsdata_analytics_loading_image4 = 2131298537;
  
  public static final int set_first_pay = 2131298539;
  
  public static final int set_flight_info_label = 2131298540;
  
  public static final int set_flight_info_label_tip = 2131298541;
  
  public static final int share_trip_coupon_dismiss = 2131298549;
  
  public static final int share_trip_coupon_main_linear = 2131298550;
  
  public static final int shortcut = 2131298554;
  
  public static final int showCustom = 2131298555;
  
  public static final int showHome = 2131298556;
  
  public static final int showTitle = 2131298557;
  
  public static final int sin = 2131298559;
  
  public static final int size_layout = 2131298560;
  
  public static final int slide = 2131298564;
  
  /**
   * largeLabel (2131297537) and smallLabel (2131298572) are 1035 apart, so names that read as a
   * pair give no numeric link between their values.
   */
  public static final int smallLabel = 2131298572;
  
  public static final int small_btn = 2131298573;
  
  public static final int smallicon = 2131298575;
  
  public static final int smart = 2131298576;
  
  public static final int smartMapAnimation = 2131298577;
  
  public static final int smartrefesh_cross_account = 2131298579;
  
  public static final int snackbar_action = 2131298581;
  
  public static final int snackbar_text = 2131298582;
  
  public static final int space = 2131298589;
  
  public static final int space_around = 2131298590;
  
  public static final int space_between = 2131298591;
  
  public static final int space_evenly = 2131298592;
  
  public static final int spacer = 2131298593;
  
  public static final int spline = 2131298595;
  
  public static final int split_action_bar = 2131298596;
  
  public static final int spread = 2131298597;
  
  public static final int spread_inside = 2131298598;
  
  public static final int square = 2131298599;
  
  public static final int src_atop = 2131298600;
  
  public static final int src_in = 2131298601;
  
  public static final int src_over = 2131298602;
  
  public static final int srl_classics_arrow = 2131298603;
  
  public static final int srl_classics_center = 2131298604;
  
  public static final int srl_classics_progress = 2131298605;
  
  public static final int srl_classics_title = 2131298606;
  
  public static final int srl_classics_update = 2131298607;
  
  public static final int standard = 2131298608;
  
  public static final int start = 2131298609;
  
  public static final int startHorizontal = 2131298610;
  
  public static final int startVertical = 2131298611;
  
  public static final int state_aspect_ratio = 2131298613;
  
  public static final int state_rotate = 2131298614;
  
  public static final int state_scale = 2131298615;
  
  public static final int staticLayout = 2131298617;
  
  public static final int staticPostLayout = 2131298618;
  
  public static final int status_bar = 2131298619;
  
  public static final int status_bar_latest_event_content = 2131298620;
  
  public static final int statusbarutil_fake_status_bar_view = 2131298623;
  
  public static final int statusbarutil_translucent_view = 2131298624;
  
  public static final int stop = 2131298625;
  
  public static final int str_title_fail = 2131298626;
  
  public static final int stretch = 2131298627;
  
  public static final int stv_address_name = 2131298628;
  
  public static final int sub_title_tv = 2131298631;
  
  public static final int submenuarrow = 2131298632;
  
  public static final int submit_area = 2131298634;
  
  public static final int success_frame = 2131298635;
  
  public static final int success_tick = 2131298636;
  
  public static final int sure_btn = 2131298637;
  
  public static final int surface_view = 2131298638;
  
  public static final int swipeCaptchaView = 2131298640;
  
  /**
   * The t3_ names, 2131298643 to 2131298654, come before t_coin_tips at 2131298655 because '3'
   * (51) precedes '_' (95). t_coin_tips in turn precedes tabMode at 2131298656 because '_' (95)
   * precedes 'a' (97).
   */
  public static final int t3_dialog_input_et = 2131298643;
  
  public static final int t3_input_text_confirm = 2131298644;
  
  public static final int t3_input_text_count = 2131298645;
  
  public static final int t3_layout_confirm = 2131298646;
  
  public static final int t3_loading_btn_root = 2131298647;
  
  public static final int t3_loading_btn_sub_text = 2131298648;
  
  public static final int t3_loading_btn_text = 2131298649;
  
  public static final int t3_loading_btn_view = 2131298650;
  
  public static final int t3_number_text = 2131298651;
  
  public static final int t3_stepper_add = 2131298652;
  
  public static final int t3_stepper_subtract = 2131298653;
  
  public static final int t3_video_view = 2131298654;
  
  public static final int t_coin_tips = 2131298655;
  
  public static final int tabMode = 2131298656;
  
  public static final int tab_menu_navigate = 2131298661;
  
  public static final int tab_menu_view_pager = 2131298662;
  
  public static final int tab_recycle_view = 2131298664;
  
  public static final int tag_accessibility_actions = 2131298666;
  
  public static final int tag_accessibility_clickable_spans = 2131298667;
  
  public static final int tag_accessibility_heading = 2131298668;
  
  public static final int tag_accessibility_pane_title = 2131298669;
  
  public static final int tag_dest_address = 2131298673;
  
  public static final int tag_origin_address = 2131298674;
  
  public static final int tag_screen_reader_focusable = 2131298677;
  
  public static final int tag_transition_group = 2131298678;
  
  public static final int tag_unhandled_key_event_manager = 2131298680;
  
  public static final int tag_unhandled_key_listeners = 2131298681;
  
  public static final int tag_view_onclick_timestamp = 2131298682;
  
  public static final int task_bottom_btn = 2131298688;
  
  public static final int task_bottom_btn_container = 2131298689;
  
  public static final int task_bottom_btn_tips = 2131298690;
  
  public static final int task_list_container = 2131298691;
  
  public static final int task_name = 2131298692;
  
  public static final int task_progress_container = 2131298693;
  
  public static final int task_progress_view = 2131298694;
  
  public static final int task_show_progress = 2131298695;
  
  public static final int task_total_progress = 2131298696;
  
  public static final int tb_setting = 2131298697;
  
  public static final int tbt_payment_integral = 2131298698;
  
  public static final int test_checkbox_android_button_tint = 2131298701;
  
  public static final int test_checkbox_app_button_tint = 2131298702;
  
  public static final int test_radiobutton_android_button_tint = 2131298703;
  
  public static final int test_radiobutton_app_button_tint = 2131298704;
  
  public static final int text = 2131298705;
  
  public static final int text2 = 2131298706;
  
  public static final int textSpacerNoButtons = 2131298708;
  
  public static final int textSpacerNoTitle = 2131298709;
  
  public static final int text_address = 2131298715;
  
  public static final int text_input_end_icon = 2131298721;
  
  public static final int text_input_start_icon = 2131298722;
  
  public static final int text_name = 2131298724;
  
  public static final int text_origin_address = 2131298725;
  
  public static final int text_reminder = 2131298727;
  
  public static final int text_sub_name = 2131298729;
  
  public static final int text_tips = 2131298730;
  
  public static final int text_title = 2131298731;
  
  public static final int text_view = 2131298735;
  
  public static final int text_view_rotate = 2131298736;
  
  public static final int text_view_scale = 2131298737;
  
  public static final int textinput_counter = 2131298738;
  
  public static final int textinput_error = 2131298739;
  
  public static final int textinput_helper_text = 2131298740;
  
  public static final int textinput_placeholder = 2131298741;
  
  public static final int textinput_prefix_text = 2131298742;
  
  public static final int textinput_suffix_text = 2131298743;
  
  public static final int texture_view = 2131298744;
  
  public static final int thank_desc = 2131298745;
  
  public static final int third_app_dl_progress_text = 2131298746;
  
  public static final int third_app_dl_progressbar = 2131298747;
  
  public static final int third_app_warn_text = 2131298748;
  
  public static final int time = 2131298749;
  
  public static final int time_show = 2131298750;
  
  public static final int time_tv = 2131298751;
  
  /**
   * A reader that writes R$id.title gets 2131298755 copied into its own compiled code. Changing
   * the number here without recompiling that reader leaves it holding 2131298755.
   */
  public static final int title = 2131298755;
  
  public static final int titleBar = 2131298756;
  
  public static final int titleDividerNoCustom = 2131298757;
  
  public static final int titleView = 2131298758;
  
  public static final int title_container = 2131298759;
  
  public static final int title_template = 2131298763;
  
  public static final int title_text = 2131298764;
  
  public static final int title_tv = 2131298766;
  
  /**
   * tl_Cancel_Indent_Id (2131298767) precedes tl_back (2131298768) because uppercase 'C' (67)
   * sorts before lowercase 'b' (98).
   */
  public static final int tl_Cancel_Indent_Id = 2131298767;
  
  public static final int tl_back = 2131298768;
  
  public static final int tmv_map = 2131298772;
  
  public static final int to_reload = 2131298773;
  
  public static final int toast_msg = 2131298775;
  
  /**
   * Because the values rise strictly down the list, no two fields share a number. Any mix of them
   * can therefore serve as case labels in one switch without a duplicate-label error; toolbar at
   * 2131298779 and toolbar_layout at 2131298780, for example, stay distinct.
   */
  public static final int toolbar = 2131298779;
  
  public static final int toolbar_layout = 2131298780;
  
  public static final int toolbar_menu = 2131298781;
  
  public static final int toolbar_status_bar = 2131298782;
  
  public static final int toolbar_title = 2131298783;
  
  public static final int top = 2131298784;
  
  public static final int topPanel = 2131298786;
  
  public static final int top_back_layout = 2131298790;
  
  public static final int top_iv = 2131298798;
  
  public static final int top_layout = 2131298799;
  
  public static final int top_left_tag_tv = 2131298800;
  
  public static final int top_view = 2131298807;
  
  public static final int touch_outside = 2131298811;
  
  public static final int track_tag_view_dialog_name = 2131298812;
  
  public static final int track_tag_view_fragment_name = 2131298813;
  
  public static final int track_tag_view_properties = 2131298814;
  
  public static final int trans_area_view = 2131298815;
  
  public static final int transition_container = 2131298819;
  
  public static final int transition_current_scene = 2131298820;
  
  public static final int transition_layout_save = 2131298821;
  
  public static final int transition_position = 2131298822;
  
  public static final int transition_scene_layoutid_cache = 2131298823;
  
  public static final int transition_transform = 2131298824;
  
  public static final int transparent_point = 2131298825;
  
  public static final int triangle = 2131298827;
  
  public static final int ts_history_contact = 2131298828;
  
  public static final int ttb_deduct_priority = 2131298829;
  
  /**
   * tvToast, at 2131298855, sorts before every tv_ name because 'T' (84) precedes '_' (95).
   * tv_Again_Select_After_Driving follows at 2131298857, with 2131298856 unnamed.
   */
  public static final int tvToast = 2131298855;
  
  public static final int tv_Again_Select_After_Driving = 2131298857;
  
  public static final int tv_Call_Driver = 2131298858;
  
  public static final int tv_Call_Friend_Phone = 2131298859;
  
  public static final int tv_Car_Color_After_Driving = 2131298860;
  
  public static final int tv_Car_Id_After_Driving = 2131298861;
  
  public static final int tv_Distance_And_Time_After_Driving = 2131298862;
  
  public static final int tv_Driver_States_After_Driving = 2131298863;
  
  public static final int tv_Method_Name_Dialog = 2131298865;
  
  public static final int tv_Reconfirm_Text_After_Driving = 2131298868;
  
  public static final int tv_Terminus_After_Driving = 2131298870;
  
  /**
   * tv_Terminus_After_Driving and tv_Terminus_After_Driving_Id are adjacent but distinct, at
   * 2131298870 and 2131298871. The shorter name comes first because it is a prefix of the longer.
   */
  public static final int tv_Terminus_After_Driving_Id = 2131298871;
  
  public static final int tv_Verify_Select_After_Driving = 2131298873;
  
  public static final int tv_accomplish = 2131298874;
  
  public static final int tv_add_address = 2131298875;
  
  public static final int tv_add_passenger = 2131298876;
  
  public static final int tv_address_detail = 2131298879;
  
  public static final int tv_address_name = 2131298880;
  
  public static final int tv_advance_fee = 2131298882;
  
  public static final int tv_advance_tips = 2131298883;
  
  public static final int tv_agree_order = 2131298890;
  
  public static final int tv_agreement_text = 2131298893;
  
  public static final int tv_alert_content = 2131298898;
  
  public static final int tv_allselect = 2131298899;
  
  public static final int tv_amap_zoom_distance_new = 2131298900;
  
  public static final int tv_amount = 2131298901;
  
  public static final int tv_amount_desc = 2131298902;
  
  public static final int tv_app_special = 2131298910;
  
  public static final int tv_area_name = 2131298918;
  
  public static final int tv_arrival_time = 2131298919;
  
  public static final int tv_block_name = 2131298933;
  
  public static final int tv_block_tab_name = 2131298934;
  
  public static final int tv_block_title = 2131298935;
  
  public static final int tv_bottom = 2131298937;
  
  public static final int tv_brightness = 2131298938;
  
  public static final int tv_btn = 2131298939;
  
  public static final int tv_btn_confirm = 2131298940;
  
  public static final int tv_bubble_info = 2131298941;
  
  public static final int tv_bubble_info_address = 2131298942;
  
  public static final int tv_bubble_info_positive = 2131298943;
  
  public static final int tv_bubble_line = 2131298944;
  
  public static final int tv_bubble_positive_time = 2131298945;
  
  public static final int tv_call_car = 2131298947;
  
  public static final int tv_cancel = 2131298950;
  
  public static final int tv_cancel_order = 2131298954;
  
  public static final int tv_cancel_order_fee = 2131298955;
  
  public static final int tv_cancel_order_fee_right = 2131298956;
  
  public static final int tv_cancel_order_rule = 2131298958;
  
  public static final int tv_cancel_order_tip = 2131298959;
  
  public static final int tv_car_fee = 2131298964;
  
  public static final int tv_car_num = 2131298966;
  
  public static final int tv_car_type = 2131298967;
  
  public static final int tv_carpool = 2131298971;
  
  public static final int tv_carpool_top = 2131298972;
  
  public static final int tv_cash_pre_pay_fee = 2131298973;
  
  public static final int tv_cash_recharge = 2131298974;
  
  public static final int tv_cash_recharge_no = 2131298975;
  
  public static final int tv_cashier_password_free_payment_subtitle = 2131298976;
  
  public static final int tv_cashier_password_free_payment_title = 2131298977;
  
  public static final int tv_cashier_pay_title = 2131298978;
  
  public static final int tv_cashier_pay_title_top = 2131298979;
  
  public static final int tv_cashier_payment_balance = 2131298980;
  
  public static final int tv_cashier_payment_fee = 2131298981;
  
  public static final int tv_cashier_payment_integral = 2131298982;
  
  public static final int tv_cashier_payment_integral_notice = 2131298983;
  
  public static final int tv_cashier_payment_integral_unit = 2131298984;
  
  public static final int tv_cashier_payment_money_decimal = 2131298985;
  
  public static final int tv_cashier_payment_money_int = 2131298986;
  
  public static final int tv_cashier_payment_money_unit = 2131298987;
  
  public static final int tv_cashier_payment_subtitle = 2131298988;
  
  public static final int tv_cashier_payment_title = 2131298989;
  
  public static final int tv_cashier_real_fee = 2131298990;
  
  public static final int tv_cashier_real_fee_top = 2131298991;
  
  public static final int tv_charge_tips = 2131298992;
  
  public static final int tv_click = 2131299002;
  
  public static final int tv_common_address = 2131299004;
  
  public static final int tv_confirm = 2131299016;
  
  public static final int tv_contact = 2131299018;
  
  public static final int tv_contact_1 = 2131299019;
  
  public static final int tv_contact_2 = 2131299020;
  
  public static final int tv_contact_3 = 2131299021;
  
  public static final int tv_content = 2131299023;
  
  public static final int tv_count = 2131299028;
  
  public static final int tv_count_time = 2131299029;
  
  public static final int tv_countdown_time = 2131299030;
  
  public static final int tv_coupon = 2131299031;
  
  public static final int tv_coupon_date = 2131299033;
  
  public static final int tv_coupon_date_count = 2131299034;
  
  public static final int tv_coupon_decimal = 2131299035;
  
  public static final int tv_coupon_detail = 2131299036;
  
  public static final int tv_coupon_money = 2131299037;
  
  public static final int tv_coupon_setmeal = 2131299038;
  
  public static final int tv_coupon_setmeal_title = 2131299039;
  
  public static final int tv_coupon_type = 2131299041;
  
  public static final int tv_create_time = 2131299042;
  
  public static final int tv_cross_account_money = 2131299043;
  
  public static final int tv_cross_account_order_time = 2131299044;
  
  public static final int tv_cross_account_pay = 2131299045;
  
  public static final int tv_cross_account_phone = 2131299046;
  
  public static final int tv_current_city = 2131299048;
  
  public static final int tv_current_time = 2131299049;
  
  public static final int tv_customer_service_label = 2131299050;
  
  public static final int tv_date = 2131299051;
  
  /**
   * tv_day and tv_day_unit are 2131299053 and 2131299054. The same one-apart pattern holds for
   * tv_hour (2131299173), tv_minute (2131299222) and tv_second (2131299384) with their _unit
   * names.
   */
  public static final int tv_day = 2131299053;
  
  public static final int tv_day_unit = 2131299054;
  
  public static final int tv_del_address = 2131299056;
  
  public static final int tv_department = 2131299058;
  
  public static final int tv_desc = 2131299060;
  
  public static final int tv_desc_tip = 2131299062;
  
  public static final int tv_dest_address = 2131299063;
  
  public static final int tv_detail = 2131299065;
  
  public static final int tv_dialog_loading = 2131299069;
  
  public static final int tv_discount = 2131299072;
  
  public static final int tv_discount_price = 2131299076;
  
  public static final int tv_discount_title = 2131299077;
  
  public static final int tv_drink_add_contact_subtitle = 2131299084;
  
  public static final int tv_drink_add_contact_title = 2131299085;
  
  public static final int tv_drink_contact_name = 2131299086;
  
  public static final int tv_drink_contact_phone = 2131299087;
  
  public static final int tv_drink_no = 2131299088;
  
  public static final int tv_drink_tips = 2131299089;
  
  public static final int tv_drink_yes = 2131299090;
  
  public static final int tv_driver_name = 2131299094;
  
  public static final int tv_elderly_going_driver_car_color = 2131299096;
  
  public static final int tv_elderly_going_driver_car_name = 2131299097;
  
  public static final int tv_elderly_going_driver_car_number = 2131299098;
  
  public static final int tv_elderly_going_driver_coming = 2131299099;
  
  public static final int tv_elderly_going_driver_coming_content = 2131299100;
  
  public static final int tv_elderly_going_end_address = 2131299101;
  
  public static final int tv_elderly_going_money = 2131299102;
  
  public static final int tv_elderly_going_origin_address = 2131299103;
  
  public static final int tv_elderly_going_time = 2131299104;
  
  public static final int tv_empty = 2131299106;
  
  public static final int tv_end_confirm_use = 2131299110;
  
  public static final int tv_end_retry = 2131299111;
  
  public static final int tv_end_slider = 2131299112;
  
  public static final int tv_end_sub_title = 2131299113;
  
  public static final int tv_end_title = 2131299114;
  
  public static final int tv_enterprise_payfee = 2131299118;
  
  public static final int tv_error_tips = 2131299120;
  
  public static final int tv_evaluate_fee = 2131299122;
  
  public static final int tv_evalute_activity_name = 2131299126;
  
  public static final int tv_fastForward = 2131299128;
  
  public static final int tv_fastForward_all = 2131299129;
  
  public static final int tv_fastForward_target = 2131299130;
  
  public static final int tv_fee_desc = 2131299131;
  
  public static final int tv_fee_label = 2131299132;
  
  public static final int tv_fee_more = 2131299133;
  
  public static final int tv_fee_title = 2131299134;
  
  public static final int tv_feedetail_right = 2131299135;
  
  public static final int tv_feetail_right_top = 2131299136;
  
  public static final int tv_final_price = 2131299137;
  
  public static final int tv_finishpay = 2131299140;
  
  public static final int tv_fir = 2131299141;
  
  public static final int tv_first_pay = 2131299142;
  
  public static final int tv_flight_des = 2131299145;
  
  public static final int tv_get_gift = 2131299149;
  
  public static final int tv_geton_time = 2131299150;
  
  public static final int tv_gift_count = 2131299151;
  
  public static final int tv_history_contact = 2131299164;
  
  public static final int tv_history_contact_info = 2131299165;
  
  public static final int tv_history_contact_mobile = 2131299166;
  
  public static final int tv_history_contact_title = 2131299167;
  
  public static final int tv_hour = 2131299173;
  
  public static final int tv_hour_unit = 2131299174;
  
  public static final int tv_image_type = 2131299175;
  
  public static final int tv_install = 2131299177;
  
  public static final int tv_integral_pre_pay_fee = 2131299178;
  
  public static final int tv_left = 2131299184;
  
  public static final int tv_limit_stop_sub_title = 2131299187;
  
  public static final int tv_limit_stop_title = 2131299188;
  
  public static final int tv_loading_failure_to_retry = 2131299189;
  
  public static final int tv_loading_text = 2131299190;
  
  public static final int tv_lottery_tip = 2131299194;
  
  public static final int tv_maker_time_info = 2131299195;
  
  public static final int tv_mall_payment_title = 2131299196;
  
  public static final int tv_marker = 2131299197;
  
  public static final int tv_marker_subtitle = 2131299198;
  
  public static final int tv_marker_title = 2131299199;
  
  public static final int tv_menber_name = 2131299209;
  
  public static final int tv_minute = 2131299222;
  
  public static final int tv_minute_unit = 2131299223;
  
  /**
   * tv_mon, tv_sat, tv_sun, tv_thur, tv_tues and tv_wed sit wherever spelling puts them, with
   * unrelated names in between. tv_mon at 2131299226 and tv_tues at 2131299465, for example, are
   * 239 apart.
   */
  public static final int tv_mon = 2131299226;
  
  public static final int tv_more_module = 2131299229;
  
  public static final int tv_more_problem = 2131299230;
  
  public static final int tv_most_num = 2131299232;
  
  public static final int tv_name = 2131299234;
  
  public static final int tv_net_error_empty = 2131299236;
  
  public static final int tv_new = 2131299237;
  
  public static final int tv_news_activity_title = 2131299242;
  
  public static final int tv_night_service_detail = 2131299248;
  
  public static final int tv_no_dissent = 2131299249;
  
  public static final int tv_ok = 2131299251;
  
  public static final int tv_only_map_confirm_button = 2131299252;
  
  public static final int tv_order_notice = 2131299257;
  
  public static final int tv_origin_address = 2131299259;
  
  public static final int tv_origin_cost_fee = 2131299262;
  
  public static final int tv_origin_pickup_tip = 2131299263;
  
  public static final int tv_origin_subtitle = 2131299265;
  
  public static final int tv_other_pay = 2131299267;
  
  public static final int tv_owner = 2131299268;
  
  public static final int tv_passenger_confirm = 2131299269;
  
  public static final int tv_passenger_name = 2131299270;
  
  public static final int tv_passenger_phone = 2131299271;
  
  public static final int tv_passenger_time = 2131299272;
  
  public static final int tv_pay_car_fee = 2131299274;
  
  public static final int tv_pay_enterprise_fee = 2131299275;
  
  public static final int tv_pay_fee = 2131299276;
  
  public static final int tv_pay_model = 2131299277;
  
  public static final int tv_pay_money = 2131299278;
  
  public static final int tv_pay_setmeal_amount = 2131299279;
  
  public static final int tv_pay_setmeal_title = 2131299280;
  
  public static final int tv_pay_sign_free_payment_title = 2131299281;
  
  public static final int tv_pay_sxd_amount = 2131299282;
  
  public static final int tv_pay_sxd_subtitle = 2131299283;
  
  public static final int tv_pay_sxd_title = 2131299284;
  
  public static final int tv_pay_sxt_discount = 2131299285;
  
  public static final int tv_pay_tips = 2131299286;
  
  public static final int tv_pay_title = 2131299287;
  
  public static final int tv_pay_type = 2131299288;
  
  public static final int tv_pay_type_name = 2131299289;
  
  public static final int tv_payment_advance_agreement_text = 2131299292;
  
  public static final int tv_payment_advance_fee = 2131299293;
  
  public static final int tv_payment_advance_friend_call = 2131299294;
  
  public static final int tv_payment_advance_friend_fee = 2131299295;
  
  public static final int tv_payment_advance_pay = 2131299296;
  
  public static final int tv_payment_balance = 2131299297;
  
  public static final int tv_payment_cancel = 2131299298;
  
  public static final int tv_payment_coupon_payed = 2131299299;
  
  public static final int tv_payment_dynamic_discount = 2131299300;
  
  public static final int tv_payment_integral = 2131299301;
  
  public static final int tv_payment_integral_notice = 2131299302;
  
  public static final int tv_payment_invoice = 2131299303;
  
  public static final int tv_payment_message_one = 2131299304;
  
  public static final int tv_payment_money_after_driving_id = 2131299305;
  
  public static final int tv_payment_money_decimal = 2131299306;
  
  public static final int tv_payment_money_int = 2131299307;
  
  public static final int tv_payment_money_unit = 2131299308;
  
  public static final int tv_payment_notice = 2131299309;
  
  public static final int tv_payment_timeout_wait = 2131299310;
  
  public static final int tv_payment_type_title = 2131299311;
  
  public static final int tv_paystatus_text = 2131299312;
  
  public static final int tv_personal_point_name = 2131299313;
  
  public static final int tv_phone = 2131299314;
  
  public static final int tv_phone_error = 2131299315;
  
  public static final int tv_pin_moving_tip = 2131299317;
  
  public static final int tv_pin_title = 2131299318;
  
  public static final int tv_pin_title_tip = 2131299319;
  
  public static final int tv_planDuration = 2131299320;
  
  public static final int tv_planFare = 2131299321;
  
  public static final int tv_planTrip = 2131299322;
  
  public static final int tv_progress = 2131299330;
  
  public static final int tv_progress_tips = 2131299331;
  
  public static final int tv_push_subtitle = 2131299332;
  
  public static final int tv_push_title = 2131299333;
  
  public static final int tv_query_coupon = 2131299334;
  
  /**
   * tv_realFare (2131299337) precedes tv_real_duration (2131299338) because 'F' (70) precedes '_'
   * (95).
   */
  public static final int tv_realFare = 2131299337;
  
  public static final int tv_real_duration = 2131299338;
  
  public static final int tv_real_fee = 2131299339;
  
  public static final int tv_real_mount = 2131299340;
  
  public static final int tv_real_trip = 2131299342;
  
  public static final int tv_recommond_dest = 2131299347;
  
  public static final int tv_refresh = 2131299351;
  
  public static final int tv_remind = 2131299352;
  
  public static final int tv_repay = 2131299353;
  
  public static final int tv_right = 2131299354;
  
  public static final int tv_safe_center = 2131299366;
  
  public static final int tv_safe_tip_center = 2131299367;
  
  public static final int tv_sat = 2131299378;
  
  public static final int tv_scene = 2131299380;
  
  public static final int tv_second = 2131299384;
  
  public static final int tv_second_unit = 2131299385;
  
  public static final int tv_sep_line = 2131299388;
  
  public static final int tv_setting_address = 2131299398;
  
  public static final int tv_share_trip_coupon = 2131299403;
  
  public static final int tv_share_trip_coupon_agreement_text = 2131299404;
  
  public static final int tv_shop_mall_toPay = 2131299405;
  
  public static final int tv_spot_image_name = 2131299410;
  
  public static final int tv_spot_name = 2131299411;
  
  public static final int tv_start_slider = 2131299412;
  
  public static final int tv_status = 2131299413;
  
  public static final int tv_status_and_get = 2131299414;
  
  public static final int tv_stop_tips = 2131299415;
  
  public static final int tv_sub_title = 2131299416;
  
  public static final int tv_subtitle = 2131299417;
  
  public static final int tv_sun = 2131299418;
  
  public static final int tv_sure_add = 2131299419;
  
  public static final int tv_tab_title = 2131299422;
  
  public static final int tv_tag = 2131299423;
  
  public static final int tv_tb_money = 2131299426;
  
  public static final int tv_tb_unit = 2131299427;
  
  public static final int tv_text_append = 2131299429;
  
  public static final int tv_text_prefix = 2131299430;
  
  public static final int tv_thur = 2131299431;
  
  public static final int tv_time = 2131299432;
  
  public static final int tv_time_count = 2131299433;
  
  public static final int tv_time_range_hint = 2131299434;
  
  public static final int tv_time_range_title = 2131299435;
  
  public static final int tv_time_reservation = 2131299436;
  
  public static final int tv_tip = 2131299437;
  
  public static final int tv_tip_1 = 2131299438;
  
  public static final int tv_tip_2_1 = 2131299439;
  
  public static final int tv_tip_2_2 = 2131299440;
  
  public static final int tv_tip_3_1 = 2131299441;
  
  public static final int tv_tip_3_2 = 2131299442;
  
  /**
   * tv_tip through tv_tip_3_2 run consecutively from 2131299437 to 2131299442. tv_tips lands after
   * them at 2131299443 because '_' (95) sorts before 's' (115).
   */
  public static final int tv_tips = 2131299443;
  
  public static final int tv_title = 2131299445;
  
  public static final int tv_title_city = 2131299446;
  
  public static final int tv_title_info = 2131299447;
  
  public static final int tv_title_tip = 2131299449;
  
  public static final int tv_titlebar_tilte = 2131299450;
  
  /**
   * tv_toPay, tv_toShare and tv_toUse (2131299451 to 2131299453) precede tv_top (2131299455)
   * because uppercase 'P', 'S' and 'U' sort before lowercase 'p'.
   */
  public static final int tv_toPay = 2131299451;
  
  public static final int tv_toShare = 2131299452;
  
  public static final int tv_toUse = 2131299453;
  
  public static final int tv_top = 2131299455;
  
  public static final int tv_top_back = 2131299456;
  
  public static final int tv_top_menu = 2131299457;
  
  public static final int tv_top_title = 2131299458;
  
  public static final int tv_total_price = 2131299459;
  
  public static final int tv_total_time = 2131299460;
  
  public static final int tv_triangle = 2131299461;
  
  public static final int tv_trip = 2131299462;
  
  public static final int tv_tripDistance = 2131299463;
  
  public static final int tv_tripDuration = 2131299464;
  
  public static final int tv_tues = 2131299465;
  
  public static final int tv_value = 2131299485;
  
  public static final int tv_value_desc = 2131299486;
  
  public static final int tv_video_volume = 2131299493;
  
  public static final int tv_wait = 2131299495;
  
  public static final int tv_wait_cancel = 2131299496;
  
  public static final int tv_wait_confirm = 2131299497;
  
  public static final int tv_wait_subtitle = 2131299501;
  
  public static final int tv_wait_title = 2131299502;
  
  public static final int tv_waiting = 2131299504;
  
  public static final int tv_wallet_balance = 2131299506;
  
  public static final int tv_wallet_balance_cash = 2131299507;
  
  public static final int tv_wallet_balance_cash_decimal = 2131299508;
  
  public static final int tv_wallet_balance_cash_pre_decimal = 2131299509;
  
  public static final int tv_wallet_balance_decimal = 2131299510;
  
  public static final int tv_wallet_balance_gift_card = 2131299511;
  
  public static final int tv_wallet_balance_gift_card_decimal = 2131299512;
  
  public static final int tv_wallet_balance_gift_money = 2131299513;
  
  public static final int tv_wallet_balance_gift_money_decimal = 2131299514;
  
  public static final int tv_wallet_balance_pre_cash = 2131299515;
  
  public static final int tv_wallet_balance_pre_cash_4_empty = 2131299516;
  
  public static final int tv_wallet_balance_title_cash = 2131299517;
  
  public static final int tv_wallet_balance_title_cash_no = 2131299518;
  
  public static final int tv_wallet_balance_title_gift_card = 2131299519;
  
  public static final int tv_wallet_balance_title_gift_money = 2131299520;
  
  public static final int tv_wallet_balance_title_pre_cash = 2131299521;
  
  public static final int tv_wallet_balance_title_pre_cash_tag = 2131299522;
  
  public static final int tv_wallet_coupon_title = 2131299523;
  
  public static final int tv_wallet_coupon_unit = 2131299524;
  
  public static final int tv_wallet_coupon_value = 2131299525;
  
  public static final int tv_wallet_hitch_money = 2131299526;
  
  public static final int tv_wallet_hitch_money_decimal = 2131299527;
  
  public static final int tv_wallet_invoice_more = 2131299528;
  
  public static final int tv_wallet_invoice_open = 2131299529;
  
  public static final int tv_wallet_invoice_title = 2131299530;
  
  public static final int tv_wallet_need_pay_fee = 2131299531;
  
  public static final int tv_wallet_new_coupon_notify = 2131299532;
  
  public static final int tv_wallet_no_balance = 2131299533;
  
  public static final int tv_wallet_no_balance_cash = 2131299534;
  
  public static final int tv_wallet_no_balance_cash_decimal = 2131299535;
  
  public static final int tv_wallet_no_balance_decimal = 2131299536;
  
  public static final int tv_wallet_no_balance_gift_card = 2131299537;
  
  public static final int tv_wallet_no_balance_gift_card_decimal = 2131299538;
  
  public static final int tv_wallet_no_balance_gift_money = 2131299539;
  
  public static final int tv_wallet_no_balance_gift_money_decimal = 2131299540;
  
  public static final int tv_wallet_no_balance_hitch_money = 2131299541;
  
  public static final int tv_wallet_no_balance_hitch_money_decimal = 2131299542;
  
  /**
   * The nobalance names, starting at 2131299543, come after every no_balance name, the last being
   * at 2131299542, because '_' (95) precedes 'b' (98) at the character after no.
   */
  public static final int tv_wallet_nobalance_cash_pre_decimal = 2131299543;
  
  public static final int tv_wallet_nobalance_pre_cash = 2131299544;
  
  public static final int tv_wallet_nobalance_pre_cash_4_empty = 2131299545;
  
  public static final int tv_wallet_nobalance_title_gift_money = 2131299546;
  
  public static final int tv_wallet_nobalance_title_pre_cash = 2131299547;
  
  public static final int tv_wallet_nobalance_title_pre_cash_tag = 2131299548;
  
  public static final int tv_wallet_pre_pay_fee = 2131299549;
  
  public static final int tv_wallet_quanyi_detail = 2131299550;
  
  public static final int tv_wallet_quanyi_detail_more = 2131299551;
  
  public static final int tv_wallet_quanyi_more = 2131299552;
  
  public static final int tv_wallet_quanyi_title = 2131299553;
  
  public static final int tv_wallet_quanyi_value = 2131299554;
  
  public static final int tv_wallet_tb_detail = 2131299555;
  
  public static final int tv_wallet_tb_detail_more = 2131299556;
  
  public static final int tv_wallet_tb_more = 2131299557;
  
  public static final int tv_wallet_tb_title = 2131299558;
  
  public static final int tv_wallet_tb_value = 2131299559;
  
  public static final int tv_wallet_top_menu = 2131299560;
  
  public static final int tv_wallet_top_title = 2131299561;
  
  public static final int tv_wed = 2131299562;
  
  public static final int two_ball_data_loading = 2131299565;
  
  public static final int tx_head_confirm_title = 2131299566;
  
  public static final int tx_head_right = 2131299567;
  
  public static final int tx_head_title = 2131299568;
  
  public static final int ucrop = 2131299571;
  
  public static final int ucrop_frame = 2131299572;
  
  public static final int ucrop_photobox = 2131299573;
  
  public static final int unchecked = 2131299578;
  
  public static final int uniform = 2131299579;
  
  public static final int unlabeled = 2131299580;
  
  public static final int up = 2131299581;
  
  public static final int useLogo = 2131299582;
  
  public static final int v_card = 2131299600;
  
  public static final int v_cashier_payment_balance = 2131299602;
  
  /**
   * v_cashier_payment_balance (2131299602) and v_cashier_payment_banlance (2131299603) are
   * adjacent but distinct. They first differ at 'l' (108) versus 'n' (110), which fixes their
   * order.
   */
  public static final int v_cashier_payment_banlance = 2131299603;
  
  public static final int v_cashier_payment_integral = 2131299604;
  
  public static final int v_color = 2131299605;
  
  public static final int v_contact_line = 2131299606;
  
  public static final int v_divider = 2131299608;
  
  public static final int v_line = 2131299611;
  
  public static final int v_pay_list_mask = 2131299614;
  
  public static final int v_shadow = 2131299617;
  
  public static final int v_tb_icon = 2131299620;
  
  public static final int v_time_count_line = 2131299621;
  
  public static final int version_layout = 2131299627;
  
  public static final int version_textview = 2131299628;
  
  public static final int vertical_view_flipper = 2131299632;
  
  public static final int video_loading = 2131299634;
  
  public static final int view_address = 2131299638;
  
  public static final int view_cashier_pay_empty = 2131299642;
  
  public static final int view_chartered_pay = 2131299643;
  
  public static final int view_city = 2131299644;
  
  public static final int view_cover = 2131299646;
  
  public static final int view_cross_account_payment = 2131299647;
  
  public static final int view_dialog_loading = 2131299649;
  
  public static final int view_elderly_payment = 2131299651;
  
  public static final int view_enterprise_payment = 2131299655;
  
  public static final int view_express_payment = 2131299656;
  
  public static final int view_flash_light = 2131299657;
  
  public static final int view_fliper = 2131299658;
  
  public static final int view_flipper_view = 2131299659;
  
  public static final int view_line = 2131299665;
  
  public static final int view_line_bottom = 2131299666;
  
  public static final int view_mask = 2131299670;
  
  public static final int view_offset_helper = 2131299672;
  
  public static final int view_origin_address = 2131299674;
  
  public static final int view_overlay = 2131299675;
  
  public static final int view_pay_empty = 2131299676;
  
  public static final int view_payment_balance = 2131299677;
  
  public static final int view_payment_integral = 2131299678;
  
  public static final int view_payment_type = 2131299679;
  
  public static final int view_pickup_time = 2131299680;
  
  public static final int view_shadow = 2131299684;
  
  public static final int view_tag = 2131299688;
  
  public static final int view_top_msg_parent = 2131299691;
  
  public static final int viewfinder_view = 2131299692;
  
  public static final int viewgroup_ll = 2131299693;
  
  public static final int vip_img_head_left = 2131299694;
  
  public static final int vip_name_head_left = 2131299695;
  
  /**
   * visible (2131299696), invisible (2131297294) and gone (2131297132) follow spelling order.
   * visible and invisible are 2402 apart.
   */
  public static final int visible = 2131299696;
  
  public static final int vv_Line_Id = 2131299699;
  
  public static final int vv_dot_after_driving = 2131299700;
  
  public static final int vv_reconfirm_lin_after_driving = 2131299701;
  
  public static final int wait_divider_line = 2131299702;
  
  public static final int wait_passenger_view = 2131299703;
  
  public static final int wait_time_tv = 2131299704;
  
  public static final int wallet_detail_view = 2131299706;
  
  public static final int wallet_toolbar = 2131299707;
  
  public static final int want_to_say_et = 2131299708;
  
  public static final int warning_frame = 2131299709;
  
  public static final int water_mark = 2131299710;
  
  public static final int web_view_top_margin = 2131299712;
  
  public static final int webview = 2131299713;
  
  /**
   * webview (2131299713) and webview1 (2131299714) are distinct values. The shorter name sorts
   * first because it is a prefix of the longer.
   */
  public static final int webview1 = 2131299714;
  
  public static final int wheel_container = 2131299715;
  
  /**
   * wheel_container (2131299715) and its two longer names at 2131299717 and 2131299718 leave
   * 2131299716 unnamed. The _earliest entry is therefore two above the base value, not one.
   */
  public static final int wheel_container_earliest = 2131299717;
  
  public static final int wheel_container_latest = 2131299718;
  
  /**
   * withText (2131299728) precedes withinBounds (2131299729) because 'T' (84) sorts before 'i'
   * (105).
   */
  public static final int withText = 2131299728;
  
  public static final int withinBounds = 2131299729;
  
  public static final int wrap = 2131299732;
  
  public static final int wrap_content = 2131299733;
  
  public static final int wrap_reverse = 2131299734;
  
  /**
   * The four wrapper_ entries run from 2131299735 to 2131299738. They follow wrap, wrap_content
   * and wrap_reverse (2131299732 to 2131299734) because '_' (95) sorts before 'p' (112).
   */
  public static final int wrapper_controls = 2131299735;
  
  public static final int wrapper_reset_rotate = 2131299736;
  
  public static final int wrapper_rotate_by_angle = 2131299737;
  
  public static final int wrapper_states = 2131299738;
  
  public static final int x = 2131299739;
  
  public static final int y = 2131299741;
  
  public static final int z = 2131299743;
  
  public static final int zero_corner_chip = 2131299744;
  
  /**
   * This is the highest value, 2131299746, which is 16183901 below Integer.MAX_VALUE (2147483647).
   * Every value here is therefore a positive int, and the difference of any two stays in range,
   * the largest being 3489.
   */
  public static final int zoom_controller_view = 2131299746;
}
