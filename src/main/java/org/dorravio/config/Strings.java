package org.dorravio.config;

import org.dorravio.privacy.Bridge;
import org.dorravio.library.core.bridge.CloudManager;

/**
 * Cloud values by type, as the Flutter main channel asks for them; all read through Bridge.
 */
public final class Strings {

    private Strings() {
    }

    public static int intValue(String key, int def) {
        return Bridge.getInt(key, def);
    }

    public static long longValue(String key, long def) {
        return Bridge.INSTANCE.getLong(key, def);
    }

    public static String stringValue(String key, String def) {
        return CloudManager.getString(key, def);
    }

    public static double doubleValue(String key, double def) {
        return Bridge.INSTANCE.getDouble(key, def);
    }

    public static int intValue(String fileName, String key, int def) {
        return Bridge.readInt(fileName, key, def);
    }

    public static String stringValue(String fileName, String key, String def) {
        return Bridge.getString(fileName, key, def);
    }
}
