package org.zenvenix.core.support;

import org.zenvenix.core.SdkFacade;

/**
 * Whether the SDK's once-per-app work (the stats SDK's process events, the legacy data import) may
 * run: only from the main process.
 */
public final class FeatureChecks {
    private FeatureChecks() {
    }

    public static boolean isEnabled() {
        return SdkFacade.getContext() != null && SdkFacade.isMainProcess();
    }
}
