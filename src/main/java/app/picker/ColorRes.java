/*
 * Holds 85 int constants and no methods or state. Their values are distinct and rise with the
 * alphabetical order of the names, from 2131099650 for
 * abc_background_cache_hint_selector_material_dark to 2131099861 for white_F5. They skip ranges,
 * so no constant can be reached from another by adding a fixed step. Names ending _dark and _light
 * come in pairs whose values differ by exactly one, with dark first.
 */
package app.picker;

/**
 * Declared final so it cannot be subclassed; members are read through the class name, as in
 * ColorRes.accent_material_dark.
 */
public final class ColorRes {

    /**
     * Because each field is static, final and set from a literal, javac copies its value into
     * every class that reads it, so an edited number only reaches callers that are recompiled; the
     * constants can also serve as switch case labels.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_input_method_navigation_guard = 2131099657;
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
     * Example of the pairing: accent_material_dark is 2131099674 and accent_material_light is
     * 2131099675, so the light value is the dark value plus one.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099676;
    public static final int background_floating_material_light = 2131099677;
    public static final int background_material_dark = 2131099678;
    public static final int background_material_light = 2131099679;
    /**
     * Numbering jumps from 2131099679 to 2131099682 here; no constant in this class holds
     * 2131099680 or 2131099681.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099682;
    public static final int bright_foreground_disabled_material_light = 2131099683;
    public static final int bright_foreground_inverse_material_dark = 2131099684;
    public static final int bright_foreground_inverse_material_light = 2131099685;
    public static final int bright_foreground_material_dark = 2131099686;
    public static final int bright_foreground_material_light = 2131099687;
    public static final int button_material_dark = 2131099688;
    public static final int button_material_light = 2131099689;
    /**
     * A wider jump comes before this pair: after 2131099689 the next value is 2131099733, leaving
     * 43 numbers unassigned in this class.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099733;
    public static final int dim_foreground_disabled_material_light = 2131099734;
    public static final int dim_foreground_material_dark = 2131099735;
    public static final int dim_foreground_material_light = 2131099736;
    public static final int error_color_material_dark = 2131099737;
    public static final int error_color_material_light = 2131099738;
    public static final int foreground_material_dark = 2131099739;
    public static final int foreground_material_light = 2131099740;
    /**
     * Values 2131099741 through 2131099746 are skipped before this pair, and 2131099749 is skipped
     * after it.
     */
    public static final int highlighted_text_material_dark = 2131099747;
    public static final int highlighted_text_material_light = 2131099748;
    public static final int material_blue_grey_800 = 2131099750;
    public static final int material_blue_grey_900 = 2131099751;
    public static final int material_blue_grey_950 = 2131099752;
    public static final int material_deep_teal_200 = 2131099753;
    public static final int material_deep_teal_500 = 2131099754;
    public static final int material_grey_100 = 2131099755;
    public static final int material_grey_300 = 2131099756;
    /**
     * material_grey_50 sits between _300 and _600 because the order follows the text of the names,
     * where "50" sorts after "300"; its value 2131099757 keeps that same position.
     */
    public static final int material_grey_50 = 2131099757;
    public static final int material_grey_600 = 2131099758;
    public static final int material_grey_800 = 2131099759;
    public static final int material_grey_850 = 2131099760;
    public static final int material_grey_900 = 2131099761;
    /**
     * After 2131099761 the values resume at 2131099823, so 61 numbers are unassigned in this
     * class.
     */
    public static final int notification_action_color_filter = 2131099823;
    public static final int notification_icon_bg_color = 2131099824;
    /**
     * Another jump, from 2131099824 to 2131099835, comes before this run of pairs.
     */
    public static final int primary_dark_material_dark = 2131099835;
    public static final int primary_dark_material_light = 2131099836;
    public static final int primary_material_dark = 2131099837;
    public static final int primary_material_light = 2131099838;
    public static final int primary_text_default_material_dark = 2131099839;
    public static final int primary_text_default_material_light = 2131099840;
    public static final int primary_text_disabled_material_dark = 2131099841;
    public static final int primary_text_disabled_material_light = 2131099842;
    /**
     * 2131099843 is skipped just before this pair.
     */
    public static final int ripple_material_dark = 2131099844;
    public static final int ripple_material_light = 2131099845;
    public static final int secondary_text_default_material_dark = 2131099846;
    public static final int secondary_text_default_material_light = 2131099847;
    public static final int secondary_text_disabled_material_dark = 2131099848;
    public static final int secondary_text_disabled_material_light = 2131099849;
    /**
     * 2131099850 is skipped just before these three switch_thumb pairs.
     */
    public static final int switch_thumb_disabled_material_dark = 2131099851;
    public static final int switch_thumb_disabled_material_light = 2131099852;
    public static final int switch_thumb_material_dark = 2131099853;
    public static final int switch_thumb_material_light = 2131099854;
    public static final int switch_thumb_normal_material_dark = 2131099855;
    public static final int switch_thumb_normal_material_light = 2131099856;
    /**
     * 2131099857 and 2131099858 are skipped before this last pair.
     */
    public static final int tooltip_background_dark = 2131099859;
    public static final int tooltip_background_light = 2131099860;
    /**
     * Highest value in the class, one past tooltip_background_light.
     */
    public static final int white_F5 = 2131099861;
}
