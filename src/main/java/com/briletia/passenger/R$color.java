/*
 * Gives each color resource name a fixed int identifier, so Java code can refer to a color by
 * field name instead of by a string lookup. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it, and a changed value reaches those classes only
 * when they are recompiled. All values share the upper 16 bits 0x7f06. The lower 16 bits run from
 * 0x0000 to 0x02d2 with no gaps, one step per field in declaration order, which gives 723 distinct
 * identifiers. Declaration order is a case-sensitive character sort of the field names, so field
 * order and value order match throughout. An identifier is not itself a color; code turns it into
 * an ARGB value through the platform Resources lookup, for example Resources.getColor or
 * ContextCompat.getColor.
 */
package com.briletia.passenger;

/**
 * Holds only static final int fields: no methods, no mutable state and no run-time work. Reading
 * one of these fields does not load or initialize this class, because the constant value is
 * already copied into the reading class. Nothing here changes after compilation, so threads can
 * read the fields freely.
 */
public final class R$color {
  /**
   * Entry 0. It sorts ahead of every lowercase name because 'W' (0x57) is below 'a' (0x61) in a
   * case-sensitive comparison. It is a separate identifier from white, which is 0x7f0602cc (entry
   * 716), so the two may resolve to different colors.
   */
  public static final int White = 0x7f060000;

  /**
   * Entry 1. As a decimal int this is 2131099649: 0x7f000000 is 2130706432, and 0x060001 adds
   * 393217. The top byte 0x7f is below 0x80, so every value in this class is a positive int well
   * under Integer.MAX_VALUE (0x7fffffff).
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

  public static final int abc_btn_colored_text_material = 0x7f060004;

  public static final int abc_color_highlight_material = 0x7f060005;

  public static final int abc_decor_view_status_guard = 0x7f060006;

  public static final int abc_decor_view_status_guard_light = 0x7f060007;

  public static final int abc_hint_foreground_material_dark = 0x7f060008;

  public static final int abc_hint_foreground_material_light = 0x7f060009;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;

  public static final int abc_primary_text_material_dark = 0x7f06000c;

  public static final int abc_primary_text_material_light = 0x7f06000d;

  /**
   * Entry 14 precedes abc_search_url_text_normal (entry 15) because a name that is a prefix of a
   * longer name sorts first. The same rule puts black before black_10 and transp before
   * transparent.
   */
  public static final int abc_search_url_text = 0x7f06000e;

  public static final int abc_search_url_text_normal = 0x7f06000f;

  public static final int abc_search_url_text_pressed = 0x7f060010;

  public static final int abc_search_url_text_selected = 0x7f060011;

  public static final int abc_secondary_text_material_dark = 0x7f060012;

  public static final int abc_secondary_text_material_light = 0x7f060013;

  public static final int abc_tint_btn_checkable = 0x7f060014;

  public static final int abc_tint_default = 0x7f060015;

  public static final int abc_tint_edittext = 0x7f060016;

  public static final int abc_tint_seek_thumb = 0x7f060017;

  public static final int abc_tint_spinner = 0x7f060018;

  public static final int abc_tint_switch_track = 0x7f060019;

  /**
   * Entry 26 (0x1a). The accent_ names follow the whole abc_ run because the second letters
   * compare as 'b' (0x62) below 'c' (0x63).
   */
  public static final int accent_material_dark = 0x7f06001a;

  public static final int accent_material_light = 0x7f06001b;

  /**
   * Entries 28 to 30 hold aid_hint, aid_minor and aid_primary. Names with the same ending in other
   * groups get unrelated values: shell_text_aid_hint is 0x7f06027d and text_aid_hint is
   * 0x7f060294. Code that names one field gets exactly that entry.
   */
  public static final int aid_hint = 0x7f06001c;

  public static final int aid_minor = 0x7f06001d;

  public static final int aid_primary = 0x7f06001e;

  public static final int androidx_core_ripple_material_light = 0x7f06001f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

  /**
   * 主文字3289FA
   */
  public static final int aui_base_blue_color_3289fa = 0x7f060021;

  /**
   * The hex-like tail of this name is part of the name only. The field holds the identifier
   * 0x7f060022 (entry 34), and no color digits appear in its value.
   */
  public static final int aui_base_dark1_color_1e2642 = 0x7f060022;

  /**
   * 主文字313854
   */
  public static final int aui_base_dark2_color_313854 = 0x7f060023;

  public static final int aui_base_green_color_39bd91 = 0x7f060024;

  public static final int aui_base_main_color_ff8533 = 0x7f060025;

  public static final int aui_base_red_color_fa5a5a = 0x7f060026;

  /**
   * 白色背景ffffff
   */
  public static final int aui_base_white_color_ffffff = 0x7f060027;

  public static final int aui_base_yellow_color_ffb155 = 0x7f060028;

  /**
   * 蓝色背景F7F8FC
   */
  public static final int aui_bg_color_f7f8fc = 0x7f060029;

  /**
   * 黑色color_000000
   */
  public static final int aui_color_black = 0x7f06002a;

  /**
   * 透明背景00000000
   */
  public static final int aui_color_transparent = 0x7f06002b;

  /**
   * Entries 44 to 48 hold the five aui_dark_level names. Their single-digit level numbers happen
   * to sort in numeric order, which is not true of longer numbers elsewhere in the list.
   */
  public static final int aui_dark_level1_color_1d2232 = 0x7f06002c;

  public static final int aui_dark_level2_color_4a4e5b = 0x7f06002d;

  public static final int aui_dark_level3_color_777a84 = 0x7f06002e;

  public static final int aui_dark_level4_color_a5a7ad = 0x7f06002f;

  public static final int aui_dark_level5_color_d2d3d6 = 0x7f060030;

  /**
   * Entry 49 comes before aui_gradient_color_start (entry 50) only because 'e' sorts below 's'.
   * Position in this list says nothing about how callers pair the two.
   */
  public static final int aui_gradient_color_end = 0x7f060031;

  public static final int aui_gradient_color_start = 0x7f060032;

  /**
   * 分割线f6f6f7
   */
  public static final int aui_line_color_f6f6f7 = 0x7f060033;

  /**
   * Entry 52 (0x34). The eight-hex-digit tail makes this name longer than its neighbours, but the
   * sort compares character by character, so length has no effect on where it lands.
   */
  public static final int aui_mask_color_99050608 = 0x7f060034;

  public static final int aui_navy_blue_color_206ac9 = 0x7f060035;

  public static final int background_floating_material_dark = 0x7f060036;

  public static final int background_floating_material_light = 0x7f060037;

  public static final int background_material_dark = 0x7f060038;

  public static final int background_material_light = 0x7f060039;

  /**
   * Entries 58 to 62 hold the five base_color_assist_ names, ordered by their tails: 008AFF,
   * 3289FA, 39BD91, FA5A5A, FFB155. Digits (0x30 to 0x39) sort below uppercase letters (0x41 to
   * 0x5A).
   */
  public static final int base_color_assist_008AFF = 0x7f06003a;

