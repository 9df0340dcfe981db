package org.zenvenix.core.support;

import android.content.Context;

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

    public static boolean isActive() {
        return isEnabled();
    }

    /** The same, for a report made with the given context (none without one). */
    public static boolean isAllowedByContext(Context context) {
        return context != null && isEnabled();
    }

    public static boolean isAllowed(Context context) {
        return isAllowedByContext(context);
    }

    public static boolean isUploadAllowed(Context context) {
        return isAllowedByContext(context);
    }
}
