package org.welbetra.support;

import android.content.Context;

/**
 * Where the device ids are kept in the cross-process settings store.
 */
public final class PrefsConfig {
    public static final String DEVICE_IDS_KEY = "device_ids";

    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_device";
    }
}
