// Plain stand-in for an outside attribution-config SDK (org.loki.config), which no registry serves:
// the default attribution comes from the app's cloud config value "default_attribution" (0 when
// absent).
package org.loki.config;

import org.zenvenix.core.SdkFacade;

public final class LokiConfig {
    private LokiConfig() {
    }

    public static int getDefaultAttribution() {
        try {
            return Integer.parseInt(SdkFacade.getConfigValue("default_attribution", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
