package org.zenvenix.core.support;

import org.zenvenix.core.SdkFacade;

/** Whether the stats SDK may report its own process events: only from the main process. */
public final class FeatureChecks {
    private FeatureChecks() {
    }

    public static boolean isEnabled() {
        return SdkFacade.getContext() != null && SdkFacade.isMainProcess();
    }
}
