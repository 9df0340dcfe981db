/*
 * Gathers named int constants; the class has no behaviour beyond these values. Being static final
 * literals, they are compile-time constants copied into the classes that reference them.
 */
package org.zalronor.crash;

public final class NotificationLayoutIds {
    /**
     * Stands apart from the rest: 2131558625 is 57 below notification_action.
     */
    public static final int layout_fragment_privacy = 2131558625;
    /**
     * The fifteen notification_ constants from here down run consecutively, 2131558682 to
     * 2131558696.
     */
    public static final int notification_action = 2131558682;
    public static final int notification_action_tombstone = 2131558683;
    public static final int notification_media_action = 2131558684;
    public static final int notification_media_cancel_action = 2131558685;
    public static final int notification_template_big_media = 2131558686;
    public static final int notification_template_big_media_custom = 2131558687;
    public static final int notification_template_big_media_narrow = 2131558688;
    public static final int notification_template_big_media_narrow_custom = 2131558689;
    public static final int notification_template_custom_big = 2131558690;
    public static final int notification_template_icon_group = 2131558691;
    public static final int notification_template_lines_media = 2131558692;
    public static final int notification_template_media = 2131558693;
    public static final int notification_template_media_custom = 2131558694;
    public static final int notification_template_part_chronometer = 2131558695;
    public static final int notification_template_part_time = 2131558696;

}
