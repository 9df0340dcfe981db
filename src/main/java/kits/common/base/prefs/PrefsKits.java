package kits.common.base.prefs;

import android.content.Context;

/** Typed reads and writes of a named SharedPreferences file. */
public final class PrefsKits {
    public static final PrefsKits INSTANCE = new PrefsKits();

    private PrefsKits() {
    }

    public long getLong(String name, Context context, String key, long def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, def);
    }

    public void putLong(String name, Context context, String key, long value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public int getInt(String name, Context context, String key, int def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, def);
    }

    public void putInt(String name, Context context, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
