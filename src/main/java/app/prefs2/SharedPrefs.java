package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/** The app's own "<package>_prefs2" file. */
public final class SharedPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_prefs2", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** Stores each string, int, long and boolean of the bundle under its key. */
    public static void save(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof String) editor.putString(key, (String) v);
            else if (v instanceof Integer) editor.putInt(key, (Integer) v);
            else if (v instanceof Long) editor.putLong(key, (Long) v);
            else if (v instanceof Boolean) editor.putBoolean(key, (Boolean) v);
        }
        editor.apply();
    }
}
