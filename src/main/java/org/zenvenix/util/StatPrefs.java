package org.zenvenix.util;

import android.content.Context;

/** Last download speed (bytes per ms) seen per request path. */
public final class StatPrefs {
    private StatPrefs() {
    }

    public static void report(Context context, String path, int speed) {
        context.getSharedPreferences("stat_prefs", Context.MODE_PRIVATE).edit().putInt(path, speed).apply();
    }
}
