package org.dorravio.library.core.bridge;

import java.io.InputStream;
import java.util.Properties;

import org.dorravio.privacy.Bridge;
import org.dorravio.privacy.PrivacyPolicy;
import org.zenvenix.core.SdkFacade;

/**
 * TEMPORARY, vip worktree only: stands in for the config part's CloudManager (the remote-config
 * hub) just so org.dorravio.privacy.Bridge compiles unchanged here; drop it when that part lands.
 * No cloud: file lookups read the asset .prop overrides, every other key answers its default.
 */
public final class CloudManager {
    private CloudManager() {}

    public static String getString(String file, String key, String def) {
        try (InputStream in = SdkFacade.getContext().getAssets().open(file)) {
            Properties p = new Properties();
            p.load(in);
            return p.getProperty(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int readInt(String file, String key, int def) {
        try {
            return Integer.parseInt(getString(file, key, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int getInt(String key, int def) { return def; }

    public static double getDouble(String key, double def) { return def; }

    public static long getLong(String key, long def) { return def; }

    public static String getConfig(String namespace, String key) { return null; }

    public static void registerCallback(Bridge.Callback2 cb, String... keys) {}

    public static void subscribeListener(Bridge.Reporter listener, String... tags) {}

    public static void setReporter(PrivacyPolicy policy) {}

    public static void addTags(String... tags) {}

    public static void setNotifyTimeout(long millis) {}
}
