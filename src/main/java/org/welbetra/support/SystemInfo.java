package org.welbetra.support;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts read once: the OS name and the Android id, which init loads and notifyChange
 * reloads (after the app is updated).
 */
public final class SystemInfo {
    private static volatile String androidId;

    /** "Android" and the release, e.g. "Android 14". */
    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static void init(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        } catch (Exception e) {
            androidId = "";
        }
    }

    public static void notifyChange(Context context) {
        init(context);
    }

    public static String androidId(Context context) {
        if (androidId == null) {
            init(context);
        }
        return androidId;
    }
}
