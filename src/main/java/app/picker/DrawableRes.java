/*
 * Holds 18 int constants numbered without gaps from 2131558401 to 2131558418 in the alphabetical
 * order of their names; the class has no methods or state.
 */
package app.picker;

public final class DrawableRes {

    public static final int picker_arrow_down = 2131558401;
    public static final int picker_ic_camera = 2131558402;
    public static final int picker_icon_back_black = 2131558403;
    public static final int picker_icon_close_black = 2131558404;
    public static final int picker_icon_fill = 2131558405;
    public static final int picker_icon_fit = 2131558406;
    public static final int picker_icon_full = 2131558407;
    public static final int picker_icon_haswhite = 2131558408;
    public static final int picker_icon_item_photo = 2131558409;
    public static final int picker_icon_unselect = 2131558410;
    public static final int picker_icon_video = 2131558411;
    public static final int picker_item_video = 2131558412;
    public static final int picker_item_video_mask = 2131558413;
    public static final int picker_text_indicator = 2131558414;
    public static final int picker_wechat_select = 2131558415;
    public static final int picker_wechat_unselect = 2131558416;
    /**
     * This name starts with pricker_ rather than picker_, so it sorts after every picker_ name and
     * takes 2131558417, second to last.
     */
    public static final int pricker_drop_down_checked = 2131558417;
    public static final int video_play_small = 2131558418;
}
