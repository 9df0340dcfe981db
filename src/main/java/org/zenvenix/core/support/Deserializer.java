/*
 * Holds millisecond-threshold checks on time differences. isRecentlyInstalled compares the current
 * time with the first install time against a 30-minute window (1,800,000 ms).
 */
package org.zenvenix.core.support;

import android.content.Context;

public class Deserializer {

    public static boolean isUnderOneMinute(long diff) {
        return diff < 1 * 60 * 1000;
    }

    public static boolean isUnderTwoHours(long diff) {
        return diff < 2 * 60 * 60 * 1000;
    }

    public static boolean isUnderFiveMinutes(long diff) {
        return diff < 5 * 60 * 1000;
    }

    public static boolean isRecentlyInstalled(Context context) {
        long timeNow = System.currentTimeMillis();
        long firsInstallTime = Continuation.getInstallTime(context);
        // If the install time lookup returned 0, diff equals the current epoch time, so the result
        // is false.
        long diff = timeNow - firsInstallTime;
        return diff < 30 * 60 * 1000;
    }

}
