// Plain stand-in for an outside app-store attribution SDK (kits.fox.store), which no registry
// serves: extra key/value pairs kept in the app's preferences.
package kits.fox.store.extra;

import android.content.Context;

public final class ExtraStore {
    private ExtraStore() {
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("fox_store_extra", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences("fox_store_extra", Context.MODE_PRIVATE).getString(key, null);
    }
}
