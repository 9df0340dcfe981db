/*
 * Gathers named int constants; the class has no behaviour beyond these values.
 */
package org.zalronor.crash;

public final class CrashStringIds {
    /**
     * The fourteen values from here through crash_button_hide run consecutively, 2131886207 to
     * 2131886220.
     */
    public static final int cr_btn_cancel = 2131886207;
    public static final int cr_btn_detail = 2131886208;
    public static final int cr_btn_nostart = 2131886209;
    public static final int cr_btn_start = 2131886210;
    public static final int cr_btn_upload = 2131886211;
    public static final int cr_btn_upload_new = 2131886212;
    public static final int cr_first_content = 2131886213;
    public static final int cr_first_title = 2131886214;
    public static final int cr_title = 2131886215;
    public static final int cr_upload_description = 2131886216;
    public static final int cr_upload_error = 2131886217;
    public static final int cr_upload_ok = 2131886218;
    public static final int cr_upload_progress = 2131886219;
    public static final int crash_button_hide = 2131886220;
    /**
     * Breaks the run: it jumps to 2131886549, so its value cannot be derived from the others.
     */
    public static final int status_bar_notification_info_overflow = 2131886549;
}
