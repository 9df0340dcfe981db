package org.zenvenix.core2;

import org.zenvenix.core2.analytics.event.LogEvent;

/**
 * Hands out the event logger of a module: what it logs goes, through the event checks, to the
 * stats SDK under the module's name.
 */
public final class SdkFacade {

    private SdkFacade() {
    }

    public static LogEvent getLogEvent(String name) {
        return new LogEvent(name, SdkConfig.InitMode.AUTO.ordinal(), false, true);
    }
}
