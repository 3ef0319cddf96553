/*
 * Declares named int ids for this package, one public static final field per name, with no methods
 * and no mutable state. Most fields take a literal value, which javac treats as a compile-time
 * constant and copies into every class that reads it. The 33 blank finals filled in by the static
 * block at the end are instead read from this class at run time, once class initialization has
 * run. Callers only read these fields by name, so the order in which they are declared carries no
 * meaning to Java.
 */
package com.briletia.passenger.order;

/**
 * Being final, the class cannot be extended, and since every member is static it is used only
 * through its name, as R$id.field; the dollar sign is an ordinary identifier character here. Names
 * are case-sensitive, so several pairs that differ only in case or punctuation hold different
 * values, as noted below.
 */
public final class R$id {
    /**
     * Each value is an independent literal: BLOCK is 2131296257 and BOTH 2131296258, but nothing
     * links them, so editing one leaves the rest unchanged. Because such literals are inlined, a
     * changed value reaches other classes only once they are recompiled.
     */
    public static final int BLOCK = 2131296257;

    public static final int BOTH = 2131296258;

    /**
     * BOTTOM (2131296259) and the lowercase bottom (2131296472) are distinct ids; using the wrong
     * case still compiles but yields a different value.
     */
    public static final int BOTTOM = 2131296259;

    public static final int BOTTOM_END = 2131296260;

    public static final int BOTTOM_START = 2131296261;

    public static final int CENTER_VERTICAL = 2131296262;

    /**
     * Values are not contiguous: CENTER_VERTICAL is 2131296262 and FixedBehind is 2131296265, so
     * code must not reach one id by adding 1 to another.
     */
    public static final int FixedBehind = 2131296265;

    public static final int FixedFront = 2131296266;

    /**
     * LEFT (2131296267) differs from left (2131297622), just as RIGHT (2131296276) differs from
     * right (2131298170).
     */
    public static final int LEFT = 2131296267;

    /**
     * The three MODE_ ids run 2131296269, 2131296270, 2131296271; MODE_WRAP_CONTENT is not the
     * same value as wrap_content (2131299733).
     */
    public static final int MODE_EXACTLY = 2131296269;

    public static final int MODE_MATCH_EDGE = 2131296270;

    public static final int MODE_WRAP_CONTENT = 2131296271;

    public static final int MatchLayout = 2131296272;

    /**
     * NONE (2131296273) and none (2131297970), like NORMAL (2131296274) and normal (2131297975),
     * are separate ids despite sharing a spelling.
     */
    public static final int NONE = 2131296273;

    public static final int NORMAL = 2131296274;

    public static final int NO_DEBUG = 2131296275;

    public static final int RIGHT = 2131296276;

    public static final int SELECT = 2131296277;

    public static final int SHOW_ALL = 2131296279;

    public static final int SHOW_PATH = 2131296280;

    public static final int SHOW_PROGRESS = 2131296281;

    /**
     * Scale (2131296283) and scale (2131298466) differ only in the case of the first letter and
     * hold separate values.
     */
    public static final int Scale = 2131296283;

    /**
     * TOP (2131296284) is not top (2131298784); TOP_END and TOP_START follow it at 2131296285 and
     * 2131296286.
     */
    public static final int TOP = 2131296284;

    public static final int TOP_END = 2131296285;

    public static final int TOP_START = 2131296286;

    /**
     * TRIANGLE (2131296287) and triangle (2131298827) are distinct ids.
     */
    public static final int TRIANGLE = 2131296287;

    public static final int Translate = 2131296288;

    public static final int accelerate = 2131296319;

    public static final int accessibility_action_clickable_span = 2131296321;

    /**
     * The 32 accessibility_custom_action_ ids take consecutive values from 2131296322 to
     * 2131296353 in string order of their names, not numeric order: _0 is 2131296322, _1 is
     * 2131296323, then _10 is 2131296324. An index therefore cannot be turned into an id by adding
     * it to the value of _0.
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
     * Worked case: 2131296322 plus 2 gives 2131296324, which is accessibility_custom_action_10;
     * the real _2 is 2131296334. Look these ids up by name or through an explicit table.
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

    public static final int accessibility_custom_action_3 = 2131296345;

    public static final int accessibility_custom_action_30 = 2131296346;

    public static final int accessibility_custom_action_31 = 2131296347;

    /**
     * The ids _4 through _9 close the run at 2131296348 to 2131296353, after _31 at 2131296347.
     */
    public static final int accessibility_custom_action_4 = 2131296348;