  public static final int base_color_assist_3289FA = 0x7f06003b;

  public static final int base_color_assist_39BD91 = 0x7f06003c;

  public static final int base_color_assist_FA5A5A = 0x7f06003d;

  public static final int base_color_assist_FFB155 = 0x7f06003e;

  public static final int base_color_bg_F7F8FC = 0x7f06003f;

  public static final int base_color_line_F6F6F7 = 0x7f060040;

  /**
   * Entry 65. Several names end in the same hex-like tail: aui_base_main_color_ff8533 is entry 37,
   * color_FF8533 is 264, color_ff8533 is 315 and color_main_FF8533 is 326. Each is its own
   * identifier, so replacing one field with another in code selects a different resource entry.
   */
  public static final int base_color_main_FF8533 = 0x7f060041;

  public static final int base_color_text_1D2232 = 0x7f060042;

  public static final int base_color_text_777A84 = 0x7f060043;

  public static final int base_color_text_A5A7AD = 0x7f060044;

  public static final int base_color_text_D2D3D6 = 0x7f060045;

  public static final int bg_password_alipay_free_payment = 0x7f060046;

  public static final int bg_password_alipay_free_payment_gray = 0x7f060047;

  public static final int bg_password_free_payment = 0x7f060048;

  /**
   * Entry 73. It comes just before black_10 (entry 74) by the prefix rule, and well apart from
   * cc_black (109) and cmb_black (118), which are separate identifiers.
   */
  public static final int black = 0x7f060049;

  public static final int black_10 = 0x7f06004a;

  public static final int black_20 = 0x7f06004b;

  public static final int black_30 = 0x7f06004c;

  public static final int black_40 = 0x7f06004d;

  /**
   * Entry 78 falls between black_40 (77) and black_70 (79). After the shared "black_", the first
   * differing characters are '4', '5' and '7', so the letters that follow the 5 play no part.
   */
  public static final int black_5D6463 = 0x7f06004e;

  public static final int black_70 = 0x7f06004f;

  public static final int blue_btn_bg_color = 0x7f060050;

  public static final int blue_btn_bg_pressed_color = 0x7f060051;

  public static final int bright_foreground_disabled_material_dark = 0x7f060052;

  public static final int bright_foreground_disabled_material_light = 0x7f060053;

  public static final int bright_foreground_inverse_material_dark = 0x7f060054;

  public static final int bright_foreground_inverse_material_light = 0x7f060055;

  public static final int bright_foreground_material_dark = 0x7f060056;

  public static final int bright_foreground_material_light = 0x7f060057;

  /**
   * Starts the nine btn_ entries, 88 through 96 (0x58 to 0x60). A name and its _pressed partner
   * sit side by side here: btn_common is 90 and btn_common_pressed is 91.
   */
  public static final int btn_color_bg = 0x7f060058;

  public static final int btn_color_shape_line = 0x7f060059;

  public static final int btn_common = 0x7f06005a;

  public static final int btn_common_pressed = 0x7f06005b;

  public static final int btn_common_unenable = 0x7f06005c;

  public static final int btn_enabled_bg_color = 0x7f06005d;

  public static final int btn_enabled_text_color = 0x7f06005e;

  public static final int btn_unenabled_bg_color = 0x7f06005f;

  public static final int btn_unenabled_text_color = 0x7f060060;

  public static final int button_contact_complete_text = 0x7f060061;

  public static final int button_material_dark = 0x7f060062;

  public static final int button_material_light = 0x7f060063;

  /**
   * Entry 100. The button_ names follow all btn_ names because, at the second character, 'u'
   * (0x75) sorts above 't' (0x74).
   */
  public static final int button_text_color = 0x7f060064;

  public static final int call_D2D3D6 = 0x7f060065;

  public static final int call_phone_btn = 0x7f060066;

  public static final int captcha_bg = 0x7f060067;

  public static final int captcha_progress_bg = 0x7f060068;

  /**
   * Entries 105 to 108 hold the cardview_ names. Within the group, "dark" and "light" come before
   * "shadow", and "shadow_end" before "shadow_start", purely by character order.
   */
  public static final int cardview_dark_background = 0x7f060069;

  public static final int cardview_light_background = 0x7f06006a;

  public static final int cardview_shadow_end_color = 0x7f06006b;

  public static final int cardview_shadow_start_color = 0x7f06006c;

  public static final int cc_black = 0x7f06006d;

  public static final int chat_color_1D2232 = 0x7f06006e;

  public static final int chat_color_4D5575 = 0x7f06006f;

  public static final int chat_color_777A84 = 0x7f060070;

  public static final int chat_color_FA5A5A = 0x7f060071;

  public static final int chat_color_a5a7ad = 0x7f060072;

  public static final int chat_color_cc_050608 = 0x7f060073;

  public static final int chat_color_f6f6f7 = 0x7f060074;

  public static final int checkbox_themeable_attribute_color = 0x7f060075;

  public static final int cmb_black = 0x7f060076;

  public static final int cmb_white = 0x7f060077;

  /**
   * Entry 120 opens the nine names from colorAccent to colorWhite (120 to 128). They come before
   * any color_ name because uppercase letters sort below '_' (0x5F). Being constant expressions,
   * these fields can serve as case labels in a switch.
   */
  public static final int colorAccent = 0x7f060078;

  public static final int colorGrea = 0x7f060079;

  public static final int colorGreen = 0x7f06007a;

  public static final int colorPrimary = 0x7f06007b;

  public static final int colorPrimaryDark = 0x7f06007c;

  public static final int colorText = 0x7f06007d;

  public static final int colorTvBule = 0x7f06007e;

  public static final int colorWaite = 0x7f06007f;

  public static final int colorWhite = 0x7f060080;

  /**
   * Entry 129 opens the color_ run, which ends at color_text_D2D3D6 (entry 332) and holds 204
   * entries. Within it, tails starting with a digit come first, then uppercase, then lowercase.
   */
  public static final int color_0091ff = 0x7f060081;

  public static final int color_00CAC0 = 0x7f060082;

  public static final int color_00b6a7 = 0x7f060083;

  public static final int color_070C1F = 0x7f060084;

  public static final int color_071716 = 0x7f060085;

  public static final int color_07192B = 0x7f060086;

  public static final int color_080808 = 0x7f060087;

  public static final int color_081C2F = 0x7f060088;

  public static final int color_0A0B0E = 0x7f060089;

  public static final int color_0A1D2232 = 0x7f06008a;

  public static final int color_0D2741 = 0x7f06008b;

  public static final int color_0F000000 = 0x7f06008c;

  public static final int color_0b1f33 = 0x7f06008d;

  public static final int color_16000000 = 0x7f06008e;

  public static final int color_181818 = 0x7f06008f;

