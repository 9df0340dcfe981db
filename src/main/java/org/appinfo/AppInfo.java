package org.appinfo;

import android.content.Context;

import org.zenvenix.core.SdkFacade;

/** The app's client and channel ids, as the SDK facade holds them. */
public final class AppInfo {
    private AppInfo() {
    }

    public static final class Ids {
        private Ids() {
        }

        public static String getClientId(Context context) {
            return SdkFacade.getDeviceToken();
        }

        public static String getChannelId(Context context) {
            return SdkFacade.getChannelId();
        }
    }
}
