package org.welbetra.support;

import android.content.Context;

import org.zenvenix.core.SdkFacade;

/** Numbered switches of the cloud config "remote_switch.prop" (key "s<n>"); on unless set to 0. */
public final class RemoteSwitch {
    private RemoteSwitch() {
    }

    public static boolean isEnabled(Context context, int id) {
        return context != null && !"0".equals(SdkFacade.getConfigValue("remote_switch.prop", "s" + id, "1"));
    }
}
