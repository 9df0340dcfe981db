package org.zenvenix.core2.DeviceIds;

import org.zenvenix.core2.FeatureSwitch;

/** Says whether a channel must hold its events back (the stats SDK is switched off). */
public final class StatsInitializer {
    private StatsInitializer() {
    }

    /** True while the channel named by reason must keep its events buffered. */
    public static boolean isReady(String reason) {
        return !FeatureSwitch.ENABLE_ALEX.isEnabled();
    }

    public static boolean isEnabled(String reason) {
        return isReady(reason);
    }
}
