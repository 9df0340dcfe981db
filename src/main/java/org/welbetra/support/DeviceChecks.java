package org.welbetra.support;

public class DeviceChecks {
    public static boolean isSupported() {
        return true;
    }
}
