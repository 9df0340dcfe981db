package org.zenvenix.core.support;

/** Bands of the total time the app has run (ms): under 10 min, under 1 h, under 6 h, longer. */
public final class TimeWindows {
    private TimeWindows() {
    }

    public static boolean isShort(long total) {
        return total < 10 * 60 * 1000L;
    }

    public static boolean isMedium(long total) {
        return total < 60 * 60 * 1000L;
    }

    public static boolean isLong(long total) {
        return total < 6 * 60 * 60 * 1000L;
    }
}
