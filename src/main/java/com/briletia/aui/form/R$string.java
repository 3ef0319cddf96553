/*
 * Maps names to fixed int values through public static final constants, with no methods or state
 * beyond them. Every value shares the upper half 0x7f12 and no two are equal, so each name picks
 * out a distinct identifier.
 */
package com.briletia.aui.form;

/**
 * The class is final and holds only static constants, so it is never subclassed. Its values are
 * compile-time constants, so code that reads one copies the number in at its own compile time, and
 * a changed value reaches that code only once it is recompiled.
 */
public final class R$string {
    /**
     * The 27 abc_ entries from here through abc_toolbar_collapse_description run in steps of one,
     * from 0x7f120019 to 0x7f120033 (0x33 − 0x19 = 26, plus one).
     */
    public static final int abc_action_bar_home_description = 0x7f120019;
    public static final int abc_action_bar_up_description = 0x7f12001a;
    public static final int abc_action_menu_overflow_description = 0x7f12001b;
    public static final int abc_action_mode_done = 0x7f12001c;
    public static final int abc_activity_chooser_view_see_all = 0x7f12001d;
    public static final int abc_activitychooserview_choose_application = 0x7f12001e;
    public static final int abc_capital_off = 0x7f12001f;
    public static final int abc_capital_on = 0x7f120020;
    public static final int abc_menu_alt_shortcut_label = 0x7f120021;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f120022;
    public static final int abc_menu_delete_shortcut_label = 0x7f120023;
    public static final int abc_menu_enter_shortcut_label = 0x7f120024;
    public static final int abc_menu_function_shortcut_label = 0x7f120025;
    public static final int abc_menu_meta_shortcut_label = 0x7f120026;
    public static final int abc_menu_shift_shortcut_label = 0x7f120027;
    public static final int abc_menu_space_shortcut_label = 0x7f120028;
    public static final int abc_menu_sym_shortcut_label = 0x7f120029;
    public static final int abc_prepend_shortcut_label = 0x7f12002a;
    public static final int abc_search_hint = 0x7f12002b;
    public static final int abc_searchview_description_clear = 0x7f12002c;
    public static final int abc_searchview_description_query = 0x7f12002d;
    public static final int abc_searchview_description_search = 0x7f12002e;
    public static final int abc_searchview_description_submit = 0x7f12002f;
    public static final int abc_searchview_description_voice = 0x7f120030;
    public static final int abc_shareactionprovider_share_with = 0x7f120031;
    public static final int abc_shareactionprovider_share_with_application = 0x7f120032;
    public static final int abc_toolbar_collapse_description = 0x7f120033;
    /**
     * Past the abc_ block the values keep rising in declaration order but leave gaps, such as
     * 0x7f120033 to 0x7f120097. Inserted names must keep every value unique.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f120097;
    public static final int bottom_sheet_behavior = 0x7f1200cb;
    public static final int character_counter_content_description = 0x7f12013e;
    public static final int character_counter_pattern = 0x7f120140;
    public static final int fab_transformation_scrim_behavior = 0x7f120320;
    public static final int fab_transformation_sheet_behavior = 0x7f120321;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f12043a;
    public static final int mtrl_chip_close_icon_content_description = 0x7f120533;
    public static final int password_toggle_content_description = 0x7f12060f;
    /**
     * The four path_ entries are consecutive, 0x7f120612 through 0x7f120615.
     */
    public static final int path_password_eye = 0x7f120612;
    public static final int path_password_eye_mask_strike_through = 0x7f120613;
    public static final int path_password_eye_mask_visible = 0x7f120614;
    public static final int path_password_strike_through = 0x7f120615;
    public static final int search_menu_title = 0x7f120778;
    /**
     * This is the largest value in the class, and the class ends here.
     */
    public static final int status_bar_notification_info_overflow = 0x7f1207fb;
}
