package org.welbetra.support;

import android.os.Build;

public final class SystemInfo {
    /** "Android" and the release, e.g. "Android 14". */
    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