  public static final int color_194064 = 0x7f060090;

  public static final int color_1AFF8122 = 0x7f060091;

  public static final int color_1AFF8533 = 0x7f060092;

  public static final int color_1D1F33 = 0x7f060093;

  /**
   * Entry 148. color_1d2232, which differs only in letter case, is entry 151. Entries 149 and 150
   * (color_1E2333 and color_1EFF8533) fall between them because 'D' < 'E' < 'd' in character
   * order.
   */
  public static final int color_1D2232 = 0x7f060094;

  public static final int color_1E2333 = 0x7f060095;

  public static final int color_1EFF8533 = 0x7f060096;

  public static final int color_1d2232 = 0x7f060097;

  public static final int color_1f313854 = 0x7f060098;

  public static final int color_206AC9 = 0x7f060099;

  public static final int color_216CC9 = 0x7f06009a;

  public static final int color_229b72 = 0x7f06009b;

  public static final int color_24000000 = 0x7f06009c;

  public static final int color_242220 = 0x7f06009d;

  public static final int color_243B48 = 0x7f06009e;

  public static final int color_259ff4 = 0x7f06009f;

  public static final int color_260091ff = 0x7f0600a0;

  public static final int color_266dee = 0x7f0600a1;

  public static final int color_2C67FE = 0x7f0600a2;

  public static final int color_313854 = 0x7f0600a3;

  public static final int color_333333 = 0x7f0600a4;

  public static final int color_33C3C7D9 = 0x7f0600a5;

  public static final int color_33FF8533 = 0x7f0600a6;

  public static final int color_364353 = 0x7f0600a7;

  public static final int color_380404 = 0x7f0600a8;

  public static final int color_3B425D = 0x7f0600a9;

  public static final int color_3C435E = 0x7f0600aa;

  public static final int color_3F1E00 = 0x7f0600ab;

  public static final int color_3F3F3F = 0x7f0600ac;

  public static final int color_403B425D = 0x7f0600ad;

  public static final int color_403C435E = 0x7f0600ae;

  public static final int color_40475A = 0x7f0600af;

  public static final int color_444C67 = 0x7f0600b0;

  public static final int color_450101 = 0x7f0600b1;

  public static final int color_4A4C5C = 0x7f0600b2;

  /**
   * Entry 179. Its lowercase twin color_4a4e5b is entry 182, a separate identifier. Matching names
   * ignore case nowhere in this class.
   */
  public static final int color_4A4E5B = 0x7f0600b3;

  public static final int color_4D3B425D = 0x7f0600b4;

  public static final int color_4D5575 = 0x7f0600b5;

  public static final int color_4a4e5b = 0x7f0600b6;

  public static final int color_4d5575 = 0x7f0600b7;

  public static final int color_4dC3C7D9 = 0x7f0600b8;

  public static final int color_4dffe7d6 = 0x7f0600b9;

  public static final int color_4dffffff = 0x7f0600ba;

  public static final int color_515151 = 0x7f0600bb;

  public static final int color_5C5C5C = 0x7f0600bc;

  public static final int color_66050608 = 0x7f0600bd;

  public static final int color_662E08 = 0x7f0600be;

  public static final int color_666666 = 0x7f0600bf;

  public static final int color_66FFFFFF = 0x7f0600c0;

  public static final int color_66f5f5f5 = 0x7f0600c1;

  public static final int color_686C78 = 0x7f0600c2;

  public static final int color_6D7278 = 0x7f0600c3;

  public static final int color_6F7796 = 0x7f0600c4;

  public static final int color_748090 = 0x7f0600c5;

  public static final int color_777985 = 0x7f0600c6;

  public static final int color_777A84 = 0x7f0600c7;

  public static final int color_777a84 = 0x7f0600c8;

  /**
   * Entry 201. The character sort places this eight-digit tail after color_777a84 (200) and before
   * color_80313854 (203), regardless of how many digits each tail has.
   */
  public static final int color_80000000 = 0x7f0600c9;

  public static final int color_800000000 = 0x7f0600ca;

  public static final int color_80313854 = 0x7f0600cb;

  public static final int color_803B425D = 0x7f0600cc;

  public static final int color_803C435E = 0x7f0600cd;

  public static final int color_80C3C7D9 = 0x7f0600ce;

  public static final int color_80D2D3D6 = 0x7f0600cf;

  public static final int color_80F7F8FC = 0x7f0600d0;

  public static final int color_80FF6033 = 0x7f0600d1;

  public static final int color_80cccccc = 0x7f0600d2;

  public static final int color_80ff8533 = 0x7f0600d3;

  public static final int color_81869F = 0x7f0600d4;

  public static final int color_88FF8533 = 0x7f0600d5;

  public static final int color_913C435E = 0x7f0600d6;

  public static final int color_99000000 = 0x7f0600d7;

  public static final int color_992222 = 0x7f0600d8;

  public static final int color_994812 = 0x7f0600d9;

  public static final int color_996220 = 0x7f0600da;

  public static final int color_999999 = 0x7f0600db;

  public static final int color_999ba0 = 0x7f0600dc;

  public static final int color_99E4BC7F = 0x7f0600dd;

  public static final int color_99FFFFFF = 0x7f0600de;

  public static final int color_99ff9b57 = 0x7f0600df;

  public static final int color_A5A5AD = 0x7f0600e0;

  public static final int color_A5A7AD = 0x7f0600e1;

  public static final int color_A6774D = 0x7f0600e2;

  public static final int color_ACB0B3 = 0x7f0600e3;

  public static final int color_B56859 = 0x7f0600e4;

  public static final int color_BDC4CC = 0x7f0600e5;

  public static final int color_C3C7D9 = 0x7f0600e6;

  public static final int color_C61302 = 0x7f0600e7;

  public static final int color_C7C8CC = 0x7f0600e8;

  public static final int color_CC000000 = 0x7f0600e9;

  public static final int color_CC1E2642 = 0x7f0600ea;

  public static final int color_CC6521 = 0x7f0600eb;

  public static final int color_CCCCCC = 0x7f0600ec;

  public static final int color_D2AF79 = 0x7f0600ed;

  public static final int color_D2D3D6 = 0x7f0600ee;

  public static final int color_D93C435E = 0x7f0600ef;

  public static final int color_E0BCB3 = 0x7f0600f0;

  public static final int color_E2EAFA_20 = 0x7f0600f1;

  public static final int color_E4BC7F = 0x7f0600f2;

  public static final int color_EA4227 = 0x7f0600f3;

  public static final int color_EBD5AB = 0x7f0600f4;

  public static final int color_EF6836 = 0x7f0600f5;

  public static final int color_F1F7FA = 0x7f0600f6;

  public static final int color_F3F4F8 = 0x7f0600f7;

  public static final int color_F6F6F7 = 0x7f0600f8;

  public static final int color_F7F8FC = 0x7f0600f9;

