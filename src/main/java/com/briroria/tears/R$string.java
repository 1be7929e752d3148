/*
 * Integer identifiers for the app's string resources, one public static final field per string
 * name, sixty-seven fields in all. Values rise by exactly one per field in declaration order, from
 * 2131623936 up to 2131624002, and the names are sorted with all lowercase ASCII names before the
 * two Hangul names. Each field is a constant variable in the Java sense, so code reading one gets
 * the value fixed when that code is compiled, and a field can serve as a switch case label.
 */
package com.briroria.tears;

public final class R$string {
    /**
     * The lowest value belongs to the first name in sort order; this first run of 39 fields all
     * share one name prefix.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * From here on the names drop that prefix; for example this field holds 2131623975, which is
     * 39 above the first value because 39 fields precede it.
     */
    public static final int acidratears_about = 2131623975;
    public static final int app_name = 2131623976;
    public static final int app_store_desc = 2131623977;
    public static final int app_store_promotion = 2131623978;
    public static final int app_store_title = 2131623979;
    public static final int app_sub_title = 2131623980;
    public static final int appbar_scrolling_view_behavior = 2131623981;
    public static final int bottom_sheet_behavior = 2131623982;
    public static final int character_counter_content_description = 2131623983;
    public static final int character_counter_pattern = 2131623984;
    public static final int fab_transformation_scrim_behavior = 2131623985;
    public static final int fab_transformation_sheet_behavior = 2131623986;
    public static final int hide_bottom_view_on_scroll_behavior = 2131623987;
    public static final int intro_sub_title = 2131623988;
    public static final int intro_title = 2131623989;
    public static final int mtrl_chip_close_icon_content_description = 2131623990;
    public static final int opensource_licenses = 2131623991;
    public static final int password_toggle_content_description = 2131623992;
    public static final int path_password_eye = 2131623993;
    public static final int path_password_eye_mask_strike_through = 2131623994;
    public static final int path_password_eye_mask_visible = 2131623995;
    public static final int path_password_strike_through = 2131623996;
    public static final int search_menu_title = 2131623997;
    public static final int status_bar_notification_info_overflow = 2131623998;
    public static final int tab_text_1 = 2131623999;
    public static final int tab_text_2 = 2131624000;
    /**
     * Java allows Hangul letters in identifiers, so these names are used as written; they sort
     * after every ASCII name and so receive the two highest values.
     */
    public static final int 마을레벨_설명_내용 = 2131624001;
    /**
     * The highest value, 2131624002, is 66 above the first, matching 67 consecutive fields.
     */
    public static final int 업데이트히스토리 = 2131624002;
}
