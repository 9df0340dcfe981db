package org.servicekit.core.system;

import android.content.Context;

/** Loads the id kept under "device_id" in the app's "<package>_dna" preferences. */
public final class DeviceIdHolder {
    public static volatile String deviceId;
    private final Context context;

    public DeviceIdHolder(Context context) {
        this.context = context;
    }

    public void load() {
        deviceId = context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE)
                .getString("device_id", null);
    }
}