  public static final int color_FA5A5A = 0x7f0600fa;

  public static final int color_FA6400 = 0x7f0600fb;

  public static final int color_FB5757 = 0x7f0600fc;

  public static final int color_FDFFA1 = 0x7f0600fd;

  public static final int color_FF0017 = 0x7f0600fe;

  public static final int color_FF0041 = 0x7f0600ff;

  public static final int color_FF1D1D = 0x7f060100;

  public static final int color_FF1D2232 = 0x7f060101;

  public static final int color_FF4861 = 0x7f060102;

  public static final int color_FF5D5D = 0x7f060103;

  public static final int color_FF7619 = 0x7f060104;

  public static final int color_FF767A84 = 0x7f060105;

  public static final int color_FF81869F = 0x7f060106;

  public static final int color_FF8327 = 0x7f060107;

  public static final int color_FF8533 = 0x7f060108;

  public static final int color_FF868E = 0x7f060109;

  public static final int color_FF8B42 = 0x7f06010a;

  public static final int color_FF8D40 = 0x7f06010b;

  public static final int color_FF9248 = 0x7f06010c;

  public static final int color_FFB155 = 0x7f06010d;

  public static final int color_FFB685 = 0x7f06010e;

  public static final int color_FFBD00 = 0x7f06010f;

  public static final int color_FFCF96 = 0x7f060110;

  public static final int color_FFD0B0 = 0x7f060111;

  public static final int color_FFE1DE = 0x7f060112;

  public static final int color_FFE7D6 = 0x7f060113;

  public static final int color_FFEDD9 = 0x7f060114;

  public static final int color_FFF4CD = 0x7f060115;

  public static final int color_FFFF964F = 0x7f060116;

  public static final int color_FFFF9B57 = 0x7f060117;

  public static final int color_FFFFEBDE = 0x7f060118;

  /**
   * Entry 281, the last color_ name with an uppercase first tail character. The next field,
   * color_a6a7ad (282), follows because 'F' (0x46) sorts below 'a' (0x61).
   */
  public static final int color_FFFFFF = 0x7f060119;

  public static final int color_a6a7ad = 0x7f06011a;

  public static final int color_assist_313854 = 0x7f06011b;

  public static final int color_assist_3289FA = 0x7f06011c;

  public static final int color_assist_39BD91 = 0x7f06011d;

  public static final int color_assist_FA5A5A = 0x7f06011e;

  public static final int color_assist_FFB155 = 0x7f06011f;

  public static final int color_b0b0b2 = 0x7f060120;

  public static final int color_b3000000 = 0x7f060121;

  public static final int color_bfbfbf = 0x7f060122;

  public static final int color_bg_F7F8FC = 0x7f060123;

  public static final int color_cc0000000 = 0x7f060124;

  public static final int color_cc_001424 = 0x7f060125;

  public static final int color_ccc = 0x7f060126;

  public static final int color_ccc3c7d9 = 0x7f060127;

  public static final int color_cccccc = 0x7f060128;

  public static final int color_ccffffff = 0x7f060129;

  public static final int color_d2d2d6 = 0x7f06012a;

  public static final int color_d8d8d8 = 0x7f06012b;

  public static final int color_dfdfdf = 0x7f06012c;

  public static final int color_e5e5e5 = 0x7f06012d;

  public static final int color_e9e9ea = 0x7f06012e;

  public static final int color_f2f2f2 = 0x7f06012f;

  public static final int color_f5f5f5 = 0x7f060130;

  public static final int color_f6f6f6 = 0x7f060131;

  public static final int color_f7f8fc = 0x7f060132;

  public static final int color_fafafa = 0x7f060133;

  public static final int color_fbfbfd = 0x7f060134;

  public static final int color_fdff6a = 0x7f060135;

  public static final int color_ff1a1a = 0x7f060136;

  public static final int color_ff1d2232 = 0x7f060137;

  public static final int color_ff3b425d = 0x7f060138;

  public static final int color_ff777a84 = 0x7f060139;

  public static final int color_ff8122 = 0x7f06013a;

  /**
   * Entry 315. The all-uppercase form color_FF8533 is entry 264, 51 places earlier, because every
   * uppercase-tail name in this run sorts ahead of every lowercase-tail one.
   */
  public static final int color_ff8533 = 0x7f06013b;

  public static final int color_ff9b57 = 0x7f06013c;

  public static final int color_ffa5a7ad = 0x7f06013d;

  public static final int color_ffc299 = 0x7f06013e;

  public static final int color_ffcead = 0x7f06013f;

  public static final int color_fff2ea = 0x7f060140;

  public static final int color_fff6f6f7 = 0x7f060141;

  public static final int color_fff7f8fc = 0x7f060142;

  /**
   * Entry 323. Word tails such as hint, line, main, price and text sort among the lowercase hex
   * tails by their first letter. The entry before this one is color_fff7f8fc (322), since 'f' <
   * 'h'.
   */
  public static final int color_hint_D2D3D6 = 0x7f060143;

  public static final int color_line = 0x7f060144;

  public static final int color_line_F6F6F7 = 0x7f060145;

  public static final int color_main_FF8533 = 0x7f060146;

  public static final int color_price_by_meter = 0x7f060147;

  public static final int color_text_1D2232 = 0x7f060148;

  public static final int color_text_313854 = 0x7f060149;

  public static final int color_text_777A84 = 0x7f06014a;

  public static final int color_text_A5A7AD = 0x7f06014b;

  public static final int color_text_D2D3D6 = 0x7f06014c;

  /**
   * Entry 333. Its lowercase 'm' (0x6D) sorts above '_' (0x5F), so colormiddle follows every
   * color_ name. The uppercase colorAccent to colorWhite names fall on the other side.
   */
  public static final int colormiddle = 0x7f06014d;

  public static final int common_white = 0x7f06014e;

  public static final int common_white_pressed = 0x7f06014f;

  public static final int custom_float_bg = 0x7f060150;

  public static final int design_bottom_navigation_shadow_color = 0x7f060151;

  public static final int design_box_stroke_color = 0x7f060152;

  /**
   * Entries 339 to 351 are the 13 design_dark_default_ names. The 13 design_default_ names follow
   * at 352 to 364, since after "design_d" the letters compare as 'a' < 'e'.
   */
  public static final int design_dark_default_color_background = 0x7f060153;

  public static final int design_dark_default_color_error = 0x7f060154;

  public static final int design_dark_default_color_on_background = 0x7f060155;

  public static final int design_dark_default_color_on_error = 0x7f060156;

  public static final int design_dark_default_color_on_primary = 0x7f060157;

  public static final int design_dark_default_color_on_secondary = 0x7f060158;

  public static final int design_dark_default_color_on_surface = 0x7f060159;

  public static final int design_dark_default_color_primary = 0x7f06015a;

  public static final int design_dark_default_color_primary_dark = 0x7f06015b;

