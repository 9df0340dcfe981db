/*
 * Groups int constants under layout names; like the other constant tables here they are
 * compile-time constants inlined where read, with values ascending in name order.
 */
package app.plugins.fluttertoast.toast.impl;

public final class LayoutRes {
    public static final int custom_dialog = 2131558450;
    public static final int notification_action = 2131558682;
    public static final int notification_action_tombstone = 2131558683;
    public static final int notification_template_custom_big = 2131558690;
    public static final int notification_template_icon_group = 2131558691;
    public static final int notification_template_part_chronometer = 2131558695;
    public static final int notification_template_part_time = 2131558696;
    public static final int toast_custom = 2131558740;
}