    public static final int accessibility_custom_action_5 = 2131296349;

    public static final int accessibility_custom_action_6 = 2131296350;

    public static final int accessibility_custom_action_7 = 2131296351;

    public static final int accessibility_custom_action_8 = 2131296352;

    public static final int accessibility_custom_action_9 = 2131296353;

    public static final int action0 = 2131296355;

    /**
     * The action_bar ids run from 2131296356 for action_bar to 2131296362 for action_bar_title,
     * one value per name in name order.
     */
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

    public static final int actions = 2131296373;

    public static final int activity_chooser_view_content = 2131296374;

    public static final int activity_version_dialog = 2131296376;

    public static final int add = 2131296378;

    public static final int alertTitle = 2131296388;

    public static final int aligned = 2131296389;

    public static final int always = 2131296394;

    public static final int animateToEnd = 2131296399;

    public static final int animateToStart = 2131296400;

    public static final int app_bar = 2131296402;

    public static final int asConfigured = 2131296409;

    public static final int async = 2131296410;

    public static final int auto = 2131296426;

    public static final int autoComplete = 2131296427;

    public static final int autoCompleteToEnd = 2131296428;

    public static final int autoCompleteToStart = 2131296429;

    public static final int bannerContainer = 2131296436;

    public static final int bannerDefaultImage = 2131296437;

    public static final int bannerTitle = 2131296438;

    public static final int bannerViewPager = 2131296439;

    public static final int baseline = 2131296443;

    public static final int beginning = 2131296445;

    public static final int blocking = 2131296463;

    /**
     * booking_marker has no initializer here, so it is a blank final rather than a constant; its
     * value, 2131296469, is set in the static block. Such a field cannot serve as a switch case
     * label or an annotation value, and a read of it from another class first triggers
     * initialization of this class.
     */
    public static final int booking_marker;

    /**
     * bottom is the lowercase counterpart of BOTTOM above, with its own value.
     */
    public static final int bottom = 2131296472;

    public static final int bounce = 2131296486;

    public static final int btn_refresh = 2131296549;

    public static final int buttonPanel = 2131296573;

    public static final int cancel_action = 2131296581;

    public static final int cancel_button = 2131296584;

    public static final int center = 2131296618;

    public static final int center_crop = 2131296619;

    public static final int center_inside = 2131296621;

    public static final int chain = 2131296624;

    public static final int checkbox = 2131296635;

    public static final int checked = 2131296638;

    public static final int chip = 2131296640;

    /**
     * chip, chip1, chip2, chip3 and chip_group take 2131296640 through 2131296644 in that order.
     */
    public static final int chip1 = 2131296641;

    public static final int chip2 = 2131296642;

    public static final int chip3 = 2131296643;

    public static final int chip_group = 2131296644;

    public static final int chronometer = 2131296645;

    public static final int circleIndicator = 2131296647;

    public static final int cl_week = 2131296669;

    public static final int clear_text = 2131296670;

    public static final int collapseActionView = 2131296685;

    public static final int column = 2131296687;

    public static final int column_reverse = 2131296688;

    public static final int confirm_button = 2131296700;

    /**
     * container is another blank final (2131296704), so unlike the nearby literal content
     * (2131296706) it cannot appear as a case label.
     */
    public static final int container;

    public static final int content = 2131296706;

    public static final int contentPanel = 2131296708;

    public static final int content_text = 2131296713;

    public static final int coordinator = 2131296722;

    public static final int cos = 2131296724;

    public static final int custom = 2131296737;

    public static final int customPanel = 2131296738;

    public static final int custom_image = 2131296739;

    public static final int custom_view_container = 2131296740;

    public static final int cut = 2131296741;