  public static final int design_dark_default_color_primary_variant = 0x7f06015c;

  public static final int design_dark_default_color_secondary = 0x7f06015d;

  public static final int design_dark_default_color_secondary_variant = 0x7f06015e;

  public static final int design_dark_default_color_surface = 0x7f06015f;

  public static final int design_default_color_background = 0x7f060160;

  public static final int design_default_color_error = 0x7f060161;

  public static final int design_default_color_on_background = 0x7f060162;

  public static final int design_default_color_on_error = 0x7f060163;

  public static final int design_default_color_on_primary = 0x7f060164;

  public static final int design_default_color_on_secondary = 0x7f060165;

  public static final int design_default_color_on_surface = 0x7f060166;

  public static final int design_default_color_primary = 0x7f060167;

  public static final int design_default_color_primary_dark = 0x7f060168;

  public static final int design_default_color_primary_variant = 0x7f060169;

  public static final int design_default_color_secondary = 0x7f06016a;

  public static final int design_default_color_secondary_variant = 0x7f06016b;

  public static final int design_default_color_surface = 0x7f06016c;

  /**
   * Entry 365 comes right after design_default_color_surface (364), because "default" sorts below
   * "error" at the first differing character.
   */
  public static final int design_error = 0x7f06016d;

  public static final int design_fab_shadow_end_color = 0x7f06016e;

  public static final int design_fab_shadow_mid_color = 0x7f06016f;

  public static final int design_fab_shadow_start_color = 0x7f060170;

  public static final int design_fab_stroke_end_inner_color = 0x7f060171;

  public static final int design_fab_stroke_end_outer_color = 0x7f060172;

  public static final int design_fab_stroke_top_inner_color = 0x7f060173;

  public static final int design_fab_stroke_top_outer_color = 0x7f060174;

  public static final int design_icon_tint = 0x7f060175;

  public static final int design_snackbar_background_color = 0x7f060176;

  public static final int dim_foreground_disabled_material_dark = 0x7f060177;

  public static final int dim_foreground_disabled_material_light = 0x7f060178;

  public static final int dim_foreground_material_dark = 0x7f060179;

  public static final int dim_foreground_material_light = 0x7f06017a;

  public static final int divide_line = 0x7f06017b;

  public static final int divider_33C3C7D9 = 0x7f06017c;

  /**
   * Entries 381, 382 and 383 are gray_1, gray_10 and gray_7. The sort is by text, not by number:
   * "1" is a prefix of "10", and both sort below "7".
   */
  public static final int emui_color_gray_1 = 0x7f06017d;

  public static final int emui_color_gray_10 = 0x7f06017e;

  public static final int emui_color_gray_7 = 0x7f06017f;

  public static final int end_color = 0x7f060180;

  public static final int error_color_material_dark = 0x7f060181;

  public static final int error_color_material_light = 0x7f060182;

  public static final int error_stroke_color = 0x7f060183;

  public static final int float_transparent = 0x7f060184;

  public static final int font_price_new = 0x7f060185;

  public static final int foreground_material_dark = 0x7f060186;

  public static final int foreground_material_light = 0x7f060187;

  /**
   * Entries 392 to 399 hold the eight gd_ names. gd_colorAccent (392) and colorAccent (120) are
   * different identifiers despite the shared tail.
   */
  public static final int gd_colorAccent = 0x7f060188;

  public static final int gd_colorGreen = 0x7f060189;

  public static final int gd_colorLine = 0x7f06018a;

  public static final int gd_colorPrimary = 0x7f06018b;

  public static final int gd_colorPrimaryDark = 0x7f06018c;

  public static final int gd_colorText = 0x7f06018d;

  public static final int gd_colorTvBlue = 0x7f06018e;

  public static final int gd_colorWhite = 0x7f06018f;

  public static final int gray_ABB4B7 = 0x7f060190;

  public static final int gray_btn_bg_color = 0x7f060191;

  public static final int gray_btn_bg_pressed_color = 0x7f060192;

  public static final int gray_light = 0x7f060193;

  public static final int guide_text = 0x7f060194;

  public static final int head_background = 0x7f060195;

  public static final int head_right = 0x7f060196;

  public static final int head_title = 0x7f060197;

  public static final int highlighted_text_material_dark = 0x7f060198;

  public static final int highlighted_text_material_light = 0x7f060199;

  public static final int hint_text_black = 0x7f06019a;

  public static final int icon_arrow = 0x7f06019b;

  public static final int icon_light = 0x7f06019c;

  public static final int icon_location = 0x7f06019d;

  public static final int icon_main = 0x7f06019e;

  public static final int icon_main_press = 0x7f06019f;

  /**
   * Entry 416, followed by line_color_F5F5F5 (417) and line_color_F6F6F7 (418). The shorter name
   * leads by the prefix rule.
   */
  public static final int line = 0x7f0601a0;

  public static final int line_color_F5F5F5 = 0x7f0601a1;

  /**
   * 线条F6F6F7
   */
  public static final int line_color_F6F6F7 = 0x7f0601a2;

  public static final int line_color_F7F8FC = 0x7f0601a3;

  /**
   * Entries 420 to 429 hold the ten login_ names. login_verify (427) leads login_verify_count_down
   * (428) and login_verify_enable (429) by the prefix rule.
   */
  public static final int login_btn_text = 0x7f0601a4;

  public static final int login_btn_text_enable = 0x7f0601a5;

  public static final int login_line = 0x7f0601a6;

  public static final int login_logo_text = 0x7f0601a7;

  public static final int login_text = 0x7f0601a8;

  public static final int login_text_hint = 0x7f0601a9;

  public static final int login_user_agreement = 0x7f0601aa;

  public static final int login_verify = 0x7f0601ab;

  public static final int login_verify_count_down = 0x7f0601ac;

  public static final int login_verify_enable = 0x7f0601ad;

  /**
   * Entries 430 to 441 hold the twelve main_ names. A color and its stroke form are not always
   * neighbours: main_orange_color is 438 and main_orange_stroke_color is 441, because the two
   * light names sort between them ('c' < 'l' < 's').
   */
  public static final int main_blue_color = 0x7f0601ae;

  public static final int main_blue_stroke_color = 0x7f0601af;

  public static final int main_cyan_color = 0x7f0601b0;

  public static final int main_cyan_stroke_color = 0x7f0601b1;

  public static final int main_disabled_color = 0x7f0601b2;

  public static final int main_disabled_stroke_color = 0x7f0601b3;

  public static final int main_green_color = 0x7f0601b4;

  public static final int main_green_stroke_color = 0x7f0601b5;

  public static final int main_orange_color = 0x7f0601b6;

  public static final int main_orange_light_color = 0x7f0601b7;

  public static final int main_orange_light_stroke_color = 0x7f0601b8;

  public static final int main_orange_stroke_color = 0x7f0601b9;

