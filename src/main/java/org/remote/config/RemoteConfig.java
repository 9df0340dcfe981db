package org.remote.config;

import org.zenvenix.core.SdkFacade;

/**
 * Typed reads of the SDK's remote config values.
 */
public final class RemoteConfig {

    /**
     * A missing or non-numeric value gives def.
     */
    public static int getIntConfig(String key, int def) {
        try {
            return Integer.parseInt(SdkFacade.getConfigValue(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
