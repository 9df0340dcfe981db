package org.core.origin;

import org.launch.util.LaunchOrigin;

public final class OriginInfo {
    private OriginInfo() {
    }

    public static int getOriginType() {
        return LaunchOrigin.getOriginType();
    }
}