    public static final int date_picker_actions = 2131296743;

    public static final int decelerate = 2131296745;

    public static final int decelerateAndComplete = 2131296746;

    public static final int decor_content_parent = 2131296750;

    public static final int default_activity_button = 2131296751;

    public static final int deltaRelative = 2131296755;

    public static final int design_bottom_sheet = 2131296763;

    public static final int design_menu_item_action_area = 2131296764;

    public static final int design_menu_item_action_area_stub = 2131296765;

    public static final int design_menu_item_text = 2131296766;

    public static final int design_navigation_view = 2131296767;

    public static final int detail_empty_view = 2131296770;

    public static final int dialog_bg = 2131296780;

    public static final int dialog_button = 2131296784;

    /**
     * dialog_cancel_button (2131296786) is a blank final and a different id from cancel_button
     * (2131296584) and tv_cancel (2131298950); each name yields its own value, so they are not
     * interchangeable.
     */
    public static final int dialog_cancel_button;

    public static final int dialog_close_dialog = 2131296793;

    /**
     * dialog_confirm_button (2131296801) likewise differs from confirm_button (2131296700),
     * tv_confirm (2131299016) and tv_ok (2131299251).
     */
    public static final int dialog_confirm_button;

    /**
     * dialog_content (2131296802) and dialog_content2 (2131296803) hold adjacent values but differ
     * in kind: dialog_content is a blank final, while dialog_content2 is a literal constant, so
     * only dialog_content2 is allowed as a case label.
     */
    public static final int dialog_content;

    public static final int dialog_content2 = 2131296803;

    public static final int dialog_recy_view = 2131296811;

    /**
     * dialog_title (2131296818) is separate from title (2131298755), tv_title (2131299445),
     * title_text (2131298764), text_top_title (2131298732) and id_top_title (2131297226).
     */
    public static final int dialog_title;

    public static final int dialog_tv_del = 2131296821;

    public static final int disableHome = 2131296824;

    public static final int divide_line = 2131296831;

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

    public static final int edit_query = 2131296871;

    public static final int empty_image_view = 2131296877;

    public static final int empty_text_view = 2131296878;

    /**
     * empty_view (2131296879), like ll_empty further down, is a blank final; the other empty ids
     * (empty_image_view, empty_text_view, img_empty, tv_empty, ll_empty_layout) are literals.
     */
    public static final int empty_view;

    public static final int end = 2131296884;

    public static final int end_padder = 2131296885;

    public static final int error_frame = 2131296890;

    public static final int error_tip = 2131296891;

    public static final int error_x = 2131296892;

    public static final int et_input = 2131296905;

    public static final int expand_activities_button = 2131296927;

    public static final int expanded_menu = 2131296931;

    public static final int fade = 2131296954;

    public static final int fill = 2131296961;

    public static final int filled = 2131296964;

    public static final int fit_center = 2131296969;

    public static final int fit_end = 2131296970;

    public static final int fit_start = 2131296971;

    public static final int fit_xy = 2131296972;

    public static final int fixed = 2131296973;

    public static final int fl_contain = 2131296986;

    public static final int fl_root = 2131297010;

    public static final int fl_time = 2131297014;

    public static final int flex_end = 2131297028;

    public static final int flex_start = 2131297030;

    public static final int flip = 2131297036;

    public static final int floating = 2131297037;

    public static final int forever = 2131297042;

    public static final int ghost_view = 2131297124;

    public static final int ghost_view_holder = 2131297125;

    public static final int glide_custom_view_target_tag = 2131297128;

    public static final int gone = 2131297132;

    public static final int group_divider = 2131297137;

    public static final int group_minSlider = 2131297139;

    public static final int guideline_dialog_loading = 2131297156;

    public static final int guideline_dialog_text = 2131297157;

    public static final int home = 2131297176;

    public static final int homeAsUp = 2131297177;

    public static final int honorRequest = 2131297188;

    public static final int icon = 2131297194;

    public static final int icon_group = 2131297196;

    public static final int icon_refresh = 2131297198;

    public static final int icon_tips = 2131297199;

