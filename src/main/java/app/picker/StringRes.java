/*
 * Holds 71 int constants in three runs: 42 picker_str_ names numbered 2131689618 to 2131689659, 27
 * abc_ names numbered 2131689531 to 2131689557, and two more at 2131689669 and 2131689670. Each
 * run counts up by one in the alphabetical order of its names. The file as a whole is not sorted
 * by value, because the abc_ run is declared after the higher picker_str_ run.
 */
package app.picker;

/**
 * Final and without instance members; every use goes through static field access such as
 * StringRes.picker_str_today.
 */
public final class StringRes {

    /**
     * First of the picker_str_ run; each following constant adds one, so the n-th entry equals
     * 2131689617 + n, e.g. picker_str_today, the 42nd, is 2131689659.
     */
    public static final int picker_str_bottom_choose = 2131689618;
    public static final int picker_str_bottom_original = 2131689619;
    public static final int picker_str_bottom_preview = 2131689620;
    public static final int picker_str_camera_permission = 2131689621;
    public static final int picker_str_day = 2131689622;
    public static final int picker_str_folder_image_unit = 2131689623;
    public static final int picker_str_folder_item_all = 2131689624;
    public static final int picker_str_folder_item_image = 2131689625;
    public static final int picker_str_folder_item_video = 2131689626;
    /**
     * As compile-time constants these values are copied into each reading class by javac, so a
     * changed number here is only seen by callers that are rebuilt.
     */
    public static final int picker_str_hour = 2131689627;
    public static final int picker_str_item_take_photo = 2131689628;
    public static final int picker_str_item_take_video = 2131689629;
    public static final int picker_str_milli = 2131689630;
    public static final int picker_str_minute = 2131689631;
    public static final int picker_str_permission_go_setting = 2131689632;
    public static final int picker_str_permission_refuse_setting = 2131689633;
    public static final int picker_str_preview_empty = 2131689634;
    public static final int picker_str_redBook_full = 2131689635;
    public static final int picker_str_redBook_gap = 2131689636;
    public static final int picker_str_second = 2131689637;
    public static final int picker_str_storage_permission = 2131689638;
    public static final int picker_str_str_video_over_max_duration = 2131689639;
    public static final int picker_str_this_months = 2131689640;
    public static final int picker_str_this_week = 2131689641;
    public static final int picker_str_time_format = 2131689642;
    public static final int picker_str_tip_action_frequently = 2131689643;
    public static final int picker_str_tip_cant_preview_video = 2131689644;
    public static final int picker_str_tip_media_empty = 2131689645;
    /**
     * Case does not disturb the ordering here: picker_str_tip_mimeTypes_empty follows
     * tip_media_empty, since "me" sorts before "mi", and comes before tip_only_select_image.
     */
    public static final int picker_str_tip_mimeTypes_empty = 2131689646;
    public static final int picker_str_tip_only_select_image = 2131689647;
    public static final int picker_str_tip_only_select_one_video = 2131689648;
    public static final int picker_str_tip_only_select_video = 2131689649;
    public static final int picker_str_tip_shield = 2131689650;
    public static final int picker_str_tip_singleCrop_error = 2131689651;
    public static final int picker_str_tip_video_less_min_duration = 2131689652;
    /**
     * The title_ entries 2131689653 to 2131689658 are followed by picker_str_today, the run's last
     * and highest value.
     */
    public static final int picker_str_title_all = 2131689653;
    public static final int picker_str_title_crop = 2131689654;
    public static final int picker_str_title_crop_right = 2131689655;
    public static final int picker_str_title_image = 2131689656;
    public static final int picker_str_title_right = 2131689657;
    public static final int picker_str_title_video = 2131689658;
    public static final int picker_str_today = 2131689659;
    /**
     * The abc_ run starts here at 2131689531, below every picker_str_ value, so code that walks or
     * bisects these fields in declaration order cannot assume ascending values.
     */
    public static final int abc_action_bar_home_description = 2131689531;
    public static final int abc_action_bar_up_description = 2131689532;
    public static final int abc_action_menu_overflow_description = 2131689533;
    public static final int abc_action_mode_done = 2131689534;
    public static final int abc_activity_chooser_view_see_all = 2131689535;
    public static final int abc_activitychooserview_choose_application = 2131689536;
    public static final int abc_capital_off = 2131689537;
    public static final int abc_capital_on = 2131689538;
    public static final int abc_menu_alt_shortcut_label = 2131689539;
    public static final int abc_menu_ctrl_shortcut_label = 2131689540;
    public static final int abc_menu_delete_shortcut_label = 2131689541;
    public static final int abc_menu_enter_shortcut_label = 2131689542;
    public static final int abc_menu_function_shortcut_label = 2131689543;
    public static final int abc_menu_meta_shortcut_label = 2131689544;
    public static final int abc_menu_shift_shortcut_label = 2131689545;
    public static final int abc_menu_space_shortcut_label = 2131689546;
    public static final int abc_menu_sym_shortcut_label = 2131689547;
    public static final int abc_prepend_shortcut_label = 2131689548;
    public static final int abc_search_hint = 2131689549;
    public static final int abc_searchview_description_clear = 2131689550;
    public static final int abc_searchview_description_query = 2131689551;
    public static final int abc_searchview_description_search = 2131689552;
    public static final int abc_searchview_description_submit = 2131689553;
    public static final int abc_searchview_description_voice = 2131689554;
    public static final int abc_shareactionprovider_share_with = 2131689555;
    public static final int abc_shareactionprovider_share_with_application = 2131689556;
    /**
     * Last of the 27 abc_ constants, at 2131689557; no constant here takes any value from
     * 2131689558 to 2131689617.
     */
    public static final int abc_toolbar_collapse_description = 2131689557;
    /**
     * After the picker_str_ run ends at 2131689659, nothing is declared until this pair,
     * 2131689669 and 2131689670, which are consecutive with each other.
     */
    public static final int search_menu_title = 2131689669;
    public static final int status_bar_notification_info_overflow = 2131689670;
}