  public static final int map_color_1D2232 = 0x7f0601ba;

  public static final int map_nail_text = 0x7f0601bb;

  public static final int map_subtitle_text = 0x7f0601bc;

  /**
   * Entries 445 to 450 run 80, 800, 90, 900, 95, 950. Each shorter number precedes its longer form
   * by the prefix rule, not by numeric size.
   */
  public static final int material_blue_grey_80 = 0x7f0601bd;

  public static final int material_blue_grey_800 = 0x7f0601be;

  public static final int material_blue_grey_90 = 0x7f0601bf;

  public static final int material_blue_grey_900 = 0x7f0601c0;

  public static final int material_blue_grey_95 = 0x7f0601c1;

  public static final int material_blue_grey_950 = 0x7f0601c2;

  public static final int material_deep_teal_20 = 0x7f0601c3;

  public static final int material_deep_teal_200 = 0x7f0601c4;

  public static final int material_deep_teal_50 = 0x7f0601c5;

  public static final int material_deep_teal_500 = 0x7f0601c6;

  /**
   * Entries 455 to 458 run 100, 300, 50, 600. The name ending in 50 lands after 300 because its
   * first digit '5' sorts above '3'.
   */
  public static final int material_grey_100 = 0x7f0601c7;

  public static final int material_grey_300 = 0x7f0601c8;

  public static final int material_grey_50 = 0x7f0601c9;

  public static final int material_grey_600 = 0x7f0601ca;

  public static final int material_grey_800 = 0x7f0601cb;

  public static final int material_grey_850 = 0x7f0601cc;

  public static final int material_grey_900 = 0x7f0601cd;

  public static final int material_on_background_disabled = 0x7f0601ce;

  public static final int material_on_background_emphasis_high_type = 0x7f0601cf;

  public static final int material_on_background_emphasis_medium = 0x7f0601d0;

  public static final int material_on_primary_disabled = 0x7f0601d1;

  public static final int material_on_primary_emphasis_high_type = 0x7f0601d2;

  public static final int material_on_primary_emphasis_medium = 0x7f0601d3;

  public static final int material_on_surface_disabled = 0x7f0601d4;

  public static final int material_on_surface_emphasis_high_type = 0x7f0601d5;

  public static final int material_on_surface_emphasis_medium = 0x7f0601d6;

  public static final int material_on_surface_stroke = 0x7f0601d7;

  public static final int material_slider_active_tick_marks_color = 0x7f0601d8;

  public static final int material_slider_active_track_color = 0x7f0601d9;

  public static final int material_slider_halo_color = 0x7f0601da;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0601db;

  public static final int material_slider_inactive_track_color = 0x7f0601dc;

  public static final int material_slider_thumb_color = 0x7f0601dd;

  public static final int menu_bg = 0x7f0601de;

  public static final int menu_item_text = 0x7f0601df;

  public static final int menu_login = 0x7f0601e0;

  public static final int menu_please_login = 0x7f0601e1;

  public static final int menu_version = 0x7f0601e2;

  public static final int message_color = 0x7f0601e3;

  public static final int message_color_dark = 0x7f0601e4;

  /**
   * Entry 485 opens the mtrl_ run, which ends at mtrl_textinput_hovered_box_stroke_color (535) and
   * holds 51 entries.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0601e5;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f0601e6;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0601e7;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f0601e8;

  public static final int mtrl_btn_bg_color_selector = 0x7f0601e9;

  public static final int mtrl_btn_ripple_color = 0x7f0601ea;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0601eb;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0601ec;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601ed;

  public static final int mtrl_btn_text_color_disabled = 0x7f0601ee;

  public static final int mtrl_btn_text_color_selector = 0x7f0601ef;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0601f0;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0601f1;

  public static final int mtrl_calendar_selected_range = 0x7f0601f2;

  public static final int mtrl_card_view_foreground = 0x7f0601f3;

  public static final int mtrl_card_view_ripple = 0x7f0601f4;

  public static final int mtrl_chip_background_color = 0x7f0601f5;

  public static final int mtrl_chip_close_icon_tint = 0x7f0601f6;

  public static final int mtrl_chip_ripple_color = 0x7f0601f7;

  public static final int mtrl_chip_surface_color = 0x7f0601f8;

  public static final int mtrl_chip_text_color = 0x7f0601f9;

  public static final int mtrl_choice_chip_background_color = 0x7f0601fa;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0601fb;

  public static final int mtrl_choice_chip_text_color = 0x7f0601fc;

  public static final int mtrl_error = 0x7f0601fd;

  public static final int mtrl_fab_bg_color_selector = 0x7f0601fe;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f0601ff;

  public static final int mtrl_fab_ripple_color = 0x7f060200;

  public static final int mtrl_filled_background_color = 0x7f060201;

  public static final int mtrl_filled_icon_tint = 0x7f060202;

  public static final int mtrl_filled_stroke_color = 0x7f060203;

  public static final int mtrl_indicator_text_color = 0x7f060204;

  public static final int mtrl_navigation_item_background_color = 0x7f060205;

  public static final int mtrl_navigation_item_icon_tint = 0x7f060206;

  public static final int mtrl_navigation_item_text_color = 0x7f060207;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060208;

  public static final int mtrl_outlined_icon_tint = 0x7f060209;

  public static final int mtrl_outlined_stroke_color = 0x7f06020a;

  public static final int mtrl_popupmenu_overlay_color = 0x7f06020b;

  public static final int mtrl_scrim_color = 0x7f06020c;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f06020d;

  public static final int mtrl_tabs_icon_color_selector = 0x7f06020e;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06020f;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060210;

  public static final int mtrl_tabs_ripple_color = 0x7f060211;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060212;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060213;

  public static final int mtrl_textinput_disabled_color = 0x7f060214;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060215;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060216;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060217;

  /**
   * Entries 536 to 538 hold the three notification_ names. They sit between the mtrl_ run and
   * origin_trulansent (539) by character order alone.
   */
  public static final int notification_action_color_filter = 0x7f060218;

  public static final int notification_icon_bg_color = 0x7f060219;

  public static final int notification_material_background_media_default_color = 0x7f06021a;

  public static final int origin_trulansent = 0x7f06021b;

  public static final int page_bg = 0x7f06021c;

  public static final int people_num_button_text_color = 0x7f06021d;

  public static final int player_progress_bg = 0x7f06021e;

  public static final int player_progress_first = 0x7f06021f;

  public static final int player_progress_second = 0x7f060220;

  public static final int pns_action_bar_background = 0x7f060221;

  public static final int polling_line = 0x7f060222;

  public static final int possible_result_points = 0x7f060223;

  /**
   * Entry 548. It is followed by primary_dark (549) and then primary_dark_material_dark (550),
   * each step a longer name that extends the one before it.
   */
  public static final int primary = 0x7f060224;

  public static final int primary_dark = 0x7f060225;

