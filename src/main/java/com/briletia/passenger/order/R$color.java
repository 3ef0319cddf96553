/*
 * Gives each listed color resource name a fixed int identifier that other code can use in place of
 * a literal number. The class has no methods and no mutable state. Every member is a static final
 * int set from a literal, so each is a compile-time constant that javac copies into any class
 * reading it. The values rise in the same order as the field names sorted by character code, but
 * some neighbours skip numbers, so one identifier can never be worked out from another. Names that
 * differ only in letter case or prefix are separate fields with separate values.
 */
package com.briletia.passenger.order;

/**
 * Declared final and with no constructor, so Java supplies an implicit public no-argument
 * constructor; every member is static and read as R$color.name. The dollar sign is an ordinary
 * identifier character here, so callers write the class name exactly as declared.
 */
public final class R$color {
    /**
     * Each value is a constant variable, so javac inlines it at every read. A class compiled
     * against this one keeps the old number after an edit here until that class is recompiled too.
     * Reading one of these fields also does not trigger initialization of R$color.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    /**
     * Neighbouring fields in this run differ by exactly one, 2131099651 here and 2131099652 on the
     * next line. That spacing is a property of this listing, not a rule callers may rely on.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    /**
     * Because these are constant variables they may serve as case labels in a switch. The values
     * rise strictly from top to bottom, so no two fields share a number and labels naming
     * different fields cannot clash.
     */
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    /**
     * The number jumps from 2131099675 on the line above to 2131099679 here, a step of four rather
     * than one. Code that walks a range of these ids by adding one would land on values that no
     * field here names.
     */
    public static final int androidx_core_ripple_material_light = 2131099679;
    public static final int androidx_core_secondary_text_default_material_light = 2131099680;
    /**
     * The aui_ fields carry ids distinct from the similarly suffixed base_color_ and color_ fields
     * below. aui_base_main_color_ff8533 is 2131099685, while base_color_main_FF8533 is 2131099713,
     * so picking a field by its suffix alone can select a different resource.
     */
    public static final int aui_base_blue_color_3289fa = 2131099681;
    public static final int aui_base_dark1_color_1e2642 = 2131099682;
    public static final int aui_base_dark2_color_313854 = 2131099683;
    public static final int aui_base_green_color_39bd91 = 2131099684;
    public static final int aui_base_main_color_ff8533 = 2131099685;
    public static final int aui_base_red_color_fa5a5a = 2131099686;
    public static final int aui_base_white_color_ffffff = 2131099687;
    public static final int aui_base_yellow_color_ffb155 = 2131099688;
    public static final int aui_bg_color_f7f8fc = 2131099689;
    public static final int aui_color_black = 2131099690;
    public static final int aui_color_transparent = 2131099691;
    public static final int aui_dark_level1_color_1d2232 = 2131099692;
    public static final int aui_dark_level2_color_4a4e5b = 2131099693;
    public static final int aui_dark_level3_color_777a84 = 2131099694;
    public static final int aui_dark_level4_color_a5a7ad = 2131099695;
    public static final int aui_dark_level5_color_d2d3d6 = 2131099696;
    /**
     * aui_gradient_color_end sorts before aui_gradient_color_start because 'e' precedes 's', so
     * end gets the smaller value, 2131099697 against 2131099698. Ordering these two by value
     * therefore does not follow start-then-end.
     */
    public static final int aui_gradient_color_end = 2131099697;
    public static final int aui_gradient_color_start = 2131099698;
    public static final int aui_line_color_f6f6f7 = 2131099699;
    public static final int aui_mask_color_99050608 = 2131099700;
    public static final int aui_navy_blue_color_206ac9 = 2131099701;
    /**
     * Each _dark and _light pair is two independent constants, for example
     * background_material_dark at 2131099704 and its light twin at 2131099705. Nothing in this
     * class chooses between them, so whichever field a caller names is the one used.
     */
    public static final int background_floating_material_dark = 2131099702;
    public static final int background_floating_material_light = 2131099703;
    public static final int background_material_dark = 2131099704;
    public static final int background_material_light = 2131099705;
    /**
     * base_color_assist_008AFF sorts first in its group because digits come before letters in
     * character order. The trailing characters of these names belong to the identifier only, and
     * this class does not check them against the resource each id refers to.
     */
    public static final int base_color_assist_008AFF = 2131099706;
    public static final int base_color_assist_3289FA = 2131099707;
    public static final int base_color_assist_39BD91 = 2131099708;
    public static final int base_color_assist_FA5A5A = 2131099709;
    public static final int base_color_assist_FFB155 = 2131099710;
    public static final int base_color_bg_F7F8FC = 2131099711;
    public static final int base_color_line_F6F6F7 = 2131099712;
    public static final int base_color_main_FF8533 = 2131099713;
    public static final int base_color_text_1D2232 = 2131099714;
    public static final int base_color_text_777A84 = 2131099715;
    public static final int base_color_text_A5A7AD = 2131099716;
    public static final int base_color_text_D2D3D6 = 2131099717;
    public static final int bg_password_free_payment = 2131099720;
    public static final int black = 2131099721;
    /**
     * black and black_70 are not consecutive: black is 2131099721 and black_70 is 2131099727. A
     * suffix added to a name says nothing about the distance between the two ids.
     */
    public static final int black_70 = 2131099727;
    public static final int blue_btn_bg_color = 2131099728;
    public static final int blue_btn_bg_pressed_color = 2131099729;
    public static final int bright_foreground_disabled_material_dark = 2131099730;
    public static final int bright_foreground_disabled_material_light = 2131099731;
    public static final int bright_foreground_inverse_material_dark = 2131099732;
    public static final int bright_foreground_inverse_material_light = 2131099733;
    public static final int bright_foreground_material_dark = 2131099734;
    public static final int bright_foreground_material_light = 2131099735;
    /**
     * btn_common, btn_common_pressed and btn_common_unenable form the sorted run 2131099738 to
     * 2131099740. The shorter name comes first because a prefix always precedes its own extensions
     * in character order.
     */
    public static final int btn_common = 2131099738;
    public static final int btn_common_pressed = 2131099739;
    public static final int btn_common_unenable = 2131099740;
    public static final int btn_enabled_bg_color = 2131099741;
    public static final int btn_enabled_text_color = 2131099742;
    public static final int btn_unenabled_bg_color = 2131099743;
    public static final int btn_unenabled_text_color = 2131099744;
    /**
     * button_ names come after btn_ ones because 't' sorts before 'u' at the second character.
     * That is why button_material_dark, at 2131099746, is larger than btn_unenabled_text_color, at
     * 2131099744.
     */
    public static final int button_material_dark = 2131099746;
    public static final int button_material_light = 2131099747;
    public static final int button_text_color = 2131099748;
    public static final int call_D2D3D6 = 2131099749;
    public static final int call_phone_btn = 2131099750;
    public static final int cardview_dark_background = 2131099753;
    public static final int cardview_light_background = 2131099754;
    public static final int cardview_shadow_end_color = 2131099755;
    public static final int cardview_shadow_start_color = 2131099756;
    public static final int cc_black = 2131099757;
    /**
     * chat_color_ suffixes mix letter case. Java identifiers are case-sensitive, so each must be
     * written exactly as declared. Upper-case suffixes sort, and so number, before lower-case
     * ones: chat_color_FA5A5A is 2131099761 and chat_color_a5a7ad is 2131099762.
     */
    public static final int chat_color_1D2232 = 2131099758;
    public static final int chat_color_4D5575 = 2131099759;
    public static final int chat_color_777A84 = 2131099760;
    public static final int chat_color_FA5A5A = 2131099761;
    public static final int chat_color_a5a7ad = 2131099762;
    public static final int chat_color_f6f6f7 = 2131099764;
    public static final int checkbox_themeable_attribute_color = 2131099765;
    /**
     * colorAccent, colorPrimary, colorPrimaryDark and colorWhite precede every color_ field
     * because upper-case letters sort below the underscore. colorWhite is 2131099776 and the first
     * color_ field is 2131099778.
     */
    public static final int colorAccent = 2131099768;
    public static final int colorPrimary = 2131099771;
    public static final int colorPrimaryDark = 2131099772;
    public static final int colorWhite = 2131099776;
    /**
     * From here the color_ fields run digits first, then upper-case letters, then lower-case
     * letters, matching character codes. For example, color_00CAC0 at 2131099778 comes before
     * color_A5A5AD at 2131099872, which comes before color_b0b0b2 at 2131099936.
     */
    public static final int color_00CAC0 = 2131099778;
    public static final int color_071716 = 2131099781;
    public static final int color_080808 = 2131099783;
    public static final int color_0F000000 = 2131099788;
    public static final int color_16000000 = 2131099790;
    public static final int color_181818 = 2131099791;
    public static final int color_1AFF8122 = 2131099793;
    public static final int color_1AFF8533 = 2131099794;
    public static final int color_1D1F33 = 2131099795;
    /**
     * color_1D2232, color_1d2232, color_FF1D2232 and color_ff1d2232 are four separate constants:
     * 2131099796, 2131099799, 2131099905 and 2131099959. Swapping one spelling for another
     * compiles without error but yields a different id.
     */
    public static final int color_1D2232 = 2131099796;
    public static final int color_1E2333 = 2131099797;
    public static final int color_1d2232 = 2131099799;
    public static final int color_206AC9 = 2131099801;
    public static final int color_216CC9 = 2131099802;
    public static final int color_24000000 = 2131099804;
    public static final int color_242220 = 2131099805;
    public static final int color_243B48 = 2131099806;
    public static final int color_333333 = 2131099812;
    public static final int color_33C3C7D9 = 2131099813;
    public static final int color_3C435E = 2131099818;
    public static final int color_3F1E00 = 2131099819;
    public static final int color_3F3F3F = 2131099820;
    public static final int color_403B425D = 2131099821;
    public static final int color_4A4C5C = 2131099826;
    public static final int color_4A4E5B = 2131099827;
    public static final int color_4D3B425D = 2131099828;
    public static final int color_4d5575 = 2131099831;
    public static final int color_4dffe7d6 = 2131099833;
    public static final int color_5C5C5C = 2131099836;
    public static final int color_66050608 = 2131099837;
    public static final int color_666666 = 2131099839;
    public static final int color_748090 = 2131099845;
    public static final int color_777a84 = 2131099848;
    /**
     * Each field must be referenced by its full declared spelling, digit count included. A
     * near-miss spelling fails to compile rather than falling back to a neighbouring field.
     */
    public static final int color_800000000 = 2131099850;
    public static final int color_803B425D = 2131099852;
    public static final int color_803C435E = 2131099853;
    public static final int color_80C3C7D9 = 2131099854;
    public static final int color_80F7F8FC = 2131099856;
    public static final int color_80cccccc = 2131099858;
    public static final int color_80ff8533 = 2131099859;
    public static final int color_81869F = 2131099860;
    public static final int color_88FF8533 = 2131099861;
    /**
     * color_99000000 and color_CC000000 differ only in their leading characters. Their ids,
     * 2131099863 and 2131099881, are not linked by any rule derived from those characters; only
     * name order places them.
     */
    public static final int color_99000000 = 2131099863;
    public static final int color_996220 = 2131099866;
    public static final int color_999999 = 2131099867;
    public static final int color_999ba0 = 2131099868;
    public static final int color_99E4BC7F = 2131099869;
    public static final int color_99FFFFFF = 2131099870;
    public static final int color_A5A5AD = 2131099872;
    public static final int color_A5A7AD = 2131099873;
    public static final int color_A6774D = 2131099874;
    public static final int color_ACB0B3 = 2131099875;
    public static final int color_B56859 = 2131099876;
    public static final int color_CC000000 = 2131099881;
    public static final int color_CC1E2642 = 2131099882;
    public static final int color_CC6521 = 2131099883;
    public static final int color_CCCCCC = 2131099884;
    public static final int color_D2AF79 = 2131099885;
    public static final int color_D2D3D6 = 2131099886;
    public static final int color_D93C435E = 2131099887;
    public static final int color_E4BC7F = 2131099890;
    public static final int color_EF6836 = 2131099893;
    public static final int color_F1F7FA = 2131099894;
    public static final int color_F3F4F8 = 2131099895;
    public static final int color_F6F6F7 = 2131099896;
    public static final int color_F7F8FC = 2131099897;
    public static final int color_FA5A5A = 2131099898;
    public static final int color_FF1D2232 = 2131099905;
    public static final int color_FF767A84 = 2131099909;
    public static final int color_FF81869F = 2131099910;
    public static final int color_FF8327 = 2131099911;
    /**
     * color_FF8533 (2131099912) and color_ff8533 (2131099963) differ only in case, which in Java
     * makes them two fields. Code comparing an id against one of them with == will not match the
     * other.
     */
    public static final int color_FF8533 = 2131099912;
    public static final int color_FFD0B0 = 2131099921;
    public static final int color_FFF4CD = 2131099925;
    public static final int color_FFFF964F = 2131099926;
    public static final int color_FFFF9B57 = 2131099927;
    public static final int color_FFFFEBDE = 2131099928;
    public static final int color_FFFFFF = 2131099929;
    /**
     * color_assist_ fields follow color_FFFFFF because a lower-case 'a' sorts after every
     * upper-case letter. They are distinct from the base_color_assist_ fields: color_assist_3289FA
     * is 2131099932, while base_color_assist_3289FA is 2131099707.
     */
    public static final int color_assist_313854 = 2131099931;
    public static final int color_assist_3289FA = 2131099932;
    public static final int color_assist_39BD91 = 2131099933;
    public static final int color_assist_FA5A5A = 2131099934;
    public static final int color_assist_FFB155 = 2131099935;
    public static final int color_b0b0b2 = 2131099936;
    public static final int color_bfbfbf = 2131099938;
    public static final int color_bg_F7F8FC = 2131099939;
    /**
     * '0' sorts before '_', so color_cc0000000 (2131099940) precedes color_cc_001424 (2131099941).
     * Both precede color_cccccc (2131099944) because '_' sorts before 'c'.
     */
    public static final int color_cc0000000 = 2131099940;
    public static final int color_cc_001424 = 2131099941;
    public static final int color_cccccc = 2131099944;
    public static final int color_d2d2d6 = 2131099946;
    public static final int color_dfdfdf = 2131099948;
    public static final int color_e5e5e5 = 2131099949;
    public static final int color_f2f2f2 = 2131099951;
    public static final int color_f5f5f5 = 2131099952;
    public static final int color_f6f6f6 = 2131099953;
    public static final int color_f7f8fc = 2131099954;
    public static final int color_fafafa = 2131099955;
    public static final int color_fbfbfd = 2131099956;
    public static final int color_ff1a1a = 2131099958;
    public static final int color_ff1d2232 = 2131099959;
    public static final int color_ff3b425d = 2131099960;
    public static final int color_ff777a84 = 2131099961;
    public static final int color_ff8122 = 2131099962;
    public static final int color_ff8533 = 2131099963;
    public static final int color_ffa5a7ad = 2131099965;
    public static final int color_ffc299 = 2131099966;
    public static final int color_ffcead = 2131099967;
    public static final int color_fff2ea = 2131099968;
    public static final int color_fff6f6f7 = 2131099969;
    public static final int color_fff7f8fc = 2131099970;
    /**
     * color_line_, color_main_ and color_text_ names sort after the hex-style names because their
     * next letter is lower-case. color_text_D2D3D6, at 2131099980, is the largest color_ value in
     * the class.
     */
    public static final int color_line_F6F6F7 = 2131099973;
    public static final int color_main_FF8533 = 2131099974;
    public static final int color_price_by_meter = 2131099975;
    public static final int color_text_1D2232 = 2131099976;
    public static final int color_text_313854 = 2131099977;
    public static final int color_text_777A84 = 2131099978;
    public static final int color_text_A5A7AD = 2131099979;
    public static final int color_text_D2D3D6 = 2131099980;
    /**
     * common_ follows every color_ field because 'm' comes after 'l' at the third letter.
     * common_white (2131099982) and common_white_pressed (2131099983) are adjacent only because of
     * name order, not because of any link between the two.
     */
    public static final int common_white = 2131099982;
    public static final int common_white_pressed = 2131099983;
    public static final int custom_float_bg = 2131099984;
    /**
     * The design_dark_default_ fields, from 2131099987 to 2131099999, and the design_default_
     * fields, from 2131100000 on, repeat the same suffixes. Crossing 2131099999 is still far below
     * Integer.MAX_VALUE, 2147483647, so no value here overflows an int.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099985;
    public static final int design_box_stroke_color = 2131099986;
    public static final int design_dark_default_color_background = 2131099987;
    public static final int design_dark_default_color_error = 2131099988;
    public static final int design_dark_default_color_on_background = 2131099989;
    public static final int design_dark_default_color_on_error = 2131099990;
    public static final int design_dark_default_color_on_primary = 2131099991;
    public static final int design_dark_default_color_on_secondary = 2131099992;
    public static final int design_dark_default_color_on_surface = 2131099993;
    public static final int design_dark_default_color_primary = 2131099994;
    public static final int design_dark_default_color_primary_dark = 2131099995;
    public static final int design_dark_default_color_primary_variant = 2131099996;
    public static final int design_dark_default_color_secondary = 2131099997;
    public static final int design_dark_default_color_secondary_variant = 2131099998;
    public static final int design_dark_default_color_surface = 2131099999;
    public static final int design_default_color_background = 2131100000;
    public static final int design_default_color_error = 2131100001;
    public static final int design_default_color_on_background = 2131100002;
    public static final int design_default_color_on_error = 2131100003;
    public static final int design_default_color_on_primary = 2131100004;
    public static final int design_default_color_on_secondary = 2131100005;
    public static final int design_default_color_on_surface = 2131100006;
    public static final int design_default_color_primary = 2131100007;
    public static final int design_default_color_primary_dark = 2131100008;
    public static final int design_default_color_primary_variant = 2131100009;
    public static final int design_default_color_secondary = 2131100010;
    public static final int design_default_color_secondary_variant = 2131100011;
    public static final int design_default_color_surface = 2131100012;
    /**
     * design_error (2131100013) follows every design_default_ field because 'e' sorts after 'd' at
     * the letter where the names part.
     */
    public static final int design_error = 2131100013;
    public static final int design_fab_shadow_end_color = 2131100014;
    public static final int design_fab_shadow_mid_color = 2131100015;
    public static final int design_fab_shadow_start_color = 2131100016;
    public static final int design_fab_stroke_end_inner_color = 2131100017;
    public static final int design_fab_stroke_end_outer_color = 2131100018;
    public static final int design_fab_stroke_top_inner_color = 2131100019;
    public static final int design_fab_stroke_top_outer_color = 2131100020;
    public static final int design_icon_tint = 2131100021;
    public static final int design_snackbar_background_color = 2131100022;
    public static final int dim_foreground_disabled_material_dark = 2131100023;
    public static final int dim_foreground_disabled_material_light = 2131100024;
    public static final int dim_foreground_material_dark = 2131100025;
    public static final int dim_foreground_material_light = 2131100026;
    public static final int divide_line = 2131100027;
    public static final int error_color_material_dark = 2131100033;
    public static final int error_color_material_light = 2131100034;
    public static final int error_stroke_color = 2131100035;
    /**
     * float_transparent, aui_color_transparent, transparent and tranparent are four names with
     * four ids: 2131100036, 2131099691, 2131100332 and 2131100329. A caller gets exactly the one
     * it spells.
     */
    public static final int float_transparent = 2131100036;
    public static final int font_price_new = 2131100037;
    public static final int foreground_material_dark = 2131100038;
    public static final int foreground_material_light = 2131100039;
    public static final int gray_btn_bg_color = 2131100049;
    public static final int gray_btn_bg_pressed_color = 2131100050;
    public static final int highlighted_text_material_dark = 2131100056;
    public static final int highlighted_text_material_light = 2131100057;
    public static final int hint_text_black = 2131100058;
    /**
     * Each main_ color field is followed one id higher by its stroke field, for example
     * main_blue_color at 2131100078 and main_blue_stroke_color at 2131100079. The exception is
     * main_orange_color: its stroke partner sits three places later, at 2131100089, because the
     * main_orange_light_ names sort between them.
     */
    public static final int main_blue_color = 2131100078;
    public static final int main_blue_stroke_color = 2131100079;
    public static final int main_cyan_color = 2131100080;
    public static final int main_cyan_stroke_color = 2131100081;
    public static final int main_disabled_color = 2131100082;
    public static final int main_disabled_stroke_color = 2131100083;
    public static final int main_green_color = 2131100084;
    public static final int main_green_stroke_color = 2131100085;
    public static final int main_orange_color = 2131100086;
    public static final int main_orange_light_color = 2131100087;
    public static final int main_orange_light_stroke_color = 2131100088;
    public static final int main_orange_stroke_color = 2131100089;
    /**
     * material_blue_grey_80, _800 and _90 show prefix ordering. _80 (2131100093) precedes its
     * extension _800 (2131100094), which precedes _90 (2131100095), so number-like suffixes do not
     * sort numerically.
     */
    public static final int material_blue_grey_80 = 2131100093;
    public static final int material_blue_grey_800 = 2131100094;
    public static final int material_blue_grey_90 = 2131100095;
    public static final int material_blue_grey_900 = 2131100096;
    public static final int material_blue_grey_95 = 2131100097;
    public static final int material_blue_grey_950 = 2131100098;
    public static final int material_deep_teal_20 = 2131100099;
    public static final int material_deep_teal_200 = 2131100100;
    public static final int material_deep_teal_50 = 2131100101;
    public static final int material_deep_teal_500 = 2131100102;
    public static final int material_grey_100 = 2131100103;
    public static final int material_grey_300 = 2131100104;
    public static final int material_grey_50 = 2131100105;
    public static final int material_grey_600 = 2131100106;
    public static final int material_grey_800 = 2131100107;
    public static final int material_grey_850 = 2131100108;
    public static final int material_grey_900 = 2131100109;
    public static final int material_on_background_disabled = 2131100110;
    public static final int material_on_background_emphasis_high_type = 2131100111;
    public static final int material_on_background_emphasis_medium = 2131100112;
    public static final int material_on_primary_disabled = 2131100113;
    public static final int material_on_primary_emphasis_high_type = 2131100114;
    public static final int material_on_primary_emphasis_medium = 2131100115;
    public static final int material_on_surface_disabled = 2131100116;
    public static final int material_on_surface_emphasis_high_type = 2131100117;
    public static final int material_on_surface_emphasis_medium = 2131100118;
    public static final int material_on_surface_stroke = 2131100119;
    public static final int material_slider_active_tick_marks_color = 2131100120;
    public static final int material_slider_active_track_color = 2131100121;
    public static final int material_slider_halo_color = 2131100122;
    public static final int material_slider_inactive_tick_marks_color = 2131100123;
    public static final int material_slider_inactive_track_color = 2131100124;
    public static final int material_slider_thumb_color = 2131100125;
    public static final int message_color = 2131100131;
    public static final int message_color_dark = 2131100132;
    /**
     * The mtrl_ run spans 2131100133 to 2131100183 with no skipped number, fifty-one fields in a
     * row. As elsewhere, that continuity belongs to this listing rather than being a guarantee.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100133;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100134;
    public static final int mtrl_bottom_nav_item_tint = 2131100135;
    public static final int mtrl_bottom_nav_ripple_color = 2131100136;
    public static final int mtrl_btn_bg_color_selector = 2131100137;
    public static final int mtrl_btn_ripple_color = 2131100138;
    public static final int mtrl_btn_stroke_color_selector = 2131100139;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100140;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100141;
    public static final int mtrl_btn_text_color_disabled = 2131100142;
    public static final int mtrl_btn_text_color_selector = 2131100143;
    public static final int mtrl_btn_transparent_bg_color = 2131100144;
    public static final int mtrl_calendar_item_stroke_color = 2131100145;
    public static final int mtrl_calendar_selected_range = 2131100146;
    public static final int mtrl_card_view_foreground = 2131100147;
    public static final int mtrl_card_view_ripple = 2131100148;
    public static final int mtrl_chip_background_color = 2131100149;
    public static final int mtrl_chip_close_icon_tint = 2131100150;
    public static final int mtrl_chip_ripple_color = 2131100151;
    public static final int mtrl_chip_surface_color = 2131100152;
    public static final int mtrl_chip_text_color = 2131100153;
    public static final int mtrl_choice_chip_background_color = 2131100154;
    public static final int mtrl_choice_chip_ripple_color = 2131100155;
    public static final int mtrl_choice_chip_text_color = 2131100156;
    public static final int mtrl_error = 2131100157;
    public static final int mtrl_fab_bg_color_selector = 2131100158;
    public static final int mtrl_fab_icon_text_color_selector = 2131100159;
    public static final int mtrl_fab_ripple_color = 2131100160;
    public static final int mtrl_filled_background_color = 2131100161;
    public static final int mtrl_filled_icon_tint = 2131100162;
    public static final int mtrl_filled_stroke_color = 2131100163;
    public static final int mtrl_indicator_text_color = 2131100164;
    public static final int mtrl_navigation_item_background_color = 2131100165;
    public static final int mtrl_navigation_item_icon_tint = 2131100166;
    public static final int mtrl_navigation_item_text_color = 2131100167;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100168;
    public static final int mtrl_outlined_icon_tint = 2131100169;
    public static final int mtrl_outlined_stroke_color = 2131100170;
    public static final int mtrl_popupmenu_overlay_color = 2131100171;
    public static final int mtrl_scrim_color = 2131100172;
    public static final int mtrl_tabs_colored_ripple_color = 2131100173;
    public static final int mtrl_tabs_icon_color_selector = 2131100174;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100175;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100176;
    public static final int mtrl_tabs_ripple_color = 2131100177;
    public static final int mtrl_text_btn_text_color_selector = 2131100178;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100179;
    public static final int mtrl_textinput_disabled_color = 2131100180;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100181;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100182;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100183;
    public static final int notification_action_color_filter = 2131100184;
    public static final int notification_icon_bg_color = 2131100185;
    public static final int notification_material_background_media_default_color = 2131100186;
    /**
     * origin_trulansent is 2131100187, and the next field, primary_dark_material_dark, is
     * 2131100198, a jump of eleven. This is another place where adding one to an id reaches no
     * field declared here.
     */
    public static final int origin_trulansent = 2131100187;
    public static final int primary_dark_material_dark = 2131100198;
    public static final int primary_dark_material_light = 2131100199;
    public static final int primary_material_dark = 2131100200;
    public static final int primary_material_light = 2131100201;
    public static final int primary_text_default_material_dark = 2131100202;
    public static final int primary_text_default_material_light = 2131100203;
    public static final int primary_text_disabled_material_dark = 2131100204;
    public static final int primary_text_disabled_material_light = 2131100205;
    public static final int radiobutton_themeable_attribute_color = 2131100208;
    public static final int red_btn_bg_color = 2131100211;
    public static final int red_btn_bg_pressed_color = 2131100212;
    public static final int ripple_material_dark = 2131100216;
    public static final int ripple_material_light = 2131100217;
    /**
     * The rm_rids_ fields form a contiguous block from 2131100218 to 2131100244, twenty-seven
     * constants. Their sub-families follow name order, so the end_ fields precede login_ and the
     * start_ fields come last.
     */
    public static final int rm_rids_common_divider_color = 2131100218;
    public static final int rm_rids_common_icon_color = 2131100219;
    public static final int rm_rids_common_txt_color = 2131100220;
    public static final int rm_rids_end_bg_color = 2131100221;
    public static final int rm_rids_end_big_color = 2131100222;
    public static final int rm_rids_end_border_color = 2131100223;
    public static final int rm_rids_end_dot_color = 2131100224;
    public static final int rm_rids_login_button_color = 2131100225;
    public static final int rm_rids_login_content_color = 2131100226;
    public static final int rm_rids_login_title_color = 2131100227;
    public static final int rm_rids_not_finish_txt_color = 2131100228;
    public static final int rm_rids_notice_arrow_color = 2131100229;
    public static final int rm_rids_notice_big_txt_color = 2131100230;
    public static final int rm_rids_notice_txt_color = 2131100231;
    public static final int rm_rids_pin_adsorb_color = 2131100232;
    public static final int rm_rids_pin_color = 2131100233;
    public static final int rm_rids_pin_tip_color = 2131100234;
    public static final int rm_rids_pin_txt_color = 2131100235;
    public static final int rm_rids_recommend_bg_color = 2131100236;
    public static final int rm_rids_recommend_border_color = 2131100237;
    public static final int rm_rids_recommend_icon_color = 2131100238;
    public static final int rm_rids_recommend_txt_color = 2131100239;
    public static final int rm_rids_start_arrow_color = 2131100240;
    public static final int rm_rids_start_big_color = 2131100241;
    public static final int rm_rids_start_color = 2131100242;
    public static final int rm_rids_start_dot_color = 2131100243;
    public static final int rm_rids_start_tip_color = 2131100244;
    /**
     * sdk_white, at 2131100273, comes twenty-nine numbers after rm_rids_start_tip_color, at
     * 2131100244. Neighbouring fields in this class can be far apart in value.
     */
    public static final int sdk_white = 2131100273;
    public static final int secondary_text_default_material_dark = 2131100274;
    public static final int secondary_text_default_material_light = 2131100275;
    public static final int secondary_text_disabled_material_dark = 2131100276;
    public static final int secondary_text_disabled_material_light = 2131100277;
    public static final int shape_gray_broder = 2131100282;
    public static final int success_stroke_color = 2131100291;
    public static final int sweet_dialog_bg_color = 2131100292;
    public static final int sweet_dialog_bg_color_dark = 2131100293;
    public static final int switch_thumb_disabled_material_dark = 2131100294;
    public static final int switch_thumb_disabled_material_light = 2131100295;
    public static final int switch_thumb_material_dark = 2131100296;
    public static final int switch_thumb_material_light = 2131100297;
    public static final int switch_thumb_normal_material_dark = 2131100298;
    public static final int switch_thumb_normal_material_light = 2131100299;
    /**
     * t3_color_gray and t3_color_green sort before the test_ and text_ fields because the digit
     * '3' precedes 'e' in character order.
     */
    public static final int t3_color_gray = 2131100300;
    public static final int t3_color_green = 2131100301;
    public static final int test_mtrl_calendar_day = 2131100303;
    public static final int test_mtrl_calendar_day_selected = 2131100304;
    /**
     * The text_ fields are ordered by name, so text_blue1 (2131100312) and text_blue2 (2131100313)
     * are adjacent. text_gray (2131100317) precedes text_gray1 and text_gray2 because it is a
     * prefix of both.
     */
    public static final int text_black = 2131100311;
    public static final int text_blue1 = 2131100312;
    public static final int text_blue2 = 2131100313;
    public static final int text_color = 2131100315;
    public static final int text_gray = 2131100317;
    public static final int text_gray1 = 2131100318;
    public static final int text_gray2 = 2131100319;
    public static final int text_orange = 2131100321;
    public static final int title_color = 2131100324;
    public static final int title_color_dark = 2131100325;
    public static final int tooltip_background_dark = 2131100327;
    public static final int tooltip_background_light = 2131100328;
    /**
     * Name order puts tranparent (2131100329) before trans_success_stroke_color (2131100330)
     * because 'p' precedes 's'. That field in turn precedes transparent (2131100332) because '_'
     * sorts before 'p'.
     */
    public static final int tranparent = 2131100329;
    public static final int trans_success_stroke_color = 2131100330;
    public static final int transparent = 2131100332;
    public static final int upgrade_theme_color = 2131100353;
    public static final int verify_code_bottom_line_color = 2131100358;
    public static final int wallet_item_bg = 2131100361;
    public static final int wallet_item_bg_pressed = 2131100362;
    public static final int warning_stroke_color = 2131100363;
    /**
     * white, white_00ffffff and white_68 close the listing, and white_68, at 2131100368, is the
     * largest value in the class. white (2131100364), sdk_white, colorWhite and common_white are
     * all different constants, so each must be named exactly.
     */
    public static final int white = 2131100364;
    public static final int white_00ffffff = 2131100365;
    public static final int white_68 = 2131100368;
}
