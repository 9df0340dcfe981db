/*
 * Reads and writes typed values in one SharedPreferences store, fetched through
 * CachedSharedPreferences under PREFS_NAME on every call. The int, long and boolean setters and
 * saveBundle write with commit, which blocks until the write finishes. setStringPref uses apply,
 * which returns at once. All methods share this store, so reading a key with a different type than
 * it was written with throws ClassCastException.
 */
package app.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.zenvenix.core.prefs.CachedSharedPreferences;
import org.welbetra.support.ByteStringDecoder;

public final class PrefsHelper {

    public static final PrefsHelper INSTANCE = new PrefsHelper();

    /**
     * The store name used by every method, computed once when the class loads.
     */
    private static final String PREFS_NAME = ByteStringDecoder.decode(new byte[]{});

    private PrefsHelper() {
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        return prefs.getLong(key, defaultValue);
    }

    public static int getIntPref(Context context, String key) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        // A missing key reads as 0.
        return prefs.getInt(key, 0);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        prefs.edit().putInt(key, value).commit();
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void saveBundle(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME).edit();
        // Only Integer, Long, String and Boolean values are copied. Other types and null values
        // are skipped without error, and every copied value goes to disk in the single commit
        // below.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Number) value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        editor.commit();
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setLongPref(Context context, String key, long value) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        prefs.edit().putLong(key, value).commit();
    }

    public static void setStringPref(Context context, String key, String value) {
        SharedPreferences prefs = CachedSharedPreferences.getSharedPreferences(context, PREFS_NAME);
        // apply returns before the value reaches disk, unlike the commit used by the other
        // setters.
        prefs.edit().putString(key, value).apply();
    }
}
