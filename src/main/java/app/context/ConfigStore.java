package app.context;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Config values kept per session id (a null id shares one store); an unset key, or a store
 * without a context, reads 0.
 */
public final class ConfigStore {

    private final SharedPreferences prefs;

    private ConfigStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ConfigStore getInstance(Context context, String sessionId) {
        return new ConfigStore(context == null ? null : context.getSharedPreferences("config_store_" + (sessionId == null ? "" : sessionId), Context.MODE_PRIVATE));
    }

    public int getInt(String key) {
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }
}
