/*
 * Groups int constants under drawable names; as static final fields set from literals they are
 * compile-time constants copied into each class that reads them, so a changed value reaches such a
 * class only once it is recompiled.
 */
package app.plugins.fluttertoast.toast.impl;

public final class DrawableRes {
    /**
     * Values ascend with the alphabetical order of the names and are all distinct.
     */
    public static final int corner = 2131230861;
    public static final int notification_action_background = 2131231234;
    public static final int notification_bg = 2131231235;
    public static final int notification_bg_low = 2131231236;
    public static final int notification_bg_low_normal = 2131231237;
    public static final int notification_bg_low_pressed = 2131231238;
    public static final int notification_bg_normal = 2131231239;
    public static final int notification_bg_normal_pressed = 2131231240;
    public static final int notification_icon_background = 2131231241;
    public static final int notification_template_icon_bg = 2131231242;
    public static final int notification_template_icon_low_bg = 2131231243;
    public static final int notification_tile_bg = 2131231244;
    public static final int notify_panel_notification_icon_bg = 2131231245;
    public static final int toast_bg = 2131231324;
}
