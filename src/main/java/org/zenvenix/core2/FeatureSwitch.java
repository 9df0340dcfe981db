package org.zenvenix.core2;

import org.zenvenix.core.SdkFacade;

/** Switches of the stats SDK, read from the cloud/asset config "alex_switch.prop" by init(). */
public enum FeatureSwitch {
    ENABLE_ALEX, ENABLE_DEBUG_LOGGER;

    private volatile boolean enabled = ordinal() == 0;

    public boolean isEnabled() {
        return enabled;
    }

    public static void init() {
        if (SdkFacade.getContext() == null) {
            return;
        }
        for (FeatureSwitch s : values()) {
            s.enabled = "1".equals(SdkFacade.getConfigValue("alex_switch.prop", s.name().toLowerCase(), s.enabled ? "1" : "0"));
        }
    }
}
