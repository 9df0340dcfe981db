package org.zenvenix.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import org.zenvenix.core.SdkFacade;

/** The facade's own preference file. */
public class PrefsStore {

    private static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences("zv_core", Context.MODE_PRIVATE);
    }

    public static long getLong2(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