    /**
     * id_top_back, id_top_menu and id_top_title are blank finals taking 2131297218, 2131297224 and
     * 2131297226; image_top_back (2131297253) is a separate id, not an alias of id_top_back.
     */
    public static final int id_top_back;

    public static final int id_top_menu;

    public static final int id_top_title;

    public static final int ifRoom = 2131297231;

    public static final int ignore = 2131297232;

    public static final int ignoreRequest = 2131297233;

    public static final int image = 2131297236;

    public static final int image_top_back;

    public static final int img_empty = 2131297265;

    public static final int indicatorInside = 2131297283;

    public static final int indicator_container = 2131297284;

    public static final int info = 2131297285;

    public static final int invisible = 2131297294;

    public static final int italic = 2131297295;

    public static final int item_touch_helper_previous_elevation = 2131297329;

    public static final int iv_arrow = 2131297352;

    public static final int iv_close = 2131297376;

    public static final int iv_icon = 2131297420;

    public static final int iv_left = 2131297427;

    public static final int iv_left_start = 2131297431;

    public static final int iv_right = 2131297486;

    /**
     * iv_status (2131297511) and tv_status (2131299413) are both blank finals but hold different
     * values.
     */
    public static final int iv_status;

    public static final int iv_tab_icon = 2131297512;

    public static final int iv_toast_icon = 2131297517;

    public static final int jumpToEnd = 2131297532;

    public static final int jumpToStart = 2131297533;

    public static final int labeled = 2131297536;

    public static final int largeLabel = 2131297537;

    public static final int layout = 2131297543;

    /**
     * layout_container is a blank final set to 2131297585 and is unrelated in value to layout
     * (2131297543).
     */
    public static final int layout_container;

    public static final int layout_express_form = 2131297594;

    public static final int left = 2131297622;

    public static final int line = 2131297626;

    /**
     * line, line1 and line3 hold the consecutive values 2131297626, 2131297627 and 2131297628.
     * line3 is therefore line plus 2, not plus 3, so the digit suffix is not an offset.
     */
    public static final int line1 = 2131297627;

    public static final int line3 = 2131297628;

    public static final int linear = 2131297635;

    public static final int listMode = 2131297640;

    public static final int list_item = 2131297642;

    public static final int ll_content = 2131297680;

    public static final int ll_data_loading = 2131297687;

    public static final int ll_download = 2131297693;

    /**
     * ll_empty (blank final, 2131297697) and ll_empty_layout (literal, 2131297698) are adjacent
     * but different ids.
     */
    public static final int ll_empty;

    public static final int ll_empty_layout = 2131297698;

    public static final int ll_left_fisticon_layout = 2131297725;

    public static final int ll_left_secondicon_layout = 2131297727;

    public static final int ll_map_nail_root = 2131297729;

    public static final int ll_operation = 2131297742;

    public static final int ll_right_fisticon_layout = 2131297766;

    public static final int ll_right_image_layout = 2131297767;

    public static final int ll_right_secondicon_layout = 2131297768;

    public static final int ll_tap = 2131297789;

    public static final int loading = 2131297815;

    public static final int loading_btn_root = 2131297816;

    public static final int loading_text = 2131297818;

    /**
     * loading_view (blank final, 2131297819) differs from loading (2131297815), loading_btn_root
     * (2131297816), loading_text (2131297818), lv_loading (2131297828) and t3_loading_btn_root
     * (2131298647).
     */
    public static final int loading_view;

    public static final int lv_loading = 2131297828;

    public static final int ly_bottom_contaner = 2131297830;

    public static final int mask_left = 2131297864;

    public static final int mask_right = 2131297866;

    public static final int masked = 2131297867;

    public static final int matrix = 2131297868;

    public static final int media_actions = 2131297874;

    public static final int menuIconImageView = 2131297875;

    public static final int menuTitleNormalTextView = 2131297876;

    public static final int menuTitleSelectTextView = 2131297877;

    public static final int menu_right_text = 2131297880;

    public static final int menu_top_left_ico = 2131297881;

    public static final int menu_top_left_second_ico = 2131297882;

