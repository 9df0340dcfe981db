package org.welbetra.support;

public final class DeviceChecks {
    /**
     * True when the device-id library needs no JLibrary start-up, that is when the app carries no
     * com.bun.miitmdid.core.JLibrary.
     */
    public static boolean isSupported() {
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
