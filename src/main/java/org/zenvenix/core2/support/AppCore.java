package org.zenvenix.core2.support;

import android.text.TextUtils;

/** Checks and conversions of the event sinks' values. */
public final class AppCore {
    private AppCore() {
    }

    /** Milliseconds since the start time given as text; -1 when there is none. */
    public static long parseDuration(String startTime) {
        try {
            return System.currentTimeMillis() - Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A name must not be empty. */
    public static void checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("name can not be empty");
        }
    }
}