    public static final int menu_top_right_ico = 2131297883;

    public static final int menu_top_right_second_ico = 2131297884;

    public static final int menu_topll_left = 2131297885;

    public static final int menu_topll_right = 2131297886;

    public static final int message = 2131297887;

    public static final int middle = 2131297889;

    public static final int middle_vertical_line = 2131297892;

    public static final int minSeekBar = 2131297893;

    public static final int mini = 2131297894;

    /**
     * month_grid through month_title take 2131297905 to 2131297910, one value apiece.
     */
    public static final int month_grid = 2131297905;

    public static final int month_navigation_bar = 2131297906;

    public static final int month_navigation_fragment_toggle = 2131297907;

    public static final int month_navigation_next = 2131297908;

    public static final int month_navigation_previous = 2131297909;

    public static final int month_title = 2131297910;

    public static final int motion_base = 2131297916;

    /**
     * The mtrl_calendar_ ids run 2131297926 to 2131297933, and the mtrl_ ids after them continue
     * upward to mtrl_picker_title_text at 2131297946.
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

    public static final int navigation_header_container = 2131297951;

    public static final int neutral_button = 2131297956;

    public static final int never = 2131297957;

    public static final int none = 2131297970;

    public static final int normal = 2131297975;

    public static final int notification_background = 2131297980;

    public static final int notification_main_column = 2131297981;

    public static final int notification_main_column_container = 2131297982;

    public static final int nowrap = 2131297992;

    public static final int numIndicator = 2131297995;

    public static final int numIndicatorInside = 2131297996;

    public static final int off = 2131297999;

    public static final int on = 2131298000;

    public static final int outline = 2131298022;

    public static final int packed = 2131298024;

    public static final int parallax = 2131298026;

    public static final int parent = 2131298027;

    public static final int parentPanel = 2131298028;

    public static final int parentRelative = 2131298029;

    public static final int parent_matrix = 2131298030;

    public static final int password_toggle = 2131298032;

    public static final int path = 2131298033;

    public static final int pathRelative = 2131298034;

    public static final int pb = 2131298055;

    public static final int percent = 2131298062;

    public static final int pin = 2131298073;

    public static final int position = 2131298083;

    public static final int postLayout = 2131298085;

    public static final int progressWheel = 2131298099;

    public static final int progress_circular = 2131298101;

    public static final int progress_dialog = 2131298102;

    public static final int progress_horizontal = 2131298103;

    public static final int pureSeekBar = 2131298109;

    public static final int radio = 2131298111;

    public static final int rectangles = 2131298131;

    /**
     * recycler_view (2131298145) and x_recycler_view (2131299740) are both blank finals and are
     * not interchangeable.
     */
    public static final int recycler_view;

    /**
     * refreshLayout (2131298149) and refresh_layout (2131298150) differ only by case and an
     * underscore, hold adjacent values and are both blank finals. Mixing them up compiles but
     * resolves to the other id.
     */
    public static final int refreshLayout;

    public static final int refresh_layout;

    public static final int reverseSawtooth = 2131298164;

    public static final int right = 2131298170;

    public static final int right_icon = 2131298173;

    public static final int right_side = 2131298174;

    public static final int rl_data_loading_margin_top = 2131298244;

    public static final int rl_day = 2131298245;

    public static final int rl_detail_empty_view = 2131298247;

    public static final int rl_margin_top = 2131298281;

    public static final int rl_operator = 2131298294;

    public static final int rl_top_layout = 2131298365;

    public static final int rl_vertical_tips = 2131298387;

    public static final int rounded = 2131298409;

    public static final int row = 2131298411;

    public static final int row_index_key = 2131298412;

    public static final int row_reverse = 2131298413;

    public static final int rtv_msg_tip = 2131298425;

    public static final int rv_calendar = 2131298435;

    public static final int rv_menu = 2131298442;

    public static final int save_non_transition_alpha = 2131298463;

    public static final int save_overlay_view = 2131298464;

    public static final int sawtooth = 2131298465;

    public static final int scale = 2131298466;

    public static final int screen = 2131298475;

    public static final int scrollIndicatorDown = 2131298477;

