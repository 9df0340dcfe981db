// Plain stand-in for an outside app-store attribution SDK (kits.fox.store), which no registry
// serves: init keeps the app id and config it was given, and talks to no store.
package kits.fox.store;

import android.content.Context;

public final class FoxStore {
    private static String appId;
    private static StoreConfig config;

    private FoxStore() {
    }

    public static void init(Context context, String id, boolean debug, StoreConfig storeConfig) {
        appId = id;
        config = storeConfig;
    }

    public static StoreConfig getConfig() {
        return config;
    }
}
