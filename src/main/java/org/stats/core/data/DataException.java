package org.stats.core.data;

import android.content.Context;
import android.provider.Settings;

/** The device id the event batches carry. */
public final class DataException {
    private DataException() {
    }

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