    public static final int scrollIndicatorUp = 2131298478;

    /**
     * scrollView (2131298479) and scroll_view (2131298484) are distinct ids.
     */
    public static final int scrollView = 2131298479;

    public static final int scroll_view = 2131298484;

    public static final int scrollable = 2131298485;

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

    public static final int select_dialog_listview = 2131298501;

    public static final int selected = 2131298508;

    /**
     * The sensors_analytics_ ids occupy 2131298513 to 2131298533 in name order. The four
     * sensorsdata_analytics_loading_image ids follow at 2131298534 to 2131298537.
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
     * image1 to image4 are consecutive, so within this run image N equals image1 plus N minus 1.
     * For example, image3 is 2131298534 + 2 = 2131298536; this holds only here, unlike the
     * accessibility ids.
     */
    public static final int sensorsdata_analytics_loading_image1 = 2131298534;

    public static final int sensorsdata_analytics_loading_image2 = 2131298535;

    public static final int sensorsdata_analytics_loading_image3 = 2131298536;

    public static final int sensorsdata_analytics_loading_image4 = 2131298537;

    public static final int shortcut = 2131298554;

    public static final int showCustom = 2131298555;

    public static final int showHome = 2131298556;

    public static final int showTitle = 2131298557;

    public static final int sin = 2131298559;

    public static final int slide = 2131298564;

    public static final int smallLabel = 2131298572;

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

    /**
     * The five srl_classics_ ids run 2131298603 to 2131298607 in name order.
     */
    public static final int srl_classics_arrow = 2131298603;

    public static final int srl_classics_center = 2131298604;

    public static final int srl_classics_progress = 2131298605;

    public static final int srl_classics_title = 2131298606;

    public static final int srl_classics_update = 2131298607;

    public static final int standard = 2131298608;

    public static final int start = 2131298609;

    public static final int startHorizontal = 2131298610;

    public static final int startVertical = 2131298611;

    public static final int staticLayout = 2131298617;

    public static final int staticPostLayout = 2131298618;

    public static final int status_bar_latest_event_content = 2131298620;

    public static final int statusbarutil_fake_status_bar_view = 2131298623;

    public static final int statusbarutil_translucent_view = 2131298624;

    public static final int stop = 2131298625;

    public static final int stretch = 2131298627;

    public static final int submenuarrow = 2131298632;

    public static final int submit_area = 2131298634;

    public static final int success_frame = 2131298635;

    public static final int success_tick = 2131298636;

    public static final int surface_view = 2131298638;

    public static final int swipeCaptchaView = 2131298640;

    /**
     * The t3_ ids occupy 2131298643 to 2131298653 in name order; t3_loading_btn_root (2131298647)
     * is not the same id as loading_btn_root (2131297816).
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

    public static final int tabMode = 2131298656;

    public static final int tab_item_indicator = 2131298658;

    public static final int tab_item_text = 2131298659;

    public static final int tab_menu_navigate = 2131298661;

    public static final int tab_menu_view_pager = 2131298662;

    public static final int tab_recycle_view = 2131298664;

    public static final int tag_accessibility_actions = 2131298666;

    public static final int tag_accessibility_clickable_spans = 2131298667;

    public static final int tag_accessibility_heading = 2131298668;

    public static final int tag_accessibility_pane_title = 2131298669;

    public static final int tag_screen_reader_focusable = 2131298677;

    public static final int tag_transition_group = 2131298678;

    public static final int tag_unhandled_key_event_manager = 2131298680;

    public static final int tag_unhandled_key_listeners = 2131298681;

    /**
     * tag_view_onclick_timestamp (2131298682) and sensors_analytics_tag_view_onclick_timestamp
     * (2131298526) are different ids despite the shared suffix.
     */
    public static final int tag_view_onclick_timestamp = 2131298682;

    public static final int test_checkbox_android_button_tint = 2131298701;

    public static final int test_checkbox_app_button_tint = 2131298702;

    public static final int test_radiobutton_android_button_tint = 2131298703;

    public static final int test_radiobutton_app_button_tint = 2131298704;

