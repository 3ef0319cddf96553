/*
 * Holds a fixed table of named int constants and has no behavior beyond exposing them. Each field
 * is static, final and set from a literal, so javac treats it as a compile-time constant and
 * copies its value into every class that reads it. Changing a number here does not reach already
 * compiled callers until they are rebuilt.
 */
package com.briletia.aui.display;

/**
 * Final, so it cannot be subclassed, and every field is static, so callers read values by class
 * name and need no instance.
 */
public final class R$string {
    /**
     * Values rise strictly from top to bottom while names run alphabetically, so every number in
     * this class is distinct; a new entry should not reuse a value already listed.
     */
    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_capital_off = 2131820575;
    public static final int abc_capital_on = 2131820576;
    public static final int abc_menu_alt_shortcut_label = 2131820577;
    public static final int abc_menu_ctrl_shortcut_label = 2131820578;
    public static final int abc_menu_delete_shortcut_label = 2131820579;
    public static final int abc_menu_enter_shortcut_label = 2131820580;
    public static final int abc_menu_function_shortcut_label = 2131820581;
    public static final int abc_menu_meta_shortcut_label = 2131820582;
    public static final int abc_menu_shift_shortcut_label = 2131820583;
    public static final int abc_menu_space_shortcut_label = 2131820584;
    public static final int abc_menu_sym_shortcut_label = 2131820585;
    public static final int abc_prepend_shortcut_label = 2131820586;
    public static final int abc_search_hint = 2131820587;
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * Numbering is not contiguous: the entries above step by one from 2131820569 to 2131820595,
     * and this one jumps by 100 to 2131820695, so no constant can be derived from its neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 2131820695;
    public static final int bottom_sheet_behavior = 2131820747;
    public static final int character_counter_content_description = 2131820862;
    public static final int character_counter_pattern = 2131820864;
    public static final int contact_now = 2131821017;
    public static final int fab_transformation_scrim_behavior = 2131821344;
    public static final int fab_transformation_sheet_behavior = 2131821345;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821626;
    public static final int mtrl_chip_close_icon_content_description = 2131821875;
    public static final int network_error = 2131821927;
    public static final int network_loading_exception = 2131821929;
    public static final int password_toggle_content_description = 2131822095;
    public static final int path_password_eye = 2131822098;
    public static final int path_password_eye_mask_strike_through = 2131822099;
    public static final int path_password_eye_mask_visible = 2131822100;
    public static final int path_password_strike_through = 2131822101;
    public static final int phone_number_protection_in_progress = 2131822198;
    public static final int phone_number_protection_tips = 2131822199;
    public static final int reload = 2131822324;
    public static final int search_menu_title = 2131822456;
    public static final int status_bar_notification_info_overflow = 2131822587;

    /**
     * The constructor does nothing, and an instance offers nothing beyond the static fields.
     */
    public R$string() {
    }
}