  public static final int primary_dark_material_dark = 0x7f060226;

  public static final int primary_dark_material_light = 0x7f060227;

  public static final int primary_material_dark = 0x7f060228;

  public static final int primary_material_light = 0x7f060229;

  public static final int primary_text_default_material_dark = 0x7f06022a;

  public static final int primary_text_default_material_light = 0x7f06022b;

  public static final int primary_text_disabled_material_dark = 0x7f06022c;

  public static final int primary_text_disabled_material_light = 0x7f06022d;

  public static final int quota_text_color = 0x7f06022e;

  public static final int radio_textcolor = 0x7f06022f;

  public static final int radiobutton_themeable_attribute_color = 0x7f060230;

  /**
   * Entry 561. The red names begin at 562, with red itself ahead of red_btn_bg_color (563) by the
   * prefix rule.
   */
  public static final int recharge = 0x7f060231;

  public static final int red = 0x7f060232;

  public static final int red_btn_bg_color = 0x7f060233;

  public static final int red_btn_bg_pressed_color = 0x7f060234;

  public static final int red_light_9559 = 0x7f060235;

  public static final int reply_bg = 0x7f060236;

  public static final int result_view = 0x7f060237;

  public static final int ripple_material_dark = 0x7f060238;

  public static final int ripple_material_light = 0x7f060239;

  /**
   * Entries 570 to 596 hold the 27 rm_rids_ names.
   */
  public static final int rm_rids_common_divider_color = 0x7f06023a;

  public static final int rm_rids_common_icon_color = 0x7f06023b;

  public static final int rm_rids_common_txt_color = 0x7f06023c;

  public static final int rm_rids_end_bg_color = 0x7f06023d;

  public static final int rm_rids_end_big_color = 0x7f06023e;

  public static final int rm_rids_end_border_color = 0x7f06023f;

  public static final int rm_rids_end_dot_color = 0x7f060240;

  public static final int rm_rids_login_button_color = 0x7f060241;

  public static final int rm_rids_login_content_color = 0x7f060242;

  public static final int rm_rids_login_title_color = 0x7f060243;

  public static final int rm_rids_not_finish_txt_color = 0x7f060244;

  public static final int rm_rids_notice_arrow_color = 0x7f060245;

  public static final int rm_rids_notice_big_txt_color = 0x7f060246;

  public static final int rm_rids_notice_txt_color = 0x7f060247;

  public static final int rm_rids_pin_adsorb_color = 0x7f060248;

  public static final int rm_rids_pin_color = 0x7f060249;

  public static final int rm_rids_pin_tip_color = 0x7f06024a;

  public static final int rm_rids_pin_txt_color = 0x7f06024b;

  public static final int rm_rids_recommend_bg_color = 0x7f06024c;

  public static final int rm_rids_recommend_border_color = 0x7f06024d;

  public static final int rm_rids_recommend_icon_color = 0x7f06024e;

  public static final int rm_rids_recommend_txt_color = 0x7f06024f;

  public static final int rm_rids_start_arrow_color = 0x7f060250;

  public static final int rm_rids_start_big_color = 0x7f060251;

  public static final int rm_rids_start_color = 0x7f060252;

  public static final int rm_rids_start_dot_color = 0x7f060253;

  public static final int rm_rids_start_tip_color = 0x7f060254;

  /**
   * Entries 597 to 620 hold the 24 rpsdk_ names. Inside the group, rpsdk_color_333333 (600) is a
   * different identifier from color_333333 (0x7f0600a4).
   */
  public static final int rpsdk_ab_face_color_alpha40white = 0x7f060255;

  public static final int rpsdk_ab_face_dialog_negative = 0x7f060256;

  public static final int rpsdk_ab_face_dialog_positive = 0x7f060257;

  public static final int rpsdk_color_333333 = 0x7f060258;

  public static final int rpsdk_common_text = 0x7f060259;

  public static final int rpsdk_common_text_light_dark_color = 0x7f06025a;

  public static final int rpsdk_detile_parent_normalbg = 0x7f06025b;

  public static final int rpsdk_gap_line = 0x7f06025c;

  public static final int rpsdk_gray_light = 0x7f06025d;

  public static final int rpsdk_guide_desc = 0x7f06025e;

  public static final int rpsdk_guide_info = 0x7f06025f;

  public static final int rpsdk_guide_title = 0x7f060260;

  public static final int rpsdk_identity_primary = 0x7f060261;

  public static final int rpsdk_orange = 0x7f060262;

  public static final int rpsdk_privacy_statement = 0x7f060263;

  public static final int rpsdk_privacy_title = 0x7f060264;

  public static final int rpsdk_progress_bar_bg = 0x7f060265;

  public static final int rpsdk_progress_error = 0x7f060266;

  /**
   * Entry 615 leads rpsdk_progress_gradient_start (616) only by character order, the same as the
   * aui gradient pair.
   */
  public static final int rpsdk_progress_gradient_end = 0x7f060267;

  public static final int rpsdk_progress_gradient_start = 0x7f060268;

  public static final int rpsdk_progress_text = 0x7f060269;

  public static final int rpsdk_top_bar_title_color = 0x7f06026a;

  public static final int rpsdk_transparency_65 = 0x7f06026b;

  public static final int rpsdk_white = 0x7f06026c;

  /**
   * Entries 621 to 624 hold the four safety_ names. The uppercase tails 1D2232 and F6F6F7 come
   * before the lowercase tails cccccc and e5e5e5.
   */
  public static final int safety_color_1D2232 = 0x7f06026d;

  public static final int safety_color_F6F6F7 = 0x7f06026e;

  public static final int safety_color_cccccc = 0x7f06026f;

  public static final int safety_color_e5e5e5 = 0x7f060270;

  public static final int sdk_white = 0x7f060271;

  public static final int secondary_text_default_material_dark = 0x7f060272;

  public static final int secondary_text_default_material_light = 0x7f060273;

  public static final int secondary_text_disabled_material_dark = 0x7f060274;

  public static final int secondary_text_disabled_material_light = 0x7f060275;

  public static final int sel_business_text_color = 0x7f060276;

  public static final int sel_menu_item = 0x7f060277;

  public static final int sel_menu_item_pressed = 0x7f060278;

  public static final int sel_text_light = 0x7f060279;

  public static final int shape_gray_broder = 0x7f06027a;

  public static final int shell_primary = 0x7f06027b;

  public static final int shell_primary_dark = 0x7f06027c;

  public static final int shell_text_aid_hint = 0x7f06027d;

  public static final int shell_text_primary = 0x7f06027e;

  public static final int shimmer_color = 0x7f06027f;

  public static final int skeleton_element_color = 0x7f060280;

  public static final int special_coupon_bg = 0x7f060281;

  /**
   * Entry 642. Its counterpart by name, end_color, is entry 384. Both are single-word-prefixed
   * names sorted by their first letter, so related pairs can sit far apart.
   */
  public static final int start_color = 0x7f060282;