    public static final int text = 2131298705;

    public static final int text2 = 2131298706;

    public static final int textSpacerNoButtons = 2131298708;

    public static final int textSpacerNoTitle = 2131298709;

    /**
     * text_action, text_call_driver and text_name are blank finals set to 2131298713, 2131298717
     * and 2131298724; text_name is a different id from tv_name (2131299234).
     */
    public static final int text_action;

    public static final int text_call_driver;

    public static final int text_input_end_icon = 2131298721;

    public static final int text_input_start_icon = 2131298722;

    public static final int text_name;

    public static final int text_top_title = 2131298732;

    public static final int text_view = 2131298735;

    public static final int textinput_counter = 2131298738;

    public static final int textinput_error = 2131298739;

    public static final int textinput_helper_text = 2131298740;

    public static final int textinput_placeholder = 2131298741;

    public static final int textinput_prefix_text = 2131298742;

    public static final int textinput_suffix_text = 2131298743;

    public static final int texture_view = 2131298744;

    public static final int time = 2131298749;

    public static final int title = 2131298755;

    public static final int titleDividerNoCustom = 2131298757;

    public static final int titleView = 2131298758;

    public static final int title_container = 2131298759;

    public static final int title_template = 2131298763;

    public static final int title_text = 2131298764;

    public static final int to_reload = 2131298773;

    public static final int toast_msg = 2131298775;

    /**
     * toolbar, toolbar_layout and toolbar_menu take 2131298779, 2131298780 and 2131298781.
     */
    public static final int toolbar = 2131298779;

    public static final int toolbar_layout = 2131298780;

    public static final int toolbar_menu = 2131298781;

    /**
     * top is the lowercase counterpart of TOP, with its own value.
     */
    public static final int top = 2131298784;

    public static final int topPanel = 2131298786;

    public static final int top_layout = 2131298799;

    public static final int touch_outside = 2131298811;

    public static final int track_tag_view_dialog_name = 2131298812;

    public static final int track_tag_view_fragment_name = 2131298813;

    public static final int track_tag_view_properties = 2131298814;

    public static final int transition_current_scene = 2131298820;

    public static final int transition_layout_save = 2131298821;

    public static final int transition_position = 2131298822;

    public static final int transition_scene_layoutid_cache = 2131298823;

    public static final int transition_transform = 2131298824;

    public static final int triangle = 2131298827;

    public static final int tv_accomplish = 2131298874;

    /**
     * tv_address_des (2131298878) and tv_address_or (2131298881) are blank finals, separate from
     * view_address_dest and view_address_origin further down.
     */
    public static final int tv_address_des;

    public static final int tv_address_or;

    public static final int tv_advancepay;

    /**
     * Declaration order does not follow value order everywhere: tv_car_name, a blank final set to
     * 2131298965, is declared before tv_cancel at 2131298950. Code that needs ids sorted by value
     * should sort them rather than rely on field order.
     */
    public static final int tv_car_name;

    public static final int tv_cancel = 2131298950;

    public static final int tv_confirm = 2131299016;

    public static final int tv_content = 2131299023;

    public static final int tv_day = 2131299053;

    public static final int tv_dialog_loading = 2131299069;

    public static final int tv_empty = 2131299106;

    public static final int tv_end_slider = 2131299112;

    public static final int tv_finish_nomore;

    public static final int tv_fir = 2131299141;

    public static final int tv_install = 2131299177;

    /**
     * The weekday ids follow name order, not the order of days: tv_mon 2131299226, tv_sat
     * 2131299378, tv_sun 2131299418, tv_thur 2131299431, tv_tues 2131299465, tv_wed 2131299562. A
     * day index therefore cannot be mapped to an id by arithmetic.
     */
    public static final int tv_mon = 2131299226;

    public static final int tv_name = 2131299234;

    public static final int tv_net_error_empty = 2131299236;

    public static final int tv_ok = 2131299251;

    public static final int tv_progress = 2131299330;

    public static final int tv_progress_tips = 2131299331;

    public static final int tv_sat = 2131299378;

    public static final int tv_start_slider = 2131299412;

