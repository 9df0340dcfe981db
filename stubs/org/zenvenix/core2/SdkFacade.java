package org.zenvenix.core2;

import org.zenvenix.core2.logging.api.event.EventLogger;

/**
 * TEMPORARY, vip worktree only: stands in for the analytics part's org.zenvenix.core2.SdkFacade so
 * app.tracking.bundle compiles unchanged here; its loggers drop events. Drop it when that lands.
 */
public final class SdkFacade {
    private SdkFacade() {}

    public static EventLogger getLogger(String name) {
        return (id, bundle) -> { };
    }
}
