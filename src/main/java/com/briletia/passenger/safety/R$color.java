/*
 * Gives one named int per color resource entry, so other code can name a color and leave its
 * number to the resource build. No code runs here. The class has no methods beyond an empty
 * constructor and no state that changes, and every field is read directly off the class. Fields
 * are listed in ASCII order of their names, and their values rise in that same order from
 * 2131099649 to 2131100368. Every value therefore lies in one numeric band that shares the same
 * upper sixteen bits.
 */
package com.briletia.passenger.safety;

/**
 * Integer handles for the color resources visible to com.briletia.passenger.safety. Each value is an
 * Android resource ID to pass to a lookup such as Resources.getColor or ContextCompat.getColor. It
 * is not itself a color, so passing one straight to a paint or view setter gives a meaningless
 * color. Every field is a static final int initialised with a literal, so Java inlines it into any
 * class that reads it at compile time. Changing a value here has no effect on classes already
 * compiled against the old one until they are rebuilt too.
 */
public final class R$color {
    /**
     * The value 2131099649 is 0x7F060001 in hex and follows the Android resource ID layout
     * 0xPPTTEEEE: package byte 0x7F, type byte 0x06 and entry index 0x0001. Every field in this
     * class carries the same 0x7F06 upper half, so only the entry index differs between them. The
     * last field, white_68 at 2131100368, is 0x7F0602D0, which is entry 720. Because the top byte
     * is 0x7F, every value stays positive as a signed Java int.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131099649;
    public final static int abc_background_cache_hint_selector_material_light = 2131099650;
    public final static int abc_btn_colored_borderless_text_material = 2131099651;
    public final static int abc_btn_colored_text_material = 2131099652;
    public final static int abc_color_highlight_material = 2131099653;
    public final static int abc_decor_view_status_guard = 2131099654;
    public final static int abc_decor_view_status_guard_light = 2131099655;
    public final static int abc_hint_foreground_material_dark = 2131099656;
    public final static int abc_hint_foreground_material_light = 2131099657;
    public final static int abc_primary_text_disable_only_material_dark = 2131099658;
    public final static int abc_primary_text_disable_only_material_light = 2131099659;
    public final static int abc_primary_text_material_dark = 2131099660;
    public final static int abc_primary_text_material_light = 2131099661;
    public final static int abc_search_url_text = 2131099662;
    public final static int abc_search_url_text_normal = 2131099663;
    public final static int abc_search_url_text_pressed = 2131099664;
    public final static int abc_search_url_text_selected = 2131099665;
    public final static int abc_secondary_text_material_dark = 2131099666;
    public final static int abc_secondary_text_material_light = 2131099667;
    public final static int abc_tint_btn_checkable = 2131099668;
    public final static int abc_tint_default = 2131099669;
    public final static int abc_tint_edittext = 2131099670;
    public final static int abc_tint_seek_thumb = 2131099671;
    public final static int abc_tint_spinner = 2131099672;
    public final static int abc_tint_switch_track = 2131099673;
    /**
     * A _dark and _light pair like this one is two separate IDs, 2131099674 and 2131099675.
     * Android chooses among configuration-specific values, for example by night mode, only within
     * a single ID. Choosing between the two members of such a pair is therefore up to the calling
     * code and does not follow the device setting by itself.
     */
    public final static int accent_material_dark = 2131099674;
    public final static int accent_material_light = 2131099675;
    /**
     * The value jumps here from 2131099675 to 2131099679, and similar jumps recur through the
     * table, so the IDs are not a dense run. Code that steps to the next color by adding one to an
     * ID, or sizes an array by subtracting the first ID from the last, would reach numbers that no
     * field here names.
     */
    public final static int androidx_core_ripple_material_light = 2131099679;
    public final static int androidx_core_secondary_text_default_material_light = 2131099680;
    /**
     * The hex-looking tail of a name like this is just part of the identifier. Nothing in this
     * class ties it to the color the resource actually holds, and the ID itself carries no color
     * bits. The same tail recurs under other prefixes with different IDs:
     * aui_base_main_color_ff8533 is 2131099685, base_color_main_FF8533 is 2131099713 and
     * color_main_FF8533 is 2131099974. Each resolves through its own entry, so swapping one of
     * these names for another changes which resource is read.
     */
    public final static int aui_base_blue_color_3289fa = 2131099681;
    public final static int aui_base_dark1_color_1e2642 = 2131099682;
    public final static int aui_base_dark2_color_313854 = 2131099683;
    public final static int aui_base_green_color_39bd91 = 2131099684;
    public final static int aui_base_main_color_ff8533 = 2131099685;
    public final static int aui_base_red_color_fa5a5a = 2131099686;
    public final static int aui_base_white_color_ffffff = 2131099687;
    public final static int aui_base_yellow_color_ffb155 = 2131099688;
    public final static int aui_bg_color_f7f8fc = 2131099689;
    public final static int aui_color_black = 2131099690;
    public final static int aui_color_transparent = 2131099691;
    public final static int aui_dark_level1_color_1d2232 = 2131099692;
    public final static int aui_dark_level2_color_4a4e5b = 2131099693;
    public final static int aui_dark_level3_color_777a84 = 2131099694;
    public final static int aui_dark_level4_color_a5a7ad = 2131099695;
    public final static int aui_dark_level5_color_d2d3d6 = 2131099696;
    public final static int aui_gradient_color_end = 2131099697;
    public final static int aui_gradient_color_start = 2131099698;
    public final static int aui_line_color_f6f6f7 = 2131099699;
    public final static int aui_mask_color_99050608 = 2131099700;
    public final static int aui_navy_blue_color_206ac9 = 2131099701;
    public final static int background_floating_material_dark = 2131099702;
    public final static int background_floating_material_light = 2131099703;
    public final static int background_material_dark = 2131099704;
    public final static int background_material_light = 2131099705;
    /**
     * The base_color_ group takes twelve consecutive values, 2131099706 through 2131099717. Inside
     * it, base_color_assist_008AFF comes before base_color_assist_3289FA because names compare
     * character by character and '0' sorts below '3'.
     */
    public final static int base_color_assist_008AFF = 2131099706;
    public final static int base_color_assist_3289FA = 2131099707;
    public final static int base_color_assist_39BD91 = 2131099708;
    public final static int base_color_assist_FA5A5A = 2131099709;
    public final static int base_color_assist_FFB155 = 2131099710;
    public final static int base_color_bg_F7F8FC = 2131099711;
    public final static int base_color_line_F6F6F7 = 2131099712;
    public final static int base_color_main_FF8533 = 2131099713;
    public final static int base_color_text_1D2232 = 2131099714;
    public final static int base_color_text_777A84 = 2131099715;
    public final static int base_color_text_A5A7AD = 2131099716;
    public final static int base_color_text_D2D3D6 = 2131099717;
    public final static int bg_password_free_payment = 2131099720;
    public final static int black = 2131099721;
    public final static int black_70 = 2131099727;
    public final static int blue_btn_bg_color = 2131099728;
    public final static int blue_btn_bg_pressed_color = 2131099729;
    public final static int bright_foreground_disabled_material_dark = 2131099730;
    public final static int bright_foreground_disabled_material_light = 2131099731;
    public final static int bright_foreground_inverse_material_dark = 2131099732;
    public final static int bright_foreground_inverse_material_light = 2131099733;
    public final static int bright_foreground_material_dark = 2131099734;
    public final static int bright_foreground_material_light = 2131099735;
    /**
     * Each field is a constant variable, so its name can serve as a case label in a switch over an
     * int ID, for instance to branch on which color a view was given. Such a switch compiles only
     * while no two labels share a value. Here the values strictly rise from the first field to the
     * last, so any set of these fields can be used as labels together.
     */
    public final static int btn_common = 2131099738;
    public final static int btn_common_pressed = 2131099739;
    public final static int btn_common_unenable = 2131099740;
    public final static int btn_enabled_bg_color = 2131099741;
    public final static int btn_enabled_text_color = 2131099742;
    public final static int btn_unenabled_bg_color = 2131099743;
    public final static int btn_unenabled_text_color = 2131099744;
    public final static int button_material_dark = 2131099746;
    public final static int button_material_light = 2131099747;
    public final static int button_text_color = 2131099748;
    public final static int call_D2D3D6 = 2131099749;
    public final static int call_phone_btn = 2131099750;
    public final static int cardview_dark_background = 2131099753;
    public final static int cardview_light_background = 2131099754;
    public final static int cardview_shadow_end_color = 2131099755;
    public final static int cardview_shadow_start_color = 2131099756;
    public final static int cc_black = 2131099757;
    public final static int chat_color_1D2232 = 2131099758;
    public final static int chat_color_4D5575 = 2131099759;
    public final static int chat_color_777A84 = 2131099760;
    public final static int chat_color_FA5A5A = 2131099761;
    public final static int chat_color_a5a7ad = 2131099762;
    public final static int chat_color_f6f6f7 = 2131099764;
    public final static int checkbox_themeable_attribute_color = 2131099765;
    /**
     * colorAccent through colorWhite come before color_00CAC0 because, after the shared "color"
     * prefix, an uppercase letter sorts below the underscore in ASCII: 'A' is 65 and '_' is 95.
     * The IDs follow the same order, 2131099768 for colorAccent and 2131099778 for color_00CAC0.
     */
    public final static int colorAccent = 2131099768;
    public final static int colorGrea = 2131099769;
    public final static int colorGreen = 2131099770;
    /**
     * Turning this ID into a color needs a Context or Resources, and the result depends on that
     * object's configuration. The same field can yield a different color under a night-mode or
     * other qualified resource set. An int resolved once and cached across a configuration change
     * keeps the old color until it is looked up again.
     */
    public final static int colorPrimary = 2131099771;
    public final static int colorPrimaryDark = 2131099772;
    public final static int colorText = 2131099773;
    public final static int colorTvBule = 2131099774;
    public final static int colorWaite = 2131099775;
    public final static int colorWhite = 2131099776;
    public final static int color_00CAC0 = 2131099778;
    public final static int color_071716 = 2131099781;
    public final static int color_080808 = 2131099783;
    public final static int color_0F000000 = 2131099788;
    public final static int color_16000000 = 2131099790;
    public final static int color_181818 = 2131099791;
    public final static int color_1AFF8122 = 2131099793;
    public final static int color_1AFF8533 = 2131099794;
    public final static int color_1D1F33 = 2131099795;
    public final static int color_1D2232 = 2131099796;
    public final static int color_1E2333 = 2131099797;
    /**
     * color_1D2232 at 2131099796 and color_1d2232 at 2131099799 differ only in letter case, and
     * Java treats them as two fields with two IDs. ASCII puts uppercase 'D' (68) and 'E' (69)
     * below lowercase 'd' (100), which is why color_1E2333 sits between them. A rename that folds
     * case would collide as a duplicate field name. Code that lowercases a name before calling
     * Resources.getIdentifier would resolve to the lowercase entry instead.
     */
    public final static int color_1d2232 = 2131099799;
    public final static int color_206AC9 = 2131099801;
    public final static int color_216CC9 = 2131099802;
    public final static int color_24000000 = 2131099804;
    public final static int color_242220 = 2131099805;
    public final static int color_243B48 = 2131099806;
    public final static int color_333333 = 2131099812;
    public final static int color_33C3C7D9 = 2131099813;
    public final static int color_3C435E = 2131099818;
    public final static int color_3F1E00 = 2131099819;
    public final static int color_3F3F3F = 2131099820;
    public final static int color_403B425D = 2131099821;
    public final static int color_4A4C5C = 2131099826;
    public final static int color_4A4E5B = 2131099827;
    public final static int color_4D3B425D = 2131099828;
    public final static int color_4d5575 = 2131099831;
    public final static int color_4dffe7d6 = 2131099833;
    public final static int color_5C5C5C = 2131099836;
    public final static int color_66050608 = 2131099837;
    public final static int color_666666 = 2131099839;
    public final static int color_748090 = 2131099845;
    public final static int color_777a84 = 2131099848;
    public final static int color_800000000 = 2131099850;
    public final static int color_803B425D = 2131099852;
    public final static int color_803C435E = 2131099853;
    public final static int color_80C3C7D9 = 2131099854;
    public final static int color_80F7F8FC = 2131099856;
    public final static int color_80cccccc = 2131099858;
    public final static int color_80ff8533 = 2131099859;
    public final static int color_81869F = 2131099860;
    public final static int color_88FF8533 = 2131099861;
    public final static int color_99000000 = 2131099863;
    public final static int color_996220 = 2131099866;
    public final static int color_999999 = 2131099867;
    public final static int color_999ba0 = 2131099868;
    public final static int color_99E4BC7F = 2131099869;
    public final static int color_99FFFFFF = 2131099870;
    public final static int color_A5A7AD = 2131099873;
    public final static int color_A6774D = 2131099874;
    public final static int color_ACB0B3 = 2131099875;
    public final static int color_B56859 = 2131099876;
    public final static int color_CC000000 = 2131099881;
    public final static int color_CC1E2642 = 2131099882;
    public final static int color_CC6521 = 2131099883;
    public final static int color_CCCCCC = 2131099884;
    public final static int color_D2AF79 = 2131099885;
    public final static int color_D2D3D6 = 2131099886;
    public final static int color_D93C435E = 2131099887;
    public final static int color_E4BC7F = 2131099890;
    public final static int color_EF6836 = 2131099893;
    public final static int color_F1F7FA = 2131099894;
    public final static int color_F3F4F8 = 2131099895;
    public final static int color_F6F6F7 = 2131099896;
    public final static int color_F7F8FC = 2131099897;
    public final static int color_FA5A5A = 2131099898;
    /**
     * color_FF1D2232 (2131099905) and color_ff1d2232 (2131099959) are again case variants with
     * separate IDs. The same tail also appears in chat_color_1D2232 (2131099758),
     * base_color_text_1D2232 (2131099714), color_text_1D2232 (2131099976) and safety_color_1D2232
     * (2131100269). Any of these that hold equal colors do so only because of their resource
     * values, which this class does not show.
     */
    public final static int color_FF1D2232 = 2131099905;
    public final static int color_FF767A84 = 2131099909;
    public final static int color_FF81869F = 2131099910;
    public final static int color_FF8327 = 2131099911;
    public final static int color_FF8533 = 2131099912;
    public final static int color_FFD0B0 = 2131099921;
    public final static int color_FFF4CD = 2131099925;
    public final static int color_FFFF964F = 2131099926;
    public final static int color_FFFF9B57 = 2131099927;
    public final static int color_FFFFEBDE = 2131099928;
    public final static int color_FFFFFF = 2131099929;
    public final static int color_assist_313854 = 2131099931;
    public final static int color_assist_3289FA = 2131099932;
    public final static int color_assist_39BD91 = 2131099933;
    public final static int color_assist_FA5A5A = 2131099934;
    public final static int color_assist_FFB155 = 2131099935;
    public final static int color_b0b0b2 = 2131099936;
    public final static int color_bfbfbf = 2131099938;
    public final static int color_bg_F7F8FC = 2131099939;
    public final static int color_cc0000000 = 2131099940;
    public final static int color_cc_001424 = 2131099941;
    public final static int color_cccccc = 2131099944;
    public final static int color_d2d2d6 = 2131099946;
    public final static int color_dfdfdf = 2131099948;
    public final static int color_e5e5e5 = 2131099949;
    public final static int color_f2f2f2 = 2131099951;
    public final static int color_f5f5f5 = 2131099952;
    public final static int color_f6f6f6 = 2131099953;
    public final static int color_f7f8fc = 2131099954;
    public final static int color_fafafa = 2131099955;
    public final static int color_fbfbfd = 2131099956;
    public final static int color_ff1a1a = 2131099958;
    public final static int color_ff1d2232 = 2131099959;
    public final static int color_ff3b425d = 2131099960;
    public final static int color_ff777a84 = 2131099961;
    public final static int color_ff8122 = 2131099962;
    public final static int color_ff8533 = 2131099963;
    public final static int color_ffa5a7ad = 2131099965;
    public final static int color_ffc299 = 2131099966;
    public final static int color_ffcead = 2131099967;
    public final static int color_fff2ea = 2131099968;
    public final static int color_fff6f6f7 = 2131099969;
    public final static int color_fff7f8fc = 2131099970;
    public final static int color_line_F6F6F7 = 2131099973;
    public final static int color_main_FF8533 = 2131099974;
    public final static int color_price_by_meter = 2131099975;
    public final static int color_text_1D2232 = 2131099976;
    public final static int color_text_313854 = 2131099977;
    public final static int color_text_777A84 = 2131099978;
    public final static int color_text_A5A7AD = 2131099979;
    public final static int color_text_D2D3D6 = 2131099980;
    public final static int colormiddle = 2131099981;
    public final static int common_white = 2131099982;
    public final static int common_white_pressed = 2131099983;
    public final static int custom_float_bg = 2131099984;
    public final static int design_bottom_navigation_shadow_color = 2131099985;
    public final static int design_box_stroke_color = 2131099986;
    /**
     * The design_dark_default_color_ and design_default_color_ groups each hold thirteen names
     * with matching suffixes. The dark group spans 2131099987 to 2131099999 and the default group
     * spans 2131100000 to 2131100012, so each matching pair is thirteen apart here, as with
     * background at 2131099987 and 2131100000. That offset comes from this particular ordering and
     * set of entries, so code must reach the partner of a field by its name, not by adding 13.
     */
    public final static int design_dark_default_color_background = 2131099987;
    public final static int design_dark_default_color_error = 2131099988;
    public final static int design_dark_default_color_on_background = 2131099989;
    public final static int design_dark_default_color_on_error = 2131099990;
    public final static int design_dark_default_color_on_primary = 2131099991;
    public final static int design_dark_default_color_on_secondary = 2131099992;
    public final static int design_dark_default_color_on_surface = 2131099993;
    public final static int design_dark_default_color_primary = 2131099994;
    public final static int design_dark_default_color_primary_dark = 2131099995;
    public final static int design_dark_default_color_primary_variant = 2131099996;
    public final static int design_dark_default_color_secondary = 2131099997;
    public final static int design_dark_default_color_secondary_variant = 2131099998;
    public final static int design_dark_default_color_surface = 2131099999;
    public final static int design_default_color_background = 2131100000;
    public final static int design_default_color_error = 2131100001;
    public final static int design_default_color_on_background = 2131100002;
    public final static int design_default_color_on_error = 2131100003;
    public final static int design_default_color_on_primary = 2131100004;
    public final static int design_default_color_on_secondary = 2131100005;
    public final static int design_default_color_on_surface = 2131100006;
    public final static int design_default_color_primary = 2131100007;
    public final static int design_default_color_primary_dark = 2131100008;
    public final static int design_default_color_primary_variant = 2131100009;
    public final static int design_default_color_secondary = 2131100010;
    public final static int design_default_color_secondary_variant = 2131100011;
    public final static int design_default_color_surface = 2131100012;
    public final static int design_error = 2131100013;
    public final static int design_fab_shadow_end_color = 2131100014;
    public final static int design_fab_shadow_mid_color = 2131100015;
    public final static int design_fab_shadow_start_color = 2131100016;
    public final static int design_fab_stroke_end_inner_color = 2131100017;
    public final static int design_fab_stroke_end_outer_color = 2131100018;
    public final static int design_fab_stroke_top_inner_color = 2131100019;
    public final static int design_fab_stroke_top_outer_color = 2131100020;
    public final static int design_icon_tint = 2131100021;
    public final static int design_snackbar_background_color = 2131100022;
    public final static int dim_foreground_disabled_material_dark = 2131100023;
    public final static int dim_foreground_disabled_material_light = 2131100024;
    public final static int dim_foreground_material_dark = 2131100025;
    public final static int dim_foreground_material_light = 2131100026;
    public final static int error_color_material_dark = 2131100033;
    public final static int error_color_material_light = 2131100034;
    public final static int error_stroke_color = 2131100035;
    public final static int float_transparent = 2131100036;
    public final static int font_price_new = 2131100037;
    public final static int foreground_material_dark = 2131100038;
    public final static int foreground_material_light = 2131100039;
    public final static int gd_colorAccent = 2131100040;
    public final static int gd_colorGreen = 2131100041;
    public final static int gd_colorLine = 2131100042;
    public final static int gd_colorPrimary = 2131100043;
    public final static int gd_colorPrimaryDark = 2131100044;
    public final static int gd_colorText = 2131100045;
    public final static int gd_colorTvBlue = 2131100046;
    public final static int gd_colorWhite = 2131100047;
    public final static int gray_btn_bg_color = 2131100049;
    public final static int gray_btn_bg_pressed_color = 2131100050;
    public final static int highlighted_text_material_dark = 2131100056;
    public final static int highlighted_text_material_light = 2131100057;
    public final static int hint_text_black = 2131100058;
    public final static int main_blue_color = 2131100078;
    public final static int main_blue_stroke_color = 2131100079;
    public final static int main_cyan_color = 2131100080;
    public final static int main_cyan_stroke_color = 2131100081;
    public final static int main_disabled_color = 2131100082;
    public final static int main_disabled_stroke_color = 2131100083;
    public final static int main_green_color = 2131100084;
    public final static int main_green_stroke_color = 2131100085;
    public final static int main_orange_color = 2131100086;
    public final static int main_orange_light_color = 2131100087;
    public final static int main_orange_light_stroke_color = 2131100088;
    public final static int main_orange_stroke_color = 2131100089;
    public final static int material_blue_grey_80 = 2131100093;
    public final static int material_blue_grey_800 = 2131100094;
    public final static int material_blue_grey_90 = 2131100095;
    public final static int material_blue_grey_900 = 2131100096;
    public final static int material_blue_grey_95 = 2131100097;
    public final static int material_blue_grey_950 = 2131100098;
    public final static int material_deep_teal_20 = 2131100099;
    public final static int material_deep_teal_200 = 2131100100;
    public final static int material_deep_teal_50 = 2131100101;
    public final static int material_deep_teal_500 = 2131100102;
    public final static int material_grey_100 = 2131100103;
    public final static int material_grey_300 = 2131100104;
    /**
     * Numeric tails sort as text, not as numbers. material_grey_50 comes after material_grey_300
     * and gets 2131100105, above 2131100104, and material_blue_grey_80 sits right before
     * material_blue_grey_800. The order of these IDs therefore says nothing about shade or
     * lightness.
     */
    public final static int material_grey_50 = 2131100105;
    public final static int material_grey_600 = 2131100106;
    public final static int material_grey_800 = 2131100107;
    public final static int material_grey_850 = 2131100108;
    public final static int material_grey_900 = 2131100109;
    public final static int material_on_background_disabled = 2131100110;
    public final static int material_on_background_emphasis_high_type = 2131100111;
    public final static int material_on_background_emphasis_medium = 2131100112;
    public final static int material_on_primary_disabled = 2131100113;
    public final static int material_on_primary_emphasis_high_type = 2131100114;
    public final static int material_on_primary_emphasis_medium = 2131100115;
    public final static int material_on_surface_disabled = 2131100116;
    public final static int material_on_surface_emphasis_high_type = 2131100117;
    public final static int material_on_surface_emphasis_medium = 2131100118;
    public final static int material_on_surface_stroke = 2131100119;
    public final static int material_slider_active_tick_marks_color = 2131100120;
    public final static int material_slider_active_track_color = 2131100121;
    public final static int material_slider_halo_color = 2131100122;
    public final static int material_slider_inactive_tick_marks_color = 2131100123;
    public final static int material_slider_inactive_track_color = 2131100124;
    public final static int material_slider_thumb_color = 2131100125;
    public final static int message_color = 2131100131;
    public final static int message_color_dark = 2131100132;
    public final static int mtrl_bottom_nav_colored_item_tint = 2131100133;
    public final static int mtrl_bottom_nav_colored_ripple_color = 2131100134;
    public final static int mtrl_bottom_nav_item_tint = 2131100135;
    public final static int mtrl_bottom_nav_ripple_color = 2131100136;
    /**
     * A color resource ID can name either a single color or a color state list that varies with
     * view state, such as pressed or disabled. ContextCompat.getColorStateList returns a full list
     * for either kind. Resources.getColor on a state list returns only its default color, so a
     * state-dependent color meant for a view has to be read through the ColorStateList path.
     */
    public final static int mtrl_btn_bg_color_selector = 2131100137;
    public final static int mtrl_btn_ripple_color = 2131100138;
    public final static int mtrl_btn_stroke_color_selector = 2131100139;
    public final static int mtrl_btn_text_btn_bg_color_selector = 2131100140;
    public final static int mtrl_btn_text_btn_ripple_color = 2131100141;
    public final static int mtrl_btn_text_color_disabled = 2131100142;
    public final static int mtrl_btn_text_color_selector = 2131100143;
    public final static int mtrl_btn_transparent_bg_color = 2131100144;
    public final static int mtrl_calendar_item_stroke_color = 2131100145;
    public final static int mtrl_calendar_selected_range = 2131100146;
    public final static int mtrl_card_view_foreground = 2131100147;
    public final static int mtrl_card_view_ripple = 2131100148;
    public final static int mtrl_chip_background_color = 2131100149;
    public final static int mtrl_chip_close_icon_tint = 2131100150;
    public final static int mtrl_chip_ripple_color = 2131100151;
    public final static int mtrl_chip_surface_color = 2131100152;
    public final static int mtrl_chip_text_color = 2131100153;
    public final static int mtrl_choice_chip_background_color = 2131100154;
    public final static int mtrl_choice_chip_ripple_color = 2131100155;
    public final static int mtrl_choice_chip_text_color = 2131100156;
    public final static int mtrl_error = 2131100157;
    public final static int mtrl_fab_bg_color_selector = 2131100158;
    public final static int mtrl_fab_icon_text_color_selector = 2131100159;
    public final static int mtrl_fab_ripple_color = 2131100160;
    public final static int mtrl_filled_background_color = 2131100161;
    public final static int mtrl_filled_icon_tint = 2131100162;
    public final static int mtrl_filled_stroke_color = 2131100163;
    public final static int mtrl_indicator_text_color = 2131100164;
    public final static int mtrl_navigation_item_background_color = 2131100165;
    public final static int mtrl_navigation_item_icon_tint = 2131100166;
    public final static int mtrl_navigation_item_text_color = 2131100167;
    public final static int mtrl_on_primary_text_btn_text_color_selector = 2131100168;
    public final static int mtrl_outlined_icon_tint = 2131100169;
    public final static int mtrl_outlined_stroke_color = 2131100170;
    public final static int mtrl_popupmenu_overlay_color = 2131100171;
    public final static int mtrl_scrim_color = 2131100172;
    public final static int mtrl_tabs_colored_ripple_color = 2131100173;
    public final static int mtrl_tabs_icon_color_selector = 2131100174;
    public final static int mtrl_tabs_icon_color_selector_colored = 2131100175;
    public final static int mtrl_tabs_legacy_text_color_selector = 2131100176;
    public final static int mtrl_tabs_ripple_color = 2131100177;
    public final static int mtrl_text_btn_text_color_selector = 2131100178;
    public final static int mtrl_textinput_default_box_stroke_color = 2131100179;
    public final static int mtrl_textinput_disabled_color = 2131100180;
    public final static int mtrl_textinput_filled_box_default_background_color = 2131100181;
    public final static int mtrl_textinput_focused_box_stroke_color = 2131100182;
    public final static int mtrl_textinput_hovered_box_stroke_color = 2131100183;
    public final static int notification_action_color_filter = 2131100184;
    public final static int notification_icon_bg_color = 2131100185;
    public final static int notification_material_background_media_default_color = 2131100186;
    public final static int origin_trulansent = 2131100187;
    public final static int primary_dark_material_dark = 2131100198;
    public final static int primary_dark_material_light = 2131100199;
    public final static int primary_material_dark = 2131100200;
    public final static int primary_material_light = 2131100201;
    public final static int primary_text_default_material_dark = 2131100202;
    public final static int primary_text_default_material_light = 2131100203;
    public final static int primary_text_disabled_material_dark = 2131100204;
    public final static int primary_text_disabled_material_light = 2131100205;
    public final static int radiobutton_themeable_attribute_color = 2131100208;
    public final static int red_btn_bg_color = 2131100211;
    public final static int red_btn_bg_pressed_color = 2131100212;
    public final static int ripple_material_dark = 2131100216;
    public final static int ripple_material_light = 2131100217;
    /**
     * The rm_rids_ group is twenty-seven consecutive values, 2131100218 through 2131100244. The
     * next field, safety_color_1D2232, jumps to 2131100269, and the four safety_color_ fields then
     * run consecutively to 2131100272.
     */
    public final static int rm_rids_common_divider_color = 2131100218;
    public final static int rm_rids_common_icon_color = 2131100219;
    public final static int rm_rids_common_txt_color = 2131100220;
    public final static int rm_rids_end_bg_color = 2131100221;
    public final static int rm_rids_end_big_color = 2131100222;
    public final static int rm_rids_end_border_color = 2131100223;
    public final static int rm_rids_end_dot_color = 2131100224;
    public final static int rm_rids_login_button_color = 2131100225;
    public final static int rm_rids_login_content_color = 2131100226;
    public final static int rm_rids_login_title_color = 2131100227;
    public final static int rm_rids_not_finish_txt_color = 2131100228;
    public final static int rm_rids_notice_arrow_color = 2131100229;
    public final static int rm_rids_notice_big_txt_color = 2131100230;
    public final static int rm_rids_notice_txt_color = 2131100231;
    public final static int rm_rids_pin_adsorb_color = 2131100232;
    public final static int rm_rids_pin_color = 2131100233;
    public final static int rm_rids_pin_tip_color = 2131100234;
    public final static int rm_rids_pin_txt_color = 2131100235;
    public final static int rm_rids_recommend_bg_color = 2131100236;
    public final static int rm_rids_recommend_border_color = 2131100237;
    public final static int rm_rids_recommend_icon_color = 2131100238;
    public final static int rm_rids_recommend_txt_color = 2131100239;
    public final static int rm_rids_start_arrow_color = 2131100240;
    public final static int rm_rids_start_big_color = 2131100241;
    public final static int rm_rids_start_color = 2131100242;
    public final static int rm_rids_start_dot_color = 2131100243;
    public final static int rm_rids_start_tip_color = 2131100244;
    public final static int safety_color_1D2232 = 2131100269;
    public final static int safety_color_F6F6F7 = 2131100270;
    public final static int safety_color_cccccc = 2131100271;
    public final static int safety_color_e5e5e5 = 2131100272;
    /**
     * Resource IDs are assigned each time resources are compiled, so a value like 2131100273
     * belongs to this build. One that is written to preferences, a database or saved state that
     * outlives the app version may point to another entry, or to none, after resources change.
     * Storing the name and resolving it with Resources.getIdentifier keeps working across that.
     */
    public final static int sdk_white = 2131100273;
    public final static int secondary_text_default_material_dark = 2131100274;
    public final static int secondary_text_default_material_light = 2131100275;
    public final static int secondary_text_disabled_material_dark = 2131100276;
    public final static int secondary_text_disabled_material_light = 2131100277;
    public final static int shape_gray_broder = 2131100282;
    public final static int success_stroke_color = 2131100291;
    public final static int sweet_dialog_bg_color = 2131100292;
    public final static int sweet_dialog_bg_color_dark = 2131100293;
    public final static int switch_thumb_disabled_material_dark = 2131100294;
    public final static int switch_thumb_disabled_material_light = 2131100295;
    public final static int switch_thumb_material_dark = 2131100296;
    public final static int switch_thumb_material_light = 2131100297;
    public final static int switch_thumb_normal_material_dark = 2131100298;
    public final static int switch_thumb_normal_material_light = 2131100299;
    public final static int t3_color_gray = 2131100300;
    public final static int t3_color_green = 2131100301;
    public final static int test_mtrl_calendar_day = 2131100303;
    public final static int test_mtrl_calendar_day_selected = 2131100304;
    /**
     * Zero is not among these values, since the smallest is 2131099649, so callers that use 0 to
     * mean "no color" can test for it before a lookup. Passing 0, or any number the resource table
     * lacks, to Resources.getColor throws Resources.NotFoundException instead of returning a
     * default.
     */
    public final static int text_black = 2131100311;
    public final static int text_blue1 = 2131100312;
    public final static int text_blue2 = 2131100313;
    public final static int text_color = 2131100315;
    public final static int text_gray = 2131100317;
    public final static int text_gray1 = 2131100318;
    public final static int text_gray2 = 2131100319;
    public final static int text_orange = 2131100321;
    public final static int title_color = 2131100324;
    public final static int title_color_dark = 2131100325;
    public final static int tooltip_background_dark = 2131100327;
    public final static int tooltip_background_light = 2131100328;
    /**
     * tranparent at 2131100329 and transparent at 2131100332 are different fields with different
     * IDs. So are float_transparent, aui_color_transparent and white_00ffffff. Whether any two of
     * them resolve to the same color is decided by their resource values, and only a runtime
     * lookup shows it.
     */
    public final static int tranparent = 2131100329;
    public final static int trans_success_stroke_color = 2131100330;
    public final static int transparent = 2131100332;
    public final static int upgrade_theme_color = 2131100353;
    public final static int verify_code_bottom_line_color = 2131100358;
    public final static int wallet_item_bg = 2131100361;
    public final static int wallet_item_bg_pressed = 2131100362;
    public final static int warning_stroke_color = 2131100363;
    /**
     * white, white_00ffffff and white_68 take 2131100364, 2131100365 and 2131100368. No field here
     * uses 2131100366 or 2131100367, the two values between them. This is the same kind of gap
     * that rules out stepping through IDs by arithmetic.
     */
    public final static int white = 2131100364;
    public final static int white_00ffffff = 2131100365;
    public final static int white_68 = 2131100368;
    /**
     * The constructor has an empty body and the class declares only static fields, so an instance
     * holds nothing and fields are read as R$color.name. The dollar sign is part of this top-level
     * class's own name. A class R in the same package with a nested class named color would have
     * the same binary name, R$color, and the two would clash.
     */
    public R$color() {
    }
}
