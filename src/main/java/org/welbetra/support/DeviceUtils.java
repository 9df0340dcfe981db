package org.welbetra.support;

public class DeviceUtils {
    public static void warmUp() {
    }
}
