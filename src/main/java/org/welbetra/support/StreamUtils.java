package org.welbetra.support;

import android.provider.Settings;

import org.zenvenix.core.SdkFacade;

public final class StreamUtils {
    /** Settings.Secure.ANDROID_ID of this app's context, "" when it can't be read. */
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(SdkFacade.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
