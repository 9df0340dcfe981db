/*
 * Gathers named int constants, declared in alphabetical order with values ascending alongside the
 * names; the class has no behaviour. Each is a static final int set to a literal, which makes it a
 * compile-time constant in Java. Referencing classes copy the value when they compile, so after a
 * value changes, those classes must be recompiled to pick it up.
 */
package org.zalronor.crash;

public final class NotificationIds {
    /**
     * Values are not consecutive, for example action0 is 2131361840 and action_container
     * 2131361852, so an id must be read by name rather than computed from a neighbour by adding an
     * offset.
     */
    public static final int action0 = 2131361840;
    public static final int action_container = 2131361852;
    public static final int action_divider = 2131361857;
    public static final int action_image = 2131361858;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361867;
    public static final int async = 2131361888;
    public static final int auto = 2131361890;
    public static final int blocking = 2131361903;
    public static final int bottom = 2131361905;
    public static final int cancel_action = 2131361921;
    public static final int chronometer = 2131361943;
    /**
     * The cr_ pair sits adjacent at 2131362000 and 2131362001, but a large gap separates it from
     * chronometer above.
     */
    public static final int cr_text_view_content = 2131362000;
    public static final int cr_text_view_title = 2131362001;
    public static final int end = 2131362051;
    public static final int end_padder = 2131362053;
    public static final int forever = 2131362075;
    public static final int icon = 2131362108;
    public static final int icon_group = 2131362109;
    public static final int info = 2131362123;
    public static final int italic = 2131362128;
    public static final int left = 2131362668;
    public static final int line1 = 2131362675;
    public static final int line3 = 2131362676;
    public static final int media_actions = 2131362720;
    public static final int none = 2131362764;
    public static final int normal = 2131362765;
    public static final int notification_background = 2131362767;
    public static final int notification_main_column = 2131362769;
    public static final int notification_main_column_container = 2131362770;
    public static final int right = 2131363003;
    public static final int right_icon = 2131363006;
    public static final int right_side = 2131363007;
    public static final int standard = 2131363077;
    public static final int start = 2131363078;
    public static final int status_bar_latest_event_content = 2131363084;
    public static final int tag_transition_group = 2131363102;
    public static final int text = 2131363110;
    public static final int text2 = 2131363111;
    public static final int time = 2131363127;
    public static final int title = 2131363128;
    /**
     * top holds the largest value here, 2131363143.
     */
    public static final int top = 2131363143;

}
