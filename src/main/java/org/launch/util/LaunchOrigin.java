package org.launch.util;

import org.zenvenix.core.support.PrefsStore;

/** How the app was launched (icon, push, link...), as recorded at start; -1 when unknown. */
public final class LaunchOrigin {
    private LaunchOrigin() {
    }

    public static int getOriginType() {
        return PrefsStore.getInt("l_o_type", -1);
    }

    public static void setOriginType(int type) {
        PrefsStore.putInt("l_o_type", type);
    }
}
