/*
 * Groups int constants under id names in alphabetical order; being static final literals they are
 * compile-time constants copied into each class that reads them. Values strictly ascend through
 * the table, so every value is distinct and all of them can serve as case labels of one switch
 * without a duplicate-label error.
 */
package app.plugins.fluttertoast.toast.impl;

public final class IdRes {
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The thirty-two accessibility_custom_action entries hold the consecutive values 2131361808 to
     * 2131361839, assigned in string order of the names, so _10 follows _1 and _2 comes after _19;
     * the number in a name is not its offset, for example _2 is 2131361808 plus 12, that is
     * 2131361820.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * The values jump here from 2131361839 to 2131361852 and gaps recur further down, so one id
     * cannot be derived from another by adding a fixed step across groups.
     */
    public static final int action_container = 2131361852;
    public static final int action_divider = 2131361857;
    public static final int action_image = 2131361858;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361867;
    public static final int androidx_window_activity_scope = 2131361880;
    public static final int async = 2131361888;
    public static final int blocking = 2131361903;
    public static final int chronometer = 2131361943;
    /**
     * Gaps can be large: dialog_button at 2131362020 follows chronometer at 2131361943, a step of
     * 77.
     */
    public static final int dialog_button = 2131362020;
    public static final int forever = 2131362075;
    public static final int icon = 2131362108;
    public static final int icon_group = 2131362109;
    public static final int info = 2131362123;
    public static final int italic = 2131362128;
    /**
     * line1 and line3 hold adjacent values, 2131362675 and 2131362676, since the values follow
     * name order and not the digit in the name.
     */
    public static final int line1 = 2131362675;
    public static final int line3 = 2131362676;
    public static final int locale = 2131362693;
    public static final int ltr = 2131362697;
    public static final int normal = 2131362765;
    public static final int notification_background = 2131362767;
    public static final int notification_main_column = 2131362769;
    public static final int notification_main_column_container = 2131362770;
    public static final int right_icon = 2131363006;
    public static final int right_side = 2131363007;
    public static final int rtl = 2131363014;
    /**
     * The thirteen tag_ entries take the unbroken run 2131363093 to 2131363105, one per name in
     * alphabetical order.
     */
    public static final int tag_accessibility_actions = 2131363093;
    public static final int tag_accessibility_clickable_spans = 2131363094;
    public static final int tag_accessibility_heading = 2131363095;
    public static final int tag_accessibility_pane_title = 2131363096;
    public static final int tag_on_apply_window_listener = 2131363097;
    public static final int tag_on_receive_content_listener = 2131363098;
    public static final int tag_on_receive_content_mime_types = 2131363099;
    public static final int tag_screen_reader_focusable = 2131363100;
    public static final int tag_state_description = 2131363101;
    public static final int tag_transition_group = 2131363102;
    public static final int tag_unhandled_key_event_manager = 2131363103;
    public static final int tag_unhandled_key_listeners = 2131363104;
    public static final int tag_window_insets_animation_callback = 2131363105;
    public static final int text = 2131363110;
    public static final int text2 = 2131363111;
    /**
     * time and title close the table with 2131363127 and 2131363128, the two highest values.
     */
    public static final int time = 2131363127;
    public static final int title = 2131363128;
}
