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

    public static String getAppId() {
        return SdkFacade.getAppId();
    }
}