    public static final int tv_status;

    public static final int tv_sun = 2131299418;

    public static final int tv_tab_title = 2131299422;

    public static final int tv_tag = 2131299423;

    public static final int tv_thur = 2131299431;

    /**
     * tv_time (blank final, 2131299432) is separate from time (2131298749) and fl_time
     * (2131297014).
     */
    public static final int tv_time;

    public static final int tv_title = 2131299445;

    public static final int tv_titlebar_tilte = 2131299450;

    public static final int tv_tues = 2131299465;

    public static final int tv_typetrip;

    public static final int tv_wed = 2131299562;

    public static final int two_ball_data_loading = 2131299565;

    public static final int unchecked = 2131299578;

    public static final int uniform = 2131299579;

    public static final int unlabeled = 2131299580;

    public static final int up = 2131299581;

    public static final int useLogo = 2131299582;

    public static final int v_card = 2131299600;

    public static final int v_color = 2131299605;

    public static final int vertical_view_flipper = 2131299632;

    /**
     * view_actions (2131299636), view_address_dest (2131299639) and view_address_origin
     * (2131299640) are blank finals; view_content just after them is a literal at 2131299645.
     */
    public static final int view_actions;

    public static final int view_address_dest;

    public static final int view_address_origin;

    public static final int view_content = 2131299645;

    public static final int view_dialog_loading = 2131299649;

    public static final int view_line = 2131299665;

    public static final int view_mask = 2131299670;

    public static final int view_offset_helper = 2131299672;

    public static final int visible = 2131299696;

    public static final int warning_frame = 2131299709;

    public static final int withText = 2131299728;

    public static final int withinBounds = 2131299729;

    public static final int wrap = 2131299732;

    /**
     * wrap_content (2131299733) sits between wrap (2131299732) and wrap_reverse (2131299734) and
     * is not the same value as MODE_WRAP_CONTENT.
     */
    public static final int wrap_content = 2131299733;

    public static final int wrap_reverse = 2131299734;

    public static final int x = 2131299739;

    /**
     * x_recycler_view is the last blank final declared and receives 2131299740 in the static
     * block.
     */
    public static final int x_recycler_view;

    public static final int y = 2131299741;

    public static final int z = 2131299743;

    /**
     * zero_corner_chip holds 2131299744, the largest literal here. Every value lies above zero and
     * far below Integer.MAX_VALUE (2147483647).
     */
    public static final int zero_corner_chip = 2131299744;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // Every blank final declared above must be assigned exactly once here. Dropping a line is
        // a compile error because the field is not definitely assigned, and a second assignment is
        // an error too. The 33 assignments are independent, so their order does not matter.
        booking_marker = 2131296469;
        container = 2131296704;
        dialog_cancel_button = 2131296786;
        dialog_confirm_button = 2131296801;
        dialog_content = 2131296802;
        dialog_title = 2131296818;
        empty_view = 2131296879;
        id_top_back = 2131297218;
        id_top_menu = 2131297224;
        id_top_title = 2131297226;
        image_top_back = 2131297253;
        iv_status = 2131297511;
        layout_container = 2131297585;
        ll_empty = 2131297697;
        loading_view = 2131297819;
        recycler_view = 2131298145;
        // refreshLayout and refresh_layout get the adjacent values 2131298149 and 2131298150; when
        // editing, keep each name paired with its own value.
        refreshLayout = 2131298149;
        refresh_layout = 2131298150;
        text_action = 2131298713;
        text_call_driver = 2131298717;
        text_name = 2131298724;
        tv_address_des = 2131298878;
        tv_address_or = 2131298881;
        tv_advancepay = 2131298884;
        tv_car_name = 2131298965;
        tv_finish_nomore = 2131299139;
        tv_status = 2131299413;
        tv_time = 2131299432;
        tv_typetrip = 2131299469;
        view_actions = 2131299636;
        view_address_dest = 2131299639;
        view_address_origin = 2131299640;
        // Since these fields are not constants, a value changed here reaches callers without
        // recompiling them, unlike the literal fields above.
        x_recycler_view = 2131299740;
    }
}