  public static final int success_stroke_color = 0x7f060283;

  public static final int sweet_dialog_bg_color = 0x7f060284;

  public static final int sweet_dialog_bg_color_dark = 0x7f060285;

  public static final int switch_thumb_disabled_material_dark = 0x7f060286;

  public static final int switch_thumb_disabled_material_light = 0x7f060287;

  public static final int switch_thumb_material_dark = 0x7f060288;

  public static final int switch_thumb_material_light = 0x7f060289;

  public static final int switch_thumb_normal_material_dark = 0x7f06028a;

  public static final int switch_thumb_normal_material_light = 0x7f06028b;

  /**
   * Entries 652 to 654 hold the three t3_ names. test_mtrl_calendar_day (655) follows them because
   * the second character '3' (0x33) sorts below 'e'.
   */
  public static final int t3_color_gray = 0x7f06028c;

  public static final int t3_color_green = 0x7f06028d;

  public static final int t3_green_high = 0x7f06028e;

  public static final int test_mtrl_calendar_day = 0x7f06028f;

  public static final int test_mtrl_calendar_day_selected = 0x7f060290;

  /**
   * Entry 657, then text2 (658) and text_add_point (659). The digits '1' and '2' sort below '_',
   * so the bare numbered names lead the text_ group.
   */
  public static final int text1 = 0x7f060291;

  public static final int text2 = 0x7f060292;

  public static final int text_add_point = 0x7f060293;

  /**
   * 辅助色
   */
  public static final int text_aid_hint = 0x7f060294;

  public static final int text_aid_minor = 0x7f060295;

  public static final int text_aid_primary = 0x7f060296;

  public static final int text_black = 0x7f060297;

  public static final int text_blue1 = 0x7f060298;

  public static final int text_blue2 = 0x7f060299;

  public static final int text_bold_black = 0x7f06029a;

  public static final int text_color = 0x7f06029b;

  public static final int text_coupons = 0x7f06029c;

  public static final int text_gray = 0x7f06029d;

  public static final int text_gray1 = 0x7f06029e;

  public static final int text_gray2 = 0x7f06029f;

  public static final int text_invoice = 0x7f0602a0;

  public static final int text_orange = 0x7f0602a1;

  public static final int text_page_background = 0x7f0602a2;

  public static final int text_primary = 0x7f0602a3;

  /**
   * Entry 676, with title_color_dark at 677. The dark form follows its base name by the prefix
   * rule, as with sweet_dialog_bg_color at 644 and 645.
   */
  public static final int title_color = 0x7f0602a4;

  public static final int title_color_dark = 0x7f0602a5;

  public static final int tools_bg = 0x7f0602a6;

  public static final int tooltip_background_dark = 0x7f0602a7;

  public static final int tooltip_background_light = 0x7f0602a8;

  /**
   * Entries 681 to 684 are tranparent, trans_success_stroke_color, transp and transparent. Each is
   * a distinct identifier, and code gets the one whose exact spelling it names.
   */
  public static final int tranparent = 0x7f0602a9;

  public static final int trans_success_stroke_color = 0x7f0602aa;

  /**
   * 透明色
   */
  public static final int transp = 0x7f0602ab;

  public static final int transparent = 0x7f0602ac;

  /**
   * Entry 685. The five txt_color_ names follow at 686 to 690, since the digit '3' sorts below
   * 'c'.
   */
  public static final int txt_3289FA = 0x7f0602ad;

  public static final int txt_color_1D2232 = 0x7f0602ae;

  public static final int txt_color_777A84 = 0x7f0602af;

  public static final int txt_color_A5A7AD = 0x7f0602b0;

  public static final int txt_color_CCCCCC = 0x7f0602b1;

  public static final int txt_color_D2D3D6 = 0x7f0602b2;

  /**
   * Entries 691 to 704 hold the 14 ucrop_ names. ucrop_scale_text_view_selector (704) is the only
   * one without "color" after the prefix.
   */
  public static final int ucrop_color_crop_background = 0x7f0602b3;

  public static final int ucrop_color_default_crop_frame = 0x7f0602b4;

  public static final int ucrop_color_default_crop_grid = 0x7f0602b5;

  public static final int ucrop_color_default_dimmed = 0x7f0602b6;

  public static final int ucrop_color_default_logo = 0x7f0602b7;

  public static final int ucrop_color_progress_wheel_line = 0x7f0602b8;

  public static final int ucrop_color_statusbar = 0x7f0602b9;

  public static final int ucrop_color_toolbar = 0x7f0602ba;

  public static final int ucrop_color_toolbar_widget = 0x7f0602bb;

  public static final int ucrop_color_widget = 0x7f0602bc;

  public static final int ucrop_color_widget_active = 0x7f0602bd;

  public static final int ucrop_color_widget_background = 0x7f0602be;

  public static final int ucrop_color_widget_text = 0x7f0602bf;

  public static final int ucrop_scale_text_view_selector = 0x7f0602c0;

  public static final int upgrade_theme_color = 0x7f0602c1;

  /**
   * Entries 706 to 708 hold the three upsdk_ names. upsdk_white is yet another identifier separate
   * from White, white, sdk_white and rpsdk_white.
   */
  public static final int upsdk_blue_text_007dff = 0x7f0602c2;

  public static final int upsdk_category_button_select_pressed = 0x7f0602c3;

  public static final int upsdk_white = 0x7f0602c4;

  public static final int usercenter_color_0E0000 = 0x7f0602c5;

  public static final int verify_code_bottom_line_color = 0x7f0602c6;

  public static final int vertical_short_line = 0x7f0602c7;

  public static final int wait_countdown = 0x7f0602c8;

  /**
   * Entries 713 and 714 form a base and _pressed pair. By contrast, white (716) and white_press
   * (722) have five entries between them, because the digit tails sort below 'p'.
   */
  public static final int wallet_item_bg = 0x7f0602c9;

  public static final int wallet_item_bg_pressed = 0x7f0602ca;

  public static final int warning_stroke_color = 0x7f0602cb;

  public static final int white = 0x7f0602cc;

  /**
   * Entries 717 to 721 run 00ffffff, 07, 15, 68, 80, ordered by their first differing digit.
   */
  public static final int white_00ffffff = 0x7f0602cd;

  public static final int white_07 = 0x7f0602ce;

  public static final int white_15 = 0x7f0602cf;

  public static final int white_68 = 0x7f0602d0;

  public static final int white_80 = 0x7f0602d1;

  /**
   * Entry 722, the last one, whose decimal value is 2131100370 (2131099648 + 722). Under the
   * gap-free, name-sorted numbering, a name that sorts after white_press would take 0x7f0602d3,
   * while any name inserted earlier in the order would shift this value and every later one up by
   * one.
   */
  public static final int white_press = 0x7f0602d2;
}
