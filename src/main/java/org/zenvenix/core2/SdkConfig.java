package org.zenvenix.core2;

import org.zenvenix.core.SdkFacade;

/**
 * The stats SDK's settings: how a module's events are flushed, and the app id they carry.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    /**
     * AUTO events are sent soon after they are logged (on Wi-Fi); EXPLICIT_ONLY events wait for
     * a flush.
     */
    public enum InitMode {
        AUTO, EXPLICIT_ONLY
    }

    /** Cloud switch alex_switch.prop/screen_on_check: start the channels early (500 ms). */
    public static boolean isScreenOnCheck() {
        return SdkFacade.getContext() != null
                && "1".equals(SdkFacade.getConfigValue("alex_switch.prop", "screen_on_check", "0"));
    }

    /** Whether the launch origin of this start is known. */
    public static boolean hasOriginType() {
        return org.launch.util.LaunchOrigin.getOriginType() >= 0;
    }

    public static String getAppId() {
        return SdkFacade.getAppId();
    }
}
