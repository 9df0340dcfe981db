package org.remoteconfig;

/** Whether each root check is also reported on its own; off until the config turns it on. */
public final class ConfigInitializer {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
