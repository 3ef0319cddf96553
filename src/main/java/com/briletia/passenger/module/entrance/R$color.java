/*
 * Declares 615 named int constants in one final class, with no methods and no state beyond them.
 * Every value is a positive int from 2131099649 to 2131100370. The values rise strictly as the
 * names run in character-code order, so each value belongs to exactly one name. Each field is a
 * static final int set from a literal, so Java treats it as a constant variable. Its value is
 * copied into any code that reads it when that code is compiled, and it can serve as a switch case
 * label. Nothing here runs in a set order, because the class only holds these values.
 */
package com.briletia.passenger.module.entrance;

/**
 * The class is final and has no declared constructor, methods or instance fields, so it is only a
 * namespace for the constants. Reading a constant variable does not trigger class initialisation.
 * Code that uses these fields therefore never loads or runs anything here. Any class that reads a
 * field keeps the copied number until that class is recompiled, so changing a value here without
 * rebuilding its readers leaves them on the old number.
 */
public final class R$color {
    /**
     * This is the smallest value in the class. Each following field is larger than the one before
     * it, so no two fields share a number. The largest is white_press at 2131100370, and the span
     * from first to last is 721. Subtracting any two fields therefore stays within plus or minus
     * 721 and cannot overflow an int.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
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
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    /**
     * The values step by exactly one here, from 2131099673 on the line above to 2131099674.
     * Between neighbouring names in this class the step is usually one. Where it is larger, the
     * integers in between belong to no field in this class.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int aid_hint = 2131099676;
    public static final int aid_minor = 2131099677;
    public static final int aid_primary = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099679;
    public static final int androidx_core_secondary_text_default_material_light = 2131099680;
    /**
     * The aui_base_ names end in six-character suffixes, but the number assigned to each field is
     * just its place in the sequence. The suffix does not tie it to any other field. For example,
     * aui_base_main_color_ff8533 is 2131099685, base_color_main_FF8533 is 2131099713, color_FF8533
     * is 2131099912, color_ff8533 is 2131099963 and color_main_FF8533 is 2131099974. These are
     * five names with five different values, so none can stand in for another.
     */
    public static final int aui_base_blue_color_3289fa = 2131099681;
    public static final int aui_base_dark1_color_1e2642 = 2131099682;
    public static final int aui_base_dark2_color_313854 = 2131099683;
    public static final int aui_base_green_color_39bd91 = 2131099684;
    public static final int aui_base_main_color_ff8533 = 2131099685;
    public static final int aui_base_red_color_fa5a5a = 2131099686;
    public static final int aui_base_white_color_ffffff = 2131099687;
    public static final int aui_base_yellow_color_ffb155 = 2131099688;
    /**
     * aui_bg_color_f7f8fc (2131099689) and aui_line_color_f6f6f7 (2131099699) are separate from
     * the base_, color_ and line_color_ fields with similar suffixes. Compare them by value rather
     * than by name ending whenever a lookup or a switch depends on which field was passed.
     */
    public static final int aui_bg_color_f7f8fc = 2131099689;
    public static final int aui_color_black = 2131099690;
    public static final int aui_color_transparent = 2131099691;
    public static final int aui_dark_level1_color_1d2232 = 2131099692;
    public static final int aui_dark_level2_color_4a4e5b = 2131099693;
    public static final int aui_dark_level3_color_777a84 = 2131099694;
    public static final int aui_dark_level4_color_a5a7ad = 2131099695;
    public static final int aui_dark_level5_color_d2d3d6 = 2131099696;
    public static final int aui_gradient_color_end = 2131099697;
    public static final int aui_gradient_color_start = 2131099698;
    public static final int aui_line_color_f6f6f7 = 2131099699;
    public static final int aui_mask_color_99050608 = 2131099700;
    public static final int aui_navy_blue_color_206ac9 = 2131099701;
    public static final int background_floating_material_dark = 2131099702;
    public static final int background_floating_material_light = 2131099703;
    public static final int background_material_dark = 2131099704;
    public static final int background_material_light = 2131099705;
    /**
     * The base_color_assist_ fields run from 2131099706 to 2131099710. The color_assist_ fields
     * further down use the same endings at 2131099932 to 2131099935, plus color_assist_313854 at
     * 2131099931. Choosing the other prefix compiles cleanly but yields a different number.
     */
    public static final int base_color_assist_008AFF = 2131099706;
    public static final int base_color_assist_3289FA = 2131099707;
    public static final int base_color_assist_39BD91 = 2131099708;
    public static final int base_color_assist_FA5A5A = 2131099709;
    public static final int base_color_assist_FFB155 = 2131099710;
    public static final int base_color_bg_F7F8FC = 2131099711;
    public static final int base_color_line_F6F6F7 = 2131099712;
    public static final int base_color_main_FF8533 = 2131099713;
    /**
     * base_color_text_1D2232 is 2131099714. It shares its ending with at least eight other fields,
     * among them chat_color_1D2232 (2131099758), color_1D2232 (2131099796), color_1d2232
     * (2131099799), map_color_1D2232 (2131100090), color_text_1D2232 (2131099976) and
     * txt_color_1D2232 (2131100334). Every one of these has its own value.
     */
    public static final int base_color_text_1D2232 = 2131099714;
    public static final int base_color_text_777A84 = 2131099715;
    public static final int base_color_text_A5A7AD = 2131099716;
    public static final int base_color_text_D2D3D6 = 2131099717;
    public static final int bg_password_alipay_free_payment = 2131099718;
    public static final int bg_password_alipay_free_payment_gray = 2131099719;
    public static final int bg_password_free_payment = 2131099720;
    /**
     * black is 2131099721 and black_5D6463 on the next line is 2131099726. The four integers
     * 2131099722 to 2131099725 are taken by no field in this class. A field added between these
     * two names keeps the ascending order only if its value falls in that range.
     */
    public static final int black = 2131099721;
    public static final int black_5D6463 = 2131099726;
    public static final int black_70 = 2131099727;
    public static final int blue_btn_bg_color = 2131099728;
    public static final int blue_btn_bg_pressed_color = 2131099729;
    public static final int bright_foreground_disabled_material_dark = 2131099730;
    public static final int bright_foreground_disabled_material_light = 2131099731;
    public static final int bright_foreground_inverse_material_dark = 2131099732;
    public static final int bright_foreground_inverse_material_light = 2131099733;
    public static final int bright_foreground_material_dark = 2131099734;
    public static final int bright_foreground_material_light = 2131099735;
    public static final int btn_color_bg = 2131099736;
    public static final int btn_color_shape_line = 2131099737;
    public static final int btn_common = 2131099738;
    public static final int btn_common_pressed = 2131099739;
    public static final int btn_common_unenable = 2131099740;
    public static final int btn_enabled_bg_color = 2131099741;
    public static final int btn_enabled_text_color = 2131099742;
    public static final int btn_unenabled_bg_color = 2131099743;
    public static final int btn_unenabled_text_color = 2131099744;
    public static final int button_contact_complete_text = 2131099745;
    public static final int button_material_dark = 2131099746;
    public static final int button_material_light = 2131099747;
    public static final int button_text_color = 2131099748;
    /**
     * call_D2D3D6 (2131099749) comes before call_phone_btn (2131099750) because the character D
     * has a lower code than p. This shows the ordering is by character code rather than by
     * case-folded spelling.
     */
    public static final int call_D2D3D6 = 2131099749;
    public static final int call_phone_btn = 2131099750;
    public static final int captcha_bg = 2131099751;
    public static final int captcha_progress_bg = 2131099752;
    public static final int cardview_dark_background = 2131099753;
    public static final int cardview_light_background = 2131099754;
    public static final int cardview_shadow_end_color = 2131099755;
    public static final int cardview_shadow_start_color = 2131099756;
    public static final int cc_black = 2131099757;
    /**
     * The chat_color_ fields run from 2131099758 to 2131099764, skipping 2131099763. Uppercase
     * endings such as FA5A5A sort ahead of lowercase ones such as a5a7ad, so the lowercase entries
     * come last and get the higher values.
     */
    public static final int chat_color_1D2232 = 2131099758;
    public static final int chat_color_4D5575 = 2131099759;
    public static final int chat_color_777A84 = 2131099760;
    public static final int chat_color_FA5A5A = 2131099761;
    public static final int chat_color_a5a7ad = 2131099762;
    public static final int chat_color_f6f6f7 = 2131099764;
    public static final int checkbox_themeable_attribute_color = 2131099765;
    public static final int cmb_black = 2131099766;
    public static final int cmb_white = 2131099767;
    /**
     * The camel-case names colorAccent (2131099768), colorPrimary, colorPrimaryDark and colorWhite
     * (2131099776) all come before every color_ name. Capital letters have lower character codes
     * than the underscore, and the values rise with that order.
     */
    public static final int colorAccent = 2131099768;
    public static final int colorPrimary = 2131099771;
    public static final int colorPrimaryDark = 2131099772;
    public static final int colorWhite = 2131099776;
    public static final int color_0091ff = 2131099777;
    public static final int color_00CAC0 = 2131099778;
    public static final int color_00b6a7 = 2131099779;
    public static final int color_071716 = 2131099781;
    public static final int color_080808 = 2131099783;
    /**
     * color_0F000000 (2131099788) comes before color_0b1f33 (2131099789) because uppercase F sorts
     * below lowercase b. Digit-and-letter endings here are compared character by character, not as
     * numbers.
     */
    public static final int color_0F000000 = 2131099788;
    public static final int color_0b1f33 = 2131099789;
    public static final int color_16000000 = 2131099790;
    public static final int color_181818 = 2131099791;
    public static final int color_1AFF8122 = 2131099793;
    public static final int color_1AFF8533 = 2131099794;
    public static final int color_1D1F33 = 2131099795;
    /**
     * color_1D2232 (2131099796) and color_1d2232 on the line after next (2131099799) differ only
     * in letter case. Java identifiers are case-sensitive, so these are two separate fields with
     * separate values. Typing one for the other compiles without any warning.
     */
    public static final int color_1D2232 = 2131099796;
    public static final int color_1E2333 = 2131099797;
    public static final int color_1d2232 = 2131099799;
    public static final int color_206AC9 = 2131099801;
    public static final int color_216CC9 = 2131099802;
    public static final int color_229b72 = 2131099803;
    public static final int color_24000000 = 2131099804;
    public static final int color_242220 = 2131099805;
    public static final int color_243B48 = 2131099806;
    public static final int color_259ff4 = 2131099807;
    public static final int color_266dee = 2131099809;
    public static final int color_313854 = 2131099811;
    public static final int color_333333 = 2131099812;
    public static final int color_33C3C7D9 = 2131099813;
    public static final int color_3B425D = 2131099817;
    public static final int color_3C435E = 2131099818;
    public static final int color_3F1E00 = 2131099819;
    public static final int color_3F3F3F = 2131099820;
    public static final int color_403B425D = 2131099821;
    public static final int color_403C435E = 2131099822;
    public static final int color_450101 = 2131099825;
    public static final int color_4A4C5C = 2131099826;
    /**
     * color_4A4E5B is 2131099827 and color_4a4e5b is 2131099830. As with the other case-only
     * pairs, they are distinct constants, and a switch may list both as different case labels.
     */
    public static final int color_4A4E5B = 2131099827;
    public static final int color_4D3B425D = 2131099828;
    public static final int color_4a4e5b = 2131099830;
    public static final int color_4d5575 = 2131099831;
    public static final int color_4dffe7d6 = 2131099833;
    public static final int color_4dffffff = 2131099834;
    public static final int color_5C5C5C = 2131099836;
    public static final int color_66050608 = 2131099837;
    public static final int color_662E08 = 2131099838;
    public static final int color_666666 = 2131099839;
    public static final int color_6D7278 = 2131099843;
    public static final int color_748090 = 2131099845;
    /**
     * color_777A84 (2131099847) and color_777a84 (2131099848) are adjacent values that differ by
     * one. Code that tests a value against one of them will not match the other.
     */
    public static final int color_777A84 = 2131099847;
    public static final int color_777a84 = 2131099848;
    /**
     * color_80000000 (2131099849) and color_800000000 (2131099850) differ only by one extra zero
     * in the name. Because the shorter name is a prefix of the longer one, it sorts first and gets
     * the lower value.
     */
    public static final int color_80000000 = 2131099849;
    public static final int color_800000000 = 2131099850;
    public static final int color_80313854 = 2131099851;
    public static final int color_803B425D = 2131099852;
    public static final int color_803C435E = 2131099853;
    public static final int color_80C3C7D9 = 2131099854;
    public static final int color_80D2D3D6 = 2131099855;
    public static final int color_80F7F8FC = 2131099856;
    public static final int color_80FF6033 = 2131099857;
    public static final int color_80cccccc = 2131099858;
    public static final int color_80ff8533 = 2131099859;
    public static final int color_81869F = 2131099860;
    public static final int color_88FF8533 = 2131099861;
    /**
     * From color_99000000 (2131099863) to color_99FFFFFF (2131099870), digit endings sort before
     * letter endings. For example, color_999ba0 (2131099868) precedes color_99E4BC7F (2131099869)
     * because 9 has a lower code than E.
     */
    public static final int color_99000000 = 2131099863;
    public static final int color_992222 = 2131099864;
    public static final int color_996220 = 2131099866;
    public static final int color_999999 = 2131099867;
    public static final int color_999ba0 = 2131099868;
    public static final int color_99E4BC7F = 2131099869;
    public static final int color_99FFFFFF = 2131099870;
    public static final int color_A5A7AD = 2131099873;
    public static final int color_A6774D = 2131099874;
    public static final int color_ACB0B3 = 2131099875;
    public static final int color_B56859 = 2131099876;
    public static final int color_BDC4CC = 2131099877;
    public static final int color_C61302 = 2131099879;
    public static final int color_CC000000 = 2131099881;
    public static final int color_CC1E2642 = 2131099882;
    public static final int color_CC6521 = 2131099883;
    /**
     * color_CCCCCC is 2131099884. The lowercase names further down are separate fields:
     * color_cc0000000 is 2131099940, color_ccc is 2131099942 and color_cccccc is 2131099944. Four
     * similar names give four values.
     */
    public static final int color_CCCCCC = 2131099884;
    public static final int color_D2AF79 = 2131099885;
    public static final int color_D2D3D6 = 2131099886;
    public static final int color_D93C435E = 2131099887;
    public static final int color_E0BCB3 = 2131099888;
    public static final int color_E2EAFA_20 = 2131099889;
    public static final int color_E4BC7F = 2131099890;
    public static final int color_EBD5AB = 2131099892;
    public static final int color_EF6836 = 2131099893;
    public static final int color_F1F7FA = 2131099894;
    public static final int color_F3F4F8 = 2131099895;
    public static final int color_F6F6F7 = 2131099896;
    /**
     * color_F7F8FC (2131099897) is one of several fields with this ending. The others are
     * color_bg_F7F8FC (2131099939), color_f7f8fc (2131099954), color_fff7f8fc (2131099970),
     * line_color_F7F8FC (2131100067) and base_color_bg_F7F8FC (2131099711), and each value is
     * unique.
     */
    public static final int color_F7F8FC = 2131099897;
    public static final int color_FA5A5A = 2131099898;
    public static final int color_FA6400 = 2131099899;
    public static final int color_FDFFA1 = 2131099901;
    public static final int color_FF0017 = 2131099902;
    public static final int color_FF0041 = 2131099903;
    public static final int color_FF1D1D = 2131099904;
    public static final int color_FF1D2232 = 2131099905;
    public static final int color_FF5D5D = 2131099907;
    public static final int color_FF767A84 = 2131099909;
    public static final int color_FF81869F = 2131099910;
    public static final int color_FF8327 = 2131099911;
    /**
     * color_FF8533 (2131099912) is followed by color_FFB155 at 2131099917. The four integers in
     * between are taken by no field in this class.
     */
    public static final int color_FF8533 = 2131099912;
    public static final int color_FFB155 = 2131099917;
    public static final int color_FFCF96 = 2131099920;
    public static final int color_FFD0B0 = 2131099921;
    public static final int color_FFEDD9 = 2131099924;
    public static final int color_FFF4CD = 2131099925;
    public static final int color_FFFF964F = 2131099926;
    public static final int color_FFFF9B57 = 2131099927;
    public static final int color_FFFFEBDE = 2131099928;
    public static final int color_FFFFFF = 2131099929;
    /**
     * The color_assist_ names sort after all the color_ names with uppercase or digit endings
     * because lowercase a comes after them. That is why this run starts at 2131099931, just above
     * color_FFFFFF at 2131099929.
     */
    public static final int color_assist_313854 = 2131099931;
    public static final int color_assist_3289FA = 2131099932;
    public static final int color_assist_39BD91 = 2131099933;
    public static final int color_assist_FA5A5A = 2131099934;
    public static final int color_assist_FFB155 = 2131099935;
    public static final int color_b0b0b2 = 2131099936;
    public static final int color_b3000000 = 2131099937;
    public static final int color_bfbfbf = 2131099938;
    public static final int color_bg_F7F8FC = 2131099939;
    /**
     * color_cc0000000 (2131099940) comes before color_cc_001424 (2131099941), and that comes
     * before color_ccc (2131099942). The digit 0 sorts below the underscore, and the underscore
     * sorts below lowercase c.
     */
    public static final int color_cc0000000 = 2131099940;
    public static final int color_cc_001424 = 2131099941;
    public static final int color_ccc = 2131099942;
    public static final int color_cccccc = 2131099944;
    public static final int color_ccffffff = 2131099945;
    public static final int color_d2d2d6 = 2131099946;
    public static final int color_dfdfdf = 2131099948;
    public static final int color_e5e5e5 = 2131099949;
    public static final int color_f2f2f2 = 2131099951;
    public static final int color_f5f5f5 = 2131099952;
    public static final int color_f6f6f6 = 2131099953;
    public static final int color_f7f8fc = 2131099954;
    public static final int color_fafafa = 2131099955;
    public static final int color_fbfbfd = 2131099956;
    public static final int color_fdff6a = 2131099957;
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
     * color_line (2131099972) comes just before color_line_F6F6F7 (2131099973) because a name that
     * is a prefix of another sorts first. The plain line field further down (2131100064) is
     * unrelated by value.
     */
    public static final int color_line = 2131099972;
    public static final int color_line_F6F6F7 = 2131099973;
    public static final int color_main_FF8533 = 2131099974;
    public static final int color_price_by_meter = 2131099975;
    public static final int color_text_1D2232 = 2131099976;
    public static final int color_text_313854 = 2131099977;
    public static final int color_text_777A84 = 2131099978;
    public static final int color_text_A5A7AD = 2131099979;
    public static final int color_text_D2D3D6 = 2131099980;
    public static final int common_white = 2131099982;
    public static final int common_white_pressed = 2131099983;
    public static final int custom_float_bg = 2131099984;
    /**
     * The design_ fields form one unbroken run. Their 38 names take 38 consecutive values, from
     * 2131099985 to 2131100022, so adding a field inside this run without shifting its neighbours
     * would break the ascending order.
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
    /**
     * The value 2131100000 follows 2131099999 on the line above. Both have ten digits, so sorting
     * these values as decimal strings gives the same order as sorting them as ints.
     */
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
    public static final int divider_33C3C7D9 = 2131100028;
    public static final int emui_color_gray_1 = 2131100029;
    public static final int emui_color_gray_10 = 2131100030;
    public static final int emui_color_gray_7 = 2131100031;
    public static final int end_color = 2131100032;
    public static final int error_color_material_dark = 2131100033;
    public static final int error_color_material_light = 2131100034;
    public static final int error_stroke_color = 2131100035;
    public static final int float_transparent = 2131100036;
    public static final int font_price_new = 2131100037;
    public static final int foreground_material_dark = 2131100038;
    public static final int foreground_material_light = 2131100039;
    /**
     * gray_ABB4B7 is 2131100048, while foreground_material_light above it is 2131100039. The eight
     * integers 2131100040 to 2131100047 are taken by no field in this class.
     */
    public static final int gray_ABB4B7 = 2131100048;
    public static final int gray_btn_bg_color = 2131100049;
    public static final int gray_btn_bg_pressed_color = 2131100050;
    public static final int gray_light = 2131100051;
    public static final int guide_text = 2131100052;
    public static final int head_background = 2131100053;
    public static final int head_right = 2131100054;
    public static final int head_title = 2131100055;
    public static final int highlighted_text_material_dark = 2131100056;
    public static final int highlighted_text_material_light = 2131100057;
    public static final int hint_text_black = 2131100058;
    public static final int icon_arrow = 2131100059;
    public static final int icon_light = 2131100060;
    public static final int icon_location = 2131100061;
    public static final int icon_main = 2131100062;
    public static final int icon_main_press = 2131100063;
    public static final int line = 2131100064;
    public static final int line_color_F5F5F5 = 2131100065;
    public static final int line_color_F6F6F7 = 2131100066;
    public static final int line_color_F7F8FC = 2131100067;
    public static final int login_btn_text = 2131100068;
    public static final int login_btn_text_enable = 2131100069;
    public static final int login_line = 2131100070;
    public static final int login_logo_text = 2131100071;
    public static final int login_text = 2131100072;
    public static final int login_text_hint = 2131100073;
    public static final int login_user_agreement = 2131100074;
    public static final int login_verify = 2131100075;
    public static final int login_verify_count_down = 2131100076;
    public static final int login_verify_enable = 2131100077;
    /**
     * The main_ fields come in pairs of a plain name and a _stroke_ name, for example
     * main_blue_color at 2131100078 and main_blue_stroke_color at 2131100079. Because _color sorts
     * before _light and _stroke, each pair is not always adjacent. The orange set runs from
     * 2131100086 to 2131100089.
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
    public static final int map_color_1D2232 = 2131100090;
    public static final int map_nail_text = 2131100091;
    public static final int map_subtitle_text = 2131100092;
    /**
     * The numeric endings of the material_ names sort as text, not as numbers. So
     * material_grey_300 (2131100104) comes before material_grey_50 (2131100105), and
     * material_blue_grey_800 (2131100094) comes before material_blue_grey_90 (2131100095).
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
    /**
     * Within each material_on_ group the order is disabled, emphasis_high_type, then
     * emphasis_medium. The surface group adds stroke last at 2131100119, and the whole set runs
     * contiguously from 2131100110.
     */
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
    public static final int menu_bg = 2131100126;
    public static final int menu_item_text = 2131100127;
    public static final int menu_login = 2131100128;
    public static final int menu_please_login = 2131100129;
    public static final int menu_version = 2131100130;
    public static final int message_color = 2131100131;
    public static final int message_color_dark = 2131100132;
    /**
     * The mtrl_ fields form the longest unbroken run in the class. There are 51 names on 51
     * consecutive values, from 2131100133 to 2131100183, so every value in that range belongs to
     * one of them.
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
     * origin_trulansent (2131100187) and page_bg (2131100188) are adjacent. player_progress_bg
     * (2131100190) skips 2131100189, and polling_line (2131100194) skips 2131100193.
     */
    public static final int origin_trulansent = 2131100187;
    public static final int page_bg = 2131100188;
    public static final int player_progress_bg = 2131100190;
    public static final int player_progress_first = 2131100191;
    public static final int player_progress_second = 2131100192;
    public static final int polling_line = 2131100194;
    public static final int possible_result_points = 2131100195;
    public static final int primary = 2131100196;
    public static final int primary_dark = 2131100197;
    public static final int primary_dark_material_dark = 2131100198;
    public static final int primary_dark_material_light = 2131100199;
    public static final int primary_material_dark = 2131100200;
    public static final int primary_material_light = 2131100201;
    public static final int primary_text_default_material_dark = 2131100202;
    public static final int primary_text_default_material_light = 2131100203;
    public static final int primary_text_disabled_material_dark = 2131100204;
    public static final int primary_text_disabled_material_light = 2131100205;
    public static final int quota_text_color = 2131100206;
    public static final int radiobutton_themeable_attribute_color = 2131100208;
    public static final int recharge = 2131100209;
    public static final int red = 2131100210;
    public static final int red_btn_bg_color = 2131100211;
    public static final int red_btn_bg_pressed_color = 2131100212;
    public static final int red_light_9559 = 2131100213;
    public static final int reply_bg = 2131100214;
    public static final int result_view = 2131100215;
    public static final int ripple_material_dark = 2131100216;
    public static final int ripple_material_light = 2131100217;
    /**
     * The rm_rids_ fields are another unbroken run. There are 27 names on 27 consecutive values,
     * from 2131100218 to 2131100244, grouped by the word after the prefix in character order.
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
     * sdk_white is 2131100273, and the field before it is rm_rids_start_tip_color at 2131100244.
     * That leaves 28 integers, 2131100245 to 2131100272, with no field. This is the widest gap
     * between neighbouring fields in the class.
     */
    public static final int sdk_white = 2131100273;
    public static final int secondary_text_default_material_dark = 2131100274;
    public static final int secondary_text_default_material_light = 2131100275;
    public static final int secondary_text_disabled_material_dark = 2131100276;
    public static final int secondary_text_disabled_material_light = 2131100277;
    public static final int sel_business_text_color = 2131100278;
    public static final int sel_menu_item = 2131100279;
    public static final int sel_menu_item_pressed = 2131100280;
    public static final int sel_text_light = 2131100281;
    public static final int shape_gray_broder = 2131100282;
    public static final int shimmer_color = 2131100287;
    public static final int skeleton_element_color = 2131100288;
    public static final int start_color = 2131100290;
    public static final int success_stroke_color = 2131100291;
    /**
     * sweet_dialog_bg_color (2131100292) and sweet_dialog_bg_color_dark (2131100293) are separate
     * constants. A caller choosing between them must pick the field explicitly, because nothing
     * here links one to the other.
     */
    public static final int sweet_dialog_bg_color = 2131100292;
    public static final int sweet_dialog_bg_color_dark = 2131100293;
    public static final int switch_thumb_disabled_material_dark = 2131100294;
    public static final int switch_thumb_disabled_material_light = 2131100295;
    public static final int switch_thumb_material_dark = 2131100296;
    public static final int switch_thumb_material_light = 2131100297;
    public static final int switch_thumb_normal_material_dark = 2131100298;
    public static final int switch_thumb_normal_material_light = 2131100299;
    public static final int t3_color_gray = 2131100300;
    public static final int t3_color_green = 2131100301;
    public static final int t3_green_high = 2131100302;
    public static final int test_mtrl_calendar_day = 2131100303;
    public static final int test_mtrl_calendar_day_selected = 2131100304;
    /**
     * text1 (2131100305) and text2 (2131100306) sort before text_aid_hint (2131100308) because
     * digits come before the underscore. 2131100307 is not used by any field in this class.
     */
    public static final int text1 = 2131100305;
    public static final int text2 = 2131100306;
    public static final int text_aid_hint = 2131100308;
    public static final int text_aid_minor = 2131100309;
    public static final int text_aid_primary = 2131100310;
    public static final int text_black = 2131100311;
    public static final int text_blue1 = 2131100312;
    public static final int text_blue2 = 2131100313;
    public static final int text_bold_black = 2131100314;
    public static final int text_color = 2131100315;
    public static final int text_coupons = 2131100316;
    public static final int text_gray = 2131100317;
    public static final int text_gray1 = 2131100318;
    public static final int text_gray2 = 2131100319;
    public static final int text_invoice = 2131100320;
    public static final int text_orange = 2131100321;
    public static final int text_page_background = 2131100322;
    public static final int text_primary = 2131100323;
    public static final int title_color = 2131100324;
    public static final int title_color_dark = 2131100325;
    public static final int tools_bg = 2131100326;
    public static final int tooltip_background_dark = 2131100327;
    public static final int tooltip_background_light = 2131100328;
    /**
     * tranparent (2131100329), transp (2131100331) and transparent (2131100332) are three separate
     * fields, and trans_success_stroke_color (2131100330) sits between the first two.
     * float_transparent (2131100036) and aui_color_transparent (2131099691) are further fields
     * with related names and their own values.
     */
    public static final int tranparent = 2131100329;
    public static final int trans_success_stroke_color = 2131100330;
    public static final int transp = 2131100331;
    public static final int transparent = 2131100332;
    public static final int txt_3289FA = 2131100333;
    public static final int txt_color_1D2232 = 2131100334;
    public static final int txt_color_777A84 = 2131100335;
    public static final int txt_color_A5A7AD = 2131100336;
    public static final int txt_color_CCCCCC = 2131100337;
    public static final int txt_color_D2D3D6 = 2131100338;
    /**
     * The ucrop_ fields are an unbroken run of 14 values, from 2131100339 to 2131100352.
     * ucrop_scale_text_view_selector is last because scale sorts after color.
     */
    public static final int ucrop_color_crop_background = 2131100339;
    public static final int ucrop_color_default_crop_frame = 2131100340;
    public static final int ucrop_color_default_crop_grid = 2131100341;
    public static final int ucrop_color_default_dimmed = 2131100342;
    public static final int ucrop_color_default_logo = 2131100343;
    public static final int ucrop_color_progress_wheel_line = 2131100344;
    public static final int ucrop_color_statusbar = 2131100345;
    public static final int ucrop_color_toolbar = 2131100346;
    public static final int ucrop_color_toolbar_widget = 2131100347;
    public static final int ucrop_color_widget = 2131100348;
    public static final int ucrop_color_widget_active = 2131100349;
    public static final int ucrop_color_widget_background = 2131100350;
    public static final int ucrop_color_widget_text = 2131100351;
    public static final int ucrop_scale_text_view_selector = 2131100352;
    public static final int upgrade_theme_color = 2131100353;
    /**
     * The upsdk_ fields are 2131100354, 2131100355 and 2131100356. verify_code_bottom_line_color
     * then skips to 2131100358, so 2131100357 belongs to no field here.
     */
    public static final int upsdk_blue_text_007dff = 2131100354;
    public static final int upsdk_category_button_select_pressed = 2131100355;
    public static final int upsdk_white = 2131100356;
    public static final int verify_code_bottom_line_color = 2131100358;
    public static final int vertical_short_line = 2131100359;
    public static final int wait_countdown = 2131100360;
    public static final int wallet_item_bg = 2131100361;
    public static final int wallet_item_bg_pressed = 2131100362;
    public static final int warning_stroke_color = 2131100363;
    /**
     * The white_ names close the class. white is 2131100364, white_00ffffff is 2131100365,
     * white_07 is 2131100366, white_68 is 2131100368 and white_press is 2131100370. The 615 fields
     * cover 722 possible values from 2131099649 to 2131100370, so 107 integers in that span belong
     * to no field in this class.
     */
    public static final int white = 2131100364;
    public static final int white_00ffffff = 2131100365;
    public static final int white_07 = 2131100366;
    public static final int white_68 = 2131100368;
    public static final int white_press = 2131100370;
}
