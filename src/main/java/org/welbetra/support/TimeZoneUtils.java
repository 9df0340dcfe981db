package org.welbetra.support;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeZoneUtils {
    /** The default zone's offset from UTC now, daylight time included, in the given unit. */
    public static long getOffset(TimeUnit unit) {
        return unit.convert(TimeZone.getDefault().getOffset(System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }
}
