package org.calveto.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

/**
 * Plain reads and writes of a named preference file, as SharedPrefService serves them.
 */
final class SharedPreferencesHelper {

    private static SharedPreferences prefs(Context ctx, String name) {
        return ctx.getSharedPreferences(name, 0);
    }

    static String getString(Context ctx, String name, String key, String defValue) {
        return prefs(ctx, name).getString(key, defValue);
    }

    static boolean getBoolean2(Context ctx, String name, String key, boolean defValue) {
        return prefs(ctx, name).getBoolean(key, defValue);
    }

    static float getFloat2(Context ctx, String name, String key, float defValue) {
        return prefs(ctx, name).getFloat(key, defValue);
    }

    static int getInt(Context ctx, String name, String key, int defValue) {
        return prefs(ctx, name).getInt(key, defValue);
    }

    static long getLong(Context ctx, String name, String key, long defValue) {
        return prefs(ctx, name).getLong(key, defValue);
    }

    static Set<String> getStringSet(Context ctx, String name, String key) {
        return prefs(ctx, name).getStringSet(key, null);
    }

    static Map<String, ?> getAllPrefs(Context ctx, String name) {
        return prefs(ctx, name).getAll();
    }

    static boolean hasKey(Context ctx, String name, String key) {
        return prefs(ctx, name).contains(key);
    }

    static void putString(Context ctx, String name, String key, String value) {
        prefs(ctx, name).edit().putString(key, value).commit();
    }

    static void putInt(Context ctx, String name, String key, int value) {
        prefs(ctx, name).edit().putInt(key, value).commit();
    }

    static void saveLong(Context ctx, String name, String key, long value) {
        prefs(ctx, name).edit().putLong(key, value).commit();
    }

    static void putBoolean(Context ctx, String name, String key, boolean value) {
        prefs(ctx, name).edit().putBoolean(key, value).commit();
    }

    static void putFloat(Context ctx, String name, String key, float value) {
        prefs(ctx, name).edit().putFloat(key, value).commit();
    }

    static void putStringSet(Context ctx, String name, String key, Set<String> value) {
        prefs(ctx, name).edit().putStringSet(key, value).commit();
    }

    static void removePreference(Context ctx, String name, String key) {
        prefs(ctx, name).edit().remove(key).commit();
    }

    static void clear(Context ctx, String name) {
        prefs(ctx, name).edit().clear().commit();
    }

    static void putAll(Context ctx, String name, Map<?, ?> values) {
        SharedPreferences.Editor editor = prefs(ctx, name).edit();
        for (Map.Entry<?, ?> e : values.entrySet()) {
            put(editor, String.valueOf(e.getKey()), e.getValue());
        }
        editor.commit();
    }

    static void putBundle(Context ctx, String name, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(ctx, name).edit();
        for (String key : bundle.keySet()) {
            put(editor, key, bundle.get(key));
        }
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    private static void put(SharedPreferences.Editor editor, String key, Object v) {
        if (v instanceof String) {
            editor.putString(key, (String) v);
        } else if (v instanceof Integer) {
            editor.putInt(key, (Integer) v);
        } else if (v instanceof Long) {
            editor.putLong(key, (Long) v);
        } else if (v instanceof Float) {
            editor.putFloat(key, (Float) v);
        } else if (v instanceof Boolean) {
            editor.putBoolean(key, (Boolean) v);
        } else if (v instanceof Set) {
            editor.putStringSet(key, (Set<String>) v);
        }
    }
}
